/*
 * Adapter for the monthly summary list: each MonthHzEntity becomes a row showing rq, sjts and xqj.
 * getView inflates a row only when no recycled view is given and caches its three TextViews in a
 * MyView tag. The backing list can be swapped with setList.
 */
package com.dk.mp.mangerment.month.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dk.mp.mangerment.R;
import com.dk.mp.mangerment.entity.MonthHzEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 月 事 安排适配器
 * */
public class MonthMangermentAdapter extends BaseAdapter {
	/**
	 * The constructor always overwrites this empty list with the one it is given.
	 */
	private List<MonthHzEntity> list = new ArrayList<MonthHzEntity>();
	private Context context;

	private LayoutInflater lif;

	public MonthMangermentAdapter(Context context, List<MonthHzEntity> list) {
		super();
		this.context = context;
		this.list = list;
	}

	/********** get set *************/
	public List<MonthHzEntity> getList() {
		return list;
	}

	/**
	 * Replaces the rows wholesale, but the list view only redraws after the adapter is notified of
	 * the change.
	 */
	public void setList(List<MonthHzEntity> list) {
		this.list = list;
	}

	@Override
	public int getCount() {
		// No null check here, so the list passed to the constructor or setList must not be null.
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

		MyView mv;
		if(convertView==null){
			mv = new MyView();
			// The inflater is made on first use from the stored context, not in the constructor.
			lif = LayoutInflater.from(context);
			convertView = lif.inflate(R.layout.ad_month_mangerment, null);
			mv.rq = (TextView) convertView.findViewById(R.id.rq);
			mv.sjts = (TextView) convertView.findViewById(R.id.sjts);
			mv.xqj = (TextView) convertView.findViewById(R.id.xqj);
			convertView.setTag(mv);
		}else{
			mv = (MyView)convertView.getTag();
		}
		
		MonthHzEntity mEntity = list.get(position);
		mv.rq.setText(mEntity.getRq());
		mv.sjts.setText(mEntity.getSjts());
		mv.xqj.setText(mEntity.getXqj());

		return convertView;
	}

	private class MyView {
		private TextView rq;
		private TextView sjts;
		private TextView xqj;
	}
}
