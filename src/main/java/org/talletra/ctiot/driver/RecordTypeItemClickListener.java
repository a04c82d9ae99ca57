/*
 * Opens CoinRecordActivity for the tapped list position and passes which record to show as a
 * string resource id.
 */
package org.talletra.ctiot.driver;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

final class RecordTypeItemClickListener implements
		AdapterView.OnItemClickListener {
	final WealthManagementActivity activity;

	private RecordTypeItemClickListener(WealthManagementActivity parent) {
		this.activity = parent;
	}

	RecordTypeItemClickListener(WealthManagementActivity parent, byte unused) {
		this(parent);
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		// Positions 0, 1 and 2 map to the obtain, consume and exchange-store strings; any other
		// position does nothing.
		switch (position) {
		case 0:
			Intent intent = new Intent(activity, CoinRecordActivity.class);
			// The extra holds the int resource id, not the text, so the receiving screen has to
			// resolve it.
			intent.putExtra("record_type", R.string.obtain_record_str);
			activity.startActivity(intent);
			break;
		case 1:
			intent = new Intent(activity, CoinRecordActivity.class);
			intent.putExtra("record_type", R.string.consume_record_str);
			activity.startActivity(intent);
			break;
		case 2:
			intent = new Intent(activity, CoinRecordActivity.class);
			intent.putExtra("record_type", R.string.exchange_store_str);
			activity.startActivity(intent);
			break;
		}
	}
}
