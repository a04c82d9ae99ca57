/*
 * Broadcast receiver for the screen listing the driver's accepted orders. While that screen is
 * active it reads the int OPERATOR extra and acts by code. Some codes refresh the third-party or
 * appointment rows of the adapter from the local manager. Others close the progress dialog and
 * report an outcome in a toast, refreshing appointment rows as well in several cases.
 */
package org.talletra.ctiot.driver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

final class MyActivityReceiver extends BroadcastReceiver {
	
	final MyActivity activity;
	
	private MyActivityReceiver(MyActivity activity){
		this.activity = activity;
	}

	// The second argument is not used.
	MyActivityReceiver(MyActivity activity, byte marker){
		this(activity);
	}
	
	@Override
	public final void onReceive(Context context, Intent intent){
		String message = null;
		
		// When the screen is inactive the broadcast is dropped, and nothing, not even
		// removeDialog(1), runs for it.
		if(activity.isActive) {
			Bundle extras = intent.getExtras();
			// A missing OPERATOR key yields 0, which matches no case.
			int operator = extras.getInt("OPERATOR");
			
			// operator codes of the driver service; dialog 1 is the progress dialog
			switch (operator) {
				case 74:
					message = "成功获取已接代驾列表" + " 长度="
							  + activity.driverService.getLocalManager().getMyThirdOrders().size();
					// Third-party rows refresh unless the mode is SHOW_APPOINTTAXI; codes 74 and
					// 75 do identical list work.
					if (!activity.filter.equals(TaxiShowMode.SHOW_APPOINTTAXI)) {
						activity.adapter.setThirdItems(activity.driverService.getLocalManager().getMyThirdOrders());
					}
					break;
				case 75:
					if (!activity.filter.equals(TaxiShowMode.SHOW_APPOINTTAXI)) {
						activity.adapter.setThirdItems(activity.driverService.getLocalManager().getMyThirdOrders());
					}
					break;
				// Code 76 refreshes third-party rows regardless of the mode, while 77 and 78 only
				// close the dialog and show a toast. These three use LENGTH_LONG; the appointment
				// cases use LENGTH_SHORT.
				case 76:
					activity.removeDialog(1);
					activity.adapter.setThirdItems(activity.driverService.getLocalManager().getMyThirdOrders());
					Toast.makeText(activity, "成功取消订单",Toast.LENGTH_LONG).show();
					break;
				case 77:
					activity.removeDialog(1);
					Toast.makeText(activity, "取消订单失败,请重试...", Toast.LENGTH_LONG).show();
					break;
				case 78:
					activity.removeDialog(1);
					Toast.makeText(activity, "取消订单超时,请重试...", Toast.LENGTH_LONG).show();
					break;
				case 52:
					message = "成功已接预约打车列表" + " 长度=" + activity.driverService
							                                        .getLocalManager()
							                                        .getMyAppointOrders()
							                                        .size();
					// Appointment rows refresh unless the mode is SHOW_THIRDTAXI; codes 52 and 53
					// do the same list work.
					if (!activity.filter.equals(TaxiShowMode.SHOW_THIRDTAXI)) {
						activity.adapter.setAppointItems(activity.driverService
	                			                              .getLocalManager()
	                			                              .getMyAppointOrders()
	                                                        );
					}
					break;  
				case 53:
					if (!activity.filter.equals(TaxiShowMode.SHOW_THIRDTAXI)) {
						activity.adapter.setAppointItems(activity.driverService
								                              .getLocalManager()
								                              .getMyAppointOrders()
	                                                        );
					}
					break;
				// Code 58 reloads appointment rows regardless of the mode before its toast, while
				// 59 and 70 leave the list as it is.
				case 58:
					activity.removeDialog(1);
					activity.adapter.setAppointItems(activity.driverService
							                              .getLocalManager()
							                              .getMyAppointOrders()
                                                        );
					Toast.makeText(activity, "成功取消订单", Toast.LENGTH_SHORT).show();
					break;
				case 59:
					activity.removeDialog(1);
					Toast.makeText(activity, "取消订单失败,请重试...", Toast.LENGTH_SHORT).show();
					break;
				case 70:
					activity.removeDialog(1);
					Toast.makeText(activity, "取消订单超时,请重新取消...", Toast.LENGTH_SHORT).show();
					break;
				// Codes 801, 802 and 803 each close the progress dialog and reload appointment
				// rows whatever the mode. They differ in the toast text, and 803 also writes an
				// error log entry.
				case 801:
					activity.removeDialog(1);
					activity.adapter.setAppointItems(activity.driverService
							                              .getLocalManager()
							                              .getMyAppointOrders()
							                             );
					Toast.makeText(activity,"确认预约乘客上车成功", Toast.LENGTH_SHORT).show();
					break;
				case 802:
					activity.removeDialog(1);
					activity.adapter.setAppointItems(activity.driverService
																		.getLocalManager()
																		.getMyAppointOrders()
									                    );
					Toast.makeText(activity,"确认预约乘客上车失败", Toast.LENGTH_SHORT).show();
					break;
				case 803:
					Log.e("MyActivity","验证码错误");
					activity.removeDialog(1);
					activity.adapter.setAppointItems(activity.driverService
							                              .getLocalManager()
							                              .getMyAppointOrders()
							                             );
					Toast.makeText(activity, "验证码错误，请重新输入", Toast.LENGTH_SHORT).show();
					break;
				default:
					break;
			}
		}
	}
}
