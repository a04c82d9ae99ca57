/*
 * Dialog-button handler that passes the DeviceInfo order it was built with to the control
 * manager's acceptOrder. It shows no dialog and does not check the service state.
 */
package org.talletra.ctiot.driver;

import android.content.DialogInterface;

/**
 * 
 *【接单】
 */
final class OrderAcceptClickListener implements DialogInterface.OnClickListener {

	final CustomerListActivity activity;
	//订单
	private org.talletra.ctiot.driver.model.DeviceInfo order;
	public OrderAcceptClickListener(CustomerListActivity activity,org.talletra.ctiot.driver.model.DeviceInfo order){
		this.order = order;
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface arg0, int arg1) {
		this.activity.driverService.getControlManager().acceptOrder(this.order);
	}

}
