/*
 * Loads one schedule entry by the "grrcid" extra from apps/oa/rcapDetail, fills the labels with
 * its fields and offers edit and delete. The parsed GrrcDetail is kept in gd, which edit passes to
 * GrrcEditActivity before closing this screen. Delete asks for confirmation and posts the same id
 * to apps/oa/rcapDelete. On success it sends the "grrc_refresh" broadcast that GrrcActivity
 * listens for, then closes.
 */
package com.dk.mp.apps.customoa.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dk.mp.apps.customoa.R;
import com.dk.mp.apps.customoa.entity.GrrcDetail;
import com.dk.mp.apps.customoa.entity.JsonData;
import com.dk.mp.core.activity.MyActivity;
import com.dk.mp.core.activity.dialog.AlertDialog;
import com.dk.mp.core.util.BroadcastUtil;
import com.dk.mp.core.util.DeviceUtil;
import com.dk.mp.core.util.http.HttpClientUtil;
import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class GrrcDetailActivity extends MyActivity {

	private Context mContext;
	private TextView del_btn,edit_btn;
	private String grrcid;
	private TextView zt,sj,dd,dxtx,rcnr,txsj,zdysj;
	private LinearLayout dxtx_lin,zdysj_lin;
	GrrcDetail gd = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.app_grrc_detail);
		setTitle("个人日程");
		mContext = this;
		// May be null if the caller gave no extra; it is sent as the id of both the detail request
		// and the delete request.
		grrcid = getIntent().getStringExtra("grrcid");
		findView();
		if(DeviceUtil.checkNet2(mContext)){
			getData();
		}else{
			setNoWorkNet();
		}

	}

	private void findView() {
		zt = (TextView) findViewById(R.id.zt);
		sj = (TextView) findViewById(R.id.sj);
		dd = (TextView) findViewById(R.id.dd);
		dxtx = (TextView) findViewById(R.id.dxtx);
		rcnr = (TextView) findViewById(R.id.rcnr);
		edit_btn = (TextView) findViewById(R.id.edit_btn);
		del_btn = (TextView) findViewById(R.id.del_btn);
		txsj = (TextView) findViewById(R.id.txsj);
		dxtx_lin = (LinearLayout) findViewById(R.id.dxtx_lin);
		zdysj_lin = (LinearLayout) findViewById(R.id.zdysj_lin);
		zdysj = (TextView) findViewById(R.id.zdysj);
		edit_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// gd stays null until the detail request succeeds; until then there is nothing to edit.
				if(gd == null) return;
				Intent intent = new Intent(mContext, GrrcEditActivity.class);
				intent.putExtra("isAdd", false);
				intent.putExtra("grrcid", grrcid);
				// finish() lets the edit screen replace this one.
				intent.putExtra("gd", gd);
				mContext.startActivity(intent);
				finish();
			}
		});
		del_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// The confirmation appears only when checkNet passes, and deletion starts only
				// from its confirm button, after the dialog is dismissed.
				if(DeviceUtil.checkNet(mContext)){
					final AlertDialog alert = new AlertDialog(mContext);
					alert.show("提示", "您确定删除该条信息", new View.OnClickListener() {				
						@Override
						public void onClick(View arg0) {
							alert.cancel();
							deleteGrrc();
							
						}
					});
				}
			}
		});
		
	}

	private void getData() {
		showProgressDialog();
		Map<String, String> map = new HashMap<String, String>();
		map.put("id", grrcid);
		HttpClientUtil.post("apps/oa/rcapDetail", map,
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						hideProgressDialog();					
						JSONObject json = HttpClientUtil.getJSONObject(responseInfo);
						try {
							// Needs code 200 and a data object; otherwise the error state is
							// shown, and an exception while parsing or filling the views does the
							// same.
							if(json!=null&&json.getInt("code")==200&&json.optJSONObject("data")!=null){
								gd = new Gson().fromJson(json.optJSONObject("data").toString(),GrrcDetail.class);
								zt.setText(gd.getPersonalScheduleTitle());
								sj.setText(gd.getStartTime()+"至"+gd.getEndTime());
								dd.setText(gd.getLocation());
								String needMention = gd.getNeedMention();
								// Reminder codes map to fixed texts. "0" says no reminder and
								// hides dxtx_lin; "2" to "5" give 30 minutes, 1 hour, half a day
								// and 1 day ahead; "6" shows the custom time row with mentionTime.
								// Anything else, "1" or null included, shows ten minutes ahead.
								if("0".equals(needMention)){
									txsj.setText("无需提醒");
									dxtx_lin.setVisibility(View.GONE);
								}else if("2".equals(needMention)){
									txsj.setText("提前30分钟");
								}else if("3".equals(needMention)){
									txsj.setText("提前1小时");
								}else if("4".equals(needMention)){
									txsj.setText("提前半天");
								}else if("5".equals(needMention)){
									txsj.setText("提前1天");
								}else if("6".equals(needMention)){
									txsj.setText("自定义");
									zdysj_lin.setVisibility(View.VISIBLE);
									zdysj.setText(gd.getMentionTime());
								}else{
									txsj.setText("提前十分钟");
								}
								// Only the exact string "true" counts as on; null, "1" or "TRUE"
								// all show as off.
								if("true".equals(gd.getNeedNoteMention())){
									dxtx.setText("已开启");
								}else{
									dxtx.setText("未开启");
								}
								rcnr.setText(gd.getPersonalScheduleContent());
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
	
	private void deleteGrrc(){
		// Disabled while the request runs so repeat taps can't send a second delete; every outcome
		// below enables it again.
		del_btn.setEnabled(false);
		showProgressDialog();
		Map<String, String> map = new HashMap<String, String>();
		map.put("id", grrcid);
		HttpClientUtil.post("apps/oa/rcapDelete", map,
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						hideProgressDialog();					
						JSONObject result = HttpClientUtil.getJSONObject(responseInfo);
						try {
							// A null result, or a missing data value during unboxing, throws here
							// and ends in the catch, which reports the failure.
							JsonData jd = new Gson().fromJson(result.toString(), JsonData.class);
							if (jd.getCode()==200 && (Boolean)jd.getData()){
								del_btn.setEnabled(true);
								showMessage("提交成功");	
								// Sent before finish so the list screen reloads without the
								// deleted entry.
								BroadcastUtil.sendBroadcast(mContext, "grrc_refresh");
								finish();							
							}else{
								// Shows the server's own message when the code is not 200 or data
								// is false.
								showMessage(jd.getMsg());
								del_btn.setEnabled(true);
							}
						} catch (Exception e) {
							e.printStackTrace();
							showMessage("提交失败");
							del_btn.setEnabled(true);
						}																						
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						hideProgressDialog();
						showMessage("提交失败");
						del_btn.setEnabled(true);
					}
				});
	}
	

}
