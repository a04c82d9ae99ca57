/*
 * On a dialog click, removes dialog 4, sends UI event 129 through the control manager, then opens
 * DriverActivity without finishing RemindDetail.
 */
package org.talletra.ctiot.driver;

import android.content.DialogInterface;
import android.content.Intent;

public final class RemindDialogClickListener implements DialogInterface.OnClickListener {
	final RemindDetail activity;

	public RemindDialogClickListener(RemindDetail a) {
		activity = a;
	}

	public final void onClick(DialogInterface dialog, int which) {
		activity.removeDialog(4);
		activity.driverService.getControlManager().sendUiEvent(129);
		Intent intent = new Intent(activity, DriverActivity.class);
		activity.startActivity(intent);
	}
}
