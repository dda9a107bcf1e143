/*
 * Checked exception for a failed download; its description becomes the message held by the
 * DownloadException base.
 */
package com.brirovo.rushrom.download.error;

/**
 * 下载失败异常
 */
public final class DownloadFailedException extends DownloadException {

	public DownloadFailedException(String descp) {
		super(descp);
	}
}
