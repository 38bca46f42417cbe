/*
 * Checks for updates against the Bmob T_VERSION table. It asks for rows of this package whose code
 * is above the installed version code and keeps one. A hit opens a dialog with the version name,
 * the notes and a button that opens a download page. With no hit, or on an error, toasts appear
 * only when showMessage is true, so a background check stays silent.
 */
package com.dk.mp.core.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Html;
import android.view.View;
import android.widget.Toast;

import cn.bmob.v3.Bmob;
import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.listener.FindListener;

import com.dk.mp.core.R;
import com.dk.mp.core.activity.SplashActivity;
import com.dk.mp.core.activity.dialog.AlertDialog;
import com.dk.mp.core.entity.T_VERSION;

import java.util.List;

public class VersionUtil {

	/**
	 * Looks for a newer version of this package, as the splash does, and offers its download;
	 * with showMessage a toast tells that there is none or that the check failed.
	 */
	public static void checkVersion(final Context context, final boolean showMessage) {
		Bmob.initialize(context, context.getString(R.string.bmob_appid));
		BmobQuery<T_VERSION> bq = new BmobQuery<>();
		bq.addWhereGreaterThan(SplashActivity.ROW_CODE, DeviceUtil.getVersionCode(context));
		bq.addWhereEqualTo(SplashActivity.PACKAGENAME, DeviceUtil.getPackage(context));
		// The minus sign sorts in descending order, so with the limit of one the row returned has
		// the highest code.
		bq.order("-" + SplashActivity.ROW_CODE);
		bq.setLimit(1);
		bq.findObjects(context, new FindListener<T_VERSION>() {
			@Override
			public void onSuccess(List<T_VERSION> list) {
				if (list.size() > 0) {
					T_VERSION v = list.get(0);
					// HTML in the notes is reduced to plain text; empty notes get a fixed fallback
					// text.
					String content = StringUtils.isNotEmpty(v.getROW_INFO())
							? Html.fromHtml(v.getROW_INFO()).toString() : "暂无更新信息";
					final AlertDialog alert = new AlertDialog(context);
					alert.show("发现新版本(" + v.getROW_NAME() + ")", content, new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							alert.cancel();
							context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(
									"http://a.app.qq.com/o/simple.jsp?pkgname=" + DeviceUtil.getPackage(context))));
						}
					});
				} else if (showMessage) {
					Toast.makeText(context, R.string.version_newest, Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void onError(int code, String msg) {
				if (showMessage) {
					Toast.makeText(context, R.string.version_fail, Toast.LENGTH_SHORT).show();
				}
			}
		});
	}
}
