/*
 * On click, starts a direct call to the number given at construction, or shows a toast if that
 * number is null; both go through the owning activity.
 */
package org.talletra.ctiot.driver;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

/**
 * 功能描述：打电话事件类: 老顾客列表的拨打电话
 */
final class CallClickListener3 implements View.OnClickListener {

	// 外部类引用
	final OldCustomersActivity outerActivity;

	/**
	 * 所要拨打的电话
	 */
	private String phone;

	public CallClickListener3(OldCustomersActivity outerActivity, String phone) {
		this.outerActivity = outerActivity;
		this.phone = phone;
	}

	/**
	 * 拨打电话 
	 */
	@Override
	public final void onClick(View view) {
		//通过隐式intent直接拨打电话
		if (phone != null) {
			// ACTION_CALL dials at once instead of only opening the dialer.
			Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"
					+ phone));
			outerActivity.startActivity(intent);
		} else {
			Toast.makeText(outerActivity,
					"电话号码为空",
					Toast.LENGTH_SHORT).show();
		}
	}
}
