/*
 * Covers the app-update flow against the stub dispatch server, driving the app through Host and
 * OrderTest's helpers. When the driver accepts the offer dialog, the APK is downloaded, but no
 * installer is opened, because the APK isn't signed like the app. Both download tasks must fetch a
 * body of unknown length to its end. The "don't remind" button stores the offered version so that
 * a later start stays silent. A server config with UPDATE=1 keeps the splash screen open under a
 * must-update offer.
 */
package org.talletra.ctiot.driver;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.talletra.ctiot.driver.OrderTest.click;
import static org.talletra.ctiot.driver.OrderTest.showing;
import static org.talletra.ctiot.driver.OrderTest.start;
import static org.talletra.ctiot.driver.OrderTest.started;

import android.app.AlertDialog;
import android.content.Intent;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Random;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import dispatch.DispatchServer;

/** Job S4: the server's newer version is offered, downloaded, and installed only when signed like the app. */
@RunWith(RobolectricTestRunner.class)
public class UpdateTest {
	/**
	 * IMSI that every test in this class logs in with.
	 */
	static final String DRIVER = "460001234567890";

	@Test
	public void downloadsTheUpdateButRefusesAnApkNotSignedLikeTheApp() throws Exception {
		File apk = new File("/sdcard/ETaxi/DriverUpdate.apk");
		// Deleting any leftover file first means the exists() check below proves a fresh download.
		apk.delete();
		Host host = start(DRIVER);
		click(showing("发现新版本"), AlertDialog.BUTTON_POSITIVE);
		// Polls for up to 10 s until the progress dialog has closed and the file is present.
		assertTrue(host.waitFor(() -> showing("软件版本更新") == null && apk.exists(), 10000));
		// The saved file must match, byte for byte, the APK that the stub server hands out.
		assertArrayEquals(Files.readAllBytes(new File("stubs/dispatch/update.apk").toPath()), Files.readAllBytes(apk.toPath()));
		// No ACTION_VIEW intent means the installer was never started for this differently signed
		// APK.
		assertNull(started(host, Intent.ACTION_VIEW));
		host.close();
	}

	@Test
	public void anUpdateOfUnknownLengthIsDownloadedWhole() throws Exception {
		byte[] update = new byte[30000];
		new Random(1).nextBytes(update);
		// Port 0 lets the OS choose a free loopback port; the URL below reads that port back.
		HttpServer web = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		web.createContext("/", x -> {
			// With the JDK HttpServer, a length of 0 sends the body chunked with no
			// Content-Length, so a task that relies on a declared length would stop early.
			x.sendResponseHeaders(200, 0);
			x.getResponseBody().write(update);
			x.close();
		});
		web.start();
		String url = "http://127.0.0.1:" + web.getAddress().getPort() + "/update.apk";
		File apk = new File("/sdcard/ETaxi/DriverUpdate.apk");
		Host host = start(DRIVER);
		try {
			apk.delete();
			// The same server feeds both download tasks in turn, the first bound to the main
			// screen and the second to the welcome screen.
			new DownloadTask(host.main.get(), url, "/sdcard/ETaxi/", apk.getPath()).execute();
			assertTrue(host.waitFor(() -> apk.length() == update.length, 10000));
			// Deleting the file between runs makes the next wait measure only the second task's
			// output.
			apk.delete();
			new ApkDownloadTask(host.welcome, url, "/sdcard/ETaxi/", apk.getPath()).execute();
			assertTrue(host.waitFor(() -> apk.length() == update.length, 10000));
			assertArrayEquals(update, Files.readAllBytes(apk.toPath()));
		} finally {
			// Inside finally so the HTTP server and the app are released even when an assertion
			// fails.
			web.stop(0);
			host.close();
		}
	}

	@Test
	public void notRemindAgainSilencesThisVersion() throws Exception {
		Host host = start(DRIVER);
		// The neutral button is the "don't remind again" choice.
		click(showing("发现新版本"), AlertDialog.BUTTON_NEUTRAL);
		// The offered version "2" is stored under not_remind in the etaxi_pref preferences.
		assertEquals("2", host.app.getSharedPreferences("etaxi_pref", 0).getString("not_remind", ""));
		host.close();
		// A second start reads that preference, and the offer must no longer appear.
		host = start(DRIVER);
		assertNull(showing("发现新版本"));
		host.close();
	}

	@Test
	public void anUpdateDemandKeepsTheSplashWithItsOffer() throws Exception {
		// The shared server is stopped first so that a new one can bind the same port, read from
		// R.string.PORT.
		Host.server().stop();
		File demand = File.createTempFile("demand", ".txt");
		// Copies the wuxi.txt config into a temp file with UPDATE=0 changed to UPDATE=1, which
		// makes the update mandatory.
		Files.writeString(demand.toPath(), Files.readString(new File("stubs/dispatch/wuxi.txt").toPath()).replace("UPDATE=0", "UPDATE=1"));
		Host.server = new DispatchServer(Integer.parseInt(RuntimeEnvironment.getApplication().getString(R.string.PORT)), demand);
		Host.server.start();
		Host host = new Host(DRIVER);
		try {
			assertTrue(host.waitFor(() -> showing("版本更新") != null && showing("发现新版本") != null, 30000));
			// The offer's message must end with the must_update_app text.
			assertTrue(shadowOf(showing("发现新版本")).getMessage().toString().endsWith(host.app.getString(R.string.must_update_app)));
			// The splash screen must still be open after 3 s, so the app doesn't move past it.
			assertFalse(host.waitFor(host.welcome::isFinishing, 3000));
		} finally {
			host.close();
			Host.server.stop();
			// Clearing the shared field keeps later tests from getting this server with UPDATE=1.
			Host.server = null;
		}
	}
}
