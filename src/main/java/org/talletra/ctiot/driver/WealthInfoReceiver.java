/*
 * Refreshes WealthManagementActivity from broadcasts. Codes 31 and 114 pass the stored config to
 * updateWealthInfo, 115 and 120 log and show a busy toast, and other codes are ignored.
 */
package org.talletra.ctiot.driver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

/**
 * 财富管理界面的信息接受类
 * */
final class WealthInfoReceiver extends BroadcastReceiver {
	final WealthManagementActivity activity;

	private WealthInfoReceiver(WealthManagementActivity parent) {
		activity = parent;
	}

	WealthInfoReceiver(WealthManagementActivity parent, byte unused) {
		this(parent);
	}

	/**
	 * @see android.content.BroadcastReceiver#onReceive(Context,
	 *      Intent)
	 */
	@Override
	public final void onReceive(Context context, Intent intent) {
		// 服务还未启动或者司机对象还未构造好都不能进行接下来的动作，因此不做任何动作
		if (activity.driverService == null
				|| activity.driverService.getLocalManager() == null) {
			// Broadcasts that arrive before the service and its local manager exist are dropped.
			return;
		}
		Bundle data = intent.getExtras();
		switch (data.getInt("OPERATOR")) {
		case 31:
			// The config can still be null here; in that case nothing is updated.
			if (activity.driverService != null
					&& activity.driverService.getLocalManager() != null
					&& activity.driverService.getLocalManager().getConfig() != null) {
				activity.updateWealthInfo(activity.driverService.getLocalManager()
						.getConfig());
			}
			break;

		case 114:
			if (activity.driverService != null
					&& activity.driverService.getLocalManager() != null
					&& activity.driverService.getLocalManager().getConfig() != null) {
				activity.updateWealthInfo(activity.driverService.getLocalManager()
						.getConfig());
			}
			break;

		case 115:
			// 无法获得司机信息，则提示用户。
			Log.e("WealthManagementActivity", "获取司机财富信息失败");
			Toast.makeText(activity, "系统正忙，无法获得您的会员信息", Toast.LENGTH_SHORT).show();
			break;

		case 120:
			// 无法获得司机信息，则提示用户。
			Log.e("WealthManagementActivity", "获取司机个人信息失败");
			Toast.makeText(activity, "系统正忙，无法获得您的会员信息", Toast.LENGTH_SHORT).show();
			break;

		default:
		}
	}
}
