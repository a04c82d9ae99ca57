/*
 * Dialog listener that opens ApplyMemberActivity from NewActivity, setting the extra
 * "from_activity" to 2. NewActivity is not finished, so it stays underneath.
 */
package org.talletra.ctiot.driver;

import android.content.DialogInterface;
import android.content.Intent;

final class GoApplyMemberListener implements DialogInterface.OnClickListener {
	final NewActivity activity;

	GoApplyMemberListener(NewActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {

		Intent intent = new Intent(activity, ApplyMemberActivity.class);
		intent.putExtra("from_activity", 2);
		activity.startActivity(intent);
	}
}
