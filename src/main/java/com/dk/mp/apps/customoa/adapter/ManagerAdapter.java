/*
 * Binds OA menu entries to rows that show an icon, a label and an unread badge, and makes each
 * row's container open its entry when tapped. getView reuses a row through the ViewHolder stored
 * as its tag, picks the icon with setAppIcon and attaches a click listener for the entry bound at
 * that moment. Entries with a URL open OAWebActivity on that URL plus a token built from the login
 * message held by the preferences helper. The others fire an implicit intent whose action is built
 * from the entry's identity.
 */
package com.dk.mp.apps.customoa.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.dk.mp.apps.customoa.R;
import com.dk.mp.apps.customoa.entity.OaItemEntity;
import com.dk.mp.apps.customoa.ui.OAWebActivity;
import com.dk.mp.core.sqlite.CoreSharedPreferencesHelper;
import com.dk.mp.core.util.StringUtils;
import com.dk.mp.core.util.security.Signature;

import java.util.List;

public class ManagerAdapter extends BaseAdapter{
	
	private List<OaItemEntity> mData;
	private Context mContext;
	LayoutInflater inflater;
	/**
	 * Read on every tap rather than once, so the token reflects whichever login message is stored
	 * when the row is clicked.
	 */
	private CoreSharedPreferencesHelper helper;

	/**
	 * Keeps the caller's list itself, not a copy, so later changes to it appear after
	 * notifyDataSetChanged.
	 */
	public ManagerAdapter(List<OaItemEntity> mData, Context mContext) {
		this.mData = mData;
		this.mContext = mContext;
		this.inflater = LayoutInflater.from(mContext);
		helper=new CoreSharedPreferencesHelper(mContext);
	}
	
	@Override
	public int getCount() {
		return mData.size();
	}

	@Override
	public Object getItem(int position) {
		return mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so they shift whenever entries are inserted or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;  
        if (convertView == null) { 
        	holder = new ViewHolder(); 
        	convertView = LayoutInflater.from(mContext).inflate(R.layout.main_manager_item, parent, false);  
        	holder.imageView = (ImageView) convertView.findViewById(R.id.item_image);
        	holder.mTextView = (TextView)  convertView.findViewById(R.id.item_text);
        	holder.container = (FrameLayout) convertView.findViewById(R.id.container);
        	holder.wdxx = (TextView) convertView.findViewById(R.id.wdxx);
            convertView.setTag(holder);  
        } else {  
        	// A recycled row keeps its old icon, text and badge until the code below overwrites
        	// each of them.
        	holder = (ViewHolder) convertView.getTag();  
        } 
        
        final OaItemEntity entity = mData.get(position);
        // Entries with a URL pick their icon by name and get an unread badge. Other entries pick
        // their icon by identity and hide the badge that a recycled row may still show.
        if(StringUtils.isNotEmpty(entity.getUrl())){
        	setAppIcon(holder,entity.getName());
        	String count = entity.getCount();
        	if(StringUtils.isNotEmpty(count)&&!"0".equals(count)){
        		holder.wdxx.setVisibility(View.VISIBLE);
        		// Counts of one or two characters show as they are and longer ones show "99", so
        		// "7" shows "7" and "150" shows "99".
        		if(count.length()<3){
        			holder.wdxx.setText(count);
        		}else{
        			holder.wdxx.setText("99");
        		}
        	}else{
        		holder.wdxx.setVisibility(View.GONE);
        	}
        }else{       	
        	setAppIcon(holder,entity.getIdentity());
        	holder.wdxx.setVisibility(View.GONE);
        }
        holder.mTextView.setText(entity.getLabel());
        // The listener is replaced on every bind and captures this position's entity, so a
        // recycled row opens the entry it now shows.
        holder.container.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Intent intent;
				if(StringUtils.isNotEmpty(entity.getUrl())){
					intent = new Intent(mContext, OAWebActivity.class);
					intent.putExtra("title", entity.getLabel());
	            	intent.putExtra("close_web", -1);
	            	// token stays empty when no login message is stored, so the URL ends in a bare
	            	// "&token=".
	            	String token = "";
	            	if(helper.getLoginMsg()!=null){
	            		token = helper.getLoginMsg().getUid();
	            		// token: encrypted "uid|encrypted app key|timestamp"
	            		token = Signature.encrypt(token+"|"+Signature.encrypt("OA_APP_KEY_PLACEHOLDER")+"|"+System.currentTimeMillis());
	            	}
	            	intent.putExtra("url", entity.getUrl()+"&token="+token);
				}else{
					// Identity "x" gives the action "oa_x"; if no activity declares that action
					// with the default category, startActivity throws ActivityNotFoundException.
					intent = new Intent();
					intent.putExtra("title", entity.getLabel());
					intent.setAction("oa_"+entity.getIdentity()); 
					intent.addCategory("android.intent.category.DEFAULT");
				}
				// Needed when mContext is not an Activity, because Android refuses to start an
				// activity from such a context without a new task.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            	mContext.startActivity(intent);
			}
		});
		return convertView;
	}
	
	private static class ViewHolder {   
        public ImageView imageView;   
        public TextView mTextView;
        public FrameLayout container;
        public TextView wdxx;
    } 
	
	/**
	 * A null key throws NullPointerException in the string switch. Unknown keys fall back to the
	 * same drawable as "hygl", and some keys map to drawables with different names, such as "grrc"
	 * to app_ldrc.
	 */
	public void setAppIcon(ViewHolder holder, String appname){
		switch (appname) {
		case "ywhy":
			holder.imageView.setImageResource(R.drawable.app_ywhy);
			break;
		case "cy":
			holder.imageView.setImageResource(R.drawable.app_wdcy);
			break;
		case "hygl":
			holder.imageView.setImageResource(R.drawable.app_hygl);
			break;
		case "wddb":
			holder.imageView.setImageResource(R.drawable.app_wddb);
			break;
		case "wdcg":
			holder.imageView.setImageResource(R.drawable.app_wdcg);
			break;
		case "gzzd":
			holder.imageView.setImageResource(R.drawable.app_gzzd);
			break;
		case "gk":
			holder.imageView.setImageResource(R.drawable.app_gk);
			break;
		case "wdsh":
			holder.imageView.setImageResource(R.drawable.app_wdsh);
			break;
		case "grrc":
			holder.imageView.setImageResource(R.drawable.app_ldrc);
			break;
		case "dwsq":
			holder.imageView.setImageResource(R.drawable.app_wdsq);
			break;
		case "zbap":
			holder.imageView.setImageResource(R.drawable.app_zbap);
			break;
		case "tzgg":
			holder.imageView.setImageResource(R.drawable.app_tzgg_oa);
			break;
		case "tzgggk":
			holder.imageView.setImageResource(R.drawable.app_tzgg_zdy);
			break;
		default:
			holder.imageView.setImageResource(R.drawable.app_hygl);
			break;
		}
	}
	
	

}
