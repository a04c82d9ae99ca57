/*
 * Handles payment-result strings posted as msg.obj with what 1. It dismisses the progress dialog,
 * checks the signature through PayResult, and then either reloads the record page and shows dialog
 * 4 on status 9000 or alerts the user with the status.
 */
package org.talletra.ctiot.driver;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import org.talletra.ctiot.driver.util.DialogUtils;
import org.talletra.ctiot.driver.util.PayResult;

final class PayResultHandler extends Handler {
	final CoinRecordActivity activity;
	PayResultHandler(CoinRecordActivity activity2) {
		this.activity = activity2;
	} 

	@Override
	public final void handleMessage(Message msg) {
		try {
			// The cast and the log run for every message; the outer catch absorbs any exception,
			// including a non-String obj.
			String strRet = (String) msg.obj;
			Log.e("CoinRecordActivity", strRet);	
			switch (msg.what) {
			case 1:
			{
				this.activity.dismissProgressDialog();
				// get resultStatus
				try {
					// The status is the text between "resultStatus={" (14 chars) and "};memo=".
					// For example, "resultStatus={9000};memo={}" gives substring(14, 18) = "9000".
					// If "};memo=" is absent, substring throws and the catch shows the raw string
					// instead.
					int statusIndex = strRet.indexOf("resultStatus=");
					int prefixLength = "resultStatus={".length();
					int memoIndex = strRet.indexOf("};memo=");
					String resultStatus = strRet.substring(statusIndex + prefixLength, memoIndex);

					PayResult payResult = new PayResult(strRet);
					/**
					 * 判断resultStatus 为9000则代表支付成功
					 */
					int nSignRet = payResult.checkSign();
					// A checkSign result of 1 shows the signature-failure alert and exits before
					// the status is examined.
					if (nSignRet == 1) {
						// 签名错误
						DialogUtils.showAlert(this.activity, "提示", 
								this.activity.getResources().getString(R.string.check_sign_failed), 
									android.R.drawable.ic_dialog_alert);
						break;
					}
					if (resultStatus.equals("9000")) {
						// 支付成功，弹出已购买页面
						this.activity.recordView.loadUrl(this.activity.recordUrl);
						this.activity.removeDialog(4);
						this.activity.showDialog(4);
					} else {
						// 判断resultStatus 为非“9000”则代表可能支付失败
						DialogUtils.showAlert(this.activity, "提示", 
								"支付失败。交易状态码:" + resultStatus, R.drawable.infoicon);
					}
				} catch (Exception e) {
					e.printStackTrace();
					DialogUtils.showAlert(this.activity, "提示",
							strRet, R.drawable.infoicon);
				}
			}				
				break;	
			}
			super.handleMessage(msg);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
