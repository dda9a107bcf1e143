package com.brirovo.rushrom.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * The list of goapp_layout; it holds the rows of the adapter bound to it.
 */
public class MyListView extends ListView {

	public MyListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void bindAdapter(ListAdapter adapter) {
		setAdapter(adapter);
	}
}
