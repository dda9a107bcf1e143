/*
 * Works out the next page number from the number of items already loaded and fetches it off the UI
 * thread. It then posts the list as msg.obj with what=2 for GoAppsHandler to append.
 */
package com.brirovo.rushrom.activity;

import android.os.Looper;
import android.os.Message;

import java.util.List;

final class LoadMoreThread extends Thread {
    final ActivityGoApps activity;

    LoadMoreThread( ActivityGoApps activity ) {
    	super();
        this.activity = activity;
    }

    @Override
    public final void run(){
    	Looper.prepare();
    	int page=0;
    	int size=this.activity.adapter.getCount();
    	// Page size is taken as 10, and a partial page counts as a full one: 20 items gives page 2
    	// and fetches page 3, while 25 items gives page 3 and fetches page 4.
    	page=size/10;
    	if(size%10>0){
    		page++;
    	}
    	List list=this.activity.appLoader.fetchAppList(this.activity.category, page+1);
    	
    	Message msg = new Message();
        msg.obj = list;
        msg.what = 2;
        this.activity.loadHandler.sendMessage(msg);
    }//end function
}//end class
