/*
 * Closes DriverActivity by calling finish, whichever dialog button triggered it.
 */
package org.talletra.ctiot.driver;

import android.content.DialogInterface;

//退出句柄，直接退出司机活动
final class ExitListener implements DialogInterface.OnClickListener {

	final DriverActivity activity;
	ExitListener(DriverActivity activity) {

		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		activity.finish();
	}
}
