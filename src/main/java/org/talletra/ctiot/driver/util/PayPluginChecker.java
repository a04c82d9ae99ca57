/*
 * Reports whether the package named by PAY_PACKAGE is installed, by asking the activity's package
 * manager for it and treating NameNotFoundException as absent.
 */
package org.talletra.ctiot.driver.util;

import android.app.Activity;
import android.content.pm.PackageManager;

/**
 * Asks the phone's package manager whether the payment app is installed.
 */
public final class PayPluginChecker {
	public static final String PAY_PACKAGE = "com.securepay";

	private final Activity activity;

	public PayPluginChecker(Activity activity) {
		this.activity = activity;
	}

	public final boolean isPluginInstalled() {
		try {
			// Flags 0 ask for no extra details, because only whether the lookup throws matters
			// here.
			activity.getPackageManager().getPackageInfo(PAY_PACKAGE, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}
}
