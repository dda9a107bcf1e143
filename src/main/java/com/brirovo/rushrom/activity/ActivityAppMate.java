/*
 * The download tab: a menu of category buttons, each of which opens ActivityGoApps through
 * MateClickListener.
 */
package com.brirovo.rushrom.activity;

import android.os.Bundle;

import com.brirovo.rushrom.R;
import com.brirovo.rushrom.activity.base.ActivityBase;

/**
 * Thirteen category button IDs from app_mate; a button left off this list gets no
 * MateClickListener.
 */
public class ActivityAppMate extends ActivityBase {
	private static final int[] CATEGORY_BUTTONS = { R.id.mate_zero, R.id.mate_eleven,
			R.id.mate_twelve, R.id.mate_first, R.id.mate_second, R.id.mate_third, R.id.mate_four,
			R.id.mate_five, R.id.mate_six, R.id.mate_seven, R.id.mate_eight, R.id.mate_nine,
			R.id.mate_ten };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.app_mate);
		MateClickListener listener = new MateClickListener(this);
		for (int id : CATEGORY_BUTTONS) {
			// findViewById gives null for an ID that is absent from the layout, and this call
			// would then throw a NullPointerException.
			findViewById(id).setOnClickListener(listener);
		}
	}
}
