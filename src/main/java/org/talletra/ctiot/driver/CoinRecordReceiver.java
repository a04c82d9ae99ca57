/*
 * Broadcast receiver for the coin purchase flow. It reads an OPERATOR code from the intent extras;
 * on 127 it compares the activity's purchasedCount with the service's confirmed count and opens
 * dialog 3 or dialog 2, and on 128 it opens dialog 3. Any other code is ignored.
 */
package org.talletra.ctiot.driver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class CoinRecordReceiver extends BroadcastReceiver {
	final CoinRecordActivity activity;
	CoinRecordReceiver(CoinRecordActivity activity) {
		super();
		this.activity = activity;
	}

	public final void onReceive(Context context, Intent intent) {
		if (this.activity.driverService == null || 
				this.activity.driverService.getLocalManager() == null) {
			return;
		}
		int operatorInt = intent.getExtras().getInt("OPERATOR");
		
		String outputString;
		switch (operatorInt) {
		case 127: {
			outputString = "receiver: purchasedCount=" + this.activity.purchasedCount;
			this.activity.removeDialog(5);
			// When the counts differ, dialog 3 opens. When they match, the trade number and the
			// amount to pay are copied onto the activity first, so they are set before dialog 2 is
			// shown.
			if (this.activity.purchasedCount != this.activity.driverService.getLocalManager().getConfirmedCount()) {
				// confirmed count differs from purchasedCount
				this.activity.removeDialog(3);
				// Each showDialog is preceded by removeDialog, so the dialog is built again rather
				// than reused from the activity's cached instance.
				this.activity.showDialog(3);
			} else {
				// get trade number
				this.activity.outTradeNo = this.activity.driverService.getLocalManager().getOutTradeNo();
				// arrange pay
				this.activity.moneyToPay = this.activity.driverService.getLocalManager().getMoneyToPay();
				this.activity.removeDialog(2);
				this.activity.showDialog(2);				
			}
		}
			break;
		case 128:
			// failed
			this.activity.removeDialog(5);
			this.activity.removeDialog(3);
			this.activity.showDialog(3);
			break;

		default:
			break;
		}

	}
}
