/*
 * Runs the settings screen: a user header, a push on/off switch, cache clearing, the version
 * check, an about page and a login entry. The push switch state is stored as the string "true" or
 * "false" under PREFS_OPEN and restored when the screen opens. A broadcast receiver for the "user"
 * and "login" actions is registered in findView and unregistered in onDestroy, so the header
 * refreshes when the user changes. Cache clearing runs on a worker thread and reports back through
 * a main-thread handler.
 */
package com.dk.mp.core.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dk.mp.core.R;
import com.dk.mp.core.activity.dialog.AlertDialog;
import com.dk.mp.core.activity.message.util.PushUtil;
import com.dk.mp.core.activity.user.LoginActivity;
import com.dk.mp.core.activity.user.UserInfoActivity;
import com.dk.mp.core.entity.User;
import com.dk.mp.core.sqlite.CoreSharedPreferencesHelper;
import com.dk.mp.core.util.BroadcastUtil;
import com.dk.mp.core.util.DeviceUtil;
import com.dk.mp.core.util.FileUtil;
import com.dk.mp.core.util.VersionUtil;

public class SettingActivity extends MyActivity implements View.OnClickListener{
	private TextView name,version_new,xm,bmhyx;
	private LinearLayout feedback, cleanCache, version, about,login,xsxx;
	private Context context = this;
	/**
	 * Message code the cache-clearing thread sends to the handler once deleting is done.
	 */
	private static final int CLEANCACHE = 2;
    private CoreSharedPreferencesHelper helper;
	private CheckBox checkBox;
	/**
	 * "user" redraws the header; "login" opens the login screen, and onClick sends that same
	 * action itself when no user is stored.
	 */
	private BroadcastReceiver mRefreshBroadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			// getAction returns null for an intent without an action, and calling equals on it
			// would throw, so every broadcast sent here must carry an action.
			if(action.equals("user")){
				setUser();
			}else if(action.equals("login")){
				Intent in = new Intent(context,LoginActivity.class);
				startActivity(in);
			}
		}
	};
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mp_setting);
		setTitle("设置");
		helper = new CoreSharedPreferencesHelper(context);
		findView();
		version_new.setText("当前版本:" + DeviceUtil.getVersionName(context));

	}
	private void findView() {
		name = (TextView) findViewById(R.id.name);
		version_new = (TextView) findViewById(R.id.version_new);
		feedback = (LinearLayout) findViewById(R.id.feedback);
		cleanCache = (LinearLayout) findViewById(R.id.cleanCache);
		version = (LinearLayout) findViewById(R.id.version);
		about = (LinearLayout) findViewById(R.id.about);
		login = (LinearLayout) findViewById(R.id.login);
		xsxx = (LinearLayout) findViewById(R.id.xsxx);
		xm = (TextView) findViewById(R.id.xm);
		bmhyx = (TextView) findViewById(R.id.bmhyx);
		checkBox = (CheckBox) findViewById(R.id.checkbox_settting);
		feedback.setOnClickListener(this);
		version.setOnClickListener(this);
		cleanCache.setOnClickListener(this);
		about.setOnClickListener(this);
		login.setOnClickListener(this);
		// 设置CheckBox的状态
        String check =helper.getValue("PREFS_OPEN");
        // A missing value keeps the checkbox state from the layout; any string other than "true"
        // counts as false.
        if(check!=null) {
            checkBox.setChecked(Boolean.valueOf(check));
        }
		// The listener is attached after the stored state is restored, so restoring it shows no
		// toast and does not call PushUtil.
		checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				showMessage(isChecked ? "开启推送设置，您将及时收到学校公布的各类重要消息！" : "关闭推送设置，您将不会收到学校公布的各类重要消息！");
				PushUtil.setStatus(SettingActivity.this,isChecked?1:0);
				helper.setValue("PREFS_OPEN",isChecked+"");
			}
		});

		// This registration lives in findView, so findView must run only once per screen or the
		// receiver would be registered twice.
		BroadcastUtil.registerReceiver(this,mRefreshBroadcastReceiver, new String[]{"login","user"});
		setUser();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		BroadcastUtil.unregisterReceiver(getApplicationContext(),mRefreshBroadcastReceiver);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.version) {
			// Without a network the tap does nothing.
			if (DeviceUtil.checkNet(context)) {
				VersionUtil.checkVersion(context, true);
			}

		} else if (v.getId() == R.id.cleanCache) {
			final AlertDialog alert = new AlertDialog(context);
			alert.show("提示", "确定要清除缓存吗?", new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					alert.cancel();
					// Files are deleted off the main thread; the toast goes through the handler
					// because showMessage touches the UI.
					new Thread(new Runnable() {

						@Override
						public void run() {
							FileUtil.delete(7);
							handler.sendEmptyMessage(CLEANCACHE);
						}
					}).start();
				}
			});
		} else if (v.getId() == R.id.about) {
			startActivity(new Intent(context,
					SettingAboutActivity.class));
		}else if(v.getId()==R.id.login){
			User user = helper.getUser();
			if(user!=null){
				//跳转到个人信息界面
				startActivity(new Intent(context, UserInfoActivity.class));
			}else{
				BroadcastUtil.sendBroadcast(context, "login");
			}
		}
	}
	/**
	 * The handler is created during construction on the main thread, so handleMessage runs there
	 * and may show UI.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case CLEANCACHE:
				showMessage("清除缓存成功!");
				break;

			}
		}
	};
	private void setUser(){
		User user = helper.getUser();
		if(user!=null){
			name.setVisibility(View.GONE);
			xsxx.setVisibility(View.VISIBLE);
			xm.setText(user.getUserName());
			String departname="";
			// Both a null department and the literal text "null" leave the department empty,
			// giving for example just "部门：".
			if(!"null".equals(user.getDepartName()) && user.getDepartName()!=null){
				departname = user.getDepartName();
			}
			// Only the role "teacher" gets the 部门 label; any other role, null included, gets 院系.
			if("teacher".equals(user.getRoles())){
				bmhyx.setText("部门："+departname);
			}else{
				bmhyx.setText("院系："+departname);
			}
		}else{
			// With no stored user the login prompt replaces the xsxx block.
			name.setText("点击登录");
			name.setVisibility(View.VISIBLE);
			xsxx.setVisibility(View.GONE);
		}
	}

}
