/*
 * OK-button handler for the alert dialog built by JsAlertChromeClient. Confirming the stored
 * JsResult lets the page's script continue past alert().
 */
package org.talletra.ctiot.driver;

import android.content.DialogInterface;
import android.webkit.JsResult;

final class JsConfirmListener implements DialogInterface.OnClickListener {
	final JsAlertChromeClient chromeClient;
	final  JsResult result;
	JsConfirmListener(JsAlertChromeClient jsAlertChromeClient, JsResult result) {
		this.chromeClient = jsAlertChromeClient;
		this.result = result;
	}

	public final void onClick(DialogInterface dialog, int which) {
		result.confirm();
	}
}
