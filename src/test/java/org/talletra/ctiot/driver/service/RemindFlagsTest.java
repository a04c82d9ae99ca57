/*
 * Checks that the switches on the RemindDetail screen control what DriverService announces. rows()
 * builds a running service, sets up its managers, registers it with the application and then opens
 * the settings list. Tests click rows to toggle switches and read what was "spoken" from the
 * SynthesizerPlayer log tag.
 */
package org.talletra.ctiot.driver.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Message;
import android.widget.ListView;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.talletra.ctiot.driver.DriverApplication;
import org.talletra.ctiot.driver.R;
import org.talletra.ctiot.driver.RemindDetail;
import org.talletra.ctiot.driver.model.DeviceInfo;
import org.talletra.ctiot.driver.model.Record;
import org.talletra.ctiot.driver.model.Snapshot;

@RunWith(RobolectricTestRunner.class)
public class RemindFlagsTest {

	private static List<String> spoken(DriverService service) {
		// Clears the log first so that only this round's announcements are returned.
		ShadowLog.clear();
		service.notifyNewTaxiRequests();
		service.notifyNewCharterRequests();
		return ShadowLog.getLogsForTag("SynthesizerPlayer").stream().map(l -> l.msg).collect(Collectors.toList());
	}

	private DriverService service;

	/** The reminder settings screen of a running service. */
	private ListView rows() {
		service = Robolectric.buildService(DriverService.class).create().get();
		// The phone-state permission is granted before initManagers runs.
		shadowOf(service.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		service.initManagers();
		((DriverApplication) service.getApplication()).setDriverService(service);
		return (ListView) Robolectric.buildActivity(RemindDetail.class).setup().get().findViewById(R.id.firstGroupList);
	}

	@Test
	public void switchedOffPreOrderRemindersAreNotSpoken() {
		ListView rows = rows();
		service.localManager.getNewAppointOrders().add(new Record());
		service.localManager.getNewThirdOrders().add(new Snapshot());
		// With one pending record of each kind, clicking row 2 silences the 代驾 line, and only the
		// 打车 line remains.
		rows.performItemClick(null, 2, 2);
		assertEquals(List.of("有1条新预约打车申请 请接单"), spoken(service));
		// Row 1 turns the 打车 reminder off, and clicking row 2 again turns the 代驾 reminder back on,
		// so only that line is spoken.
		rows.performItemClick(null, 1, 1);
		rows.performItemClick(null, 2, 2);
		assertEquals(List.of("有1条新预约代驾申请 请接单"), spoken(service));
	}

	@Test
	public void rowZeroOffLeavesNewPassengersWithoutADestinationUnannounced() {
		// Switches off row 0 before any passengers arrive.
		rows().performItemClick(null, 0, 0);
		DeviceInfo bound = new DeviceInfo(), open = new DeviceInfo();
		bound.setVersion("1");
		bound.setTargetArea("无锡东站");
		open.setVersion("2");
		service.localManager.getOrderList().addAll(List.of(bound, open));
		ShadowLog.clear();
		// Message 62 makes the handler pick the new passengers from the order list; only the one
		// with a target area is kept and announced.
		service.handler.handleMessage(Message.obtain(service.handler, 62));
		assertEquals(List.of(bound), service.localManager.getNewPassengers());
		assertTrue(ShadowLog.getLogsForTag("SynthesizerPlayer").get(0).msg.startsWith("有1位新的打车乘客"));
	}
}
