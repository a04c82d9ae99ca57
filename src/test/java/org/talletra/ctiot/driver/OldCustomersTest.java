/*
 * Tests the old-customer screen reached from FunctionActivity. It covers adding, editing, deleting
 * and calling entries, refusing bad or repeated ones, and the upload and download round trip. open
 * keeps one Host per test instance and reuses it, so a second call only reopens the screen. The
 * helpers act through the options menu and long-click menus, and they idle the main looper so the
 * list and the database are current before each check.
 */
package org.talletra.ctiot.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.talletra.ctiot.driver.model.SessionInfo;

@RunWith(RobolectricTestRunner.class)
public class OldCustomersTest {
	/**
	 * Null until the first open call; each test closes it at its end.
	 */
	private Host host;
	private FunctionActivity functions;

	/**
	 * The first call logs in (waiting up to 30 s) and opens FunctionActivity. Every call then
	 * clicks position 1 of thirdGroupList and returns the OldCustomersActivity that click starts.
	 */
	private OldCustomersActivity open() throws Exception {
		if (host == null) {
			host = new Host("460001234567890");
			DriverActivity main = host.main.get();
			assertTrue(host.waitFor(() -> main.taxiService != null && main.taxiService.isLoggedIn(), 30000));
			main.findViewById(R.id.function_btn).performClick();
			functions = host.open(FunctionActivity.class);
		}
		((ListView) functions.findViewById(R.id.thirdGroupList)).performItemClick(null, 1, 1);
		return host.open(OldCustomersActivity.class);
	}

	private static ListView list(OldCustomersActivity screen) {
		// The screen's list is the first child of the content view rather than a view found by id.
		return (ListView) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
	}

	private static void save(AlertDialog dialog, String name, String phone) {
		((EditText) dialog.findViewById(R.id.oldCustomerNameEditText)).setText(name);
		((EditText) dialog.findViewById(R.id.oldCustomerPhoneEditText)).setText(phone);
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Idles so that the save, and any toast it raises, finishes before the caller checks.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void add(OldCustomersActivity screen, String name, String phone) {
		// Menu item 1 opens the add dialog, which save then fills as the latest dialog.
		shadowOf(screen).clickMenuItem(1);
		save(ShadowAlertDialog.getLatestAlertDialog(), name, phone);
	}

	private static void menu(OldCustomersActivity screen, int row, int item) {
		// Idles first so the list lays out the rows it holds before one is picked by position.
		shadowOf(Looper.getMainLooper()).idle();
		list(screen).getChildAt(row).performLongClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
	}

	/**
	 * Joins the stored customers as name, then value, then ';', so two entries give
	 * "nameAphoneA;nameBphoneB;" in database order.
	 */
	private static String saved(TaxiDatabaseHelper db) {
		StringBuilder b = new StringBuilder();
		for (Object c : db.getCustomers()) {
			b.append(((SessionInfo) c).getName()).append(((SessionInfo) c).getValue()).append(';');
		}
		return b.toString();
	}

	/**
	 * Of four adds, the blank name and the ten-digit phone are refused, leaving two rows. Row 0 is
	 * edited through long-click item 0 and row 1 is deleted through item 1, so one entry remains,
	 * and its call icon must start ACTION_CALL for its number.
	 */
	@Test
	public void addsEditsDeletesAndCallsOldCustomers() throws Exception {
		OldCustomersActivity screen = open();
		add(screen, "张三", "13900000011");
		add(screen, "李四", "13900000012");
		add(screen, " ", "13900000013");
		assertEquals("请输入正确的手机号和用户名", ShadowToast.getTextOfLatestToast());
		add(screen, "王五", "1390000001");
		assertEquals("请输入正确的手机号和用户名", ShadowToast.getTextOfLatestToast());
		menu(screen, 0, 0);
		save(ShadowAlertDialog.getLatestAlertDialog(), "张三丰", "13900000021");
		menu(screen, 1, 1);
		assertEquals("成功删除顾客记录", ShadowToast.getTextOfLatestToast());
		assertEquals("张三丰13900000021;", saved(screen.customerDb));
		assertTrue(host.waitFor(() -> list(screen).getChildCount() == 1, 1000));
		list(screen).getChildAt(0).findViewById(R.id.oldCutomerPhoneImage).performClick();
		Intent call = shadowOf(host.app).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:13900000021", call.getDataString());
		host.close();
	}

	/**
	 * Leading and trailing spaces do not make a new entry: the padded name and phone count as the
	 * same customer, and the adapter keeps one row.
	 */
	@Test
	public void refusesTheSameCustomerTwice() throws Exception {
		OldCustomersActivity screen = open();
		add(screen, "张三", "13900000011");
		add(screen, " 张三", "13900000011 ");
		assertEquals("请勿重复保存,谢谢", ShadowToast.getTextOfLatestToast());
		assertEquals(1, screen.customerAdapter.getCount());
		host.close();
	}

	/**
	 * A download (menu 3) before any upload is refused. After two entries are uploaded (menu 2),
	 * the database file is deleted and the reopened screen is empty. A download then restores both
	 * entries in the order they were added.
	 */
	@Test
	public void uploadsTheListAndDownloadsItOnAFreshInstall() throws Exception {
		OldCustomersActivity screen = open();
		shadowOf(screen).clickMenuItem(3);
		assertTrue(host.waitFor(() -> "您还没有上传过老顾客  上传后可以使用该功能".equals(ShadowToast.getTextOfLatestToast()), 10000));
		add(screen, "张三", "13900000011");
		add(screen, "李四", "13900000012");
		shadowOf(screen).clickMenuItem(2);
		assertTrue(host.waitFor(() -> "成功上传老顾客列表".equals(ShadowToast.getTextOfLatestToast()), 10000));
		// Finishing the old screen lets open start a new one against the deleted database.
		screen.finish();
		host.app.deleteDatabase("ETaxi.db");
		OldCustomersActivity fresh = open();
		assertEquals(0, fresh.customerAdapter.getCount());
		shadowOf(fresh).clickMenuItem(3);
		assertTrue(host.waitFor(() -> "成功获取老顾客列表".equals(ShadowToast.getTextOfLatestToast()), 10000));
		assertEquals("张三13900000011;李四13900000012;", saved(fresh.customerDb));
		assertEquals(2, fresh.customerAdapter.getCount());
		host.close();
	}
}
