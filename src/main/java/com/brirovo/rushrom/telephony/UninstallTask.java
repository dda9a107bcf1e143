/*
 * Thread that writes a pm uninstall command to a started process's input, with the package name
 * passed through InstallTask.shellQuote, then closes the stream and waits for the process to end.
 * Any exception is printed, and then the thread ends.
 */
package com.brirovo.rushrom.telephony;

import android.content.Context;

import java.io.OutputStream;

/**
 * Removes a package through a root shell, as InstallTask installs one.
 */
final class UninstallTask extends Thread
{
	private final String packageName;
	private final Context context;
	
	UninstallTask(String packageName, Context context)
	{
		this.packageName = packageName;
		this.context = context;
	}
	
	@Override
	public void run()
	{
		try
		{
			Process process = Runtime.getRuntime().exec("");
			OutputStream os = process.getOutputStream();
			os.write(("pm uninstall " + InstallTask.shellQuote(packageName) + "\n").getBytes());
			os.flush();
			os.close();
			process.waitFor();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
}
