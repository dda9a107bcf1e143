/*
 * Handles a tap on a row's uninstall button. It asks InstallHelper for a root process and then
 * either uninstalls directly with a notice or hands the package to the system.
 */
package com.brirovo.rushrom.adapter;

import android.content.Intent;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.brirovo.rushrom.R;
import com.brirovo.rushrom.data.InstalledApp;
import com.brirovo.rushrom.telephony.InstallHelper;

final class UninstallClickListener implements View.OnClickListener {

	private final InstalledApp app;
	final AppListAdapter adapter;

	UninstallClickListener(AppListAdapter adapter, InstalledApp app) {
		this.adapter = adapter;
		this.app = app;
	}

	@Override
	public final void onClick(View v) {
		// With root access the app is removed silently, otherwise the system uninstall screen is opened
		Process rootProcess = InstallHelper.obtainRootProcess();
		if (rootProcess != null) {
			// The toast lives on the adapter and is shared by every row, so a notice still showing
			// from an earlier tap is cancelled before a new one is built.
			if (adapter.toast != null) { 
                adapter.toast.cancel(); 
            } 
			// A centered toast with a custom layout tells the user the uninstall is under way
			// while InstallHelper works.
			adapter.toast = new Toast(adapter.context);
			View layout_toast = adapter.inflater.inflate(R.layout.news_toast, null); 
	         TextView textView= (TextView) layout_toast.findViewById(R.id.toast_text);
	         textView.setText("正在卸载，请稍等");
	         adapter.toast.setView(layout_toast);
			 adapter.toast.setDuration(Toast.LENGTH_SHORT); 
			 adapter.toast.setGravity(Gravity.CENTER, 0, 0);
			 adapter.toast.show();
			InstallHelper.uninstallApp(adapter.context, this.app.getPackageName());
		} else {
			Uri uri = Uri.parse("package:" + this.app.getPackageName());
			adapter.context.startActivity(new Intent(Intent.ACTION_DELETE, uri));
		}
	}
}
