/*
 * Reflects login broadcasts on WelcomeActivity according to the OPERATOR code. It sets status text
 * for locating and login, shows the network dialog, finishes the screen after success, and raises
 * the update prompt. It shares the downloading and retryCount fields with ApkDownloadTask and
 * UpdateConfirmDialogListener.
 */
package org.talletra.ctiot.driver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

final class LoginResultReceiver extends BroadcastReceiver {
	final WelcomeActivity activity;

	private LoginResultReceiver(WelcomeActivity parent) {
		this.activity = parent;
	}

	LoginResultReceiver(WelcomeActivity parent, byte unused) {
		this(parent);
	}

	/**
	 * @see android.content.BroadcastReceiver#onReceive(android.content.Context,
	 *      android.content.Intent)
	 */
	@Override
	public final void onReceive(Context context, Intent intent) {
		Bundle data = intent.getExtras();
		String tip = "WelcomeActivity 收到消息, operator="
				+ data.getInt("OPERATOR");
		switch (data.getInt("OPERATOR")) {
		case 131:
			activity.indicatorView.setText("正在确定您当前的位置...");
			break;

		case 2:
			Log.e("WelcomeActivity", "收到！网络异常");
			// removeDialog before showDialog discards the cached dialog, so a fresh one is
			// created.
			activity.removeDialog(2);
			activity.showDialog(2);
			activity.indicatorView.setText("网络异常 请检查网络是否已经打开");
			break;

		case 4:
			Log.e("WelcomeActivity", "收到！失败");
			activity.indicatorView.setText("登陆不成功");
			break;

		case 32:
			activity.indicatorView.setText("登录成功！");
			SharedPreferences settings = activity.getSharedPreferences(
					"etaxi_pref", Context.MODE_PRIVATE);

			// Defaults to true, so the guide opens on the first successful login and the flag is
			// then stored as false.
			Boolean isNew = settings.getBoolean("new", true);
			if (isNew) {
				Intent guideTo = new Intent(activity, NewGuideActivity.class);
				activity.startActivity(guideTo);
				settings.edit().putBoolean("new", false).commit();
			}
			activity.finish();
			break;

		case 124:
			// 发现新版本，提示用户进行更新
			if (activity.retryCount >= 9) {
				activity.downloading = false;
				activity.retryCount = 0;
			}
			// 如果正在更新，则什么都不需要做，如果没有正在更新，则提示用户进行更新
			if (!activity.downloading) {
				activity.removeDialog(3);
				activity.showDialog(3);
			} else {
				activity.retryCount += 1;
			}
			break;

		case 134:
			activity.indicatorView.setText("定位成功！正在进行登录...");
			break;
		}
	}
}
