/*
 * Lets the driver pick a membership package and pay for it. onCreate wires five radio buttons,
 * registers a receiver on this activity's action and asks the service for the member rules. The
 * rules list is filled first, then broadcast 118 or 119 arrives. orderRequest then reads the
 * selected rule from that list and hands its trade number, month count and key to the shared pay
 * helper. It keeps the returned progress dialog so that dismissProgressDialog can close it.
 */
package org.talletra.ctiot.driver;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.Window;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.talletra.ctiot.driver.model.Session;
import org.talletra.ctiot.driver.service.DriverService;

/*
 * 开通/续费会员界面
 */
public class ApplyMemberActivity extends Activity {
	DriverService driverService;
	int fromActivity;                  // 打开本界面的界面
	int selectedIndex = -1;            // 选中的会员套餐, 小于0为未选
	String payInfo;                    // 选中套餐的包号
	String outTradeNo;                 // 外部交易号
	List<RadioButton> radioButtons = new ArrayList<RadioButton>();
	TextView paymentText;
	private ProgressDialog progressDialog;
	private MemberRulesReceiver rulesReceiver;
	private final ApplyMemberHandler payHandler = new ApplyMemberHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.applymemberactivitylayout);
		fromActivity = getIntent().getIntExtra("from_activity", 0);
		driverService = ((DriverApplication) getApplication()).getDriverService();

		for (int id : new int[] { R.id.radio1, R.id.radio2, R.id.radio3, R.id.radio4, R.id.radio5 }) {
			radioButtons.add((RadioButton) findViewById(id));
		}
		paymentText = (TextView) findViewById(R.id.payment);
		((RadioGroup) findViewById(R.id.radioGroup)).setOnCheckedChangeListener(new PaymentRadioListener(this));
		findViewById(R.id.buyButton).setOnClickListener(new ApplyMemberClickListener2(this, (byte) 0));
		findViewById(R.id.backButton).setOnClickListener(new ApplyMemberNavigationListener(this));

		rulesReceiver = new MemberRulesReceiver(this, (byte) 0);
		// Registered before the request below, so the 118/119 answer broadcast to this action is
		// not missed.
		registerReceiver(rulesReceiver, new IntentFilter("org.talletra.ctiot.driver.ApplyMemberActivity"));
		// 查询会员套餐
		driverService.getControlManager().requestMemberRules();
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(rulesReceiver);
		super.onDestroy();
	}

	// 提交订单到支付程序
	final void orderRequest() {
		// selectedIndex must be a valid position in the rules list here; a value below zero,
		// meaning nothing is chosen, would throw.
		Session rule = (Session) driverService.getLocalManager().getMemberRules().get(selectedIndex);
		progressDialog = CoinRecordActivity.pay(this, payHandler, outTradeNo, rule.getTicket() + "个月会员", rule.getKey());
	}

	final void dismissProgressDialog() {
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}
}
