/*
 * Collects device and storage facts through Android APIs and a shell process: a /data/ listing
 * probe, the telephony device identifier, the external storage directory, a mounted flag and total
 * and free byte counts. The byte-valued results use 0 for the positive case and 1 otherwise.
 */
package com.brirovo.rushrom.telephony;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;
import android.telephony.TelephonyManager;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;

public final class StorageUtils
{
    /**
     * Writes ls /data/ and then exit to a process from Runtime.exec, waits for it, and treats any
     * first output line as success; any exception leaves isRooted false.
     */
    public static byte isRooted()
    {
        boolean isRooted = false;
        
        try
        {
        	Process process = Runtime.getRuntime().exec( "" );
	        OutputStream out = process.getOutputStream();
	        DataOutputStream os = new DataOutputStream(out);
	         
	        InputStream in = process.getInputStream();
	        DataInputStream dis = new DataInputStream(in);
	         
	        String command = "ls /data/";
	         
	        os.writeBytes(command + "\n");
	        os.flush();
	             
	        os.writeBytes("exit\n");
	        os.flush();
	        process.waitFor();
	             
	        String str = dis.readLine();
	        if (str != null) 
	        {
	            isRooted = true;
	        } 
        }
        catch (Exception e)
        {
        	e.printStackTrace();
        }

        // 0 when listing /data/ gave output, 1 otherwise
        return isRooted ? (byte)0 : (byte)1;
    }
    
    /**
     * Reads the identifier straight from the telephony system service and returns it unchanged.
     */
    public static String getDeviceId(Context context)
    {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        
        return tm.getDeviceId();
    }
	
    private static char[] HEX_DIGITS = "0123456789abcdef".toCharArray();

	/**
	 * Returns the external storage root only while it is mounted, creating the directory if
	 * absent, and null otherwise; FileLogger.openLog relies on that null to skip opening a log.
	 */
	public static File getExternalStorageDir()
	{
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
		{
			File path = Environment.getExternalStorageDirectory();
			if (path == null)
			{
				return null;
			}
			
			File logPath = new File(path.toString() + "" + "");
			if (!logPath.exists())
			{
				logPath.mkdir();
			}
			
			return logPath;
		}
		
		return null;
	}
	
	public static byte getStorageMountedFlag()
	{
		boolean storageExist =  Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
		if (storageExist)
		{
			return (byte)0;
		}
		else
		{
			return (byte)1;
		}
	}
	
	/**
	 * Returns {total, available} bytes of the data partition as block count times block size;
	 * 1,000,000 blocks of 4096 bytes gives 4,096,000,000. The second StatFs takes a fresh reading
	 * of the same path.
	 */
	public static long[] getInternalStorageSpace()
	{
		long[] totalInfo = new long[2];
		
		File path = Environment.getDataDirectory();
		StatFs stat = new StatFs(path.getPath());
		long blockSize = stat.getBlockSize();
		long totalBlocks = stat.getBlockCount();
		totalInfo[0] = totalBlocks * blockSize;
		
	    path = Environment.getDataDirectory();
	    stat = new StatFs(path.getPath());
	    blockSize = stat.getBlockSize();
	    long availableBlocks = stat.getAvailableBlocks();
	    totalInfo[1] = availableBlocks * blockSize;
	    
	    return totalInfo;
	}
	
	/**
	 * Uses the same {total, available} layout for external storage; when it is not mounted both
	 * entries stay 0.
	 */
	public static long[] getExternalStorageSpace()
	{
		long[] totalInfo = new long[2];
		
		boolean sdCardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED); 
		if (sdCardExist)
		{
		    File sdDir = Environment.getExternalStorageDirectory();
		    StatFs sf = new StatFs(sdDir.getPath());
		    
		    long blockSize = sf.getBlockSize();
		    
		    long blockCount = sf.getBlockCount();
		    
		    long freeSpace = sf.getAvailableBlocks();  
		    
		    totalInfo[0] = blockCount * blockSize;
		    totalInfo[1] = freeSpace * blockSize;
		} 
		
	    return totalInfo;
	}
	
}
