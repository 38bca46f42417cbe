/*
 * Shows one week's events as a paged gallery, loaded by a chain of three requests: the term list,
 * then the weeks of the chosen term, then the events of the chosen week. Each successful response
 * signals the handler, which picks the current (or first) term or week, fills the label and picker
 * list, and starts the next request; the last step builds the pages. A picker activity can replace
 * the term or week, which restarts the chain from that step. The seven weekday tabs and the pager
 * stay in step: swiping highlights the page's weekday tab, and tapping a tab moves to that day's
 * page.
 */
package com.dk.mp.mangerment.week;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dk.mp.core.activity.MyActivity;
import com.dk.mp.core.util.DeviceUtil;
import com.dk.mp.core.util.http.HttpClientUtil;
import com.dk.mp.mangerment.EventPickActivity;
import com.dk.mp.mangerment.R;
import com.dk.mp.mangerment.entity.Common;
import com.dk.mp.mangerment.entity.MangerListEntity;
import com.dk.mp.mangerment.entity.MangermentDetail;
import com.dk.mp.mangerment.entity.XqListEntity;
import com.dk.mp.core.util.http.HttpAnalysisUtils;
import com.dk.mp.mangerment.week.adapter.EventListAdapter;
import com.dk.mp.mangerment.week.view.MyGallyPageTransformer;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WeekMangerment extends MyActivity implements View.OnClickListener{

	/**
	 * Terms from the server, refilled on each term response; weekList below holds the weeks of the
	 * chosen term in the same way.
	 */
	List<XqListEntity> xqList = new ArrayList<XqListEntity>();
	List<MangerListEntity> weekList = new ArrayList<MangerListEntity>();

	/**
	 * Id/name pairs handed to the picker activity for terms; zcPick below does the same for weeks.
	 */
	List<Common> xqPick = new ArrayList<Common>();

	List<Common> zcPick = new ArrayList<Common>();

	/**
	 * Events of the shown week; setViewPager replaces it with the gap-filled page list, which the
	 * adapter, page listener and tab clicks then read.
	 */
	private List<MangermentDetail> EventList = new ArrayList<MangermentDetail>();//事件列表
	private LinearLayout contentLayout;

	private TextView xqTv;

	private TextView zcTv;

	private LinearLayout pickXq;

	private LinearLayout pickZc;

	private EventListAdapter eventListAdapter;
	private ViewPager eventPager;

	private TextView one;
	private TextView two;
	private TextView three;
	private TextView four;
	private TextView five;
	private TextView six;
	private TextView seven;

	/**
	 * Runs each next load step once a request succeeds: 0 means terms are ready, 1 means weeks are
	 * ready, 2 means events are ready.
	 */
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:// 学期数据获取成功
				boolean flag = false;
				xqPick.clear();
				String xqid = "";
				// The term flagged by getSfdq becomes the shown term; if several are flagged, the
				// last one wins. Every term goes into the picker either way.
				for(XqListEntity xq:xqList){
					if(xq.getSfdq()){
						flag = true;
						xqTv.setText(xq.getXq_mc()+" ");
						xqid = xq.getXqb_id();
					}
					Common c = new Common();
					c.setId(xq.getXqb_id());
					c.setName(xq.getXq_mc());
					xqPick.add(c);
				}
				// No flagged term, so fall back to the first; initXqList sends 0 only for a
				// non-empty list, so index 0 exists.
				if(!flag){
					xqTv.setText(xqList.get(0).getXq_mc()+" ");
					xqid = xqList.get(0).getXqb_id();
				}
				getWeekList(xqid);
				break;
			case 1:// 周次数据获取成功
				zcPick.clear();
				boolean mFlag = false;
				String zqid = "";
				for(MangerListEntity x:weekList){
					if(x.getSfdq()){
						mFlag = true;
						// The label reads start~end(第N周) plus trailing spaces; setViewPager later
						// splits this text on "~" to recover the week's start date, so the start
						// time must come first.
						zcTv.setText(x.getStart_time()+"~"+x.getEnd_time()+"(第"+x.getZc()+"周)"+"  ");
						zqid = x.getZqb_id();
					}
					Common c = new Common();
					c.setId(x.getZqb_id());
					c.setName(x.getStart_time()+"~"+x.getEnd_time()+"(第"+x.getZc()+"周)");
					zcPick.add(c);
				}
				// Same fallback as for terms: the first week, which exists because getWeekList
				// sends 1 only for a non-empty list.
				if(!mFlag){
					zcTv.setText(weekList.get(0).getStart_time()+"~"+weekList.get(0).getEnd_time()+"(第"+weekList.get(0).getZc()+"周)"+"  ");
					zqid = weekList.get(0).getZqb_id();
				}
				getEventList(zqid);
				break;
			case 2:// 事件列表获取成功
				setViewPager();
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_week_mangerment);
		setTitle("周行事历管理");
		initview();

		// Without a network the chain never starts and the no-network view is shown instead.
		if(DeviceUtil.checkNet2(this)){
			initXqList();
		}else{
			setNoWorkNet();
		}
	}

	//初始化控件
	private void initview() {
		contentLayout = (LinearLayout) findViewById(R.id.Iv);
		xqTv = (TextView) findViewById(R.id.xqTv);
		zcTv = (TextView) findViewById(R.id.zcTv);
		pickXq = (LinearLayout) findViewById(R.id.pickXq);
		pickZc = (LinearLayout) findViewById(R.id.pickZc);
		eventPager = (ViewPager)findViewById(R.id.eventPager);
		one = (TextView)findViewById(R.id.one);
		two = (TextView)findViewById(R.id.two);
		three = (TextView)findViewById(R.id.three);
		four = (TextView)findViewById(R.id.four);
		five = (TextView)findViewById(R.id.five);
		six = (TextView)findViewById(R.id.six);
		seven = (TextView)findViewById(R.id.seven);
		one.setOnClickListener(this);
		two.setOnClickListener(this);
		three.setOnClickListener(this);
		four.setOnClickListener(this);
		five.setOnClickListener(this);
		six.setOnClickListener(this);
		seven.setOnClickListener(this);
	}

	//获取学期列表
	private void initXqList() {
		// The dialog stays up across the whole chain; it is hidden only when the events request
		// ends or an earlier step finds no data or fails.
		showProgressDialog();
		HttpClientUtil.post("apps/slgl/getXqList",null,new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				xqList.clear();
				xqList.addAll(HttpAnalysisUtils.getList(arg0, XqListEntity.class));
				// An empty term list hides the content and shows the no-data view, which ends the
				// chain here.
				if(xqList != null && xqList.size() > 0){
					handler.sendEmptyMessage(0);
				}else{
					contentLayout.setVisibility(View.GONE);
					hideProgressDialog();
					setNoDate(null);
				}
			}

			@Override
			public void onFailure(HttpException arg0, String arg1) {
				contentLayout.setVisibility(View.GONE);
				hideProgressDialog();
				setErrorDate(null);
			}
		});
	}

	//获取周次数据
	private void getWeekList(String xq_id){
		Map<String,String> map = new HashMap<String,String>();
		// Asks for the weeks of the given term.
		map.put("type", "week");
		map.put("xq_id", xq_id);
		HttpClientUtil.post("apps/slgl/getList",map,new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				weekList.clear();
				weekList.addAll(HttpAnalysisUtils.getList(arg0, MangerListEntity.class));
				if(weekList != null && weekList.size() > 0){
					handler.sendEmptyMessage(1);
				}else{
					contentLayout.setVisibility(View.GONE);
					hideProgressDialog();
					setNoDate(null);
				}
			}

			@Override
			public void onFailure(HttpException arg0, String arg1) {
				contentLayout.setVisibility(View.GONE);
				hideProgressDialog();
				setErrorDate(null);
			}
		});
	}

	//选择学期
	public void toPickXq(View v){
		// Taps are ignored offline or before the term list has loaded.
		if(DeviceUtil.checkNet(this)){
			if(xqPick.size()>0){
				// Disabled so a second tap can't open another picker; toPick re-enables it after 3
				// seconds and onActivityResult re-enables it on an OK result.
				pickXq.setEnabled(false);
				toPick(xqPick,0);
			}
		}
	}

	//选择周次
	public void toPickZc(View v){
		if(DeviceUtil.checkNet(this)){
			if(zcPick.size()>0){
				pickZc.setEnabled(false);
				toPick(zcPick,1);
			}
		}
	}

	//跳转到选择学期或周次
	private void toPick(List<Common> data,int requestCode){
		// The request code tells onActivityResult which list was picked from: 0 for terms, 1 for
		// weeks.
		Intent intent = new Intent(this,EventPickActivity.class);
		Bundle bundle = new Bundle();  
		// The picker gets the list under "data"; the cast holds because both pick fields are
		// ArrayList, which is Serializable.
		bundle.putSerializable("data", (Serializable) data);
		intent.putExtras(bundle);
		startActivityForResult(intent,requestCode);
		overridePendingTransition(R.anim.push_up_in, 0);
		// Re-enables the matching button after 3 seconds, so it comes back even if the picker
		// returns no result.
		if(requestCode==0){
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					pickXq.setEnabled(true);
				}
			}, 3000);
		}else{
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					pickZc.setEnabled(true);
				}
			}, 3000);
		}
	}

	//获取选择后的回传数据
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 0://学期选择返回数据
			// Only an OK result is handled; the picker returns the chosen "name" and "id" extras.
			if(resultCode == RESULT_OK){
				String name = data.getStringExtra("name");
				String id = data.getStringExtra("id");
				if(name != null){
					xqTv.setText(name+" ");
				}
				// A new term reloads its weeks, which in turn picks that term's flagged or first
				// week and loads its events.
				if(id != null){
					showProgressDialog();
					getWeekList(id);
				}
				pickXq.setEnabled(true);
			}
			break;
		case 1://周次选择返回数据
			if(resultCode == RESULT_OK){
				String name = data.getStringExtra("name");
				String id = data.getStringExtra("id");
				if(name != null){
					// The label must be set before the events arrive, because setViewPager reads
					// the week's start date from it.
					zcTv.setText(name+"  ");
				}
				// A new week loads its events directly, skipping the term and week steps.
				if(id != null){
					showProgressDialog();
					getEventList(id);
				}
				pickZc.setEnabled(true);
			}
			break;
		}
	}

	//获取事件列表数据
	private void getEventList(String zq_id) {
		Map<String,String> map = new HashMap<String,String>();
		map.put("zq_id", zq_id);
		// The date parameter is sent empty.
		map.put("rq", "");
		HttpClientUtil.post("apps/slgl/getEventList",map,new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				// Content is shown again here, since earlier no-data or failure paths may have
				// hidden it.
				hideProgressDialog();
				contentLayout.setVisibility(View.VISIBLE);
				EventList.clear();
				EventList.addAll(HttpAnalysisUtils.getList(arg0, MangermentDetail.class));
				handler.sendEmptyMessage(2);
			}

			@Override
			public void onFailure(HttpException arg0, String arg1) {
				// On failure the previous pages stay as they were.
				hideProgressDialog();
			}
		});
	}

	//设置Viewpager显示内容
	private void setViewPager(){
		// The text before "~" in the week label is the week's first day, in yyyy-MM-dd form.
		String[] t = zcTv.getText().toString().split("~");
		String kssj = t[0];
		// Two marker entries bracket the week: one the day before its first day and one seven days
		// after. With first day S they sit at S-1 and S+7, so after sorting every real event falls
		// between them and judgeAndAdd can measure gaps at both ends.
		EventList.add(0, new MangermentDetail("开始时间", getDateAfter(kssj,-1),"kong"));
		EventList.add(EventList.size(), new MangermentDetail("结束时间", getDateAfter(kssj,7),"kong"));
		// Orders all entries by date ascending; entries on the same day compare equal and keep
		// their relative order.
		Collections.sort(EventList, new Comparator<MangermentDetail>() { 
	      public int compare(MangermentDetail o1, MangermentDetail o2) { 
	    	  SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
	    	  long da1 = 0;
	    	  long da2 = 0;
			try {
				da1 = sdf.parse(o1.getDate_time()).getTime();
				da2 = sdf.parse(o2.getDate_time()).getTime();
			} catch (ParseException e) {
				e.printStackTrace();
			}
	    	  return (int)(da1-da2);
	      } 
		});
		// Turns the sorted list into one page per day of the week, with placeholder pages for
		// empty days.
		EventList = judgeAndAdd(EventList);
		eventPager.setOffscreenPageLimit(3);
		// Each page takes four fifths of the screen width, e.g. 1080 px gives 864 px, so
		// neighbouring pages show at the edges.
		int pagerWidth = (int) (getResources().getDisplayMetrics().widthPixels * 4.0f / 5.0f);
		ViewGroup.LayoutParams lp = eventPager.getLayoutParams();
		if(null==lp){
			lp = new ViewGroup.LayoutParams(pagerWidth, ViewGroup.LayoutParams.MATCH_PARENT);
		}else{
			lp.width = pagerWidth;
		}
		eventPager.setLayoutParams(lp);
		eventPager.setPageMargin(getResources().getDimensionPixelSize(R.dimen.activity_horizontal_margin));
		eventPager.setPageTransformer(true, new MyGallyPageTransformer());
		eventPager.setAdapter(new EventListAdapter(this,EventList));//设置适配器
		// Page 0 is the week's first day, so the first tab is highlighted to match.
		eventPager.setCurrentItem(0);//设置默认显示第一页
		setSelectView(one,two,three,four,five,six,seven);
		eventPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				// Keeps the tab highlight on the weekday of the page swiped to.
				selectTab(EventList.get(position).getXqj());
			}
			@Override
			public void onPageScrolled(int position, float positionOffset,
					int positionOffsetPixels) {
			}
			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
	}

	/**
	 * Walks consecutive pairs and, for each gap of n days, inserts n-1 placeholder entries
	 * labelled with getWeekAfter's weekday, then the later entry. The first entry, the start
	 * marker, is never added. Trace with first day S and one event on S+2: pair (S-1, S+2) adds S,
	 * S+1, then the event; pair (S+2, S+7) adds S+3 to S+6, then the end marker. Two events on the
	 * same day give a gap of 0 and are both kept.
	 */
	public List<MangermentDetail> judgeAndAdd(List<MangermentDetail> list) {
		List<MangermentDetail> list2 = new ArrayList<MangermentDetail>();
		for(int i = 1;i<list.size();i++){//判断开始时间到结束时间的事件是否连续，如果不连续则空出图片
			int daysBetwees = 0;
			try {
				daysBetwees = daysBetween(list.get(i-1).getDate_time(),list.get(i).getDate_time());
			} catch (ParseException e) {
				e.printStackTrace();
			}
			for(int l=1;l<daysBetwees;l++){// 缺数据的个数
				list2.add(new MangermentDetail(getWeekAfter(list.get(i-1).getDate_time(),l), getDateAfter(list.get(i-1).getDate_time(),l), "kong"));
			}
			list2.add(list.get(i));
		}
		// Drops the end marker, which is always added last; the list can't be empty here because
		// the two markers ensure at least one pass of the loop.
		list2.remove(list2.size()-1);
		return list2;
	}

	//获得两个日期之间间隔天数
	public int daysBetween(String sdate,String edate) throws ParseException{
		SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd"); 
		Calendar cal = Calendar.getInstance();
		cal.setTime(sdf.parse(sdate));
		long time1 = cal.getTimeInMillis();
		cal.setTime(sdf.parse(edate));
		long time2 = cal.getTimeInMillis();
		// Whole days, found by truncating the millisecond difference; dates a week apart give 7.
		long between_days=(time2-time1)/(1000*3600*24);
		return Integer.parseInt(String.valueOf(between_days));
	}

	//	获取指定日期+j天的日期 格式 yyyy-MM-dd
	public static String getDateAfter(String dateString, int j) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		Date date = null;
		try {
			date = sdf.parse(dateString);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		Calendar now = Calendar.getInstance();
		now.setTime(date);
		// Calendar is lenient by default, so the sum rolls over month ends, e.g. the 31st plus 1
		// becomes the 1st of the next month; a negative j goes back the same way.
		now.set(Calendar.DATE, now.get(Calendar.DATE) + j);
		return sdf.format(now.getTime());
	}

	//	获取指定日期+j天的日期 格式      星期
	public static String getWeekAfter(String dateString, int j) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		Date date = null;
		try {
			date = sdf.parse(dateString);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		Calendar now = Calendar.getInstance();
		now.setTime(date);
		now.set(Calendar.DATE, now.get(Calendar.DATE) + j);
		// Short weekday name in the device's default locale.
		SimpleDateFormat weekFormat = new SimpleDateFormat("E");
		String weekday = weekFormat.format(now.getTime());
		// Rewrites the "周X" forms to "星期X" so labels match the strings selectTab and onClick
		// compare against; any other text passes through unchanged.
		if(weekday.equals("周一")){
			weekday = "星期一";
		}else if(weekday.equals("周二")){
			weekday = "星期二";
		}else if(weekday.equals("周三")){
			weekday = "星期三";
		}else if(weekday.equals("周四")){
			weekday = "星期四";
		}else if(weekday.equals("周五")){
			weekday = "星期五";
		}else if(weekday.equals("周六")){
			weekday = "星期六";
		}else if(weekday.equals("周日")){
			weekday = "星期日";
		}
		return weekday;
	}

	//	跳转到选中的选项
	private void selectTab(String xqj){
		// Any label other than the seven weekdays leaves the tabs unchanged.
		switch (xqj) {
		case "星期一":
			setSelectView(one,two,three,four,five,six,seven);
			break;
		case "星期二":
			setSelectView(two,three,four,five,six,seven,one);
			break;
		case "星期三":
			setSelectView(three,four,five,six,seven,one,two);
			break;
		case "星期四":
			setSelectView(four,five,six,seven,one,two,three);
			break;
		case "星期五":
			setSelectView(five,six,seven,one,two,three,four);
			break;
		case "星期六":
			setSelectView(six,seven,one,two,three,four,five);
			break;
		case "星期日":
			setSelectView(seven,one,two,three,four,five,six);
			break;
		}
	}

	@Override
	public void onClick(View v) {
		// The loops don't stop at a match, so the last page with that weekday is shown. The first
		// tab differs: it jumps to page 0 whenever any entry is labelled 星期一.
		if(v.getId()==R.id.one){
			setSelectView(one,two,three,four,five,six,seven);
			for(int i=0;i<EventList.size();i++){
				if(EventList.get(i).getXqj().equals("星期一"))
					eventPager.setCurrentItem(0);
			}
		}else if(v.getId()==R.id.two){
			setSelectView(two,three,four,five,six,seven,one);
			for(int i=0;i<EventList.size();i++){
				if(EventList.get(i).getXqj().equals("星期二"))
					eventPager.setCurrentItem(i);
			}
		}else if(v.getId()==R.id.three){
			setSelectView(three,four,five,six,seven,one,two);
			for(int i=0;i<EventList.size();i++){
				if(EventList.get(i).getXqj().equals("星期三"))
					eventPager.setCurrentItem(i);
			}
		}else if(v.getId()==R.id.four){
			setSelectView(four,five,six,seven,one,two,three);
			for(int i=0;i<EventList.size();i++){
				if(EventList.get(i).getXqj().equals("星期四"))
					eventPager.setCurrentItem(i);
			}
		}else if(v.getId()==R.id.five){
			setSelectView(five,six,seven,one,two,three,four);
			for(int i=0;i<EventList.size();i++){
				if(EventList.get(i).getXqj().equals("星期五"))
					eventPager.setCurrentItem(i);
			}
		}else if(v.getId()==R.id.six){
			setSelectView(six,seven,one,two,three,four,five);
			for(int i=0;i<EventList.size();i++){
				if(EventList.get(i).getXqj().equals("星期六"))
					eventPager.setCurrentItem(i);
			}
		}else if(v.getId()==R.id.seven){
			setSelectView(seven,one,two,three,four,five,six);
			for(int i=0;i<EventList.size();i++){
				if(EventList.get(i).getXqj().equals("星期日"))
					eventPager.setCurrentItem(i);
			}
		}
	}

	/**
	 * The first view gets the chosen colour and the other six the unchosen one; callers rotate the
	 * order so the tapped or swiped-to day comes first.
	 */
	private void setSelectView(TextView textTV1, TextView textTV2, TextView textTV3, TextView textTV4, TextView textTV5, TextView textTV6, TextView textTV7) {
		textTV1.setTextColor(getResources().getColor(R.color.tab_choose));
		textTV2.setTextColor(getResources().getColor(R.color.tab_unchoose));
		textTV3.setTextColor(getResources().getColor(R.color.tab_unchoose));
		textTV4.setTextColor(getResources().getColor(R.color.tab_unchoose));
		textTV5.setTextColor(getResources().getColor(R.color.tab_unchoose));
		textTV6.setTextColor(getResources().getColor(R.color.tab_unchoose));
		textTV7.setTextColor(getResources().getColor(R.color.tab_unchoose));
	}

}
