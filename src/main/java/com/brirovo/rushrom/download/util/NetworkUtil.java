/*
 * Static helpers that derive an APK file name from a download URL and check whether any network is
 * connected or connecting.
 */
package com.brirovo.rushrom.download.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.UUID;

/**
 * 网络状态工具方法
 */
public final class NetworkUtil  {
	public static String fileNameFromUrl(String url) {
		// The query string is dropped. For ".../a/app.apk?x=1" the name is the text between the
		// last '/' before '?' and the '?', which gives "app.apk". A '?' at index 0 or 1 is
		// ignored. An empty name becomes a random UUID plus ".apk", so repeated calls on such a
		// URL give different names.
		int i = url.indexOf('?');
		String name;
		if (i > 1) {
			name = url.substring(url.lastIndexOf('/', i) + 1, i);
		} else {
			name = url.substring(url.lastIndexOf('/') + 1);
		}
		if (null == name || "".equals(name.trim())) {
			name = UUID.randomUUID() + ".apk";
		}
		return name;
	}

	public static boolean isNetworkAvailable(Context c) {
		ConnectivityManager cm = (ConnectivityManager) c
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm == null)
			return false;
		// Returns true at the first network reported as CONNECTED or CONNECTING; no networks, or a
		// null array, gives false.
		NetworkInfo[] info = cm.getAllNetworkInfo();
		if (info != null) {
			for (int i = 0; i < info.length; i++) {
				if (((info[i].getState() == NetworkInfo.State.CONNECTED) || (info[i]
						.getState() == NetworkInfo.State.CONNECTING))) {
					return true;
				}
			}
		}
		return false;
	}
}
