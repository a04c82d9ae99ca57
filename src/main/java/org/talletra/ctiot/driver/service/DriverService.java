/*
 * Android Service that builds and owns the driver app's managers and timers, posts notifications
 * and speaks order announcements. initManagers first reads version, resource and asset settings,
 * then creates one message handler, three Timers and the local, protocol, network, map and command
 * managers, sharing the handler with most of them. It must run before updateStatus, the
 * notification methods or the announcement methods, which use what it creates. Flags such as
 * notifyAllowed, autoDispatch and preOrderNotify gate the spoken reminders, which read order lists
 * from LocalManager. onDestroy stops commands, releases every manager and cancels the timers,
 * leaving the getters returning null.
 */
package org.talletra.ctiot.driver.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Properties;
import java.util.Timer;

import org.talletra.ctiot.driver.DriverActivity;
import org.talletra.ctiot.driver.R;
import org.talletra.ctiot.driver.model.DeviceInfo;
import org.talletra.ctiot.driver.model.DriverInfo;

public class DriverService extends Service {
	/**
	 * Checked first by each of the six spoken reminder and announcement methods at the end of the
	 * class; the posted notifications ignore it.
	 */
	boolean notifyAllowed = true;
	public final boolean isReady(){
		return ready;
	}

	public final void setNotifyAllowed(boolean notifyAllowed) {
		this.notifyAllowed = notifyAllowed;
	}

	private final String logTag = "DriverService";
	/**
	 * Defaults only; initManagers replaces host and port with the HOSTIP and PORT string resources
	 * before the network manager is built.
	 */
	private String host = "api.dispatch.example";
	private int port = 8500;
	private String channelNo;
	private String mapKey;
	/**
	 * initManagers appends the TTSID resource with +=, so the value becomes this prefix plus the
	 * resource, and each further call appends again.
	 */
	private String ttsId = "appid=";
	private String appVersion;
	private String author;

	/**
	 * One flag per manager, each set true before that manager's setup and cleared if setup fails
	 * or throws; initManagers marks the service initialized only when all five hold.
	 */
	boolean localReady;
	boolean protocolReady;
	boolean networkReady;
	boolean mapReady;
	boolean controlReady;
	boolean foregroundStarted;
	/**
	 * Stays -1 until setMode is called.
	 */
	int mode = -1;
	public final int getMode() {
		return mode;
	}

	/**
	 * volatile makes onDestroy's clearing of running, and changes to inBackground, visible to
	 * other threads without locking.
	 */
	volatile boolean running = true;
	volatile boolean inBackground;
	
	boolean autoNavigate = true;
	boolean lastStatusLoaded;
	boolean configLoaded;
	boolean notifyEnabled;
	boolean initialized;
	boolean networkOk;
	boolean connectionOk;
	boolean located;
	boolean addressed;
	boolean loggedIn;
	boolean remindEnabled = true;
	boolean driverStateLoaded;
	boolean loopRunning;
	boolean noticesLoaded;
	boolean ready;
	boolean navigating;
	boolean autoAccept = true;
	boolean autoDispatch = true;
	boolean preOrderNotify;
	boolean autoStart = true;
	boolean newCharterListLoaded;
	boolean newTaxiListLoaded;
	boolean gpsAvailable;
	boolean uploading;
	boolean taxiListLoaded;
	boolean debugMode;
	boolean driving;
	
	boolean loginPending;
	boolean nearbyLoaded;
	boolean charterListLoaded;
	DriverInfo driverInfo;

	boolean playNewCustomersOnGoing;
	boolean newCustomersPending;
	
	int state;

	int nearbyInterval = 30000;
	int orderLocationInterval = 10000;
	int newAppointInterval = 30000;
	int newThirdInterval = 30000;
	int myThirdInterval = 600000;
	int myAppointInterval = 600000;
	long periodicCheckInterval = 300000L;
	long carStatusInterval = 1800000L;

