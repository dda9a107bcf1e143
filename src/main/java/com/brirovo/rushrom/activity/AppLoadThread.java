/*
 * Loads the installed apps away from the UI thread, sorts them with SizeComparator and stores
 * them in the activity's appList. It then posts an empty message so AppManHandler can show them.
 */
package com.brirovo.rushrom.activity;

import android.os.Message;

import com.brirovo.rushrom.loader.InstalledAppLoader;
import com.brirovo.rushrom.telephony.SizeComparator;

import java.util.Collections;
import java.util.List;

final class AppLoadThread extends Thread {
    final ActivityAppMan activity;

    AppLoadThread(ActivityAppMan activity){
        this.activity = activity;
    }

    @Override
    public final void run(){
        List apps = InstalledAppLoader.getInstalledApps(this.activity.context);
        Collections.sort(apps, new SizeComparator());
        this.activity.appList = apps;
        
        Message msg = new Message();
        this.activity.handler.sendMessage( msg );
    }
}
