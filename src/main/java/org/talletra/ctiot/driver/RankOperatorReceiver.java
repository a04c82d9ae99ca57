package org.talletra.ctiot.driver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class RankOperatorReceiver extends BroadcastReceiver {
	final RankActivity activity;

	private RankOperatorReceiver(RankActivity a) {
		activity = a;
	}

	RankOperatorReceiver(RankActivity a, byte ignored) {
		this(a);
	}

	/**
	 * Reads OPERATOR only when the service and its local manager exist. The intent must carry
	 * extras at that point.
	 */
	public final void onReceive(Context context, Intent intent) {
		if ((activity.driverService != null) && (activity.driverService.getLocalManager() != null)) {
			intent.getExtras().getInt("OPERATOR");
		}
	}
}
