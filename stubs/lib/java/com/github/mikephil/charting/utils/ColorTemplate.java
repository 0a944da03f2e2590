// Stand-in for the MPAndroidChart ColorTemplate, written from this app's calls; not the library's code.
package com.github.mikephil.charting.utils;

import java.util.ArrayList;
import java.util.List;

/** Colour helpers. */
public class ColorTemplate {

    private ColorTemplate() {
    }

    /** Returns the given colour ints as a list, in the same order. */
    public static List<Integer> createColors(int[] colors) {
        List<Integer> result = new ArrayList<>();
        if (colors != null) {
            for (int color : colors) {
                result.add(color);
            }
        }
        return result;
    }
}
