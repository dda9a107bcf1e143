/*
 * Reports whether a package is installed by asking PackageManager for its PackageInfo, logging its
 * version and printing a status line on the way.
 */
package com.brirovo.rushrom.telephony;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

public final class AppInstallChecker
{
	public static boolean isInstalled(Context context, String pkgName)
	{
		PackageInfo info = null;
		// found starts true and is cleared only in the catch, so the result depends on the
		// exception and not on info.
		boolean found = true;
		
		try 
		{
			info = context.getPackageManager().getPackageInfo(pkgName, 0);
			
			Log.d("", "versionCode:" + info.versionCode + ",versionName:" + info.versionName);
		} 
		catch (PackageManager.NameNotFoundException e) 
		{
			found = false;
		}
	
		if (info == null) 
		{
			System.out.println("not installed");
		} 
		else 
		{
			System.out.println("is installed");
		}
		
		return found;
	}
	
}
