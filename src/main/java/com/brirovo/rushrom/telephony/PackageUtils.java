/*
 * Reads package data from PackageManager: the full installed list, the APK paths of non-system
 * apps wrapped in Label objects, and this app's own version name and code with fallback values.
 */
package com.brirovo.rushrom.telephony;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.brirovo.rushrom.apps.Label;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class PackageUtils 
{
	public static List getInstalledPackages(Context context) {
		PackageManager pm = context.getPackageManager();
		return pm.getInstalledPackages(0);
	}

	/**
	 * Keeps packages whose FLAG_SYSTEM bit is clear, so updated system apps, which keep that flag,
	 * are left out; each Label's text holds the app's publicSourceDir path.
	 */
	public static List getUserApps(Context context) {

		List userAppInfos = new ArrayList();
		List packageInfoList = getInstalledPackages(context);
		PackageManager pm = context.getPackageManager();

		for (Iterator i = packageInfoList.iterator(); i.hasNext();) {

			PackageInfo pi = (PackageInfo) i.next();
			if ((pi.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
				Label e = new Label();
				e.setText(pi.applicationInfo.publicSourceDir);
				userAppInfos.add(e);
			}
		}

		return userAppInfos;
	}

	public static String getVersionName(Context context) {
		String version = "0.0.0.0";
		try {
			PackageInfo packinfo = context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0);
			version = packinfo.versionName;
			if (version == null || version.length() <= 0) {
				return "0.0.0.0";
			}
		} catch (Exception e) {
		}
		return version;
	}
	
	/**
	 * 11111 is returned only when looking up this app's own package throws NameNotFoundException.
	 */
	public static int getVersionCode(Context context)
    {
        int versionCode = 11111;
        PackageManager manager = context.getPackageManager();
        try {
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            versionCode = info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

}
