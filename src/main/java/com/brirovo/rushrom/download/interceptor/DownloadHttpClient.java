package com.brirovo.rushrom.download.interceptor;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;

import java.io.IOException;

/**
 * 下载用的http客户端，请求经LoggingInterceptor记录到logTarget
 */
public final class DownloadHttpClient {
	private final DefaultHttpClient client = new DefaultHttpClient();
	LogTarget logTarget;

	public DownloadHttpClient(String tag, int priority) {
		this.logTarget = new LogTarget();
		this.logTarget.tag = tag;
		this.logTarget.priority = priority;
		this.client.addRequestInterceptor(new LoggingInterceptor(this));
	}

	public final HttpResponse execute(HttpUriRequest request) throws IOException {
		return this.client.execute(request);
	}

	/**
	 * 一行描述请求：方法、URI和各个请求头
	 */
	public static String describeRequest(HttpUriRequest request) {
		StringBuilder builder = new StringBuilder();
		builder.append(request.getMethod()).append(' ').append(request.getURI());
		for (Header header : request.getAllHeaders()) {
			// Each header adds a space, its name, a colon and its value; a request with no headers
			// ends right after the URI.
			builder.append(' ').append(header.getName()).append(": ").append(header.getValue());
		}
		return builder.toString();
	}
}
