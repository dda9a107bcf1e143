/*
 * Closes ActivityGoApps; it is attached to the retry text view.
 */
package com.brirovo.rushrom.activity;

import android.view.View;

final class BackClickListener implements android.view.View.OnClickListener {
	final ActivityGoApps activity;

	BackClickListener(ActivityGoApps activity){
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View view) {
		this.activity.finish();
	}

}
