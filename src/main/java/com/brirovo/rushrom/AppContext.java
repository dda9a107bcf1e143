/*
 * Application subclass that keeps the instance and holds the shared pcConnected flag, which
 * PcConnectReceiver sets. On API level 8 and above, it builds a g configuration through the h
 * builder and passes it to f.a().
 */
package com.brirovo.rushrom;

import android.app.Application;
import android.content.Context;
import android.os.Build;

import com.a.a.a.a.b.c;
import com.a.a.b.a.i;
import com.a.a.b.f;
import com.a.a.b.g;
import com.a.a.b.h;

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
		    g config = new h(ctx)
			.a().b().a(new c()).a(i.LIFO).c().d();
	    	
	    	f.a().a(config);
		}
	}
}
