/*
 * Handles the buy button of ApplyMemberActivity by running checks in order: the pay plugin is
 * installed, partner and seller ids exist, and a member type is selected. The first check that
 * fails stops the flow, and a missing plugin only logs a warning with no toast. When all pass,
 * payment is submitted for the chosen rule.
 */
package org.talletra.ctiot.driver;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import org.talletra.ctiot.driver.model.Session;
import org.talletra.ctiot.driver.util.PayPluginChecker;

final class ApplyMemberClickListener2 implements View.OnClickListener {
	final ApplyMemberActivity activity;

	private ApplyMemberClickListener2(ApplyMemberActivity a) {
		activity = a;
	}

	ApplyMemberClickListener2(ApplyMemberActivity a, byte ignored) {
		this(a);
	}

	public final void onClick(View view) {
		PayPluginChecker checker = new PayPluginChecker(activity);
		if (!checker.isPluginInstalled()) {
			Log.w("ApplyMemberActivity", "MobileSecurePay not installed!!");
		} else if (!CoinRecordActivity.hasPartnerAndSeller()) {
			Toast.makeText(activity, "lack partner or seller id!!!", Toast.LENGTH_SHORT).show();
			Log.e("ApplyMemberActivity", "lack partner or seller id!!!");
		} else if (activity.selectedIndex < 0) {
			Toast.makeText(activity, "请先选择会员类型再购买，谢谢!", Toast.LENGTH_SHORT).show();
		} else {
			// selectedIndex indexes the member rules list, so it must be below that list's size;
			// the rule's user is kept in payInfo before submitPayment gets it.
			Session session = (Session) activity.driverService.getLocalManager().getMemberRules().get(activity.selectedIndex);
			activity.payInfo = session.getUser();
			activity.driverService.getControlManager().submitPayment(activity.payInfo);
		}
	}
}
