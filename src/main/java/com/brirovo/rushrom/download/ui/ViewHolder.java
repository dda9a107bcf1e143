/*
 * Row view holder for the download list. It looks up the row's icon, text views, progress bar and
 * four buttons, and switches which button is visible for each download state. createItemMap sets
 * the integer-keyed map layout that GoAppAdapter stores for each item, and bindItem reads that map
 * back while taking the progress from PrefsUtil by URL. The show methods and updateProgress change
 * a bound row without binding it again.
 */
package com.brirovo.rushrom.download.ui;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.brirovo.rushrom.R;
import com.brirovo.rushrom.download.util.PrefsUtil;
import com.brirovo.rushrom.telephony.AppInstallChecker;
import com.brirovo.rushrom.telephony.ImageConfig;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashMap;

/**
 * 下载列表项的View Holder
 */
public final class ViewHolder {
	public Button downButton;
	public Button continueButton;
	public Button pauseButton;
	public Button installButton;
	public TextView nameView;
	public ImageView icon;
	public TextView typeView;
	public TextView sizeView;
	public ProgressBar progressBar;
	Context context;

	ImageConfig iconOptions;
	ImageLoader imageLoader;

	/**
	 * True only when the constructor got a view and set the widget fields; every instance method
	 * does nothing while it is false.
	 */
	private boolean initialized = false;

	public ViewHolder(Context context, View view) {
		this.context = context;
		imageLoader = ImageLoader.getInstance();
		iconOptions = new ImageConfig(context);

		if (view != null) {
			this.icon = ((ImageView) view.findViewById(R.id.ivGoAppIcon));
			this.nameView = ((TextView) view.findViewById(R.id.tvGoAppName));
			this.typeView = ((TextView) view.findViewById(R.id.tvType));
			this.sizeView = ((TextView) view.findViewById(R.id.tvSize));
			this.progressBar = ((ProgressBar) view.findViewById(R.id.pbdown));
			this.downButton = ((Button) view.findViewById(R.id.btn_down));
			this.pauseButton = ((Button) view.findViewById(R.id.btn_pause));
			this.installButton = ((Button) view.findViewById(R.id.btn_delete));
			this.continueButton = ((Button) view
					.findViewById(R.id.btn_continue));
			this.initialized = true;
		}
	}

	/**
	 * Keys: 0 url, 1 speed, 2 progress, 3 paused, 4 size (shown with an "M" suffix), 5 name, 6
	 * icon URL, 7 type, 8 finished, 9 package name. Flags are stored as "true" or "false" strings
	 * and read back with Boolean.parseBoolean.
	 */
	public static HashMap createItemMap(String url, String speed,
			String progress, String paused, String apkName, String pkgName, String apkSize,
			String iconUrl, String apkType, String finished) {
		HashMap map = new HashMap();
		map.put(0, url);
		map.put(1, speed);
		map.put(2, progress);
		map.put(3, paused);
		map.put(4, apkSize);
		map.put(5, apkName);
		map.put(9, pkgName);
		map.put(6, iconUrl);
		map.put(7, apkType);
		map.put(8, finished);
		return map;
	}

	public final void showDownloading() {
		if (this.initialized) {
			this.downButton.setVisibility(View.GONE);
			this.pauseButton.setVisibility(View.VISIBLE);
			this.continueButton.setVisibility(View.GONE);
			this.installButton.setVisibility(View.GONE);
		}
	}

	/**
	 * Shows the progress as a percentage and moves the bar. An empty progress sets the bar to 0
	 * while the text shows only "%". speed is dereferenced, so it must not be null.
	 */
	public final void updateProgress(String url, String speed,
			String progress, String paused) {
		if (this.initialized) {
			speed.split("|");
			sizeView.setText(progress + "%");
			if (TextUtils.isEmpty(progress)) {
				progressBar.setProgress(0);
			} else {
				progressBar.setProgress(Integer.parseInt(progress));
			}
		}
	}

	public final void bindItem(HashMap map) {
		if (this.initialized) {

			// 设置图标 需要sdk >= 8
			if (Integer.parseInt(Build.VERSION.SDK)>=8) {
				imageLoader.displayImage((String) map.get(Integer.valueOf(6)), icon,
						iconOptions.getOptions());
			} else {
				icon.setImageResource(R.drawable.ic_launcher);
			}

			// 设置项目上的文字
			nameView.setText((CharSequence) map.get (Integer.valueOf(5)));
			typeView.setText((CharSequence) map.get (Integer.valueOf(7)));
			// Progress is read from preferences rather than from key 2, so it reflects updates
			// made after the map was built.
			String progress = PrefsUtil.getString(this.context,(String) map.get(Integer.valueOf(0)));
			if (progress == null || progress.equals("") ) {
				progress = "0";
			}
			// An installed package replaces the size or progress text, and the bar is left as it
			// is; the button logic below still runs.
			if (map.get(9)!=null && AppInstallChecker.isInstalled(context, (String) map
					.get(9))) {
				sizeView.setText("已安装");
			} else {
				if ((TextUtils.isEmpty(progress))|| (progress.equals("0"))) {
					sizeView.setText("软件大小:" + map.get(4) + "M");
					progressBar.setProgress(0);
				} else {
					progressBar.setProgress(Integer.parseInt(progress));
					sizeView.setText(progress + "%");
				}
			}
			// With no progress the download button shows, a finished item shows install, and
			// otherwise a paused item shows continue. When none of these match, the buttons keep
			// the visibility the recycled view already had. Example: progress "40", finished
			// "false", paused "true" gives continue.
			if (progressBar.getProgress() <= 0) {
				pauseButton.setVisibility(View.GONE);
				continueButton.setVisibility(View.GONE);
				downButton.setVisibility(View.VISIBLE);
				installButton.setVisibility(View.GONE);
			} else if (Boolean
					.parseBoolean((String) map.get(Integer.valueOf(8)))) {
				pauseButton.setVisibility(View.GONE);
				continueButton.setVisibility(View.GONE);
				downButton.setVisibility(View.GONE);
				installButton.setVisibility(View.VISIBLE);
			} else if (Boolean.parseBoolean((String) map.get(3))) {
				pauseButton.setVisibility(View.GONE);
				downButton.setVisibility(View.GONE);
				continueButton.setVisibility(View.VISIBLE);
				installButton.setVisibility(View.GONE);
			}
			// Runs last and overrides the choice above: a stored 100 or a finished flag always
			// ends with only the install button, even when finished is "false".
			if (Integer.parseInt(progress) == 100
					|| Boolean.parseBoolean((String) map
							.get(Integer.valueOf(8)))) {
				downButton.setVisibility(View.GONE);
				pauseButton.setVisibility(View.GONE);
				continueButton.setVisibility(View.GONE);
				installButton.setVisibility(View.VISIBLE);
			}
		}
	}

	public final void showPaused() {
		if (this.initialized) {
			this.downButton.setVisibility(View.GONE);
			this.pauseButton.setVisibility(View.GONE);
			this.continueButton.setVisibility(View.VISIBLE);
			this.installButton.setVisibility(View.GONE);
		}
	}

	public final void showCompleted() {
		if (this.initialized) {
			this.downButton.setVisibility(View.GONE);
			this.pauseButton.setVisibility(View.GONE);
			this.continueButton.setVisibility(View.GONE);
			this.installButton.setVisibility(View.VISIBLE);
		}
	}

}
