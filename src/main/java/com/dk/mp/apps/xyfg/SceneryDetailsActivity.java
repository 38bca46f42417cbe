/*
 * Shows a swipeable gallery of the pictures in the "list" extra, a JSON array of SceneryEntity,
 * opening at the "index" extra. Each page is an ImageView made when the pager needs it and removed
 * when it drops it; the title starts as the "title" extra and becomes position/total once the user
 * changes page.
 */
package com.dk.mp.apps.xyfg;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dk.mp.apps.xyfg.entity.SceneryEntity;
import com.dk.mp.core.activity.MyActivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 校园风光，图片详情: pages through the pictures of the "list" extra from "index"; the title
 * follows as n/total.
 */
public class SceneryDetailsActivity extends MyActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.app_scenery_details);
		setTitle(getIntent().getStringExtra("title"));
		final List<SceneryEntity> list = new Gson().fromJson(getIntent().getStringExtra("list"),
				new TypeToken<List<SceneryEntity>>() {}.getType());
		ViewPager pager = (ViewPager) findViewById(R.id.viewpager);
		pager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return list.size();
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				// instantiateItem returns the ImageView itself as the page key, so an identity
				// comparison matches page to view.
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				ImageView image = new ImageView(SceneryDetailsActivity.this);
				ImageLoader.getInstance().displayImage(list.get(position).getImage(), image);
				container.addView(image);
				return image;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}
		});
		pager.setCurrentItem(getIntent().getIntExtra("index", 0));
		// The listener is added after setCurrentItem, so the opening jump keeps the given title;
		// swiping from index 2 of 5 to the next shows "4/5".
		pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				setTitle((position + 1) + "/" + list.size());
			}
		});
	}
}
