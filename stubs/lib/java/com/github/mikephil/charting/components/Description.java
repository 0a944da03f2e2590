// Stand-in for the MPAndroidChart Description, written from this app's calls; not the library's code.
package com.github.mikephil.charting.components;

/** The chart's description. It has no text here, so it draws nothing; the app only turns it off. */
public class Description {

    private boolean enabled = true;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
