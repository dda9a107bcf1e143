package com.brirovo.rushrom.apps;

/**
 * A text entry, such as the APK path of a user app that PackageUtils.getUserApps lists.
 */
public final class Label {
	private String text;

	public final void setText(String text) {
		this.text = text;
	}
}
