package org.talletra.ctiot.driver.service;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Timer;

import org.talletra.ctiot.driver.DriverApplication;
import org.talletra.ctiot.driver.TaxiDatabaseHelper;
import org.talletra.ctiot.driver.model.Detail;
import org.talletra.ctiot.driver.model.DeviceCountComparator;
import org.talletra.ctiot.driver.model.DeviceInfo;
import org.talletra.ctiot.driver.model.DeviceOrderComparator;
import org.talletra.ctiot.driver.model.DeviceSortComparator;
import org.talletra.ctiot.driver.model.DriverInfo;
import org.talletra.ctiot.driver.model.OrderSnapshot;
import org.talletra.ctiot.driver.model.SessionInfo;
import org.talletra.ctiot.driver.model.Terminal;

/**
 * Builds each request, sends it through the connection, keeps its time-out, parses each answer
 * into LocalManager and posts the codes DriverMessageHandler handles.
 *
 * A request is <REQUEST><VER/><CMD/><IMSI/><TIMESTAMPS/>fields</REQUEST>, its elements named as
 * ResponseXmlHandler reads them. The answer carries the request's CMD and TIMESTAMPS and a RESULT:
 * 1 done, 0 refused (2: a wrong boarding code, or an invited number already invited). Times in
 * TIMES_* are seconds.
 *
 * CMD  request                 fields sent                        answer        posts
 * 1001 login                   DEVICEID BELONGAREA CHANNELNO      VER UPDATE    52 / 53
 *                              LONGITUDE LATITUDE                 DOWNLOADLINK  UI 33 (newer VER),
 *                                                                 UPDATECONTENT UI 124 (UPDATE 1, no 52)
 *                                                                 DRIVER_RANK_URL TRADE_COIN_RECORDS_URL
 *                                                                 EXCHANGE_COIN_URL DRIVER_VERIFY_UPLOAD_URL
 * 1003 config                  -                                  TIMES_*       87
 * 1005 last status             -                                  STATUS        76 / 77
 *                                                                 CUSTOMER      (order kept)
 * 1007 driver state, also the  -                                  NICK TELEPHONENO HPHM COLOR
 *      update check                                               ARRANGE PERTIME STATUS VIP TYPE
 *                                                                 COIN EXPIRATION RATIO ISBINDED
 *                                                                 LIMITEDAREA   56, UI 31 125,
 *                                                                 VER           Function 129
 *                                                                 DOWNLOADLINK  (newer VER) / 130
 *                                                                 UPDATECONTENT / 120
 * 1009 notices                 PAGEINDEX                          MESSAGELIST   152
 * 1011 system messages         PAGEINDEX                          MESSAGELIST   UI 126
 * 1013 settings                -                                  LIMITEDAREA   -
 * 1015 server broadcast        -                                  MESSAGE       151
 * 1017 nearby passengers       LONGITUDE LATITUDE                 CUSTOMERLIST  62, UI 18, list 18
 *                                                                 (kept in the list's sort mode)
 * 1019 order location report   LONGITUDE LATITUDE REQUESTID       CUSTOMER      UI 23
 * 1021 new taxi bookings       -                                  APPOINTMENTLIST  71, New 50 / 51
 * 1023 new chauffeur orders    -                                  THIRDDRIVINGLIST 69, New 40 / 41
 * 1025 my taxi bookings        -                                  APPOINTMENTLIST  72, My 52 / 53
 * 1027 my chauffeur orders     -                                  THIRDDRIVINGLIST 80, My 74 / 75
 * 1029 taxi booking state      -                                  APPOINTMENTLIST  72
 * 1031 chauffeur order state   -                                  THIRDDRIVINGLIST 80
 * 1033 location/state report   LONGITUDE LATITUDE or STATUS       (no answer)
 * 1035 action report           OPERATOR EXTRA                     (no answer)
 * 1037 wallet                  -                                  TELEPHONENO VIP TYPE COIN
 *                                                                 EXPIRATION RATIO  Wealth 114 / 115
 * 1039 taxi booking history    -                                  APPOINTMENTLIST  History 54 / 55
 * 1041 chauffeur history       -                                  THIRDDRIVINGLIST History 42 / 43
 * 1043 member rules            -                                  MEMBERLIST    ApplyMember 118 / 119
 * 1071 old customers           -                                  OLDCUSTOMERLIST  Old 37 / 39, 38 (2)
 * 2005 catch a passenger       REQUESTID                          CUSTOMER      64, UI 20 / 65, UI 21
 * 2011 driver info             NICK TELEPHONENO HPHM COLOR        -             1007, UI 26 / 27
 *                              ARRANGE PERTIME
 * 2013 opinion                 CONTENT                            -             -
 * 2015 invite a passenger      TELEPHONENO                        -             UI 121 / 122, 123 (2)
 * 2020 cancel the order        REQUESTID                          -             66, UI 28 / UI 29
 * 2028 accept chauffeur order  THIRDDRIVINGID                     -             84, New 44 / 85, New 45
 * 2034 accept taxi booking     APPOINTMENTID                      -             74, New 56 / 83, New 57
 * 2038 cancel taxi booking     APPOINTMENTID                      -             75, My 58 / My 59
 * 2042 delete booking record   APPOINTMENTID                      -             History 60 / 61
 * 2046 booking boarding code   APPOINTMENTID EXTRA                -             801, My 801 / My 802,
 *                                                                               My 803 (2)
 * 2048 cancel chauffeur order  THIRDDRIVINGID                     -             86, My 76 / My 77
 * 2050 delete chauffeur record THIRDDRIVINGID                     -             History 79 / 80
 * 2052 boarding code           REQUESTID EXTRA                    -             81, UI 82 / 82, UI 83,
 *                                                                               UI 8304 (2)
 * 2054 duty on "0" / off "1"   STATUS                             -             89 / 150, UI 29
 * 2056 vehicle busy "0" / empty "1"  STATUS                       -             UI 91 / 92
 * 2058 unrated orders page     PAGEINDEX                          PAGEINDEX     UnCommented 96 / 97,
 *                                                                 REQUESTLIST   110 (empty page)
 * 2060 rated orders page       PAGEINDEX                          PAGEINDEX     Commented 99 / 100,
 *                                                                 REQUESTLIST   111 (empty page)
 * 2062 rate the passenger      REQUESTID DRIVEREVALUATE           REQUESTID     UnCommented 102 / 103
 *                              DRIVEREVALUATECONTENT
 * 2064 appeal a rating         REQUESTID CONTENT                  -             Commented 105 / 106
 * 2066 buy beans               COIN                               COIN TRADENO MONEY  CoinRecord 127 / 128
 * 2068 buy membership          INDEX                              INDEX TRADENO ApplyMember 116 / 117
 * 2072 upload old customers    CUSTOMERNAME TELEPHONENO, each     -             Old 35 / 36
 * 4002 register the phone      TELEPHONENO                        -             UI 88 / 89
 *
 * A page answer adds its REQUESTITEMs to the list read so far, page 1 starts it anew.
 *
 * UI n goes to DriverActivity, Function n to FunctionActivity (120 also on a time-out); the order
 * commands (2005 2020 2052 4002 and 3001 3003) also reach CustomerListActivity. A pre-order
 * accepted (2028 2034) leaves the new list at once.
 *
 * The server sends on its own: 3001 passenger cancelled (59, UI 25), 3003 order ended by the
 * system (158, UI 73).
 *
 * The certification photos go by HTTP: a multipart POST (PhotoUploadTask) to
 * DRIVER_VERIFY_UPLOAD_URL, done when the reply holds "success".
 */
