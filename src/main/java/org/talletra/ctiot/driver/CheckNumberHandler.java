/*
 * Applies verification screen states on the main thread according to the message code. Code 0
 * clears the input, stops the lamp animation and re-enables confirm. Codes 1 and 2 show prompt
 * text. Code 4 opens DriverActivity with a fade-and-slide transition and finishes. Other codes are
 * ignored.
 */
package org.talletra.ctiot.driver;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

final class CheckNumberHandler extends Handler {
	final CheckNumberActivity activity;

	private CheckNumberHandler(CheckNumberActivity parent) {
		this.activity = parent;
	}

	CheckNumberHandler(CheckNumberActivity parent, byte unused) {
		this(parent);
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			// 清除输入栏
			activity.checkNumberInput.setText("");
			// 设置验证码的动画停止
			activity.lampAnimation.stop();
			// 设置确认按钮可用
			activity.confirmButton.setEnabled(true);
			break;
		case 1:
			// 设置文本提示信息
			activity.checkNumberInput.setText("请输入...");
			break;

		case 2:
			// 位数不足
			activity.checkNumberInput.setText("位数不足");
			break;

		case 4:
			// 跳转到司机主界面
			Intent intent = new Intent(activity, DriverActivity.class);
			activity.startActivity(intent);
			activity.finish();
			// overridePendingTransition takes effect here because it comes right after
			// startActivity and finish.
			activity.overridePendingTransition(android.R.anim.fade_in, R.anim.in_to_left);
			break;
		}
	}
}
