/*
 * Reacts to "pc_connect" broadcasts for RushConnectActivity. It reads the boolean extra of the
 * same name, with false when absent, then switches the image and sets the static
 * AppContext.pcConnected flag. The activity reads that flag again on resume to redraw the image.
 */
package com.brirovo.rushrom.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.brirovo.rushrom.AppContext;
import com.brirovo.rushrom.R;

final class PcConnectReceiver extends BroadcastReceiver{
	final RushConnectActivity activity;
	
	PcConnectReceiver(RushConnectActivity activity){
		super();
		this.activity = activity;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		
		Log.d("dev__pc_connect",intent.getAction());
		if(intent.getBooleanExtra("pc_connect",  false)){
			activity.imageView.setBackgroundResource(R.drawable.pc_connect);
			AppContext.pcConnected = true;
		}else{
			activity.imageView.setBackgroundResource(R.drawable.pc_unconnect);
			AppContext.pcConnected = false;
		}
	}
	
}
