/*
 * Feeds RemindItem rows to RemindDetail's list, each row showing the item's title and an on or off
 * icon chosen by remindOn. The list is held by reference, so count and rows follow later changes
 * to it.
 */
package org.talletra.ctiot.driver;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

final class RemindListAdapter extends BaseAdapter {
	final RemindDetail activity;
	private LayoutInflater inflater;
	/**
	 * Must hold only RemindItem objects, since getView casts each entry.
	 */
	ArrayList items;

	public RemindListAdapter(RemindDetail a, ArrayList items) {
		activity = a;
		inflater = LayoutInflater.from(activity);
		this.items = items;
	}

	public final int getCount() {
		return this.items.size();
	}

	public final Object getItem(int position) {
		// Returns the position as an Integer, not the RemindItem.
		return Integer.valueOf(position);
	}

	public final long getItemId(int position) {
		return position;
	}

	public final View getView(int position, View convertView, ViewGroup parent) {
		// A new row is inflated on every call; convertView is not reused.
		View view = this.inflater.inflate(R.layout.function_list_row, null);

		TextView itemTitle = (TextView) view.findViewById(R.id.itemTitle);
		ImageView arrow = (ImageView) view.findViewById(R.id.arrow);

		itemTitle.setText(((RemindItem) this.items.get(position)).title);
		if (((RemindItem) this.items.get(position)).remindOn)
			arrow.setBackgroundResource(R.drawable.remind_on);
		else
			arrow.setBackgroundResource(R.drawable.remind_off);

		return view;
	}
}
