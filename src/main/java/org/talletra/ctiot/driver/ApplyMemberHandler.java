/*
 * Handles payment results that arrive as message 1, with the raw result string in obj. It pulls
 * out the status code, checks the signature through PayResult, and on status "9000" updates the
 * code in the cached driver config. It then opens ApplyResultActivity with the selected purchase
 * index and finishes this screen. A failed sign check, any other status or any exception shows an
 * alert instead.
 */
package org.talletra.ctiot.driver;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import org.talletra.ctiot.driver.model.DriverInfo;
import org.talletra.ctiot.driver.util.DialogUtils;
import org.talletra.ctiot.driver.util.PayResult;

final class ApplyMemberHandler extends Handler {
	final ApplyMemberActivity activity;

	ApplyMemberHandler(ApplyMemberActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		try {
			String strRet = (String) msg.obj;
			Log.e("ApplyMemberActivity", strRet);
			switch (msg.what) {
				case 1: {
					// The progress dialog is closed before any branch below runs. For a result
					// like "resultStatus={9000};memo=...", the substring starts after the opening
					// brace and stops at "};memo=", giving "9000". If either marker is missing,
					// substring throws and the catch below shows the raw string.
					activity.dismissProgressDialog();
					// 支付返回码等结果展示
					try {
						// 获取交易状态码
						String resultStatus = strRet.substring(strRet.indexOf("resultStatus=")
								+ "resultStatus={".length(), strRet
								.indexOf("};memo="));

						// 先验签通知
						PayResult payResult = new PayResult(strRet);
						// A return of 1 counts as a failed sign check, and the status is never
						// examined.
						if (payResult.checkSign() == 1) {
							// 验签失败
							DialogUtils.showAlert(activity, "提示", activity.getResources()
									.getString(R.string.check_sign_failed),
									android.R.drawable.ic_dialog_alert);
						} else {
							if (resultStatus.equals("9000")) {
								if (activity.driverService != null &&
									activity.driverService.getLocalManager() != null &&
									activity.driverService.getLocalManager().getConfig() != null) {
									final DriverInfo driverInfo = activity.driverService.getLocalManager().getConfig();
									String codeStr = driverInfo != null ? driverInfo.getCode() : null;
									// Only a stored code of 2 becomes 4; any other number, for
									// example 3, becomes 5. The change is made on the config
									// object held by the local manager.
									int code = Integer.parseInt(codeStr);
									if (code == 2) {
										activity.driverService.getLocalManager().getConfig().setCode(4);
									} else {
										activity.driverService.getLocalManager().getConfig().setCode(5);
									}
								}

								// 支付成功，提示支付成功
								Intent intent = new Intent(activity, ApplyResultActivity.class);
								intent.putExtra("purchase_item_index", activity.selectedIndex);
								activity.startActivity(intent);
								// Finishing after startActivity takes the apply screen off the
								// back stack, so Back does not return to a completed payment.
								activity.finish();
							} else {
								// 支付失败, 提示失败处理方式
								DialogUtils.showAlert(activity, "提示", "支付失败。交易状态码:"
										+ resultStatus, R.drawable.infoicon);
							}

						}
					} catch (Exception e) {
						e.printStackTrace();
						// Any exception from parsing, the sign check or the navigation falls back
						// to showing the unparsed result string.
						DialogUtils.showAlert(activity, "提示", strRet, R.drawable.infoicon);
					}
					break;
				}
				default:
					break;
			}
			// super is called for every message, including what values other than 1.
			super.handleMessage(msg);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
