package org.talletra.ctiot.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void logsInAndShowsTheNearbyPassengers() throws Exception {
		Host host = new Host("460001234567890");
		WelcomeActivity welcome = host.open(WelcomeActivity.class);
		assertTrue(host.waitFor(welcome::isFinishing, 30000));
		assertEquals("登录成功！", welcome.indicatorView.getText().toString());
		DriverActivity main = host.main.get();
		assertTrue(host.waitFor(() -> main.startMarker != null && main.endMarker != null, 30000));
		assertEquals(2, main.startMarker.size() + main.endMarker.size());
		assertTrue(main.informView.getText().toString().startsWith("附近有2位打车用户"));
		host.close();
	}
}
