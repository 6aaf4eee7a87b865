/*
 * Stand-in for the MPAndroidChart library (com.github.mikephil.charting), which no registry here
 * serves. Only the two types office/MyYAxisValueFormatter names.
 */
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.components.YAxis;

public interface YAxisValueFormatter {

    String getFormattedValue(float value, YAxis yAxis);
}
