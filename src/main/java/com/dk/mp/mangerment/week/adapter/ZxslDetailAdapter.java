/*
 * A ViewPager adapter that builds one review page per MangermentDetail, showing its text fields
 * plus either a result image or two decision buttons. Button taps go to the hosting Context, which
 * is cast to OnItemClickListener and receives the item, a type string, the list index and the
 * page's ViewHolder. notif records a decision on the item and calls notifyDataSetChanged. Pages
 * are created in instantiateItem and removed by identity in destroyItem.
 */
package com.dk.mp.mangerment.week.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dk.mp.mangerment.R;
import com.dk.mp.mangerment.entity.MangermentDetail;

import java.util.List;

public class ZxslDetailAdapter extends PagerAdapter{
	private Context mContext;
	private LayoutInflater mInflater;
	private List<MangermentDetail> eventList;
	
	public ZxslDetailAdapter(Context mContext, List<MangermentDetail> eventList) {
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
		return arg0 == arg1;
	}
	@Override
	public void destroyItem(ViewGroup container, int position,
			Object object) {
		container.removeView((View)object);
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View convertView = null;
		// Wraps the position into list range, e.g. size 4 and position 9 gives 1. An empty list
		// makes the modulo throw ArithmeticException.
		position %= eventList.size();
		if (position < 0) {
			position = eventList.size() + position;
		}
		ViewHolder holder = null;
		final MangermentDetail m = eventList.get(position);
		convertView = mInflater.inflate(R.layout.app_zxsl_week_detail_item, null);
		// holder is always null here, so each page gets a new ViewHolder.
		if (holder == null) {
			holder = new ViewHolder(convertView);
		}
		// The wrapped index is passed on, so callbacks and notif work with list indexes.
		bindView(holder, m, position);
		container.addView(convertView, ViewPager.LayoutParams.MATCH_PARENT,
				ViewPager.LayoutParams.MATCH_PARENT);
		return convertView;
	}

	/**
	 * 绑定数据
	 */
	private void bindView(final ViewHolder holder, final MangermentDetail m, final int position) {
		// The time line is getDate_time and getSj joined by one space.
		holder.sj.setText(m.getDate_time() + " " + m.getSj());
		holder.fzbm.setText(m.getFzbm());
		holder.dd.setText(m.getDd());
		holder.hynr.setText(m.getZqnr());
		holder.cjdx.setText(m.getCjry());
		// Reviewed items hide the decision bar and show the image that matches getShjg. Unreviewed
		// items show the bar and get listeners.
		if(m.getSfsh() == true){// 判断是否是审核过的数据
			holder.bottom_view.setVisibility(View.GONE);
			holder.sftgimg.setVisibility(View.VISIBLE);
			if(m.getShjg() == true){// 判断通过还是不通过
				holder.sftgimg.setImageResource(R.drawable.zxsl_tg);//通过
			}else{
				holder.sftgimg.setImageResource(R.drawable.zxsl_btg);//不通过
			}
		}else{
			holder.bottom_view.setVisibility(View.VISIBLE);
			// A Context that does not implement OnItemClickListener throws ClassCastException
			// here, while binding an unreviewed page. The null checks below only cover a null
			// mContext.
			final OnItemClickListener itemClickListener = (OnItemClickListener) mContext;
			holder.tg.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (itemClickListener != null) {
						// The "tg" button sends type "tg", while the "btg" button sends an empty
						// string, so the listener tells them apart by this value.
						itemClickListener.OnItemClick(v, m, "tg", position, holder);
					}
				}
			});
			holder.btg.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (itemClickListener != null) {
						itemClickListener.OnItemClick(v, m, "", position, holder);
					}
				}
			});
		}
	}
	
	/**
	 * Public, because the callback hands the holder to the host, which can then reach these views.
	 */
	public class ViewHolder {
		public LinearLayout bottom_view;
		public TextView tg;
		public TextView btg;
		public TextView sj;
		public TextView fzbm;
		public TextView dd;
		public TextView cjdx;
		public TextView hynr;
		public ImageView sftgimg;

		ViewHolder(View convertView) {
			bottom_view = (LinearLayout) convertView.findViewById(R.id.bottom_view);
			tg = (TextView) convertView.findViewById(R.id.tg);
			btg = (TextView) convertView.findViewById(R.id.btg);
			sj = (TextView) convertView.findViewById(R.id.sj);
			fzbm = (TextView) convertView.findViewById(R.id.fzbm);
			dd = (TextView) convertView.findViewById(R.id.dd);
			cjdx = (TextView) convertView.findViewById(R.id.cjdx);
			hynr = (TextView) convertView.findViewById(R.id.hynr);
			sftgimg = (ImageView) convertView.findViewById(R.id.sftgimg);
		}
	}
	
	/**
	 * 通过不通过回调
	 */
	public interface OnItemClickListener {
		/**
		 * Receives the tapped view, the item, the type string ("tg" or empty), the wrapped list
		 * index and that page's holder.
		 */
		public void OnItemClick(View v, MangermentDetail m,String type,int position, ViewHolder holder);
	}
	
	/**
	 * 审核通过后更新数据
	 */
	public void notif(int position ,boolean shjg){
		// Sets the item at this list index to reviewed with the given result, then notifies. An
		// index outside the list throws. With PagerAdapter's default getItemPosition, pages
		// already built keep their views until they are instantiated again.
		MangermentDetail md = eventList.get(position);
		md.setSfsh(true);//已审核
		md.setShjg(shjg);
		notifyDataSetChanged();
	}
}
