/*
 * Shows the duty-schedule list from apps/oa/zbaplist with the same paged list flow as the notice
 * list, but every request carries a token built once in onCreate from the stored login. The token
 * sits in the list path's query string and is appended to each detail URL opened in OAWebActivity.
 * It is also passed to SearchActivity both inside its url and as the token extra, which that
 * screen appends to the results it opens. getList posts pageNo, keeps the parsed page in pMsg and
 * signals mHander, which shows an empty or error view or merges the rows into list and updates the
 * load-more footer.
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
import com.dk.mp.core.entity.LoginMsg;
import com.dk.mp.core.sqlite.CoreSharedPreferencesHelper;
import com.dk.mp.core.util.DeviceUtil;
import com.dk.mp.core.util.http.HttpClientUtil;
import com.dk.mp.core.util.security.Signature;
import com.dk.mp.core.view.listview.XListView;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 值班安排  详情页调用的此Activity
 * @model OA
 * @api 值班安排
 */
public class ZbapListActivity extends MyActivity implements XListView.IXListViewListener, AdapterView.OnItemClickListener{

	private Context context = this;
	private XListView listView;
	private GzzdAdapter adapter;
	private LinearLayout zwsj,search_lin;
	/**
	 * Set from helper in onCreate; it is null when no login is stored, and the token is then left
	 * as it is.
	 */
	private LoginMsg loginMsg;
	private	CoreSharedPreferencesHelper helper;
	private List<Gzzd> list = new ArrayList<Gzzd>();	//存放值班安排数据集合
	/**
	 * Written by the network callback and read by mHander case 1.
	 */
	PageMsg<Gzzd> pMsg;
	
	//分页
	private int pageNo = 1;
	private long countPage = 1;
	/**
	 * Empty until onCreate builds it; without a stored login it stays empty and is still sent with
	 * each request.
	 */
	private String token = "";
	/** 数据显示handler */
	Handler mHander = new Handler(){
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// On any page, no rows or an unparsable reply hides both the list and the search bar
			// and shows a full-screen state.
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
				// Page 1 replaces the rows; later pages are appended.
				if(pageNo == 1){
					list.clear();
				}
				list.addAll(temp);
				if(adapter == null){
					adapter = new GzzdAdapter(list,context,"zbap");
					listView.setAdapter(adapter);
				}else{
					adapter.setmData(list);
					adapter.notifyDataSetChanged();
				}
				// Example: with totalPages 2 and pageNo 2 the footer is hidden; with pageNo 1 it
				// is shown.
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
		helper = new CoreSharedPreferencesHelper(context);
		loginMsg = helper.getLoginMsg();
		// The token is computed once, before the first request, so the timestamp inside it is the
		// screen's creation time and every later page reuses the same token.
		if(loginMsg != null){
			// token = 签名(uid|签名(应用密钥)|时间戳) + "&uid=" + uid
			token = helper.getLoginMsg().getUid();
			// The uid ends up both inside the signed part and in plain text after "&uid=", so the
			// result has the form signature&uid=uid.
			token = Signature.encrypt(token+"|"+Signature.encrypt("YOUR_OA_APP_KEY") + "|"+ System.currentTimeMillis())+"&uid="+token;
		}
		
		initViews();
		// Must come after the token is built and initViews has run, because getList puts the token
		// in its path and onRefresh touches listView.
		onRefresh();
	}
	
	/**
	 * findViewById 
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
				// The token is put into the url and also sent on its own, because SearchActivity
				// appends the token extra to each result URL it opens.
				intent.putExtra("url", "apps/oa/zbaplist?token="+token);
				intent.putExtra("type","zbap");
				intent.putExtra("token",token);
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
		// The token is joined with "&", so it becomes one more query parameter after the item
		// URL's own; getUrl then prefixes rootUrl when the URL is relative.
		intent.putExtra("url",getUrl(context, sswz.getUrl()+"&token="+token));
		startActivity(intent);
	}
	
	/** 刷新被调用的方法
	 * @see com.dk.mp.core.view.listview.XListView.IXListViewListener#onRefresh()
	 */
	@Override
	public void onRefresh() {
		pageNo = 1; // 恢复初始值
		// When offline, the list and footer are hidden and the no-network view is shown instead of
		// a request.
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
		// pageNo is advanced only when the network check passes; otherwise nothing is requested.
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
		// pageNo travels in the form body, while the token is in the path's query string.
		HttpClientUtil.post("apps/oa/zbaplist?token="+token, map, new RequestCallBack<String>() {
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
				// A failed request hides the list and shows the error view on any page.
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
