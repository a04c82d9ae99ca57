/*
 * Click handler that opens FunctionActivity from the given AboutActivity and then finishes that
 * activity, so the back key does not return to it.
 */
package org.talletra.ctiot.driver;

import android.content.Intent;
import android.view.View;

/**
 * 
 * 
 *【关于，导航】
 */
 final class AboutNavigationListener implements View.OnClickListener {
	final AboutActivity activity;
	 

	AboutNavigationListener(AboutActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onClick(View arg0) {
		Intent intent = new Intent(this.activity, FunctionActivity.class);
		this.activity.startActivity(intent);
		this.activity.finish();
	}
	
}
