/*
 * Handles login: the button reads the two fields and posts them to the login endpoint. When the
 * reply's code is 200, the reply's data object is stored as both a User and a LoginMsg, the "user"
 * action is broadcast and the screen closes. Any other code shows the server's msg text. An
 * unparsable reply or a transport failure shows the generic server failure text.
 */
package com.dk.mp.core.activity.user;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.dk.mp.core.R;
import com.dk.mp.core.activity.MyActivity;
import com.dk.mp.core.entity.LoginMsg;
import com.dk.mp.core.entity.User;
import com.dk.mp.core.sqlite.CoreSharedPreferencesHelper;
import com.dk.mp.core.util.BroadcastUtil;
import com.dk.mp.core.util.StringUtils;
import com.dk.mp.core.util.http.HttpClientUtil;
import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Logs in with user id and password; the user is saved and announced with the "user" broadcast.
 */
public class LoginActivity extends MyActivity {

	private EditText uid, password;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mp_login);
		setTitle(getString(R.string.login));
		uid = (EditText) findViewById(R.id.uid);
		password = (EditText) findViewById(R.id.password);
		findViewById(R.id.login_ok).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				login();
			}
		});
	}

	private void login() {
		// Only the id is trimmed; the password is sent exactly as typed, so leading or trailing
		// spaces in it count.
		String id = uid.getText().toString().trim();
		String psw = password.getText().toString();
		// Empty fields stop here before any request is sent, so no progress dialog is opened for
		// them.
		if (!StringUtils.isNotEmpty(id) || !StringUtils.isNotEmpty(psw)) {
			showMessage(getString(R.string.login_empty));
			return;
		}
		showProgressDialog();
		Map<String, String> map = new HashMap<String, String>();
		map.put("userId", id);
		map.put("password", psw);
		HttpClientUtil.post("login", map, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				hideProgressDialog();
				JSONObject json = HttpClientUtil.getJSONObject(responseInfo);
				if (json == null) {
					showMessage(getString(R.string.server_failure));
				} else if (json.optInt("code") != 200) {
					showMessage(json.optString("msg"));
				} else {
					String data = json.optJSONObject("data").toString();
					CoreSharedPreferencesHelper helper = new CoreSharedPreferencesHelper(LoginActivity.this);
					// The same data JSON is parsed twice, once per type, so each class picks up
					// only the fields it declares.
					helper.setUser(new Gson().fromJson(data, User.class));
					helper.setLoginMsg(new Gson().fromJson(data, LoginMsg.class));
					// The broadcast goes out after both values are committed, so receivers that
					// read the preferences see the new user.
					BroadcastUtil.sendBroadcast(LoginActivity.this, "user");
					finish();
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				hideProgressDialog();
				showMessage(getString(R.string.server_failure));
			}
		});
	}
}
