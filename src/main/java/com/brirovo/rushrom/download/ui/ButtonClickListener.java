/*
 * Click handler for one download list row, bound to a single URL and its ViewHolder. On each click
 * it reads the progress stored under the URL in PrefsUtil, then branches on the clicked view's id.
 * The download and continue buttons switch the row to its downloading look and start the download
 * service with a numeric type and the URL. Pause sends its own type and shows the paused look. The
 * install button installs the APK from Storage.apkDir, through InstallHelper when a root process
 * is available and through the system installer otherwise.
 */
package com.brirovo.rushrom.download.ui;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.brirovo.rushrom.R;
import com.brirovo.rushrom.download.util.NetworkUtil;
import com.brirovo.rushrom.download.util.PrefsUtil;
import com.brirovo.rushrom.download.util.Storage;
import com.brirovo.rushrom.telephony.InstallHelper;

import java.io.File;

final class ButtonClickListener implements View.OnClickListener {
	private String url;
	private ViewHolder holder;
	final GoAppAdapter adapter;

	public ButtonClickListener(GoAppAdapter adapter, String url,
			ViewHolder holder) {
		this.adapter = adapter;
		this.url = url;
		this.holder = holder;
	}

	@Override
	public final void onClick(View view) {
		// One intent is built per click and shared by the service branches; only its extras
		// differ.
		Intent intent = new Intent("com.brirovo.rushrom.download.services.IDownloadService");
		String progress = PrefsUtil.getString(adapter.context, url);
		switch (view.getId()) {
		case R.id.btn_down:
			this.holder.downButton.setVisibility(View.GONE);
			this.holder.continueButton.setVisibility(View.GONE);
			this.holder.pauseButton.setVisibility(View.VISIBLE);
			this.holder.installButton.setVisibility(View.GONE);
			// A missing or blank progress entry sends type 6 and any stored value sends type 5, so
			// a row whose progress was reset to "0" is sent as type 5; btn_continue applies the
			// same rule.
			if (progress == null|| progress.trim().equals("")) {
				intent.putExtra("type", 6);
				intent.putExtra("url", this.url);
				adapter.context.startService(intent);
			} else {
				intent.putExtra("type", 5);
				intent.putExtra("url", this.url);
				adapter.context.startService(intent);
			}
			break;
		case R.id.btn_continue:
			this.holder.downButton.setVisibility(View.GONE);
			this.holder.continueButton.setVisibility(View.GONE);
			this.holder.pauseButton.setVisibility(View.VISIBLE);
			this.holder.installButton.setVisibility(View.GONE);
			if (progress == null || progress.trim().equals( "") ) {
				intent.putExtra("type", 6);
				intent.putExtra("url", this.url);
				adapter.context.startService(intent);
			} else {
				intent.putExtra("type", 5);
				intent.putExtra("url", this.url);
				adapter.context.startService(intent);
			}
			break;
		case R.id.btn_pause:
			intent.putExtra("type", 3);
			intent.putExtra("url", this.url);
			adapter.context.startService(intent);
        // The paused look is shown right after the service is started, without waiting for any
        // reply.
        this.holder.showPaused();
			break;
		case R.id.btn_delete:
            // The path is built as in GoAppAdapter.addItems, where the existence of this file
            // marks an item as finished.
            File file = new File(Storage.apkDir
                    + NetworkUtil.fileNameFromUrl(url));
			if (file.exists()) {
				if (InstallHelper.obtainRootProcess() != null) {
					adapter.showToast("正在安装，请稍等");
					InstallHelper
							.installApp(adapter.context, Storage.apkDir
                                    + NetworkUtil.fileNameFromUrl(url));
				} else {
                    adapter.installApk(Storage.apkDir
                            + NetworkUtil.fileNameFromUrl(url));
				}
			} else {
				// When the file is gone, the row goes back to its download button and the stored
				// progress becomes "0", which bindItem reads as not started.
				Toast.makeText(this.adapter.context, "文件已不存在", Toast.LENGTH_SHORT).show();
				holder.downButton.setVisibility(View.VISIBLE);
				holder.continueButton.setVisibility(View.GONE);
				holder.pauseButton.setVisibility(View.GONE);
				holder.installButton.setVisibility(View.GONE);
				holder.progressBar.setProgress(0);
				PrefsUtil.putString(adapter.context, url, "0");
			}
			break;
		}
	}
}
