/*
 * Click handler shared by RushRomActivity's three tabs that swaps the embedded child activity.
 * Each case follows the same order. It clears containerLayout, puts the pressed drawable on the
 * chosen tab and its layout and the plain ones on the others, then starts the child activity under
 * a fixed id and adds its decor view. Last, it sets the title and the header visibility. It
 * changes the activity's package-private fields directly, so it relies on onCreate having filled
 * them before any click.
 */
package com.brirovo.rushrom;

import android.content.Intent;
import android.view.View;
import android.view.Window;

import com.brirovo.rushrom.activity.ActivityAppMan;
import com.brirovo.rushrom.activity.ActivityAppMate;
import com.brirovo.rushrom.activity.RushConnectActivity;

final class TabClickListener implements View.OnClickListener {
	final RushRomActivity activity;
	
	TabClickListener(RushRomActivity activity)
    {
        super();
        this.activity=activity;
    }

	@Override
	public final void onClick(View v){
		// Dispatch is by view id; the same listener type is attached to all three tabs.
		switch (v.getId()) {
        case R.id.app_down: {
        	// Clearing first keeps the container down to the one decor view added below.
        	activity.containerLayout.removeAllViews();
        	activity.downTab.setBackgroundResource(R.drawable.app_down_press);
        	activity.deleteTab.setBackgroundResource(R.drawable.app_delete);
        	activity.connectTab.setBackgroundResource(R.drawable.app_connect);
        	activity.downTabLayout.setBackgroundResource(R.drawable.buttom_item_press);
        	activity.deleteTabLayout.setBackgroundDrawable(null);
        	activity.connectTabLayout.setBackgroundDrawable(null);
        	Intent intent = new Intent(activity,
    				ActivityAppMate.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    		// "Module1" is the same id RushRomActivity.onResume uses for the download tab.
    		Window w = activity.getLocalActivityManager().startActivity("Module1", intent);
    		View view = w.getDecorView();
    		activity.containerLayout.addView(view);
    		activity.titleView.setText("应用下载");
    		// The header is shown again here, because the connect tab hides it.
    		activity.headLayout.setVisibility(View.VISIBLE);
            break;
        }
        case R.id.app_delete: {
        	activity.containerLayout.removeAllViews();
        	activity.downTab.setBackgroundResource(R.drawable.app_down);
        	activity.deleteTab.setBackgroundResource(R.drawable.app_delete_press);
        	activity.connectTab.setBackgroundResource(R.drawable.app_connect);
        	activity.downTabLayout.setBackgroundDrawable(null);
        	activity.deleteTabLayout.setBackgroundResource(R.drawable.buttom_item_press);
        	activity.connectTabLayout.setBackgroundDrawable(null);
            
        	Intent intent = new Intent(activity,
        			ActivityAppMan.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        	// "Module2" is used only by this delete tab; no other path opens this child activity.
        	Window w = activity.getLocalActivityManager().startActivity("Module2", intent);
        	View view = w.getDecorView();
        	activity.containerLayout.addView(view);
        	
        	activity.titleView.setText("应用卸载");
        	activity.headLayout.setVisibility(View.VISIBLE);
            break;
        }
        case R.id.app_connect: {
        	activity.containerLayout.removeAllViews();
        	activity.downTab.setBackgroundResource(R.drawable.app_down);
        	activity.deleteTab.setBackgroundResource(R.drawable.app_delete);
        	activity.connectTab.setBackgroundResource(R.drawable.app_connect_press);
        	activity.downTabLayout.setBackgroundDrawable(null);
        	activity.deleteTabLayout.setBackgroundDrawable(null);
        	activity.connectTabLayout.setBackgroundResource(R.drawable.buttom_item_press);
        	
        	Intent intent = new Intent(activity, RushConnectActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        	// "Module3" matches the id in RushRomActivity.onResume for the connect tab.
        	Window w = activity.getLocalActivityManager().startActivity("Module3", intent);
        	View view = w.getDecorView();
        	activity.containerLayout.addView(view);
        	
        	activity.titleView.setText("蓝鲸连接");
        	// Only the connect tab hides the header; the other two cases set it back to VISIBLE.
        	activity.headLayout.setVisibility(View.GONE);
            break;
        }
        // Views with any other id are ignored, leaving the current tab unchanged.
        default:
            break;
    }
	}
}
