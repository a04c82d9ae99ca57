/*
 * Opens WealthManagementActivity on click and finishes ApplyResultActivity, so going back does not
 * land on the result screen again.
 */
package org.talletra.ctiot.driver;

import android.content.Intent;
import android.view.View;

final class BackToWealthClickListener implements View.OnClickListener {
	final ApplyResultActivity activity;

	private BackToWealthClickListener(ApplyResultActivity parent) {
		activity = parent;
	}

	BackToWealthClickListener(ApplyResultActivity parent, byte unused) {
		this(parent);
	}

	@Override
	public final void onClick(View view) {
		Intent intent = new Intent(activity, WealthManagementActivity.class);
		activity.startActivity(intent);
		activity.finish();
	}
}
