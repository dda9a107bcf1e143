/*
 * The uninstall tab: lists the installed apps that AppLoadThread loads and AppManHandler shows,
 * and keeps the list in step with package broadcasts through PackageChangeReceiver.
 */
package com.brirovo.rushrom.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.brirovo.rushrom.R;
import com.brirovo.rushrom.activity.base.ActivityBase;
import com.brirovo.rushrom.adapter.AppListAdapter;

import java.util.List;

public class ActivityAppMan extends ActivityBase {
	List appList;
	Context context;
	AppManHandler handler;
	ListView listView;
	ProgressBar progressBar;
	AppListAdapter adapter;
	/**
	 * Index of the selected app, -1 while nothing is selected.
	 */
	int selectedIndex = -1;
	private BroadcastReceiver packageReceiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.app_man);
		context = this;
		handler = new AppManHandler(this);
		listView = (ListView) findViewById(R.id.listApps);
		progressBar = (ProgressBar) findViewById(R.id.pbLoading);

		packageReceiver = new PackageChangeReceiver(this);
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
		intentFilter.addAction(Intent.ACTION_PACKAGE_REMOVED);
		intentFilter.addDataScheme("package");
		registerReceiver(packageReceiver, intentFilter);

		new AppLoadThread(this).start();
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(packageReceiver);
		super.onDestroy();
	}
}
