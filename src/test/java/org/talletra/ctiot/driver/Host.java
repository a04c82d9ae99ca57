package org.talletra.ctiot.driver;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.telephony.TelephonyManager;

import java.io.File;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.talletra.ctiot.driver.service.DriverService;

import dispatch.DispatchServer;

/**
 * Plays the phone: installs the app with its permissions, a SIM, GPS and an SD card, runs the
 * dispatch stand-in, binds the service the app asks for and opens the screens it starts.
 */
final class Host {
	static DispatchServer server;

	final Application app = RuntimeEnvironment.getApplication();
	ServiceController<DriverService> service;
	ActivityController<DriverActivity> main;

	static synchronized DispatchServer server() throws Exception {
		if (server == null) {
			server = new DispatchServer(Integer.parseInt(RuntimeEnvironment.getApplication().getString(R.string.PORT)),
					new File("stubs/dispatch/wuxi.txt"));
			server.start();
		}
		return server;
	}

	/** Launches the app as the launcher does, on a phone whose SIM has the given IMSI. */
	Host(String imsi) throws Exception {
		server().reset();
		new File("/sdcard").mkdirs();
		shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION,
				Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CALL_PHONE,
				Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
		TelephonyManager phone = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(phone).setSubscriberId(imsi);
		shadowOf(phone).setDeviceId("860000000000001");
		shadowOf(phone).setLine1Number("13800000001");
		LocationManager gps = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
		shadowOf(gps).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(31.581604);
		fix.setLongitude(120.303588);
		fix.setTime(System.currentTimeMillis());
		shadowOf(gps).simulateLocation(fix);
		service = Robolectric.buildService(DriverService.class).create();
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, DriverService.class),
				service.get().onBind(null));
		main = Robolectric.buildActivity(DriverActivity.class).setup();
	}

	/** Runs the main looper, with the clock, until the condition holds or the time is up. */
	boolean waitFor(BooleanSupplier condition, long millis) throws InterruptedException {
		long end = System.currentTimeMillis() + millis;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			if (condition.getAsBoolean()) {
				return true;
			}
			Thread.sleep(20);
		}
		return false;
	}

	/** Opens the screen the app started last, as Android would. */
	<T extends Activity> T open(Class<T> type) {
		Intent intent = shadowOf(app).getNextStartedActivity();
		while (intent != null && !type.getName().equals(intent.getComponent().getClassName())) {
			intent = shadowOf(app).getNextStartedActivity();
		}
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** Ends the app: the screen is destroyed and, left unbound, its service too. */
	void close() {
		main.pause().stop().destroy();
		if (!shadowOf(app).getUnboundServiceConnections().isEmpty()) {
			service.destroy();
		}
	}
}
