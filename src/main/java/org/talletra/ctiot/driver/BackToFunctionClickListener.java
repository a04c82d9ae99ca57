/*
 * Opens FunctionActivity on click and finishes WealthManagementActivity, so going back from the
 * new screen does not return to the wealth screen.
 */
package org.talletra.ctiot.driver;

import android.content.Intent;
import android.view.View;

final class BackToFunctionClickListener implements View.OnClickListener {
	final WealthManagementActivity activity;

	private BackToFunctionClickListener(WealthManagementActivity parent) {
		activity = parent;
	}

	BackToFunctionClickListener(WealthManagementActivity parent, byte unused) {
		this(parent);
	}

	@Override
	public final void onClick(View view) {
		Intent intent = new Intent(activity, FunctionActivity.class);
		activity.startActivity(intent);
		activity.finish();
	}
}
