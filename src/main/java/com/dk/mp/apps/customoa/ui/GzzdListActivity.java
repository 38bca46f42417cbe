/*
 * Shows a paged list fetched by posting pageNo to apps/oa/getGzzdList. The network callback parses
 * the response into pMsg and sends what 0 (parse failed), -1 (empty page) or 1 (data) to mHander,
 * which updates the views on the main thread. Pull-to-refresh resets pageNo to 1 and load-more
 * increments it, and page 1 replaces the accumulated list while later pages are appended. Tapping
 * a row opens its URL in OAWebActivity, and the search row opens SearchActivity on the same
 * endpoint.
 */
package com.dk.mp.apps.customoa.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.dk.mp.apps.customoa.R;
import com.dk.mp.apps.customoa.adapter.GzzdAdapter;
import com.dk.mp.apps.customoa.entity.Gzzd;
import com.dk.mp.core.entity.PageMsg;
import com.dk.mp.apps.customoa.http.HttpUtils;
import com.dk.mp.core.activity.MyActivity;
import com.dk.mp.core.util.DeviceUtil;
import com.dk.mp.core.util.http.HttpClientUtil;
import com.dk.mp.core.view.listview.XListView;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GzzdListActivity extends MyActivity implements XListView.IXListViewListener,AdapterView.OnItemClickListener{
	
	private Context context = this;
	private GzzdAdapter adapter;
	private LinearLayout zwsj,search_lin;
	private List<Gzzd> list = new ArrayList<Gzzd>();
	/**
	 * Written by the request callback and read by mHander, so each what-1 message expects the most
	 * recent parsed page here.
	 */
	PageMsg<Gzzd> pMsg;
	private XListView listView;
	private int pageNo = 1;
	/**
	 * Total page count from the last response; it decides whether the load-more footer is shown.
	 */
	private long countPage = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.app_gzzd_list);
		setTitle(getIntent().getStringExtra("title"));
		initViews();
		// The first page loads through the same path as pull-to-refresh.
		onRefresh();
	}
	
	private void initViews(){
		zwsj = (LinearLayout) findViewById(R.id.zwsj);
		search_lin = (LinearLayout) findViewById(R.id.search_lin);
		listView = (XListView) findViewById(R.id.listView);
		listView.setPullLoadEnable(true);
		listView.setOnItemClickListener(this);
		listView.setXListViewListener(this);
		search_lin.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context,SearchActivity.class);
				intent.putExtra("url", "apps/oa/getGzzdList");
				intent.putExtra("type", "gzzd");
				intent.putExtra("title", getIntent().getStringExtra("title"));
				startActivity(intent);
			}
		});
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		// Row positions run one ahead of the list, so position 1 maps to list index 0.
		Gzzd sswz = list.get(position-1);
		Intent intent = new Intent(context,OAWebActivity.class);
		intent.putExtra("title", getIntent().getStringExtra("title"));
		intent.putExtra("url", getUrl(context,sswz.getUrl()));
		startActivity(intent);
	}

	@Override
	public void onRefresh() {
		pageNo = 1;
		if(DeviceUtil.checkNet2(context)){
			zwsj.setVisibility(View.GONE);
			getList();
		}else{
			listView.hideFooter();
			listView.setVisibility(View.GONE);
			setNoWorkNet();
		}
	}

	@Override
	public void onLoadMore() {
		if(DeviceUtil.checkNet(context)){
			// The page number goes up before the request is sent.
			pageNo ++;
			getList();
		}
	}

	@Override
	public void stopLoad() {
		hideProgressDialog();
		listView.stopRefresh();
		listView.stopLoadMore();
	}

	@Override
	public void getList() {
		showProgressDialog();
		Map<String, String> map = new HashMap<String, String>();
		map.put("pageNo", pageNo+"");
		HttpClientUtil.post("apps/oa/getGzzdList", map, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				pMsg = HttpUtils.getGzzds(responseInfo);
				// A null parse result means an error; an empty list shows the no-data view
				// instead.
				if (pMsg == null) {
					mHander.sendEmptyMessage(0);
				} else {
					if (pMsg.getList().size() <= 0) {
						mHander.sendEmptyMessage(-1);
					} else {
						mHander.sendEmptyMessage(1);
					}
				}
			}
			@Override
			public void onFailure(HttpException error, String msg) {
				hideProgressDialog();
				pageNo--; // the page that failed is asked for again on the next load
				listView.stopRefresh();
				listView.stopLoadMore();
				listView.setVisibility(View.GONE);
				setErrorDate(null);
			}
		});
	}
	
	Handler mHander = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch(msg.what){
				case 1:
					zwsj.setVisibility(View.GONE);
					listView.setVisibility(View.VISIBLE);
					search_lin.setVisibility(View.VISIBLE);
					List<Gzzd> temp = pMsg.getList();
					countPage = pMsg.getTotalPages();
					// Only a refresh (page 1) drops the rows already loaded.
					if(pageNo == 1) list.clear();
					list.addAll(temp);
					if(adapter==null){
						adapter = new GzzdAdapter(list, context,"gzzd");
						listView.setAdapter(adapter);
					}else{
						adapter.setmData(list);
						adapter.notifyDataSetChanged();
					}
					// For example, pageNo 3 with 3 total pages hides the footer, and pageNo 2 of 3
					// shows it.
					if(pageNo >= countPage){
						listView.hideFooter();
					}else{
						listView.showFooter();
					}
					hideProgressDialog();
					listView.stopRefresh();
					listView.stopLoadMore();
					break;
				case 0:
					hideProgressDialog();
					listView.setVisibility(View.GONE);
					search_lin.setVisibility(View.GONE);
					setErrorDate(null);
					break;
				case -1:
					hideProgressDialog();
					listView.setVisibility(View.GONE);
					search_lin.setVisibility(View.GONE);
					setNoDate(null);
					break;
			}
		}
	};
	
	private static String getUrl(Context context,String url) {
		// Relative paths get the rootUrl string resource put in front, so "a/b.html" becomes
		// rootUrl followed by "a/b.html". Absolute http or https URLs pass through unchanged.
		if (!url.startsWith("http://") && !url.startsWith("https://")) {
			return context.getResources().getString(R.string.rootUrl)+url;
		}
		return url;
	}
	
}
