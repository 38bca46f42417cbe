package com.dk.mp.mangerment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.dk.mp.core.activity.MyActivity;
import com.dk.mp.mangerment.entity.Common;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the Common entries of the "data" extra (terms, months or weeks) and returns the picked
 * one's "name" and "id".
 */
public class EventPickActivity extends MyActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_event_pick);
		final List<Common> data = (List<Common>) getIntent().getSerializableExtra("data");
		List<String> names = new ArrayList<String>();
		for (Common c : data) {
			names.add(c.getName());
		}
		ListView pickList = (ListView) findViewById(R.id.pickList);
		pickList.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
		pickList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent in = new Intent();
				in.putExtra("name", data.get(position).getName());
				in.putExtra("id", data.get(position).getId());
				setResult(RESULT_OK, in);
				back();
			}
		});
	}

	@Override
	public void back() {
		finish();
		overridePendingTransition(0, R.anim.push_down_out);
	}
}
