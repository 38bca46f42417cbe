/*
 * Fills the rules, notice and duty rota lists from Gzzd rows, with one icon for the whole list
 * beside each row's title and time.
 */
package com.dk.mp.apps.customoa.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dk.mp.apps.customoa.R;
import com.dk.mp.apps.customoa.entity.Gzzd;

import java.util.List;

/**
 * Rows of the rules ("gzzd"), OA notice ("tzgg") and duty rota ("zbap") lists: the list's icon,
 * the title and the date.
 */
public class GzzdAdapter extends RowsAdapter<Gzzd> {

	private int icon;

	public GzzdAdapter(List<Gzzd> mData, Context mContext, String type) {
		super(mData, mContext);
		// The icon is fixed once per adapter: "zbap" and "tzgg" get their own, and any other type,
		// null included, falls back to the rules icon.
		this.icon = "zbap".equals(type) ? R.drawable.app_zbap
				: "tzgg".equals(type) ? R.drawable.app_tzgg_oa : R.drawable.app_gzzd;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.app_gzzd_item, parent, false);
		}
		// All three views are set on every call, so a recycled row keeps nothing of its last item.
		Gzzd gzzd = mData.get(position);
		((ImageView) convertView.findViewById(R.id.item_image)).setImageResource(icon);
		((TextView) convertView.findViewById(R.id.item_text)).setText(gzzd.getTitle());
		((TextView) convertView.findViewById(R.id.time)).setText(gzzd.getTime());
		return convertView;
	}
}
