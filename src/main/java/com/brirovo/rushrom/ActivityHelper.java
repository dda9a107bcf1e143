package com.brirovo.rushrom;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the list of open activities; ActivityBase adds each one when it is created and deletes it
 * when it is destroyed.
 */
public final class ActivityHelper {
	private static ActivityHelper instance;
	private static final List activities = new ArrayList();

	public static ActivityHelper getInstance() {
		if (instance == null) {
			instance = new ActivityHelper();
		}
		return instance;
	}

	public static void add(Activity activity) {
		activities.add(activity);
	}

	public static void delete(Activity activity) {
		activities.remove(activity);
	}
}
