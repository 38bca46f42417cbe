/*
 * Turns an xUtils string response into typed objects with Gson. It only reads the payload when the
 * JSON has "code" equal to 200, and then takes it from "data". getList gives an empty list for a
 * non-200 or unparsable body and null on an exception. getObj gives null in every failure case.
 */
package com.dk.mp.core.util.http;

import com.google.gson.Gson;
import com.lidroid.xutils.http.ResponseInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class HttpAnalysisUtils {

	private static final Gson mGson = new Gson();

	public static <T> List<T> getList(ResponseInfo<String> responseInfo, Class<T> classname) {
		List<T> mList = new ArrayList<T>();
		try {
			JSONObject json = HttpClientUtil.getJSONObject(responseInfo);
			// getInt throws when "code" is missing or not numeric, so the catch returns null
			// instead of an empty list.
			if(json!=null&&json.getInt("code")==200){
				JSONArray array = json.getJSONArray("data");
				for(int i=0;i<array.length();i++){
					// Each array element is turned back into a string and parsed on its own; a
					// non-object element throws and the whole result becomes null.
					mList.add(mGson.fromJson(array.getJSONObject(i).toString(), classname));
				}
				return mList;
			}
			return mList;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public static <T>T getObj(ResponseInfo<String> responseInfo, Class<T> classname) {
		T object=null;
		try {
			JSONObject json = HttpClientUtil.getJSONObject(responseInfo);
			if(json!=null&&json.getInt("code")==200){
				// optJSONObject yields null when "data" is absent or is not an object, and then
				// the result stays null.
				JSONObject obj =json.optJSONObject("data");
				if(obj!=null){
					object=mGson.fromJson(obj.toString(), classname);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return object;
	}

}
