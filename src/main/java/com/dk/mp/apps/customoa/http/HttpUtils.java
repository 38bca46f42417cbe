package com.dk.mp.apps.customoa.http;

import com.dk.mp.apps.customoa.entity.Gzzd;
import com.dk.mp.core.entity.PageMsg;
import com.dk.mp.core.util.http.HttpClientUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.http.ResponseInfo;

import org.json.JSONObject;

public class HttpUtils {

	/**
	 * One page of the rules, OA notice or duty rota list; null when the reply can't be read or
	 * its code is not 200.
	 */
	public static PageMsg<Gzzd> getGzzds(ResponseInfo<String> responseInfo) {
		try {
			JSONObject json = HttpClientUtil.getJSONObject(responseInfo);
			if (json != null && json.getInt("code") == 200) {
				return new Gson().fromJson(json.getJSONObject("data").toString(),
						new TypeToken<PageMsg<Gzzd>>() {}.getType());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
}
