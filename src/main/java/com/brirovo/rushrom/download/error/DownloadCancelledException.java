/*
 * Checked exception for a cancelled download; its description becomes the message held by the
 * DownloadException base.
 */
package com.brirovo.rushrom.download.error;

/**
 * 下载取消异常
 */
public final class DownloadCancelledException extends DownloadException {

	public DownloadCancelledException(String descp) {
		super(descp);
	}
}
