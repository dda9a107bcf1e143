/*
 * Base activity that registers each instance with ActivityHelper when it is created and removes it
 * when it is destroyed. It also reports pause and resume to the statistics service.
 */
package com.brirovo.rushrom.activity.base;

import android.app.Activity;
import android.os.Bundle;

import com.baidu.mobstat.StatService;
import com.brirovo.rushrom.ActivityHelper;

public class ActivityBase extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// With no window background, nothing is drawn behind the content, so layouts must paint
		// their own background.
		getWindow().setBackgroundDrawable(null);
		ActivityHelper.getInstance();
		ActivityHelper.add(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ActivityHelper.getInstance();
		ActivityHelper.delete(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		StatService.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		StatService.onResume(this);
	}

}
