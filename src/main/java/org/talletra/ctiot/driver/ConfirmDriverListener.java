/*
 * Confirm-button handler that closes dialog 4, sends UI event 129, then opens the driver screen.
 */
package org.talletra.ctiot.driver;

import android.content.DialogInterface;
import android.content.Intent;

public final class ConfirmDriverListener implements DialogInterface.OnClickListener {

	final FunctionActivity activity;

	public ConfirmDriverListener(FunctionActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {

		// confirmation dialog
		activity.removeDialog(4);
		// The event is sent before the driver screen starts, and no result is checked here.
		activity.driverService.getControlManager().sendUiEvent(129);
		Intent intent = new Intent(activity, DriverActivity.class);
		activity.startActivity(intent);
	}
}
