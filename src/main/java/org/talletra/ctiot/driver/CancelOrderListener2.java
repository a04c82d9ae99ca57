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
			activity.driverService.getOrderService().cancelAppointOrder(order);
		} else if (order.getSource().equals("2")) {
			activity.driverService.getOrderService().cancelThirdOrder(order);
		}
		activity.driverService.getOrderStore().removeOrder(order);
		activity.showDialog(1);
	}
}
