/*
 * Checks the function menu end to end. menu logs in through a Host and opens the menu from the
 * map, and row clicks an item in one of its grouped lists. The resulting started intents or
 * managed dialogs are then read back. next and message turn Robolectric's records of started
 * activities and shown dialogs into strings for the asserts. Reminder switches are checked across
 * two Hosts to show they are kept, and one update test stops the shared dispatch server to force a
 * failure.
 */
package org.talletra.ctiot.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.talletra.ctiot.driver.service.DriverService;

@RunWith(RobolectricTestRunner.class)
public class FunctionMenuTest {
	private static final String DRIVER = "460001234567890";

	/** Waits until the driver is logged in and the driver state is loaded. */
	private static DriverService login(Host host) throws Exception {
		DriverService service = host.service.get();
		// The wait covers loading of the driver state as well as login, since the switch and
		// profile checks read that state.
		assertTrue(host.waitFor(service::isDriverStateLoaded, 30000));
		return service;
	}

	/** Logs in and opens the function menu from the map. */
	private static FunctionActivity menu(Host host) throws Exception {
		login(host);
		host.main.get().findViewById(R.id.function_btn).performClick();
		return host.open(FunctionActivity.class);
	}

	/**
	 * performItemClick runs the list's item listener without a view, passing the position as both
	 * position and id.
	 */
	private static void row(Activity screen, int list, int position) {
		((ListView) screen.findViewById(list)).performItemClick(null, position, position);
	}

	private static String next(Host host) {
		// Each call takes one intent off the app's queue of started activities.
		return shadowOf(host.app).getNextStartedActivity().getComponent().getClassName();
	}

	/**
	 * Gives null while the activity has not created the dialog for this id or has stopped showing
	 * it, so waitFor can poll until the expected text appears.
	 */
	private static String message(Activity screen, int id) {
		Dialog dialog = shadowOf(screen).getDialogById(id);
		return dialog == null || !dialog.isShowing() ? null : shadowOf((AlertDialog) dialog).getMessage().toString();
	}

	@Test
	public void eachRowOpensWhatItNamesAndBackReturnsToTheMap() throws Exception {
		Host host = new Host(DRIVER);
		FunctionActivity menu = menu(host);
		row(menu, R.id.firstGroupList, 0);
		// The first two rows differ by the string resource id passed as record_type, so row 1 is
		// checked by that extra alone.
		Intent popular = shadowOf(host.app).getNextStartedActivity();
		assertEquals(RankActivity.class.getName(), popular.getComponent().getClassName());
		assertEquals(R.string.popular_event, popular.getIntExtra("record_type", 0));
		row(menu, R.id.firstGroupList, 1);
		assertEquals(R.string.order_rank_str, shadowOf(host.app).getNextStartedActivity().getIntExtra("record_type", 0));
		row(menu, R.id.firstGroupList, 2);
		assertEquals(WealthManagementActivity.class.getName(), next(host));
		row(menu, R.id.secondGroupList, 0);
		assertEquals(RemindDetail.class.getName(), next(host));
		row(menu, R.id.thirdGroupList, 0);
		assertEquals(CommentsActivity.class.getName(), next(host));
		row(menu, R.id.thirdGroupList, 1);
		assertEquals(OldCustomersActivity.class.getName(), next(host));
		row(menu, R.id.fourthGroupList, 2);
		assertEquals(NewGuideActivity.class.getName(), next(host));
		row(menu, R.id.fourthGroupList, 3);
		assertEquals(AboutActivity.class.getName(), next(host));
		// Back starts the map activity explicitly and also finishes the menu.
		menu.findViewById(R.id.backbutton).performClick();
		assertEquals(DriverActivity.class.getName(), next(host));
		assertTrue(menu.isFinishing());
		host.close();
	}

	@Test
	public void reminderSwitchesAreKeptAndAppliedAfterARestart() throws Exception {
		Host host = new Host(DRIVER);
		// Row 1 of the reminder screen turns auto-dispatch off, which must show both in the
		// service and in the voice_a preference of etaxi_pref.
		row(menu(host), R.id.secondGroupList, 0);
		RemindDetail remind = host.open(RemindDetail.class);
		row(remind, R.id.firstGroupList, 1);
		assertFalse(host.service.get().isAutoDispatch());
		assertFalse(host.app.getSharedPreferences("etaxi_pref", 0).getBoolean("voice_a", true));
		host.close();
		// The second Host runs in the same application and so shares its preferences. Its service
		// must read auto-dispatch off and the other two switches on.
		host = new Host(DRIVER);
		DriverService service = login(host);
		assertTrue(service.isAutoAccept() && !service.isAutoDispatch() && service.isPreOrderNotify());
		host.close();
	}

