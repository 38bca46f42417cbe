/*
 * Keeps string settings in the private preferences file "mp", and stores the user and the login
 * message as Gson JSON under the keys "user" and "loginMsg"; each write is committed before the
 * setter returns.
 */
package com.dk.mp.core.sqlite;

import android.content.Context;
import android.content.SharedPreferences;

import com.dk.mp.core.entity.LoginMsg;
import com.dk.mp.core.entity.User;
import com.google.gson.Gson;

/**
 * The app's saved settings and the logged-in user, in one shared preferences file.
 */
public class CoreSharedPreferencesHelper {

	private static final Gson gson = new Gson();
	private final SharedPreferences preferences;

	public CoreSharedPreferencesHelper(Context context) {
		preferences = context.getSharedPreferences("mp", Context.MODE_PRIVATE);
	}

	public String getValue(String key) {
		return preferences.getString(key, null);
	}

	public void setValue(String key, String value) {
		preferences.edit().putString(key, value).commit();
	}

	public User getUser() {
		// Null when no user was saved: getValue gives null, and Gson's fromJson returns null for a
		// null string.
		return gson.fromJson(getValue("user"), User.class);
	}

	public void setUser(User user) {
		setValue("user", gson.toJson(user));
	}

	public LoginMsg getLoginMsg() {
		return gson.fromJson(getValue("loginMsg"), LoginMsg.class);
	}

	public void setLoginMsg(LoginMsg loginMsg) {
		setValue("loginMsg", gson.toJson(loginMsg));
	}
}
