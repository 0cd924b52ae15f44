/*
 * Application subclass that keeps one Volley request queue and one configured image loader for the
 * whole app, each created on first request. onCreate stores the instance in a static field and
 * builds the image loader at startup.
 */
package com.example.temaizhu.util;

import android.app.Application;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

/**
 * 图片展示属于耗时的处理, 所以我们这里异步开线程来处理
 * 
 */

public class MyApplication extends Application {

	private static MyApplication myApplication = null;

	private ImageLoader mImageLoaderInstance = null;

	private RequestQueue mRequestQueue = null;

	/** 整个应用共用一个volley请求队列，各页面不再各自开启队列和它的线程 */
	public RequestQueue getRequestQueue() {
		if (mRequestQueue == null) {
			mRequestQueue = Volley.newRequestQueue(this);
		}
		return mRequestQueue;
	}

	public ImageLoader getImageLoader() {
		if (mImageLoaderInstance == null) {
			mImageLoaderInstance = ImageLoader.getInstance();
			// Loading threads run at priority 7, up to 15 at once. LIFO serves the most recently
			// queued image first, and disk cache files are named by an MD5 hash of the image URI.
			ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
					this)
					.threadPriority(7)
					.denyCacheImageMultipleSizesInMemory()
					.discCacheFileNameGenerator(new Md5FileNameGenerator())
					.tasksProcessingOrder(QueueProcessingType.LIFO)
					.writeDebugLogs() // Remove for release app
					.threadPoolSize(15).build();
			mImageLoaderInstance.init(config);
		}
		return mImageLoaderInstance;
	}

	@Override
	public void onCreate() {
		myApplication = this;
		getImageLoader();
	}

	public static MyApplication getMyApplication() {
		// Before onCreate has stored the instance, this constructs a plain one and keeps it.
		if (myApplication == null) {
			myApplication = new MyApplication();
		}
		return myApplication;
	}
}
