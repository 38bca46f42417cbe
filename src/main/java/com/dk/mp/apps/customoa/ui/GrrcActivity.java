/*
 * Shows the schedule entries for one date range, loaded by POST to apps/oa/rcapList and displayed
 * through a GrrcAdapter that shares mData with this activity. The range starts as this week's
 * Monday to the current weekday. Tapping the title opens ZcPickActivity with 21 precomputed weeks,
 * and its result under request code 1 replaces sTime and eTime and reloads. The add button opens
 * GrrcEditActivity in add mode. A "grrc_refresh" broadcast, registered in onCreate and removed in
 * onDestroy, reloads the current range.
 */
package com.dk.mp.apps.customoa.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dk.mp.apps.customoa.R;
import com.dk.mp.apps.customoa.adapter.GrrcAdapter;
import com.dk.mp.apps.customoa.entity.GrrcList;
import com.dk.mp.apps.customoa.entity.GrrcZc;
import com.dk.mp.core.activity.MyActivity;
import com.dk.mp.core.util.BroadcastUtil;
import com.dk.mp.core.util.DeviceUtil;
import com.dk.mp.core.util.TimeUtils;
import com.dk.mp.core.util.http.HttpClientUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class GrrcActivity extends MyActivity {
	/**
	 * Passed by reference to the adapter, so clearing or appending here changes what the list
	 * shows once notifyDataSetChanged runs.
	 */
	private List<GrrcList> mData = new ArrayList<>();
	private List<GrrcZc> zcs = new ArrayList<>();
	private Context mContext;
	private LinearLayout fab;
	private ListView mylist;
	private TextView mTitle;
	private GrrcAdapter gAdapter;
	/**
	 * Range bounds sent as startDate and endDate; set first in findView and later from the
	 * picker's "stime" and "etime" extras.
	 */
	private String sTime;
	private String eTime;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.app_grrc_list);

		mContext = this;
		findView();
		if(DeviceUtil.checkNet2(mContext)){
			getData();
		}else{
			setNoWorkNet();
		}
		BroadcastUtil.registerReceiver(this, mRefreshBroadcastReceiver, new String[]{"grrc_refresh"});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		BroadcastUtil.unregisterReceiver(this, mRefreshBroadcastReceiver);
	}

	private void findView() {
		sTime = TimeUtils.formatDateTime5(TimeUtils.getMondayOFWeek());
		eTime = TimeUtils.formatDateTime5(TimeUtils.getCurrentWeekday());
		mTitle = (TextView) findViewById(R.id.title);
		setTitle(TimeUtils.formatDateTime3(sTime,eTime));
		mylist = (ListView) findViewById(R.id.mylist);
		fab = (LinearLayout) findViewById(R.id.fab);
		gAdapter = new GrrcAdapter(mData, mContext);
		mylist.setAdapter(gAdapter);
		// weeks from 10 before to 10 after the current one
		for(int i = -10;i<11;i++){
			String sDate = TimeUtils.getMonday(i);
			String eDate = TimeUtils.getSunday(i);
			GrrcZc zc = new GrrcZc(sDate,eDate,TimeUtils.formatDateTime3(sDate,eDate));
			zcs.add(zc);
		}
		mTitle.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				Intent intent = new Intent(mContext, ZcPickActivity.class);
				// The list travels as a Serializable extra, so both the list and each GrrcZc in it
				// must serialize.
				intent.putExtra("kfs", (Serializable) zcs);
				startActivityForResult(intent, 1);
				overridePendingTransition(R.anim.push_up_in, 0);

			}
		});
		fab.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(mContext, GrrcEditActivity.class);
				intent.putExtra("isAdd", true);
				startActivity(intent);
			}
		});

	}

	private void getData() {
		// Clearing and notifying first makes the previous range's rows disappear while the request
		// runs. On success each element of data is parsed into a GrrcList and appended. An empty
		// or missing array shows the no-data state, and a non-200 code, null JSON or parse error
		// shows the error state.
		showProgressDialog();
		mData.clear();
		gAdapter.notifyDataSetChanged();
		Map<String, String> map = new HashMap<String, String>();
		map.put("startDate", sTime);
		map.put("endDate", eTime);
		HttpClientUtil.post("apps/oa/rcapList", map,
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						hideProgressDialog();
						try {
							JSONObject json = HttpClientUtil.getJSONObject(responseInfo);
							if(json!=null&&json.getInt("code")==200){
								JSONArray data = json.optJSONArray("data");
								if(data!=null&&data.length()>0){
									for (int i = 0; i < data.length(); i++) {						
										GrrcList gl = new Gson().fromJson(data.get(i).toString(),
												new TypeToken<GrrcList>() {
										}.getType());
										mData.add(gl);
									}
									gAdapter.setmData(mData);
									gAdapter.notifyDataSetChanged();
								}else{
									setNoDate(null);
								}
							}else{
								setErrorDate(null);
							}
						}catch (Exception e){
							e.printStackTrace();
							setErrorDate(null);
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						hideProgressDialog();
						setErrorDate(null);
					}
				});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 1:
			// Any other result, such as backing out of the picker, leaves the current range and
			// list untouched.
			if (resultCode == RESULT_OK) {
				String title = data.getStringExtra("title");
				sTime = data.getStringExtra("stime");
				eTime = data.getStringExtra("etime");
				setTitle(title);
				if(DeviceUtil.checkNet2(mContext)){
					// Clears an earlier error state before the new range loads.
					hideError();
					getData();
				}else{
					setNoWorkNet();
				}
				
			}
			break;
		}
	}
	/**
	 * Created together with the activity object, so it exists by the time onCreate registers it
	 * and is the same instance that onDestroy unregisters.
	 */
	BroadcastReceiver mRefreshBroadcastReceiver = new BroadcastReceiver() {
		
		@Override
		public void onReceive(Context context, Intent intent) {
			final String action = intent.getAction();
			if (action.equals("grrc_refresh")) {
				mData.clear();
				getData();				
			}
		}
	};
}
