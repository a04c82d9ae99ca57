/*
 * Dialog handler that reads the coin count typed into coinCountInput and stores it in
 * purchasedCount. If the count is within 1 to 9999, it asks the control manager to buy that many
 * coins, clears the input and opens dialog 5.
 */
package org.talletra.ctiot.driver;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

final class PurchaseCountListener implements DialogInterface.OnClickListener {
	final CoinRecordActivity activity;
	PurchaseCountListener(CoinRecordActivity activity2) {
		this.activity = activity2;
	}

	public final void onClick(DialogInterface dialog, int which) {
		String str = activity.coinCountInput.getText().toString().trim();
		Log.e("123lb", "str=" + str);
		if (TextUtils.isEmpty(str)) {
			Toast.makeText(activity, 
					"请输入购买打车豆的数量", Toast.LENGTH_LONG).show();
		} else {
			try {
				// Empty input and non-numeric text both end with a toast. A parsed number is
				// stored before the range check, so an out-of-range value stays in purchasedCount.
				this.activity.purchasedCount = Integer.parseInt(str);
			} catch (Exception e) {
				Toast.makeText(activity, 
						"输入格式不正确，请重新输入，谢谢!", Toast.LENGTH_LONG).show();
				return;
			}
			// count  could applied
			if (this.activity.purchasedCount < 1 || this.activity.purchasedCount > 9999) {
				Toast.makeText(activity, 
						"一次可以购买的打车豆数量为1~9999", Toast.LENGTH_LONG).show();
			} else {
				this.activity.driverService.getControlManager().buyCoins(this.activity.purchasedCount);
				this.activity.coinCountInput.setText("");
				this.activity.removeDialog(5);
				this.activity.showDialog(5);
			}
		}
		
	}
}
