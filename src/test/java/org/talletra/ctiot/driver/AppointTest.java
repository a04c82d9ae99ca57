/*
 * Robolectric tests that drive the pre-order screen and its New, My and History tabs against the
 * server that Host provides. Each test first calls open, which builds a Host for a subscriber id,
 * waits for the service to log in and opens the appointment screen. The tests then switch tabs,
 * tap rows and press dialog buttons. Helpers turn the adapters' lists into order ids or sources.
 * The lists are read live from the adapters, so waitFor conditions see the changes the app makes
 * after server replies. close tears down the Host that open created, so every test must call open.
 */
package org.talletra.ctiot.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.talletra.ctiot.driver.model.OrderSnapshot;

/** Pre-orders (jobs A1-A4). Each test works on its own pre-orders of the stand-in's data file. */
@RunWith(RobolectricTestRunner.class)
public class AppointTest {
	private Host host;
	/**
	 * Reassigned when a test reopens the screen, so later helpers such as tab and filter act on
	 * the current instance.
	 */
	private AppointActivity appoint;

	/** Starts the app as driver 1 and, logged in, opens the appointment screen; the New tab shows. */
	private void open() throws Exception {
		open("460001234567890");
	}

	/**
	 * Login must finish before the main screen's appointment button is clicked. The
	 * AppointActivity that host.open returns is the one tab and filter drive.
	 */
	private void open(String imsi) throws Exception {
		host = new Host(imsi);
		assertTrue(host.waitFor(host.service.get()::isLoggedIn, 60000));
		host.main.get().findViewById(R.id.appointButton).performClick();
		appoint = host.open(AppointActivity.class);
	}

	@After
	public void close() {
		host.close();
	}

	/**
	 * The cast to T is unchecked, so a wrong tab type fails only where the caller assigns the
	 * result.
	 */
	private <T extends Activity> T tab(int button) {
		appoint.findViewById(button).performClick();
		return (T) appoint.getCurrentActivity();
	}

	/**
	 * Keeps list order and duplicates, so tap can use an id's position as its row. Any element
	 * that is not an OrderSnapshot throws ClassCastException.
	 */
	private static List<String> ids(List orders) {
		List<String> ids = new ArrayList<>();
		for (Object o : orders) {
			ids.add(((OrderSnapshot) o).getOrderId());
		}
		return ids;
	}

	/**
	 * Duplicates collapse, so a size of 2 means both order kinds are present.
	 */
	private static Set<String> sources(List orders) {
		Set<String> sources = new HashSet<>();
		for (Object o : orders) {
			sources.add(((OrderSnapshot) o).getSource());
		}
		return sources;
	}

	/** Taps the order's row; returns its detail dialog. */
	private AlertDialog tap(Activity screen, int list, List orders, String id) {
		ListView view = (ListView) screen.findViewById(list);
		// The id must be in orders, or indexOf gives -1 and the click targets row -1.
		int row = ids(orders).indexOf(id);
		view.performItemClick(null, row, row);
		// Takes the latest dialog Robolectric recorded, which the tests expect to be the one this
		// click opened.
		return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
	}

	/**
	 * Item 0 shows all orders, while items 1 and 2 each keep one source, as the filter test
	 * asserts.
	 */
	private void filter(int item) {
		appoint.findViewById(R.id.selectButton).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
	}

	@Test
	public void acceptsANewPreOrderWhichMovesToMy() throws Exception {
		open();
		NewActivity fresh = (NewActivity) appoint.getCurrentActivity();
		List orders = fresh.adapter.getOrders();
		assertTrue(host.waitFor(() -> ids(orders).containsAll(List.of("8001", "8002", "9001")), 30000));
		tap(fresh, R.id.newList, orders, "8001").getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Accepting switches the screen to the My tab by itself, and the order shows up there.
		assertTrue(host.waitFor(() -> appoint.getCurrentActivity() instanceof MyActivity
				&& ids(((MyActivity) appoint.getCurrentActivity()).adapter.getItems()).contains("8001"), 30000));
		NewActivity again = tab(R.id.newButton);
		// Compared as sets because the row order is not fixed.
		assertEquals(Set.of("8002", "9001"), new HashSet<>(ids(again.adapter.getOrders())));
	}

