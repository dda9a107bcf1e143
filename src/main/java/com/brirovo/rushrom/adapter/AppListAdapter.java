/*
 * Binds a list of InstalledApp objects to app_item rows, each showing icon, label, version,
 * formatted size and an uninstall button. Rows are recycled through a ViewHolder stored as the
 * view tag. Each bind attaches a fresh UninstallClickListener for that row's app, and those
 * listeners use the toast and inflater fields here.
 */
package com.brirovo.rushrom.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.brirovo.rushrom.R;
import com.brirovo.rushrom.adapter.base.BaseListAdapter;
import com.brirovo.rushrom.data.InstalledApp;
import com.brirovo.rushrom.telephony.DecimalFormatter;

import java.util.List;

public final class AppListAdapter extends BaseListAdapter {

	/**
	 * Raw list that must hold only InstalledApp objects, because getView casts each element.
	 */
	public List apps = null;
	private int count = 0;
	Toast toast = null;
	LayoutInflater inflater;

	public AppListAdapter(Context context, List apps) {
		super(context, apps);
		this.apps = apps;
		inflater = getInflater();
	}

	/**
	 * When apps is null the last stored count is returned, which is 0 if no list was ever seen.
	 */
	@Override
	public final int getCount() {
		if (apps != null) {
			count = this.apps.size();
		}
		return count;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		final View actualView;
		final ViewHolder viewHolder;
		if (convertView == null) {
			actualView = getInflater().inflate(R.layout.app_item, null);
			viewHolder = new ViewHolder();
			viewHolder.icon = (ImageView) actualView.findViewById(R.id.iv_AppIcon);
			viewHolder.name = (TextView) actualView.findViewById(R.id.tv_AppName);
			viewHolder.version = (TextView) actualView.findViewById(R.id.tv_verName);
			viewHolder.size = (TextView) actualView.findViewById(R.id.tv_Size);
			viewHolder.uninstallButton = (Button)actualView.findViewById(R.id.btn_uninstall);
			actualView.setTag(viewHolder);
		} else {
			actualView = convertView;
			viewHolder = (ViewHolder) actualView.getTag();
		}
		final InstalledApp app = (InstalledApp) apps.get(position);
		viewHolder.icon.setImageDrawable(app.getIcon());
		viewHolder.icon.setScaleType(ImageView.ScaleType.FIT_XY);
		viewHolder.name.setText(app.getLabel());
		viewHolder.version.setText("版本：" + app.getVersionName());
		viewHolder.size.setText("大小："+formatAmount(app.getSize()));
		// A new listener is set on every bind because a recycled row may now show a different app.
		viewHolder.uninstallButton.setOnClickListener(new UninstallClickListener(this, app));
		return actualView;
	}
	
	// Size in bytes shown as megabytes, or as kilobytes when below 1 MB
	private String formatAmount(Double number) {
        // number must not be null, since unboxing it throws. Example: 3145728 bytes gives 3.0 and
        // takes the M branch; 512000 bytes gives about 0.49, so it is redone as 500.0 before the K
        // suffix.
        double temp = number/(1024*1024);
        if (temp >= 1) {
            return DecimalFormatter.format(temp)+"M";
        } 
            
        temp = number/1024;
        return DecimalFormatter.format(temp)+"K";
    }
}
