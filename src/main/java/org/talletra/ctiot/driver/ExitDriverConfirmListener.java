/*
 * On a dialog click, starts DriverActivity with the boolean extra exit set to true and finishes
 * WelcomeActivity. The which button index is not checked.
 */
package org.talletra.ctiot.driver;

import android.content.DialogInterface;
import android.content.Intent;

final class ExitDriverConfirmListener implements
		DialogInterface.OnClickListener {
	final WelcomeActivity activity;

	ExitDriverConfirmListener(WelcomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		Intent mIntent = new Intent(activity, DriverActivity.class);
		mIntent.putExtra("exit", true);
		activity.startActivity(mIntent);
		activity.finish();
	}
}
