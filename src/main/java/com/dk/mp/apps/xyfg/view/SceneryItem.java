package com.dk.mp.apps.xyfg.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dk.mp.apps.xyfg.R;
import com.dk.mp.apps.xyfg.SceneryMainActivity;
import com.dk.mp.apps.xyfg.entity.SceneryEntity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * Item views of the scenery screens: a picture with its name.
 */
public class SceneryItem {

	/** One view per category, carrying its entity as tag; a click goes to the activity. */
	public static LinearLayout getViews(SceneryMainActivity activity, List<SceneryEntity> list) {
		LinearLayout layout = new LinearLayout(activity);
		layout.setOrientation(LinearLayout.VERTICAL);
		for (SceneryEntity entity : list) {
			View item = getView(activity, null, layout, entity);
			item.setTag(entity);
			item.setOnClickListener(activity);
			layout.addView(item);
		}
		return layout;
	}

	/** The item view of the entity, reusing convertView when there is one. */
	public static View getView(Context context, View convertView, ViewGroup parent, SceneryEntity entity) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.app_scenery_item, parent, false);
		}
		ImageLoader.getInstance().displayImage(entity.getImage(), (ImageView) convertView.findViewById(R.id.scenery_image));
		((TextView) convertView.findViewById(R.id.scenery_name)).setText(entity.getName());
		return convertView;
	}
}
