/*
 * Click handler that opens WealthManagementActivity and finishes the coin record activity, so Back
 * does not return to it.
 */
package org.talletra.ctiot.driver;

import android.content.Intent;
import android.view.View;

final class WealthNavListener implements View.OnClickListener {
	final CoinRecordActivity activity;
	WealthNavListener(CoinRecordActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		Intent intent = new Intent(this.activity, WealthManagementActivity.class);
		this.activity.startActivity(intent);
		this.activity.finish();
	}
}
