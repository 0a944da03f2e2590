// Stand-in for the MPAndroidChart PieDataSet, written from this app's calls; not the library's code.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.utils.MPPointF;

import java.util.ArrayList;
import java.util.List;

/** The slices of a pie with their colours. Colours repeat in a cycle when there are fewer than slices. */
public class PieDataSet {

    private final List<PieEntry> entries;
    private final List<Integer> colors = new ArrayList<>();
    private float sliceSpace;

    public PieDataSet(List<PieEntry> entries, String label) {
        this.entries = entries != null ? entries : new ArrayList<PieEntry>();
        colors.add(Color.rgb(140, 234, 255));
    }

    public int getEntryCount() {
        return entries.size();
    }

    public PieEntry getEntryForIndex(int index) {
        return entries.get(index);
    }

    public void setColors(List<Integer> colors) {
        this.colors.clear();
        if (colors != null) {
            this.colors.addAll(colors);
        }
    }

    /** The colour of slice {@code index}. */
    public int getColor(int index) {
        if (colors.isEmpty()) {
            return Color.GRAY;
        }
        return colors.get(index % colors.size());
    }

    /** Gap between slices, in dp. */
    public void setSliceSpace(float sliceSpace) {
        this.sliceSpace = Math.max(0f, sliceSpace);
    }

    public float getSliceSpace() {
        return sliceSpace;
    }

    /** Entries carry no icons here, so this is only kept. */
    public void setDrawIcons(boolean drawIcons) {
    }

    /** Entries carry no icons here, so this is only kept. */
    public void setIconsOffset(MPPointF offset) {
    }
}
