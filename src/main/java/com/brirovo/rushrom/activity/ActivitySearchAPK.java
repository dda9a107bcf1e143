/*
 * On every resume, scans the files in the relative directory sdcard/dev and reads each one as an
 * APK archive, logging the label and package name of those that parse. Files that are not APKs
 * yield a null PackageInfo and are skipped; a missing directory makes listFiles return null, so
 * nothing is scanned.
 */
package com.brirovo.rushrom.activity;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import com.brirovo.rushrom.R;
import com.brirovo.rushrom.activity.base.ActivityBase;

import java.io.File;

public class ActivitySearchAPK extends ActivityBase {
	
@Override
protected void onCreate(Bundle savedInstanceState) {
	setContentView(R.layout.main);
	super.onCreate(savedInstanceState);
}

@Override
protected void onDestroy() {
	super.onDestroy();
}

@Override
protected void onPause() {
	super.onPause();
}

@Override
protected void onResume() {
	File sdcard = new File("sdcard/dev");
    File[] files = sdcard.listFiles();
    PackageManager pm = getPackageManager();
    PackageInfo pi;
    if (files != null) {
    for (File file:files){
        pi = pm.getPackageArchiveInfo(file.getAbsolutePath(), PackageManager.GET_ACTIVITIES);
        if (pi != null) {
            ApplicationInfo appInfo = pi.applicationInfo;

            String appName = pm.getApplicationLabel(appInfo).toString();
            String packageName = appInfo.packageName;
            String version = pi.versionName;
            
            Log.d("dev==="+file, appName+":"+packageName);
        }//end if
    }//end for
    }

	super.onResume();
}
}
