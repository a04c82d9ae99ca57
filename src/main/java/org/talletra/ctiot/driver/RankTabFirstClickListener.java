/*
 * Selects the left tab of RankActivity by marking it active and the other two inactive, then sets
 * tabIndex to 0 and reloads the rank page.
 */
package org.talletra.ctiot.driver;

import android.view.View;

final class RankTabFirstClickListener implements View.OnClickListener {
	final RankActivity activity;

	private RankTabFirstClickListener(RankActivity a) {
		activity = a;
	}

	RankTabFirstClickListener(RankActivity a, byte ignored) {
		this(a);
	}

	public final void onClick(View view) {
		activity.leftTabButton.setBackgroundResource(R.drawable.tab_left1);
		activity.middleTabButton.setBackgroundResource(R.drawable.tab_middle0);
		activity.rightTabButton.setBackgroundResource(R.drawable.tab_right0);
		// Reloads only when another tab was chosen, so clicking the current tab just repaints.
		if ((activity.tabIndex == 1) || (activity.tabIndex == 2)) {
			activity.tabIndex = 0;
			activity.loadRankPage();
		}
	}
}
