/*
 * On confirm, sends duty state "0" through the control manager, shows dialog 6 and sets isDutyOn
 * to true. DutyOffClickListener mirrors this with "1" and false.
 */
package org.talletra.ctiot.driver;

import android.content.DialogInterface;

/**
 * 签到的监听器
 */
final class DutyOnClickListener implements DialogInterface.OnClickListener{

	final DriverActivity activity;
	
	DutyOnClickListener(DriverActivity activity){
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		this.activity.taxiService.getControlManager().changeDutyState("0");
		this.activity.showDialog(6);
        this.activity.isDutyOn = true;
	}
}
