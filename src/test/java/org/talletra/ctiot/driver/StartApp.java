package org.talletra.ctiot.driver;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.talletra.ctiot.driver.model.DeviceInfo;

/**
 * The start command (see README): launches the app on the host phone against the dispatch
 * stand-in and prints what the splash and the map screen show. Not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
	private WelcomeActivity splash;

	@Test
	public void start() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
			public void onActivityCreated(Activity activity, Bundle state) {
				if (activity instanceof WelcomeActivity) {
					splash = (WelcomeActivity) activity;
				}
			}
			public void onActivityStarted(Activity activity) { }
			public void onActivityResumed(Activity activity) { }
			public void onActivityPaused(Activity activity) { }
			public void onActivityStopped(Activity activity) { }
			public void onActivitySaveInstanceState(Activity activity, Bundle state) { }
			public void onActivityDestroyed(Activity activity) { }
		});
		// Each step the service reports to the splash is printed once the splash has shown it.
		app.registerReceiver(new BroadcastReceiver() {
			public void onReceive(Context context, Intent intent) {
				new Handler(Looper.getMainLooper()).post(() -> System.out.println("splash: " + splash.indicatorView.getText()));
			}
		}, new IntentFilter("org.talletra.citot.driver.WelcomeActivity"));
		Host host = new Host(System.getProperty("imsi", "460001234567890"));
		host.waitFor(host.welcome::isFinishing, 60000);
		DriverActivity main = host.main.get();
		host.waitFor(() -> main.customerOverlay != null, 30000);
		System.out.println("map: " + main.informView.getText());
		for (Object o : main.taxiService.getLocalManager().getOrderList()) {
			DeviceInfo p = (DeviceInfo) o;
			System.out.println("map: passenger " + p.getName() + ", " + p.getCount() + " m away, to " + p.getTargetArea());
		}
		host.close();
	}
}
