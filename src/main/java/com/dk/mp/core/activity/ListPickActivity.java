/*
 * Base of the list pickers: the subclass names the extra holding a Serializable list and says how
 * to label each item and which result Intent it yields. onCreate lists the labels, and a tap sets
 * that item's result with RESULT_OK and closes with a slide-down.
 */
package com.dk.mp.core.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.dk.mp.core.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The pickers over a Serializable list extra: a row an item; a tap returns the item's extras with
 * RESULT_OK.
 */
public abstract class ListPickActivity<T> extends MyActivity {

	private final String listExtra;

	protected ListPickActivity(String listExtra) {
		this.listExtra = listExtra;
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.app_pick_list);
		// The caller must put the list under listExtra; the loop below reads it without a check.
		final List<T> items = (List<T>) getIntent().getSerializableExtra(listExtra);
		// Labels are added in item order, so a row position indexes items directly.
		List<String> labels = new ArrayList<String>();
		for (T item : items) {
			labels.add(label(item));
		}
		ListView listView = (ListView) findViewById(R.id.listView);
		listView.setAdapter(new ArrayAdapter<String>(this, R.layout.app_pick_item, labels));
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				setResult(RESULT_OK, result(items.get(position)));
				back();
			}
		});
	}

	protected abstract String label(T item);

	protected abstract Intent result(T item);

	@Override
	public void back() {
		finish();
		overridePendingTransition(0, R.anim.push_down_out);
	}
}
