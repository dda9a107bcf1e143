/*
 * Receives pc_connect broadcasts for RushRomActivity and copies the boolean pc_connect extra into
 * AppContext.pcConnected. A missing extra counts as false, which clears the flag.
 */
package com.brirovo.rushrom;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

final class PcConnectReceiver extends BroadcastReceiver
{
	/**
	 * Stored but not read in onReceive.
	 */
	final RushRomActivity activity;
	
	PcConnectReceiver(RushRomActivity activity)
    {
        super();
        this.activity=activity;
    }

	@Override
    public final void onReceive(Context context, Intent intent)
    {
		Log.d("xyz_main_pc_connect", intent.getAction());
		// Defaults to false, so a broadcast without the extra marks the device as not connected.
		boolean conn = intent.getBooleanExtra("pc_connect", false);
		if (conn) {
			AppContext.pcConnected = true;
		}
		else {
			AppContext.pcConnected = false;
		}
    }
}
