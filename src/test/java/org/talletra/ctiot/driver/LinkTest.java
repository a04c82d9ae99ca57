/*
 * Checks the running service after login. loggedIn starts a Host and waits until the welcome
 * screen finishes, and the After method closes each Host, including when a test fails. The tests
 * then act on the shared dispatch server or on the main activity, and poll through waitFor for the
 * reconnect, the spoken and notified passenger count, or the service being torn down.
 */
package org.talletra.ctiot.driver;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.Button;

import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

/** The running service: its link to the dispatch server, its polling and voice, and its end. */
@RunWith(RobolectricTestRunner.class)
public class LinkTest {
	private Host host;

	@After
	public void close() {
		// Host.close returns at once on a second call, so this does nothing after a test has
		// already closed its Host.
		host.close();
	}

	private void loggedIn() throws Exception {
		host = new Host("460001234567890");
		WelcomeActivity welcome = host.welcome;
		// The welcome screen finishing marks the end of startup, which may take up to 60 s.
		assertTrue(host.waitFor(welcome::isFinishing, 60000));
	}

	@Test
	public void theLinkIsMadeAgainAfterTheServerDropsIt() throws Exception {
		loggedIn();
		// dropLinks cuts the connections. A new request under code 1001 replaces the stored map,
		// so comparing references shows that a fresh one arrived.
		Map<String, String> login = Host.server.lastRequest(1001);
		Host.server.dropLinks();
		assertTrue(host.waitFor(() -> Host.server.lastRequest(1001) != login, 20000));
		assertNotSame(login, Host.server.lastRequest(1001));
	}

	@Test
	public void newPassengersAreSpokenAndNotifiedInTheBackground() throws Exception {
		loggedIn();
		// Speech is observed through the log lines recorded under the synthesizer's tag.
		assertTrue(host.waitFor(() -> ShadowLog.getLogsForTag("SynthesizerPlayer").stream()
				.anyMatch(l -> l.msg.startsWith("有2位新的打车乘客")), 20000));
		// Pausing the map puts the app in the background, where the same news arrives as a
		// notification.
		host.main.pause();
		NotificationManager notices = (NotificationManager) host.app.getSystemService(Context.NOTIFICATION_SERVICE);
		assertTrue(host.waitFor(() -> shadowOf(notices).getAllNotifications().stream().anyMatch(n ->
				"附近有2位打车乘客".equals(n.extras.getString(Notification.EXTRA_TITLE))), 20000));
		host.main.resume();
	}

	@Test
	public void exitEndsTheServiceAndBackgroundKeepsIt() throws Exception {
		loggedIn();
		DriverActivity main = host.main.get();
		// Back opens a dialog instead of finishing, and its positive button keeps the app running
		// in the background.
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertFalse(main.isFinishing());
		Button background = ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE);
		background.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(main.isFinishing());
		// Dialog 1's neutral button finishes the map, but the service keeps its local manager
		// until close destroys the service, which close does once the connection is unbound.
		main.showDialog(1);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(main.isFinishing());
		assertNotNull(host.service.get().getLocalManager());
		host.close();
		assertNull(host.service.get().getLocalManager());
	}
}
