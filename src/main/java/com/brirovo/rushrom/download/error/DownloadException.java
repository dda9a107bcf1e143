/*
 * Checked base exception for download errors; the description string is passed straight to
 * Exception as its message.
 */
package com.brirovo.rushrom.download.error;

/**
 * 下载异常基类
 */
public class DownloadException extends Exception {
	public DownloadException(String descp){
	super(descp);}
}
