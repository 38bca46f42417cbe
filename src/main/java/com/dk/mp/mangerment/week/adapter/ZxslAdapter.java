/*
 * A list adapter that shows one row per WeekList, with the week number and a pending-review line.
 * Tapping a row's "tomore" area opens ZxslWeekActivity with the week's id, a label, the
 * constructor's title and its count. Rows are recycled through the convertView tag, which carries
 * a MyView.
 */
package com.dk.mp.mangerment.week.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dk.mp.mangerment.R;
import com.dk.mp.mangerment.entity.WeekList;
import com.dk.mp.mangerment.week.ZxslWeekActivity;

import java.util.ArrayList;
import java.util.List;

public class ZxslAdapter extends BaseAdapter {
	private Context context;
	
	private LayoutInflater lif;

	/**
	 * The constructor replaces this empty list with its argument; a null argument would make
	 * getCount throw.
	 */
	private List<WeekList> list = new ArrayList<WeekList>();
	
	/**
	 * Passed on unchanged as the "title" extra for every row.
	 */
	private String mTitle;
	
	public ZxslAdapter(Context context, List<WeekList> list,String mTitle) {
		super();
		this.context = context;
		this.list = list;
		this.mTitle = mTitle;
	}
	
	

	public List<WeekList> getList() {
		return list;
	}



	/**
	 * Only swaps the reference; the ListView shows the new rows only after notifyDataSetChanged is
	 * called.
	 */
	public void setList(List<WeekList> list) {
		this.list = list;
	}



	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public WeekList getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so ids cannot tell rows apart.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MyView mv;
		if (convertView == null) {
			mv = new MyView();
			// A new inflater is fetched each time a row has to be inflated rather than recycled.
			lif = LayoutInflater.from(context);
			convertView = lif.inflate(R.layout.app_zxsl_item, parent, false);
		} else {
			// Recycled rows carry the MyView stored by setTag at the end of an earlier call.
			mv = (MyView) convertView.getTag();
		}
		final WeekList week = list.get(position);
		// The lookups run on every call, recycled or not, so the holder's references are refreshed
		// each time.
		mv.zc = (TextView) convertView
				.findViewById(R.id.zc);
		mv.zc.setText(""+week.getWeekno()+"");
		mv.bt = (TextView) convertView
				.findViewById(R.id.bt);
		// Count, start and end are joined with no separator, e.g. count 3, start "a" and end "b"
		// append "3ab" after the prefix.
		mv.bt.setText("待审核周行事历“"+week.getCount()+""+week.getStart_time()+""+week.getEnd_time());
		mv.tomore=(LinearLayout) convertView.findViewById(R.id.tomore);
		// A fresh listener is set on each bind and captures the final week, so a recycled row
		// opens the item it currently shows.
		mv.tomore.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(context,ZxslWeekActivity.class);
				intent.putExtra("id",week.getZqb_id());
				intent.putExtra("bt",week.getXqname()+""+week.getWeekno()+"");
				intent.putExtra("title", mTitle);
				intent.putExtra("counts", week.getCount());
				context.startActivity(intent);
			}
		});
		// Stored after binding so the next reuse of this row finds its MyView.
		convertView.setTag(mv);
		return convertView;
	}

	/**
	 * @类描述：视图模块
	 */
	private static class MyView {
		private TextView zc,bt;
		private LinearLayout tomore;
	}
	
}
