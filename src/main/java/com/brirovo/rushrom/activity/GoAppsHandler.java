/*
 * Runs on the main thread and turns the loader threads' results into list changes. what=1 comes
 * from LoadAppsThread with the first page already stored in activity.apps; what=2 comes from
 * LoadMoreThread with the next page in msg.obj. An empty result only shows a toast, either on the
 * first load or when there are no more pages.
 */
package com.brirovo.rushrom.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.util.List;

final class GoAppsHandler extends Handler {
    final ActivityGoApps activity;

    GoAppsHandler(ActivityGoApps activity) {
    	super();
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch(msg.what){
        case 1:
        	// When the first page is empty the list is never bound, so the scroll listener is not
        	// attached and load-more cannot start.
        	if(activity.apps!=null && activity.apps.size()>0){
        		activity.adapter.addItems(activity.apps);
        		activity.listView.bindAdapter(activity.adapter);
        		activity.progressLayout.setVisibility(View.GONE);
        		activity.listView.setVisibility(View.VISIBLE);
        		activity.listView.setOnScrollListener(activity.scrollListener);
        	}else{//没有取到数据
        		activity.progressLayout.setVisibility(View.GONE);
        		activity.showToast("没有获取到数据");
        	}
        	break;
        case 2:
        	activity.loadMoreText.setText("加载更多");				 
			activity.loadMoreProgress.setVisibility(View.GONE);
			List  results = (List)msg.obj;
			
			// The footer added by the scroll listener is removed first, so each scroll-triggered
			// load adds it only once.
			activity.listView.removeFooterView(activity.footerView);
			if(results.size()>0){
				activity.adapter.addItems(results);
				
				if(activity.adapter !=null)
					activity.adapter.notifyDataSetChanged();
				// Moves back toward the row that was last visible before the append, shifted by
				// selectionOffset, so the user keeps their place.
				activity.listView.setSelection(activity.lastVisibleIndex - activity.selectionOffset);
			}else{		
				activity.showToast("没有更多");
			}
        	break;
        }
    }//end function
}//end class
