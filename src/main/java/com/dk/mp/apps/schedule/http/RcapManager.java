package com.dk.mp.apps.schedule.http;

import android.content.Context;

import com.dk.mp.apps.schedule.db.RcapDBHelper;
import com.dk.mp.apps.schedule.entity.Rcap;
import com.dk.mp.core.util.Logger;
import com.dk.mp.core.util.TimeUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class RcapManager {
	public static final RcapManager scheduleManger = new RcapManager();

	private RcapManager() {

	}

	public static synchronized RcapManager getIntence() {

		return scheduleManger;
	}

	// months already fetched from the server
	public static final HashMap<String, String> keyMap = new HashMap<String, String>();

	/**
	 * Reads the events for one month, given as "yyyy-MM", fetching from the server only the first
	 * time that month is asked for. The request's start date comes from startMonth, but its end date
	 * and the cache key come from month.
	 */
	public int[] getEventsByMonth(Context context,String month, String startMonth) {
		
		List<Rcap> events = new ArrayList<Rcap>();
		
		String firstDay = month+"-01";
		String startDate = startMonth+"-01";
		
		String endDate = TimeUtils.getLastDayOfMonth(firstDay);
		
		// A month is marked as fetched only after a non-null response has been saved, so a failed
		// or empty call is retried next time.
		if(!keyMap.containsKey(month)){
			try {
				Map<String,String> params = new HashMap<String,String>();
				params.put("startDate", startDate);
				params.put("endDate", endDate);				

				JSONObject object = RcapClientUtil.getJsonByPost(context, "apps/rcap/getSchedule", params);
				if(null != object){
					Logger.info("getinterfaces:" + object.toString());
					JSONArray data = object.getJSONArray("data");
					for (int i = 0; i < data.length(); i++) {
						JSONObject json = data.getJSONObject(i);
						Rcap event = new Rcap();
						event.setTitle(json.getString("title"));
						event.setId(json.getString("id"));
						event.setContent(json.getString("content"));
						event.setTime_start(json.getString("time_start"));
						event.setTime_end(json.getString("time_end"));
						event.setLocation(json.getString("location"));					
						events.add(event);
					}
					RcapDBHelper helper  = new RcapDBHelper(context);
				    	helper.saveList(events);
				    	keyMap.put(month, month);
				}
				
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// The result always comes from the local database, so an offline or failed fetch still
		// returns events saved earlier.
		RcapDBHelper helper  = new RcapDBHelper(context);
		return helper.getEventsByMonth(month);
	}
}
