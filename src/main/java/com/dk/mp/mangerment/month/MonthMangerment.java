/*
 * Drives the monthly event calendar through chained requests. initXqList loads the terms, and
 * handler case 0 picks a term and calls getMonthList. Case 2 then picks a month and calls
 * getMonthHz, which refills monthHz for the grid and sends case 1 to total the day counts.
 * Clicking the header opens MonthMangermentQuery with the term and month pick lists. Its result
 * reloads only the month summary for the returned month id. Tapping a grid cell opens
 * MangermentDetailActivity for that day.
 */
package com.dk.mp.mangerment.month;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dk.mp.core.activity.MyActivity;
import com.dk.mp.core.util.DeviceUtil;
import com.dk.mp.core.util.StringUtils;
import com.dk.mp.core.util.http.HttpClientUtil;
import com.dk.mp.mangerment.R;
import com.dk.mp.mangerment.entity.Common;
import com.dk.mp.mangerment.entity.MangerListEntity;
import com.dk.mp.mangerment.entity.MonthHzEntity;
import com.dk.mp.mangerment.entity.XqListEntity;
import com.dk.mp.core.util.http.HttpAnalysisUtils;
import com.dk.mp.mangerment.month.adapter.MonthMangermentAdapter;
import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MonthMangerment extends MyActivity implements AdapterView.OnItemClickListener,View.OnClickListener {

	private TextView Allsjts, xq, dw;
	private LinearLayout xqLv, contentLayout;
	private GridView monthGridview;
	private Gson gson = new Gson();
	/**
	 * Names of the selected term and month; showXq writes the header only once both are non-empty.
	 */
	private String xqs = "", yfs = "";
	private MonthMangermentAdapter adapter;
	List<XqListEntity> xqList = new ArrayList<XqListEntity>();
	List<MangerListEntity> monthList = new ArrayList<MangerListEntity>();
	List<MonthHzEntity> monthHz = new ArrayList<MonthHzEntity>();
	List<Common> xqPick = new ArrayList<Common>();
	List<Common> yfPick = new ArrayList<Common>();
	/**
	 * zqb_id of the selected month, sent to the query screen and replaced by the id it returns.
	 */
	private String yfId="";

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			String xqid = "";
			switch (msg.what) {
			case 0:
				// 学期
				xqPick.clear();
				// The term whose sfdq is true is selected; if several are flagged, the last one
				// wins because each match overwrites xqs and xqid.
				Boolean flag = false;
				for (XqListEntity x : xqList) {
					Common c = new Common();
					c.setId(x.getXqb_id());
					c.setName(x.getXq_mc());
					c.setSfdq(x.getSfdq());
					xqPick.add(c);
					if (x.getSfdq()) {
						flag = true;
						xqs = x.getXq_mc();
						xqid = x.getXqb_id();
					}

				}
				// With no flagged term the first is used; xqList cannot be empty here because
				// message 0 is sent only when it has rows.
				if (!flag) {
					xqs = xqList.get(0).getXq_mc();
					xqid = xqList.get(0).getXqb_id();
				}
				// On the first load yfs is still "", so the header stays blank until case 2 sets
				// the month and calls showXq again.
				showXq();
				getMonthList(xqid);
				break;
			case 1:
				// 事件天数合计
				int ts = 0;
				for (int i = 0; i < monthHz.size(); i++) {
					String m = monthHz.get(i).getSjts();
					ts += Integer.parseInt(m);
				}
				Allsjts.setText(ts + "");
				break;
			case 2:
				// 月份
				yfPick.clear();
				Boolean mFlag = false;
				String zqbid="";
				for (MangerListEntity x : monthList) {
					Common c = new Common();
					c.setId(x.getZqb_id());
					c.setName(x.getMonth());
					c.setSfdq(x.getSfdq());
					yfPick.add(c);
					if (x.getSfdq()) {
						mFlag = true;
						yfs = x.getMonth();
						yfId = x.getZqb_id();
						zqbid = x.getZqb_id();
					}
				}
				// The month is chosen the same way as the term: the last flagged entry, else the
				// first row.
				if (!mFlag) {
					yfs = monthList.get(0).getMonth();
					yfId = monthList.get(0).getZqb_id();
					zqbid = monthList.get(0).getZqb_id();
				}
				showXq();
				getMonthHz(zqbid);
				break;
			default:
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_month_mangerment);
		setTitle("月行事历管理");
		findView();
		// Loading starts only when DeviceUtil.checkNet2 passes; otherwise the content is hidden
		// and the no-network view shown.
		if (DeviceUtil.checkNet2(this)) {
			initXqList();
		} else {
			contentLayout.setVisibility(View.GONE);
			setNoWorkNet();
		}
	}

	private void findView() {
		Allsjts = (TextView) findViewById(R.id.Allsjts);
		xq = (TextView) findViewById(R.id.xq);
		xqLv = (LinearLayout) findViewById(R.id.xqLv);
		xqLv.setOnClickListener(this);
		dw = (TextView) findViewById(R.id.dw);
		contentLayout = (LinearLayout) findViewById(R.id.Iv);
		monthGridview = (GridView) findViewById(R.id.monthGridview);
		// The adapter holds the monthHz list itself, so getMonthHz refills that same list in place
		// and calls notifyDataSetChanged instead of creating a new adapter.
		adapter = new MonthMangermentAdapter(MonthMangerment.this, monthHz);
		monthGridview.setAdapter(adapter);
		monthGridview.setOnItemClickListener(this);
	}

	private void initXqList() {
		showProgressDialog();
		// Cleared before the request so a second load does not append to old terms.
		xqList.clear();
		HttpClientUtil.post("apps/slgl/getXqList", null, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				xqList.addAll(HttpAnalysisUtils.getList(arg0, XqListEntity.class));
				if (xqList != null && xqList.size() > 0) {
					dw.setVisibility(View.VISIBLE);
					handler.sendEmptyMessage(0);
				} else {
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

	private void getMonthList(String xq_id) {  //月份
		// Cleared first so the month list holds only the months of the term passed in.
		monthList.clear();
		Map<String, String> map = new HashMap<String, String>();
		map.put("type", "month");
		map.put("xq_id", xq_id);
		HttpClientUtil.post("apps/slgl/getList", map, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				monthList.addAll(HttpAnalysisUtils.getList(arg0, MangerListEntity.class));
				if (monthList != null && monthList.size() > 0) {
					handler.sendEmptyMessage(2);
				} else {
					contentLayout.setVisibility(View.GONE);
					hideProgressDialog();
					setNoDate(null);
				}
			}

			@Override
			public void onFailure(HttpException arg0, String arg1) {
				// A failed month request only hides the progress dialog; the content area keeps
				// its current state.
				hideProgressDialog();
			}
		});
	}

	public void getMonthHz(String zq_id) {  //总数
		Map<String, String> map = new HashMap<String, String>();
		map.put("zq_id", zq_id);
		HttpClientUtil.post("apps/slgl/getTjList", map, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				hideProgressDialog();
				// Clear and addAll keep the list the adapter holds, and message 1 then recomputes
				// the total from the new rows.
				monthHz.clear();
				monthHz.addAll(HttpAnalysisUtils.getList(arg0, MonthHzEntity.class));
				adapter.notifyDataSetChanged();
				handler.sendEmptyMessage(1);
				contentLayout.setVisibility(View.VISIBLE);
			}
			@Override
			public void onFailure(HttpException arg0, String arg1) {
				hideProgressDialog();
			}
		});

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(MonthMangerment.this,MangermentDetailActivity.class);
		// position indexes monthHz, the same list the grid adapter displays.
		intent.putExtra("zq_id", monthHz.get(position).getZq_id());
		intent.putExtra("rq", monthHz.get(position).getRq());
		intent.putExtra("xqj", monthHz.get(position).getXqj());
		startActivity(intent);
	}

	private void showXq()   //学期
	{
		// With xqs set to T and yfs set to 9, the header reads "T9月份，月行事历".
		if (StringUtils.isNotEmpty(xqs) && StringUtils.isNotEmpty(yfs)) {
			xq.setText(xqs + yfs + "月份" + "，月行事历");
		}
	}

	@Override
	public void onClick(View v) {
		// The query screen opens only once both pick lists exist. The header is disabled to block
		// repeat launches and is re-enabled either by the 3000 ms timer below or by a RESULT_OK.
		if (xqPick.size() > 0 && yfPick.size()>0) {
			xqLv.setEnabled(false);
			Intent intent = new Intent(this, MonthMangermentQuery.class);
			Bundle bundle = new Bundle();
			// yfid0 carries the first month's zqb_id, and yfId the currently selected month.
			bundle.putString("yfid0", monthList.get(0).getZqb_id());
			bundle.putString("yfId", yfId);
			bundle.putSerializable("xqLis", (Serializable) xqPick);
			bundle.putSerializable("yfLis", (Serializable) yfPick);
			intent.putExtras(bundle);
			startActivityForResult(intent, 0);
			overridePendingTransition(R.anim.push_up_in, 0);
		}
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				xqLv.setEnabled(true);
			}
		}, 3000);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 0:
			if (resultCode == RESULT_OK) {
				// The query screen returns the term name, the month number and the month id. Only
				// the header and the month summary are refreshed here; xqPick, yfPick and
				// monthList keep their earlier contents.
				xqs=data.getStringExtra("xqs");
				yfs=data.getStringExtra("yfs");
				showXq();
				yfId = data.getStringExtra("yfId");
				// The summary is reloaded only when a month id came back.
				if(yfId!=null){
					showProgressDialog();
					getMonthHz(yfId);
				}
				xqLv.setEnabled(true);
			}
			break;

		default:
			break;
		}
	}
}
