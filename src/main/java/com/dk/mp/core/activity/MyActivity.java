package com.dk.mp.core.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dk.mp.core.R;

/**
 * Base of every screen: the title bar with its back control, the progress dialog, toasts and the
 * placeholder panel zwsj for no data, a failed load or no network.
 */
public class MyActivity extends Activity {

	private ProgressDialog progressDialog;

	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		View back = findViewById(R.id.back);
		if (back != null) {
			back.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					back();
				}
			});
		}
	}

	public void setTitle(String title) {
		((TextView) findViewById(R.id.title)).setText(title);
	}

	public void back() {
		finish();
	}

	public void showProgressDialog() {
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(this);
			progressDialog.setMessage(getString(R.string.loading));
		}
		progressDialog.show();
	}

	public void hideProgressDialog() {
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
	}

	public void showMessage(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}

	public String getReString(int id) {
		return getResources().getString(id);
	}

	public void setNoDate(String msg) {
		showError(R.drawable.nodata, msg != null ? msg : getReString(R.string.nodata));
	}

	public void setErrorDate(String msg) {
		showError(R.drawable.data_fail, msg != null ? msg : getReString(R.string.data_fail));
	}

	public void setNoWorkNet() {
		showError(R.drawable.net_fail, getReString(R.string.net_no));
	}

	public void hideError() {
		findViewById(R.id.zwsj).setVisibility(View.GONE);
	}

	private void showError(int icon, String text) {
		LinearLayout zwsj = (LinearLayout) findViewById(R.id.zwsj);
		zwsj.setVisibility(View.VISIBLE);
		((ImageView) zwsj.findViewById(R.id.zwsj_icon)).setImageResource(icon);
		((TextView) zwsj.findViewById(R.id.zwsj_text)).setText(text);
	}

	/** Loads the screen's list; list screens override it. */
	public void getList() {
	}

	/** Ends a load in progress; list screens override it. */
	public void stopLoad() {
	}
}
