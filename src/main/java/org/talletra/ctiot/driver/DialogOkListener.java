/*
 * Dialog button handler that makes the coin record activity reload its records, whichever button
 * index is passed.
 */
package org.talletra.ctiot.driver;

import android.content.DialogInterface;

final class DialogOkListener implements DialogInterface.OnClickListener {
	final CoinRecordActivity activity;
	DialogOkListener(CoinRecordActivity coinRecordActivity) {
		this.activity = coinRecordActivity;
	}

	public final void onClick(DialogInterface dialog, int which) {
		this.activity.reloadRecords();
	}
}