public final class CommandManager {
	private static final String ACTION = "org.talletra.ctiot.driver.";
	private static final long TIMEOUT = 30000L;
	private static final Comparator[] SORTS = { new DeviceOrderComparator(), new DeviceSortComparator(),
			new DeviceCountComparator() };

	final DriverService service;
	DriverMessageHandler handler;
	volatile boolean active;
	final HashMap<Long, Integer> timeouts = new HashMap<Long, Integer>();
	ConnectionManager connection;
	private Timer timer;
	private long lastStamp;

	public CommandManager(DriverService service) {
		this.service = service;
	}

	final boolean initialize() {
		handler = service.handler;
		connection = service.networkManager;
		timer = new Timer();
		active = true;
		return connection != null;
	}

	final void release() {
		stopCommands();
		timer.cancel();
	}

	final void stopCommands() {
		active = false;
	}

	final synchronized void cancelCommands() {
		timeouts.clear();
	}

	final void stopTimers() {
		timer.purge();
	}

	/** Sends CMD with the given element/value pairs; a time-out is kept when an answer is due. */
	private synchronized void send(int cmd, boolean answered, String... fields) {
		long stamp = Math.max(System.currentTimeMillis(), lastStamp + 1);
		lastStamp = stamp;
		LocalManager local = service.localManager;
		StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><REQUEST>");
		append(xml, "VER", local.getVersionCode());
		append(xml, "CMD", String.valueOf(cmd));
		append(xml, "IMSI", local.getSubscriberId());
		append(xml, "TIMESTAMPS", String.valueOf(stamp));
		for (int i = 0; i + 1 < fields.length; i += 2) {
			append(xml, fields[i], fields[i + 1]);
		}
		xml.append("</REQUEST>");
		if (answered) {
			timeouts.put(stamp, cmd);
			timer.schedule(new CommandTimeoutTask(this, stamp), TIMEOUT);
		}
		timer.schedule(new StringMessageTask(this, xml.toString()), 0L);
	}

