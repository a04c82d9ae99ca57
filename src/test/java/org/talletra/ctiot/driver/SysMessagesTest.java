/*
 * Follows two system messages from the server through the list and detail screens. Opening a
 * message marks it read, a web message loads its page, and a long-click delete removes one message
 * from both the adapter and the database. The unread count in TaxiDatabaseHelper is checked
 * alongside the new-message icon on the map's button.
 */
package org.talletra.ctiot.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class SysMessagesTest {

	@Test
	public void listsOpensMarksReadAndDeletesSystemMessages() throws Exception {
		Host host = new Host("460001234567890");
		DriverActivity main = host.main.get();
		assertTrue(host.waitFor(() -> main.taxiService != null && main.taxiService.isLoggedIn(), 30000));
		TaxiDatabaseHelper db = ((DriverApplication) host.app).getDataManager();
		// Waits until both messages are stored unread before the icon is checked.
		assertTrue(host.waitFor(() -> db.getUnreadCount() == 2, 15000));
		assertEquals(R.drawable.info_btn_new, shadowOf(main.sysMsgButton.getBackground()).getCreatedFromResId());

		main.sysMsgButton.performClick();
		SysMessageListActivity list = host.open(SysMessageListActivity.class);
		assertTrue(host.waitFor(() -> list.getListView().getChildCount() == 2, 5000));
		// Position 1 holds a text message, so its detail screen shows the title and content as
		// plain text.
		list.getListView().performItemClick(null, 1, 1);
		SysMsgDetailsActivity text = host.open(SysMsgDetailsActivity.class);
		assertEquals("账户提醒", ((TextView) text.findViewById(R.id.title_text)).getText().toString());
		assertEquals("请尽快完成身份认证。", ((TextView) text.findViewById(R.id.content_text)).getText().toString());

		text.findViewById(R.id.backButton).performClick();
		SysMessageListActivity again = host.open(SysMessageListActivity.class);
		ListView rows = again.getListView();
		assertTrue(host.waitFor(() -> rows.getChildCount() == 2, 5000));
		// Only the opened row loses its unread mark, and the count drops from 2 to 1.
		assertEquals(View.VISIBLE, rows.getChildAt(0).findViewById(R.id.unread_icon).getVisibility());
		assertEquals(View.INVISIBLE, rows.getChildAt(1).findViewById(R.id.unread_icon).getVisibility());
		assertEquals(1, db.getUnreadCount());
		// Row 0 is a web message, so its detail screen loads a URL ending in /news.html.
		rows.performItemClick(null, 0, 0);
		SysMsgDetailsActivity web = host.open(SysMsgDetailsActivity.class);
		assertTrue(shadowOf((WebView) web.findViewById(R.id.content_web)).getLastLoadedUrl().endsWith("/news.html"));

		web.findViewById(R.id.backButton).performClick();
		SysMessageListActivity last = host.open(SysMessageListActivity.class);
		assertTrue(host.waitFor(() -> last.getListView().getChildCount() == 2, 5000));
		last.getListView().getChildAt(1).performLongClick();
		// Item 0 of the long-click menu deletes row 1, leaving one row and one stored message.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		assertEquals(1, last.messageAdapter.getCount());
		assertEquals("新功能介绍", ((org.talletra.ctiot.driver.model.Trip) db.getSysMessages().get(0)).getEndAddress());
		assertEquals(1, db.getSysMessages().size());
		host.close();
	}
}