	/**
	 * All five managers stay null until initManagers reaches its second stage and are nulled again
	 * in onDestroy, so each getter below can return null.
	 */
	private NotificationManager notificationManager = null;
	MapManager mapManager = null;
	ConnectionManager networkManager = null;
	LocalManager localManager = null;
	private ProtocolManager protocolManager = null;
	CommandManager controlManager = null;

	public final MapManager getMapManager() {
		return mapManager;
	}

	public final ConnectionManager getNetworkManager() {
		return networkManager;
	}

	public final LocalManager getLocalManager() {
		return localManager;
	}
	
	public final ProtocolManager getProtocolManager() {
		return protocolManager;
	}
	
	public final CommandManager getControlManager() {
		return controlManager;
	}

	/**
	 * One binder is created per service instance, and onBind hands the same object to every
	 * client.
	 */
	private IBinder binder = new DriverBinder(this);

	/**
	 * Created together in initManagers and cancelled in onDestroy; taskTimer runs the car-status
	 * task scheduled by restartCarStatusTask.
	 */
	Timer taxiReminderTimer = null;
	Timer charterReminderTimer = null;
	Timer taskTimer = null;
	/**
	 * Built in initManagers on the calling thread's looper and passed to the local, protocol,
	 * network and map managers.
	 */
	DriverMessageHandler handler;

	SendCode90Task nearbyTask = null;
	OrderCheckTask orderLocationTask = null;
	PeriodicCheckTask periodicCheckTask = null;
	HeartbeatTask carStatusTask = null;
	SendCode94Task newAppointTask = null;
	SendCode97Task newThirdTask = null;
	SendCode95Task myThirdTask = null;
	SendCode98Task myAppointTask = null;

	public final void setAutoStart(boolean autoStart) {
		this.autoStart = autoStart;
	}
	
	public final boolean isLoggedIn() {
		return loggedIn;
	}
	
	public final boolean isRemindEnabled() {
		return remindEnabled;
	}

	public final boolean isAutoAccept() {
		return autoAccept;
	}

	public final boolean isAutoDispatch() {
		return autoDispatch;
	}

	public final boolean isPreOrderNotify() {
		return preOrderNotify;
	}

	public final boolean isDriving() {
		return driving;
	}

	public final void setAutoAccept(boolean autoAccept) {
		this.autoAccept = autoAccept;
	}

	public final void setAutoDispatch(boolean autoDispatch) {
		this.autoDispatch = autoDispatch;
	}

	public final boolean isDriverStateLoaded() {
		return driverStateLoaded;
	}
	
	public final void setPreOrderNotify(boolean preOrderNotify) {
		this.preOrderNotify = preOrderNotify;
	}
	
	public final void setState(int state) {
		this.state = state;
	}
	
	public final int getState() {
		return state;
	}

	/**
	 * The foreground notification is posted once per service instance; later calls only update
	 * inBackground. It uses id 2, so the id-0 notifications below never replace it.
	 */
	public final void setInBackground(boolean inBackground) {
		this.inBackground = inBackground;
		if (inBackground && !this.foregroundStarted) {
			this.foregroundStarted = true;
			Notification notif = new Notification.Builder(this).setSmallIcon(R.drawable.notificationpic).setTicker("易打车")
					.setContentTitle("点击进入易打车").setContentText("易打车司机端")
					.setContentIntent(PendingIntent.getActivity(this, 0, new Intent(this, DriverActivity.class), 0)).build();
			startForeground(2, notif);
		}
	}

	/** The vehicle state changed: the nearby list is asked for again. */
	public final void updateStatus() {
		// handler exists only after initManagers passes its configuration checks; called earlier,
		// this throws NullPointerException.
		handler.sendEmptyMessage(93);
	}

	public final void setMode(int mode) {
		this.mode = mode;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}

