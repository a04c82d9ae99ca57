package org.talletra.ctiot.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void logsInAndShowsTheNearbyPassengers() throws Exception {
		Host host = new Host("460001234567890");
		WelcomeActivity welcome = host.welcome;
		assertTrue(host.waitFor(welcome::isFinishing, 60000));
		assertEquals("登录成功！", welcome.indicatorView.getText().toString());
		assertEquals(NewGuideActivity.class.getName(),
				shadowOf(host.app).getNextStartedActivity().getComponent().getClassName());
		DriverActivity main = host.main.get();
		assertTrue(host.waitFor(() -> main.startMarker != null && main.endMarker != null, 60000));
		assertEquals(2, main.startMarker.size() + main.endMarker.size());
		assertTrue(main.informView.getText().toString().startsWith("附近有2位打车用户"));
		host.close();
	}

	@Test
	public void anUnknownDriverIsRefused() throws Exception {
		Host host = new Host("460000000000009");
		WelcomeActivity welcome = host.welcome;
		assertTrue(host.waitFor(() -> "登陆不成功".equals(welcome.indicatorView.getText().toString()), 60000));
		assertTrue(!welcome.isFinishing());
		host.close();
	}

	@Test
	public void aLostNetworkIsShown() throws Exception {
		Host host = new Host("460001234567890");
		WelcomeActivity welcome = host.welcome;
		ConnectivityManager network = (ConnectivityManager) host.app.getSystemService(Context.CONNECTIVITY_SERVICE);
		assertTrue(host.waitFor(() -> host.service.get().getNetworkManager() != null, 60000));
		shadowOf(network).setActiveNetworkInfo(null);
		host.app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		assertTrue(host.waitFor(() -> "网络异常 请检查网络是否已经打开".equals(welcome.indicatorView.getText().toString()), 10000));
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		host.close();
	}
}
