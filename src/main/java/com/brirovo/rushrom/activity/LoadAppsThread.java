/*
 * Fetches page 1 of the activity's category from the remote fetcher off the UI thread. It stores
 * the list in activity.apps before posting what=1, so the handler reads the finished result.
 */
package com.brirovo.rushrom.activity;

import android.os.Message;

final class LoadAppsThread extends Thread {
    final ActivityGoApps activity;

    LoadAppsThread( ActivityGoApps activity ) {
    	super();
        this.activity = activity;
    }

    @Override
    public final void run(){
    	this.activity.apps=this.activity.appLoader.fetchAppList(this.activity.category, 1);
    	
        Message msg = new Message();
        msg.what=1;
        
        this.activity.loadHandler.sendMessage(msg);
    }//end function
}//end class
