/*
 * WebViewClient that loads every navigated URL in the same WebView. Returning true after loadUrl
 * keeps the link from being handed elsewhere.
 */
package org.talletra.ctiot.driver;

import android.webkit.WebView;
import android.webkit.WebViewClient;

final class UrlLoadWebViewClient extends WebViewClient {
	final CoinRecordActivity activity;
	
	UrlLoadWebViewClient(CoinRecordActivity activity) {
		super();
		this.activity = activity;
	}

	public final boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		return true;
	}	
}
