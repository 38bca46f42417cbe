package com.dk.mp.apps.customoa.ui;

import android.content.Intent;

import com.dk.mp.apps.customoa.entity.Txsjlx;

/**
 * Picks a reminder type; returns its key and value.
 */
public class TxsjPickActivity extends ListPickActivity<Txsjlx> {

	@Override
	String label(Txsjlx lx) {
		return lx.getValue();
	}

	@Override
	Intent result(Txsjlx lx) {
		return new Intent().putExtra("key", lx.getKey()).putExtra("value", lx.getValue());
	}
}
