/*
 * Shows a grid of menu entries fetched from the server. onCreate checks the network first. With no
 * network it shows the no-network state and sends no request. getList posts to the menu endpoint
 * with no form fields and parses the reply into OaItemEntity rows. It then picks one of three
 * outcomes: an error state, an empty state or a grid adapter. The progress dialog shown before the
 * post is hidden first in both callbacks, so it never outlives the request.
 */
package com.dk.mp.core.activity.main;

import android.os.Bundle;
import android.widget.GridView;

import com.dk.mp.apps.customoa.adapter.ManagerAdapter;
import com.dk.mp.apps.customoa.entity.OaItemEntity;
import com.dk.mp.core.R;
import com.dk.mp.core.activity.MyActivity;
import com.dk.mp.core.util.DeviceUtil;
import com.dk.mp.core.util.http.HttpAnalysisUtils;
import com.dk.mp.core.util.http.HttpClientUtil;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.List;

/**
 * The main page: a grid of the app entries that the server lists.
 */
public class MainActivity extends MyActivity {

	private GridView gridView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mp_main);
		setTitle(getString(R.string.app_name));
		gridView = (GridView) findViewById(R.id.gridview);
		if (DeviceUtil.checkNet2(this)) {
			getList();
		} else {
			setNoWorkNet();
		}
	}

	@Override
	public void getList() {
		showProgressDialog();
		HttpClientUtil.post("apps/oa/getMenuList", null, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				hideProgressDialog();
				// A null list is treated as an error and an empty list as no data, so the two
				// cases lead to different screens.
				List<OaItemEntity> list = HttpAnalysisUtils.getList(responseInfo, OaItemEntity.class);
				if (list == null) {
					setErrorDate(null);
				} else if (list.isEmpty()) {
					setNoDate(null);
				} else {
					gridView.setAdapter(new ManagerAdapter(list, MainActivity.this));
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				hideProgressDialog();
				setErrorDate(null);
			}
		});
	}
}
