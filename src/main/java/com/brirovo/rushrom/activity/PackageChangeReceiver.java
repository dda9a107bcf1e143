/*
 * Keeps ActivityAppMan's installed-app list in step with package install and removal broadcasts.
 * An added package is looked up, wrapped as an InstalledApp with its APK file size, then appended
 * and re-sorted. A removal either drops the entry at the manager's selectedIndex or reloads the
 * whole list. In both cases the adapter is pointed at the list and refreshed, so the list must
 * only be changed on the thread that delivers broadcasts.
 */
package com.brirovo.rushrom.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.brirovo.rushrom.data.InstalledApp;
import com.brirovo.rushrom.loader.InstalledAppLoader;
import com.brirovo.rushrom.telephony.SizeComparator;

import java.io.File;
import java.util.Collections;

final class PackageChangeReceiver extends BroadcastReceiver {
    final ActivityAppMan manager;

    PackageChangeReceiver( ActivityAppMan manager ) {
        this.manager = manager;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action.equals(Intent.ACTION_PACKAGE_ADDED)){
            //get added package's name.
            String pkgName = intent.getDataString();
            // The data string has the form "package:<name>"; skipping its first 8 characters
            // removes the "package:" scheme and leaves the bare package name.
            pkgName = pkgName.substring(8, pkgName.length());

            //get the new package, and add it into the current listView.
            PackageManager pm = context.getPackageManager();
            PackageInfo packageInfo = null;
			try {
				packageInfo = pm.getPackageInfo(pkgName, PackageManager.GET_PERMISSIONS);
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
				return;
			}
			
            ApplicationInfo appInfo = packageInfo.applicationInfo;
            InstalledApp app = new InstalledApp();
            app.setIcon(pm.getApplicationIcon(appInfo));
            app.setLabel(pm.getApplicationLabel(appInfo).toString());
            app.setPackageName(pkgName);
            app.setVersionName(packageInfo.versionName);
            
            // Uses the private sourceDir when the package runs under this process's uid and
            // publicSourceDir otherwise; the size is the length of that APK file in bytes.
            File f = new File((appInfo.uid==android.os.Process.myUid())?appInfo.sourceDir:appInfo.publicSourceDir);
            app.setSize(Double.valueOf(f.length()));
            
            this.manager.appList.add(app);
            Collections.sort(manager.appList, new SizeComparator());
            this.manager.adapter.apps = this.manager.appList;
            this.manager.adapter.notifyDataSetChanged();
        }//end if
        
        if ( action.equals(Intent.ACTION_PACKAGE_REMOVED) ){
        	
        	// An empty or missing list is left as it is and no refresh is sent.
        	if(manager.appList==null || manager.appList.size()==0){
        		
        	}else{
	        	// With no recorded selection (-1), or when another package than the selected one
	        	// was removed, the full list is rebuilt from the system; otherwise the entry at
	        	// selectedIndex is removed and the selection is cleared, so the next removal falls
	        	// back to a full reload.
	        	if(manager.selectedIndex==-1 || !intent.getDataString().equals("package:"
	        			+ ((InstalledApp)manager.appList.get(manager.selectedIndex)).getPackageName())){
	        		manager.appList = InstalledAppLoader.getInstalledApps(context);
	        	}else{
	        		manager.appList.remove(manager.selectedIndex);
	        		manager.selectedIndex = -1;
	        	}
	        	
	        	Collections.sort(manager.appList, new SizeComparator());
	        	
	            this.manager.adapter.apps = this.manager.appList;
	            this.manager.adapter.notifyDataSetChanged();
	            context.sendBroadcast(new Intent("com.brirovo.mobilemanager.updateUpSpeedUI"));
        	}
        }
    }//end function
}//end class
