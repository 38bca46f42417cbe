/*
 * Draws a faint full circle and over it a white arc that starts at the top and sweeps clockwise in
 * proportion to progress over maxProgress; both setters redraw.
 */
package com.dk.mp.apps.sport.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring whose white arc, from the top clockwise, shows progress out of maxProgress.
 */
public class RoundProgressBar extends View {

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF oval = new RectF();
	private int maxProgress = 100;
	private int progress;

	public RoundProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setStyle(Paint.Style.STROKE);
	}

	public void setMaxProgress(int maxProgress) {
		this.maxProgress = maxProgress;
		invalidate();
	}

	public void setProgress(int progress) {
		this.progress = progress;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// The stroke is a sixteenth of the width and the oval is inset by it: width 160 gives
		// stroke 10 and a ring of radius 70.
		float stroke = getWidth() / 16f;
		paint.setStrokeWidth(stroke);
		oval.set(stroke, stroke, getWidth() - stroke, getHeight() - stroke);
		paint.setColor(0x55FFFFFF);
		canvas.drawCircle(oval.centerX(), oval.centerY(), oval.width() / 2, paint);
		paint.setColor(Color.WHITE);
		// Math.max keeps the divisor at least 1, so a zero maximum never divides by zero; progress
		// 3 of 12 sweeps 90 degrees.
		canvas.drawArc(oval, -90, 360f * progress / Math.max(maxProgress, 1), false, paint);
	}
}
