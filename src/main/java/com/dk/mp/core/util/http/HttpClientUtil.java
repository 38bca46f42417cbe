package com.dk.mp.core.util.http;

import com.dk.mp.core.R;
import com.dk.mp.core.entity.MpApplication;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.Map;

import org.json.JSONObject;

public class HttpClientUtil {

	/**
	 * Posts the map's entries (the map may be null) to rootUrl + url; the callback runs on the
	 * main thread.
	 */
	public static void post(String url, Map<String, String> map, RequestCallBack<String> callBack) {
		MpApplication.httpUtils.send(HttpRequest.HttpMethod.POST,
				MpApplication.instance.getString(R.string.rootUrl) + url, params(map), callBack);
	}

	/** The map's entries (the map may be null) as the form fields of a request. */
	public static RequestParams params(Map<String, String> map) {
		RequestParams params = new RequestParams();
		if (map != null) {
			for (Map.Entry<String, String> e : map.entrySet()) {
				params.addBodyParameter(e.getKey(), e.getValue());
			}
		}
		return params;
	}

	/** The parsed reply, or null when it is not JSON. */
	public static JSONObject getJSONObject(ResponseInfo<String> responseInfo) {
		try {
			return new JSONObject(responseInfo.result);
		} catch (Exception e) {
			return null;
		}
	}
}
