/*
 * Callbacks a wheel sends when a touch on it begins and when it ends.
 */
package com.dk.mp.core.view.wheel.widget;

public interface OnWheelScrollListener {

	void onScrollingStarted(WheelView wheel);

	void onScrollingFinished(WheelView wheel);
}
