/*
 * Scales each ViewPager page horizontally by its distance from the centre, never below min_scale,
 * giving a gallery look.
 */
package com.dk.mp.mangerment.week.view;

import android.support.v4.view.ViewPager;
import android.view.View;

public class MyGallyPageTransformer implements ViewPager.PageTransformer {

	public void transformPage(View view, float position) {
		/**
		 * ViewPager相关缩放，效果就像一个画廊
		 * 
		 */
		float scaleFactor = Math.max(min_scale, 1 - Math.abs(position));

		// Every non-NaN position gets the same scaleFactor, e.g. position 0 gives 1.0, 0.05 gives
		// 0.95, and 0.5 gives max(0.9, 0.5) = 0.9.
		if (position < -1) { // [-Infinity,-1)
			// This page is way off-screen to the left.
			view.setScaleX(scaleFactor);

		} else if (position < 0) { // [-1,0)
			view.setScaleX(scaleFactor);

		} else if (position >= 0 && position < 1) { // [0,1)
			view.setScaleX(scaleFactor);
		} else if (position >= 1) { // [1,+Infinity)
			view.setScaleX(scaleFactor);
		}
	}

	/**
	 * Lower bound of the horizontal scale; any page more than 0.1 from centre is clamped to it.
	 */
	private static final float min_scale = 0.90f;
}
