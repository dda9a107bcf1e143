/*
 * Caches the views of one inflated app_item so recycled rows skip findViewById.
 */
package com.brirovo.rushrom.adapter;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

final class ViewHolder {
	public ImageView icon;
	public TextView name;
	public TextView version;
	public TextView size;
	public Button uninstallButton;
}
