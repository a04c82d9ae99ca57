/*
 * Selects the right tab, which maps to tabIndex 1, repainting all three tabs before reloading the
 * rank page.
 */
package org.talletra.ctiot.driver;

import android.view.View;

final class RankTabThirdClickListener implements View.OnClickListener {
	final RankActivity activity;

	private RankTabThirdClickListener(RankActivity a) {
		activity = a;
	}

	RankTabThirdClickListener(RankActivity a, byte ignored) {
		this(a);
	}

	public final void onClick(View view) {
		activity.leftTabButton.setBackgroundResource(R.drawable.tab_left0);
		activity.middleTabButton.setBackgroundResource(R.drawable.tab_middle0);
		activity.rightTabButton.setBackgroundResource(R.drawable.tab_right1);
		// Reloads only when tabIndex was 0 or 2, so clicking this tab again just repaints.
		if ((activity.tabIndex == 0) || (activity.tabIndex == 2)) {
			activity.tabIndex = 1;
			activity.loadRankPage();
		}
	}
}
