// Stand-in for the MPAndroidChart PieChart, written from this app's calls; not the library's code.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;

/**
 * A pie chart: one slice per entry, its angle in proportion to the entry's value, in the data
 * set's colours. A white hole in the middle shows the centre text, and a legend names the slices.
 * Slice labels and values are written on the slices unless turned off.
 */
public class PieChart extends View {

    private final Paint slicePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint holePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint separatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final TextPaint centerTextPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();

    /**
     * The description is never drawn in this stub, while the library draws its description text in
     * a corner of the chart unless it is turned off.
     */
    private final Description description = new Description();
    private final Legend legend = new Legend();
    private PieData data;
    private CharSequence centerText = "";
    private float centerTextSize = 12f;
    private float holeRadius = 50f;
    private float transparentCircleRadius = 55f;
    private int entryLabelColor = Color.WHITE;
    private boolean drawSliceText = true;

    public PieChart(Context context) {
        super(context);
        init();
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        holePaint.setStyle(Paint.Style.FILL);
        separatorPaint.setColor(Color.WHITE);
        separatorPaint.setStyle(Paint.Style.STROKE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        centerTextPaint.setColor(Color.BLACK);
    }

    public Description getDescription() {
        return description;
    }

    public Legend getLegend() {
        return legend;
    }

    public void setData(PieData data) {
        this.data = data;
        invalidate();
    }

    public PieData getData() {
        return data;
    }

    public void setCenterText(CharSequence text) {
        this.centerText = text != null ? text : "";
        invalidate();
    }

    /** Size in dp. */
    public void setCenterTextSize(float size) {
        this.centerTextSize = size;
        invalidate();
    }

    public void setCenterTextTypeface(Typeface typeface) {
        centerTextPaint.setTypeface(typeface);
        invalidate();
    }

    public void setEntryLabelColor(int color) {
        this.entryLabelColor = color;
        invalidate();
    }

    /** Radius of the hole, in percent of the pie's radius; 0 draws no hole. */
    public void setHoleRadius(float percent) {
        this.holeRadius = percent;
        invalidate();
    }

    /** Radius of the half-transparent ring around the hole, in percent of the pie's radius. */
    public void setTransparentCircleRadius(float percent) {
        this.transparentCircleRadius = percent;
        invalidate();
    }

    /** Whether each slice's label is written on it. */
    public void setDrawSliceText(boolean enabled) {
        this.drawSliceText = enabled;
        invalidate();
    }

    /**
     * This stub has no touch handling, so slices cannot be tapped to highlight them or dragged to
     * rotate the pie, both of which the library's pie chart does by default.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With no data this stub draws nothing at all, unlike the library, which writes a no-data
        // message in the middle of the view.
        if (data == null || data.getDataSet() == null) {
            return;
        }
        PieDataSet set = data.getDataSet();
        float density = getResources().getDisplayMetrics().density;

        float left = getPaddingLeft();
        float top = getPaddingTop();
        float right = getWidth() - getPaddingRight();
        float bottom = getHeight() - getPaddingBottom();

        // The legend is always one column at the top left here, whatever its alignment and
        // orientation, while the library places the legend from those settings and by default lays
        // it out as a row below the chart.
        float legendWidth = drawLegend(canvas, set, left, top, density);
        if (!legend.isDrawInsideEnabled()) {
            left += legendWidth;
        }

        float size = Math.min(right - left, bottom - top);
        if (size <= 0) {
            return;
        }
        float cx = (left + right) / 2f;
        float cy = (top + bottom) / 2f;
        float radius = size / 2f - 4f * density;
        oval.set(cx - radius, cy - radius, cx + radius, cy + radius);

        // Only positive, finite values get a slice; the others count as 0 and are skipped.
        float[] values = new float[set.getEntryCount()];
        float total = 0f;
        for (int i = 0; i < values.length; i++) {
            float value = set.getEntryForIndex(i).getValue();
            values[i] = value > 0f && !Float.isInfinite(value) ? value : 0f;
            total += values[i];
        }
        if (total <= 0f) {
            return;
        }

        // Slices, clockwise from the top.
        float angle = 270f;
        int drawn = 0;
        for (int i = 0; i < values.length; i++) {
            if (values[i] == 0f) {
                continue;
            }
            float sweep = 360f * values[i] / total;
            // A paint per slice, so each drawn slice keeps its own colour.
            Paint paint = new Paint(slicePaint);
            paint.setColor(set.getColor(i));
            canvas.drawArc(oval, angle, sweep, true, paint);
            angle += sweep;
            drawn++;
        }

        // Gaps between slices, drawn as white lines along each slice's edges.
        if (drawn > 1 && set.getSliceSpace() > 0f) {
            // The library trims each slice to leave a real gap, through which the background
            // shows, instead of painting white lines over the slice edges.
            separatorPaint.setStrokeWidth(set.getSliceSpace() * density);
            angle = 270f;
            for (int i = 0; i < values.length; i++) {
                if (values[i] == 0f) {
                    continue;
                }
                double rad = Math.toRadians(angle);
                canvas.drawLine(cx, cy, cx + radius * (float) Math.cos(rad),
                        cy + radius * (float) Math.sin(rad), separatorPaint);
                angle += 360f * values[i] / total;
            }
        }

        // Hole and the half-transparent ring around it.
        float holeR = radius * holeRadius / 100f;
        if (holeR > 0f) {
            if (transparentCircleRadius > holeRadius) {
                holePaint.setColor(Color.argb(100, 255, 255, 255));
                canvas.drawCircle(cx, cy, radius * transparentCircleRadius / 100f, holePaint);
            }
            holePaint.setColor(Color.WHITE);
            canvas.drawCircle(cx, cy, holeR, holePaint);
        }

        // Labels and values on the slices, halfway between the hole and the rim.
        boolean drawValues = data.isDrawValuesEnabled();
        if (drawValues || drawSliceText) {
            float labelRadius = (holeR + radius) / 2f;
            angle = 270f;
            for (int i = 0; i < values.length; i++) {
                if (values[i] == 0f) {
                    continue;
                }
                PieEntry entry = set.getEntryForIndex(i);
                float sweep = 360f * values[i] / total;
                double mid = Math.toRadians(angle + sweep / 2f);
                float x = cx + labelRadius * (float) Math.cos(mid);
                float y = cy + labelRadius * (float) Math.sin(mid);
                if (drawSliceText && entry.getLabel() != null) {
                    textPaint.setColor(entryLabelColor);
                    textPaint.setTextSize(13f * density);
                    canvas.drawText(entry.getLabel(), x, y, textPaint);
                    y += textPaint.getTextSize();
                }
                if (drawValues) {
                    textPaint.setColor(data.getValueTextColor());
                    textPaint.setTextSize(data.getValueTextSize() * density);
                    canvas.drawText(data.getFormattedValue(values[i]), x, y, textPaint);
                }
                angle += sweep;
            }
        }

        if (holeR > 0f && centerText.length() > 0) {
            drawCenterText(canvas, cx, cy, holeR, density);
        }
    }

    @SuppressWarnings("deprecation")
    private void drawCenterText(Canvas canvas, float cx, float cy, float holeR, float density) {
        centerTextPaint.setTextSize(centerTextSize * density);
        int width = (int) (holeR * 2f * 0.9f);
        if (width <= 0) {
            return;
        }
        StaticLayout layout = new StaticLayout(centerText, centerTextPaint, width,
                Layout.Alignment.ALIGN_CENTER, 1f, 0f, false);
        canvas.save();
        canvas.translate(cx - width / 2f, cy - layout.getHeight() / 2f);
        layout.draw(canvas);
        canvas.restore();
    }

    /** Draws the legend as one column at the top left and returns the width it takes. */
    private float drawLegend(Canvas canvas, PieDataSet set, float left, float top, float density) {
        textPaint.setTextSize(11f * density);
        textPaint.setColor(legend.getTextColor());
        textPaint.setTextAlign(Paint.Align.LEFT);
        float form = 8f * density;
        float gap = 4f * density;
        float lineHeight = Math.max(form, textPaint.getFontSpacing()) + gap;
        float widest = 0f;
        float y = top + gap;
        for (int i = 0; i < set.getEntryCount(); i++) {
            String label = set.getEntryForIndex(i).getLabel();
            if (label == null) {
                continue;
            }
            Paint paint = new Paint(slicePaint);
            paint.setColor(set.getColor(i));
            canvas.drawRect(left + gap, y, left + gap + form, y + form, paint);
            canvas.drawText(label, left + 2 * gap + form, y + form, textPaint);
            widest = Math.max(widest, textPaint.measureText(label));
            y += lineHeight;
        }
        textPaint.setTextAlign(Paint.Align.CENTER);
        return widest > 0f ? widest + form + 4 * gap : 0f;
    }
}
