/*
 * Footer tap handler that shows the loading state and starts LoadMoreThread. A new thread starts
 * only if none is alive, the same rule the scroll listener uses.
 */
package com.brirovo.rushrom.activity;

import android.view.View;

final class LoadMoreClickListener implements android.view.View.OnClickListener {
	final ActivityGoApps activity;

	LoadMoreClickListener(ActivityGoApps activity){
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		this.activity.loadMoreProgress.setVisibility(View.VISIBLE); 	
		this.activity.loadMoreText.setText("正在加载……");
		this.activity.loadMoreLayout.setVisibility(View.VISIBLE);
		
		if( this.activity.loadThread==null  || ! this.activity.loadThread.isAlive()){
			this.activity.loadThread = new LoadMoreThread(this.activity);
			this.activity.loadThread.start();
		}
	}

}
