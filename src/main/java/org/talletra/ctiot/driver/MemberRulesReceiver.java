/*
 * Drives ApplyMemberActivity from broadcasts. Code 118 fills the membership period radio buttons
 * from the stored rules. Code 116 checks the returned purchase index against the requested one
 * before placing the order. Codes 117 and 119 report failure with a toast. Every case reads state
 * the service has already stored in its local manager.
 */
package org.talletra.ctiot.driver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import java.util.ArrayList;

import org.talletra.ctiot.driver.model.Session;

/**
 * 开通会员界面的信息接受类
 * */
final class MemberRulesReceiver extends BroadcastReceiver {
	final ApplyMemberActivity activity;

	private MemberRulesReceiver(ApplyMemberActivity parent) {
		activity = parent;
	}

	MemberRulesReceiver(ApplyMemberActivity parent, byte unused) {
		this(parent);
	}

	/**
	 * @see android.content.BroadcastReceiver#onReceive(Context,
	 *      Intent)
	 */
	@Override
	public final void onReceive(Context context, Intent intent) {
		// 服务还未启动或者司机对象还未构造好都不能进行任何动作
		if (activity.driverService == null
				|| activity.driverService.getLocalManager() == null) {
			return;
		}
		Bundle data = intent.getExtras();
		switch (data.getInt("OPERATOR")) {

		case 116:

			Log.e("ApplyMemberActivity", "requestPurchaseIndex=("
					+ activity.payInfo + ")"
					+ "; getPurchaseIndex()=("
					+ activity.driverService.getLocalManager()
							.getPurchaseIndex() + ")");

			// payInfo must be a decimal string, or parseInt throws NumberFormatException.
			int value = Integer.parseInt(activity.payInfo);
			// For example, payInfo "2" with purchase index 2 proceeds to the order, while index 3
			// shows the busy toast.
			if (value != activity.driverService.getLocalManager()
					.getPurchaseIndex()) {
				// 返回的包号和请求的包号不一致
				Toast.makeText(activity, "系统正忙，请稍后再试，谢谢!", Toast.LENGTH_SHORT)
						.show();
			} else {
				// 包号一致，获取外部交易号并提交订单
				activity.outTradeNo = activity.driverService.getLocalManager()
						.getOutTradeNo();
				activity.orderRequest();
			}
			break;

		case 117:
			Toast.makeText(activity, "系统正忙，请稍后再试，谢谢!", Toast.LENGTH_SHORT)
					.show();
			Log.e("ApplyMemberActivity", "!!!服务器返回查询开通会员规则失败");
			break;

		case 118:
			ArrayList<Session> membersRules = activity.driverService.getLocalManager()
					.getMemberRules();
			// Only as many buttons as both lists allow are filled. For example, 3 rules and 4
			// buttons make 3 buttons visible and leave the fourth as it was.
			int listLen = Math.min(membersRules.size(),
					activity.radioButtons.size());
			for (int i = 0; i < listLen; i++) {
				String ruleText = membersRules.get(i).getTicket() + "个月会员";
				activity.radioButtons.get(i).setVisibility(View.VISIBLE);
				activity.radioButtons.get(i).setText(ruleText);
			}
			break;

		case 119:
			// 查询开通会员规则失败，则提示用户。
			Log.e("ApplyMemberActivity", "!!!查询开通会员规则失败");
			Toast.makeText(activity, "系统正忙，请稍后再试，谢谢!", Toast.LENGTH_SHORT)
					.show();
			break;

		default:
		}
	}
}
