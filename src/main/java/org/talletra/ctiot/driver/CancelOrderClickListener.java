/*
 * Dialog-button handler that asks the control manager to cancel the current order and then shows
 * dialog 1, which OrderStatusReceiver removes when a cancel result arrives.
 */
package org.talletra.ctiot.driver;

import android.content.DialogInterface;

/**
 * 
 *【取消订单】
 */
final class CancelOrderClickListener implements DialogInterface.OnClickListener {

	final CustomerListActivity activity;
	
	CancelOrderClickListener(CustomerListActivity activity){
		super();
		this.activity = activity;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int arg1) {
		this.activity.driverService.getControlManager().cancelOrder();
		this.activity.showDialog(1);
	}

}
