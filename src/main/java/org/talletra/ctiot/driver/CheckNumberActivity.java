/*
 * A driver enters a numeric check code for the current customer on an on-screen keypad and submits
 * it through DriverService's control manager. onCreate fills the labels from the local manager's
 * current customer and parses its rank into userCoin. It also registers a VerifyResultReceiver for
 * one broadcast action and wires up the keypad, call and cancel buttons. On confirm, userCoin
 * picks the path: when it is zero, a fixed value is sent. Otherwise the input length decides
 * whether the parsed code is sent or verifyTask runs on a new thread, and enterType records which
 * case applied. onDestroy unregisters the receiver.
 */
package org.talletra.ctiot.driver;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.talletra.ctiot.driver.model.DeviceInfo;
import org.talletra.ctiot.driver.service.DriverService;

public class CheckNumberActivity extends Activity implements View.OnClickListener {

	ImageButton backButton = null;
	private final String logTag = "CheckNumberActivity";
	EditText checkNumberInput = null;
	private Animation turnOnAnimation;
	private Animation backAnimation;
	private LinearLayout verificationPaper = null;
	private ImageView verificationLamp = null;
	AnimationDrawable lampAnimation = null;
	Button confirmButton = null;

	/* 积分数目 */
	private int userCoin = 0;
	/* 广播接收器 */
	private VerifyResultReceiver orderReceiver = null;

	/* 驾驶服务 */
	DriverService driverService;

	/* 状态监听器处理器 */
	CheckNumberHandler stateListener = null;

	/**
	 * Starts at 0. Confirm sets it to 1 for empty input, 2 for one to three characters and 3 for
	 * four or more; updateDriverMobile sets it to 4.
	 */
	int enterType = 0;

	@Override
	public void onClick(View view) {
		int id = view.getId();
		switch (id) {
		case R.id.backButton:
			Intent intent = new Intent(CheckNumberActivity.this,
					DriverActivity.class);
			startActivity(intent);
			CheckNumberActivity.this.finish();
			overridePendingTransition(android.R.anim.fade_in, R.anim.in_to_left);
			break;
		case R.id.button01:
			// Each digit button appends its digit to the end of the current text; no button
			// inserts at the cursor.
			String string01 = checkNumberInput.getText().toString();
			string01 += "1";
			checkNumberInput.setText(string01);
			break;
		case R.id.button02:
			String string02 = checkNumberInput.getText().toString();
			string02 += "2";
			checkNumberInput.setText(string02);
			break;
		case R.id.button03:
			String string03 = checkNumberInput.getText().toString();
			string03 += "3";
			checkNumberInput.setText(string03);
			break;
		case R.id.button04:
			String string04 = checkNumberInput.getText().toString();
			string04 += "4";
			checkNumberInput.setText(string04);
			break;
		case R.id.button05:
			String string05 = checkNumberInput.getText().toString();
			string05 += "5";
			checkNumberInput.setText(string05);
			break;
		case R.id.button06:
			String string06 = checkNumberInput.getText().toString();
			string06 += "6";
			checkNumberInput.setText(string06);
			break;
		case R.id.button07:
			String string07 = checkNumberInput.getText().toString();
			string07 += "7";
			checkNumberInput.setText(string07);
			break;
		case R.id.button08:
			String string08 = checkNumberInput.getText().toString();
			string08 += "8";
			checkNumberInput.setText(string08);
			break;
		case R.id.button09:
			String string09 = checkNumberInput.getText().toString();
			string09 += "9";
			checkNumberInput.setText(string09);
			break;
		case R.id.button_del:
			String string_del = checkNumberInput.getText().toString();
			// Delete drops the last character; on empty input it leaves the field unchanged.
			if (string_del.length() > 0) {
				string_del = string_del.substring(0,
						string_del.length() - 1);
				checkNumberInput.setText(string_del);
			}
			break;
		case R.id.button00:
			String string00 = checkNumberInput.getText().toString();
			string00 += "0";
			checkNumberInput.setText(string00);
			break;
		case R.id.button_confirm:
			
			String string_confirm = "The input check number="
					+ checkNumberInput.getText().toString();
			
			// The animation starts and confirm is disabled before anything is sent, so further
			// taps on confirm are ignored.
			verificationPaper.startAnimation(turnOnAnimation);
			verificationLamp.setImageResource(R.anim.verification);
			// The cast relies on the resource set just above being an animation-list; any other
			// drawable type throws ClassCastException.
			lampAnimation = (AnimationDrawable) verificationLamp.getDrawable();
			lampAnimation.start();
			confirmButton.setEnabled(false);

				// userCoin is 0 when the customer had no rank or the rank was "0"; this path sends
				// 8888 without reading the input.
				if (0 == userCoin) {
					driverService.getControlManager().sendCheckNumber(8888);
				} else {
					if (checkNumberInput != null
							&& checkNumberInput.getText().toString().trim() != null) {
						String input = checkNumberInput.getText().toString()
								.trim();
						// Four or more characters are parsed and sent. Empty or shorter input goes
						// to verifyTask on a background thread.
						if (input.length() == 0) {
							enterType = 1;// 代表输入为空
							new Thread(verifyTask).start();
						} else if (input.length() < 4 && input.length() > 0) {
							enterType = 2;// 代表输入小于四位
							new Thread(verifyTask).start();
						} else if (input.length() > 3) {
							enterType = 3;// 代表输入大于三位
							Log.e(logTag, "Str.length()的值是：" + input.length()
									+ "   ---enterType的值是" + enterType);
							// Leading zeros are not kept: input "0123" is sent as 123, and "1234"
							// as 1234.
							int orderCheckId = Integer.parseInt(input);// 验证码消息
							driverService.getControlManager().sendCheckNumber(orderCheckId);
						}
					}
				}
			break;
		}

	}

