/*
 * Starts install and uninstall work on their own threads, so installApp and uninstallApp return at
 * once, and probes whether a shell process started through Runtime.exec runs and exits cleanly.
 */
package com.brirovo.rushrom.telephony;

import android.content.Context;
import android.util.Log;

import java.io.DataOutputStream;

public final class InstallHelper
{
	public static void installApp(Context context, String apkPath)
	{
		new InstallTask(apkPath, context).start();
	}
	
	public static void uninstallApp(Context context, String packageName)
	{	
		new UninstallTask(packageName, context).start();
	}
	
	
	/**
	 * Sends only exit to the started process and waits for it; result is set only when the exit
	 * status is 0 and stays null on any other status or exception, which is logged.
	 */
	public static Process obtainRootProcess()
	{
		Process result = null;
		DataOutputStream os = null;
		
		try 
		{
			Process process = Runtime.getRuntime().exec("");
			os = new DataOutputStream(process.getOutputStream());
			os.writeBytes("exit\n");
			os.flush();
			
			if (process.waitFor() == 0) 
			{
				result = process;
			}
		} 
		catch (Exception e) 
		{
			Log.d("*** DEBUG ***", "Unexpected error - Here is what I know: " + e.getMessage());
		} 
		finally 
		{
			try 
			{
				if (os != null) 
				{
					os.close();
				}
				
				// the returned process is destroyed too; a non-null result only tells that the shell exited with 0
				result.destroy();
			} 
			catch (Exception e) 
			{
				e.printStackTrace();
			}
		}
		
		return result;
	}
	
	
}
