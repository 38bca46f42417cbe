/*
 * Displays the name, department and id of the user stored at login, read once in onCreate from
 * shared preferences; later changes appear only when the screen is created again.
 */
package com.dk.mp.core.activity.user;

import android.os.Bundle;
import android.widget.TextView;

import com.dk.mp.core.R;
import com.dk.mp.core.activity.MyActivity;
import com.dk.mp.core.entity.User;
import com.dk.mp.core.sqlite.CoreSharedPreferencesHelper;

/**
 * Shows the saved user.
 */
public class UserInfoActivity extends MyActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mp_userinfo);
		setTitle(getString(R.string.userinfo));
		User user = new CoreSharedPreferencesHelper(this).getUser();
		((TextView) findViewById(R.id.xm)).setText(user.getUserName());
		((TextView) findViewById(R.id.bmhyx)).setText(user.getDepartName());
		((TextView) findViewById(R.id.uid)).setText(user.getUid());
	}
}
