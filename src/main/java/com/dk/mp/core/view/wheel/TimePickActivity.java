/*
 * Shows two cyclic wheels, for hours 0–23 and minutes 0–59, both starting at 09:09. The set button
 * returns the picked time as a zero-padded "HH:mm" string under the extra "date" with RESULT_OK.
 * The cancel button closes the screen without setting a result, so the caller gets
 * RESULT_CANCELED. Both buttons close through back, which plays a slide-down exit animation.
 */
package com.dk.mp.core.view.wheel;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.dk.mp.core.R;
import com.dk.mp.core.activity.MyActivity;
import com.dk.mp.core.view.wheel.widget.NumericWheelAdapter;
import com.dk.mp.core.view.wheel.widget.OnWheelScrollListener;
import com.dk.mp.core.view.wheel.widget.WheelView;

import java.util.Calendar;

public class TimePickActivity extends MyActivity {

	private Context mContext = this;
	private WheelView hour;
	private WheelView min;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pick_dateandtime);

		Intent intent = this.getIntent();
		String rq = intent.getStringExtra("rq");
		getDatePick();
	}

	private void getDatePick() {
		// 获得日历实例
		Calendar calendar = Calendar.getInstance();
		hour = (WheelView) findViewById(R.id.hour);
		min = (WheelView) findViewById(R.id.minute);
		// getTime reads wheel index i as hour i, from 00 to 23.
		hour.setAdapter(new NumericWheelAdapter(0, 23,""));
		hour.setLabel("时");
		hour.setCyclic(true);
		hour.addScrollingListener(scrollListener);

		min.setAdapter(new NumericWheelAdapter(0, 59,""));
		min.setLabel("分");
		min.setCyclic(true);
		min.addScrollingListener(scrollListener);

		// 设置默认时间
		hour.setCurrentItem(9);
		// Both wheels start at index 9, so pressing set without scrolling returns "09:09".
		min.setCurrentItem(9);
		Button bt = (Button) findViewById(R.id.set);
		bt.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent in = new Intent();
				in.putExtra("date", getTime());
				// The result must be set before back() calls finish, or the caller would not
				// receive it.
				setResult(RESULT_OK, in);
				back();
			}

		});
		Button cancel = (Button) findViewById(R.id.cancel);
		cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// No setResult here, so the caller sees RESULT_CANCELED and no "date" extra.
				back();
			}

		});
	}

	/**
	 * Both callbacks are empty, so scrolling changes nothing until getTime reads the wheels on
	 * set.
	 */
	OnWheelScrollListener scrollListener = new OnWheelScrollListener(){

		@Override
		public void onScrollingStarted(WheelView wheel) {
		}

		@Override
		public void onScrollingFinished(WheelView wheel) {
		}
	};

	/**
	 * @title: getTime
	 * @return String 时分
	 */
	private String getTime() {
		// "0" is the padding prefix and is only kept for values below 10.
		String xiaoshi = "0";
		String fenzhong = "0";
		// Pads to two digits, for example hour index 5 gives "05" and minute index 7 gives "07".
		if(hour.getCurrentItem()<10){
			xiaoshi = xiaoshi+hour.getCurrentItem();
		}else{
			// Two-digit values are used as they are, for example hour 14 gives "14", and with
			// minute 5 the result is "14:05".
			xiaoshi = hour.getCurrentItem()+"";
		}
		// 分钟从0开始，下标即为分钟数
		if(min.getCurrentItem()<10){
			fenzhong = fenzhong+min.getCurrentItem();
		}else{
			fenzhong = min.getCurrentItem()+"";
		}
		return xiaoshi+":"+ fenzhong;
	}
	@Override
	public void back() {
		finish();
		overridePendingTransition(0, R.anim.push_down_out);
	}

}
