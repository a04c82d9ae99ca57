/*
 * On confirm, sends duty state "1" through the control manager, shows dialog 6 and sets isDutyOn
 * to false. DutyOnClickListener mirrors this with "0" and true.
 */
package org.talletra.ctiot.driver;

import android.content.DialogInterface;

/**
 * 司机“下班”的点击监听器
 */
final class DutyOffClickListener implements DialogInterface.OnClickListener{

	final DriverActivity activity;
	
	DutyOffClickListener(DriverActivity activity){
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		this.activity.taxiService.getControlManager().changeDutyState("1");
		this.activity.showDialog(6);
	    this.activity.isDutyOn = false;
	}

}