	/**
	 * One Runnable instance is shared, and a new Thread is started with it on each empty or short
	 * confirm.
	 */
	Runnable verifyTask = new CountdownRunnable(this);

	/**
	 * Only records case 4 in enterType and has no other effect.
	 */
	void updateDriverMobile() {
		enterType = 4;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.mychecknoactivitylayout);

		backButton = (ImageButton) findViewById(R.id.backButton);
		backButton.setOnClickListener(this);

		TextView name = (TextView) findViewById(R.id.name);
		TextView destination = (TextView) findViewById(R.id.destination);
		TextView credit = (TextView) findViewById(R.id.credit);
		TextView distance = (TextView) findViewById(R.id.distance);
		TextView coinUsed = (TextView) findViewById(R.id.coin_used);

		verificationPaper = (LinearLayout) findViewById(R.id.verification_paper);
		verificationLamp = (ImageView) findViewById(R.id.verificaiton_lamp_img);
		turnOnAnimation = AnimationUtils.loadAnimation(this, R.anim.turnon);
		backAnimation = AnimationUtils.loadAnimation(this, R.anim.back);

		driverService = ((DriverApplication) getApplication())
				.getDriverService();

		// If the service or the current customer is null, the labels keep their layout text and
		// userCoin stays 0, so confirm takes the fixed-value path.
		if (driverService != null) {
			if (driverService.getLocalManager().getCurrentCustomer() != null) {
				DeviceInfo deviceInfo = driverService.getLocalManager().getCurrentCustomer();
				name.setText(" " + deviceInfo.getName());
				destination.setText(" "
						+ (TextUtils.isEmpty(deviceInfo.getTargetArea()) ? "无"
								: deviceInfo.getTargetArea()));
				credit.setText(" " + deviceInfo.getModel());
				// The literal string "null" is skipped like a real null. Integer division
				// truncates metres, so "2500" shows as "2km" and "999" as "0km".
				if (deviceInfo.getTotal() != null
						&& !deviceInfo.getTotal().equals("null"))
					distance.setText(" "
							+ Integer.parseInt(deviceInfo.getTotal()) / 1000
							+ "km");
				// The parsed rank controls both the confirm path and the wording of the cancel
				// dialog.
				if (null != deviceInfo.getRank()) {
					String rank = deviceInfo.getRank();
					userCoin = Integer.parseInt(rank);
					Log.e(logTag, "userCoin" + userCoin);
					coinUsed.setText(" " + rank);
				}

			}
		}

