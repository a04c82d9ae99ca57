/*
 * Keeps links inside the rank WebView: each URL is loaded in place and true is returned, so no
 * other app handles it.
 */
package org.talletra.ctiot.driver;

import android.webkit.WebView;
import android.webkit.WebViewClient;

final class RankWebViewClient extends WebViewClient {
	final RankActivity activity;

	RankWebViewClient(RankActivity a) {
		activity = a;
	}

	public final boolean shouldOverrideUrlLoading(WebView webView, String url) {
		webView.loadUrl(url);
		return true;
	}
}
