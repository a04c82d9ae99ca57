/*
 * Checks the driver details entered in a dialog and submits them. Until the service is logged in,
 * it only shows a toast. After that, the phone must have 11 characters, the plate 1 to 10
 * characters, and the range must be a whole number from 0 to 500. Valid input goes to
 * submitDriverInfo. The activity's order range is then updated, the orientation overlay is rebuilt
 * at the current map point, and dialog 6 is shown. Any exception is caught and printed.
 */
package org.talletra.ctiot.driver;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

/**
 * 提交司机信息的确认按钮点击监听器
 */
public final class SubmitOrderClickListener implements DialogInterface.OnClickListener {

	final DriverActivity activity;
	EditText carNumberEditText,carColorEditText,nameEditText,
	phoneEditText,arrangeEditText,perTimeEditText;
	String carNumber,carColor,name,phone,arrange,perTime;
	
	public SubmitOrderClickListener(DriverActivity activity,EditText nameEditText,EditText phoneEditText,EditText carNumberEdit,EditText carColorEdit, 
			EditText arrangeEdit,EditText perTimeEdit){
		this.activity = activity;
		this.nameEditText = nameEditText;
		this.phoneEditText = phoneEditText;
		this.carColorEditText = carColorEdit;
		this.carNumberEditText = carNumberEdit;
		this.arrangeEditText = arrangeEdit;
		this.perTimeEditText = perTimeEdit;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		try {
			if (!activity.taxiService.isLoggedIn()) {
				Toast.makeText(activity, "正在登陆系统中...请稍后操作",
						Toast.LENGTH_SHORT).show();
			} else {
				/** 输入的信息 */
				name = nameEditText.getText().toString().trim();
				phone = phoneEditText.getText().toString().trim();
				carNumber = this.carNumberEditText.getText().toString().trim();
				carColor = carColorEditText.getText().toString().trim();
				arrange = arrangeEditText.getText().toString().trim();
				perTime = perTimeEditText.getText().toString().trim();

				// This string is built but never read.
				String driverInfo = "司机信息：" + " name=" + name + " phone=" + phone
						+ " carNum=" + carNumber + " carColor=" + carColor
						+ " arrange=" + arrange + " perTime=" + perTime;

				if (name == null)
					name = "";
				if (phone == null) {
					Toast.makeText(activity, "手机号为必填项，请重新输入，谢谢...",Toast.LENGTH_LONG).show();
					activity.removeDialog(4);
					activity.showDialog(4);
				} else if (phone.length() != 11) {
					Toast.makeText(activity, "请填写正确的手机号，谢谢...", Toast.LENGTH_LONG).show();
					activity.removeDialog(4);
					activity.showDialog(4);
				} else if (carNumber.length() == 0|| carNumber.length() > 10) {
					Toast.makeText(activity, "请输入正确的车牌!", Toast.LENGTH_SHORT).show();
				} else if (arrange.length() == 0){
					Toast.makeText(activity, "接单范围不能为空!", Toast.LENGTH_SHORT).show();
				}else {
					// Input such as "abc" or "5.5" makes parseInt throw. The outer catch then ends
					// the click with no toast and no submit.
					if(Integer.parseInt(arrange)>=0&&Integer.parseInt(arrange)<=500){
					activity.taxiService.getControlManager().submitDriverInfo(name, phone,
							carNumber, carColor, arrange, perTime);
					
					/*及时修改抢单距离*/
					int distance = Integer.parseInt(arrange);
					// The range is entered in kilometres and stored in metres, so 30 becomes
					// 30000.
					activity.orderRangeMeters = distance*1000;
					
					/*及时重建地图上的方位覆盖物*/
						if(activity.driverOverlay!=null&&activity.mapView.getOverlays().contains(activity.driverOverlay))
						{activity.mapView.getOverlays().remove(activity.driverOverlay);
						activity.driverOverlay = new OrientationOverlay(activity,activity.taxiService.getMapManager().getPoint());
						activity.mapView.getOverlays().add(activity.driverOverlay);
						activity.mapView.invalidate();}
						// Dialog 6 is shown after every valid submit, whether or not the overlay
						// was rebuilt.
						activity.showDialog(6);
					
					}else{
						Toast.makeText(activity, "请输入小于500KM的距离!", Toast.LENGTH_SHORT).show();
					}
					
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}

}
