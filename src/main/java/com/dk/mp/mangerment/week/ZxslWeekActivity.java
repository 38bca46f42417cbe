/*
 * Shows the event entries of one week as cards in a ViewPager and lets the user approve or reject
 * each one. The id, bt and counts extras come from the launching screen. getData posts the id as
 * zq_id to apps/xslsh/getEventList, and when rows arrive setViewPager builds ZxslDetailAdapter.
 * The adapter reports taps through OnItemClick, which posts the verdict to apps/xslsh/shenhe and
 * updates the tapped card. It then lowers the local pending count and broadcasts
 * ZxslManagerActivity.ACTION_REFRESH so the list screen reloads.
 */
package com.dk.mp.mangerment.week;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dk.mp.core.activity.MyActivity;
import com.dk.mp.core.util.BroadcastUtil;
import com.dk.mp.core.util.http.HttpClientUtil;
import com.dk.mp.mangerment.R;
import com.dk.mp.mangerment.entity.MangermentDetail;
import com.dk.mp.mangerment.week.adapter.ZxslDetailAdapter;
import com.dk.mp.mangerment.week.view.MyGallyPageTransformer;
import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONArray;
import org.json.JSONObject;

public class ZxslWeekActivity extends MyActivity implements ZxslDetailAdapter.OnItemClickListener {

    private TextView dbcounts;
    private TextView bt;
    private ViewPager eventPager;
    private List<MangermentDetail> mData = new ArrayList<>();
    private ZxslDetailAdapter mAdapter;
    /**
     * Local pending count, taken from the counts extra, or 0 if that extra is blank or not
     * numeric; each successful review lowers it by one.
     */
    private int counts = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_zxsl_week_detail);
        setTitle(getIntent().getStringExtra("title"));
        findView();

    }

    private void findView() {
        dbcounts = (TextView) findViewById(R.id.dbcounts);
        bt = (TextView) findViewById(R.id.bt);
        eventPager = (ViewPager) findViewById(R.id.eventPager);
        bt.setText(getIntent().getStringExtra("bt"));
        String dbs = getIntent().getStringExtra("counts");
        // isNumeric accepts only digits, so "-1" or "2.5" leave counts at 0, while "12" gives 12.
        if (StringUtils.isNotBlank(dbs) && StringUtils.isNumeric(dbs)) {
            counts = Integer.parseInt(dbs);
        }
        dbcounts.setText(counts + "");
        getData(getIntent().getStringExtra("id"));
    }

    /**
     * Appends to mData without clearing it. Non-200 codes, an empty data array, parse exceptions
     * and network failures leave the pager without an adapter and show no message.
     */
    private void getData(String id) {
        showProgressDialog();
        Map<String, String> params = new HashMap<String, String>();
        params.put("zq_id", id);
        HttpClientUtil.post("apps/xslsh/getEventList", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                hideProgressDialog();
                try {
                    JSONObject json = HttpClientUtil.getJSONObject(responseInfo);
                    if (json != null && json.getInt("code") == 200) {
                        JSONArray array = json.getJSONArray("data");
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject jsonO = array.getJSONObject(i);
                            mData.add(new Gson().fromJson(jsonO.toString(), MangermentDetail.class));
                        }
                        if (mData.size() > 0) {
                            hideProgressDialog();
                            setViewPager();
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

    private void setViewPager() {
        // Three or more items keep up to 3 neighbouring pages alive for the transformer; fewer
        // items keep 1.
        if (mData.size() >= 3) {
            eventPager.setOffscreenPageLimit(3);
        } else {
            eventPager.setOffscreenPageLimit(1);
        }
        //设置页卡宽度为屏幕的4/5

        int pagerWidth = (int) (getResources().getDisplayMetrics().widthPixels * 4.0f / 5.0f);
        ViewGroup.LayoutParams lp = eventPager.getLayoutParams();
        // The null branch builds new params that keep the full height and take the computed width.
        if (lp == null) {
            lp = new ViewGroup.LayoutParams(pagerWidth, ViewGroup.LayoutParams.MATCH_PARENT);
        } else {
            lp.width = pagerWidth;
        }
        eventPager.setLayoutParams(lp);
        eventPager.setPageMargin(getResources().getDimensionPixelSize(R.dimen.activity_horizontal_margin));
        // true asks the pager to draw its pages in reverse order while the transformer styles
        // them.
        eventPager.setPageTransformer(true, new MyGallyPageTransformer());
        mAdapter = new ZxslDetailAdapter(this, mData);
        eventPager.setAdapter(mAdapter);
        eventPager.setCurrentItem(0);
        eventPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int i) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * Called by the adapter when a card is reviewed. A type of "tg" sends type 1, and any other
     * value sends 0. On success the tapped card's bottom_view is hidden and sftgimg shows the
     * image for the verdict. The adapter then records the result through notif, counts drops by
     * one and the list screen is told to refresh. No progress dialog is shown before the post.
     */
    @Override
    public void OnItemClick(View view,final MangermentDetail m,final String type,int position,final ZxslDetailAdapter.ViewHolder holder) {

        Map<String, String> params = new HashMap<String, String>();
        params.put("zqnr_id", m.getZqnrid());
        if("tg".equals(type)){
            params.put("type", "1");
        }else{
            params.put("type", "0");
        }
        HttpClientUtil.post("apps/xslsh/shenhe", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                hideProgressDialog();
                try {
                    JSONObject json = HttpClientUtil.getJSONObject(responseInfo);
                    // data is compared as the string "true"; a 200 reply carrying any other data
                    // goes to the else branch and shows the server's msg.
                    if (json != null && json.getInt("code") == 200 && json.getString("data").equals("true") ) {
                        showMessage(json.getString("msg"));
                        if("tg".equals(type)){
                            holder.bottom_view.setVisibility(View.GONE);
                            holder.sftgimg.setVisibility(View.VISIBLE);
                            holder.sftgimg.setImageResource(R.drawable.zxsl_tg);
                        }else{
                            holder.bottom_view.setVisibility(View.GONE);
                            holder.sftgimg.setVisibility(View.VISIBLE);
                            holder.sftgimg.setImageResource(R.drawable.zxsl_btg);
                        }
                        mAdapter.notif(position, "tg".equals(type));
                        setCounts();
                        BroadcastUtil.sendBroadcast(ZxslWeekActivity.this,ZxslManagerActivity.ACTION_REFRESH);
                    }else{
                        showMessage(json.getString("msg"));
                    }
                } catch (Exception e) {
                    hideProgressDialog();
                    e.printStackTrace();
                    showMessage("审核失败");
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                hideProgressDialog();
                showMessage("审核失败");
            }
        });
    }

    /**
     * Decrements only while counts is positive, so repeated reviews stop at 0 instead of going
     * negative.
     */
    private void setCounts(){
        if(counts>0)
            counts--;
        dbcounts.setText(counts+"");
    }
}
