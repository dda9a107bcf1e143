/*
 * Installs an APK on a background thread by writing a pm install -r command and then exit to the
 * standard input of a process from Runtime.exec, then reading its output until the stream ends.
 * When a read chunk equals "Success\n", a toast is posted through a Handler on the main looper,
 * since Toast needs a Looper thread. Both streams are closed in finally.
 */
package com.brirovo.rushrom.telephony;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

final class InstallTask extends Thread
{
	private final String apkPath;
	private final Context context;
	
	InstallTask(String apkPath, Context context)
	{
		this.apkPath = apkPath;
		this.context = context;
	}
	
	/**
	 * Wraps s in single quotes and turns each embedded quote into '\'' so the shell reads the path
	 * as one word; a'b becomes 'a'\''b', and null becomes 'null' through String.valueOf.
	 */
	static String shellQuote(String s)
	{
		return "'" + String.valueOf(s).replace("'", "'\\''") + "'";
	}
	
	@Override
	public void run()
	{
        OutputStream os = null;
        InputStream is = null;
       
        try
        {
            Process process = Runtime.getRuntime().exec("");
            os = process.getOutputStream();
            os.write(("pm install -r " + shellQuote(apkPath) + "\n").getBytes());
            os.write("exit\n".getBytes());
            os.flush();
            is = process.getInputStream();
            
            int len = 0;
            byte[] buf = new byte[256];
            // Each read returns at most 256 bytes, decoded on its own, and each chunk is compared
            // as a whole against "Success\n".
            while(-1 != (len = is.read(buf)))
            {
                String result = new String(buf, 0, len);
                if(result.equals("Success\n"))
                {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        public void run() {
                            Toast.makeText(context, "安装文件已删除", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        }
        catch(IOException ioe)
        {
            ioe.printStackTrace();
        } 
        catch(Exception e)
        {
            e.printStackTrace();
        }
        finally
        {
            try
            {
                if(os != null)
                {
                    os.flush();
                    os.close();
                }
                if(is != null)
                {
                    is.close();
                }
            }
            catch(IOException e)
            {
                e.printStackTrace();
            }
        }
    }
	
	
}
