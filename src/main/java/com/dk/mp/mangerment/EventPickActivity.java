package com.dk.mp.mangerment;

import android.content.Intent;

import com.dk.mp.core.activity.ListPickActivity;
import com.dk.mp.mangerment.entity.Common;

/**
 * Lists the Common entries of the "data" extra (terms, months or weeks) and returns the picked
 * one's "name" and "id".
 */
public class EventPickActivity extends ListPickActivity<Common> {

	public EventPickActivity() {
		super("data");
	}

	@Override
	protected String label(Common c) {
		return c.getName();
	}

	@Override
	protected Intent result(Common c) {
		return new Intent().putExtra("name", c.getName()).putExtra("id", c.getId());
	}
}