	@Test
	public void backFromTheMembershipPromptAcceptsOnTheNewTab() throws Exception {
		open("460001234567891"); // a driver whose membership is pending
		NewActivity fresh = (NewActivity) appoint.getCurrentActivity();
		List orders = fresh.adapter.getOrders();
		assertTrue(host.waitFor(() -> ids(orders).containsAll(List.of("8001", "9001")), 30000));
		tap(fresh, R.id.newList, orders, "9001").getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Runs the work posted to the main thread so that the membership prompt exists before its
		// button is pressed.
		shadowOf(Looper.getMainLooper()).idle();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		host.open(ApplyMemberActivity.class).findViewById(R.id.backButton).performClick();
		// Back from the membership screen starts the appointment screen again, which the test
		// checks before opening it.
		assertEquals(AppointActivity.class.getName(), shadowOf(host.app).peekNextStartedActivity().getComponent().getClassName());
		appoint = host.open(AppointActivity.class);
		NewActivity again = (NewActivity) appoint.getCurrentActivity();
		List shown = again.adapter.getOrders();
		assertTrue(host.waitFor(() -> ids(shown).contains("8001"), 30000));
		tap(again, R.id.newList, shown, "8001").getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		assertTrue(host.waitFor(() -> appoint.getCurrentActivity() instanceof MyActivity, 30000));
	}

