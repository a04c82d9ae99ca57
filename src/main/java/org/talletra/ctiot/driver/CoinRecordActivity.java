/*
 * Shows bean trade records or the exchange store in a JavaScript-enabled web view, and runs bean
 * purchases through a chain of numbered dialogs. The intent's record_type string resource picks
 * both the title and the URL. A receiver on this activity's action takes the server's answer to a
 * purchase request. Dialog 1 asks for a count, 2 confirms the amount and starts payment, 3 reports
 * a failed submission, 4 a success, and 5 shows progress. The static pay helper is shared with the
 * membership screen.
 */
package org.talletra.ctiot.driver;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.view.Window;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.securepay.SecurePayer;

import org.talletra.ctiot.driver.service.DriverService;
import org.talletra.ctiot.driver.service.LocalManager;
import org.talletra.ctiot.driver.util.DialogUtils;

/*
 * 打车豆记录和购买打车豆界面
 */
public class CoinRecordActivity extends Activity {
	// 支付的合作者和卖家帐号: 本机没有, 购买在这里停下
	private static final String PARTNER = "";
	private static final String SELLER = "";

	DriverService driverService;
	int purchasedCount;           // 购买的打车豆数量
	EditText coinCountInput;
	String outTradeNo;            // 外部交易号
	String moneyToPay;            // 需支付的金额
	WebView recordView;
	String recordUrl;
	private ProgressDialog progressDialog;
	private CoinRecordReceiver coinReceiver;
	private final PayResultHandler payHandler = new PayResultHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.coinrecordactivitylayout);
		// Defaults to the obtain-record string, which selects type 0 in the records URL below.
		int recordType = getIntent().getIntExtra("record_type", R.string.obtain_record_str);
		((TextView) findViewById(R.id.title)).setText(recordType);
		findViewById(R.id.backButton).setOnClickListener(new WealthNavListener(this));
		findViewById(R.id.buyButton).setOnClickListener(new PayClickListener(this));

		driverService = ((DriverApplication) getApplication()).getDriverService();
		LocalManager local = driverService.getLocalManager();
		String imsi = "?imsi=" + local.getSubscriberId();
		// The exchange store uses its own URL with only the subscriber id. Records add type 0 for
		// the obtain list and 1 for any other record type, so any other record_type gives
		// recordsUrl?imsi=…&type=1.
		recordUrl = recordType == R.string.exchange_store_str ? local.getExchangeCoinUrl() + imsi
				: local.getCoinRecordsUrl() + imsi + "&type=" + (recordType == R.string.obtain_record_str ? 0 : 1);
		recordView = (WebView) findViewById(R.id.record);
		recordView.getSettings().setJavaScriptEnabled(true);
		recordView.setWebViewClient(new UrlLoadWebViewClient(this));
		recordView.setWebChromeClient(new JsAlertChromeClient(this));
		recordView.loadUrl(recordUrl);

		coinReceiver = new CoinRecordReceiver(this);
		registerReceiver(coinReceiver, new IntentFilter("org.talletra.ctiot.driver.CoinRecordActivity"));
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this).setTitle(R.string.pls_note_str);
		switch (id) {
		case 1:
			// The field is kept in a member so the OK listener can read the typed count.
			// showDialog caches dialogs by id, so this branch builds the field once per activity.
			coinCountInput = new EditText(this);
			coinCountInput.setInputType(InputType.TYPE_CLASS_NUMBER);
			return builder.setMessage("请输入购买打车豆的数量(1~9999)").setView(coinCountInput)
					.setPositiveButton(R.string.ok, new PurchaseCountListener(this))
					.setNegativeButton(R.string.cancel, null).create();
		case 2:
			return builder.setMessage("购买" + purchasedCount + "个打车豆需支付" + moneyToPay + "元，是否立即支付?")
					.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
						// Confirming hands over the trade number, the count text and the amount,
						// and keeps the progress dialog so it can be dismissed later.
						public void onClick(DialogInterface dialog, int which) {
							progressDialog = pay(CoinRecordActivity.this, payHandler, outTradeNo,
									purchasedCount + "个打车豆", moneyToPay);
						}
					}).setNegativeButton(R.string.cancel, null).create();
		case 3:
			return builder.setMessage("系统正忙，订单提交失败，请稍后再试。").setPositiveButton(R.string.ok, null).create();
		case 4:
			return builder.setMessage("支付成功!").setPositiveButton(R.string.ok, new DialogOkListener(this)).create();
		case 5:
			ProgressDialog dialog = new ProgressDialog(this);
			dialog.setMessage("正在提交订单，请稍候…");
			return dialog;
		}
		return null;
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(coinReceiver);
		super.onDestroy();
	}

	static boolean hasPartnerAndSeller() {
		return PARTNER.length() > 0 && SELLER.length() > 0;
	}

	/** 把订单交给支付程序, 支付结果以消息1送到handler */
	static ProgressDialog pay(Activity activity, Handler handler, String tradeNo, String subject, String fee) {
		// Builds the order string as quoted key=value pairs joined by &, using the subject as both
		// subject and body. The result comes back to the handler as message 1.
		new SecurePayer().pay("partner=\"" + PARTNER + "\"&seller=\"" + SELLER + "\"&out_trade_no=\"" + tradeNo
				+ "\"&subject=\"" + subject + "\"&body=\"" + subject + "\"&total_fee=\"" + fee + "\"", handler, 1, activity);
		return DialogUtils.showProgressDialog(activity, "正在支付");
	}

	final void dismissProgressDialog() {
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}

	final void reloadRecords() {
		recordView.loadUrl(recordUrl);
	}
}
