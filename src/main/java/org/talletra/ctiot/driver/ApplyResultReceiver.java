/*
 * Updates ApplyResultActivity from broadcasts keyed by the OPERATOR extra. Code 114 rewrites the
 * expiration label from the stored config, 115 only logs, and other codes are ignored.
 */
package org.talletra.ctiot.driver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

final class ApplyResultReceiver extends BroadcastReceiver {
	final ApplyResultActivity activity;

	private ApplyResultReceiver(ApplyResultActivity parent) {
		activity = parent;
	}

	ApplyResultReceiver(ApplyResultActivity parent, byte unused) {
		this(parent);
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		// Broadcasts that arrive before the service and its local manager exist are dropped.
		if (activity.driverService == null
				|| activity.driverService.getLocalManager() == null) {
			return;
		}

		// getInt returns 0 when OPERATOR is absent, which falls through to the empty default.
		Bundle data = intent.getExtras();
		switch (data.getInt("OPERATOR")) {
		case 115:
			Log.e("ApplyResultActivity", "获取司机财富信息失败");
			break;

		case 114:
			if (activity.driverService != null
					&& activity.driverService.getLocalManager() != null
					&& activity.driverService.getLocalManager().getConfig() != null) {
				activity.expirationText
						.setText("有效期至: "+activity.driverService.getLocalManager().getConfig().getExpiration());
			}
			break;

		default:
		}
	}
}
