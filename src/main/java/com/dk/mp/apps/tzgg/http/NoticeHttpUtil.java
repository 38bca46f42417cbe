/*
 * Turns server JSON replies into notice objects: getNoticeList reads a page of notices from
 * data.list, and getDetail reads a single notice from data, both through getNoticeByJSONObject.
 */
package com.dk.mp.apps.tzgg.http;

import com.dk.mp.apps.tzgg.entity.Fujian;
import com.dk.mp.apps.tzgg.entity.Notice;
import com.dk.mp.core.entity.PageMsg;
import com.dk.mp.core.util.Logger;
import com.dk.mp.core.util.http.HttpClientUtil;
import com.lidroid.xutils.http.ResponseInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class NoticeHttpUtil {
	/**
	 * 通知公告列表
	 */
	public static PageMsg getNoticeList(ResponseInfo<String> responseInfo){
		// A PageMsg is returned even when the reply has no JSON body or parsing stops on an error;
		// fields not reached by then are left unset.
		PageMsg pageMsg=new PageMsg();
		try {
			JSONObject json = HttpClientUtil.getJSONObject(responseInfo);
			if(null != json){
				List<Notice> list = new ArrayList<Notice>();
				JSONObject jo=json.getJSONObject("data");
				JSONArray ja= jo.getJSONArray("list");
				for(int i=0;i<ja.length();i++){
					// Form 1 reads list fields only; a notice that fails to parse comes back null
					// and is skipped, so the page keeps the rest.
					Notice notice=getNoticeByJSONObject(ja.getJSONObject(i), 1);
					if(notice !=null){
						list.add(notice);
					}
				}
				pageMsg.setList(list);
				pageMsg.setCurrentPage(jo.getInt("currentPage"));
				pageMsg.setTotalPages(jo.getInt("totalPages"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return pageMsg;
	}
	
	/**
	 * Each field uses getString, so a missing key throws and the method returns null rather than a
	 * partial notice. The url field is stored as the notice content.
	 */
	private static Notice getNoticeByJSONObject(JSONObject json,int form){
		Notice notice=null;
		try {
			notice=new Notice();
				notice.setId(json.getString("id"));
				notice.setName(json.getString("title"));
				notice.setAuthor(json.getString("author"));
				notice.setPublishTime(json.getString("publishTime"));
				notice.setContent(json.getString("url"));
				notice.setStatus(1);
				// form 2 is the detail view, which also carries attachments
				if(2 == form){
					List<Fujian> fjs=new ArrayList<Fujian>();
					JSONArray jArray = json.optJSONArray("fjList");
					// A detail without fjList, or with a null one, has no attachments.
					for(int i=0;jArray!=null&&i<jArray.length();i++){
						JSONObject jo=jArray.getJSONObject(i);
						Fujian fj=new Fujian();
						fj.setFjName(jo.getString("fjName"));
						fj.setFjUrl(jo.getString("downLoadurl"));
						fjs.add(fj);
					}
					notice.setFjs(fjs);
				}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}		
		return notice;
	}
	
	/**
	 * Returns null when the reply has no JSON, the data object is missing, or the notice itself
	 * fails to parse.
	 */
	public static Notice getDetail(ResponseInfo<String> responseInfo) {
		try {
			JSONObject json = HttpClientUtil.getJSONObject(responseInfo);
			if(null != json){
				Logger.info(json.toString());
				return getNoticeByJSONObject(json.getJSONObject("data"),2);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}


}
