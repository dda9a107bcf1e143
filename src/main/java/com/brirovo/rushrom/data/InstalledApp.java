/*
 * Mutable holder for one installed package in the app list. InstalledAppLoader fills it and
 * AppListAdapter reads it.
 */
package com.brirovo.rushrom.data;

import android.graphics.drawable.Drawable;

public final class InstalledApp {
	private Drawable icon;
	private String label;
	private String versionName;
	/**
	 * Length of the package's APK file in bytes, from File.length. AppListAdapter unboxes it, so
	 * it must be set before the row is shown.
	 */
	private Double size;
	private String packageName;

	public final Drawable getIcon() {
		return icon;
	}

	public final void setIcon(Drawable icon) {
		this.icon = icon;
	}

	public final void setSize(Double size) {
		this.size = size;
	}

	public final void setLabel(String label) {
		this.label = label;
	}

	public final String getLabel() {
		return this.label;
	}

	public final void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public final String getPackageName() {
		return this.packageName;
	}

	public final void setVersionName(String versionName) {
		this.versionName = versionName;
	}

	public final String getVersionName() {
		return versionName;
	}

	public final Double getSize() {
		return size;
	}
}
