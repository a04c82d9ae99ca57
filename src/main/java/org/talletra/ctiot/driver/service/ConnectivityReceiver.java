/*
 * Forwards every connectivity broadcast to its ConnectionManager, passing the broadcast's own
 * context so the manager can reread the active network and notify its handler.
 */
package org.talletra.ctiot.driver.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class ConnectivityReceiver extends BroadcastReceiver {
	
	final ConnectionManager  owner;
		private Context context = null;
		
		public ConnectivityReceiver(ConnectionManager owner, Context context) {
			this.owner = owner;
			this.context = context;
		}

		@Override
		public final void onReceive(Context context, Intent intent) {
			owner.updateNetworkState(context);
		}
	}
