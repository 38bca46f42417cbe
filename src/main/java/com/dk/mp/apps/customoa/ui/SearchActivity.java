/*
 * Runs a keyword search against a list endpoint chosen by the launching screen and shows the
 * results as a paged pull-to-refresh list. The intent supplies the request path (url), the adapter
 * type (type), and the title and token used when a result is opened. A keyboard search resets
 * paging and calls getData, which checks the network and then calls query. query posts key and
 * pageNo, keeps the parsed page in pMsg and signals mHander with -1 (empty), 0 (unparsable) or 1
 * (data). The handler replaces or extends mList and shows or hides the load-more footer.
 */
package com.dk.mp.apps.customoa.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dk.mp.apps.customoa.R;
import com.dk.mp.apps.customoa.adapter.GzzdAdapter;
import com.dk.mp.apps.customoa.entity.Gzzd;
import com.dk.mp.core.entity.PageMsg;
import com.dk.mp.apps.customoa.http.HttpUtils;
import com.dk.mp.core.activity.MyActivity;
import com.dk.mp.core.util.DeviceUtil;
import com.dk.mp.core.util.Logger;
import com.dk.mp.core.util.StringUtils;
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
 * 搜索Activity   通知公告  值班安排  调用的此Activity
 * @model OA
 * @api 搜索
 */
public class SearchActivity extends MyActivity implements XListView.IXListViewListener, AdapterView.OnItemClickListener{

	private Context context = this;
	private EditText mKeywords;
	private XListView listView;
	private GzzdAdapter adapter;
	private LinearLayout zwsj;
	private TextView cancle;
	
	/**
	 * Both values are read from the intent in findView; mType is handed unchanged to GzzdAdapter,
	 * and mUrl is the path every query posts to.
	 */
	private String mUrl,mType;  //mUrl为请求路径 
	private List<Gzzd> mList = new ArrayList<Gzzd>();	//存放搜索结果数据集合
	/**
	 * The last parsed page, written by the network callback and read by mHander case 1; only the
	 * newest response is kept.
	 */
	PageMsg<Gzzd>pMsg;
	
	//分页参数
	private int pageNo = 1;
	/**
	 * The total page count reported by the server; it is compared with pageNo to decide whether
	 * more pages exist.
	 */
	private long countPage = 1;
	
	/** 数据显示handler */
	Handler mHander = new Handler(){
		// The msg.what codes come from query's onSuccess. On page 1 a bad outcome replaces the
		// list with a full empty or error view; on later pages it only shows a toast, so the rows
		// already loaded stay visible.
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case -1://没有数据
				stopLoad();
				if(pageNo == 1){
					listView.setVisibility(View.GONE);
					setNoDate(context.getString(R.string.search_nodata));
				}else{
					showMessage(context.getString(R.string.nodata));
				}
				break;
			case 0://加载失败
				stopLoad();
				if(pageNo == 1){
					listView.setVisibility(View.GONE);
					setErrorDate(null);
				}else{
					// Rolls back the page that could not be parsed so the next load-more asks for
					// it again, e.g. pageNo 3 fails and becomes 2, then onLoadMore raises it back
					// to 3.
					pageNo--;
					showMessage(context.getString(R.string.data_fail));
				}
				break;
			case 1:
				listView.setVisibility(View.VISIBLE);
				List<Gzzd> temp = pMsg.getList();
				countPage = pMsg.getTotalPages();
				// A new search or refresh starts at page 1, so the old rows are dropped; later
				// pages are appended.
				if(pageNo == 1){
					mList.clear();
				}
				mList.addAll(temp);
				// The adapter is built on the first data and reused afterwards, always over mList.
				if(adapter == null){
					adapter = new GzzdAdapter(mList,context,mType);
					listView.setAdapter(adapter);
				}else{
					adapter.setmData(mList);
					adapter.notifyDataSetChanged();
				}
				// Example: with totalPages 2 and pageNo 2 the footer is hidden, so no further
				// load-more is offered; with pageNo 1 it is shown.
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
		setContentView(R.layout.app_gzzd_search);
		findView();
	}
	