	@Test
	public void callsCancelsAndBoardsMyPreOrders() throws Exception {
		open();
		MyActivity my = tab(R.id.myButton);
		List items = my.adapter.getItems();
		assertTrue(host.waitFor(() -> ids(items).containsAll(List.of("8004", "9002")), 30000));
		ListView list = (ListView) my.findViewById(R.id.myList);
		int row = ids(items).indexOf("9002");
		// Builds the row's view through the adapter, because performItemClick would open the
		// detail dialog instead of pressing the phone button.
		list.getAdapter().getView(row, null, list).findViewById(R.id.phoneButton).performClick();
		Intent call = shadowOf(host.app).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL + " tel:13900000022", call.getAction() + " " + call.getDataString());
		// The call also has to produce a 1035 request whose OPERATOR is 2007.
		assertTrue(host.waitFor(() -> host.server.lastRequest(1035) != null
				&& "2007".equals(host.server.lastRequest(1035).get("OPERATOR")), 10000));
		// Cycles the screen through its lifecycle; the My tab must stay the current one
		// afterwards.
		host.screen.pause().stop().restart().start().resume(); // the dialer comes and goes
		assertSame(my, appoint.getCurrentActivity());
		tap(my, R.id.myList, items, "9002").getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		assertTrue(host.waitFor(() -> "成功取消订单".equals(ShadowToast.getTextOfLatestToast()), 30000));
		// items is the adapter's live list, so the cancelled order disappears from it.
		assertFalse(ids(items).contains("9002"));
		// The neutral button boards the passenger, and the resulting 2046 request must carry EXTRA
		// 8888.
		tap(my, R.id.myList, items, "8004").getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
		assertTrue(host.waitFor(() -> !ids(items).contains("8004"), 30000));
		assertEquals("8888", host.server.lastRequest(2046).get("EXTRA"));
	}

	@Test
	public void boardingNeedsThePassengersCodeWhenBeansWereUsed() throws Exception {
		open();
		MyActivity my = tab(R.id.myButton);
		List items = my.adapter.getItems();
		assertTrue(host.waitFor(() -> ids(items).containsAll(List.of("8003", "8006")), 30000));
		ListView list = (ListView) my.findViewById(R.id.myList);
		for (int i = 0; i < list.getCount(); i++) {
			list.getAdapter().getView(i, null, list); // every row shows; the last booking used no beans
		}
		// Paired by index with codes. An empty code, then a wrong one, then the right one each
		// give their own toast, and only the last boards 8003.
		String[] answers = { "请输入4位验证码", "验证码错误，请重新输入", "确认预约乘客上车成功" };
		String[] codes = { "", "1234", "0468" };
		for (int i = 0; i < codes.length; i++) {
			// Each pass taps the row again, because every attempt needs a fresh detail dialog.
			AlertDialog dialog = tap(my, R.id.myList, items, "8003");
			((EditText) dialog.findViewById(R.id.checkNoText)).setText(codes[i]);
			dialog.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
			String answer = answers[i];
			// The expected text is the assertion message, so a failure shows which step stalled.
			assertTrue(answer, host.waitFor(() -> answer.equals(ShadowToast.getTextOfLatestToast()), 30000));
		}
		assertTrue(host.waitFor(() -> !ids(items).contains("8003"), 30000));
	}

	@Test
	public void listsAndDeletesHistory() throws Exception {
		open();
		HistoryActivity history = tab(R.id.historyButton);
		List items = history.historyAdapter.getItems();
		assertTrue(host.waitFor(() -> ids(items).containsAll(List.of("8005", "9003")), 30000));
		tap(history, R.id.historyList, items, "8005").getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		assertTrue(host.waitFor(() -> "成功删除记录".equals(ShadowToast.getTextOfLatestToast()), 30000));
		assertFalse(ids(items).contains("8005"));
		// Deleting one history record must leave the other in place.
		assertTrue(ids(items).contains("9003"));
	}

	@Test
	public void filtersTaxiBookingsAndChauffeurOrders() throws Exception {
		open();
		NewActivity fresh = (NewActivity) appoint.getCurrentActivity();
		assertTrue(host.waitFor(() -> sources(fresh.adapter.getOrders()).size() == 2, 30000));
		// Counted before any filter, so choosing item 0 can be checked against it afterwards.
		int all = fresh.adapter.getCount();
		filter(1);
		assertEquals(Set.of("1"), sources(fresh.adapter.getOrders()));
		filter(2);
		assertEquals(Set.of("2"), sources(fresh.adapter.getOrders()));
		filter(0);
		assertEquals(all, fresh.adapter.getCount());
	}

	@Test
	public void refreshesReplaceOneKindAndKeepTheFilter() throws Exception {
		open();
		NewActivity fresh = (NewActivity) appoint.getCurrentActivity();
		assertTrue(host.waitFor(() -> sources(fresh.adapter.getOrders()).size() == 2, 30000));
		List<Integer> codes = new ArrayList<>();
		// Records the OPERATOR extra of each broadcast the new-orders screen receives. Code 50
		// follows the appointment refresh and 40 follows the third-party refresh.
		host.app.registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				codes.add(intent.getIntExtra("OPERATOR", 0));
			}
		}, new IntentFilter("org.talletra.ctiot.driver.NewActivity"));
		List<String> before = ids(fresh.adapter.getOrders());
		host.service.get().getControlManager().requestNewAppointOrders(); // as the service's timer polls
		assertTrue(host.waitFor(() -> codes.contains(50), 30000));
		// A refresh of pre-orders alone leaves the same set of orders listed.
		assertEquals(new HashSet<>(before), new HashSet<>(ids(fresh.adapter.getOrders())));
		filter(1);
		// Cleared so that the next wait can only be met by the broadcast from the following
		// request.
		codes.clear();
		host.service.get().getControlManager().requestNewThirdOrders();
		assertTrue(host.waitFor(() -> codes.contains(40), 30000));
		// After the second refresh, only source 1 is still shown, so the filter chosen before it
		// is kept.
		assertEquals(Set.of("1"), sources(fresh.adapter.getOrders()));
	}
}
