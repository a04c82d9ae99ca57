package org.talletra.ctiot.driver.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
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
import org.talletra.ctiot.driver.model.Record;
import org.talletra.ctiot.driver.model.Snapshot;

@RunWith(RobolectricTestRunner.class)
public class RemindFlagsTest {

	private static List<String> spoken(DriverService service) {
		ShadowLog.clear();
		service.notifyNewTaxiRequests();
		service.notifyNewCharterRequests();
		return ShadowLog.getLogsForTag("SynthesizerPlayer").stream().map(l -> l.msg).collect(Collectors.toList());
	}

	@Test
	public void switchedOffPreOrderRemindersAreNotSpoken() {
		DriverService service = Robolectric.buildService(DriverService.class).create().get();
		shadowOf(service.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		service.initManagers();
		((DriverApplication) service.getApplication()).setDriverService(service);
		service.localManager.getGpsPoints().add(new Record());
		service.localManager.getStationList().add(new Snapshot());
		ListView rows = (ListView) Robolectric.buildActivity(RemindDetail.class).setup().get().findViewById(R.id.firstGroupList);
		rows.performItemClick(null, 2, 2);
		assertEquals(List.of("有1条新预约打车申请 请接单"), spoken(service));
		rows.performItemClick(null, 1, 1);
		rows.performItemClick(null, 2, 2);
		assertEquals(List.of("有1条新预约代驾申请 请接单"), spoken(service));
	}
}