	/**
	 * Commands are stopped while running and loggedIn still hold their old values. Those flags
	 * are cleared only after the one-second sleep.
	 */
	@Override
	public void onDestroy() {
		// Without managers (initManagers returned early) there are no commands to stop.
		if (!autoStart && controlManager != null) {
			controlManager.stopCommands();
		}
		if (running && loggedIn){
			controlManager.cancelCommands();
			controlManager.stopTimers();
		}
		try {
			// Blocks the thread running onDestroy for one second; an interrupt only ends the wait
			// early, because the exception is swallowed.
			Thread.sleep(1000);
		} catch (Exception localException) {
		}
		this.ready = false;
		this.loggedIn = false;
		this.running = false;

		// Teardown runs the command, network, local, protocol and then map manager, each nulled
		// after release so later getter calls see null.
		if (this.controlManager != null) {
			this.controlManager.release();
			this.controlManager = null;
		}
		if (this.networkManager != null) {
			this.networkManager.disconnect();
			this.networkManager = null;
		}
		if (this.localManager != null) {
			this.localManager.releaseSynthesizer();
			this.localManager = null;
		}
		if (this.protocolManager != null) {
			this.protocolManager = null;
		}
		if (this.mapManager != null) {
			this.mapManager.destroyMap();
			this.mapManager = null;
		}		
		// Nulling taskTimer makes a later restartCarStatusTask skip scheduling, rather than
		// scheduling on a cancelled Timer, which throws IllegalStateException.
		if (this.taskTimer != null) {
			this.taskTimer.cancel();
			this.taskTimer = null;
		}
		if (this.taxiReminderTimer != null) {
			this.taxiReminderTimer.cancel();
			this.taxiReminderTimer = null;
		}
		if (this.charterReminderTimer != null) {
			this.charterReminderTimer.cancel();
			this.charterReminderTimer = null;
		}
		super.onDestroy();
	}

	@Override
	public boolean onUnbind(Intent intent) {
		return super.onUnbind(intent);
	}

	/**
	 * A cancelled TimerTask cannot be scheduled again, so a new HeartbeatTask is made each time.
	 * The old one is cancelled first so runs do not stack. The first run and each repeat are
	 * carStatusInterval apart (30 min). Nothing is scheduled if initManagers has not created
	 * taskTimer.
	 */
	public final synchronized void restartCarStatusTask() {
		if (this.carStatusTask != null) {
			this.carStatusTask.cancel();
		}
		if (taskTimer != null) {
			this.carStatusTask = new HeartbeatTask(this);
			this.taskTimer.scheduleAtFixedRate(this.carStatusTask, carStatusInterval, carStatusInterval);
		}
	}	

	/**
	 * Needs notificationManager from initManagers. Id 0 is shared with showOrderNotification, so
	 * each call replaces whichever of the two was shown last; tapping opens DriverActivity and,
	 * with FLAG_AUTO_CANCEL, removes the notice.
	 */
	public final void showNotification(String label, String msg) {
		long when = System.currentTimeMillis();
		Context context = getApplicationContext();
		Intent notificationIntent = new Intent(this, DriverActivity.class);
		PendingIntent contentIntent = PendingIntent.getActivity(this, 0, notificationIntent, 0);
		Notification notification = new Notification.Builder(context).setSmallIcon(R.drawable.notificationpicnew).setTicker(label)
				.setWhen(when).setContentTitle(label).setContentText(msg).setContentIntent(contentIntent).build();
		// Plain assignment replaces any flags and defaults the builder set, rather than adding to
		// them.
		notification.flags = Notification.FLAG_SHOW_LIGHTS | Notification.FLAG_AUTO_CANCEL;
		notification.defaults = Notification.DEFAULT_SOUND | Notification.DEFAULT_LIGHTS;  
		this.notificationManager.notify(0, notification);
	}
	
