/*
 * HTTP request interceptor that logs each outgoing request through android.util.Log, using the tag
 * and priority stored in the owning DownloadHttpClient's logTarget field. The field is read again
 * on every request, so setting, changing or clearing it on the client affects the next request
 * without re-registering the interceptor.
 */
package com.brirovo.rushrom.download.interceptor;

import android.util.Log;

import org.apache.http.HttpRequest;
import org.apache.http.HttpRequestInterceptor;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.protocol.HttpContext;

/**
 * http日志拦截器
 */
final class LoggingInterceptor implements HttpRequestInterceptor {
	final DownloadHttpClient logHolder;

	LoggingInterceptor(DownloadHttpClient client) {
		this.logHolder = client;
	}

	public final void process(HttpRequest request,
			HttpContext context) {
		LogTarget logTarget = this.logHolder.logTarget;
		// Nothing is printed when no target is set, when Log reports the tag and priority as not
		// loggable, or when the request is not an HttpUriRequest, the type describeRequest needs.
		if ((logTarget != null)
				&& (Log.isLoggable(logTarget.tag, logTarget.priority)))
			if ((request instanceof HttpUriRequest))
				Log.println(logTarget.priority, logTarget.tag,
						DownloadHttpClient.describeRequest((HttpUriRequest) request));
	}
}
