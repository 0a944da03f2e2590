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

    private LegendVerticalAlignment verticalAlignment = LegendVerticalAlignment.TOP;
    private LegendOrientation orientation = LegendOrientation.VERTICAL;
    private int textColor = Color.BLACK;
    private boolean drawInside;

    public void setVerticalAlignment(LegendVerticalAlignment alignment) {
        this.verticalAlignment = alignment;
    }

    public LegendVerticalAlignment getVerticalAlignment() {
        return verticalAlignment;
    }

    public void setOrientation(LegendOrientation orientation) {
        this.orientation = orientation;
    }

    public LegendOrientation getOrientation() {
        return orientation;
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
