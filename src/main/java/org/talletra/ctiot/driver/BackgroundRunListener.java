/*
 * A dialog button that moves the driver activity's task behind other apps without finishing the
 * activity.
 */
package org.talletra.ctiot.driver;

import android.content.DialogInterface;

//后台运行，保留服务
final class BackgroundRunListener implements DialogInterface.OnClickListener {

	final DriverActivity activity;

	BackgroundRunListener(DriverActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		activity.moveTaskToBack(true);
	}
}
