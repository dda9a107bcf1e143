/*
 * Runs one download on its own thread. It waits for the thread it replaces, checks the network,
 * requests the APK from the saved length when resuming, streams it into the APK directory and
 * broadcasts progress through DownloadService. The service sets paused from its own thread, and
 * the copy loop reads it after each block. Success ends in a type 1 broadcast at 100 percent.
 */
package com.brirovo.rushrom.download.services;

import android.util.Log;

import com.brirovo.rushrom.download.error.DownloadCancelledException;
import com.brirovo.rushrom.download.error.DownloadException;
import com.brirovo.rushrom.download.error.DownloadFailedException;
import com.brirovo.rushrom.download.interceptor.DownloadHttpClient;
import com.brirovo.rushrom.download.util.NetworkUtil;
import com.brirovo.rushrom.download.util.Storage;
import com.brirovo.rushrom.telephony.DecimalFormatter;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 一个APK的下载线程：暂停以DownloadCancelledException结束，失败以DownloadFailedException结束，
 * 两者都广播暂停(9)，以便列表项提供“继续”
 */
final class DownloadTask extends Thread {
	private static final String TAG = "DownloadService";

	private final DownloadService service;
	private final String url;
	private final boolean resume;
	private final DownloadTask previous;
	volatile boolean paused = false;

	DownloadTask(DownloadService service, String url, boolean resume, DownloadTask previous) {
		this.service = service;
		this.url = url;
		this.resume = resume;
		this.previous = previous;
	}

	@Override
	public void run() {
		try {
			download();
			service.broadcast(url, 1, "100", null);
		} catch (DownloadException e) {
			Log.w(TAG, url + ": " + e.getMessage());
			service.broadcast(url, 9, null, null);
		}
	}

	private void download() throws DownloadException {
		try {
			if (previous != null) {
				// Joining first keeps two threads from writing one file, and it means the resume
				// length read below is taken only after the old thread has stopped.
				previous.join();
			}
		} catch (InterruptedException e) {
			throw new DownloadCancelledException("interrupted");
		}
		if (!NetworkUtil.isNetworkAvailable(service)) {
			throw new DownloadFailedException("network unavailable");
		}
		File file = new File(Storage.apkDir + NetworkUtil.fileNameFromUrl(url));
		HttpGet request = new HttpGet(url);
		try {
			Storage.createApkDir();
			long done = resume ? file.length() : 0;
			if (done > 0) {
				request.addHeader("Range", "bytes=" + done + "-");
			}
			HttpResponse response = new DownloadHttpClient(TAG, Log.INFO).execute(request);
			int status = response.getStatusLine().getStatusCode();
			// A 200 means the server sent the whole file instead of the range, so the count
			// restarts and the file is opened without append and rewritten; only a 206 keeps the
			// resumed offset.
			if (status == HttpStatus.SC_OK) {
				done = 0;
			} else if (status != HttpStatus.SC_PARTIAL_CONTENT) {
				throw new DownloadFailedException("status " + status);
			}
			HttpEntity entity = response.getEntity();
			// The entity length covers only what is still to come, so total is the full size: 1000
			// saved plus 3000 sent gives 4000. The free-space check then needs only the 3000.
			long total = done + entity.getContentLength();
			if (Storage.getAvailableBytes() < total - done) {
				throw new DownloadFailedException("not enough room");
			}
			InputStream in = entity.getContent();
			OutputStream out = new FileOutputStream(file, done > 0);
			try {
				byte[] buffer = new byte[4096];
				long start = System.currentTimeMillis();
				long received = 0;
				int percent = -1;
				int n;
				while ((n = in.read(buffer)) != -1) {
					// The pause is checked after a read but before the write, so the block just
					// read is dropped and the file ends on written blocks that a resume continues
					// from.
					if (paused) {
						throw new DownloadCancelledException("paused");
					}
					out.write(buffer, 0, n);
					done += n;
					received += n;
					int now = (int) (done * 100 / total);
					if (now != percent) {
						percent = now;
						// Speed counts only the bytes this run received, and millis is at least 1
						// so that a very fast first block cannot divide by zero; 51200 bytes in
						// 1000 ms gives 50 KB/s.
						long millis = Math.max(1, System.currentTimeMillis() - start);
						service.broadcast(url, 0, String.valueOf(percent),
								DecimalFormatter.format(received * 1000.0 / 1024 / millis) + "KB/s");
					}
				}
			} finally {
				out.close();
			}
		} catch (IOException e) {
			throw new DownloadFailedException(e.toString());
		} finally {
			// The request is aborted whether the download succeeded or not, since the entity's
			// input stream is never closed here.
			request.abort();
		}
	}
}
