/*
 * Fills the schedule week list: each row shows one day's date and stacks a tappable title view per
 * entry of that day under it. Tapping a title starts GrrcDetailActivity with that entry's personal
 * schedule id under "grrcid".
 */
package com.dk.mp.apps.customoa.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dk.mp.apps.customoa.R;
import com.dk.mp.apps.customoa.entity.Grrc;
import com.dk.mp.apps.customoa.entity.GrrcList;
import com.dk.mp.apps.customoa.ui.GrrcDetailActivity;

import java.util.List;

/**
 * The schedule week list: a row a day, its date over its entries' titles; a title opens that
 * entry's detail.
 */
public class GrrcAdapter extends RowsAdapter<GrrcList> {

	public GrrcAdapter(List<GrrcList> mData, Context mContext) {
		super(mData, mContext);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.app_grrc_item, parent, false);
		}
		GrrcList day = mData.get(position);
		((TextView) convertView.findViewById(R.id.date)).setText(day.getDate());
		LinearLayout grrcs = (LinearLayout) convertView.findViewById(R.id.grrcs);
		// A recycled row still holds the titles of the day it showed before, so they are removed
		// before this day's are added; without this, titles would pile up.
		grrcs.removeAllViews();
		// The loop variable is final so that each click listener opens its own entry.
		for (final Grrc grrc : day.getList()) {
			TextView title = (TextView) LayoutInflater.from(mContext).inflate(R.layout.app_grrc_item_title, grrcs, false);
			title.setText(grrc.getPersonalScheduleTitle());
			title.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(mContext, GrrcDetailActivity.class);
					intent.putExtra("grrcid", grrc.getPersonalScheduleId());
					mContext.startActivity(intent);
				}
			});
			grrcs.addView(title);
		}
		return convertView;
	}
}