	/**
	 * Uses the same id 0 and styling as showNotification, so it replaces that notice instead of
	 * adding a second one.
	 */
	public final void showOrderNotification(String label, String msg) {
		long when = System.currentTimeMillis();
		Context context = getApplicationContext();
		Intent intent = new Intent(this, DriverActivity.class);
		// The "OPS" extra set to 1 differs from showNotification; request code 1 keeps the
		// system from handing back showNotification's PendingIntent, which lacks the extra.
		intent.putExtra("OPS", 1);
		PendingIntent contentIntent = PendingIntent.getActivity(this, 1, intent, 0);
		Notification notification = new Notification.Builder(context).setSmallIcon(R.drawable.notificationpicnew).setTicker(label)
				.setWhen(when).setContentTitle(label).setContentText(msg).setContentIntent(contentIntent).build();
		notification.flags = Notification.FLAG_SHOW_LIGHTS | Notification.FLAG_AUTO_CANCEL;
		notification.defaults = Notification.DEFAULT_SOUND | Notification.DEFAULT_LIGHTS;  
		this.notificationManager.notify(0, notification);
	}
	
	/**
	 * Lists at most 5 orders whose version is not in the ignored list, numbered from 1.
	 * Returns null when there are no orders, and "" when every order has already been sent. Count
	 * is divided by 1000 and read out as kilometres, so "2500" becomes 2.5. A non-numeric count or
	 * rank throws NumberFormatException.
	 */
	private String buildPassengerSummary() {
		String orderAlertBuffer = "";
		
		ArrayList<DeviceInfo> orders = localManager.getOrderList();
		ArrayList<String> ignoredIds = localManager.getIgnoredIds();
		
		if (orders == null || orders.size() == 0) return null;
		
		int orderNum = 0;
		for (DeviceInfo deviceInfo : (ArrayList<DeviceInfo>) localManager.getOrderList()) {
			// orderNum counts only listed orders, so ignored ones do not use up the five slots.
			// Example: 8 orders with the first 2 ignored lists orders 3 to 7, then the loop breaks
			// at order 8.
			if (orderNum < 5) {
				if (!ignoredIds.contains(deviceInfo.getVersion())) {
					orderNum++;
					String address = deviceInfo.getAddress() != null ? deviceInfo.getAddress() : "";
					// Float concatenation keeps a decimal, so a count of "3000" is spoken as 3.0.
					float distance = deviceInfo.getCount() != null ? Float.parseFloat(deviceInfo.getCount()) / 1000 : 0;
					String destination = deviceInfo.getTargetArea() != null ? deviceInfo.getTargetArea() : "";
					int rank = deviceInfo.getRank() != null ? Integer.parseInt(deviceInfo.getRank()) : 0;
					
					orderAlertBuffer += "乘客" + orderNum + "、  " + address + "附近有一位打车乘客";
					orderAlertBuffer += TextUtils.isEmpty(destination) ? "" : "，目的地是" + destination;
					orderAlertBuffer += "，距离您" + distance + "公里";
					// A rank of 0, or no rank, adds no rank clause.
					orderAlertBuffer += rank > 0 ? "，使用打车豆" + rank + "个。" : "";
				}
			} else {
				break;
			}
		}
		return orderAlertBuffer;
	}
	
	/**
	 * Runs in three stages. A configuration failure, or an author other than the expected one,
	 * returns before the handler, timers or managers exist. Each manager is then built in its own
	 * try block so one failure does not stop the rest, and its ready flag records the outcome; the
	 * final check needs all five.
	 */
	public final void initManagers() {
		try {
			appVersion = String.valueOf(getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_CONFIGURATIONS).versionCode);
			ttsId += getResources().getString(R.string.TTSID);
			mapKey = getResources().getString(R.string.MAPKEY);
			
			host = getResources().getString(R.string.HOSTIP);
			// A PORT resource that is not an integer throws NumberFormatException, which the catch
			// below turns into an early return.
			port = Integer.parseInt(getResources().getString(R.string.PORT));
			
			Properties properties = new Properties();
			InputStream inputStream = getAssets().open("driver.properties");
			properties.load(inputStream);
			inputStream.close();
			// Properties.getProperty returns null for a missing key, so trim throws here and the
			// method returns through the catch.
			author = properties.getProperty("Autohor").trim();
			channelNo = properties.getProperty("CHANNELNO").trim();
			
			String info = "作者=" + author + " 版本=" + appVersion + " 渠道号=" + channelNo + " 主机=" + host + " 端口=" + port + " TTSID=" + ttsId + " 地图码=" + mapKey;
			
			// On a mismatch, a broadcast with OPERATOR 34 goes to the DriverActivity action and
			// setup stops.
			if (!author.equals("acmesoft")) {
				Intent intent = new Intent();
				intent.setAction("org.talletra.ctiot.driver.DriverActivity");
				Bundle bundle = new Bundle();
				bundle.putInt("OPERATOR", 34);
				intent.putExtras(bundle);
				sendBroadcast(intent);
				return;
			}
		} catch (Exception e) {
			Log.e(logTag, "读取配置文件异常");
			e.printStackTrace();
			return;
		}

