/*
 * Dialog-button handler that deletes one history order. It runs a remote delete chosen by the
 * order's source, then a local removal, then shows the progress dialog that HistoryReceiver later
 * closes.
 */
package org.talletra.ctiot.driver;

import android.content.DialogInterface;

import org.talletra.ctiot.driver.model.OrderSnapshot;

final class CancelOrderListener implements DialogInterface.OnClickListener {
	
	final HistoryActivity activity;
	
	private OrderSnapshot order;
	
	public CancelOrderListener(HistoryActivity activity, OrderSnapshot order){
        this.activity = activity;
		this.order = order;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which){
        // Source "1" takes the appointment delete and "2" the third-party one. Any other value
        // sends nothing remote, but the local removal below still runs.
        if(order.getSource().equals("1"))
            activity.driverService.getControlManager().deleteAppointRecord(order);
        if(order.getSource().equals("2"))
            activity.driverService.getControlManager().deleteThirdRecord(order);
		activity.driverService.getLocalManager().removeOrder(order);	
		// progress dialog
		activity.showDialog(1);
	}
}
