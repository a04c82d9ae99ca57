/*
 * Opens the system wireless settings screen (the action of Settings.ACTION_WIRELESS_SETTINGS),
 * whatever button was pressed.
 */
package org.talletra.ctiot.driver;

import android.content.DialogInterface;
import android.content.Intent;

//打开网络设置监听器
final class WirelessSettingsListener implements
		DialogInterface.OnClickListener
{
	final DriverActivity activity;

	WirelessSettingsListener(DriverActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		activity.startActivity(new Intent("android.settings.WIRELESS_SETTINGS"));//启动网络设置
	}
}
