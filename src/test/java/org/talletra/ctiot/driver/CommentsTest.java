/*
 * Drives the order-rating screens through the whole app. Each end-to-end test builds a Host, logs
 * in and reaches the rating screen from the function menu through openTab. It then works the lists
 * by pulling, clicking rows and filling rating or appeal dialogs, and waits on the main looper for
 * the server's answers. pull, row and rate each turn a gesture or a dialog sequence into one call,
 * and assertCentre reads the map's centre back through its projection. The last two tests build a
 * single screen without a Host, to check the map and the appeal dialog on their own.
 */
package org.talletra.ctiot.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.GeoPoint;
import com.baidu.mapapi.ItemizedOverlay;
import com.baidu.mapapi.MapView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.talletra.ctiot.driver.model.Detail;

@RunWith(RobolectricTestRunner.class)
public class CommentsTest {

	/** Logs in, then opens 订单评价 from the function menu; the list shown is the given tab's. */
	private static <T> T openTab(Host host, Class<T> tab) throws Exception {
		// Login finishes asynchronously in the service, so the menu button is pressed only after
		// the service reports it; waitFor keeps running the looper for up to 30 s while it polls.
		assertTrue(host.waitFor(() -> host.service.get().isLoggedIn(), 30000));
		host.main.get().findViewById(R.id.function_btn).performClick();
		// The menu is a separate activity started by the button, and host.open builds it from the
		// intent that was recorded.
		ListView group = host.open(FunctionActivity.class).findViewById(R.id.thirdGroupList);
		// Row 0 of the third group starts CommentsActivity, as FunctionMenuTest also asserts.
		group.performItemClick(null, 0, 0);
		CommentsActivity comments = host.open(CommentsActivity.class);
		// Only the rated tab needs its button pressed; any other tab is taken as the screen opens.
		if (tab == CommentedActivity.class) {
			comments.findViewById(R.id.commentedButton).performClick();
		}
		// The tabs are hosted child activities, so the instance is fetched from the group's
		// LocalActivityManager by the id it was started under, its class name; cast throws
		// ClassCastException if that activity is not a T.
		return tab.cast(comments.getLocalActivityManager().getActivity(tab.getName()));
	}

