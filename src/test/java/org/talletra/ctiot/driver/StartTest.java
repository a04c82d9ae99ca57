/*
 * Checks the splash-screen login for a known driver, for an unknown IMSI and on a device with no
 * network. Each test assigns host and the @After method closes it, so a test that fails before
 * assigning host also throws a NullPointerException in close.
 */
package org.talletra.ctiot.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
	private Host host;

	@After
	public void close() {
		host.close();
	}

	@Test
	public void logsInAndShowsTheNearbyPassengers() throws Exception {
		host = new Host("460001234567890");
		WelcomeActivity welcome = host.welcome;
		// The splash finishing marks a successful login, and the next activity it started must be
		// NewGuideActivity.
		assertTrue(host.waitFor(welcome::isFinishing, 60000));
		assertEquals("登录成功！", welcome.indicatorView.getText().toString());
		assertEquals(NewGuideActivity.class.getName(),
				shadowOf(host.app).getNextStartedActivity().getComponent().getClassName());
		DriverActivity main = host.main.get();
		assertTrue(host.waitFor(() -> main.customerOverlay != null && main.vipCustomerOverlay != null, 60000));
		assertEquals(2, main.customerOverlay.size() + main.vipCustomerOverlay.size());
		assertTrue(main.informView.getText().toString().startsWith("附近有2位打车用户"));
	}

	@Test
	public void anUnknownDriverIsRefused() throws Exception {
		host = new Host("460000000000009");
		WelcomeActivity welcome = host.welcome;
		// An unknown IMSI gets the failure text on the splash, which stays open.
		assertTrue(host.waitFor(() -> "登陆不成功".equals(welcome.indicatorView.getText().toString()), 60000));
		assertTrue(!welcome.isFinishing());
	}

	@Test
	public void noNetworkIsShown() throws Exception {
		ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// The network is cleared and the sticky broadcast sent before Host is created, so the app
		// finds no connection from its start.
		shadowOf(network).setActiveNetworkInfo(null);
		RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		host = new Host("460001234567890");
		String title = host.app.getString(R.string.networknotavaliabletitle);
		assertTrue(host.waitFor(() -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof AlertDialog
				&& title.equals(shadowOf((AlertDialog) d).getTitle().toString())), 30000));
	}
}