	/**
	 *findViewById 
	 */
	private void findView(){
		zwsj = (LinearLayout)findViewById(R.id.zwsj);
		
		mType = getIntent().getStringExtra("type");
		mUrl = getIntent().getStringExtra("url");
		
		mKeywords = (EditText)findViewById(R.id.search_Keywords);
		cancle = (TextView)findViewById(R.id.cancle_search);
		
		listView= (XListView)findViewById(R.id.listView); 
		listView.setPullLoadEnable(true);
		listView.setOnItemClickListener(this);
		listView.setXListViewListener(this);
		
		mKeywords.setHint("关键字搜索");
		mKeywords.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// A search runs only when the action arrives with a KeyEvent (IME_NULL or
				// IME_ACTION_SEARCH); a search action without an event only warns about an empty
				// keyword and otherwise does nothing.
				if ((actionId == EditorInfo.IME_NULL || actionId == EditorInfo.IME_ACTION_SEARCH) && event != null) {
					String keywords = mKeywords.getText().toString();
					Logger.info(keywords);
					hideSoftInput();
					if (StringUtils.isNotEmpty(keywords)) {
						// Clears the old results and restarts paging so that page 1 for the new
						// keyword replaces the list.
						mList.clear();
						pageNo = 1;
						getData();

					} else {
						showMessage("请输入关键字");
					}
				} else {
					if (actionId == EditorInfo.IME_ACTION_SEARCH && event == null) {
						String keywords = mKeywords.getText().toString();

						if (!StringUtils.isNotEmpty(keywords)) {
							hideSoftInput();
							showMessage("请输入关键字");
						}
					}
				}
				// Returning false leaves the action unconsumed, so the editor's default handling
				// still runs.
				return false;
			}
		});
		
		cancle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				back();
			}
		});
	}
	
	/**
	 * 隐藏软键盘
	 */
	public void hideSoftInput() {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
	}
	
	
	/**
	 * GET数据
	 */
	public void getData(){
		// When offline, page 1 shows the full no-network view, while later pages only show a toast
		// and keep the current rows.
		if(DeviceUtil.checkNet2(context)){
			query();
		}else{
			if(pageNo == 1){
				setNoWorkNet();
			}else{
				showMessage(context.getString(R.string.net_no2));
			}
		}
		
	}

	/**
	 * 搜索
	 */
	public void query(){
		showProgressDialog();
		Map<String,String>map = new HashMap<String, String>();
		// The keyword is read from the field again for every page rather than stored when the
		// search starts.
		map.put("key", mKeywords.getText().toString());
		map.put("pageNo", pageNo+"");
		HttpClientUtil.post(mUrl, map, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				pMsg = HttpUtils.getGzzds(responseInfo);
				// The empty-state layout is hidden on every successful response, before the
				// handler decides what to show.
				zwsj.setVisibility(View.GONE);
				// null means the body could not be parsed into a page; an empty list means nothing
				// matched on this page.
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
				setErrorDate(null);
			}
		});
	}
	

	/*ListView的item被点击后调用的方法
	 * @see android.widget.AdapterView.OnItemClickListener#onItemClick(android.widget.AdapterView, android.view.View, int, long)
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Rows are offset by one: position 1 maps to mList index 0, so position 0 is not a result
		// row.
		Gzzd sswz = mList.get(position - 1);
		Intent intent = new Intent(context, OAWebActivity.class);
		intent.putExtra("title", getIntent().getStringExtra("title"));
		// The token extra is appended as a query parameter, then getUrl adds rootUrl when the item
		// URL is relative.
		intent.putExtra("url",getUrl(context, sswz.getUrl()+"&token="+getIntent().getStringExtra("token")));
		startActivity(intent);
	}
	
	/** 刷新被调用的方法
	 * @see com.dk.mp.core.view.listview.XListView.IXListViewListener#onRefresh()
	 */
	@Override
	public void onRefresh() {
		pageNo = 1; // 恢复初始值
		// An offline refresh hides the list and footer and shows the no-network view instead of
		// calling getData.
		if (DeviceUtil.checkNet2(context)) {
			getData();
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
		// pageNo is advanced only when this check passes; otherwise nothing is requested and the
		// counter is unchanged.
		if(DeviceUtil.checkNet(context)){
			pageNo++;
			getData();
		}		
	}

	/**
	 * Required by MyActivity; this screen loads through getData instead.
	 */
	@Override
	public void getList() {}

	/*
	 * @see com.dk.mp.core.activity.MyActivity#stopLoad()
	 */
	@Override
	public void stopLoad() {
		hideProgressDialog();
		listView.stopRefresh();
		listView.stopLoadMore();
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
