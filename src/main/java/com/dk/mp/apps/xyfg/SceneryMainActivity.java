/*
 * Loads the scenery categories and lays them out as one scrollable column, then opens the picture
 * list of a tapped category. onCreate checks the network first and only then requests the type
 * list; without a network it shows the no-network state and builds no views. The views are built
 * only after a successful reply, which is why the list may be reassigned here. A click reads the
 * category from the view's tag and passes its id as "type" and its name as "title", the two extras
 * SceneryListActivity reads.
 */
package com.dk.mp.apps.xyfg;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.dk.mp.apps.xyfg.entity.SceneryEntity;
import com.dk.mp.core.util.http.HttpAnalysisUtils;
import com.dk.mp.apps.xyfg.view.SceneryItem;
import com.dk.mp.core.activity.MyActivity;
import com.dk.mp.core.util.DeviceUtil;
import com.dk.mp.core.util.http.HttpClientUtil;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.ArrayList;
import java.util.List;

/**
 * 校园风光 - 首页分类
 */
public class SceneryMainActivity extends MyActivity implements View.OnClickListener{

    private List<SceneryEntity> list = new ArrayList<SceneryEntity>();
    private ScrollView scroll;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_scenery);
        setTitle("校园风光");
        if (DeviceUtil.checkNet2(this)){
            initDatas();
        }else{
            setNoWorkNet();
        }
    }

    /**
     * 获取网络
     */
    private void initDatas(){
        showProgressDialog();
        // The request sends no parameters, so it asks for every category.
        HttpClientUtil.post("apps/xyfg/getTypeList",null, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                hideProgressDialog();
                list = HttpAnalysisUtils.getList(responseInfo, SceneryEntity.class);
                // An empty result shows the no-data state, but initViews still runs and adds an
                // empty layout.
                if(list.size() == 0){
                    setNoDate(null);
                }
                // Views are built here, after the data has arrived, so SceneryItem always sees the
                // loaded list.
                initViews();
            }

            @Override
            public void onFailure(HttpException e, String s) {
                hideProgressDialog();
                setErrorDate(null);
            }
        });
    }

    /**
     * 初始化显示
     */
    private void initViews(){
        scroll = (ScrollView) findViewById(R.id.sceneryScrollView);
        LinearLayout layout = SceneryItem.getViews(this,list);
        // A ScrollView can host only one direct child, so this add must happen once per screen; a
        // second successful load would add a second child.
        scroll.addView(layout);
    }

    @Override
    public void onClick(View view) {
        // Expects every clicked view to carry its SceneryEntity as the tag; a view without one
        // would make the entity null.
        SceneryEntity entity = (SceneryEntity) view.getTag();
        Intent intent = new Intent(this,SceneryListActivity.class);
        intent.putExtra("type",entity.getId());
        intent.putExtra("title",entity.getName());
        startActivity(intent);
    }
}
