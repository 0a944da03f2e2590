// Stand-in for the MPAndroidChart PieEntry, written from this app's calls; not the library's code.
package com.github.mikephil.charting.data;

/** One slice: its value and its label. */
public class PieEntry {

    private final float value;
    private final String label;

    public PieEntry(float value, String label) {
        this.value = value;
        this.label = label;
    }

    public float getValue() {
        return value;
    }

    public String getLabel() {
        return label;
    }
}
