/*
 * Adds pull-to-refresh and load-more to a list view through two text rows added as header and
 * footer. A downward drag released at the top fires onRefresh and shows the header. Tapping the
 * footer fires onLoadMore. Each stays busy until the caller calls stopRefresh or stopLoadMore,
 * which blocks repeat requests in the meantime.
 */
package com.dk.mp.core.view.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dk.mp.core.R;

/**
 * A list with a header row and a footer row, so list positions are offset by one. Pulling down
 * from the top refreshes; the footer loads more.
 */
public class XListView extends ListView {

	public interface IXListViewListener {
		void onRefresh();

		void onLoadMore();
	}

	private static final int PULL_DISTANCE = 120;
	private IXListViewListener listener;
	private final TextView header, footer;
	private boolean refreshing, loading, pullLoadEnable;
	/**
	 * -1 marks that no press is being tracked, so an up event without a matching down is ignored.
	 */
	private float downY = -1;

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		header = addRow(true);
		footer = addRow(false);
		footer.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!loading && listener != null) {
					loading = true;
					footer.setText(R.string.xlistview_loading);
					listener.onLoadMore();
				}
			}
		});
	}

	private TextView addRow(boolean isHeader) {
		LinearLayout row = new LinearLayout(getContext());
		TextView text = new TextView(getContext());
		text.setGravity(Gravity.CENTER);
		text.setPadding(0, 30, 0, 30);
		text.setVisibility(GONE);
		row.addView(text, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		if (isHeader) {
			// The header and footer are not selectable. Because they are added in the constructor,
			// list position 0 is the header row.
			addHeaderView(row, null, false);
		} else {
			addFooterView(row, null, false);
		}
		return text;
	}

	public void setXListViewListener(IXListViewListener listener) {
		this.listener = listener;
	}

	public void setPullLoadEnable(boolean enable) {
		pullLoadEnable = enable;
		if (enable) {
			showFooter();
		} else {
			hideFooter();
		}
	}

	public void showFooter() {
		// The footer shows only while load-more is enabled, so showFooter does nothing after
		// setPullLoadEnable(false).
		if (pullLoadEnable) {
			footer.setText(R.string.xlistview_more);
			footer.setVisibility(VISIBLE);
		}
	}

	public void hideFooter() {
		footer.setVisibility(GONE);
	}

	public void stopRefresh() {
		refreshing = false;
		header.setVisibility(GONE);
	}

	public void stopLoadMore() {
		loading = false;
		footer.setText(R.string.xlistview_more);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			downY = ev.getY();
		} else if (ev.getAction() == MotionEvent.ACTION_UP && downY >= 0) {
			// Example: a press at y 50 released at y 200 moves 150, over the 120 pixel threshold,
			// so refresh fires if the first row is in view.
			if (getFirstVisiblePosition() == 0 && ev.getY() - downY > PULL_DISTANCE
					&& !refreshing && listener != null) {
				refreshing = true;
				header.setText(R.string.xlistview_refreshing);
				header.setVisibility(VISIBLE);
				listener.onRefresh();
			}
			downY = -1;
		}
		return super.onTouchEvent(ev);
	}
}
