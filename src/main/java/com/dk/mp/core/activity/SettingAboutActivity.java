package com.dk.mp.core.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.dk.mp.core.R;
import com.dk.mp.core.util.CoreConstants;
import com.dk.mp.core.util.DeviceUtil;
import com.dk.mp.core.util.TimeUtils;

public class SettingAboutActivity extends MyActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mp_setting_about);
		setTitle(getResources().getString(R.string.setting_about));

		TextView desc = (TextView) this.findViewById(R.id.desc);
		TextView version = (TextView) this.findViewById(R.id.version);

		String versionName = DeviceUtil.getVersionName(this);

		// append keeps the text already set in the layout and adds the version after it.
		desc.append(versionName);
		version.setText(getResources().getString(
				R.string.about_copyright) + "\n" + "Copyright ©"+ TimeUtils.getNowyear()+" All Rights Reserved ");

        // decodeFile returns null if the file is missing or unreadable, and setImageBitmap(null)
        // then just leaves the image empty.
        Bitmap bitmap = BitmapFactory.decodeFile(CoreConstants.APKIMAGE);
        ImageView download = (ImageView) findViewById(R.id.download);
        download.setImageBitmap(bitmap);
        ImageView iv_test = (ImageView) findViewById(R.id.imageView);
        iv_test.setImageResource(R.drawable.icon_show);
	}

}
