/*
 * Sends cancelOrder through the activity's service and then shows dialog 6. taxiService must be
 * non-null here; DriverServiceConnection sets it to null when the service disconnects.
 */
package org.talletra.ctiot.driver;

import android.content.DialogInterface;

final class StopWorkListener implements DialogInterface.OnClickListener
{
	final DriverActivity activity;//上下文

	StopWorkListener(DriverActivity activity)
	{
		this.activity = activity;
	}

    //停车工作监听器
	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		activity.taxiService.getControlManager().cancelOrder();//发送停止消息
		activity.showDialog(6);//显示6号dialog
	}
}