		handler = new DriverMessageHandler(this, Looper.myLooper());
		taskTimer = new Timer();
		taxiReminderTimer = new Timer();
		charterReminderTimer = new Timer();

		// Must be set before showNotification or showOrderNotification is used.
		notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

		try {
			// The flag goes true before the call so that both a false result from initLocalManager
			// and a thrown exception can clear it.
			localManager = new LocalManager(this, handler, ttsId, appVersion, channelNo);
			this.localReady = true;
			if (!localManager.initLocalManager()) {
				 Log.e(logTag, "初始化LocalManager失败");
				this.localReady = false;
			}
		} catch (Exception e) {
			Log.e(logTag, "初始化LocalManager异常");
			e.printStackTrace();
			this.localReady = false;
		}
		try {
			protocolManager = new ProtocolManager(handler);
			this.protocolReady = true;
			if (!protocolManager.initParser()) {
				Log.e(logTag, "初始化ProtocolManager失败");
				this.protocolReady = false;
			}
		} catch (Exception e) {
			Log.e(logTag, "初始化protocolManager异常");
			e.printStackTrace();
			this.protocolReady = false;
		}
		try {
			// There is no init result here: networkReady stays true unless the constructor or
			// connect() throws.
			networkManager = new ConnectionManager(this, host, port, handler);
			this.networkReady = true;
			networkManager.connect();
		} catch (Exception e) {
			Log.e(logTag, "初始化networkManager异常");
			e.printStackTrace();
			this.networkReady = false;
		}

		try {
			mapManager = new MapManager(this, handler, mapKey);
			this.mapReady = true;
			if (!mapManager.initMap()) {
				Log.e(logTag, "初始化MapManager失败");
				this.mapReady = false;
			}
		} catch (Exception e) {
			Log.e(logTag, "初始化MapManager异常");
			e.printStackTrace();
			this.mapReady = false;
		}

		try {
			controlManager = new CommandManager(this);
			this.controlReady = true;
			if (!controlManager.initialize()) {
				Log.e(logTag, "初始化ControlManager失败");
				this.controlReady = false;
			}
		} catch (Exception e) {
			Log.e(logTag, "初始化controlManager异常");
			e.printStackTrace();
			this.controlReady = false;
		}

