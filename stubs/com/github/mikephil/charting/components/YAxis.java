/*
 * Stand-in for the MPAndroidChart library (com.github.mikephil.charting), which no registry here
 * serves. Only the two types office/MyYAxisValueFormatter names.
 */
package com.github.mikephil.charting.components;

/** A chart's y axis; only named as a parameter type here. */
public class YAxis {
}
