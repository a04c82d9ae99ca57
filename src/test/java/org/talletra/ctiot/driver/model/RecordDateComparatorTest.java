package org.talletra.ctiot.driver.model;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/** Pre-orders by their time, oldest first; a time that can't be read counts as the oldest. */
public class RecordDateComparatorTest {

	private static Record booked(String date) {
		Record r = new Record();
		r.setDate(date);
		return r;
	}

	@Test
	public void anUnreadableTimeSortsFirstAndTheOthersKeepTheirOrder() {
		Record early = booked("2026-12-16 09:00:00"), late = booked("2026-12-16 18:30:00"), unreadable = booked("明天上午");
		List<Record> records = new ArrayList<>(Arrays.asList(late, unreadable, early));
		records.sort(new RecordDateComparator());
		assertEquals(Arrays.asList(unreadable, early, late), records);
	}
}
