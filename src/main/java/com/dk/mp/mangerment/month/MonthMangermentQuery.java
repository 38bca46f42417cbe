/*
 * Lets the user choose a term and a month for MonthMangerment. It receives the pick lists and the
 * current month id, shows the flagged entries, and hands each list to EventPickActivity through
 * toPick. Picking a term reloads that term's months from the server, replacing yfPick and
 * resetting the month to the first one. okClick returns the term name, the month number and yfId
 * to the caller.
 */
package com.dk.mp.mangerment.month;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dk.mp.core.activity.MyActivity;
import com.dk.mp.core.util.DeviceUtil;
import com.dk.mp.core.util.http.HttpClientUtil;
import com.dk.mp.mangerment.EventPickActivity;
import com.dk.mp.mangerment.R;
import com.dk.mp.mangerment.entity.Common;
import com.dk.mp.mangerment.entity.MangerListEntity;
import com.dk.mp.core.util.http.HttpAnalysisUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MonthMangermentQuery extends MyActivity {

	private TextView xq, yf;
	List<Common> xqPick = new ArrayList<Common>();
	List<Common> yfPick = new ArrayList<Common>();
	private String yfId = "";
	private int xqPicked = 0,yfPicked=0;
	List<MangerListEntity> monthList = new ArrayList<MangerListEntity>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_month_query);
		initView();
	}

	private void initView() {
		xq = (TextView) findViewById(R.id.xq);
		yf = (TextView) findViewById(R.id.yf);
		Bundle bundle = this.getIntent().getExtras();
		// Both lists are required and must be non-empty, since get(0) is read just below.
		xqPick = (List<Common>) bundle.getSerializable("xqLis");
		yfPick = (List<Common>) bundle.getSerializable("yfLis");
		yfId=bundle.getString("yfId");
		// The first entries are shown, then overwritten by any entry whose sfdq is true, so the
		// last flagged entry wins.
		xq.setText(xqPick.get(0).getName());
		yf.setText(yfPick.get(0).getName() + "月份");
		
		for(Common c:xqPick){
			if(c.getSfdq()){
				xq.setText(c.getName());
			}
		}
		for(Common c:yfPick){
			if(c.getSfdq()){
				yf.setText(c.getName() + "月份");
			}
		}
	}

	public void xqPick(View V) {
		if (DeviceUtil.checkNet(this)) {
			xqPicked=1;
			toPick(xqPick, 0);
		}
	}

	public void yfPick(View V) {
		if (DeviceUtil.checkNet(this)) {
			yfPicked=1;
			toPick(yfPick, 1);
		}
	}

	/**
	 * requestCode: 0 for the term and 1 for the month, matched in onActivityResult.
	 */
	private void toPick(List<Common> data, int requestCode) {
		Intent intent = new Intent(MonthMangermentQuery.this, EventPickActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("data", (Serializable) data);
		intent.putExtras(bundle);
		startActivityForResult(intent, requestCode);
		overridePendingTransition(R.anim.push_up_in, 0);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 0:
			if (resultCode == RESULT_OK) {
				String name = data.getStringExtra("name");
				String id = data.getStringExtra("id");
				// Only the term label changes at once; the month label and yfId are replaced when
				// getMonthList's response arrives.
				if (name != null) {
					xq.setText(name);
				}
				if (id != null) {
					getMonthList(id);
				}
			}
			break;
		case 1:
			if (resultCode == RESULT_OK) {
				String name = data.getStringExtra("name");
				// yfId takes the picked month id directly, so it becomes null if the picker sent
				// none.
				yfId=data.getStringExtra("id");
				if(name!=null){
					yf.setText(name + "月份");
				}
			}
			break;

		default:
			break;
		}
	}

	private void getMonthList(String xq_id) {
		monthList.clear();
		Map<String, String> map = new HashMap<String, String>();
		map.put("type", "month");
		map.put("xq_id", xq_id);
		HttpClientUtil.post("apps/slgl/getList", map, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				monthList.addAll(HttpAnalysisUtils.getList(arg0, MangerListEntity.class));
				// An empty response leaves the month label, yfId and yfPick unchanged.
				if (monthList != null && monthList.size() > 0) {
					yf.setText(monthList.get(0).getMonth() + "月份");
					yfId=monthList.get(0).getZqb_id();
					// yfPick is rebuilt from the new term's months without sfdq flags, so the next
					// month picker lists only those months.
					yfPick.clear();
					for (MangerListEntity x : monthList) {
						Common c = new Common();
						c.setId(x.getZqb_id());
						c.setName(x.getMonth());
						yfPick.add(c);
					}
				}
			}

			@Override
			public void onFailure(HttpException arg0, String arg1) {
				hideProgressDialog();
			}
		});
	}

	public void okClick(View v) {
		if (DeviceUtil.checkNet(this)) {
			Intent in = new Intent();
			in.putExtra("xqs", xq.getText());
			// Text before "月" is sent, so "9月份" returns "9", which MonthMangerment turns back into
			// "9月份" in its header.
			in.putExtra("yfs", yf.getText().toString().split("月")[0]);
			in.putExtra("yfId", yfId);
			setResult(RESULT_OK, in);
			back();
		}
	}

	@Override
	public void back() {
		finish();
		overridePendingTransition(0, R.anim.push_down_out);// 退出动画
	}

	/**
	 * Closing here sets no result, so the caller gets RESULT_CANCELED and its header waits for its
	 * 3-second timer to become clickable again.
	 */
	public void kbc(View v) {
		back();
	}
}
