package com.dk.mp.apps.schedule.http;

import android.content.Context;

import com.dk.mp.core.R;
import com.dk.mp.core.entity.MpApplication;
import com.dk.mp.core.util.http.HttpClientUtil;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.Map;

import org.json.JSONObject;

public class RcapClientUtil {

	/**
	 * Posts the params to rootUrl + url and waits for the reply (not on the main thread); null
	 * when the request fails or the reply is not JSON.
	 */
	public static JSONObject getJsonByPost(Context context, String url, Map<String, String> params) {
		try {
			return HttpClientUtil.getJSONObject(MpApplication.httpUtils.sendSync(HttpRequest.HttpMethod.POST,
					context.getString(R.string.rootUrl) + url, HttpClientUtil.params(params)));
		} catch (HttpException e) {
			return null;
		}
	}
}
