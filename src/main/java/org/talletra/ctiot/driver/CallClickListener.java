/*
 * Starts a phone call to the stored number when the view is clicked, then sends the stored order
 * id through the control manager with the value 60. An exception in either step is caught and
 * printed.
 */
package org.talletra.ctiot.driver;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * 一键呼叫客户
 */
final class CallClickListener implements View.OnClickListener {

	final DriverActivity activity;
	private String phoneNumber;
	private String orderId;
	public CallClickListener(DriverActivity activity,String phoneNumber,String orderId){
		this.activity = activity;
		this.phoneNumber = phoneNumber;
		this.orderId = orderId;
	}

	@Override
	public final void onClick(View v) {

		try {
			Intent intent = new Intent("android.intent.action.CALL",
					Uri.parse("tel:" + phoneNumber));
			activity.startActivity(intent);
			// This line runs only if startActivity did not throw, so a failed call intent means no
			// request is sent.
			activity.taxiService.getControlManager().sendRequest(orderId,60L);
		}catch (Exception e) {
			e.printStackTrace();
		}
	}

}
