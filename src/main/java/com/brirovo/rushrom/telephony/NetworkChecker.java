/*
 * Reports whether any network known to ConnectivityManager is in the CONNECTED state. The
 * constructor caches the manager, while isNetworkConnected fetches it again from the context on
 * every call.
 */
package com.brirovo.rushrom.telephony;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public final class NetworkChecker
{
	 private Context context;  
	 
     private final ConnectivityManager connectivityManager;
	 
	 public NetworkChecker(Context context)
	 {
	        this.context = context;
	        connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
	 }

	  /**
	   * Returns true at the first CONNECTED entry from getAllNetworkInfo; a null manager, a null
	   * array or no connected entry gives false, and CONNECTING or SUSPENDED networks count as not
	   * connected.
	   */
	  public boolean isNetworkConnected() 
	  {  
	        ConnectivityManager connectivity =   (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);  
	          
	        if (connectivity != null)
	        {  
                NetworkInfo[] info = connectivity.getAllNetworkInfo();  
                if (info != null) 
                {  
	            for (int i = 0; i < info.length; i++) 
	            {  
	                if (info[i].getState() == NetworkInfo.State.CONNECTED) 
	                {  
	                    return true;  
	                }  
	            }  
	          }  
	        }  
	          
	        return false;  
	  }  
	 
}
