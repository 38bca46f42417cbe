/*
 * Loads the xq list from apps/slgl/getXqList, turns it into Common items for a picker, and takes
 * the entry flagged by getSfdq as the current one. For that entry it requests the pending count
 * (apps/xslsh/getCount) and the week list (apps/xslsh/getWeekList), and the week list fills a
 * ListView through ZxslAdapter. Picking another entry in EventPickActivity, or receiving the
 * ACTION_REFRESH broadcast, repeats the count and week requests for the chosen xq_id. Network
 * callbacks hand work to the handler: message 0 builds the picker data and message 1 binds the
 * list. The zwsj_c panel shows the empty, error and no-network states.
 */
package com.dk.mp.mangerment.week;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dk.mp.core.activity.MyActivity;
import com.dk.mp.core.util.BroadcastUtil;
import com.dk.mp.core.util.DeviceUtil;
import com.dk.mp.core.util.http.HttpClientUtil;
import com.dk.mp.mangerment.EventPickActivity;
import com.dk.mp.mangerment.R;
import com.dk.mp.mangerment.entity.Common;
import com.dk.mp.mangerment.entity.WeekList;
import com.dk.mp.mangerment.entity.XqListEntity;
import com.dk.mp.core.util.http.HttpAnalysisUtils;
import com.dk.mp.mangerment.week.adapter.ZxslAdapter;
import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Describe:周校历审核管理
 */
public class ZxslManagerActivity extends MyActivity {

