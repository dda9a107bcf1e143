/*
 * Opens and closes an append-mode stream to log.txt inside the directory from
 * StorageUtils.getExternalStorageDir. logStream is static state shared by both methods, so openLog
 * must succeed first for closeLog to have anything to flush.
 */
package com.brirovo.rushrom.telephony;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public final class FileLogger
{
	private static String LOG_FILE_NAME = "log.txt";
	private static OutputStream logStream = null;
	
	/**
	 * When external storage is not mounted, getExternalStorageDir returns null and logStream keeps
	 * whatever value it had before.
	 */
	public static void openLog()
	{
		File path = StorageUtils.getExternalStorageDir();
		if (path != null)
		{
			String logPath = path.toString() + "/" + LOG_FILE_NAME;
			File logfile = new File(logPath);
			if (!logfile.exists())
			{
				try
				{
					logfile.createNewFile();
					System.out.println("");
				}
				catch (IOException e)
				{
					e.printStackTrace();
				}
			}
			
			try
			{
				logStream = new FileOutputStream(logfile, true);
			}
			catch (IOException e1)
			{
				e1.printStackTrace();
			}
		}
	}
	
	/**
	 * Flushes before closing; any IOException is only printed, and logStream keeps its reference
	 * after closing.
	 */
	public static void closeLog()
	{
		try
		{
			if (logStream != null)
			{
				logStream.flush();
				logStream.close();
			}
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
	}
	
}
