/*
 * Static wrappers around the private "com.brirovo.download" SharedPreferences file, where the
 * download UI keeps progress strings keyed by APK URL. Each call fetches the preferences again and
 * writes with commit(), so a write is on disk before the call returns.
 */
package com.brirovo.rushrom.download.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 共享数据(sharedpreference)工具方法
 */
public final class PrefsUtil {
	
	public static String getString(Context c, String key) {
		SharedPreferences sp = c.getSharedPreferences("com.brirovo.download",
				Context.MODE_PRIVATE);
		// A missing key reads as the empty string, which callers treat as no progress.
		return sp != null ? sp.getString(key, "") : "";
	}

	public static void putLong(Context c, String key, long val) {
		SharedPreferences sp = c.getSharedPreferences("com.brirovo.download",
				Context.MODE_PRIVATE);
		if (sp != null) {
			SharedPreferences.Editor editor = sp.edit();
			editor.putLong(key, val);
			editor.commit();
		}
	}

	public static void putString(Context c, String key, String val) {
		SharedPreferences sp = c.getSharedPreferences("com.brirovo.download",
				Context.MODE_PRIVATE);
		if (sp != null) {
			SharedPreferences.Editor editor = sp.edit();
			editor.putString(key, val);
			editor.commit();
		}
	}

	/**
	 * Adds n to the long stored under key, starting from 0 when the key is absent.
	 */
	public static void addLong(Context c, String key, long n) {
		SharedPreferences sp = c.getSharedPreferences("com.brirovo.download",
				Context.MODE_PRIVATE);
		long temp = sp != null ? sp.getLong(key, 0) : 0;
		putLong(c, key, temp + n);
	}
}
