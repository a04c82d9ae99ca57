/*
 * Turns broadcasts carrying an "OPERATOR" code into dialogs on RemindDetail, using the activity's
 * updateCheckRequested as a one-shot flag.
 */
package org.talletra.ctiot.driver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class RemindOperatorReceiver extends BroadcastReceiver {
	final RemindDetail activity;

	private RemindOperatorReceiver(RemindDetail a) {
		activity = a;
	}

	RemindOperatorReceiver(RemindDetail a, byte ignored) {
		this(a);
	}

	/**
	 * Acts only while the activity is active and the service is ready. Operators 130, 129 and 120
	 * show dialogs 2, 4 and 3, each only once until updateCheckRequested is set again.
	 */
	public final void onReceive(Context context, Intent intent) {
		// If any condition fails, the broadcast is dropped and updateCheckRequested keeps its
		// value.
		if ((activity.isActive) && (activity.driverService != null)
				&& (activity.driverService.getLocalManager() != null)) {
			// Extras must be present here; codes other than 130, 129 and 120 fall to default and
			// do nothing.
			int operator = intent.getExtras().getInt("OPERATOR");
			switch (operator) {
			default:
				break;
			case 130:
				if (activity.updateCheckRequested) {
					activity.updateCheckRequested = false;
					// Removing first makes the activity build the dialog anew rather than reuse a
					// cached instance.
					activity.removeDialog(2);
					activity.showDialog(2);
				}
				break;
			case 129:
				if (activity.updateCheckRequested) {
					activity.updateCheckRequested = false;
					activity.removeDialog(4);
					activity.showDialog(4);
				}
				break;
			case 120:
				if (activity.updateCheckRequested) {
					activity.updateCheckRequested = false;
					activity.removeDialog(3);
					activity.showDialog(3);
				}
				break;
			}
		}
	}
}
