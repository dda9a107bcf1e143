/*
 * Maps each category button on ActivityAppMate to a code, passes that code as the intent action
 * and opens ActivityGoApps, which derives its title and remote query from it. An id not listed
 * reaches default and starts nothing.
 */
package com.brirovo.rushrom.activity;

import android.content.Intent;
import android.view.View;

import com.brirovo.rushrom.R;

final class MateClickListener implements android.view.View.OnClickListener {
	final ActivityAppMate mate;
    MateClickListener(ActivityAppMate mate) {
		super();
		this.mate = mate;
	}

	@Override
	public final void onClick(View v) {
        Intent intent=new Intent();
		// The target class is set before the switch, but startActivity is called only inside a
		// matched case.
		intent.setClass(mate, ActivityGoApps.class);
        switch (v.getId()) {
        	default:
				break;
			// The codes pair with the titles in ActivityGoApps: "0", "11" and "12" head the menu,
			// and "1" to "10" are the other categories.
			case R.id.mate_zero:
				intent.setAction("0");
				mate.startActivity(intent);
				break;
			case R.id.mate_eleven:
				intent.setAction("11");
				mate.startActivity(intent);
				break;
			case R.id.mate_twelve:
				intent.setAction("12");
				mate.startActivity(intent);
				break;
			case R.id.mate_first:
				intent.setAction("1");
				mate.startActivity(intent);
				break;
				
			case R.id.mate_second:
				intent.setAction("2");
				mate.startActivity(intent);
				break;
			case R.id.mate_third:
				intent.setAction("3");
				mate.startActivity(intent);
				break;
			case R.id.mate_four:
				intent.setAction("4");
				mate.startActivity(intent);
				break;
			case R.id.mate_five:
				intent.setAction("5");
				mate.startActivity(intent);
				break;
			case R.id.mate_six:
				intent.setAction("6");
				mate.startActivity(intent);
				break;
			case R.id.mate_seven:
				intent.setAction("7");
				mate.startActivity(intent);
				break;
			case R.id.mate_eight:
				intent.setAction("8");
				mate.startActivity(intent);
				break;
			case R.id.mate_nine:
				intent.setAction("9");
				mate.startActivity(intent);
				break;
			case R.id.mate_ten:
				intent.setAction("10");
				mate.startActivity(intent);
				break;
        }
    }
}