		// When any manager failed, the ones that succeeded stay assigned and no event 131 is sent.
		if (this.localReady && this.protocolReady && this.networkReady && this.mapReady && this.controlReady) {
			controlManager.sendActivityEvent(131, "org.talletra.citot.driver.WelcomeActivity");
			Log.e(logTag, "发了！正在确定位置");
			this.initialized = true;
		} else {
			this.initialized = false;
		}
	}	

	final void remindPreOrderCharter() {
		// Charter reminders, here and in notifyNewCharterRequests, are gated by preOrderNotify,
		// while the taxi ones use autoDispatch.
		if (preOrderNotify && notifyAllowed && this.localManager.getMyThirdOrders().size() > 0) {
			this.localManager.speakNow("请注意 您有一条预约时间快到的代驾订单  请处理");
		}		
	}

	final void remindPreOrderTaxi() {
		if (autoDispatch && notifyAllowed && this.localManager.getMyAppointOrders().size() > 0) {
			this.localManager.speakNow("请注意 您有一条预约时间快到的打车订单  请处理");
		}
	}
	
	/**
	 * While navigating, the announcement is put off by setting playNewCustomersOnGoing. Otherwise,
	 * orders whose version is in the ignored list count as old. Example: 7 orders with 3
	 * already sent gives 4 new, and all 4 are listed. With 9 unsent, the spoken count is 9 but
	 * only 5 are listed.
	 */
	final void checkOnGoingCustomers() {
		// Returns at once when notifications are off or the order list is empty.
		if (this.notifyAllowed) {
			if (this.localManager.getOrderList().size() == 0) return;
		} else {
			return;
		}
		
		String fulllog = "localManager.getPlayNewCustomersOnGoing()=" + localManager.isNavigating();
		if (localManager.isNavigating()) {
			playNewCustomersOnGoing = true;
		} else {
			playNewCustomersOnGoing = false;
			ArrayList<String> ignoredIds = this.localManager.getIgnoredIds();
			int oldListSize = 0;
            // Counts orders whose version is already in the ignored list; the rest are new.
            for (DeviceInfo deviceInfo : (ArrayList<DeviceInfo>) localManager.getOrderList()) {
            	if (ignoredIds.contains(deviceInfo.getVersion())) {
            		 oldListSize++;
            	}
			}
            int newListSize = this.localManager.getOrderList().size() - oldListSize;
            
    		String orderAlertBuffer = buildPassengerSummary();
    		
    		// Speaks only when at least one order is new and the summary has text.
    		if (newListSize > 0 && !TextUtils.isEmpty(orderAlertBuffer)) {
                String msg = "现在有" + newListSize + "位打车乘客。" + orderAlertBuffer;

    			this.localManager.speakText(msg, false);
    		}
		}
	}

	final void notifyNewCharterRequests() {
		if (preOrderNotify && notifyAllowed && this.localManager.getNewThirdOrders().size() > 0) {
			this.localManager.speakNow("有" + this.localManager.getNewThirdOrders().size() + "条新预约代驾申请 请接单");
		}
	}

	final void notifyNewTaxiRequests() {
		if (autoDispatch && notifyAllowed && this.localManager.getNewAppointOrders().size() > 0) {
			this.localManager.speakNow("有" + this.localManager.getNewAppointOrders().size() + "条新预约打车申请 请接单");
		}
	}

	/**
	 * While speech is in progress, only newCustomersPending is set. Otherwise every new passenger
	 * entry is read out, with no limit of 5 as in buildPassengerSummary.
	 */
	final void notifyNewNearbyCustomers() {
		if (this.notifyAllowed){
			if (this.localManager.isSpeaking()) {
				this.newCustomersPending = true;
			} else {
				this.newCustomersPending = false;
				String orderAlertBuffer = "";
				int count = 0;
	            // Uses the same clause layout as buildPassengerSummary, but does not skip ignored
	            // ids.
	            for (DeviceInfo deviceInfo : (ArrayList<DeviceInfo>) localManager.getNewPassengers()) {
					count++;
					String address = deviceInfo.getAddress() != null ? deviceInfo.getAddress() : "";
					float distance = deviceInfo.getCount() != null ? Float.parseFloat(deviceInfo.getCount()) / 1000 : 0;
					String destination = deviceInfo.getTargetArea() != null ? deviceInfo.getTargetArea() : "";
					int rank = deviceInfo.getRank() != null ? Integer.parseInt(deviceInfo.getRank()) : 0;
					
					orderAlertBuffer += "乘客" + count + "、  " + address + "附近有一位打车乘客";
					orderAlertBuffer += TextUtils.isEmpty(destination) ? "" : "，目的地是" + destination;
					orderAlertBuffer += "，距离您" + distance + "公里";
					orderAlertBuffer += rank > 0 ? "，使用打车豆" + rank + "个。" : "";
				}
				// The spoken count is the list size, so an empty list still speaks a count of 0
				// with no entries.
				String msg = "有" + this.localManager.getNewPassengers().size() + "位新的打车乘客。" + orderAlertBuffer;
				this.localManager.speakText(msg, true);
			}
		}
	}
}
