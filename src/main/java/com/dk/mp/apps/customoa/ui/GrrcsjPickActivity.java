/*
 * Lets the user set a date and time on five numeric wheels that open at the current moment, and
 * returns it under "date" with RESULT_OK. A wheel's current item is an index from its minimum, so
 * year, month and day are offset back when formatting; scrolling the year or month rebuilds the
 * day wheel.
 */
package com.dk.mp.apps.customoa.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dk.mp.apps.customoa.R;
import com.dk.mp.core.activity.MyActivity;
import com.dk.mp.core.view.wheel.widget.NumericWheelAdapter;
import com.dk.mp.core.view.wheel.widget.OnWheelScrollListener;
import com.dk.mp.core.view.wheel.widget.WheelView;

import java.util.Calendar;

/**
 * Picks a date and time on wheels, starting at now; returns "date" as yyyy-MM-dd HH:mm.
 */
public class GrrcsjPickActivity extends MyActivity {

	private WheelView year, month, day, hour, minute;
	private int firstYear;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.app_grrcsj_pick);
		Calendar now = Calendar.getInstance();
		// The year wheel covers ten years either side of now: 21 items, with the current year at
		// index 10.
		firstYear = now.get(Calendar.YEAR) - 10;
		year = wheel(R.id.year, firstYear, firstYear + 20, "年", now.get(Calendar.YEAR) - firstYear);
		// Calendar.MONTH counts from 0, which is exactly the index of the current month on a 1 to
		// 12 wheel.
		month = wheel(R.id.month, 1, 12, "月", now.get(Calendar.MONTH));
		day = wheel(R.id.day, 1, now.getActualMaximum(Calendar.DAY_OF_MONTH), "日", now.get(Calendar.DAY_OF_MONTH) - 1);
		hour = wheel(R.id.hour, 0, 23, "时", now.get(Calendar.HOUR_OF_DAY));
		minute = wheel(R.id.minute, 0, 59, "分", now.get(Calendar.MINUTE));
		// The day wheel holds as many days as the picked month has.
		OnWheelScrollListener monthLength = new OnWheelScrollListener() {
			@Override
			public void onScrollingStarted(WheelView wheel) {
			}

			@Override
			public void onScrollingFinished(WheelView wheel) {
				Calendar c = Calendar.getInstance();
				c.clear();
				c.set(firstYear + year.getCurrentItem(), month.getCurrentItem(), 1);
				int days = c.getActualMaximum(Calendar.DAY_OF_MONTH);
				day.setAdapter(new NumericWheelAdapter(1, days, "%02d"));
				// The day index is clamped: moving from a 31-day month to a 30-day one turns index
				// 30 into 29, that is day 30.
				day.setCurrentItem(Math.min(day.getCurrentItem(), days - 1));
			}
		};
		year.addScrollingListener(monthLength);
		month.addScrollingListener(monthLength);
		findViewById(R.id.set).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Example: year index 10, month index 1, day index 4, hour 9 and minute 5 give
				// firstYear+10 followed by "-02-05 09:05".
				String date = String.format("%d-%02d-%02d %02d:%02d", firstYear + year.getCurrentItem(),
						month.getCurrentItem() + 1, day.getCurrentItem() + 1, hour.getCurrentItem(),
						minute.getCurrentItem());
				setResult(RESULT_OK, new Intent().putExtra("date", date));
				back();
			}
		});
		findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				back();
			}
		});
	}

	private WheelView wheel(int id, int min, int max, String label, int current) {
		WheelView wheel = (WheelView) findViewById(id);
		wheel.setAdapter(new NumericWheelAdapter(min, max, "%02d"));
		wheel.setLabel(label);
		wheel.setCurrentItem(current);
		return wheel;
	}

	@Override
	public void back() {
		finish();
		overridePendingTransition(0, R.anim.push_down_out);
	}
}
