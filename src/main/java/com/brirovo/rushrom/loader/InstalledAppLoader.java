/*
 * Builds the InstalledApp list for the app screen from every installed package. It keeps user apps
 * and system apps that have received updates, and leaves out this app's own package. Each entry
 * gets icon, label, package name, version name and APK size. All of this runs in the static
 * method, which uses only the context passed to it.
 */
package com.brirovo.rushrom.loader;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.brirovo.rushrom.data.InstalledApp;
import com.brirovo.rushrom.loader.base.BaseAppLoader;
import com.brirovo.rushrom.telephony.PackageUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public final class InstalledAppLoader extends BaseAppLoader {

	Context context;

	public InstalledAppLoader(Context context) {
		super(context);
		this.context = context;
	}

	public static List getInstalledApps(Context context) {
		List dataList = new ArrayList();
		List<PackageInfo> packages = PackageUtils.getInstalledPackages(context);
		PackageManager pm = context.getPackageManager();
		for (PackageInfo packageInfo : packages) {
			// Leaves this app out so it never appears in its own uninstall list.
			if(packageInfo.packageName.equals("com.brirovo.rushrom")){
				continue;
			}

			// User apps are listed, system apps only when they have been updated
			if ((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) <= 0) {
				InstalledApp app = new InstalledApp();
				final ApplicationInfo info = packageInfo.applicationInfo;
				app.setIcon(info.loadIcon(pm));
				app.setLabel(info.loadLabel(pm).toString());
				app.setPackageName(info.packageName);
				app.setVersionName(packageInfo.versionName);
				// Size is the length of the APK at publicSourceDir; File.length gives 0 if the
				// file cannot be read.
				File f = new File(info.publicSourceDir);
				app.setSize(Double.valueOf(f.length()));
				dataList.add(app);
			} else {
				// System apps that were never updated fall through here and are not listed.
				if ((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) != 0) {
					InstalledApp app = new InstalledApp();
					final ApplicationInfo info = packageInfo.applicationInfo;
					app.setIcon(info.loadIcon(pm));
					app.setLabel(info.loadLabel(pm).toString());
					app.setPackageName(info.packageName);
					app.setVersionName(packageInfo.versionName);
					File f = new File(info.publicSourceDir);
					app.setSize(Double.valueOf(f.length()));
					dataList.add(app);
				}
			}
		}
		return dataList;
	}
}
