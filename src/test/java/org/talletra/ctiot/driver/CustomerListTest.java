/*
 * Exercises the nearby-passenger list end to end. open logs in with a given SIM, opens the list
 * from the map and waits until both rows are shown. Each test then clicks rows and dialog buttons
 * and polls the looper for the server's replies. click idles the main looper after each button, so
 * a dialog's follow-up work has run before the next assertion, and names reads the row texts in
 * order. The last test checks the three comparators directly on hand-built DeviceInfo objects.
 */
package org.talletra.ctiot.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.talletra.ctiot.driver.model.DeviceCountComparator;
import org.talletra.ctiot.driver.model.DeviceInfo;
import org.talletra.ctiot.driver.model.DeviceOrderComparator;
import org.talletra.ctiot.driver.model.DeviceSortComparator;

@RunWith(RobolectricTestRunner.class)
public class CustomerListTest {
	/**
	 * Set by open; each Host test closes it at the end.
	 */
	private Host host;
	private CustomerListActivity list;

	@Test
	public void sortsIgnoresShowsAndAcceptsNearbyPassengers() throws Exception {
		open("460001234567890");
		ListView rows = list.findViewById(R.id.customerList);
		View chen = shadowOf(rows).findItemContainingText("陈先生");
		// The two distance fields of one row are read by id, and both carry the kilometre unit.
		assertEquals("1.11公里", text(chen, R.id.distNearTextView));
		assertEquals("3公里", text(chen, R.id.distTextView));
		// The sort dialog offers items 0 to 2. Choice 2 gives one order and choices 0 and 1 give
		// the other, so alternating with 2 makes every change visible.
		for (int way : new int[] { 2, 0, 2, 1, 2 }) {
			list.findViewById(R.id.sortButton).performClick();
			shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(way);
			assertEquals(way == 2 ? "刘女士陈先生" : "陈先生刘女士", names(rows));
		}
		// The list reloads on its own. Waiting until the first order object is replaced shows that
		// a reload happened, and the reloaded rows keep the order of the last choice, 2.
		Object first = list.customerAdapter.getOrders().get(0);
		assertTrue(host.waitFor(() -> list.customerAdapter.getOrders().get(0) != first, 15000));
		assertEquals("刘女士陈先生", names(rows));

		// Ignoring a passenger hides the ignore button at once. The map's info banner then counts
		// one passenger nearby.
		View ignore = shadowOf(rows).findItemContainingText("刘女士").findViewById(R.id.ignoreButton);
		ignore.performClick();
		assertEquals(View.GONE, ignore.getVisibility());
		assertTrue(host.waitFor(() -> host.main.get().informView.getText().toString().startsWith("附近有1位"), 5000));

		shadowOf(rows).clickFirstItemContainingText("陈先生");
		AlertDialog details = ShadowAlertDialog.getLatestAlertDialog();
		// The details dialog shows the passenger's credit. Its positive button accepts the order,
		// which then appears in the accepted-orders adapter.
		assertEquals("98", text(details.getWindow().getDecorView(), R.id.creditTextView));
		click(details, AlertDialog.BUTTON_POSITIVE);
		assertTrue(host.waitFor(() -> list.myCustomerAdapter.getCount() == 1, 10000));
		assertEquals("接单成功", ShadowToast.getTextOfLatestToast());

		ListView mine = list.findViewById(R.id.myList);
		shadowOf(mine).clickFirstItemContainingText("陈先生");
		// This dialog is only opened and dismissed, so the next click builds a fresh one.
		ShadowAlertDialog.getLatestAlertDialog().dismiss();
		((DeviceInfo) list.myCustomerAdapter.getOrders().get(0)).setRank(null);
		shadowOf(mine).clickFirstItemContainingText("陈先生");
		click(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_NEUTRAL);
		assertTrue(host.waitFor(() -> Host.server.lastRequest(2052) != null, 10000));
		assertEquals("8888", Host.server.lastRequest(2052).get("EXTRA"));
		host.close();
	}

	/**
	 * With this SIM, accepting first brings up the bind-phone dialog. After registration succeeds,
	 * accepting again shows the membership prompt.
	 */
	@Test
	public void acceptAsksToBindThePhoneThenOffersMembershipForVipPassengers() throws Exception {
		open("460001234567891");
		ListView rows = list.findViewById(R.id.customerList);
		shadowOf(rows).clickFirstItemContainingText("陈先生");
		click(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_POSITIVE);
		AlertDialog bind = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(list.getString(R.string.boundPhoneDialogTitle), shadowOf(bind).getTitle());
		click(bind, AlertDialog.BUTTON_POSITIVE);
		assertTrue(host.waitFor(() -> "恭喜，注册成功~~".equals(ShadowToast.getTextOfLatestToast()), 10000));

		shadowOf(rows).clickFirstItemContainingText("陈先生");
		click(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_POSITIVE);
		AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(list.getString(R.string.apply_member_indication_2), shadowOf(prompt).getMessage());
		// The prompt holds the acceptance back: the accepted list stays empty until the negative
		// button is chosen.
		assertEquals(0, list.myCustomerAdapter.getCount());
		click(prompt, AlertDialog.BUTTON_NEGATIVE);
		assertTrue(host.waitFor(() -> list.myCustomerAdapter.getCount() == 1, 10000));
		host.close();
	}

