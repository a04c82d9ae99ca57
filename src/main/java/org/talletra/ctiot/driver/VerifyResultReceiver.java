/*
 * Reacts to verification broadcasts. Code 82 shows success, calls updateDriverMobile and starts
 * verifyTask on a new thread. Code 8304 shows failure and also starts verifyTask. Exceptions,
 * including missing extras, are caught and logged.
 */
package org.talletra.ctiot.driver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

final class VerifyResultReceiver extends BroadcastReceiver {
	final CheckNumberActivity activity;

	private VerifyResultReceiver(CheckNumberActivity parent) {
		this.activity = parent;
	}

	VerifyResultReceiver(CheckNumberActivity parent, byte unused) {
		this(parent);
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		try {
			Bundle data = intent.getExtras();
			switch (data.getInt("OPERATOR")) {
			case 82:
				// 验证码是正确的
				activity.checkNumberInput.setText("验证成功");
				activity.updateDriverMobile();
				// A new Thread is created for each broadcast, so each result runs verifyTask once.
				new Thread(activity.verifyTask).start();
				break;

			case 8304:
				// 验证码错误
				activity.checkNumberInput.setText("验证失败");
				new Thread(activity.verifyTask).start();
			}
		} catch (Exception e) {
			Log.e("CheckNumberActivity", "消息处理异常");
			e.printStackTrace();
		}
	}
}
