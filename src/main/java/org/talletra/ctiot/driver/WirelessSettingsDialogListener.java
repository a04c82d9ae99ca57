/*
 * Opens the system wireless settings screen on click, leaving WelcomeActivity open beneath it and
 * not checking which button was pressed.
 */
package org.talletra.ctiot.driver;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

final class WirelessSettingsDialogListener implements
		DialogInterface.OnClickListener {
	final WelcomeActivity activity;

	WirelessSettingsDialogListener(WelcomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		activity.startActivity(new Intent(
				Settings.ACTION_WIRELESS_SETTINGS));
	}
}