	@Test
	public void callsCancelsAndConfirmsBoardingOfTheAcceptedOrder() throws Exception {
		open("460001234567890");
		ListView rows = list.findViewById(R.id.customerList);
		ListView mine = list.findViewById(R.id.myList);
		shadowOf(rows).clickFirstItemContainingText("陈先生");
		click(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_POSITIVE);
		assertTrue(host.waitFor(() -> list.myCustomerAdapter.getCount() == 1, 10000));

		// populateItems creates the row views, so the phone button inside the first row exists to
		// be clicked.
		shadowOf(mine).populateItems();
		mine.getChildAt(0).findViewById(R.id.phoneButton).performClick();
		Intent call = shadowOf(host.app).getNextStartedActivity();
		// Other activities may have been started before the call, so recorded intents are taken
		// off the queue until the first ACTION_CALL.
		while (!Intent.ACTION_CALL.equals(call.getAction())) {
			call = shadowOf(host.app).getNextStartedActivity();
		}
		assertEquals("tel:13900000001", call.getDataString());

		// Clicking an accepted order's row opens a dialog whose positive button cancels the order
		// and empties the accepted list.
		shadowOf(mine).clickFirstItemContainingText("陈先生");
		click(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_POSITIVE);
		assertTrue(host.waitFor(() -> list.myCustomerAdapter.getCount() == 0, 10000));
		assertEquals("成功取消订单", ShadowToast.getTextOfLatestToast());

		// The cancelled passenger comes back to the nearby list on a later reload, so the wait
		// allows up to 15 s.
		assertTrue(host.waitFor(() -> names(rows).contains("陈先生"), 15000));
		shadowOf(rows).clickFirstItemContainingText("陈先生");
		click(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_POSITIVE);
		assertTrue(host.waitFor(() -> list.myCustomerAdapter.getCount() == 1, 10000));
		// Boarding is confirmed with a code: 1234 is rejected, and 0321 is accepted and completes
		// the order, which then leaves the accepted list.
		for (String code : new String[] { "1234", "0321" }) {
			shadowOf(mine).clickFirstItemContainingText("陈先生");
			AlertDialog board = ShadowAlertDialog.getLatestAlertDialog();
			((EditText) board.findViewById(R.id.checkNoText)).setText(code);
			click(board, AlertDialog.BUTTON_NEUTRAL);
			String answer = code.equals("1234") ? "验证码错误，请重试..." : "成功确认乘客上车 ,恭喜您完成订单~~";
			assertTrue(host.waitFor(() -> answer.equals(ShadowToast.getTextOfLatestToast()), 10000));
		}
		assertEquals(0, list.myCustomerAdapter.getCount());
		host.close();
	}

	/**
	 * DeviceOrderComparator puts the passenger with null distance and trip first, then rank 3
	 * ahead of rank 0, with b (700) before a (900). DeviceSortComparator gives b, a, c, which is
	 * ascending distance 700, 900, 1200. DeviceCountComparator gives c, a, b, the reverse of that.
	 */
	@Test
	public void sortsThreeWaysWithEqualBeansByDistance() {
		DeviceInfo a = passenger("0", "900", "5000"), b = passenger("0", "700", "2000"), c = passenger("3", "1200", "9000");
		DeviceInfo unplaced = passenger("3", null, null);
		List<DeviceInfo> orders = new ArrayList<>(Arrays.asList(unplaced, a, b, c));
		orders.sort(new DeviceOrderComparator());
		assertEquals(Arrays.asList(unplaced, c, b, a), orders);
		// The passenger with no distance is removed, so the last two comparators see only placed
		// passengers.
		orders.remove(unplaced);
		orders.sort(new DeviceSortComparator());
		assertEquals(Arrays.asList(b, a, c), orders);
		orders.sort(new DeviceCountComparator());
		assertEquals(Arrays.asList(c, a, b), orders);
	}

	/** Logs in as the driver with this SIM and opens the list from the map's list button. */
	private void open(String imsi) throws Exception {
		host = new Host(imsi);
		// isLoggedIn is polled through a method reference while the looper runs.
		assertTrue(host.waitFor(host.service.get()::isLoggedIn, 30000));
		// The list is ready once the joined names reach 6 characters, which are the two
		// three-character names of the first page.
		host.main.get().listButton.performClick();
		list = host.open(CustomerListActivity.class);
		ListView rows = list.findViewById(R.id.customerList);
		assertTrue(host.waitFor(() -> names(rows).length() == 6, 30000));
	}

	private static void click(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		// Idling runs whatever the click posted to the main looper, such as the next dialog or a
		// toast, before the caller reads it.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static String names(ListView rows) {
		// Row views exist only after populateItems. Names are joined without a separator, so tests
		// compare the whole string in row order.
		shadowOf(rows).populateItems();
		String names = "";
		for (int i = 0; i < rows.getChildCount(); i++) {
			names += text(rows.getChildAt(i), R.id.nameTextView);
		}
		return names;
	}

	private static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	/**
	 * Maps the test's terms onto DeviceInfo: beans to rank, distance to count and trip to total.
	 */
	private static DeviceInfo passenger(String beans, String distance, String trip) {
		DeviceInfo p = new DeviceInfo();
		p.setRank(beans);
		p.setCount(distance);
		p.setTotal(trip);
		return p;
	}
}
