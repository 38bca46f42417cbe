/*
 * Lets the user create a new personal schedule entry or edit an existing one, then posts it to
 * apps/oa/saveRcap. The isAdd extra picks the mode, and edit mode fills the form from a GrrcDetail
 * extra. The reminder type and the start, end and custom times come from picker screens started
 * for a result, and onActivityResult writes their answers back into the form. Text watchers and
 * every picker result call setSubmitBackgroudColor, which enables the submit row only when all
 * required fields are filled. Leaving through the back key or back() asks for confirmation first.
 */
package com.dk.mp.apps.customoa.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dk.mp.apps.customoa.R;
import com.dk.mp.apps.customoa.entity.GrrcDetail;
import com.dk.mp.apps.customoa.entity.JsonData;
import com.dk.mp.apps.customoa.entity.Txsjlx;
import com.dk.mp.core.activity.MyActivity;
import com.dk.mp.core.activity.dialog.AlertDialog;
import com.dk.mp.core.util.BroadcastUtil;
import com.dk.mp.core.util.DeviceUtil;
import com.dk.mp.core.util.TimeUtils;
import com.dk.mp.core.util.http.HttpClientUtil;
import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONObject;

/**
 * 个人日程 新建/编辑
 */
public class GrrcEditActivity extends MyActivity implements View.OnTouchListener {
	/** 上下文 */
	private Context mContext;
	
	private TextView kssj,zdysj,jssj;
	private EditText zt,dd,rcnr;
	private LinearLayout ok;
	private TextView ok_text,txsj;
	private LinearLayout txsj_lin,kssj_lin,jssj_lin,dxtx_lin,zdysj_lin;
	private View zdysj_line;
	
