/*
 * Starts, resumes and pauses DownloadTask threads keyed by url from start intents, and gives the
 * tasks a broadcast method for reporting back. The tasks map is locked while it is read and
 * changed. A new thread is handed the one it replaces so that the two never write the file at the
 * same time.
 */
package com.brirovo.rushrom.download.services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import java.util.HashMap;
import java.util.Map;

/**
 * 下载服务：启动意图的type为6时新下载url，5时从已保存的字节继续，3时暂停；
 * 进度(0)、完成(1)和暂停(9)以com.brirovo.rushrom.activity.ActivityDownManager广播
 */
public class DownloadService extends Service {
	static final String ACTION_DOWNLOAD = "com.brirovo.rushrom.activity.ActivityDownManager";

	/** 每个url最近启动的下载线程 */
	private final Map tasks = new HashMap();

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (intent != null) {
			String url = intent.getStringExtra("url");
			int type = intent.getIntExtra("type", -1);
			synchronized (tasks) {
				DownloadTask running = (DownloadTask) tasks.get(url);
				// Active means a live thread that has not been asked to pause; a paused thread
				// that is still finishing does not block a restart.
				boolean active = running != null && running.isAlive() && !running.paused;
				if (type == 3 && running != null) {
					running.paused = true;
				} else if ((type == 6 || type == 5) && !active) {
					// 新线程先等上一个(已暂停的)线程结束，再接着写同一个文件
					DownloadTask task = new DownloadTask(this, url, type == 5, running);
					tasks.put(url, task);
					task.start();
				}
			}
		}
		return START_NOT_STICKY;
	}

	final void broadcast(String url, int type, String progress, String speed) {
		Intent intent = new Intent(ACTION_DOWNLOAD);
		intent.putExtra("url", url);
		intent.putExtra("type", type);
		intent.putExtra("process_progress", progress);
		intent.putExtra("process_speed", speed);
		sendBroadcast(intent);
	}
}
