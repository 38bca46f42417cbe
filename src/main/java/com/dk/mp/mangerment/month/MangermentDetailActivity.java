/*
 * Shows the events of one day. onCreate builds the title from the "rq" and "xqj" extras and then
 * initList posts the "zq_id" and "rq" extras to the event list endpoint. On success the parsed
 * rows are appended to list and message 0 goes to mHander, which binds the adapter or shows the
 * no-data view. A failed request hides the list and shows the error view straight from the
 * callback.
 */
package com.dk.mp.mangerment.month;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ListView;

import com.dk.mp.core.activity.MyActivity;
import com.dk.mp.core.util.http.HttpClientUtil;
import com.dk.mp.mangerment.R;
import com.dk.mp.mangerment.entity.MangermentDetail;
import com.dk.mp.core.util.http.HttpAnalysisUtils;
import com.dk.mp.mangerment.month.adapter.MangermentDetailAdapter;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MangermentDetailActivity extends MyActivity{
	/**
	 * Filled only by initList's success callback, which runs once per onCreate, so the list holds
	 * a single response.
	 */
	private List<MangermentDetail> list=new ArrayList<MangermentDetail>();
	private ListView sjList;
	private MangermentDetailAdapter adapter;
	
	/**
	 * Created without a Looper argument, so it runs on the thread that builds the activity.
	 */
	private Handler mHander=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				// An empty response hides the list and shows the no-data view rather than binding
				// an empty adapter.
				if(list.size()>0){
					adapter=new MangermentDetailAdapter(MangermentDetailActivity.this,list);
					sjList.setAdapter(adapter);
					hideProgressDialog();
				}else{
					sjList.setVisibility(View.GONE);
					hideProgressDialog();
					setNoDate(null);
				}
				break;
			default:
				break;
			}
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_mangerment_detail);
		setTitle(getIntent().getStringExtra("rq")+" "+getIntent().getStringExtra("xqj"));
		initView();
		initList();
	}
	
	private void initView() {
		sjList=(ListView) findViewById(R.id.sjList);
	}
	
	private void initList() {
		showProgressDialog();
		Map<String, String> map = new HashMap<String, String>();
		map.put("zq_id", getIntent().getStringExtra("zq_id"));
		map.put("rq", getIntent().getStringExtra("rq"));
		HttpClientUtil.post("apps/slgl/getEventList", map,new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				// The network callback only appends rows and signals; all view work waits for the
				// handler.
				List<MangermentDetail> nlist = HttpAnalysisUtils.getList(arg0, MangermentDetail.class);
				list.addAll(nlist);
				mHander.sendEmptyMessage(0);
			}
			@Override
			public void onFailure(HttpException arg0, String arg1) {
				sjList.setVisibility(View.GONE);
				hideProgressDialog();
				setErrorDate(null);
			}
		});
	}
}
