package org.talletra.ctiot.driver;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityGroup;
import android.app.Application;
import android.app.sdksandbox.sandboxactivity.SdkSandboxActivityAuthority;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.telephony.TelephonyManager;

import com.android.sdksandbox.flags.CustomFeatureFlags;
import com.android.sdksandbox.flags.Flags;

import java.io.File;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.talletra.ctiot.driver.service.DriverService;
import org.talletra.ctiot.driver.util.PayPluginChecker;

import dispatch.DispatchServer;

/**
 * Plays the phone: installs the app with its permissions, a SIM, GPS, an SD card and the payment
 * app, runs a fresh dispatch stand-in, binds the service the app asks for and opens the screens
 * it starts.
 */
final class Host {
	static DispatchServer server;

	final Application app = RuntimeEnvironment.getApplication();
	ServiceController<DriverService> service;
	ActivityController<DriverActivity> main;
	WelcomeActivity welcome;
	private boolean closed;
	/** The screen opened last. */
	ActivityController<? extends Activity> screen;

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
		// Tab screens start their lists through ActivityThread, whose SDK-sandbox check the host can't answer.
		ReflectionHelpers.setStaticField(Flags.class, "FEATURE_FLAGS", new CustomFeatureFlags((flag, value) -> false));
		new File("/sdcard").mkdirs();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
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
		PackageInfo pay = new PackageInfo();
		pay.packageName = PayPluginChecker.PAY_PACKAGE;
		shadowOf(app.getPackageManager()).installPackage(pay);
		service = Robolectric.buildService(DriverService.class).create();
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, DriverService.class),
				service.get().onBind(null));
		main = Robolectric.buildActivity(DriverActivity.class).create();
		welcome = open(WelcomeActivity.class);
		main.start().postCreate(null).resume().visible();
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
		ActivityController<T> opened = Robolectric.buildActivity(type, intent).setup();
		screen = opened;
		return opened.get();
	}

	/** Ends the app: the screen is destroyed and, left unbound, its service too. */
	void close() {
		if (closed) {
			return;
		}
		closed = true;
		main.pause().stop().destroy();
		if (!shadowOf(app).getUnboundServiceConnections().isEmpty()) {
			service.destroy();
		}
	}

	/** Hosted screens (ActivityGroup): the platform asks if one runs in the SDK sandbox; none does. */
	@Implements(value = SdkSandboxActivityAuthority.class, isInAndroidSdk = false)
	public static class SandboxCheck {
		@Implementation
		protected static boolean isSdkSandboxActivityIntent(Context context, Intent intent) {
			return false;
		}
	}

	/** A hosted screen knows its host; the host's own Activity stand-in keeps a parent never set. */
	@Implements(Activity.class)
	public static class Screen extends ShadowActivity {
		@Implementation
		protected Activity getParent() {
			return ReflectionHelpers.getField(realActivity, "mParent");
		}
	}

	/** The host's ActivityGroup stand-in knows no current screen; the platform's own code runs instead. */
	@Implements(ActivityGroup.class)
	public static class Group extends Screen {
	}

	/** The phone's media store as far as the camera needs it: a file handed to the camera keeps its path. */
	public static final class Media extends ContentProvider {
		public boolean onCreate() {
			return true;
		}

		public Bundle call(String method, String arg, Bundle extras) {
			Bundle out = new Bundle();
			out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
			return out;
		}

		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			return null;
		}

		public String getType(Uri uri) {
			return null;
		}

		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}
}
