/*
 * Selects the middle tab, which maps to tabIndex 2, not 1, repainting all three tabs before
 * reloading the rank page.
 */
package org.talletra.ctiot.driver;

import android.view.View;

final class RankTabSecondClickListener implements View.OnClickListener {
	final RankActivity activity;

	private RankTabSecondClickListener(RankActivity a) {
		activity = a;
	}

	RankTabSecondClickListener(RankActivity a, byte ignored) {
		this(a);
	}

	public final void onClick(View view) {
		activity.leftTabButton.setBackgroundResource(R.drawable.tab_left0);
		activity.middleTabButton.setBackgroundResource(R.drawable.tab_middle1);
		activity.rightTabButton.setBackgroundResource(R.drawable.tab_right0);
		// Reloads only when tabIndex was 0 or 1, so clicking this tab again just repaints.
		if ((activity.tabIndex == 0) || (activity.tabIndex == 1)) {
			activity.tabIndex = 2;
			activity.loadRankPage();
		}
	}
}
