/*
 * Drives the order flow on the map screen and holds the helpers the other tests import: start,
 * tap, click, showing and text. A passenger is caught by tapping its marker and pressing the
 * positive button. accepted then waits for the answered panel, and boarding is confirmed on
 * CheckNumberActivity by pressing digit buttons. Assertions pair what the screens show with the
 * last request the server recorded per code, and requests that must not be sent are checked as
 * null.
 */
package org.talletra.ctiot.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Point;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.baidu.mapapi.GeoPoint;

import java.util.ArrayList;

import org.talletra.ctiot.driver.model.DeviceInfo;

/** Jobs M1-M4: catch a passenger, call, confirm boarding, cancel; and the rules they rest on. */
@RunWith(RobolectricTestRunner.class)
public class OrderTest {

	/** Launches the app for this driver and waits until the two nearby passengers are on the map. */
	static Host start(String imsi) throws Exception {
		Host host = new Host(imsi);
		DriverActivity main = host.main.get();
		// Both overlays must exist before their sizes are read. VIP and ordinary passengers are
		// counted together, so the wait ends at 2 however they are split.
		assertTrue(host.waitFor(() -> main.customerOverlay != null && main.customerOverlay.size() + main.vipCustomerOverlay.size() == 2,
				30000));
		return host;
	}

