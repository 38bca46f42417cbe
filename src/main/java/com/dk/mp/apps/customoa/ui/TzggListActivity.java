/*
 * Shows the notice list from apps/oa/tzgglist as a paged pull-to-refresh list that starts loading
 * page 1 as soon as it is created. getList posts pageNo, parses the reply into pMsg and signals
 * mHander with -1, 0 or 1. The handler either swaps in a full empty or error view, or merges the
 * rows into list and shows or hides the load-more footer. Tapping the search bar opens
 * SearchActivity on the same endpoint with type tzgg, and tapping a row opens OAWebActivity on
 * that item's URL.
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

/**
 * 通知公告  详情页调用的此Activity
 * @model OA
 * @api 通知公告
 */
public class TzggListActivity extends MyActivity implements XListView.IXListViewListener, AdapterView.OnItemClickListener{

	private Context context = this;
	private XListView listView;
	private GzzdAdapter adapter;
	/**
	 * search_lin is the search bar; it is hidden together with the list whenever there is no data
	 * or an error.
	 */
	private LinearLayout zwsj,search_lin;
	
	private List<Gzzd> list = new ArrayList<Gzzd>();	//存放通知公告数据集合
	/**
	 * Written by the network callback and read by mHander case 1.
	 */
	PageMsg<Gzzd> pMsg;
	
	//分页
	private int pageNo = 1;
	private long countPage = 1;
	
	/** 数据显示handler */
	Handler mHander = new Handler(){
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// On any page, a page with no rows or an unparsable reply hides the list and the
			// search bar and shows a full-screen state, whatever pageNo is.
			case -1://没有数据
				hideProgressDialog();
				listView.setVisibility(View.GONE);
				search_lin.setVisibility(View.GONE);
				setNoDate(null);
				break;
			case 0://加载失败
				hideProgressDialog();
				listView.setVisibility(View.GONE);
				search_lin.setVisibility(View.GONE);
				setErrorDate(null);
				break;
			case 1:
				listView.setVisibility(View.VISIBLE);
				search_lin.setVisibility(View.VISIBLE);
				zwsj.setVisibility(View.GONE);
				List<Gzzd> temp = pMsg.getList();
				countPage = pMsg.getTotalPages();
				// Page 1 replaces the rows; later pages are appended to the same list the adapter
				// holds.
				if(pageNo == 1){
					list.clear();
				}
				list.addAll(temp);
				if(adapter == null){
					adapter = new GzzdAdapter(list,context,"tzgg");
					listView.setAdapter(adapter);
				}else{
					adapter.setmData(list);
					adapter.notifyDataSetChanged();
				}
				// Example: with totalPages 3 and pageNo 3 the footer is hidden; with pageNo 2 it
				// stays, so another load-more is possible.
				if(pageNo >= countPage){
					listView.hideFooter();
				}else{
					listView.showFooter();
				}
				hideProgressDialog();
				listView.stopRefresh();
				listView.stopLoadMore();	
				break;
			default:
				break;
			}
		};
	};
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.app_gzzd_list);
		setTitle(getIntent().getStringExtra("title"));
		initViews();
		// initViews must run first because onRefresh touches listView; this call starts the first
		// page-1 load.
		onRefresh();
	}
	
	/**
	 *findViewById 
	 */
	private void initViews(){
		zwsj = (LinearLayout)findViewById(R.id.zwsj);
		search_lin = (LinearLayout)findViewById(R.id.search_lin);
		listView= (XListView)findViewById(R.id.listView); 
		listView.setPullLoadEnable(true);
		listView.setOnItemClickListener(this);
		listView.setXListViewListener(this);
		
		search_lin.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context,SearchActivity.class);
				// The same path getList uses; SearchActivity adds its key parameter to the
				// request.
				intent.putExtra("url", "apps/oa/tzgglist");
				intent.putExtra("type","tzgg");
				intent.putExtra("title", getIntent().getStringExtra("title"));
				startActivity(intent);
			}
		});
	}
	

	/*ListView的item被点击后调用的方法
	 * @see android.widget.AdapterView.OnItemClickListener#onItemClick(android.widget.AdapterView, android.view.View, int, long)
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Rows are offset by one: position 1 maps to list index 0.
		Gzzd sswz = list.get(position - 1);
		Intent intent = new Intent(context, OAWebActivity.class);
		intent.putExtra("title", getIntent().getStringExtra("title"));
		// No token is added for notices; getUrl only prefixes rootUrl when the item URL is
		// relative.
		intent.putExtra("url",getUrl(context, sswz.getUrl()));
		startActivity(intent);
	}
	
	/** 刷新被调用的方法
	 * @see com.dk.mp.core.view.listview.XListView.IXListViewListener#onRefresh()
	 */
	@Override
	public void onRefresh() {
		pageNo = 1; // 恢复初始值
		// When offline, the list and footer are hidden and the no-network view replaces them
		// instead of a request.
		if (DeviceUtil.checkNet2(context)) {
			getList();
		} else {
			listView.hideFooter();
			listView.setVisibility(View.GONE);
			setNoWorkNet();
		}		
	}
	
	/** 加载更多被调用的方法
	 * @see com.dk.mp.core.view.listview.XListView.IXListViewListener#onLoadMore()
	 */
	@Override
	public void onLoadMore() {
		// pageNo is advanced only when the network check passes; otherwise no request is made and
		// the counter stays.
		if(DeviceUtil.checkNet(context)){
			pageNo++;
			getList();
		}		
	}

	/*
	 * @see com.dk.mp.core.activity.MyActivity#stopLoad()
	 */
	@Override
	public void stopLoad() {
		hideProgressDialog();
		listView.stopRefresh();
		listView.stopLoadMore();
	}
	
	/*
	 * @see com.dk.mp.core.activity.MyActivity#getList()
	 */
	@Override
	public void getList() {
		showProgressDialog();
		Map<String,String> map = new HashMap<String,String>();
		map.put("pageNo", pageNo+"");
		HttpClientUtil.post("apps/oa/tzgglist", map, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				pMsg = HttpUtils.getGzzds(responseInfo);
				// null means the body could not be parsed into a page; an empty list means this
				// page has no rows.
				if (pMsg == null) {
					mHander.sendEmptyMessage(0);
				} else if (pMsg.getList().size() <= 0) {
					mHander.sendEmptyMessage(-1);
				} else {
					mHander.sendEmptyMessage(1);
				}
				
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				hideProgressDialog();
				pageNo--; // the page that failed is asked for again on the next load
				listView.stopRefresh();
				listView.stopLoadMore();
				// A failed request hides the list and shows the error view on any page, not only
				// on page 1.
				listView.setVisibility(View.GONE);
				setErrorDate(null);
			}
		});		
	}
	
	/**
	 * 设置url
	 * @param context上下文
	 * @param url要添加的url路径
	 * @return添加rootUrl路径的URL
	 */
	private static String getUrl(Context context,String url){
		String u = "";
		if(!url.startsWith("http://") && !url.startsWith("https://")) {
			u = context.getResources().getString(R.string.rootUrl) + url;
		}else{
			u = url;
		}
		return u;
	}
}
