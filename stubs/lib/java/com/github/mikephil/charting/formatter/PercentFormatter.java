// Stand-in for the MPAndroidChart PercentFormatter, written from this app's calls; not the library's code.
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.charts.PieChart;

import java.text.DecimalFormat;

/**
 * Shows a value as a percentage with one decimal, e.g. 12.5 becomes "12.5 %". The value is taken
 * to be a percentage already; the chart is only where the formatter is used.
 */
public class PercentFormatter extends ValueFormatter {

    private final DecimalFormat format = new DecimalFormat("###,###,##0.0");

    public PercentFormatter(PieChart chart) {
    }

    @Override
    public String getFormattedValue(float value) {
        return format.format(value) + " %";
    }
}
