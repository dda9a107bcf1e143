/*
 * List adapter for downloadable APKs. addItems turns each RemoteApp into an integer-keyed map
 * built by ViewHolder.createItemMap, adding the progress stored in PrefsUtil under the APK URL and
 * whether the APK file already exists in Storage.apkDir. getView binds an item's map to a new
 * ViewHolder and gives each of the row's four buttons a ButtonClickListener. showToast and
 * installApk are the helpers those listeners call back into.
 */
package com.brirovo.rushrom.download.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.brirovo.rushrom.R;
import com.brirovo.rushrom.data.RemoteApp;
import com.brirovo.rushrom.download.util.NetworkUtil;
import com.brirovo.rushrom.download.util.PrefsUtil;
import com.brirovo.rushrom.download.util.Storage;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * 下载APK列表的数据适配器
 */
public final class GoAppAdapter extends BaseAdapter {
	Context context;
	private ArrayList items;
	LayoutInflater inflater;
    /**
     * Holds the last toast shown so the next showToast call can cancel it before showing a new
     * one.
     */
    Toast toast = null;

	public GoAppAdapter(Context c) {
		this.context = c;
		this.items = new ArrayList();
		this.inflater = LayoutInflater.from(this.context);
	}

    /**
     * 显示自定义样式的提示，并取消上一条提示
     *
     * @param message 提示文字
     */
    final void showToast(String message) {
        if (this.toast != null) {
            this.toast.cancel();
        }
        // A new Toast with the custom layout is built on every call instead of reusing the old
        // one.
        this.toast = new Toast(this.context);
        View toastView = this.inflater.inflate(R.layout.news_toast, null);
        ((TextView) toastView.findViewById(R.id.toast_text)).setText(message);
        this.toast.setView(toastView);
        this.toast.setDuration(Toast.LENGTH_SHORT);
        this.toast.setGravity(Gravity.CENTER, 0, 0);
        this.toast.show();
    }

    /**
     * 安装应用程序
     *
     * @param filePath APK路径
     */
    public final void installApk(String filePath) {
        // Opens the file with a VIEW intent typed as an Android package archive, which the system
        // routes to its package installer.
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.setDataAndType(Uri.fromFile(new File(filePath)),
                "application/vnd.android.package-archive");
        this.context.startActivity(intent);
    }

	public final void addItems(List romList) {
		Iterator iterator = romList.iterator();
		while (iterator.hasNext()) {
			RemoteApp rom = (RemoteApp) iterator.next();
			String strProgress = PrefsUtil.getString(this.context,
					rom.getApkUrl());
            boolean isDownloaded = new File(Storage.apkDir
                    + NetworkUtil.fileNameFromUrl(rom.getApkUrl())).exists();

			// Missing or empty progress counts as "0" so that Integer.parseInt below gets a
			// number.
			if (strProgress == null || strProgress.equals( "") ) {
				strProgress = "0";
			}
			// A stored 100 with no file on disk resets the stored progress to "0". The map built
			// below still carries the value read before the reset, but bindItem reads the
			// preference again.
			if((!isDownloaded) && (Integer.parseInt(strProgress) == 100)){
				PrefsUtil.putString(this.context, rom.getApkUrl(), "0");
			}
			// The paused flag starts as "true", and the finished flag is the file-exists boolean
			// turned into a string.
			HashMap map = ViewHolder.createItemMap(rom.getApkUrl(), null,
					strProgress, "true", rom.getApkName(), rom.getPackName(), rom.getApkSize()
							+ "", rom.getIconUrl(), rom.getApkType(), isDownloaded + "");
			items.add(map);
			// notifyDataSetChanged is called once for each added item, not once per batch.
			notifyDataSetChanged();
		}
	}

	@Override
	public final int getCount() {
		return this.items.size();
	}

	@Override
	public final Object getItem(int position) {
		return this.items.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int index, View convertView, ViewGroup parent) {
		// A recycled row view is reused, but a new ViewHolder is built on every call, so the
		// widget lookups run each time.
		if (convertView == null) {
			convertView = LayoutInflater.from(this.context).inflate(
					R.layout.goapp_item, null);
		}
		HashMap cache = (HashMap) this.items.get(index);
		String url = (String) cache.get(Integer.valueOf(0));
		// The row view's tag is set to the item's URL, which is key 0 of its map.
		convertView.setTag(url);

		ViewHolder holder = new ViewHolder(context, convertView);
		holder.bindItem(cache);

		// Each button gets its own listener; all share the URL and holder, and onClick tells them
		// apart by view id.
		holder.downButton.setOnClickListener(
				new ButtonClickListener(GoAppAdapter.this,
						url, holder));
		holder.continueButton.setOnClickListener(
				new ButtonClickListener(GoAppAdapter.this,
						url, holder));
		holder.pauseButton.setOnClickListener(
				new ButtonClickListener(GoAppAdapter.this,
						url, holder));
		holder.installButton.setOnClickListener(
				new ButtonClickListener(GoAppAdapter.this,
						url, holder));
		return convertView;
	}
}