	private CheckBox checkBox;
	/**
	 * Reminder type code sent as needMention: "0" means no reminder, "1" to "5" are fixed lead
	 * times and "6" is a custom time. New entries default to "1".
	 */
	private String key="1";
	/**
	 * Sent as needNoteMention. It is changed only by the checkbox listener, so it follows the
	 * checkbox once the checkbox changes state.
	 */
	private Boolean sfdxtx=true;
	private Boolean isAdd=false;
	/**
	 * Prompt shown by back(); it differs between new and edit mode.
	 */
	private String ts = "";
	/**
	 * Id of the entry being edited; it goes into the request only in edit mode.
	 */
	private String grrcid="";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.app_grrc_edit);
		mContext=this;
		isAdd=getIntent().getBooleanExtra("isAdd", true);
		findView();
		if(isAdd){
			setTitle("新建");
			ts = "确定退出当前新建日程？";
			txsj.setText("提前十分钟");
		}
		else{
			setTitle("编辑");
			ts = "确定退出当前编辑日程？";
			grrcid=getIntent().getStringExtra("grrcid");
			GrrcDetail gd=(GrrcDetail) getIntent().getSerializableExtra("gd");
			zt.setText(gd.getPersonalScheduleTitle());
			dd.setText(gd.getLocation());
			kssj.setText(gd.getStartTime());
			jssj.setText(gd.getEndTime());
			String k=gd.getNeedMention();
			// The stored code is kept as it is, so an unknown code shows the ten-minute label
			// while its raw value is still what gets submitted.
			this.key=k;
			if("0".equals(k)){
				txsj.setText("无需提醒");
				dxtx_lin.setVisibility(View.GONE);
				
			}else if("2".equals(k)){
				txsj.setText("提前30分钟");
			}else if("3".equals(k)){
				txsj.setText("提前1小时");
			}else if("4".equals(k)){
				txsj.setText("提前半天");
			}else if("5".equals(k)){
				txsj.setText("提前1天");
			}else if("6".equals(k)){
				txsj.setText("自定义");
				zdysj_lin.setVisibility(View.VISIBLE);
				zdysj_line.setVisibility(View.VISIBLE);
				zdysj.setText(gd.getMentionTime());
			}else{
				txsj.setText("提前十分钟");
			}
			
			// A blank stored value leaves the box unchecked; otherwise "true" in any letter case
			// checks it.
			checkBox.setChecked(StringUtils.isNotBlank(gd.getNeedNoteMention())?Boolean.parseBoolean(gd.getNeedNoteMention()):false);
			rcnr.setText(gd.getPersonalScheduleContent());
			// The start and end TextViews have no text watcher, so the submit state is checked
			// again here after they have been filled.
			setSubmitBackgroudColor();
		}
	}
	private void findView(){
		zt=(EditText) findViewById(R.id.zt);
		dd=(EditText) findViewById(R.id.dd);
		kssj_lin=(LinearLayout) findViewById(R.id.kssj_lin);
		jssj_lin=(LinearLayout) findViewById(R.id.jssj_lin);
		dxtx_lin = (LinearLayout) findViewById(R.id.dxtx_lin);
		zdysj_lin = (LinearLayout) findViewById(R.id.zdysj_lin);
		zdysj_line = findViewById(R.id.zdysj_line);
		kssj = (TextView) findViewById(R.id.kssj);
		jssj = (TextView) findViewById(R.id.jssj);
		zdysj = (TextView) findViewById(R.id.zdysj);
		checkBox=(CheckBox) findViewById(R.id.checkbox_dxtx);
		rcnr=(EditText) findViewById(R.id.rcnr);
		rcnr.setOnTouchListener(this);
		ok=(LinearLayout) findViewById(R.id.ok);
		ok_text = (TextView) findViewById(R.id.ok_text);
		
		txsj_lin=(LinearLayout) findViewById(R.id.txsj_lin);
		txsj = (TextView) findViewById(R.id.txsj);
		// Submit stays disabled until setSubmitBackgroudColor finds every required field filled.
		ok.setEnabled(false);
		ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Without a network connection the tap does nothing.
				if(DeviceUtil.checkNet(mContext))
					submit();
			}
		});
		zt.addTextChangedListener(mTextWatcher);
		dd.addTextChangedListener(mTextWatcher);
		rcnr.addTextChangedListener(mTextWatcher);
		
		// These codes match the ones decoded in onCreate. The picker gets them as an ArrayList,
		// which is Serializable.
		final List<Txsjlx> txsjlxs=new ArrayList<>();
		txsjlxs.add(new Txsjlx("0","无需提醒"));
		txsjlxs.add(new Txsjlx("1", "提前十分钟"));
		txsjlxs.add(new Txsjlx("2", "提前30分钟"));
		txsjlxs.add(new Txsjlx("3", "提前1小时"));
		txsjlxs.add(new Txsjlx("4", "提前半天"));
		txsjlxs.add(new Txsjlx("5", "提前1天"));
		txsjlxs.add(new Txsjlx("6", "自定义"));
		
		txsj_lin.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				
				Intent intent = new Intent(mContext, TxsjPickActivity.class);
				intent.putExtra("kfs", (Serializable) txsjlxs);
				// Request codes tell onActivityResult which field to update: 1 is the reminder
				// type, 2 the start time, 3 the end time and 4 the custom reminder time.
				startActivityForResult(intent, 1);
				overridePendingTransition(R.anim.push_up_in, 0);
			}
		});
		// 开始时间
		kssj_lin.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(mContext,GrrcsjPickActivity.class);
				startActivityForResult(intent, 2);
				overridePendingTransition(R.anim.push_up_in, 0);
			}
		});
		// 结束时间
		jssj_lin.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(mContext,GrrcsjPickActivity.class);
				startActivityForResult(intent, 3);
				overridePendingTransition(R.anim.push_up_in, 0);
			}
		});
		// 自定义时间
		zdysj_lin.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(mContext,GrrcsjPickActivity.class);
				startActivityForResult(intent, 4);
				overridePendingTransition(R.anim.push_up_in, 0);
			}
		});
		// 是否短信提醒
		checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				 
				sfdxtx=isChecked;
				// Submit state is checked again; the conditions do not involve the checkbox, so
				// this only repaints.
				setSubmitBackgroudColor();
			}
		});
	}
	/**
	 * 提交
	 */
	private void submit(){
		String stime=kssj.getText().toString();
		String etime=jssj.getText().toString();
		// When TimeUtils.comparedDateSS(etime, stime) returns true, the entry is not sent and the
		// user is told the start must come before the end.
		if(TimeUtils.comparedDateSS(etime, stime)){
			showMessage("开始时间必须小于结束时间");
		}else{
			showProgressDialog();
			Map<String, String> map=new HashMap<String, String>();
			// The id is sent only when editing. A new entry goes to the same endpoint without it.
			if(!isAdd)
				map.put("personalScheduleId", grrcid);
			map.put("personalScheduleTitle", zt.getText().toString());
			map.put("startTime", stime);
			map.put("endTime", etime);
			map.put("location", dd.getText().toString());
			map.put("personalScheduleContent", rcnr.getText().toString());
			map.put("needMention", key);
			// The custom time is sent for every key, so a value picked earlier under key "6" is
			// still sent after the user switches to another key.
			map.put("mentionTime", zdysj.getText().toString());
			// Sent as the string "true" or "false".
			map.put("needNoteMention", sfdxtx+"");
			HttpClientUtil.post("apps/oa/saveRcap", map, new RequestCallBack<String>() {
				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					hideProgressDialog();
					JSONObject result = HttpClientUtil.getJSONObject(responseInfo);
					try {
						JsonData jd=new Gson().fromJson(result.toString(),JsonData.class);
						// Success needs code 200 and a data value of true. If data is not a
						// Boolean, the cast throws and the catch below shows the failure message.
						if (jd.getCode()==200&&(Boolean) jd.getData()) {
							
								ok.setEnabled(true);
								// Tells listeners of "grrc_refresh" to reload before this screen
								// closes.
								BroadcastUtil.sendBroadcast(mContext,"grrc_refresh");
								finish();
						} else {
							showMessage(jd.getMsg());
							showMessage(mContext.getResources().getString(R.string.data_fail));
						}
					} catch (Exception e) {
						e.printStackTrace();
						showMessage(mContext.getResources().getString(R.string.data_fail));
					}
				}
				@Override
				public void onFailure(HttpException arg0, String arg1) {
					hideProgressDialog();
					showMessage(mContext.getResources().getString(R.string.data_fail));
				}
			});
		}
	}
	
	/**
	 * 改变提交按钮颜色
	 */
	private void setSubmitBackgroudColor() {
		// Title, start, end, location and content must all be non-blank. The custom time is also
		// required, but only when key is "6". For example, key "6" with an empty custom time keeps
		// submit gray and disabled.
		if(StringUtils.isNotBlank(zt.getText().toString())
				&& StringUtils.isNotBlank(kssj.getText().toString())
				&& StringUtils.isNotBlank(jssj.getText().toString())
				&& StringUtils.isNotBlank(dd.getText().toString())
				&& StringUtils.isNotBlank(rcnr.getText().toString())
				&& (("6".equals(key) && StringUtils.isNotBlank(zdysj.getText().toString()))||!"6".equals(key))){
			ok.setBackgroundColor(getResources().getColor(R.color.ripple_bg_blue));
			ok_text.setTextColor(getResources().getColor(R.color.white));
			ok.setEnabled(true);
		}else{
			ok.setBackgroundColor(getResources().getColor(R.color.grrc_gray));
			ok_text.setTextColor(getResources().getColor(R.color.gray_g));
			ok.setEnabled(false);
		}
	}
	
	// 监听输入框
	TextWatcher mTextWatcher = new TextWatcher() {
		
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}
		
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}
		
		@Override
		public void afterTextChanged(Editable s) {
			setSubmitBackgroudColor();
		}
	};
	/**
	 * activity返回信息
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 1) {
			if (resultCode == RESULT_OK) {
				// Key 0 hides the SMS and custom rows. Otherwise the SMS row is shown, and the custom
				// row appears only for key 6.
				key = data.getStringExtra("key");
				String value = data.getStringExtra("value");
				txsj.setText(value);
				if("0".equals(key)){
					dxtx_lin.setVisibility(View.GONE);
					zdysj_line.setVisibility(View.GONE);
					zdysj_lin.setVisibility(View.GONE);
				}else{
					if("6".equals(key)){
						zdysj_line.setVisibility(View.VISIBLE);
						zdysj_lin.setVisibility(View.VISIBLE);
					}else{
						zdysj_line.setVisibility(View.GONE);
						zdysj_lin.setVisibility(View.GONE);
					}
					dxtx_lin.setVisibility(View.VISIBLE);
				}
				setSubmitBackgroudColor();
			}
		} else if (requestCode == 2) {
			if (resultCode == RESULT_OK) {
				String date = data.getStringExtra("date");
				kssj.setText(date);
				setSubmitBackgroudColor();
			}
		}else if (requestCode == 3) {
			if (resultCode == RESULT_OK) {
				String date = data.getStringExtra("date");
				jssj.setText(date);
				setSubmitBackgroudColor();
			}
		}else if (requestCode == 4) {
			if (resultCode == RESULT_OK) {
				String date = data.getStringExtra("date");
				zdysj.setText(date);
				setSubmitBackgroudColor();
			}
		}
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag;
		// The back key goes through the confirmation dialog instead of closing the screen at once.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			back();
			flag = true;
		} else {
			flag = super.onKeyDown(keyCode, event);
		}
		return flag;
	}
	@Override
	public void back() {
		AlertDialog dialog = new AlertDialog(mContext);
		// The screen closes only when the dialog's confirm button is pressed.
		dialog.show(null, ts, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// While the content box can scroll, the parent is asked not to take over the touch, so a
		// drag scrolls the text. The request is released on ACTION_UP, and returning false lets
		// the EditText handle the event as usual.
		if ((v.getId() == R.id.rcnr)) {
			if (canVerticalScroll(rcnr)) {
				v.getParent().requestDisallowInterceptTouchEvent(true);
				if (event.getAction() == MotionEvent.ACTION_UP) {
					v.getParent().requestDisallowInterceptTouchEvent(false);
				}
			}
		}
		return false;
	}
	/**
	 * EditText竖直方向能否够滚动
	 * 
	 * @param editText
	 *            须要推断的EditText
	 * @return true：能够滚动 false：不能够滚动 
	 */
	private boolean canVerticalScroll(EditText editText) {
		// 滚动的距离
		int scrollY = editText.getScrollY();
		// 控件内容的总高度
		int scrollRange = editText.getLayout().getHeight();
		// 控件实际显示的高度
		int scrollExtent = editText.getHeight() - editText.getCompoundPaddingTop() - editText.getCompoundPaddingBottom();
		// 控件内容总高度与实际显示高度的差值
		int scrollDifference = scrollRange - scrollExtent;
		if (scrollDifference == 0) {
			return false;
		}
		// Scroll distance is the text layout height minus the visible height inside the padding.
		// For example, 500 minus 300 gives 200, and any scrollY is accepted. For short text, 200
		// minus 300 gives -100, and at scrollY 0 both tests fail, so the result is false.
		return (scrollY > 0) || (scrollY < scrollDifference - 1);
	}
}
