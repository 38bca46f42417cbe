package com.dk.mp.core.view.wheel.widget;

/**
 * The numbers from minValue to maxValue; a non-empty format is applied with String.format.
 */
public class NumericWheelAdapter {

	private final int minValue, maxValue;
	private final String format;

	public NumericWheelAdapter(int minValue, int maxValue, String format) {
		this.minValue = minValue;
		this.maxValue = maxValue;
		this.format = format;
	}

	public int getItemsCount() {
		return maxValue - minValue + 1;
	}

	public String getItem(int index) {
		int value = minValue + index;
		return format == null || format.length() == 0 ? Integer.toString(value) : String.format(format, value);
	}
}
