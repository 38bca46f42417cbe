/*
 * Shows a sports-exercise check-in progress screen. onCreate checks the network, then initDatas
 * posts to apps/tydl/getMsg, parses the reply into a SportEntity and hands it to reloadView, which
 * binds the views and paints one of two states. Without a network no request is made and the
 * no-network view is shown; a null parse result shows the no-data view.
 */
package com.dk.mp.apps.sport;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dk.mp.apps.sport.entity.SportEntity;
import com.dk.mp.apps.sport.view.RoundProgressBar;
import com.dk.mp.core.activity.MyActivity;
import com.dk.mp.core.util.DeviceUtil;
import com.dk.mp.core.util.http.HttpAnalysisUtils;
import com.dk.mp.core.util.http.HttpClientUtil;
import com.dk.mp.sport.R;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

/**
 * 体育锻炼打卡
 */
public class SportActivity extends MyActivity {
	private RoundProgressBar bar;// 圆圈进度条
	private TextView now;// 当前打卡次数
	private TextView count;// 打卡总次数
	private TextView show;// 显示当前状态
	private SportEntity entity;// 打卡实体
	private LinearLayout main;// 背景
	
	private LinearLayout record;// 打卡记录
	private LinearLayout finish;// 打卡完成
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sport_main);
		setTitle("体育锻炼");
		if(DeviceUtil.checkNet2(this)){
			initDatas();
		}else{
			setNoWorkNet();
		}
	}

	private void initViews() {
		RelativeLayout top = (RelativeLayout) findViewById(R.id.top);
		top.setBackground(null);
		top.setBackgroundColor(Color.WHITE);
		top.getBackground().setAlpha(50);
		bar = (RoundProgressBar) findViewById(R.id.roundProgressBar);
		now = (TextView) findViewById(R.id.now);
		show = (TextView) findViewById(R.id.show);
		count = (TextView) findViewById(R.id.count);
		main = (LinearLayout) findViewById(R.id.main);
		record = (LinearLayout) findViewById(R.id.record);
		finish = (LinearLayout) findViewById(R.id.finish);
	}
	/**
	 * The progress dialog is hidden in both callbacks; the entity field is only set on success,
	 * and reloadView reads it from there.
	 */
	private void initDatas() {
			showProgressDialog();
			HttpClientUtil.post("apps/tydl/getMsg", null, new RequestCallBack<String>() {

				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					hideProgressDialog();
					
					entity = HttpAnalysisUtils.getObj(responseInfo, SportEntity.class);
					if(null == entity){
						setNoDate(null);
					}else{
						reloadView();
					}
				}

				@Override
				public void onFailure(HttpException error, String msg) {
					setErrorDate(null);
					hideProgressDialog();
				}
			});

	}
	/**
	 * 更新VIEW
	 */
	private void reloadView(){
		// Views are looked up only once data has arrived, so these fields stay null until the
		// first successful reply.
		initViews();
		// Reaching or passing the target counts as done: with count 20 and now 25, the bar gets
		// max 20 and progress 20 so it reads full, and the count label shows 25次.
		if (entity.getCount() <= entity.getNow()) {
			bar.setMaxProgress(entity.getCount());
			bar.setProgress(entity.getCount());
			main.setBackgroundColor(Color.rgb(50, 177, 108));
			record.setVisibility(View.GONE);
			finish.setVisibility(View.VISIBLE);
			show.setText("体育锻炼打卡完成");
			count.setText(entity.getNow()+ "次");
		} else {
			// Below the target the bar shows the real ratio, such as now 7 of count 20, and the
			// record block replaces the finish block.
			bar.setMaxProgress(entity.getCount());
			bar.setProgress(entity.getNow());
			main.setBackgroundColor(Color.rgb(241, 145, 73));
			now.setText(String.valueOf(entity.getNow()));
			record.setVisibility(View.VISIBLE);
			finish.setVisibility(View.GONE);
			show.setText("体育锻炼累计打卡");
		}
	}
	

}
