// Stand-in for the MPAndroidChart Legend, written from this app's calls; not the library's code.
package com.github.mikephil.charting.components;

import android.graphics.Color;

/**
 * The list of slice labels with a colour square each. It is drawn as one column at the top left;
 * drawn inside, it lies over the pie, otherwise the pie keeps clear of it.
 */
public class Legend {

    public enum LegendVerticalAlignment {
        TOP
    }

    public enum LegendOrientation {
        VERTICAL
    }

    private int textColor = Color.BLACK;
    private boolean drawInside;

    /** The legend is always at the top, so there is nothing to keep. */
    public void setVerticalAlignment(LegendVerticalAlignment alignment) {
    }

    /** The legend is always one column, so there is nothing to keep. */
    public void setOrientation(LegendOrientation orientation) {
    }

    public void setTextColor(int color) {
        this.textColor = color;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setDrawInside(boolean drawInside) {
        this.drawInside = drawInside;
    }

    public boolean isDrawInsideEnabled() {
        return drawInside;
    }
}