    /**
     * Shows the data string returned by apps/xslsh/getCount; it keeps its previous text when the
     * reply code is not 200 or the request fails.
     */
    private TextView dbcounts;
    private RelativeLayout select_semester;
    /**
     * Raw entries from initXqList, cleared and refilled on each successful reply and read only by
     * handler message 0.
     */
    List<XqListEntity> xqList = new ArrayList<XqListEntity>();// 全部学期集合
    /**
     * Picker copy of xqList, passed to EventPickActivity as the "data" extra; it is empty until
     * handler message 0 has run, so a tap before that sends an empty list.
     */
    List<Common> xqPick = new ArrayList<Common>();// 全部学期集合
    /**
     * Week rows for the current xq_id; getWeeks clears it before each request and refills it from
     * the reply, and handler message 1 hands it to the adapter.
     */
    List<WeekList> mData = new ArrayList<WeekList>();
    private ListView mylistview;
    private TextView xq;
    private ZxslAdapter adapter;
    /**
     * Copied into every WeekList row through setXqname; set by handler message 0 or by a picker
     * result whose name is not null.
     */
    private String xqname = "";
    /**
     * Id reused by the refresh receiver; it comes from the flagged entry or from the picker
     * result, and stays empty if no entry is flagged.
     */
    private String xq_id = "";
    private String mTitle = "";
    private LinearLayout zwsj_c;
    private ImageView zwsj_icon_c;
    private TextView zwsj_text_c;
    /**
     * ZxslWeekActivity broadcasts this action after a successful review, and the receiver at the
     * end of this class reloads on it.
     */
    public static final String ACTION_REFRESH = "com.zxsl.action.refresh";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_zxsl_list);
        mTitle = getIntent().getStringExtra("title");
        setTitle(mTitle);
        findView();
        // Without network the xq list is never requested, so xqPick stays empty and only the
        // no-network view is shown.
        if (DeviceUtil.checkNet2(this)) {
            initXqList();
        }else {
            setNoWorkNet();
        }
    }

    private void findView() {
        dbcounts = (TextView) findViewById(R.id.dbcounts);
        select_semester = (RelativeLayout) findViewById(R.id.select_semester);
        xq = (TextView) findViewById(R.id.xq);
        mylistview = (ListView) findViewById(R.id.mylistview);
        zwsj_c = (LinearLayout) findViewById(R.id.zwsj_c);
        zwsj_icon_c = (ImageView) findViewById(R.id.zwsj_icon_c);
        zwsj_text_c = (TextView) findViewById(R.id.zwsj_text_c);
        select_semester.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabled for 3000 ms so repeated taps cannot launch several pickers; the delayed
                // runnable re-enables it whether or not the picker has returned.
                select_semester.setEnabled(false);
                Intent i = new Intent(ZxslManagerActivity.this,
                        EventPickActivity.class);
                Bundle b = new Bundle();
                // The cast works because xqPick is an ArrayList, which implements Serializable.
                b.putSerializable("data", (Serializable) xqPick);
                i.putExtras(b);
                // Request code 1 is the case handled in onActivityResult.
                startActivityForResult(i, 1);
                overridePendingTransition(R.anim.push_up_in, 0);
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        select_semester.setEnabled(true);
                    }
                }, 3000);
            }
        });

        // Registered here and unregistered in onDestroy, so the receiver lives exactly as long as
        // the activity.
        BroadcastUtil.registerReceiver(this, receiver, ACTION_REFRESH);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BroadcastUtil.unregisterReceiver(this, receiver);
    }

    /**
     * 初始化学期集合数据
     */
    private void initXqList() {
        showProgressDialog();
        HttpClientUtil.post("apps/slgl/getXqList", null,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        hideProgressDialog();
                        // Cleared first so that a repeated call does not append duplicates.
                        xqList.clear();
                        xqList.addAll(HttpAnalysisUtils.getList(responseInfo, XqListEntity.class));
                        // A non-empty list is processed on the handler; an empty one shows
                        // setNoDate and starts no count or week request.
                        if (xqList != null && xqList.size() > 0) {
                            handler.sendEmptyMessage(0);
                        } else {
                            hideProgressDialog();
                            setNoDate(null);
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        hideProgressDialog();
                        setErrorDate(null);
                    }
                });
    }

    /**
     * 处理学期List
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:
                if (resultCode == RESULT_OK) {
                    // A null name keeps the previous label and xqname, but xq_id is overwritten
                    // with id either way.
                    final String name = data.getStringExtra("name");
                    final String id = data.getStringExtra("id");
                    xq_id = id;
                    if (name != null) {
                        xqname = name;
                        xq.setText(name);
                    }
                    // Hides any earlier empty or error message before the new requests report
                    // their own state.
                    zwsj_c.setVisibility(View.GONE);
                    if (DeviceUtil.checkNet2(this)) {
                        //统计待办事宜
                        getDbCounts(id);
                        getWeeks(id);
                    } else {
                        noNet();
                    }
                }
                break;
        }
    }


    /**
     * Posts xq_id and parses the reply's data array with Gson into WeekList rows, stamping each
     * with the current xqname. Code 200 with rows posts handler message 1. Code 200 with no rows
     * shows noData. Any other code, a parse exception or a network failure shows errorData. For
     * example, a data array of two objects gives mData a size of 2 and then message 1.
     */
    private void getWeeks(String id) {
        showProgressDialog();
        mData.clear();
        Map<String, String> params = new HashMap<String, String>();
        params.put("xq_id", id);
        HttpClientUtil.post("apps/xslsh/getWeekList", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                hideProgressDialog();
                try {
                    JSONObject json = HttpClientUtil.getJSONObject(responseInfo);
                    if (json != null && json.getInt("code") == 200) {
                        JSONArray array = json.getJSONArray("data");
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject jsonO = array.getJSONObject(i);
                            WeekList wl = new Gson().fromJson(jsonO.toString(), WeekList.class);
                            wl.setXqname(xqname);
                            mData.add(wl);
                        }
                        if (mData.size() > 0) {
                            hideProgressDialog();
                            handler.sendEmptyMessage(1);
                        } else {
                            noData();
                        }

                    } else {
                        errorData();
                    }
                } catch (Exception e) {
                    hideProgressDialog();
                    e.printStackTrace();
                    errorData();
                }

            }

            @Override
            public void onFailure(HttpException e, String s) {
                hideProgressDialog();
                errorData();
            }
        });
    }

    /**
     * Runs alongside getWeeks and opens no dialog of its own. It calls hideProgressDialog on every
     * outcome. Failures and non-200 codes update nothing and show no message.
     */
    private void getDbCounts(String id) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("xq_id", id);
        HttpClientUtil.post("apps/xslsh/getCount", params,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        hideProgressDialog();
                        try {
                            JSONObject json = HttpClientUtil.getJSONObject(responseInfo);
                            if (json != null) {
                                if (json.getInt("code") == 200) {
                                    dbcounts.setText(json.getString("data"));
                                }
                            }
                        } catch (Exception e) {
                            hideProgressDialog();
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        hideProgressDialog();
                    }
                });
    }


    /**
     * 设置全部学期Item数据，设置当前学期
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Message 0 converts xqList into picker items and selects the flagged entry; message 1
            // binds mData to the list.
            switch (msg.what) {
                case 0:
                    xqPick.clear();
                    String xqid = "";
                    for (XqListEntity x : xqList) {
                        Common c = new Common();
                        c.setId(x.getXqb_id());
                        c.setName(x.getXq_mc());
                        c.setSfdq(x.getSfdq());
                        xqPick.add(c);
                        // If several entries are flagged, the last one wins; if none is flagged,
                        // xqid stays empty and both requests are still sent with an empty id.
                        if (x.getSfdq()) {
                            xqid = x.getXqb_id();
                            xqname = x.getXq_mc();
                            xq.setText(x.getXq_mc());
                        }
                    }
                    xq_id = xqid;
                    getDbCounts(xqid);
                    getWeeks(xqid);
                    break;
                case 1: {
                    // The adapter is built once, and later loads reuse it through setList and
                    // notifyDataSetChanged.
                    if (adapter == null) {
                        adapter = new ZxslAdapter(ZxslManagerActivity.this, mData, mTitle);
                        mylistview.setAdapter(adapter);
                    } else {
                        adapter.setList(mData);
                        adapter.notifyDataSetChanged();
                    }
                    break;
                }
            }
        }
    };

    /**
     * noData, errorData and noNet share the single zwsj_c panel and only swap its icon and text;
     * callers hide it with GONE before the next load.
     */
    private void noData() {
        zwsj_c.setVisibility(View.VISIBLE);
        zwsj_icon_c.setImageResource(R.drawable.nodata);
        zwsj_text_c.setText(getReString(R.string.nodata));
    }

    private void errorData() {
        zwsj_c.setVisibility(View.VISIBLE);
        zwsj_icon_c.setImageResource(R.drawable.data_fail);
        zwsj_text_c.setText(getReString(R.string.data_fail));
    }

    private void noNet() {
        zwsj_c.setVisibility(View.VISIBLE);
        zwsj_icon_c.setImageResource(R.drawable.net_fail);
        zwsj_text_c.setText(getReString(R.string.net_no));
    }


    // 审核后刷新待办数和周列表
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent i) {
            // Reloads the count and the weeks for the last chosen xq_id and hides the panel first,
            // just as a picker result does.
            if (ACTION_REFRESH.equals(i.getAction())) {
                zwsj_c.setVisibility(View.GONE);
                getDbCounts(xq_id);
                getWeeks(xq_id);
            }
        }
    };
}
