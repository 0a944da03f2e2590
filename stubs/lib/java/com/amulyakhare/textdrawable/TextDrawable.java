// Stand-in for the TextDrawable library's TextDrawable, written from this app's calls; not the library's code.
package com.amulyakhare.textdrawable;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;

/**
 * A drawable that writes the given text in white, centred, on a filled circle of the given
 * colour (an oval in non-square bounds). The text is made smaller when it would not fit.
 */
public class TextDrawable extends android.graphics.drawable.Drawable {

    /** Size reported to views that ask for one (e.g. an ImageView with wrap_content), in dp. */
    private static final int INTRINSIC_SIZE_DP = 48;

    private final String text;
    private final Paint shapePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF shapeBounds = new RectF();

    private TextDrawable(String text, int color) {
        if (text == null) {
            throw new NullPointerException("TextDrawable text is null");
        }
        this.text = text;
        shapePaint.setStyle(Paint.Style.FILL);
        shapePaint.setColor(color);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTypeface(Typeface.create("sans-serif-light", Typeface.NORMAL));
    }

    public static Builder builder() {
        return new Builder();
    }

    /** Builds text drawables. */
    public static class Builder {

        /** A circle of {@code color} with {@code text} on it. */
        public TextDrawable buildRound(String text, int color) {
            return new TextDrawable(text, color);
        }
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        if (bounds.isEmpty()) {
            return;
        }
        shapeBounds.set(bounds);
        canvas.drawOval(shapeBounds, shapePaint);

        float size = Math.min(bounds.width(), bounds.height()) / 2f;
        textPaint.setTextSize(size);
        float maxWidth = bounds.width() * 0.75f;
        float textWidth = textPaint.measureText(text);
        if (textWidth > maxWidth && textWidth > 0f) {
            textPaint.setTextSize(size * maxWidth / textWidth);
        }
        float y = bounds.exactCenterY() - (textPaint.descent() + textPaint.ascent()) / 2f;
        canvas.drawText(text, bounds.exactCenterX(), y, textPaint);
    }

    @Override
    public int getIntrinsicWidth() {
        return intrinsicSize();
    }

    @Override
    public int getIntrinsicHeight() {
        return intrinsicSize();
    }

    private static int intrinsicSize() {
        return Math.round(INTRINSIC_SIZE_DP * Resources.getSystem().getDisplayMetrics().density);
    }

    @Override
    public void setAlpha(int alpha) {
        shapePaint.setAlpha(alpha);
        textPaint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        shapePaint.setColorFilter(colorFilter);
        textPaint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    @SuppressWarnings("deprecation")
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
