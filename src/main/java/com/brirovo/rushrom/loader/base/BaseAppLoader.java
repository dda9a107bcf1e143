/*
 * Holds the context that subclasses such as InstalledAppLoader pass in.
 */
package com.brirovo.rushrom.loader.base;

import android.content.Context;

public class BaseAppLoader {

	private Context context;
	
	protected BaseAppLoader(Context context) {
		this.context = context;
	}

}
