/*
 * Parses a 2002 customer-list response with ProtocolManager and checks where each XML field lands:
 * NICK in getName, DISTANCE in getCount, VIP in getMemberType and COIN in getRank.
 */
package org.talletra.ctiot.driver.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.talletra.ctiot.driver.model.DeviceInfo;
import org.talletra.ctiot.driver.model.Terminal;

@RunWith(RobolectricTestRunner.class)
public class ProtocolManagerTest {

	@Test
	public void parsesCustomerList() {
		ProtocolManager manager = new ProtocolManager(new Handler(Looper.getMainLooper()));
		// The parser must be set up before parseMessage is called.
		assertTrue(manager.initParser());
		Terminal t = manager.parseMessage("<RESPONSE>\n <CMD>2002</CMD>\n <RESULT>0</RESULT>\n"
				+ " <CUSTOMERLIST>\n  <CUSTOMER>\n   <IMSI>460001</IMSI>\n   <NICK>Li &amp; Wang</NICK>\n"
				+ "   <LATITUDE>31.58</LATITUDE>\n   <LONGITUDE>120.30</LONGITUDE>\n   <DISTANCE>1234</DISTANCE>\n"
				+ "   <TARGETAREA>Station</TARGETAREA>\n   <TELEPHONENO>13800000000</TELEPHONENO>\n"
				+ "   <VIP>1</VIP>\n   <COIN>3</COIN>\n  </CUSTOMER>\n  <CUSTOMER>\n   <IMSI>460002</IMSI>\n"
				+ "   <NICK>Zhao</NICK>\n   <LATITUDE>31.60</LATITUDE>\n   <LONGITUDE>120.31</LONGITUDE>\n"
				+ "   <DISTANCE>800</DISTANCE>\n   <TARGETAREA>Airport</TARGETAREA>\n"
				+ "   <TELEPHONENO>13900000000</TELEPHONENO>\n   <VIP>0</VIP>\n   <COIN>0</COIN>\n"
				+ "  </CUSTOMER>\n </CUSTOMERLIST>\n</RESPONSE>");
		assertEquals("2002", t.getCommand());
		assertEquals("0", t.getResult());
		// COIN appears only inside CUSTOMER entries, so the Terminal's own coin stays null.
		assertNull(t.getCoin());
		ArrayList list = t.getDevices();
		assertEquals(2, list.size());
		DeviceInfo c = (DeviceInfo) list.get(0);
		assertEquals("460001", c.getImsi());
		// The &amp; entity comes back decoded as "&".
		assertEquals("Li & Wang", c.getName());
		assertEquals("31.58", c.getLat());
		assertEquals("120.30", c.getLng());
		// DISTANCE is read into the count field.
		assertEquals("1234", c.getCount());
		assertEquals("Station", c.getTargetArea());
		assertEquals("13800000000", c.getPhoneNumber());
		assertEquals("1", c.getMemberType());
		// Each customer's COIN is read into the rank field.
		assertEquals("3", c.getRank());
		c = (DeviceInfo) list.get(1);
		assertEquals("Zhao", c.getName());
		assertEquals("800", c.getCount());
		assertEquals("0", c.getRank());
		// getDeviceInfo returns the same object as the last customer parsed.
		assertSame(c, t.getDeviceInfo());
	}
}
