/*
 * Adapts a list of notices to rows showing the notice name as title and, beneath it, the author
 * and publish time joined by two spaces.
 */
package com.dk.mp.apps.tzgg.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dk.mp.apps.tzgg.R;
import com.dk.mp.apps.tzgg.entity.Notice;

import java.util.List;

/**
 * Rows of the notice list: title, then author and publish time.
 */
public class NoticeAdapter extends BaseAdapter {

	private final Context context;
	private List<Notice> list;

	public NoticeAdapter(Context context, List<Notice> list) {
		this.context = context;
		this.list = list;
	}

	/**
	 * Replaces the list reference only; notifyDataSetChanged must follow for the list view to
	 * redraw.
	 */
	public void setList(List<Notice> list) {
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Inflates a row only when none is recycled; both text views are then overwritten for this
		// position.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.app_notice_item, parent, false);
		}
		Notice notice = list.get(position);
		((TextView) convertView.findViewById(R.id.notice_title)).setText(notice.getName());
		((TextView) convertView.findViewById(R.id.notice_time)).setText(notice.getAuthor() + "  " + notice.getPublishTime());
		return convertView;
	}
}
