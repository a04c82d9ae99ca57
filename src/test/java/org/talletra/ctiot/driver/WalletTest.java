/*
 * Runs the driver's wallet features end to end against the stub dispatch server, which records
 * each request by command number: balances, record pages, buying beans, membership, payment
 * checks, ranking pages and certification. Each test first logs in through Host with a chosen IMSI
 * and then opens screens as the driver would. Purchases first hit the partner/seller check, so the
 * tests reach the payment step by calling it directly. The SecurePayer stub then answers with
 * failure 6001 unless answerNextPaid() was called. The helpers poll with Host.waitFor for up to 30
 * s, because the app's work arrives asynchronously.
 */
package org.talletra.ctiot.driver;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.securepay.SecurePayer;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.talletra.ctiot.driver.util.PayPluginChecker;
import org.talletra.ctiot.driver.util.PayResult;

@RunWith(RobolectricTestRunner.class)
public class WalletTest {
	/**
	 * Set by login() and closed after each test by close(); every test reaches login, either
	 * directly or through wallet().
	 */
	private Host host;

	@After
	public void close() {
		host.close();
	}

	/** Starts the app and waits until the driver's state is loaded after login. */
	private void login(String imsi) throws Exception {
		host = new Host(imsi);
		assertTrue(host.waitFor(() -> host.service.get().isDriverStateLoaded(), 30000));
	}

	/** Opens the wallet from the main screen's menu. */
	private WealthManagementActivity wallet(String imsi) throws Exception {
		login(imsi);
		// Clicks the options-menu item with id 6, the wallet entry.
		shadowOf(host.main.get()).clickMenuItem(6);
		return host.open(WealthManagementActivity.class);
	}

	private static void click(ListView list, int item) {
		// performItemClick needs a row view, so one is built from the adapter; the position also
		// serves as the row id.
		list.performItemClick(list.getAdapter().getView(item, null, list), item, item);
	}

	private CoinRecordActivity records(WealthManagementActivity wallet, int item) {
		// Rows 0 and 1 open the two coin-record pages, and row 2 opens the exchange page, matching
		// the links checked in recordPagesLoadTheirLinks.
		click(wallet.recordListView, item);
		return host.open(CoinRecordActivity.class);
	}

	private boolean shown(Activity activity, int dialog) throws InterruptedException {
		// A dialog counts only once it exists under that id and is actually showing.
		return host.waitFor(() -> shadowOf(activity).getDialogById(dialog) != null
				&& shadowOf(activity).getDialogById(dialog).isShowing(), 30000);
	}