	@Test
	public void profileSettingsOpenTheDriverInfoFormOnTheMap() throws Exception {
		Host host = new Host(DRIVER);
		row(menu(host), R.id.secondGroupList, 1);
		assertEquals(DriverActivity.class.getName(), next(host));
		// The profile row starts the map, which then shows managed dialog 4 holding the
		// driver-info form; the wait covers that dialog appearing.
		assertTrue(host.waitFor(() -> shadowOf(host.main.get()).getDialogById(4) != null, 5000));
		EditText nick = (EditText) shadowOf(host.main.get()).getDialogById(4).findViewById(R.id.nickNameEditText);
		assertEquals("王师傅", nick.getText().toString());
		host.close();
	}

	@Test
	public void updateCheckOffersTheServersNewerVersion() throws Exception {
		Host host = new Host(DRIVER);
		FunctionActivity menu = menu(host);
		row(menu, R.id.fourthGroupList, 0);
		// Dialog 4 on the menu shows the server's release notes, and its positive button leads to
		// a DriverActivity start.
		assertTrue(host.waitFor(() -> "1. 地图更流畅\n2. 修复已知问题\n".equals(message(menu, 4)), 10000));
		((AlertDialog) shadowOf(menu).getDialogById(4)).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		assertTrue(host.waitFor(() -> shadowOf(host.app).peekNextStartedActivity() != null, 5000));
		assertEquals(DriverActivity.class.getName(), next(host));
		host.close();
	}

	@Test
	public void updateCheckSaysLatestOrFailed() throws Exception {
		// Raising the installed versionCode to 2 makes the same server answer count as up to date,
		// shown in dialog 2.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
				.getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName()).versionCode = 2;
		Host host = new Host(DRIVER);
		FunctionActivity menu = menu(host);
		row(menu, R.id.fourthGroupList, 0);
		assertTrue(host.waitFor(() -> menu.getString(R.string.already_latest_version).equals(message(menu, 2)), 10000));
		// Stopping the server and clearing the static field makes the next check fail, while
		// server() starts a new one for the next Host. The 40 s wait gives the failed request time
		// to end.
		Host.server.stop();
		Host.server = null;
		row(menu, R.id.fourthGroupList, 0);
		assertTrue(host.waitFor(() -> menu.getString(R.string.inform_check_update_failed).equals(message(menu, 3)), 40000));
		host.close();
	}

	/**
	 * Opens feedback dialog 1, submits the text and returns the toast that was raised once the
	 * looper has run.
	 */
	private static String feedback(FunctionActivity menu, String text) {
		row(menu, R.id.fourthGroupList, 1);
		AlertDialog dialog = (AlertDialog) shadowOf(menu).getDialogById(1);
		((EditText) dialog.findViewById(R.id.optionsEditText)).setText(text);
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void feedbackUnderFiveCharactersIsRefused() throws Exception {
		Host host = new Host(DRIVER);
		FunctionActivity menu = menu(host);
		// The padded text is 5 characters long, or 3 without its spaces, and is refused. The
		// 7-character text is sent.
		assertEquals("请多给点建议，字数大于五位，谢谢...", feedback(menu, " 很好用 "));
		assertEquals("您的意见已经发送成功，谢谢您的宝贵意见", feedback(menu, "接单提醒很及时"));
		// The accepted text reaches the server unchanged as CONTENT in the request recorded under
		// code 2013.
		assertTrue(host.waitFor(() -> Host.server.lastRequest(2013) != null, 10000));
		assertEquals("接单提醒很及时", Host.server.lastRequest(2013).get("CONTENT"));
		host.close();
	}

	@Test
	public void guidePagesEndWithTheStartButton() throws Exception {
		Host host = new Host(DRIVER);
		row(menu(host), R.id.fourthGroupList, 2);
		NewGuideActivity guide = host.open(NewGuideActivity.class);
		ViewPager pager = (ViewPager) guide.findViewById(R.id.viewpager);
		View start = guide.findViewById(R.id.startView);
		// The start view stays hidden until the second page, the last of two, is current.
		assertEquals(2, pager.getAdapter().getCount());
		assertEquals(View.GONE, start.getVisibility());
		pager.setCurrentItem(1);
		assertEquals(View.VISIBLE, start.getVisibility());
		start.performClick();
		assertEquals(DriverActivity.class.getName(), next(host));
		assertTrue(guide.isFinishing());
		host.close();
	}

	@Test
	public void aboutCallsTheHotlineAndGoesBack() throws Exception {
		Host host = new Host(DRIVER);
		row(menu(host), R.id.fourthGroupList, 3);
		AboutActivity about = host.open(AboutActivity.class);
		about.findViewById(R.id.callButton).performClick();
		Intent call = shadowOf(host.app).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:4001234567", call.getDataString());
		// Back from About starts the menu again and also finishes the About screen.
		about.findViewById(R.id.backbutton).performClick();
		assertEquals(FunctionActivity.class.getName(), next(host));
		assertTrue(about.isFinishing());
		host.close();
	}
}
