/*
 * Runs the startup screen: it sets up analytics, then checks for a newer app version before moving
 * on. With a network it queries Bmob for the newest T_VERSION row of this package whose ROW_CODE
 * is above the installed version code. If one is found, a dialog offers a download page or a way
 * to continue; no match, a query error or no network all go straight to the main screen. Every
 * path ends by finishing this activity, and the back key shows an exit dialog instead of closing
 * it.
 */
package com.dk.mp.core.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;

import cn.bmob.v3.Bmob;
import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.listener.FindListener;
import cn.jpush.android.api.JPushInterface;

import com.dk.mp.core.R;
import com.dk.mp.core.activity.dialog.AlertDialog;
import com.dk.mp.core.activity.main.MainActivity;
import com.dk.mp.core.entity.T_VERSION;
import com.dk.mp.core.sqlite.CoreSharedPreferencesHelper;
import com.dk.mp.core.util.DeviceUtil;
import com.dk.mp.core.util.Logger;
import com.dk.mp.core.util.StringUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * 启动页
 */
public class SplashActivity extends MyActivity {
	public static String T_VERSION = "T_VERSION";
	/**版本号*/
	public static final String ROW_CODE="ROW_CODE";
	/**包名*/
	public static final String PACKAGENAME="PACKAGENAME";
	private Context context = this;
	private CoreSharedPreferencesHelper helper;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// A window feature must be requested before any content view is set, so this call comes
		// before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mp_splash);
		helper = new CoreSharedPreferencesHelper(context);
		MobclickAgent.openActivityDurationTrack(false);
		MobclickAgent.updateOnlineConfig(getApplicationContext());
		checkVersion();
	}

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so the splash is not closed before the exit dialog
        // is answered.
        if(keyCode == KeyEvent.KEYCODE_BACK ){
            AlertDialog alertDialog = new AlertDialog(context);
            alertDialog.exitApp();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
	protected void onPause() {
		super.onPause();
		JPushInterface.onPause(context);
		MobclickAgent.onPause(getApplicationContext());
	}
	@Override
	protected void onResume() {
		super.onResume();
		JPushInterface.onResume(context);
		MobclickAgent.onResume(getApplicationContext());
	}

	/**
	 * 检查版本
	 */
	private void checkVersion(){
		if (DeviceUtil.checkNet(context)) {
			// Bmob is initialized only when a network exists, just before the query that needs it.
			Bmob.initialize(context, context.getString(R.string.bmob_appid));
			BmobQuery<T_VERSION> bq = new BmobQuery<>();
			// Only rows newer than the installed build match, e.g. with code 12 installed, rows 13
			// and 15 qualify.
			bq.addWhereGreaterThan(ROW_CODE, DeviceUtil.getVersionCode(context));
			bq.addWhereEqualTo(PACKAGENAME, DeviceUtil.getPackage(context));
			Logger.info(" checkVersion now code:" + DeviceUtil.getVersionCode(context));
			// Sorting by ROW_CODE descending with a limit of one keeps only the newest, so from 13
			// and 15 it returns 15.
			bq.order("-" + ROW_CODE);
			bq.setLimit(1);
			bq.findObjects(context, new FindListener<T_VERSION>() {
				@Override
				public void onSuccess(List<T_VERSION> bmobObjectLists) {
					if (bmobObjectLists.size() > 0) {
						final T_VERSION v = bmobObjectLists.get(0);
						final AlertDialog alert = new AlertDialog(context);
						String content = v.getROW_INFO();
						// ROW_INFO may contain HTML, which fromHtml turns into plain text; an
						// empty value gets a fixed placeholder.
						if(StringUtils.isNotEmpty(content)){
							content = Html.fromHtml(content).toString();
						}else{
							content = "暂无更新信息";
						}
						alert.show("发现新版本(" + v.getROW_NAME() + ")", content, "去下载", new View.OnClickListener() {
							@Override
							public void onClick(View view) {
								alert.cancel();
                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                // The download page is chosen by this app's package name and
                                // opened in the browser, and the splash is then closed without
                                // going to the main screen.
                                String url = "http://a.app.qq.com/o/simple.jsp?pkgname=" + DeviceUtil.getPackage(context);
                                intent.setData(Uri.parse(url));
                                startActivity(intent);
                                finish();
							}
						}, new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								alert.cancel();
								// Dismissing the update offer lets startup go on as if there were
								// no update.
								toMainPage();
							}
						});
					}else{
						toMainPage();
					}
				}
				@Override
				public void onError(int code, String msg) {
					// A failed query never blocks startup; it goes straight to the main screen.
					toMainPage();
				}
			});
		}else {
			toMainPage();
		}
	}

	/**
	 * 直接到 首页
	 */
	private void toMainPage(){
		Intent intent = new Intent(context, MainActivity.class);
		startActivity(intent);
		// finish removes the splash from the back stack, so back on the main screen does not
		// return here.
		finish();
	}
}
