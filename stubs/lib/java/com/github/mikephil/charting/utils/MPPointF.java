// Stand-in for the MPAndroidChart MPPointF, written from this app's calls; not the library's code.
package com.github.mikephil.charting.utils;

/** A point in pixels, used by the app as the icon offset of a data set. */
public class MPPointF {

    public float x;
    public float y;

    public MPPointF(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
