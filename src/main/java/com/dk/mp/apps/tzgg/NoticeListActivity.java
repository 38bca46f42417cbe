/*
 * Shows a paged notice list that loads from the network and falls back to a local cache offline.
 * pageNo is the shared state: onRefresh resets it to 1, onLoadMore raises it, and getList posts it
 * to apps/notice/getList, with the reply parsed by NoticeHttpUtil. Page 1 replaces the list and is
 * written to NoticeDBHelper; later pages are appended. Tapping a row opens the notice in
 * HttpWebActivity.
 */
package com.dk.mp.apps.tzgg;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.dk.mp.apps.tzgg.adapter.NoticeAdapter;
import com.dk.mp.apps.tzgg.db.NoticeDBHelper;
import com.dk.mp.apps.tzgg.entity.Notice;
import com.dk.mp.apps.tzgg.http.NoticeHttpUtil;
import com.dk.mp.core.activity.HttpWebActivity;
import com.dk.mp.core.activity.MyActivity;
import com.dk.mp.core.activity.dialog.MsgDialog;
import com.dk.mp.core.entity.PageMsg;
import com.dk.mp.core.util.DeviceUtil;
import com.dk.mp.core.util.StringUtils;
import com.dk.mp.core.util.http.HttpClientUtil;
import com.dk.mp.core.view.listview.XListView;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NoticeListActivity extends MyActivity implements XListView.IXListViewListener,AdapterView.OnItemClickListener{
	private Context context=this;
	private XListView listView;
	private NoticeAdapter adapter;
	private List<Notice> list;
	/**
	 * Page being requested, starting at 1; totalPages comes from each reply and decides whether
	 * the load-more footer shows.
	 */
	private int pageNo=1;
	private long totalPages=1;
	private PageMsg pageMsg;
	
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.app_notice);
		setTitle("通知公告");
		initViews();
		
		getList();

	}

	private void initViews(){
		//通知公告列表
		listView=(XListView) findViewById(R.id.listView);
		listView.setPullLoadEnable(true);
		listView.setOnItemClickListener(this);
		listView.setXListViewListener(this);
	}
	
	@Override
	public void onRefresh(){
		pageNo = 1;
		getList();
	}
	
	@Override
	public void onLoadMore(){
		pageNo++;
		getList();
	}
	
	@Override
	public void stopLoad(){
		hideProgressDialog();
		listView.stopRefresh();
		listView.stopLoadMore();
	}
	
	/**
	 * 列表点击操作
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The row position is one ahead of the list index here, so position 1 reads list.get(0).
		Notice notice = list.get(position - 1);
		//跳转至前往通知界面
		Intent intent = new Intent(context, HttpWebActivity.class);
		intent.putExtra("title", "通知公告");

		// Content starting with http is used as a full URL; anything else, such as a relative
		// path, is prefixed with the rootUrl string resource.
		if(StringUtils.isNotEmpty(notice.getContent()) && notice.getContent().startsWith("http")){
			intent.putExtra("url", notice.getContent());
		}else{
			intent.putExtra("url", getString(R.string.rootUrl) + notice.getContent());
		}
			
			startActivity(intent);
		
	}
	
	@Override
	public void getList(){
		if(DeviceUtil.checkNet2(context)){
			showProgressDialog();
			Map<String,String> map=new HashMap<String, String>();
			map.put("pageNo",String.valueOf(pageNo));
			HttpClientUtil.post("apps/notice/getList", map, new RequestCallBack<String>() {

				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					
					pageMsg=NoticeHttpUtil.getNoticeList(responseInfo);
					List<Notice>temp=pageMsg.getList();
					totalPages=pageMsg.getTotalPages();
					
					// Only a first page is cached, and an empty first page shows the no-data view.
					if(pageNo == 1){
						if(temp.size() > 0){
							//获取列表信息后刷新数据库
							NoticeDBHelper helper = new NoticeDBHelper(context);
							helper.insertNotice(temp);
						}else{
							setNoDate(null);
						}
					}

					// Later pages are appended to the list built from page 1, so page 1 must have
					// loaded first.
					if (pageNo==1) {
						list = temp;
					}else {
						list.addAll(temp);
					}
					
					// The adapter is created once, then reused with its list swapped and a change
					// notification.
					if (adapter == null) {
						adapter = new NoticeAdapter(context, list);
						listView.setAdapter(adapter);
					} else {
						adapter.setList(list);
						adapter.notifyDataSetChanged();
					}
					
					// With pageNo 3 and totalPages 3 nothing is left to load, so the footer is
					// hidden.
					if(pageNo >= totalPages){
						listView.hideFooter();
					}else{
						listView.showFooter();
					}
					
					hideProgressDialog();
					listView.stopRefresh();
					listView.stopLoadMore();
				}

				@Override
				public void onFailure(HttpException error, String msg) {
					pageNo--; // the page that failed is asked for again on the next load
					showMessage(getString(R.string.server_failure));
					hideProgressDialog();
					listView.stopRefresh();
					listView.stopLoadMore();
				}
			});
		}else{
			//无网操作
			NoticeDBHelper helper=new NoticeDBHelper(context);
			// Offline, cached notices get a fresh adapter, a no-network notice and no footer,
			// since paging needs the server; an empty cache shows the no-network view.
			list=helper.getNoticeList();
			if(null != list && list.size()>0){
				adapter=new NoticeAdapter(context, list);
				listView.setAdapter(adapter);
				
				MsgDialog.show(context, context.getString(R.string.net_no2));
				listView.hideFooter();
			}else{
				setNoWorkNet();
			}
		}
	}
}
