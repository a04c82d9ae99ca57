/*
 * Opens the system location source settings screen (the action of
 * Settings.ACTION_LOCATION_SOURCE_SETTINGS), whatever button was pressed.
 */
package org.talletra.ctiot.driver;

import android.content.DialogInterface;
import android.content.Intent;

//打开位置设置监听器
final class LocationSettingsListener implements
		DialogInterface.OnClickListener
{
	final DriverActivity activity;

	LocationSettingsListener(DriverActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		activity.startActivity(new Intent(
				"android.settings.LOCATION_SOURCE_SETTINGS"));
	}
}
