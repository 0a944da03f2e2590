// Stand-in for the MPAndroidChart Description, written from this app's calls; not the library's code.
package com.github.mikephil.charting.components;

/** The chart's description. It has no text here, so it draws nothing; the app only turns it off. */
public class Description {

    public void setEnabled(boolean enabled) {
    }
}
