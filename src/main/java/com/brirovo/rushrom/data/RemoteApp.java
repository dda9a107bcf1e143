/*
 * Mutable record for one app offered by the store server, built by RemoteAppFetcher from one JSON
 * entry. Being Serializable, it can be put into an Intent or Bundle.
 */
package com.brirovo.rushrom.data;

import java.io.Serializable;

public final class RemoteApp implements Serializable {
	private int id;
	private String iconUrl;
	/**
	 * Download URL whose file-name part has already been percent-encoded by the fetcher.
	 */
	private String apkUrl;
	private String apkName;
	private String apkType;
	private String packName;
	private String version;
	/**
	 * Server apkSize divided by 1024 and rounded to one decimal, so 1536 becomes 1.5.
	 */
	private Double apkSize;

	/**
	 * Selection flag, which the fetcher clears on every new record.
	 */
	private boolean selected;

	public final void clearSelection() {
		this.selected = false;
	}

	public final void setId(int id) {
		this.id = id;
	}

	public final void setApkSize(Double apkSize) {
		this.apkSize = apkSize;
	}

	public final void setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
	}

	public final String getIconUrl() {
		return this.iconUrl;
	}

	public final void setApkName(String apkName) {
		this.apkName = apkName;
	}

	public final String getApkName() {
		return this.apkName;
	}

	public final void setApkType(String apkType) {
		this.apkType = apkType;
	}

	public final Double getApkSize() {
		return this.apkSize;
	}

	public final void setPackName(String packName) {
		this.packName = packName;
	}

	public final String getApkType() {
		return this.apkType;
	}

	public final void setApkUrl(String apkUrl) {
		this.apkUrl = apkUrl;
	}

	public final String getPackName() {
		return this.packName;
	}

	public final void setVersion(String version) {
		this.version = version;
	}

	public final String getApkUrl() {
		return this.apkUrl;
	}

}
