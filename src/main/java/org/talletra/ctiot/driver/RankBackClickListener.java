/*
 * Leaves RankActivity for FunctionActivity and finishes RankActivity, so going back does not
 * return to it.
 */
package org.talletra.ctiot.driver;

import android.content.Intent;
import android.view.View;

final class RankBackClickListener implements View.OnClickListener {
	final RankActivity activity;

	private RankBackClickListener(RankActivity a) {
		activity = a;
	}

	RankBackClickListener(RankActivity a, byte ignored) {
		this(a);
	}

	public final void onClick(View view) {
		Intent intent = new Intent(activity, FunctionActivity.class);
		activity.startActivity(intent);
		activity.finish();
	}
}
