/*
 * Application subclass that keeps the instance and holds the shared pcConnected flag, which
 * PcConnectReceiver sets. On API level 8 and above, it builds the image loader's configuration
 * (MD5 file names, LIFO order) and initialises the ImageLoader with it.
 */
package com.brirovo.rushrom;

import android.app.Application;
import android.content.Context;
import android.os.Build;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

public class AppContext extends Application {
	public static boolean pcConnected = false;
	
	private static AppContext instance;
	
	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		
		// Build.VERSION.SDK is a string, so it is parsed before the comparison; on earlier levels
		// no configuration is passed.
		if(Integer.parseInt(Build.VERSION.SDK)>=8){
		    Context ctx = getApplicationContext();
		    ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(ctx)
			.diskCacheFileNameGenerator(new Md5FileNameGenerator()).tasksProcessingOrder(QueueProcessingType.LIFO).build();
	    	
	    	ImageLoader.getInstance().init(config);
		}
	}
}
