/*
 * Logs the battery level and scale from each intent it receives, with -1 for a missing extra; a
 * level of 42 on a scale of 100 logs "battery level:42/100" under the PowerReceiver tag.
 */
package com.brirovo.rushrom.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.util.Log;

/**
 * Battery receiver that RushRomActivity registers for ACTION_BATTERY_CHANGED; it logs the level.
 */
public final class PowerReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
		int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
		Log.d("PowerReceiver", "battery level:" + level + "/" + scale);
	}
}