	/** Drags the list up from its foot to its head: it scrolls to its end and is pulled. */
	private static void pull(ListView list) {
		// With list height h, the press lands at h-10 and the moves run upward in 20 px steps
		// while y stays above 10. For h = 100 the moves land at 70, 50 and 30, and the release
		// comes at 10.
		list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, list.getHeight() - 10, 0));
		for (int y = list.getHeight() - 30; y > 10; y -= 20) {
			// The moves carry event time 500 ms and the release 1000 ms, so the gesture has a
			// duration.
			list.dispatchTouchEvent(MotionEvent.obtain(0, 500, MotionEvent.ACTION_MOVE, 10, y, 0));
		}
		list.dispatchTouchEvent(MotionEvent.obtain(0, 1000, MotionEvent.ACTION_UP, 10, 10, 0));
	}

	/**
	 * Only visible rows have child views, so the adapter position is shifted by the first visible
	 * one; a row outside the view gives null.
	 */
	private static View row(ListView list, int i) {
		return list.getChildAt(i - list.getFirstVisiblePosition());
	}

	/**
	 * The edit field is chosen by the button's id, so any button other than goodButton is treated
	 * as opening the bad-rating dialog.
	 */
	private static void rate(View button, String text) {
		button.performClick();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		((EditText) dialog.findViewById(button.getId() == R.id.goodButton ? R.id.goodCommentEditText
				: R.id.badCommentEditText)).setText(text);
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
	}

	/**
	 * Two unrated orders load first and a pull brings a third. Each accepted rating removes its
	 * row, while an empty bad rating only raises a toast and leaves the count unchanged until the
	 * retry.
	 */
	@Test
	public void ratesThePassengersOfUnratedOrders() throws Exception {
		Host host = new Host("460001234567890");
		UnCommentedActivity list = openTab(host, UnCommentedActivity.class);
		assertTrue(host.waitFor(() -> list.orderAdapter.getCount() == 2, 10000));
		// Row 0's start field is read before the pull, while only the first page is loaded.
		assertEquals("起点", ((TextView) row(list.listView, 0).findViewById(R.id.fromTextView)).getText().toString());
		pull(list.listView);
		assertTrue(host.waitFor(() -> list.orderAdapter.getCount() == 3, 10000));
		rate(row(list.listView, 0).findViewById(R.id.goodButton), "乘客很准时");
		assertTrue(host.waitFor(() -> list.orderAdapter.getCount() == 2, 10000));
		assertEquals("评价成功  谢谢~~", ShadowToast.getTextOfLatestToast());
		// The title counts what remains after one rating: 3 loaded minus 1 rated gives 2.
		assertEquals("未评价订单 总数2条记录", list.titleView.getText().toString());
		rate(row(list.listView, 0).findViewById(R.id.badButton), "");
		assertTrue(host.waitFor(() -> "差评内容不能为空，请重新评价...".equals(ShadowToast.getTextOfLatestToast()), 10000));
		rate(row(list.listView, 0).findViewById(R.id.badButton), "迟到很久");
		assertTrue(host.waitFor(() -> list.orderAdapter.getCount() == 1, 10000));
		// The bad rating is sent with DRIVEREVALUATE set to 2 in the last request recorded under
		// code 2062.
		assertEquals("2", host.server().lastRequest(2062).get("DRIVEREVALUATE"));
		host.close();
	}

	@Test
	public void pagesRatedOrdersAndAppealsABadRating() throws Exception {
		Host host = new Host("460001234567890");
		CommentedActivity list = openTab(host, CommentedActivity.class);
		assertTrue(host.waitFor(() -> list.commentAdapter.getCount() == 2, 10000));
		pull(list.commentedList);
		// After the pull the count only has to grow past the first page, not reach a fixed number.
		assertTrue(host.waitFor(() -> list.commentAdapter.getCount() > 2, 10000));
		// The two images in a row open different dialogs: statusImage a plain message,
		// customerStatusImage the passenger's comment with an appeal field.
		row(list.commentedList, 0).findViewById(R.id.statusImage).performClick();
		assertEquals("乘客很守时", ((TextView) ShadowAlertDialog.getLatestAlertDialog().findViewById(android.R.id.message))
				.getText().toString());
		row(list.commentedList, 0).findViewById(R.id.customerStatusImage).performClick();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("乘客说:绕路了", ((TextView) dialog.findViewById(R.id.customerCommentTextView)).getText().toString());
		((EditText) dialog.findViewById(R.id.driverAppealEditText)).setText("按导航行驶");
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		assertTrue(host.waitFor(() -> "申述成功  谢谢~~".equals(ShadowToast.getTextOfLatestToast()), 10000));
		// After a successful appeal the list reloads back to a page of 2, and the wait also needs
		// the list's state field to be 0 again before the stored orders are read.
		assertTrue(host.waitFor(() -> list.commentAdapter.getCount() == 2 && list.commentedList.state == 0, 10000));
		// The service's local manager holds the loaded rated orders, and the first one must now
		// carry appeal status 1.
		Detail order = (Detail) host.service.get().getLocalManager().getCommentedOrders().get(0);
		assertEquals("1", order.getAppealStatus());
		host.close();
	}

	@Test
	public void showsAnOrderOnTheMapAndReturnsToItsTab() throws Exception {
		Host host = new Host("460001234567890");
		CommentedActivity list = openTab(host, CommentedActivity.class);
		assertTrue(host.waitFor(() -> list.commentAdapter.getCount() == 2, 10000));
		Detail order = (Detail) host.service.get().getLocalManager().getCommentedOrders().get(1);
		// Clicking row 1's destination text opens the map for that order.
		TextView to = row(list.commentedList, 1).findViewById(R.id.toTextView);
		assertEquals("终点", to.getText().toString());
		to.performClick();
		FromToDetailActivity map = host.open(FromToDetailActivity.class);
		MapView view = map.findViewById(R.id.fromToDetailMapView);
		// The first overlay's first item is compared with the order's start latitude within 1e-5
		// degrees, because GeoPoint stores integer microdegrees.
		assertEquals(2, view.getOverlays().size());
		GeoPoint from = ((ItemizedOverlay) view.getOverlays().get(0)).getItem(0).getPoint();
		assertEquals(Double.parseDouble(order.getLat()), from.getLatitudeE6() / 1E6, 1E-5);
		// The map opens centred on the end, and fromButton recentres it on the start.
		assertCentre(view, order.getToLat(), order.getToLon());
		map.findViewById(R.id.fromButton).performClick();
		assertCentre(view, order.getLat(), order.getLng());
		// Back starts CommentsActivity again, which must reopen on the rated tab with that tab's
		// button disabled.
		map.findViewById(R.id.backButton).performClick();
		CommentsActivity comments = host.open(CommentsActivity.class);
		assertTrue(comments.getLocalActivityManager().getCurrentActivity() instanceof CommentedActivity);
		assertFalse(comments.findViewById(R.id.commentedButton).isEnabled());
		host.close();
	}

	/**
	 * The intent gives FROMTO 2 and only start coordinates, yet the map must still draw and centre
	 * on the start. 120.3f is about 120.3000031 as a double, which is inside the 1e-5 tolerance
	 * against "120.3".
	 */
	@Test
	public void anEndWithoutItsPlaceLeavesTheMapWhole() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), FromToDetailActivity.class)
				.putExtra("FROMTO", 2).putExtra("FROMLAT", 31.5f).putExtra("FROMLON", 120.3f);
		FromToDetailActivity map = Robolectric.buildActivity(FromToDetailActivity.class, intent).setup().get();
		MapView view = map.findViewById(R.id.fromToDetailMapView);
		// Drawing into a 100×100 bitmap runs the map's draw pass, with no end point, before the
		// button is pressed.
		view.draw(new Canvas(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888)));
		map.findViewById(R.id.fromButton).performClick();
		assertCentre(view, "31.5", "120.3");
	}

	private static void assertCentre(MapView view, String lat, String lon) {
		// Maps the view's middle pixel back to coordinates. Dividing microdegrees by 1e6 gives
		// degrees, so 31500000 becomes 31.5.
		GeoPoint centre = view.getProjection().fromPixels(view.getWidth() / 2, view.getHeight() / 2);
		assertEquals(Double.parseDouble(lat), centre.getLatitudeE6() / 1E6, 1E-5);
		assertEquals(Double.parseDouble(lon), centre.getLongitudeE6() / 1E6, 1E-5);
	}

	/** Only a bad rating not yet appealed offers an appeal, and an appeal needs its text. */
	@Test
	public void appealsOnlyAnUnappealedBadRatingWithText() {
		CommentedActivity screen = Robolectric.buildActivity(CommentedActivity.class).setup().get();
		// Each case gives the passenger comment status, the appeal status and the expected
		// visibility of the positive button.
		String[][] cases = { { "1", "0", "GONE" }, { "2", "1", "GONE" }, { "2", "0", "VISIBLE" } };
		for (String[] c : cases) {
			Detail order = new Detail();
			order.setCustomerCommentStatus(c[0]);
			order.setAppealStatus(c[1]);
			// The view argument is null, so the order handed to the constructor supplies
			// everything the dialog shows.
			new CustomerCommentClickListener(screen, order).onClick(null);
			AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
			assertEquals(c[2].equals("GONE") ? View.GONE : View.VISIBLE,
					dialog.getButton(AlertDialog.BUTTON_POSITIVE).getVisibility());
			// The submitted-appeal suffix must end the comment text exactly when the appeal status
			// is 1.
			assertEquals(c[1].equals("1"),
					((TextView) dialog.findViewById(R.id.customerCommentTextView)).getText().toString().endsWith("(您已经提交了申述)"));
		}
		// The latest dialog is the 2/0 case. Clicking its button with the appeal field empty must
		// raise the empty-appeal toast once the looper has run.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("申述内容不能为空，请重试，谢谢...", ShadowToast.getTextOfLatestToast());
	}
}
