/*
 * Lists the reminder types passed under the "kfs" extra by their labels and returns the tapped
 * one's key and value as "key" and "value" extras.
 */
package com.dk.mp.apps.customoa.ui;

import android.content.Intent;

import com.dk.mp.core.activity.ListPickActivity;
import com.dk.mp.apps.customoa.entity.Txsjlx;

/**
 * Picks a reminder type; returns its key and value.
 */
public class TxsjPickActivity extends ListPickActivity<Txsjlx> {

	public TxsjPickActivity() {
		super("kfs");
	}

	@Override
	protected String label(Txsjlx lx) {
		return lx.getValue();
	}

	@Override
	protected Intent result(Txsjlx lx) {
		return new Intent().putExtra("key", lx.getKey()).putExtra("value", lx.getValue());
	}
}
