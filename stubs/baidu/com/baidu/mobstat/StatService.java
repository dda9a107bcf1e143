/*
 * Stand-in for the Baidu mobile statistics SDK's StatService, which can't be had here. It only
 * logs the page start and end that the real SDK would report; nothing is sent anywhere.
 */
package com.baidu.mobstat;

import android.content.Context;
import android.util.Log;

public final class StatService {
	private static final String TAG = "StatService";

	public static void onResume(Context context) {
		Log.d(TAG, "onResume " + context.getClass().getName());
	}

	public static void onPause(Context context) {
		Log.d(TAG, "onPause " + context.getClass().getName());
	}
}