	/** Taps the map at this point and returns the dialog the tap opened. */
	static AlertDialog tap(DriverActivity main, GeoPoint p) {
		// Converts the point with the current projection, so the tap lands on the marker at the
		// present zoom and position.
		Point xy = main.mapView.getProjection().toPixels(p, null);
		// Only an ACTION_UP is sent, with no ACTION_DOWN before it.
		main.mapView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, xy.x, xy.y, 0));
		// This is whichever alert dialog was created last, so it is an older dialog if the tap
		// opened none.
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	static void click(AlertDialog dialog, int button) {
		// Idling afterwards runs the work the click posted, so its result is visible when this
		// returns.
		dialog.getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Taps a passenger (the VIP one, 7001, or the other, 7002) and presses "catch". */
	static void catchPassenger(DriverActivity main, boolean vip) {
		// Taps the first item of the chosen overlay and checks the name in the opened dialog
		// before accepting.
		AlertDialog info = tap(main, (vip ? main.vipCustomerOverlay : main.customerOverlay).getItem(0).getPoint());
		assertEquals(vip ? "陈先生" : "刘女士", text(info, R.id.customerNameTextView));
		click(info, AlertDialog.BUTTON_POSITIVE);
	}

	/** The dialog on the screen with this title or message, or null. */
	static AlertDialog showing(String text) {
		// Only dialogs still showing count. A missing title or message compares as "null" through
		// String.valueOf, and the first match in the shown list is returned.
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			if (d.isShowing() && d instanceof AlertDialog && (text.equals(String.valueOf(shadowOf((AlertDialog) d).getTitle()))
					|| text.equals(String.valueOf(shadowOf((AlertDialog) d).getMessage())))) {
				return (AlertDialog) d;
			}
		}
		return null;
	}

	/**
	 * Reads a TextView inside the dialog's custom view; a ClassCastException means the id names
	 * some other view.
	 */
	static String text(AlertDialog dialog, int id) {
		return ((TextView) shadowOf(dialog).getView().findViewById(id)).getText().toString();
	}

	/**
	 * Returns false if the panel is still not visible after 10 s.
	 */
	static boolean accepted(Host host) throws Exception {
		DriverActivity main = host.main.get();
		return host.waitFor(() -> main.answeredPanel.getVisibility() == View.VISIBLE, 10000);
	}

	/** The next screen the app started with this action. */
	static Intent started(Host host, String action) {
		// Each call removes an intent from the queue, so intents with other actions are dropped
		// for good. The result is null once the queue runs out.
		Intent intent = shadowOf(host.app).getNextStartedActivity();
		while (intent != null && !action.equals(intent.getAction())) {
			intent = shadowOf(host.app).getNextStartedActivity();
		}
		return intent;
	}

	/** Types the code on the boarding screen and confirms it. */
	static void enter(CheckNumberActivity check, int... keys) {
		// Index k of this array is the button for digit k, so each key must be from 0 to 9.
		int[] ids = { R.id.button00, R.id.button01, R.id.button02, R.id.button03, R.id.button04, R.id.button05,
				R.id.button06, R.id.button07, R.id.button08, R.id.button09 };
		for (int k : keys) {
			check.findViewById(ids[k]).performClick();
		}
		// Confirms even when no keys are given, which passengerWithoutBeansBoardsWith8888 relies
		// on.
		check.confirmButton.performClick();
	}

	/**
	 * Catching the VIP passenger sends REQUESTID "7001" under code 2005, fills the name, adds the
	 * order marker and draws a distance line longer than 1.
	 */
	@Test
	public void catchesANearbyPassenger() throws Exception {
		Host host = start("460001234567890");
		DriverActivity main = host.main.get();
		catchPassenger(main, true);
		assertTrue(accepted(host));
		assertEquals("陈先生", main.customerNameView.getText().toString());
		assertTrue(main.mapView.getOverlays().contains(main.orderCustomerMarker));
		assertTrue(main.distanceLine.distance > 1);
		assertEquals("7001", Host.server.lastRequest(2005).get("REQUESTID"));
		host.close();
	}

	@Test
	public void aPassengerWithoutAPlaceLeavesTheOthersTheirOwnMarkers() throws Exception {
		Host host = start("460001234567890");
		DriverActivity main = host.main.get();
		// Each order is copied, so the service's own entries stay unchanged; the one whose
		// latitude is cleared goes first.
		ArrayList passengers = new ArrayList();
		for (Object o : main.taxiService.getLocalManager().getOrderList()) {
			DeviceInfo passenger = new DeviceInfo((DeviceInfo) o);
			if ("陈先生".equals(passenger.getName())) {
				passenger.setLat(null);
				passengers.add(0, passenger);
			} else {
				passengers.add(passenger);
			}
		}
		// Built from three-argument data of two passengers, the overlay skips the one with no
		// latitude and holds one marker.
		CustomerOverlay markers = new CustomerOverlay(main, main.blueMan0, passengers);
		assertEquals(1, markers.size());
		// Index 0 must map to the remaining passenger, not to the skipped one at position 0 of the
		// list.
		markers.onTap(0);
		assertEquals("刘女士", text(ShadowAlertDialog.getLatestAlertDialog(), R.id.customerNameTextView));
		host.close();
	}

	/**
	 * The call button must start ACTION_CALL for the caught passenger and report OPERATOR "2003"
	 * under code 1035.
	 */
	@Test
	public void callsTheCustomer() throws Exception {
		Host host = start("460001234567890");
		DriverActivity main = host.main.get();
		catchPassenger(main, true);
		assertTrue(accepted(host));
		main.callCustomerButton.performClick();
		assertEquals("tel:13900000001", started(host, Intent.ACTION_CALL).getDataString());
		assertTrue(host.waitFor(() -> Host.server.lastRequest(1035) != null, 5000));
		assertEquals("2003", Host.server.lastRequest(1035).get("OPERATOR"));
		host.close();
	}

	/**
	 * Digits 0, 3, 2, 1 form the code the server accepts for this order. Success finishes the
	 * check screen and hides both the answered panel and the slider button.
	 */
	@Test
	public void confirmsBoardingWithThePassengersCode() throws Exception {
		Host host = start("460001234567890");
		DriverActivity main = host.main.get();
		catchPassenger(main, true);
		assertTrue(accepted(host));
		CheckNumberActivity check = host.open(CheckNumberActivity.class);
		enter(check, 0, 3, 2, 1);
		assertTrue(host.waitFor(check::isFinishing, 10000));
		assertEquals("验证成功", check.checkNumberInput.getText().toString());
		assertEquals(View.GONE, main.answeredPanel.getVisibility());
		assertEquals(View.GONE, main.sliderRightButton.getVisibility());
		host.close();
	}

	/**
	 * Tapping the order marker and confirming opens a second dialog whose message starts with the
	 * 5 beans the passenger chose. Confirming that sends code 2020 for order 7001 and hides the
	 * panel.
	 */
	@Test
	public void cancelsTheOrder() throws Exception {
		Host host = start("460001234567890");
		DriverActivity main = host.main.get();
		catchPassenger(main, true);
		assertTrue(accepted(host));
		click(tap(main, main.orderCustomerMarker.getPoint()), AlertDialog.BUTTON_POSITIVE);
		AlertDialog confirm = showing("确定取消");
		assertTrue(shadowOf(confirm).getMessage().toString().startsWith("乘客选择支付打车豆：5"));
		click(confirm, AlertDialog.BUTTON_POSITIVE);
		assertTrue(host.waitFor(() -> main.answeredPanel.getVisibility() == View.GONE, 10000));
		assertEquals("成功取消顾客打车订单!", main.informView.getText().toString());
		assertEquals("7001", Host.server.lastRequest(2020).get("REQUESTID"));
		host.close();
	}

	/**
	 * Two digits stay local and show a short-code message, with no 2052 request. Four wrong digits
	 * reach the server, fail and keep the order. Five digits are sent as EXTRA "12345", and after
	 * every attempt the confirm button must be enabled again.
	 */
	@Test
	public void shortOrWrongBoardingCodeIsShown() throws Exception {
		Host host = start("460001234567890");
		DriverActivity main = host.main.get();
		catchPassenger(main, true);
		assertTrue(accepted(host));
		CheckNumberActivity check = host.open(CheckNumberActivity.class);
		enter(check, 4, 3);
		assertTrue(host.waitFor(() -> check.checkNumberInput.getText().toString().equals("位数不足"), 5000));
		assertTrue(host.waitFor(check.confirmButton::isEnabled, 5000));
		assertNull(Host.server.lastRequest(2052));
		enter(check, 1, 2, 3, 4);
		assertTrue(host.waitFor(() -> main.informView.getText().toString().equals("验证码输入错误   请重试..."), 10000));
		assertEquals("验证失败", check.checkNumberInput.getText().toString());
		assertTrue(host.waitFor(check.confirmButton::isEnabled, 5000));
		assertEquals(View.VISIBLE, main.answeredPanel.getVisibility());
		enter(check, 1, 2, 3, 4, 5);
		assertTrue(host.waitFor(() -> "12345".equals(Host.server.lastRequest(2052).get("EXTRA")), 10000));
		assertTrue(host.waitFor(check.confirmButton::isEnabled, 5000));
		host.close();
	}

	/**
	 * Confirming with no digits for the ordinary passenger sends EXTRA "8888".
	 */
	@Test
	public void passengerWithoutBeansBoardsWith8888() throws Exception {
		Host host = start("460001234567890");
		DriverActivity main = host.main.get();
		catchPassenger(main, false);
		assertTrue(accepted(host));
		CheckNumberActivity check = host.open(CheckNumberActivity.class);
		enter(check);
		assertTrue(host.waitFor(check::isFinishing, 10000));
		assertEquals("8888", Host.server.lastRequest(2052).get("EXTRA"));
		host.close();
	}

	/**
	 * The unregistered IMSI cannot accept an order: the bind prompt and a toast appear, and no
	 * 2005 request is sent.
	 */
	@Test
	public void unregisteredDriverMustBindThePhoneFirst() throws Exception {
		Host host = start("460001234567891");
		catchPassenger(host.main.get(), false);
		assertNotNull(showing("绑定手机号"));
		assertEquals("请先注册您的手机号, 否则乘客无法看见您,谢谢...", ShadowToast.getTextOfLatestToast());
		assertNull(Host.server.lastRequest(2005));
		host.close();
	}

	/**
	 * For the IMSI ending in 2, a VIP catch first shows the membership prompt and sends nothing;
	 * its negative button still lets the order be accepted.
	 */
	@Test
	public void vipPassengerAsksAnExpiredMemberToRenew() throws Exception {
		Host host = start("460001234567892");
		catchPassenger(host.main.get(), true);
		AlertDialog apply = showing(host.app.getString(R.string.apply_member_indication_1));
		assertNull(Host.server.lastRequest(2005));
		click(apply, AlertDialog.BUTTON_NEGATIVE);
		assertTrue(accepted(host));
		host.close();
	}
}