		stateListener = new CheckNumberHandler(this, (byte) 0);

		orderReceiver = new VerifyResultReceiver(this, (byte) 0);
		IntentFilter orderFilter = new IntentFilter();
		orderFilter.addAction("org.talletra.ctiot.driver.DriverActivity");
		// The registration here is paired with unregisterReceiver in onDestroy; moving one without
		// the other leaves the receiver registered or fails to unregister it.
		registerReceiver(orderReceiver, orderFilter);

		// load buttons
		Button callCustomerBtn = (Button) findViewById(R.id.call_customer);
		Button cancelOrderBtn = (Button) findViewById(R.id.cancel_order);

		callCustomerBtn.setOnClickListener(new CallButtonListener(this));
		cancelOrderBtn.setOnClickListener(new ShowDialogListener(this));

		// 填充数字
		Button button01 = (Button) findViewById(R.id.button01);
		Button button02 = (Button) findViewById(R.id.button02);
		Button button03 = (Button) findViewById(R.id.button03);
		Button button04 = (Button) findViewById(R.id.button04);
		Button button05 = (Button) findViewById(R.id.button05);
		Button button06 = (Button) findViewById(R.id.button06);
		Button button07 = (Button) findViewById(R.id.button07);
		Button button08 = (Button) findViewById(R.id.button08);
		Button button09 = (Button) findViewById(R.id.button09);
		Button button00 = (Button) findViewById(R.id.button00);
		Button button_del = (Button) findViewById(R.id.button_del);
		confirmButton = (Button) findViewById(R.id.button_confirm);
		button01.setOnClickListener(this);
		button02.setOnClickListener(this);
		button03.setOnClickListener(this);
		button04.setOnClickListener(this);
		button05.setOnClickListener(this);
		button06.setOnClickListener(this);
		button07.setOnClickListener(this);
		button08.setOnClickListener(this);
		button09.setOnClickListener(this);
		button00.setOnClickListener(this);
		button_del.setOnClickListener(this);
		confirmButton.setOnClickListener(this);

		checkNumberInput = (EditText) findViewById(R.id.check_number);
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		getLayoutInflater();
		Dialog dialog = null;
		switch (id) {
		case 1:
			try {
				builder.setTitle("确定取消");
				// Zero or a negative coin count gives the plain confirmation; a positive count is
				// written into the longer warning message.
				if (userCoin <= 0) {
					builder.setMessage("请确认是否取消当前订单。");
				} else {
					builder.setMessage("乘客选择支付打车豆："
							+ userCoin
							+ "进行打车，取消订单，您将无法获得本订单打车豆奖励，且有可能造成乘客的投诉，对您的信用度产生影响，建议您先行与乘客进行电话沟通后再确认是否取消。");
				}
				builder.setPositiveButton("确定取消", new DriverNavListener(this));
				// With a null listener, the negative button only dismisses the dialog.
				builder.setNegativeButton("我按错了", null);
				dialog = builder.create();
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		}
		return dialog;
	}

	@Override
	protected void onDestroy() {
		
		// unregisterReceiver throws IllegalArgumentException if the receiver is not registered;
		// the catch logs it so super.onDestroy still runs.
		try {
			unregisterReceiver(orderReceiver);
			if (null != orderReceiver) {
				orderReceiver = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.e(logTag, "onDestroy异常");
		}
		super.onDestroy();
	}
}
