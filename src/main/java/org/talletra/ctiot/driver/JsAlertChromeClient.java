/*
 * WebChromeClient that shows JavaScript alert() calls as a native AlertDialog whose OK button
 * confirms the pending JsResult.
 */
package org.talletra.ctiot.driver;

import android.app.AlertDialog;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

public final class JsAlertChromeClient extends WebChromeClient {
	final CoinRecordActivity activity;
	public JsAlertChromeClient(CoinRecordActivity coinRecordActivity) {
		super();
		this.activity = coinRecordActivity;
	}

	public final boolean onJsAlert(WebView view, String url, String message, final JsResult result) {

		new AlertDialog.Builder(view.getContext())
				.setMessage(message)
				.setPositiveButton(android.R.string.ok,
						new JsConfirmListener(this, result)).setCancelable(false).create().show();

		// Returning true tells the WebView the alert is handled here. Because the dialog is
		// non-cancelable, OK is the only way to confirm the result.
		return true;
	}

}
