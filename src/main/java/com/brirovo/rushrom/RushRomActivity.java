/*
 * Tab host activity that embeds one of three child activities in containerLayout through the
 * LocalActivityManager. onCreate finds the views, registers the pc_connect receiver, attaches a
 * TabClickListener to each tab and records the QTSYS launch extra. The first onResume then
 * registers the battery receiver and opens either the connect tab or the download tab, depending
 * on that extra. Later tab changes are handled by TabClickListener, which reaches directly into
 * the package-private view fields declared here. Both receivers are unregistered in onDestroy.
 */
package com.brirovo.rushrom;

import android.app.ActivityGroup;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brirovo.rushrom.activity.ActivityAppMate;
import com.brirovo.rushrom.activity.RushConnectActivity;
import com.brirovo.rushrom.receiver.PowerReceiver;

public class RushRomActivity extends ActivityGroup {
    LinearLayout containerLayout = null;
    TextView downTab;
    TextView deleteTab;
    TextView connectTab;
    TextView titleView;
    RelativeLayout headLayout;
    LinearLayout downTabLayout;
    LinearLayout deleteTabLayout;
    LinearLayout connectTabLayout;
    /**
     * The static instance is shared by every instance of this activity; it is registered in the
     * first onResume and unregistered in onDestroy.
     */
    public static PowerReceiver powerReceiver = new PowerReceiver();
    
    /**
     * Set in onCreate and cleared after the first onResume, so later resumes leave the chosen tab
     * and the receiver registration alone.
     */
    private boolean resumePending = false;
    /**
     * Starts empty rather than null, so the contains() check in onResume works when the extra is
     * absent.
     */
    private String launchSource = "";
    
    private BroadcastReceiver pcConnectReceiver = new PcConnectReceiver(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.main_group);
        containerLayout = (LinearLayout) findViewById(R.id.containerBody);
        headLayout = (RelativeLayout) findViewById(R.id.head_lnt);
        downTab = (TextView) findViewById(R.id.app_down);
        deleteTab = (TextView) findViewById(R.id.app_delete);
        connectTab = (TextView) findViewById(R.id.app_connect);
        titleView = (TextView) findViewById(R.id.cust_title);
        downTabLayout = (LinearLayout) findViewById(R.id.app_down_lnt);
        deleteTabLayout = (LinearLayout) findViewById(R.id.app_delete_lnt);
        connectTabLayout = (LinearLayout) findViewById(R.id.app_connect_lnt);
        
        IntentFilter intentFilter = new IntentFilter();      
        intentFilter.addAction("pc_connect");
        // The highest priority puts this receiver first among ordered-broadcast receivers for
        // pc_connect.
        intentFilter.setPriority(Integer.MAX_VALUE);
        this.registerReceiver(pcConnectReceiver, intentFilter);        
        
        downTab.setOnClickListener(new TabClickListener(this));
        deleteTab.setOnClickListener(new TabClickListener(this));
        connectTab.setOnClickListener(new TabClickListener(this));
        
        resumePending = true;
        
        // When the extra is absent, launchSource stays empty and onResume opens the download tab.
        if (this.getIntent().getStringExtra("QTSYS") != null) {
        	launchSource = this.getIntent().getStringExtra("QTSYS");
        }
        
        // super.onCreate runs after the content view and the listeners are set up.
        super.onCreate(savedInstanceState);
    }
    
    @Override
    protected void onDestroy() {
        this.unregisterReceiver(powerReceiver);
        this.unregisterReceiver(pcConnectReceiver);
        super.onDestroy();
    }
        
    @Override
    protected void onResume() {
    	if (resumePending) {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(Intent.ACTION_BATTERY_CHANGED);
            this.registerReceiver(powerReceiver, intentFilter);
            
            // A launch source containing QTAPP opens the connect tab straight away and hides the
            // header, matching TabClickListener's connect case.
            if (launchSource.contains("QTAPP")) {
	            containerLayout.removeAllViews();
	            downTab.setBackgroundResource(R.drawable.app_down);
	            deleteTab.setBackgroundResource(R.drawable.app_delete);
	            connectTab.setBackgroundResource(R.drawable.app_connect_press);
	            downTabLayout.setBackgroundDrawable(null);
	            deleteTabLayout.setBackgroundDrawable(null);
	            connectTabLayout.setBackgroundResource(R.drawable.buttom_item_press);
	            
	            Intent intent = new Intent(RushRomActivity.this, RushConnectActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	            // The "Module3" and "Module1" ids match those used by TabClickListener, so both
	            // paths refer to the same embedded activity id.
	            Window w = getLocalActivityManager().startActivity("Module3", intent);
	            View view = w.getDecorView();
	            // The child window's decor view is what shows in the container; removeAllViews
	            // above keeps only one child visible.
	            containerLayout.addView(view);
	            titleView.setText("蓝鲸连接");
	            headLayout.setVisibility(View.GONE);
            }
            else {
            	headLayout.setVisibility(View.VISIBLE);
            	containerLayout.removeAllViews();
	        	downTab.setBackgroundResource(R.drawable.app_down_press);
	        	deleteTab.setBackgroundResource(R.drawable.app_delete);
	        	connectTab.setBackgroundResource(R.drawable.app_connect);
	        	downTabLayout.setBackgroundResource(R.drawable.buttom_item_press);
	        	deleteTabLayout.setBackgroundDrawable(null);
	        	connectTabLayout.setBackgroundDrawable(null);
	        	Intent intent = new Intent(RushRomActivity.this,
        				ActivityAppMate.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        		Window w = getLocalActivityManager().startActivity("Module1", intent);
        		View view = w.getDecorView();
        		containerLayout.addView(view);
        		titleView.setText("应用下载");
            }
    		
    		// Cleared only after the whole branch runs, so the tab setup happens exactly once per
    		// onCreate.
    		resumePending = false;
    	}
        
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}
