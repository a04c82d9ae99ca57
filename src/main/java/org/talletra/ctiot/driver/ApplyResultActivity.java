/*
 * Shows the result of a membership purchase. It registers for the wallet screen's broadcasts and
 * requests wallet info, so the refreshed expiration can be shown when answer 114 or 115 arrives.
 */
package org.talletra.ctiot.driver;

import android.app.Activity;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import org.talletra.ctiot.driver.service.DriverService;

/*
 * 开通会员结果界面
 */
public class ApplyResultActivity extends Activity {
	DriverService driverService;
	TextView expirationText;        // 会员有效期
	private ApplyResultReceiver resultReceiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.applyresultactivitylayout);
		expirationText = (TextView) findViewById(R.id.expiration);
		findViewById(R.id.backButton).setOnClickListener(new BackToWealthClickListener(this, (byte) 0));
		driverService = ((DriverApplication) getApplication()).getDriverService();

		// 钱包信息的应答(114/115)发给钱包界面
		resultReceiver = new ApplyResultReceiver(this, (byte) 0);
		// Listens on the wallet screen's action because the wallet answer is always broadcast
		// there, not to this screen.
		registerReceiver(resultReceiver, new IntentFilter("org.talletra.ctiot.driver.WealthManagementActivity"));
		driverService.getControlManager().requestWalletInfo();
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(resultReceiver);
		super.onDestroy();
	}
}
