/*
 * Sets up process-wide services once when the app starts and then serves as a shared holder of
 * state. onCreate first stores a static reference to itself and builds the shared HTTP client. It
 * then installs the crash handler, configures the image loader's cache and starts push. Fresco is
 * set up last. Any screen can also read and write a process-wide key/value map and a login flag
 * through the same instance.
 */
package com.dk.mp.core.entity;

import android.app.Application;

import cn.jpush.android.api.JPushInterface;

import com.dk.mp.core.util.CrashHandler;
import com.dk.mp.core.util.DeviceUtil;
import com.dk.mp.core.util.ImagePipelineConfigFactory;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.lidroid.xutils.HttpUtils;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class MpApplication extends Application {

	/**
	 * Null until onCreate runs; assigned as the first step there.
	 */
	public static MpApplication instance;
	private boolean isLogin;
	/**
	 * Stays null until initHttpUtils runs, and is replaced with a new client each time that method
	 * is called again.
	 */
	public static HttpUtils httpUtils=null;
	private static final int REQUEST_TIMEOUT = 30*1000;//设置请求超时30秒
	private static final int SO_TIMEOUT = 60*1000; //设置等待数据超时60秒

	/**
	 * A plain HashMap: a repeated key overwrites the old value, and access is not synchronized.
	 */
	private Map<String, Object> map = new HashMap<String, Object>();

	@Override
	public void onCreate() {
		// Once one step here throws, the steps after it in this block are skipped, but
		// super.onCreate and Fresco still run.
		try {
			instance = this;
			initHttpUtils();
			CrashHandler crashHandler = CrashHandler.getInstance();
			crashHandler.init(getApplicationContext());
			initLoadImageUnit();
			JPushInterface.init(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onCreate();
		Fresco.initialize(this,
				ImagePipelineConfigFactory.getImagePipelineConfig(this));
	}

	/**
	 * Connection timeout is 30 000 ms, socket read timeout is 60 000 ms, and at most 10 requests
	 * run at once.
	 */
	public void initHttpUtils() {
		httpUtils = new HttpUtils();
        httpUtils.configTimeout(REQUEST_TIMEOUT);
        httpUtils.configRequestThreadPoolSize(10);
        httpUtils.configSoTimeout(SO_TIMEOUT);

	}

	/**
	 * Disk cache lives under the app's own cache directory in "<package>/pic"; LIFO loads the most
	 * recently requested image first, and the memory cache keeps one size per image.
	 */
	private void initLoadImageUnit() {
		File cacheDir = StorageUtils.getOwnCacheDirectory(
				getApplicationContext(),
				DeviceUtil.getPackage(getApplicationContext()) + "/pic");
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				getApplicationContext())
				.threadPriority(Thread.NORM_PRIORITY - 2)
				.denyCacheImageMultipleSizesInMemory()
				.diskCacheSize(50 * 1024 * 1024)
				.discCache(new UnlimitedDiscCache(cacheDir))
				.tasksProcessingOrder(QueueProcessingType.LIFO)
				.writeDebugLogs()
				.build();
		ImageLoader.getInstance().init(config);
	}

	/**
	 * Returns null both for a missing key and for a key stored with null.
	 */
	public Object getMap(String key){
		return map.get(key);
	}

	public void setMap(String key,Object obj){
		map.put(key, obj);
	}


	public boolean isLogin() {
		return isLogin;
	}

	public void setLogin(boolean isLogin) {
		this.isLogin = isLogin;
	}
}
