/*
 * Drives the map screen through Robolectric against Host and its server. Each test checks both
 * what the screen shows and the last request the server recorded for a request code. Most tests
 * start with OrderTest.start, so the nearby passengers are already on the map. They then act
 * through buttons, the options menu or form dialogs, and close the Host at the end. Forms are
 * found by title through showing, so each check has to run while its dialog is still on screen.
 */
package org.talletra.ctiot.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.talletra.ctiot.driver.OrderTest.click;
import static org.talletra.ctiot.driver.OrderTest.showing;
import static org.talletra.ctiot.driver.OrderTest.start;
import static org.talletra.ctiot.driver.OrderTest.text;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.view.Menu;
import android.view.MotionEvent;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs M5-M12 on the map screen, and the rules of its forms. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
	/**
	 * IMSI of the registered driver that most tests log in as; the IMSIs ending in 1 and 2 used
	 * below get the phone-binding and verification prompts instead.
	 */
	static final String DRIVER = "460001234567890";

	/** Opens the options menu, as the menu key does, and picks the item. */
	static Menu menu(DriverActivity main, int item) {
		// The menu has to be opened before the shadow can return it, and the item is then picked
		// by its id, not by its position.
		main.openOptionsMenu();
		Menu menu = shadowOf(main).getOptionsMenu();
		menu.performIdentifierAction(item, 0);
		return menu;
	}

	/**
	 * Replaces the text of an EditText inside the dialog's custom view; a ClassCastException means
	 * the id does not name an EditText.
	 */
	static void type(AlertDialog dialog, int id, String text) {
		((EditText) shadowOf(dialog).getView().findViewById(id)).setText(text);
	}

	/**
	 * Each click on the status button flips isVacant. The first click sends STATUS "1" under code
	 * 2056 and shows the toast, and the second sends "0"; the waits cover the time until the flag
	 * changes.
	 */
	@Test
	public void changesTheVehicleState() throws Exception {
		Host host = start(DRIVER);
		DriverActivity main = host.main.get();
		main.statusButton.performClick();
		assertTrue(host.waitFor(() -> main.isVacant, 10000));
		assertEquals("1", Host.server.lastRequest(2056).get("STATUS"));
		assertEquals("设置车辆状态为  空车...", ShadowToast.getTextOfLatestToast());
		main.statusButton.performClick();
		assertTrue(host.waitFor(() -> !main.isVacant, 10000));
		assertEquals("0", Host.server.lastRequest(2056).get("STATUS"));
		host.close();
	}

	/**
	 * The duty prompt counts down in its message, so waiting for "(8s)" proves the countdown is
	 * running. Pressing the positive button before it ends must send STATUS "1" under code 2054
	 * and leave the service not driving.
	 */
	@Test
	public void answersTheDutyPromptBeforeItsCountdownEnds() throws Exception {
		Host host = start(DRIVER);
		DriverActivity main = host.main.get();
		assertTrue(host.waitFor(() -> showing("车辆状态") != null, 15000));
		AlertDialog duty = showing("车辆状态");
		assertTrue(host.waitFor(() -> shadowOf(duty).getMessage().toString().endsWith("(8s)"), 5000));
		click(duty, AlertDialog.BUTTON_POSITIVE);
		assertTrue(host.waitFor(() -> Host.server.lastRequest(2054) != null && !main.taxiService.isDriving(), 10000));
		assertEquals("1", Host.server.lastRequest(2054).get("STATUS"));
		host.close();
	}

	/**
	 * The range is picked from a list rather than typed, and item 7, the eighth entry, yields
	 * ARRANGE "8" and an orderRangeMeters of 8 × 1000 = 8000. The nickname must then reach the
	 * local config title, read after FunctionActivity opens, and show again when the form is
	 * reopened.
	 */
	@Test
	public void savesTheDriverInfo() throws Exception {
		Host host = start(DRIVER);
		DriverActivity main = host.main.get();
		menu(main, 1);
		AlertDialog form = showing("司机资料");
		type(form, R.id.nickNameEditText, "王大师傅");
		// A single ACTION_DOWN on the range field opens the picker, and no ACTION_UP is sent.
		shadowOf(form).getView().findViewById(R.id.arrangeEditText)
				.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(7);
		click(form, AlertDialog.BUTTON_POSITIVE);
		assertTrue(host.waitFor(() -> "设置个人信息成功".equals(ShadowToast.getTextOfLatestToast()), 10000));
		assertEquals("王大师傅", Host.server.lastRequest(2011).get("NICK"));
		assertEquals("8", Host.server.lastRequest(2011).get("ARRANGE"));
		assertEquals(8000, main.orderRangeMeters);
		assertNotNull(host.open(FunctionActivity.class));
		assertTrue(host.waitFor(() -> "王大师傅".equals(main.taxiService.getLocalManager().getConfig().getTitle()), 10000));
		menu(main, 1);
		assertEquals("王大师傅", text(showing("司机资料"), R.id.nickNameEditText));
		host.close();
	}

	/**
	 * Feedback goes out under code 2013 with the typed text as CONTENT.
	 */
	@Test
	public void sendsFeedback() throws Exception {
		Host host = start(DRIVER);
		menu(host.main.get(), 2);
		AlertDialog form = showing("意见反馈");
		type(form, R.id.optionsEditText, "语音播报很有用，谢谢");
		click(form, AlertDialog.BUTTON_POSITIVE);
		assertTrue(host.waitFor(() -> Host.server.lastRequest(2013) != null, 5000));
		assertEquals("语音播报很有用，谢谢", Host.server.lastRequest(2013).get("CONTENT"));
		host.close();
	}

	/**
	 * Each form is submitted with one bad field and must answer with a toast and send nothing: an
	 * empty plate, an empty range, feedback of two characters and a phone number of seven digits.
	 * The invite dialog stays open after its refusal.
	 */
	@Test
	public void formsRefuseEmptyOrShortFields() throws Exception {
		Host host = start(DRIVER);
		DriverActivity main = host.main.get();
		menu(main, 1);
		type(showing("司机资料"), R.id.carNumberEditText, "");
		click(showing("司机资料"), AlertDialog.BUTTON_POSITIVE);
		assertEquals("请输入正确的车牌!", ShadowToast.getTextOfLatestToast());
		menu(main, 1);
		type(showing("司机资料"), R.id.arrangeEditText, "");
		click(showing("司机资料"), AlertDialog.BUTTON_POSITIVE);
		assertEquals("接单范围不能为空!", ShadowToast.getTextOfLatestToast());
		menu(main, 2);
		type(showing("意见反馈"), R.id.optionsEditText, "很好");
		click(showing("意见反馈"), AlertDialog.BUTTON_POSITIVE);
		assertEquals("请多给点建议，字数大于五位，谢谢...", ShadowToast.getTextOfLatestToast());
		main.findViewById(R.id.inviteButton).performClick();
		type(showing("邀请乘客"), R.id.inviteEditText, "1391234");
		click(showing("邀请乘客"), AlertDialog.BUTTON_POSITIVE);
		assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
		assertNotNull(showing("邀请乘客"));
		// The condition is never true, so this is a fixed one-second pause that gives any request
		// the forms started time to reach the server before the null checks.
		host.waitFor(() -> false, 1000);
		assertNull(Host.server.lastRequest(2011));
		assertNull(Host.server.lastRequest(2013));
		assertNull(Host.server.lastRequest(2015));
		host.close();
	}

	/**
	 * The IMSI ending in 1 belongs to an unregistered driver, so the bind prompt appears.
	 * Confirming it registers the phone under code 4002 and starts the local manager before an
	 * eleven-digit invite succeeds.
	 */
	@Test
	public void bindsThePhoneAndInvitesAPassenger() throws Exception {
		Host host = start("460001234567891");
		DriverActivity main = host.main.get();
		assertTrue(host.waitFor(() -> showing("绑定手机号") != null, 10000));
		click(showing("绑定手机号"), AlertDialog.BUTTON_POSITIVE);
		assertTrue(host.waitFor(() -> main.taxiService.getLocalManager().isStarted(), 10000));
		assertEquals("恭喜，注册成功~~", ShadowToast.getTextOfLatestToast());
		assertEquals("13800000001", Host.server.lastRequest(4002).get("TELEPHONENO"));
		main.findViewById(R.id.inviteButton).performClick();
		type(showing("邀请乘客"), R.id.inviteEditText, "13912345678");
		click(showing("邀请乘客"), AlertDialog.BUTTON_POSITIVE);
		assertTrue(host.waitFor(() -> ShadowToast.getTextOfLatestToast().startsWith("推荐成功!"), 10000));
		host.close();
	}

	/**
	 * Creates Host directly rather than through start, and pauses the map screen so the server's
	 * broadcast arrives as notification 0 instead of on screen.
	 */
	@Test
	public void showsTheServerBroadcastFromItsNotification() throws Exception {
		Host host = new Host(DRIVER);
		host.main.pause();
		NotificationManager nm = (NotificationManager) host.app.getSystemService(Context.NOTIFICATION_SERVICE);
		// A one-element array lets the lambda below store the notification it finds, since a
		// lambda may only capture effectively final locals.
		Notification[] n = new Notification[1];
		assertTrue(host.waitFor(() -> (n[0] = shadowOf(nm).getNotification(0)) != null
				&& "今晚市区有雨，请注意行车安全。".equals(shadowOf(n[0]).getContentText().toString()), 15000));
		// Delivers the notification's saved intent to the paused screen and resumes it, which must
		// show the broadcast text as a dialog message.
		host.main.newIntent(shadowOf(n[0].contentIntent).getSavedIntent()).resume();
		assertNotNull(showing("今晚市区有雨，请注意行车安全。"));
		host.close();
	}

	/**
	 * The position button unlocks the view, so fixMap turns false. Pixels per 1000 m trace the
	 * zoom: the big button doubles km to 2km, and two small clicks halve it to km and then km/2.
	 * Muting stores voice false in the preferences and reports OPERATOR "2008" under code 1035.
	 */
	@Test
	public void movesAndZoomsTheMapAndMutesTheVoice() throws Exception {
		Host host = start(DRIVER);
		DriverActivity main = host.main.get();
		main.findViewById(R.id.positionButton).performClick();
		assertFalse(main.fixMap);
		assertEquals("提示：您的视角锁定已经取消，再次点击定位按钮锁定...", main.informView.getText().toString());
		float km = main.mapView.getProjection().metersToEquatorPixels(1000);
		main.findViewById(R.id.bigButton).performClick();
		// The 0.01 tolerance absorbs float rounding in the projection.
		assertEquals(2 * km, main.mapView.getProjection().metersToEquatorPixels(1000), 0.01);
		main.findViewById(R.id.smallButton).performClick();
		main.findViewById(R.id.smallButton).performClick();
		assertEquals(km / 2, main.mapView.getProjection().metersToEquatorPixels(1000), 0.01);
		main.volumeButton.performClick();
		assertFalse(main.getSharedPreferences("etaxi_pref", 0).getBoolean("voice", true));
		assertTrue(host.waitFor(() -> Host.server.lastRequest(1035) != null, 5000));
		assertEquals("2008", Host.server.lastRequest(1035).get("OPERATOR"));
		host.close();
	}

	/**
	 * Items are chosen by id, not by position: 3 opens AboutActivity on a menu of five items, 6
	 * opens the wallet screen, and 4 shows a dialog titled with the prompt text.
	 */
	@Test
	public void optionsMenuOpensAboutWalletAndExit() throws Exception {
		Host host = start(DRIVER);
		DriverActivity main = host.main.get();
		Menu menu = menu(main, 3);
		assertEquals(5, menu.size());
		assertNotNull(host.open(AboutActivity.class));
		menu(main, 6);
		assertNotNull(host.open(WealthManagementActivity.class));
		menu(main, 4);
		assertNotNull(showing("提示"));
		host.close();
	}

	/**
	 * The IMSI ending in 2 gets the verification prompt, and accepting it must start
	 * PhotoActivity.
	 */
	@Test
	public void verificationPromptOpensThePhotoScreen() throws Exception {
		Host host = start("460001234567892");
		assertTrue(host.waitFor(() -> showing("是否立即认证") != null, 10000));
		click(showing("是否立即认证"), AlertDialog.BUTTON_POSITIVE);
		assertNotNull(host.open(PhotoActivity.class));
		host.close();
	}
}
