/*
 * Shows a titled message in a dialog built from mp_alert, with a confirm and a cancel button whose
 * listeners the caller supplies; cancel() closes the dialog last shown.
 */
package com.dk.mp.core.activity.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.dk.mp.core.R;

/**
 * A question with a confirm and a cancel button; the listeners close it with cancel().
 */
public class AlertDialog {

	private final Context context;
	private Dialog dialog;

	public AlertDialog(Context context) {
		this.context = context;
	}

	/** The cancel button only closes the dialog. */
	public void show(String title, String msg, View.OnClickListener ok) {
		show(title, msg, context.getString(R.string.ok), ok, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				cancel();
			}
		});
	}

	public void show(String title, String msg, String okText, View.OnClickListener ok,
			View.OnClickListener cancel) {
		// Each show builds a new Dialog and overwrites the field, so cancel() reaches only the
		// latest; calling cancel() before any show finds the field null.
		dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.mp_alert);
		((TextView) dialog.findViewById(R.id.alert_title)).setText(title);
		((TextView) dialog.findViewById(R.id.alert_msg)).setText(msg);
		Button okButton = (Button) dialog.findViewById(R.id.alert_ok);
		okButton.setText(okText);
		okButton.setOnClickListener(ok);
		dialog.findViewById(R.id.alert_cancel).setOnClickListener(cancel);
		dialog.show();
	}

	public void cancel() {
		dialog.cancel();
	}

	/** Asks whether to exit; confirming closes the activity. */
	public void exitApp() {
		// The context must be an Activity, since confirming casts it to one to finish it.
		show(context.getString(R.string.tip), context.getString(R.string.exit_ask), new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				cancel();
				((Activity) context).finish();
			}
		});
	}
}
