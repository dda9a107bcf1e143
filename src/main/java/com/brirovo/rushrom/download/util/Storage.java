/*
 * Static helpers for the external-storage APK directory: its path, whether external storage is
 * mounted, how many bytes are free on it, and creating the directory.
 */
package com.brirovo.rushrom.download.util;

import android.os.Environment;
import android.os.StatFs;

import java.io.File;
import java.io.IOException;

/**
 * 文件存储工具方法
 */
public final class Storage {
	private static final String externalRoot = Environment.getExternalStorageDirectory().getAbsolutePath()
			+ "/";
	/**
	 * externalRoot already ends in '/', so this path holds a double slash; java.io.File normalizes
	 * it when the path is turned into a File.
	 */
	public static final String apkDir = externalRoot + "/7toRushRom/apk/";

	public static boolean isExternalStorageMounted() {
		return Environment.getExternalStorageState().equals("mounted");
	}

	public static long getAvailableBytes() {
		long result = 0L;
		String sdcard = Environment.getExternalStorageDirectory().toString();
		try {
			StatFs localStatFs = new StatFs(sdcard);
			// The cast to long before multiplying keeps the product from overflowing int; for
			// example 1,000,000 blocks of 4096 bytes is past the int range. A RuntimeException
			// from StatFs leaves the result at 0.
			result = (long) localStatFs.getAvailableBlocks()
					* localStatFs.getBlockSize();
		} catch (RuntimeException ignore) {
		}
		return result;
	}

	public static boolean isSdCardAvailable() {
		return Environment.getExternalStorageState().equals("mounted");
	}

	public static void createApkDir() throws IOException {
		File file = new File(apkDir);
		// mkdirs is called when the path is missing or is not a directory, and creates any missing
		// parent folders.
		if (!file.exists() || !file.isDirectory()) {
			file.mkdirs();
		}
	}
}
