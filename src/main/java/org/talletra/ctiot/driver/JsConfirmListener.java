package org.talletra.ctiot.driver;

import android.content.DialogInterface;
import android.webkit.JsResult;

final class JsConfirmListener implements DialogInterface.OnClickListener {
	final JsAlertChromeClient chromeClient;
	final  JsResult result;
	JsConfirmListener(JsAlertChromeClient jsAlertChromeClient, JsResult r) {
		this.chromeClient = jsAlertChromeClient;
		this.result = r;
	}

	public final void onClick(DialogInterface dialog, int which) {
		result.confirm();
	}
}
