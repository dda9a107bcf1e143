/*
 * Handles the message sent by AppLoadThread once the installed-app list is ready: it wraps the
 * list in a new AppListAdapter, swaps the progress bar for the list, and ignores the message if
 * any of those views or the list is null. The message contents are not read.
 */
package com.brirovo.rushrom.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.brirovo.rushrom.adapter.AppListAdapter;

final class AppManHandler extends Handler {
    final ActivityAppMan  activity;

    AppManHandler( ActivityAppMan activity ) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);

        if (this.activity.listView == null || this.activity.progressBar == null || this.activity.appList == null) return;
        this.activity.adapter = new AppListAdapter( this.activity, this.activity.appList );
        this.activity.listView.setAdapter( this.activity.adapter );
        this.activity.progressBar.setVisibility( View.GONE );
        this.activity.listView.setVisibility( View.VISIBLE );
    }//end function
}//end class
