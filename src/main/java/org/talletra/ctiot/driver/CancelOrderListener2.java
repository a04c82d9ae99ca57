/*
 * Dialog button listener that cancels a taken order. Source "1" goes to cancelAppointOrder and "2"
 * goes to cancelThirdOrder; any other source sends no request.
 */
package org.talletra.ctiot.driver;

import android.content.DialogInterface;

import org.talletra.ctiot.driver.model.OrderSnapshot;

final class CancelOrderListener2 implements DialogInterface.OnClickListener {
	final MyActivity activity;
	private OrderSnapshot order;

	public CancelOrderListener2(MyActivity activity, OrderSnapshot order) {
		this.activity = activity;
		this.order = order;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		if (order.getSource().equals("1")) {
			activity.driverService.getControlManager().cancelAppointOrder(order);
		} else if (order.getSource().equals("2")) {
			activity.driverService.getControlManager().cancelThirdOrder(order);
		}
		// Local removal and dialog 1 happen for every source, even when no cancel request was
		// sent.
		activity.driverService.getLocalManager().removeOrder(order);
		activity.showDialog(1);
	}
}
