/*
 * A dialog button that accepts the given passenger order through the service's control manager.
 * That manager keeps a copy of the order as the current customer and sends the catch request.
 */
package org.talletra.ctiot.driver;

import android.content.DialogInterface;

import org.talletra.ctiot.driver.model.DeviceInfo;

/**
 * 【直接接单】
 */
final class AcceptOrderClickListener implements DialogInterface.OnClickListener {

	final DriverActivity activity;
	private DeviceInfo order;

	AcceptOrderClickListener(DriverActivity activity, DeviceInfo order) {
		this.activity = activity;
		this.order = order;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		this.activity.taxiService.getControlManager().acceptOrder(this.order);
	}
}
