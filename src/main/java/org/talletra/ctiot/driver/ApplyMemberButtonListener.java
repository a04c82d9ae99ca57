/*
 * Handles the button that starts membership signup. It first checks that the current district
 * equals the host of one of the locally stored city endpoints. If none matches, an alert is shown.
 * Otherwise the driver's code decides: below 2 shows the activity's dialog 1, and 2 or more starts
 * ApplyMemberActivity with from_activity set to 1.
 */
package org.talletra.ctiot.driver;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import java.util.ArrayList;

import org.talletra.ctiot.driver.model.DriverInfo;
import org.talletra.ctiot.driver.model.Endpoint;
import org.talletra.ctiot.driver.util.DialogUtils;

final class ApplyMemberButtonListener implements View.OnClickListener {
	final WealthManagementActivity activity;

	private ApplyMemberButtonListener(WealthManagementActivity parent) {
		activity = parent;
	}

	/**
	 * The byte argument is ignored; construction goes through the private constructor.
	 */
	ApplyMemberButtonListener(WealthManagementActivity parent, byte unused) {
		this(parent);
	}

	@Override
	public final void onClick(View view) {
		// 首先获取当前的城市名
		String strCAC = activity.driverService.getMapManager().getDistrict();
		ArrayList<Endpoint> endpoints = activity.driverService.getLocalManager()
				.getCityInfos();
		boolean isPopulazariedArea = false;
		// A null district or endpoint list leaves the flag false, so the user gets the
		// not-available alert.
		if (strCAC != null && endpoints != null) {
			for (int i = 0; i < endpoints.size(); i++) {
				if (strCAC.equals(endpoints.get(i).getHost())) {
					isPopulazariedArea = true;
					String tip5 = "isPopularizedArea: " + isPopulazariedArea
							+ ", CurrentCityName=" + strCAC;

					break;
				}
			}
		}

		if (!isPopulazariedArea) {
			DialogUtils.showAlert(activity, "提示",
					"很抱歉，您所在城市尚未开通易打车服务，暂时不能开通会员。", R.drawable.infoicon);
		} else {
			DriverInfo driverInfo = activity.driverService.getLocalManager()
					.getConfig();
			if (driverInfo != null) {
				String driverCode = driverInfo.getCode();
				if (!TextUtils.isEmpty(driverCode)) {
					// driverCode must be a decimal integer; anything else makes parseInt throw
					// NumberFormatException out of onClick.
					int code = Integer.parseInt(driverCode);
					// For example, code "1" shows dialog 1, while "2" or higher opens the
					// membership screen.
					if (code < 2) {
						activity.showDialog(1);
						return;
					} else {
						// 认证成功后，跳转到开通会员的界面
						Intent intent = new Intent(activity,
								ApplyMemberActivity.class);
						intent.putExtra("from_activity", 1);
						activity.startActivity(intent);
						return;
					}
				}

			}

			// Reached when the config is null or its code is empty.
			Log.e("WealthManagementActivity",
					"ApplyMemberButtonListener(), error，can not get driver info!!");
		}
	}
}
