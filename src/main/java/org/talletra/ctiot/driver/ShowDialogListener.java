/*
 * Click handler that opens dialog 1 on the check-number activity.
 */
package org.talletra.ctiot.driver;

import android.view.View;

final class ShowDialogListener implements View.OnClickListener {
	final CheckNumberActivity activity;
	ShowDialogListener(CheckNumberActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		this.activity.showDialog(1);
	}
}
