// Stand-in for the payment app (a billing service): takes the order and answers unpaid (6001);
// it answers paid (9000) only to the next order after a test has called answerNextPaid().
package com.securepay;

import android.app.Activity;
import android.os.Handler;

import java.util.ArrayList;
import java.util.List;

public final class SecurePayer {
	public static final List<String> orders = new ArrayList<>();
	private static boolean paid;

	public static void answerNextPaid() {
		paid = true;
	}

	public boolean pay(String orderInfo, Handler handler, int what, Activity activity) {
		orders.add(orderInfo);
		String status = paid ? "9000" : "6001";
		paid = false;
		handler.obtainMessage(what, "resultStatus={" + status + "};memo={};result={}").sendToTarget();
		return true;
	}
}