	private static void append(StringBuilder xml, String name, String value) {
		if (value != null) {
			xml.append('<').append(name).append('>')
					.append(value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;"))
					.append("</").append(name).append('>');
		}
	}

	private String[] position(String... more) {
		Location location = service.mapManager.getLocation();
		String[] pos = location == null ? new String[0] : new String[] { "LONGITUDE",
				String.valueOf(location.getLongitude()), "LATITUDE", String.valueOf(location.getLatitude()) };
		String[] all = Arrays.copyOf(pos, pos.length + more.length);
		System.arraycopy(more, 0, all, pos.length, more.length);
		return all;
	}

	public final void sendActivityEvent(int operator, String action) {
		Intent intent = new Intent(action);
		intent.putExtra("OPERATOR", operator);
		service.sendBroadcast(intent);
	}

	public final void sendUiEvent(int operator) {
		sendActivityEvent(operator, ACTION + "DriverActivity");
	}

	final void sendFunctionEvent(int operator) {
		sendActivityEvent(operator, ACTION + "FunctionActivity");
	}

	final void sendCustomerListEvent(int operator) {
		sendActivityEvent(operator, ACTION + "CustomerListActivity");
	}

	final void sendNewEvent(int operator) {
		sendActivityEvent(operator, ACTION + "NewActivity");
	}

	final void sendMyEvent(int operator) {
		sendActivityEvent(operator, ACTION + "MyActivity");
	}

	final void sendHistoryEvent(int operator) {
		sendActivityEvent(operator, ACTION + "HistoryActivity");
	}

	final void sendUnCommentedEvent(int operator) {
		sendActivityEvent(operator, ACTION + "UnCommentedActivity");
	}

	final void sendCommentedEvent(int operator) {
		sendActivityEvent(operator, ACTION + "CommentedActivity");
	}

	final void login() {
		service.loginPending = true;
		send(1001, true, position("DEVICEID", service.localManager.getDeviceId(), "BELONGAREA",
				service.mapManager.getAreaCode(), "CHANNELNO", service.localManager.getChannelNo()));
	}

	final void requestConfig() {
		send(1003, true);
	}

	final void requestLastStatus() {
		send(1005, true);
	}

	public final void requestDriverState() {
		send(1007, true);
	}

	final void requestNotices(int page) {
		send(1009, true, "PAGEINDEX", String.valueOf(page));
	}

	final void requestMessages(int page) {
		send(1011, true, "PAGEINDEX", String.valueOf(page));
	}

	final void requestSettings() {
		send(1013, true);
	}

	final void requestSystemMessage() {
		send(1015, true);
	}

	final void requestNearbyPassengers() {
		send(1017, true, position());
	}

	final void reportOrderLocation() {
		send(1019, true, position("REQUESTID", service.localManager.getCurrentCustomer().getVersion()));
	}

	public final void requestNewAppointOrders() {
		send(1021, true);
	}

	public final void requestNewThirdOrders() {
		send(1023, true);
	}

	public final void requestMyAppointOrders() {
		send(1025, true);
	}

	public final void requestMyThirdOrders() {
		send(1027, true);
	}

	public final void requestHistoryAppointOrders() {
		send(1039, true);
	}

	public final void requestHistoryThirdOrders() {
		send(1041, true);
	}

	public final void requestThirdOrder(OrderSnapshot order) {
		send(2028, true, "THIRDDRIVINGID", order.getOrderId());
	}

	public final void requestAppointOrder(OrderSnapshot order) {
		send(2034, true, "APPOINTMENTID", order.getOrderId());
	}

	public final void cancelAppointOrder(OrderSnapshot order) {
		send(2038, true, "APPOINTMENTID", order.getOrderId());
	}

	public final void deleteAppointRecord(OrderSnapshot order) {
		send(2042, true, "APPOINTMENTID", order.getOrderId());
	}

	public final void confirmBoarding(OrderSnapshot order, int code) {
		send(2046, true, "APPOINTMENTID", order.getOrderId(), "EXTRA", String.valueOf(code));
	}

	public final void cancelThirdOrder(OrderSnapshot order) {
		send(2048, true, "THIRDDRIVINGID", order.getOrderId());
	}

	public final void deleteThirdRecord(OrderSnapshot order) {
		send(2050, true, "THIRDDRIVINGID", order.getOrderId());
	}

	final void requestTaxiOrderState() {
		send(1029, true);
	}

	final void requestCharterOrderState() {
		send(1031, true);
	}

	final void startLocationReport() {
		send(1033, false, position("STATUS", String.valueOf(service.getState())));
	}

	final void startStatusReport() {
		send(1033, false, "STATUS", String.valueOf(service.getState()));
	}

	final void resumeDriving() {
		requestNearbyPassengers();
	}

	public final void sendRequest(String action, long seconds) {
		send(1035, false, "OPERATOR", action, "EXTRA", String.valueOf(seconds));
	}

	public final void acceptOrder(DeviceInfo customer) {
		service.localManager.setCurrentCustomer(new DeviceInfo(customer));
		send(2005, true, "REQUESTID", customer.getVersion());
	}

	public final void submitDriverInfo(String nick, String phone, String carNo, String color, String arrange,
			String perTime) {
		send(2011, true, "NICK", nick, "TELEPHONENO", phone, "HPHM", carNo, "COLOR", color, "ARRANGE", arrange,
				"PERTIME", perTime);
	}

	public final void submitOpinion(String opinion) {
		send(2013, true, "CONTENT", opinion);
	}

	public final void submitPhoneNumber(String phone) {
		send(2015, true, "TELEPHONENO", phone);
	}

	public final void cancelOrder() {
		send(2020, true, "REQUESTID", service.localManager.getCurrentCustomer().getVersion());
	}

	public final void sendCheckNumber(int code) {
		send(2052, true, "REQUESTID", service.localManager.getCurrentCustomer().getVersion(), "EXTRA", String.valueOf(code));
	}

	public final void changeDutyState(String state) {
		send(2054, true, "STATUS", state);
	}

	public final void requestStatus(String state) {
		send(2056, true, "STATUS", state);
	}

	public final boolean hasPhoneIdentity() {
		return service.localManager.getSubscriberId() != null;
	}

	public final boolean register() {
		if (!hasPhoneIdentity()) {
			return false;
		}
		bindPhone(((TelephonyManager) service.getSystemService(Context.TELEPHONY_SERVICE)).getLine1Number());
		return true;
	}

	public final void requestWalletInfo() {
		send(1037, true);
	}

	public final void requestOldCustomers() {
		send(1071, true);
	}

	public final void uploadOldCustomers(List customers) {
		ArrayList<String> fields = new ArrayList<String>();
		for (Object c : customers) {
			fields.addAll(Arrays.asList("CUSTOMERNAME", ((SessionInfo) c).getName(), "TELEPHONENO", ((SessionInfo) c).getValue()));
		}
		send(2072, true, fields.toArray(new String[0]));
	}

	public final void requestUnCommentedOrders(int page) {
		send(2058, true, "PAGEINDEX", String.valueOf(page));
	}

	public final void loadCommentedPage(int page) {
		send(2060, true, "PAGEINDEX", String.valueOf(page));
	}

	public final void submitComment(Detail order) {
		send(2062, true, "REQUESTID", order.getCode(), "DRIVEREVALUATE", order.getDriverCommentStatus(),
				"DRIVEREVALUATECONTENT", order.getDriverComment());
	}

	public final void submitAppeal(Detail order) {
		send(2064, true, "REQUESTID", order.getCode(), "CONTENT", order.getStatus());
	}

	public final void requestMemberRules() {
		send(1043, true);
	}

	public final void buyCoins(int count) {
		send(2066, true, "COIN", String.valueOf(count));
	}

	public final void submitPayment(String index) {
		send(2068, true, "INDEX", index);
	}

	public final void bindPhone(String phone) {
		send(4002, true, "TELEPHONENO", phone);
	}

	/** Message 11 from the connection: one answer, or a message the server sends on its own. */
	final void forwardMessage(Message message) {
		Terminal t = service.getProtocolManager().parseMessage(message.getData().getString("content_data"));
		if (t == null || t.getCommand() == null) {
			return;
		}
		synchronized (this) {
			if (t.getTimestamps() != null) {
				timeouts.remove(Long.valueOf(t.getTimestamps().trim()));
			}
		}
		boolean ok = "1".equals(t.getResult());
		LocalManager local = service.localManager;
		switch (Integer.parseInt(t.getCommand().trim())) {
		case 1001:
			local.setRankUrl(t.getDriverRankUrl());
			local.setCoinRecordsUrl(t.getTradeCoinRecordsUrl());
			local.setExchangeCoinUrl(t.getExchangeCoinUrl());
			local.setVerifyUploadUrl(t.getDriverVerifyUploadUrl());
			boolean offer = ok && newer(local, t);
			if (offer && "1".equals(t.getUpdate())) {
				sendUiEvent(124);
				sendActivityEvent(124, "org.talletra.citot.driver.WelcomeActivity");
				break;
			}
			handler.sendEmptyMessage(ok ? 52 : 53);
			if (offer) {
				sendUiEvent(33);
			}
			break;
		case 1003:
			local.setNearbyInterval(seconds(t.getTimesStep(), local.getNearbyInterval()));
			local.setOrderLocationInterval(seconds(t.getTimesUpdate(), local.getOrderLocationInterval()));
			local.setNewAppointInterval(seconds(t.getTimesLatestAppointList(), local.getNewAppointInterval()));
			local.setNewThirdInterval(seconds(t.getTimesLatestDrivingList(), local.getNewThirdInterval()));
			local.setMyAppointInterval(seconds(t.getTimesMyAppointList(), local.getMyAppointInterval()));
			local.setMyThirdInterval(seconds(t.getTimesMyDrivingList(), local.getMyThirdInterval()));
			local.setCarStatusInterval(seconds(t.getTimesSetCarStatus(), local.getCarStatusInterval()));
			handler.sendEmptyMessage(87);
			break;
		case 1005:
			if (ok) {
				local.setLastMessage(t.getStatus() == null ? "" : t.getStatus());
				if (t.getDeviceInfo() != null) {
					local.setCurrentCustomer(new DeviceInfo(t.getDeviceInfo()));
				}
			}
			handler.sendEmptyMessage(ok ? 76 : 77);
			break;
		case 1007:
			if (ok) {
				DriverInfo info = wallet(local.getConfig(), t);
				info.setTitle(t.getNickName());
				info.setAddress(t.getHphm());
				info.setCarColor(t.getColor());
				info.setAppointDistance(t.getArrange());
				info.setStatusText(t.getStatus());
				local.setState(number(t.getStatus(), -1));
				local.setStarted("1".equals(t.getIsBinded()));
				local.setRestricted("1".equals(t.getLimitedArea()));
				handler.sendEmptyMessage(56);
				sendUiEvent(31);
				sendUiEvent(125);
			}
			sendFunctionEvent(!ok ? 120 : newer(local, t) ? 129 : 130);
			break;
		case 1037:
			if (ok) {
				wallet(local.getConfig(), t);
			}
			sendActivityEvent(ok ? 114 : 115, ACTION + "WealthManagementActivity");
			break;
		case 1043:
			if (ok) {
				replace(local.getMemberRules(), t.getLinks());
			}
			sendActivityEvent(ok ? 118 : 119, ACTION + "ApplyMemberActivity");
			break;
		case 2066:
			if (ok) {
				local.setConfirmedCount(number(t.getCoin(), 0));
				local.setOutTradeNo(t.getTradeNo());
				local.setMoneyToPay(t.getMoney());
			}
			sendActivityEvent(ok ? 127 : 128, ACTION + "CoinRecordActivity");
			break;
		case 2068:
			if (ok) {
				local.setPurchaseIndex(number(t.getIndex(), -1));
				local.setOutTradeNo(t.getTradeNo());
			}
			sendActivityEvent(ok ? 116 : 117, ACTION + "ApplyMemberActivity");
			break;
		case 1009:
			if (t.getTasks() != null) {
				local.getNotices().clear();
				local.getNotices().addAll(t.getTasks());
			}
			handler.sendEmptyMessage(152);
			break;
		case 1011:
			TaxiDatabaseHelper messages = ((DriverApplication) service.getApplication()).getDataManager();
			if (messages.addSysMessages(t.getTasks()) && messages.getUnreadCount() > 0) {
				sendUiEvent(126);
				if (service.inBackground) {
					service.showNotification("系统消息", "您有未读的系统消息");
				}
			}
			break;
		case 1071:
			if (ok) {
				replace(local.getOldCustomers(), t.getDirectors());
			}
			sendActivityEvent(ok ? 37 : "2".equals(t.getResult()) ? 38 : 39, ACTION + "OldCustomersActivity");
			break;
		case 2072:
			sendActivityEvent(ok ? 35 : 36, ACTION + "OldCustomersActivity");
			break;
		case 1013:
			local.setRestricted("1".equals(t.getLimitedArea()));
			break;
		case 1015:
			if (ok && t.getTrip() != null) {
				local.setSystemMessage(t.getTrip());
				handler.sendEmptyMessage(151);
			}
			break;
		case 1017:
			ArrayList nearby = t.getDevices() == null ? new ArrayList() : t.getDevices();
			local.getOrderList().clear();
			local.getOrderList().addAll(nearby);
			handler.sendEmptyMessage(62);
			sendUiEvent(18);
			sendCustomerListEvent(18);
			if (service.getMode() >= 0) {
				Collections.sort(local.getOrderList(), SORTS[service.getMode()]);
			}
			break;
		case 1019:
			if (ok && t.getDeviceInfo() != null) {
				local.setCurrentCustomer(new DeviceInfo(t.getDeviceInfo()));
				sendUiEvent(23);
			}
			break;
		case 1021:
			replace(local.getNewAppointOrders(), t.getFullScreens());
			handler.sendEmptyMessage(71);
			sendNewEvent(ok ? 50 : 51);
			break;
		case 1023:
			replace(local.getNewThirdOrders(), t.getTunnels());
			handler.sendEmptyMessage(69);
			sendNewEvent(ok ? 40 : 41);
			break;
		case 1025:
		case 1029:
			replace(local.getMyAppointOrders(), t.getFullScreens());
			handler.sendEmptyMessage(72);
			sendMyEvent(ok ? 52 : 53);
			break;
		case 1027:
		case 1031:
			replace(local.getMyThirdOrders(), t.getTunnels());
			handler.sendEmptyMessage(80);
			sendMyEvent(ok ? 74 : 75);
			break;
		case 1039:
			replace(local.getAppointHistory(), t.getFullScreens());
			sendHistoryEvent(ok ? 54 : 55);
			break;
		case 1041:
			replace(local.getThirdHistory(), t.getTunnels());
			sendHistoryEvent(ok ? 42 : 43);
			break;
		case 2028:
			if (ok) {
				local.removeOrder(local.getSelectedOrder());
			}
			handler.sendEmptyMessage(ok ? 84 : 85);
			sendNewEvent(ok ? 44 : 45);
			break;
		case 2034:
			if (ok) {
				local.removeOrder(local.getSelectedOrder());
			}
			handler.sendEmptyMessage(ok ? 74 : 83);
			sendNewEvent(ok ? 56 : 57);
			break;
		case 2038:
			if (ok) {
				handler.sendEmptyMessage(75);
			}
			sendMyEvent(ok ? 58 : 59);
			break;
		case 2042:
			sendHistoryEvent(ok ? 60 : 61);
			break;
		case 2046:
			if (ok) {
				handler.sendEmptyMessage(801);
			}
			sendMyEvent(ok ? 801 : "2".equals(t.getResult()) ? 803 : 802);
			break;
		case 2048:
			if (ok) {
				handler.sendEmptyMessage(86);
			}
			sendMyEvent(ok ? 76 : 77);
			break;
		case 2050:
			sendHistoryEvent(ok ? 79 : 80);
			break;
		case 2005:
			if (ok && t.getDeviceInfo() != null) {
				local.setCurrentCustomer(new DeviceInfo(t.getDeviceInfo()));
			}
			handler.sendEmptyMessage(ok ? 64 : 65);
			orderEvent(ok ? 20 : 21);
			break;
		case 2011:
			if (ok) {
				requestDriverState();
			}
			sendUiEvent(ok ? 26 : 27);
			break;
		case 2015:
			sendUiEvent(ok ? 121 : "2".equals(t.getResult()) ? 123 : 122);
			break;
		case 2020:
			if (ok) {
				handler.sendEmptyMessage(66);
			}
			orderEvent(ok ? 28 : 29);
			break;
		case 2052:
			if (!"2".equals(t.getResult())) {
				handler.sendEmptyMessage(ok ? 81 : 82);
			}
			orderEvent(ok ? 82 : "2".equals(t.getResult()) ? 8304 : 83);
			break;
		case 2054:
			if (ok) {
				handler.sendEmptyMessage("0".equals(t.getStatus()) ? 89 : 150);
			}
			sendUiEvent(29);
			break;
		case 2056:
			sendUiEvent(ok ? 91 : 92);
			break;
		case 2058:
			if (ok) {
				local.setUnCommentedOrders(page(local.getUnCommentedOrders(), t));
			}
			sendUnCommentedEvent(!ok ? 97 : t.getScenes() == null || t.getScenes().isEmpty() ? 110 : 96);
			break;
		case 2060:
			if (ok) {
				local.setCommentedOrders(page(local.getCommentedOrders(), t));
			}
			sendCommentedEvent(!ok ? 100 : t.getScenes() == null || t.getScenes().isEmpty() ? 111 : 99);
			break;
		case 2062:
			if (ok) {
				LinkedList rest = new LinkedList();
				for (Object order : local.getUnCommentedOrders()) {
					if (!t.getRequestId().equals(((Detail) order).getCode())) {
						rest.add(order);
					}
				}
				local.setUnCommentedOrders(rest);
			}
			sendUnCommentedEvent(ok ? 102 : 103);
			break;
		case 2064:
			sendCommentedEvent(ok ? 105 : 106);
			break;
		case 4002:
			if (ok) {
				local.setStarted(true);
			}
			orderEvent(ok ? 88 : 89);
			break;
		case 3001:
			handler.sendEmptyMessage(59);
			orderEvent(25);
			break;
		case 3003:
			handler.sendEmptyMessage(158);
			orderEvent(73);
			break;
		default:
			Log.e("CommandManager", "unknown command " + t.getCommand());
		}
	}

	/** Keeps the server's version, its link and notes when it is newer than this app. */
	private static boolean newer(LocalManager local, Terminal t) {
		if (t.getVersion() == null || number(t.getVersion(), 0) <= number(local.getVersionCode(), 0)) {
			return false;
		}
		local.setVersion(t.getVersion());
		local.setDownloadUrl(t.getDownloadLink());
		local.getUpdateMessages().clear();
		if (t.getUpdateContent() != null) {
			local.getUpdateMessages().addAll(Arrays.asList(t.getUpdateContent().split("\n")));
		}
		return true;
	}

	private static DriverInfo wallet(DriverInfo info, Terminal t) {
		info.setPhone(t.getPhone());
		info.setVersion(t.getVip());
		info.setLevel(t.getType());
		info.setBalance(t.getCoin());
		info.setExpiration(t.getExpiration());
		info.setGrabRatio(t.getRatio());
		return info;
	}

	private void orderEvent(int operator) {
		sendUiEvent(operator);
		sendCustomerListEvent(operator);
	}

	/** A new list, so that a screen shows the one it holds until it is told of the new one. */
	private static LinkedList page(LinkedList list, Terminal t) {
		LinkedList next = "1".equals(t.getPageIndex()) ? new LinkedList() : new LinkedList(list);
		if (t.getScenes() != null) {
			next.addAll(t.getScenes());
		}
		return next;
	}

	private static void replace(ArrayList target, ArrayList source) {
		target.clear();
		if (source != null) {
			target.addAll(source);
		}
	}

	private static int number(String value, int fallback) {
		try {
			return Integer.parseInt(value.trim());
		} catch (Exception e) {
			return fallback;
		}
	}

	private static int seconds(String value, int fallback) {
		return number(value, fallback / 1000) * 1000;
	}
}
