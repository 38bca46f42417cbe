package com.dk.mp.apps.xyfg.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.dk.mp.apps.xyfg.entity.SceneryEntity;
import com.dk.mp.apps.xyfg.view.SceneryItem;

import java.util.List;

/**
 * The pictures of a category in a grid; the list is the activity's own, refilled in place.
 */
public class SceneryGridAdapter extends ArrayAdapter<SceneryEntity> {

	public SceneryGridAdapter(Context context, List<SceneryEntity> list) {
		super(context, 0, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return SceneryItem.getView(getContext(), convertView, parent, getItem(position));
	}
}
