package com.lanvario.boxingmanager.office;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.formatter.YAxisValueFormatter;

import java.text.DecimalFormat;

/**
 * Formats chart axis values with digit grouping, one decimal place and a trailing dollar sign.
 */
public class MyYAxisValueFormatter implements YAxisValueFormatter {

    private DecimalFormat mFormat;

    public MyYAxisValueFormatter () {
        // With grouping and one decimal, 1234567 becomes "1,234,567.0 $" in an English locale.
        mFormat = new DecimalFormat("###,###,###,##0.0");
    }

	@Override
	public String getFormattedValue(float value, YAxis yAxis) {
		return mFormat.format(value) + " $";
	
	}
}
