/*
 * Tracks the last visible row and, when scrolling stops at the end of the list, shows the
 * load-more footer and starts LoadMoreThread. It writes lastVisibleIndex, which GoAppsHandler
 * later uses to restore the scroll position.
 */
package com.brirovo.rushrom.activity;

import android.view.View;
import android.widget.AbsListView;

final class GoAppsScrollListener implements AbsListView.OnScrollListener {
    final ActivityGoApps activity;

    GoAppsScrollListener( ActivityGoApps activity ) {
        this.activity = activity;
    }

	@Override
	public final void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// For example, with first row 11 and 10 rows visible, the last visible index is 20.
		this.activity.lastVisibleIndex = firstVisibleItem + visibleItemCount - 1; 
		
	}

	@Override
	public final void onScrollStateChanged(AbsListView view, int scrollState) {

		//判断是否滚到最后一行
		if(scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE 
				   && this.activity.lastVisibleIndex == this.activity.adapter.getCount()-1){ // 所有条目已经都加载完毕，但是仍然向上拉动  
				
				// Lists with fewer than 10 items are treated as complete, since a page holds 10,
				// so no further page is requested.
				if(this.activity.adapter.getCount()<10){//不足10条时不自动加载数据
					return;
				}
				
				this.activity.listView.addFooterView( this.activity.footerView);
				
				 this.activity.loadMoreProgress.setVisibility(View.VISIBLE); 	
				 this.activity.loadMoreText.setText("正在加载……");
				 this.activity.loadMoreLayout.setVisibility(View.VISIBLE);					 
				
				if( this.activity.loadThread==null  || ! this.activity.loadThread.isAlive()){
					 this.activity.loadThread = new LoadMoreThread(activity);
					 this.activity.loadThread.start();
				}
		}
	}
}
