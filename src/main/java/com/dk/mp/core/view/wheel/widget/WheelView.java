/*
 * Draws a NumericWheelAdapter's values as five stacked rows and changes the selected index by
 * touch. Drags become whole steps of one row height. Each step goes through setCurrentItem, which
 * wraps in cyclic mode and clamps otherwise. Listeners hear a start on press and an end on
 * release. setAdapter has to be called before setCurrentItem or any drag, since both read the
 * adapter's count.
 */
package com.dk.mp.core.view.wheel.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A wheel of the adapter's items: the current one in the middle with its label, two neighbours
 * on each side. Dragging up or down moves by one item per row height; a cyclic wheel wraps.
 */
public class WheelView extends View {

	private static final int VISIBLE_ITEMS = 5;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final int itemHeight;
	private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<OnWheelScrollListener>();
	private NumericWheelAdapter adapter;
	private String label = "";
	private boolean cyclic;
	private int currentItem;
	private float lastY;

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		float density = context.getResources().getDisplayMetrics().density;
		itemHeight = (int) (36 * density);
		paint.setTextSize(18 * density);
		paint.setTextAlign(Paint.Align.CENTER);
	}

	public void setAdapter(NumericWheelAdapter adapter) {
		this.adapter = adapter;
		invalidate();
	}

	public void setLabel(String label) {
		this.label = label;
		invalidate();
	}

	public void setCyclic(boolean cyclic) {
		this.cyclic = cyclic;
	}

	public void addScrollingListener(OnWheelScrollListener listener) {
		scrollingListeners.add(listener);
	}

	public int getCurrentItem() {
		return currentItem;
	}

	public void setCurrentItem(int index) {
		int count = adapter.getItemsCount();
		if (cyclic) {
			// The double modulo handles negatives: with 12 items, -1 becomes ((-1 % 12) + 12) % 12
			// = 11.
			index = ((index % count) + count) % count;
		} else {
			index = Math.max(0, Math.min(count - 1, index));
		}
		currentItem = index;
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Height is fixed at five rows whatever the parent's height spec says; width follows the
		// spec.
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), itemHeight * VISIBLE_ITEMS);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (adapter == null) {
			return;
		}
		int count = adapter.getItemsCount();
		for (int i = -VISIBLE_ITEMS / 2; i <= VISIBLE_ITEMS / 2; i++) {
			int index = currentItem + i;
			if (cyclic) {
				index = ((index % count) + count) % count;
			} else if (index < 0 || index >= count) {
				continue;
			}
			paint.setColor(i == 0 ? Color.BLACK : Color.GRAY);
			String text = adapter.getItem(index) + (i == 0 ? label : "");
			// The baseline sits 0.7 of a row into each slot; the middle item, i = 0, lands in the
			// third slot at 2.7 row heights.
			float y = (i + VISIBLE_ITEMS / 2) * itemHeight + itemHeight * 0.7f;
			canvas.drawText(text, getWidth() / 2f, y, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = event.getY();
			for (OnWheelScrollListener l : scrollingListeners) l.onScrollingStarted(this);
			break;
		case MotionEvent.ACTION_MOVE:
			// Example: with rows 36 px high, dragging up 80 px gives 2 steps. lastY then moves by
			// 72, so the 8 px remainder counts toward the next step.
			int steps = (int) ((lastY - event.getY()) / itemHeight);
			if (steps != 0) {
				setCurrentItem(currentItem + steps);
				lastY -= steps * itemHeight;
			}
			break;
		case MotionEvent.ACTION_UP:
			for (OnWheelScrollListener l : scrollingListeners) l.onScrollingFinished(this);
			break;
		}
		return true;
	}
}
