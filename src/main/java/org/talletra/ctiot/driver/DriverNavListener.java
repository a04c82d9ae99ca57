/*
 * Dialog button handler that cancels the current order through the service's control manager. It
 * then opens DriverActivity, finishes this activity and applies a fade-in and slide transition.
 */
package org.talletra.ctiot.driver;

import android.content.DialogInterface;
import android.content.Intent;

final class DriverNavListener implements DialogInterface.OnClickListener {
	final CheckNumberActivity activity;
    DriverNavListener(CheckNumberActivity activity) {
		this.activity = activity;
	}

	public final void onClick(DialogInterface dialog, int which) {
		// Without a service or a control manager, nothing happens, including the navigation.
		if (this.activity.driverService == null || 
				this.activity.driverService.getControlManager() == null) {
			return;
		}
		this.activity.driverService.getControlManager().cancelOrder();
		Intent i = new Intent(this.activity, DriverActivity.class);
		this.activity.startActivity(i);
		this.activity.finish();
		this.activity.overridePendingTransition(android.R.anim.fade_in,
				R.anim.in_to_left);		
	}
}
