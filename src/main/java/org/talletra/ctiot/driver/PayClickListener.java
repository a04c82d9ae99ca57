/*
 * Pay button handler. It opens dialog 1 only when the payment plugin is installed and
 * CoinRecordActivity reports both partner and seller ids. Otherwise it logs the problem and, for
 * missing ids, also shows a toast.
 */
package org.talletra.ctiot.driver;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import org.talletra.ctiot.driver.util.PayPluginChecker;

final class PayClickListener implements View.OnClickListener {
	final CoinRecordActivity activity;
	PayClickListener(CoinRecordActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		if (!new PayPluginChecker(this.activity).isPluginInstalled()) {
			Log.w("CoinRecordActivity", "MobileSecurePay not installed!!");
			return;
		}
		// 调用pay方法
		if (CoinRecordActivity.hasPartnerAndSeller()) {				
			this.activity.showDialog(1);
		} else {		

			Toast.makeText(this.activity, "lack partner or seller id!!!", 
					Toast.LENGTH_SHORT).show();	
			Log.e("CoinRecordActivity", "lack partner or seller id!!!");			
		}
	}
}
