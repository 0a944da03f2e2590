// Stand-in for the MPAndroidChart ValueFormatter, written from this app's calls; not the library's code.
package com.github.mikephil.charting.formatter;

/** Turns a slice value into the text drawn for it. */
public abstract class ValueFormatter {

    public String getFormattedValue(float value) {
        return String.valueOf(value);
    }
}
