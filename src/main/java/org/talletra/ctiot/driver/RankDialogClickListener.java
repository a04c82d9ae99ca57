/*
 * On a dialog click, removes dialog 1 so it is rebuilt next time, then opens PhotoActivity with
 * from_activity set to 4.
 */
package org.talletra.ctiot.driver;

import android.content.DialogInterface;
import android.content.Intent;

final class RankDialogClickListener implements DialogInterface.OnClickListener {
	final RankActivity activity;

	RankDialogClickListener(RankActivity a) {
		activity = a;
	}

	public final void onClick(DialogInterface dialog, int which) {
		activity.removeDialog(1);
		Intent intent = new Intent(activity, PhotoActivity.class);
		intent.putExtra("from_activity", 4);
		activity.startActivity(intent);
	}
}
