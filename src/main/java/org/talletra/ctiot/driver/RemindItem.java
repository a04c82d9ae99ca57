/*
 * One reminder row, holding a title and whether the reminder is on, as drawn by RemindListAdapter.
 */
package org.talletra.ctiot.driver;

final class RemindItem {
	final RemindDetail detail;
	String title;
	boolean remindOn;

	public RemindItem(RemindDetail a,String s, boolean on) {
		detail=a;
		title = null;
		remindOn = false;
		
		this.title = s;
		this.remindOn = on;
	}
}
