/*
 * Adapter base over a caller's List: getItem reads the list by position, and the position also
 * serves as the item ID, so IDs shift when rows move. Subclasses supply the count and row views,
 * inflating them through getInflater.
 */
package com.brirovo.rushrom.adapter.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.List;

public abstract class BaseListAdapter extends BaseAdapter {
	public Context context;
	private final List list;
	private final LayoutInflater inflater;

	public BaseListAdapter(Context context, List list) {
		this.context = context;
		this.list = list;
		this.inflater = LayoutInflater.from(context);
	}

	public LayoutInflater getInflater() {
		return inflater;
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
}
