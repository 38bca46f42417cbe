/*
 * Shows the scenery pictures of one category in a grid and opens a detail view at the tapped
 * picture. onCreate reads the "title" and "type" extras, binds the adapter to the shared list,
 * then posts the type as "idType" and refills that same list when the reply arrives. Because the
 * adapter holds the list reference, the list is changed in place and never replaced. A tap passes
 * the whole list as JSON plus the tapped position to SceneryDetailsActivity.
 */
package com.dk.mp.apps.xyfg;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.dk.mp.apps.xyfg.adapter.SceneryGridAdapter;
import com.dk.mp.apps.xyfg.entity.SceneryEntity;
import com.dk.mp.core.util.http.HttpAnalysisUtils;
import com.dk.mp.core.activity.MyActivity;
import com.dk.mp.core.util.http.HttpClientUtil;
import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 校园风光，图片列表
 */
public class SceneryListActivity extends MyActivity implements AdapterView.OnItemClickListener {

    /**
     * The adapter is given this exact instance, so the list must be cleared and refilled in place,
     * never reassigned, or the grid would keep showing the old object.
     */
    private List<SceneryEntity> list = new ArrayList<SceneryEntity>();
    private GridView scenerygridview;
    private SceneryGridAdapter adapter;
    private Gson gson = new Gson();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_scenery_listview);
        setTitle(getIntent().getStringExtra("title"));
        // initViews must run before initDatas so the adapter exists when the response callback
        // calls notifyDataSetChanged.
        initViews();
        initDatas();
    }

    private void initViews() {
        scenerygridview = (GridView) findViewById(R.id.scenerygridview);
        adapter = new SceneryGridAdapter(this,list);
        scenerygridview.setAdapter(adapter);
        scenerygridview.setOnItemClickListener(this);
    }

    private void initDatas(){
        showProgressDialog();
        Map<String, String> map = new HashMap<>();
        map.put("idType", getIntent().getStringExtra("type"));
        HttpClientUtil.post("apps/xyfg/getImageList",map, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                hideProgressDialog();
                // The old contents are cleared before the parsed entries are added, so a reload
                // never shows duplicates.
                list.clear();
                list.addAll(HttpAnalysisUtils.getList(responseInfo, SceneryEntity.class));
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(HttpException e, String s) {
                hideProgressDialog();
                // On a network failure the list keeps whatever it held before and an error state
                // is shown.
                setErrorDate(null);
            }
        });

    }


    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        Intent intent = new Intent(this,SceneryDetailsActivity.class);
        // The whole list goes over as one JSON string, so the detail screen gets every picture,
        // not only the tapped one.
        intent.putExtra("list",gson.toJson(list));
        // The title is a one-based counter, e.g. the third of ten pictures gives position 2 and
        // the title "3/10".
        intent.putExtra("title",(position+1)+"/"+list.size());
        intent.putExtra("index",position);
        startActivity(intent);
    }
}
