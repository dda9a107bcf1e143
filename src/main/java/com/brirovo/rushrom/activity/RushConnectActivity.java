package com.brirovo.rushrom.activity;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.widget.ImageView;

import com.brirovo.rushrom.AppContext;
import com.brirovo.rushrom.R;
import com.brirovo.rushrom.activity.base.ActivityBase;
import com.brirovo.rushrom.telephony.PhoneDataHelper;

/**
 * Full-screen image that reflects whether a PC is connected. The static AppContext.pcConnected
 * flag is the shared state: PcConnectReceiver updates it together with the image on each
 * "pc_connect" broadcast, and onResume reads it back.
 */
public class RushConnectActivity extends ActivityBase{
	private BroadcastReceiver connectReceiver=new PcConnectReceiver(this);
	ImageView imageView ;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		imageView = new ImageView(this);
		
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		imageView.setBackgroundResource(R.drawable.pc_unconnect);
		imageView.setMinimumHeight(dm.heightPixels);
		imageView.setMinimumWidth(dm.widthPixels);
		setContentView(imageView);
		
		IntentFilter intentFilter=new IntentFilter();
		intentFilter.addAction("pc_connect");
		// Highest receiver priority, so this screen gets the broadcast ahead of other receivers of
		// the same action.
		intentFilter.setPriority(Integer.MAX_VALUE);
		registerReceiver(connectReceiver, intentFilter);
	}
	
	@Override
	protected void onDestroy() {
		unregisterReceiver(connectReceiver);
		super.onDestroy();
	}
	
	@Override
	protected void onResume() {	
		// Build.VERSION.SDK is the API level as a string; from level 8 upward the PhoneDataHelper
		// state is reset to 0 on every resume.
		if(Integer.parseInt(android.os.Build.VERSION.SDK)>=8){
			PhoneDataHelper.initialized = 0;
		}
		
		if(AppContext.pcConnected){
			imageView.setBackgroundResource(R.drawable.pc_connect);
		}else{
			imageView.setBackgroundResource(R.drawable.pc_unconnect);
		}
		
		super.onResume();
	}
	
	@Override
	protected void onStop() {
		// Closing the activity whenever it stops means it never stays in the back stack; reopening
		// it builds a new one.
		finish();
		super.onStop();
	}

}
