package com.dk.mp.apps.customoa.ui;

import android.content.Intent;

import com.dk.mp.core.activity.ListPickActivity;
import com.dk.mp.apps.customoa.entity.GrrcZc;

/**
 * Picks a week of the schedule list; returns its title, stime and etime.
 */
public class ZcPickActivity extends ListPickActivity<GrrcZc> {

	public ZcPickActivity() {
		super("kfs");
	}

	@Override
	protected String label(GrrcZc zc) {
		return zc.getTitle();
	}

	@Override
	protected Intent result(GrrcZc zc) {
		return new Intent().putExtra("title", zc.getTitle()).putExtra("stime", zc.getStart())
				.putExtra("etime", zc.getEnd());
	}
}
