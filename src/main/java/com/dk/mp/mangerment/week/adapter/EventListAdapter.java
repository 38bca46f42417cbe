/*
 * A ViewPager adapter that shows one page per MangermentDetail. Each page is inflated fresh in
 * instantiateItem, added to the container and returned as its own key object, so isViewFromObject
 * compares by identity and destroyItem simply removes that View. A page whose getFbsj is the
 * literal "kong" uses a bare placeholder layout. Every other page is filled by bindView, which
 * also wires a button that opens WeekEventDetailActivity with the event's fields.
 */
package com.dk.mp.mangerment.week.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dk.mp.mangerment.R;
import com.dk.mp.mangerment.entity.MangermentDetail;
import com.dk.mp.mangerment.week.WeekEventDetailActivity;

import java.util.List;

public class EventListAdapter extends PagerAdapter{
	private Context mContext;
	private LayoutInflater mInflater;
	/**
	 * Held by reference and read on every call, so getCount and instantiateItem always see the
	 * list's current size and contents.
	 */
	private List<MangermentDetail> eventList;

	public EventListAdapter(Context mContext, List<MangermentDetail> eventList) {
		this.mContext = mContext;
		this.eventList = eventList;
		mInflater = LayoutInflater.from(this.mContext);
	}

	@Override
	public int getCount() {
		return eventList.size();
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		// instantiateItem returns the page View itself as the key, so identity comparison is
		// enough to match a page to its key.
		return arg0 == arg1;
	}
	@Override
	public void destroyItem(ViewGroup container, int position,
			Object object) {
		// The object is the View returned by instantiateItem, so this cast always holds for pages
		// this adapter created.
		container.removeView((View)object);
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View convertView = null;
		// Wraps the position into list range, e.g. size 5 and position 7 gives 2. The list must
		// not be empty, since modulo by zero throws ArithmeticException.
		position %= eventList.size();
		if (position < 0) {
			// Java's remainder keeps the dividend's sign, so -2 % 5 is -2, and adding the size
			// turns it into 3.
			position = eventList.size() + position;
		}
		ViewHolder holder = null;
		final MangermentDetail m = eventList.get(position);
		// A null getFbsj would throw NullPointerException here, because equals is called on it.
		if(m.getFbsj().equals("kong")){
			convertView = mInflater
					.inflate(R.layout.ad_event_kong, null);
		}else{
			convertView = mInflater.inflate(R.layout.ad_event_list, null);
		}
		// holder is always null at this point, so every page builds its own ViewHolder from its
		// own inflated view.
		if (holder == null) {
			holder = new ViewHolder(convertView);
		}
		// Placeholder pages skip binding, so they get no text and no click listener.
		if(!m.getFbsj().equals("kong")){
			bindView(holder, m);
		}
		// The page must be added to the container before it is returned; MATCH_PARENT makes it
		// fill the pager.
		container.addView(convertView, ViewPager.LayoutParams.MATCH_PARENT,
				ViewPager.LayoutParams.MATCH_PARENT);
		return convertView;
	}

	/**
	 * 绑定数据
	 */
	private void bindView(ViewHolder holder, final MangermentDetail m) {
		// Copies the event's text fields into the holder's views. The listener below captures this
		// page's m, so each page opens its own event.
		holder.sj.setText(m.getSj());
		holder.fzbm.setText(m.getFzbm());
		holder.cjry.setText(m.getCjry());
		holder.dd.setText(m.getDd());
		holder.zqnr.setText(m.getZqnr());
		holder.num.setText(m.getXh());
		// The header joins getDate_time and getXqj with a single space.
		holder.top_data.setText(m.getDate_time() + " " + m.getXqj());
		holder.lookmore.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, WeekEventDetailActivity.class);
				Bundle bundle = new Bundle();
				// The date is sent under the key "data", not "date", and getXh is not passed on,
				// so the detail screen must read these exact keys.
				bundle.putString("data", m.getDate_time());
				bundle.putString("sj", m.getSj());
				bundle.putString("fzbm", m.getFzbm());
				bundle.putString("cjry", m.getCjry());
				bundle.putString("dd", m.getDd());
				bundle.putString("xqj", m.getXqj());
				bundle.putString("zqnr", m.getZqnr());
				intent.putExtras(bundle);
				mContext.startActivity(intent);
			}
		});
	}

	/**
	 * Looks up the page's views once in the constructor; bindView then only sets text and
	 * listeners on these references.
	 */
	class ViewHolder {
		private TextView sj;
		private TextView fzbm;
		private TextView cjry;
		private TextView dd;
		private TextView zqnr;
		private TextView num;
		private TextView top_data;
		private RelativeLayout lookmore;

		ViewHolder(View convertView) {
			sj = (TextView) convertView.findViewById(R.id.sj);
			fzbm = (TextView) convertView.findViewById(R.id.fzbm);
			cjry = (TextView) convertView.findViewById(R.id.cjry);
			dd = (TextView) convertView.findViewById(R.id.dd);
			zqnr = (TextView) convertView.findViewById(R.id.zqnr);
			num = (TextView) convertView.findViewById(R.id.num);
			top_data = (TextView) convertView.findViewById(R.id.top_data);
			lookmore  = (RelativeLayout) convertView.findViewById(R.id.lookmore);
		}
	}
	
	
}