	private boolean alerted(String text) throws InterruptedException {
		// String.valueOf turns a missing message into the text "null", so the check polls on
		// instead of throwing.
		return host.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()).contains(text), 30000);
	}

	private static void ok(AlertDialog dialog) {
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling the main looper runs the work that the click posted before the caller asserts.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void walletShowsTheServersValues() throws Exception {
		WealthManagementActivity wallet = wallet("460001234567890");
		// Waits for command 1037 carrying this IMSI, which is the wallet's request for its data.
		assertTrue(host.waitFor(() -> Host.server.lastRequest(1037) != null
				&& "460001234567890".equals(Host.server.lastRequest(1037).get("IMSI")), 30000));
		assertEquals("手机号: 13800000001", wallet.phoneView.getText().toString());
		assertEquals("打车豆剩余: 100", wallet.coinLeftView.getText().toString());
		assertEquals("会员: 已开通(2027年12月31日)", wallet.memberView.getText().toString());
		assertEquals("会员续费", wallet.applyMemberButton.getText().toString());
		// The stub server's data for this driver yields three record rows.
		assertEquals(3, wallet.recordListView.getCount());
	}

	@Test
	public void recordPagesLoadTheirLinks() throws Exception {
		WealthManagementActivity wallet = wallet("460001234567890");
		String[] links = { "/coins?imsi=460001234567890&type=0", "/coins?imsi=460001234567890&type=1",
				"/exchange?imsi=460001234567890" };
		for (int i = 0; i < links.length; i++) {
			CoinRecordActivity records = records(wallet, i);
			assertTrue(shadowOf(records.recordView).getLastLoadedUrl().endsWith(links[i]));
		}
	}

	@Test
	public void buyingBeansStopsAtThePartnerCheckAndBehindItEndsUnpaid() throws Exception {
		CoinRecordActivity records = records(wallet("460001234567890"), 0);
		records.findViewById(R.id.buyButton).performClick();
		// The buy button stops at the missing partner/seller id, so the count dialog never opens
		// and coinCountInput stays null.
		assertEquals("lack partner or seller id!!!", ShadowToast.getTextOfLatestToast());
		assertNull(records.coinCountInput);
		// Opens dialog 1 directly to get past that check. For example, 0 and 10000 fall outside
		// 1~9999 and give the range toast, while 10 gives none and goes on to the server.
		for (String count : new String[] { "0", "10000", "10" }) {
			// Clears the previous round's toast so a missing toast can be told apart from an old
			// one.
			ShadowToast.reset();
			records.showDialog(1);
			records.coinCountInput.setText(count);
			ok(ShadowAlertDialog.getLatestAlertDialog());
			assertEquals(count.equals("10") ? null : "一次可以购买的打车豆数量为1~9999", ShadowToast.getTextOfLatestToast());
		}
		// The server's price alert must state that 10 beans cost 1.00 yuan.
		assertTrue(alerted("购买10个打车豆需支付1.00元"));
		assertEquals("10", Host.server.lastRequest(2066).get("COIN"));
		// Confirming the price hands the order to SecurePayer, which by default answers with
		// failure code 6001.
		ok(ShadowAlertDialog.getLatestAlertDialog());
		assertTrue(alerted("支付失败。交易状态码:6001"));
		String order = SecurePayer.orders.get(SecurePayer.orders.size() - 1);
		// The order sent to the payer must carry the activity's outTradeNo and the fee of 1.00.
		assertTrue(order.contains("out_trade_no=\"" + records.outTradeNo + "\"") && order.contains("total_fee=\"1.00\""));
	}

	@Test
	public void membershipStopsAtThePartnerCheckAndBehindItOnlyAPaidResultOpensTheResult() throws Exception {
		wallet("460001234567891").applyMemberButton.performClick();
		ApplyMemberActivity apply = host.open(ApplyMemberActivity.class);
		// The membership options load asynchronously, and the fourth option, "12个月会员", is the last
		// one shown; the fifth stays GONE.
		assertTrue(host.waitFor(() -> apply.radioButtons.get(3).getVisibility() == View.VISIBLE, 30000));
		assertEquals("12个月会员", apply.radioButtons.get(3).getText().toString());
		assertEquals(View.GONE, apply.radioButtons.get(4).getVisibility());
		apply.radioButtons.get(1).performClick();
		// Choosing option 1 shows a price of 80 yuan.
		assertEquals("支付金额: 80元", apply.paymentText.getText().toString());
		apply.findViewById(R.id.buyButton).performClick();
		assertEquals("lack partner or seller id!!!", ShadowToast.getTextOfLatestToast());
		// The partner check stops the flow before any 2068 request reaches the server.
		assertNull(Host.server.lastRequest(2068));
		apply.payInfo = "2";
		// Sets payInfo by hand and submits directly, skipping the partner check; the server must
		// receive INDEX "2".
		host.service.get().getControlManager().submitPayment(apply.payInfo);
		assertTrue(alerted("支付失败。交易状态码:6001"));
		assertEquals("2", Host.server.lastRequest(2068).get("INDEX"));
		// A failed payment leaves the apply screen open.
		assertFalse(apply.isFinishing());
		// Only after the stub's next answer is a paid one does the apply screen finish and the
		// result screen show an expiry date.
		SecurePayer.answerNextPaid();
		host.service.get().getControlManager().submitPayment(apply.payInfo);
		assertTrue(host.waitFor(apply::isFinishing, 30000));
		ApplyResultActivity result = host.open(ApplyResultActivity.class);
		assertTrue(host.waitFor(() -> result.expirationText.getText().toString().startsWith("有效期至: "), 30000));
	}

	@Test
	public void payingNeedsThePaymentAppAndNoSignatureVerifiesWithoutTheServiceKey() throws Exception {
		CoinRecordActivity records = records(wallet("460001234567890"), 0);
		// With the payment app's package removed, the buy button opens no count dialog.
		shadowOf(host.app.getPackageManager()).removePackage(PayPluginChecker.PAY_PACKAGE);
		records.findViewById(R.id.buyButton).performClick();
		assertNull(records.coinCountInput);
		// A result with no sign fields gives 0, and one carrying an RSA sign gives 1, because that
		// sign can't be verified without the service key.
		assertEquals(0, new PayResult("resultStatus={9000};memo={};result={}").checkSign());
		assertEquals(1, new PayResult("resultStatus={9000};memo={};result={partner=\"p\"&success=\"true\""
				+ "&sign_type=\"RSA\"&sign=\"c2lnbg==\"}").checkSign());
	}

	@Test
	public void rankingTabsLoadTheirPagesAndAnUncertifiedDriverIsPrompted() throws Exception {
		// This IMSI belongs to a driver who is not certified, which the ranking screen reacts to.
		login("460001234567893");
		assertTrue(host.waitFor(() -> host.service.get().isReady(), 30000));
		host.main.get().findViewById(R.id.function_btn).performClick();
		ListView menu = (ListView) host.open(FunctionActivity.class).findViewById(R.id.firstGroupList);
		// The ranking URLs end with the map manager's current area code.
		String area = "areacode=" + host.service.get().getMapManager().getAreaCode();
		click(menu, 0);
		RankActivity events = host.open(RankActivity.class);
		// Row 0 opens the events page with type=1.
		assertTrue(shadowOf(events.webView).getLastLoadedUrl().endsWith("/default.aspx?" + area + "&type=1"));
		click(menu, 1);
		RankActivity rank = host.open(RankActivity.class);
		// Dialog 1 is the prompt that the uncertified driver gets on the ranking screen.
		assertTrue(shown(rank, 1));
		String page = "/rank?imsi=460001234567893&type=";
		// The tabs map to types out of numeric order: the left tab gives 0, the middle tab 2 and
		// the right tab 1.
		assertTrue(shadowOf(rank.webView).getLastLoadedUrl().endsWith(page + "0&" + area));
		rank.middleTabButton.performClick();
		assertTrue(shadowOf(rank.webView).getLastLoadedUrl().endsWith(page + "2&" + area));
		rank.rightTabButton.performClick();
		assertTrue(shadowOf(rank.webView).getLastLoadedUrl().endsWith(page + "1&" + area));
	}

	@Test
	public void certificationRefusesBadInputAndUploadsBothPhotos() throws Exception {
		login("460001234567892");
		// Dialog 12 on the main screen invites this driver to certify, and confirming it opens
		// PhotoActivity.
		assertTrue(shown(host.main.get(), 12));
		ok((AlertDialog) shadowOf(host.main.get()).getDialogById(12));
		PhotoActivity photo = host.open(PhotoActivity.class);
		byte[][] shots = { "证件一".getBytes(StandardCharsets.UTF_8), "证件二".getBytes(StandardCharsets.UTF_8) };
		int[] buttons = { R.id.photoButton1, R.id.photoButton2 };
		for (int i = 0; i < shots.length; i++) {
			photo.findViewById(buttons[i]).performClick();
			ShadowActivity.IntentForResult camera = shadowOf(photo).getNextStartedActivityForResult();
			// Writes each shot to the "output" Uri of the camera intent, as a real camera would,
			// before returning RESULT_OK.
			Files.write(Paths.get(((Uri) camera.intent.getParcelableExtra("output")).getPath()), shots[i]);
			shadowOf(photo).receiveResult(camera.intent, Activity.RESULT_OK, null);
		}
		// An empty name gives dialog 5, a short phone number gives dialog 2, and valid input gives
		// dialog 3.
		String[][] inputs = { { "", "13800000003" }, { "赵师傅", "1380000" }, { "赵师傅", "13800000003" } };
		int[] dialogs = { 5, 2, 3 };
		for (int i = 0; i < inputs.length; i++) {
			photo.nameInput.setText(inputs[i][0]);
			photo.phoneInput.setText(inputs[i][1]);
			photo.findViewById(R.id.submitButton).performClick();
			assertTrue(shown(photo, dialogs[i]));
		}
		// The stub server keeps the multipart upload by IMSI: both pictures plus the NAME field.
		Map<String, byte[]> upload = Host.server.upload("460001234567892");
		assertArrayEquals(shots[0], upload.get("picfile1"));
		assertArrayEquals(shots[1], upload.get("picfile2"));
		assertEquals("赵师傅", new String(upload.get("NAME"), StandardCharsets.UTF_8));
		assertTrue(host.waitFor(() -> Host.server.lastRequest(4002) != null
				&& "13800000003".equals(Host.server.lastRequest(4002).get("TELEPHONENO")), 30000));
		// After the upload and command 4002, the local manager's state must be 0.
		assertEquals(0, host.service.get().getLocalManager().getState());
	}
}
