/*
 * Click handler that places a phone call to the current customer's number, taken from the
 * activity's bound driver service, and then sends control request "2003" with the value 60.
 */
package org.talletra.ctiot.driver;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

final class CallButtonListener implements View.OnClickListener {
	final CheckNumberActivity activity;
	CallButtonListener(CheckNumberActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		// The click does nothing unless both the service and a current customer exist, so no call
		// is placed and no request is sent.
		if (this.activity.driverService == null ||
				this.activity.driverService.getLocalManager().getCurrentCustomer() == null) {
			return;
		}
		String driverNumber = this.activity.driverService.getLocalManager().getCurrentCustomer().getPhoneNumber();
		Uri driverNumberUri = Uri.parse("tel:" + driverNumber);
		Intent intent = new Intent(Intent.ACTION_CALL, driverNumberUri);
		
		this.activity.startActivity(intent);
		this.activity.driverService.getControlManager().sendRequest("2003", 60L);		
	}
}
