/*
 * Holds the row list and context for the OA list adapters and answers count, item and id from that
 * list; subclasses supply getView.
 */
package com.dk.mp.apps.customoa.adapter;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * The part the OA list adapters share: their rows, replaced by setmData.
 */
abstract class RowsAdapter<T> extends BaseAdapter {

	protected List<T> mData;
	protected Context mContext;

	RowsAdapter(List<T> mData, Context mContext) {
		this.mData = mData;
		this.mContext = mContext;
	}

	/**
	 * Only swaps the list reference; the caller must call notifyDataSetChanged for the view to
	 * show it.
	 */
	public void setmData(List<T> mData) {
		this.mData = mData;
	}

	@Override
	public int getCount() {
		return mData.size();
	}

	@Override
	public Object getItem(int position) {
		return mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
}
