/*
 * Turns integer message codes into changes of DriverService state and into requests, UI events,
 * spoken prompts and notifications, all on the thread of the looper it was built with. Server
 * replies such as the login result, loaded lists, or an order accepted or ended set the service's
 * flags. Codes posted by timers or by delayed sends become controlManager requests. Login begins
 * once addressed, initialized, connectionOk and located hold. Code 52 then queues delayed first
 * requests and rebuilds taskTimer, and 87 rebuilds it again with server intervals. While ready
 * holds, an OrderCheckTask posts 91 to report the order location, and events that end an order
 * clear ready and cancel it.
 */
package org.talletra.ctiot.driver.service;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.Timer;

import org.talletra.ctiot.driver.model.DeviceInfo;
import org.talletra.ctiot.driver.model.Record;
import org.talletra.ctiot.driver.model.Snapshot;

/**
 * Each case reads and writes DriverService fields directly. A code with no case falls through the
 * switch and changes nothing.
 */
public final class DriverMessageHandler extends Handler {

    /**
     * The service whose flags, managers, timers and tasks every case shares. It is set once, in
     * the constructor.
     */
    final DriverService service;

    /**
     * The looper given here decides the thread on which every case below runs.
     */
    public DriverMessageHandler(DriverService service, Looper looper) {
        super(looper);
        this.service = service;
    }

    @Override
    public final void handleMessage(Message message) {
        // While running is false, every message is dropped unhandled, including delayed ones that
        // earlier cases already queued. This means stopping the service also ends the chains of
        // follow-up requests.
        if(this.service.running) {
            // The try wraps the whole switch. An exception in one case, such as a bad interval or
            // an unparsable status, is printed and does not leave handleMessage.
            try {
                String logText;
                switch(message.what) {
                    // Login succeeded: loggedIn is set, the driver config is loaded, and first
                    // requests are queued at staggered delays. Config (108) goes at 5 ms, last
                    // status (109) at 10 ms, driver state (104) at 200 ms, notices (111) at 1 s,
                    // messages (112) at 2 s, system message (114) at 6 s and settings (113) at 8
                    // s.
                    case 52:
                    	this.service.loggedIn = true;
                    	this.service.driverInfo = this.service.localManager.getConfig();

                        // Config, last status and driver state are requested only until 87, 76 and
                        // 56 set their Loaded flags. A later login after 60 therefore does not
                        // fetch them again.
                        if(!this.service.configLoaded) {
                        	this.service.handler.sendEmptyMessageDelayed(108, 5L);
                        }

                        if(!this.service.lastStatusLoaded) {
                        	this.service.handler.sendEmptyMessageDelayed(109, 10L);
                        }

                        if(!this.service.driverStateLoaded) {
                        	this.service.handler.sendEmptyMessageDelayed(104, 200L);
                        }

                    	// System message, settings and messages have no loaded flag, so they are
                    	// requested after every successful login.
                    	this.service.handler.sendEmptyMessageDelayed(114, 6000L);
                    	this.service.handler.sendEmptyMessageDelayed(113, 8000L);
                    	this.service.handler.sendEmptyMessageDelayed(112, 2000L);

                        // Notices (111) are no longer requested once 152 has set noticesLoaded.
                        if(!this.service.noticesLoaded) {
                        	this.service.handler.sendEmptyMessageDelayed(111, 1000L);
                        }

                    	// A cancelled Timer rejects new tasks, and a TimerTask can be scheduled
                    	// only once, so the timer and every task are recreated. Cancelling the old
                    	// timer also stops any orderLocationTask that was on it.
                    	this.service.taskTimer.cancel();
                    	this.service.taskTimer = new Timer();
                    	this.service.nearbyTask = new SendCode90Task(this.service);
                    	this.service.periodicCheckTask = new PeriodicCheckTask(this.service);
                    	this.service.carStatusTask = new HeartbeatTask(this.service);
                    	this.service.newAppointTask = new SendCode94Task(this.service);
                    	this.service.newThirdTask = new SendCode97Task(this.service);
                    	this.service.myThirdTask = new SendCode95Task(this.service);
                    	this.service.myAppointTask = new SendCode98Task(this.service);
                    	// First runs are spread from 1 s to 5 s so the five list requests do not
                    	// fire together. The periodic check starts at 10 s and the heartbeat at 30
                    	// s. Periods come from the service's interval fields, which 87 overwrites
                    	// with server values. A period of zero or less makes scheduleAtFixedRate
                    	// throw, and the outer catch then leaves the tasks after it unscheduled.
                    	this.service.taskTimer.scheduleAtFixedRate(this.service.nearbyTask, 5000L, this.service.nearbyInterval);
                    	this.service.taskTimer.scheduleAtFixedRate(this.service.newAppointTask, 1000L, this.service.newAppointInterval);
                    	this.service.taskTimer.scheduleAtFixedRate(this.service.newThirdTask, 2000L, this.service.newThirdInterval);
                    	this.service.taskTimer.scheduleAtFixedRate(this.service.myThirdTask, 3000L, this.service.myThirdInterval);
                    	this.service.taskTimer.scheduleAtFixedRate(this.service.myAppointTask, 4000L, this.service.myAppointInterval);
                    	this.service.taskTimer.scheduleAtFixedRate(this.service.periodicCheckTask, 10000L, this.service.periodicCheckInterval);
                    	this.service.taskTimer.scheduleAtFixedRate(this.service.carStatusTask, 30000L, this.service.carStatusInterval);

                        // An order already in progress (ready) gets location reporting restarted,
                        // because cancelling the old timer dropped its previous task.
                        if(this.service.ready) {
                        	this.service.orderLocationTask = new OrderCheckTask(this.service);
                        	this.service.taskTimer.scheduleAtFixedRate(this.service.orderLocationTask, 10L, this.service.orderLocationInterval);
                        }

                        // loginPending marks a login that the welcome screen is waiting on.
                        // Clearing it after sending event 32 reports the result once, so a later
                        // 52 sends nothing unless loginPending is set again.
                        if(this.service.loginPending) {
                        	this.service.controlManager.sendUiEvent(32);
                        	this.service.controlManager.sendActivityEvent(32, "org.talletra.citot.driver.WelcomeActivity");
                        	Log.e("DriverService", "发了！登录成功");
                        	this.service.loginPending = false;
                        }
                        break;
                    // Login failed: as in 52, the welcome screen gets event 4 only once per
                    // pending attempt. loggedIn is left unchanged.
                    case 53:
                        if(this.service.loginPending) {
                        	this.service.controlManager.sendUiEvent(4);
                        	this.service.controlManager.sendActivityEvent(4, "org.talletra.citot.driver.WelcomeActivity");
                        	Log.e("DriverService", "发了！失败");
                        	this.service.loginPending = false;
                        }
                        break;
                    // Driver state arrived: driverStateLoaded stops 52 from requesting it (104)
                    // again. Location and status reporting start inside their own try, so a
                    // failure there still lets the driving state below be set.
                    case 56:
                    	this.service.driverStateLoaded = true;
        
                        try {
                        	this.service.controlManager.startLocationReport();
                        	this.service.controlManager.startStatusReport();
                        } catch (Exception e) {
                        	e.printStackTrace();
                        }
        
                        // isStarted decides driving. False clears it and sends event 87 to both
                        // the UI and the customer list; true sets it and resumes driving.
                        if(!this.service.localManager.isStarted()) {
                        	this.service.controlManager.sendUiEvent(87);
                        	this.service.controlManager.sendCustomerListEvent(87);
                        	this.service.driving = false;
                        } else {
                        	this.service.driving = true;
                        	this.service.controlManager.resumeDriving();
                        }
        
                        // The status text is trimmed and parsed as an int for setState. Text that
                        // is not a number throws NumberFormatException, which the outer catch
                        // takes after driving has already been set.
                        if(this.service.localManager.getConfig().getStatusText() != null) {
                            String stateText = this.service.localManager.getConfig().getStatusText().trim();
                            this.service.setState(Integer.parseInt(stateText));
                        }
                        break;
                    // Passenger cancelled: ready and navigating are both left false and order
                    // location reporting is cancelled, then the prompt is spoken and, in
                    // background, a notification shown. Cases 66 and 158 follow the same pattern
                    // with their own prompts.
                    case 59:
                    	this.service.ready = false;
                    	this.service.navigating = false;
        
                        // The null check is needed because no OrderCheckTask exists until an order
                        // is accepted or restored. TimerTask.cancel stops further runs, and ready
                        // being false also makes OrderCheckTask.run skip posting 91.
                        if(this.service.orderLocationTask != null) {
                        	this.service.orderLocationTask.cancel();
                        }
        
                        if(this.service.notifyAllowed) {
                        	this.service.localManager.speakNow("乘客取消打车");
                        }
        
                        if(this.service.inBackground) {
                        	this.service.showNotification("乘客取消打车", "点击查看");
                        }
                        break;
                    // Logged out: clearing loggedIn lets a later 24 start a new login. Cases 13
                    // and 17 also read it to choose their UI events.
                    case 60:
                        this.service.loggedIn = false;
                        break;
                    // Nearby passenger list arrived. The order list is walked twice: first to
                    // count passengers for a background notification, then to find passengers not
                    // seen in the previous round.
                    case 62:
                    	this.service.nearbyLoaded = true;
                        int ignoreCount = 0;

                        // In background, passengers whose id is in the ignored list are not
                        // counted. With 5 passengers of which 2 are ignored, newCount is 3 and the
                        // notice names 3. If all 5 are ignored, no notice is shown.
                        if(this.service.inBackground && this.service.localManager.getOrderList().size() > 0) {
                            ArrayList ignoredIds = this.service.localManager.getIgnoredIds();
                            Iterator passengerIterator = this.service.localManager.getOrderList().iterator();

                            while(passengerIterator.hasNext()) {
                                DeviceInfo passenger = (DeviceInfo)passengerIterator.next();
                                ignoreCount = ignoredIds.contains(passenger.getVersion()) ? ignoreCount + 1 : ignoreCount;
                            }

                            Log.e("DriverService", "sendNotification, ignoreCount=" + ignoreCount);
                            int newCount = this.service.localManager.getOrderList().size() - ignoreCount;
                            if(newCount > 0) {
                            	this.service.showNotification("附近有" + newCount + "位打车乘客", "点击查看");
                            }
                        }

                        // A passenger is new when absent from the previous round's ids. With known
                        // ids [a, b] and current [b, c], only c is added and known becomes [b, c],
                        // so a passenger who leaves and returns is announced again. An empty list
                        // skips this block and keeps the old known ids.
                        if(this.service.localManager.getOrderList().size() > 0) {
                            ArrayList knownIds = this.service.localManager.getKnownPassengerIds();
                            ArrayList currentIds = new ArrayList<>();
                            ArrayList newPassengers = this.service.localManager.getNewPassengers();
                            // The shared list is cleared in place so that, when
                            // notifyNewNearbyCustomers is called, it holds only this round's
                            // arrivals.
                            newPassengers.clear();
                            Iterator passengerIterator = this.service.localManager.getOrderList().iterator();

                            while(passengerIterator.hasNext()) {
                                DeviceInfo passenger = (DeviceInfo)passengerIterator.next();
                                currentIds.add(passenger.getVersion());
                                // With reminder row 0 off (autoAccept), one without a destination is not announced.
                                if(!knownIds.contains(passenger.getVersion())
                                        && (this.service.autoAccept || !TextUtils.isEmpty(passenger.getTargetArea()))) {
                                    newPassengers.add(passenger);
                                }
                            }

                        	// Known ids are replaced only after the loop. That way every passenger
                        	// is compared against the previous round, not against ids added during
                        	// this one.
                        	this.service.localManager.setKnownPassengerIds(currentIds);
                            if(newPassengers.size() > 0) {
                            	this.service.notifyNewNearbyCustomers();
                            }
                        }
                        break;
                    // Order accepted: ready true lets OrderCheckTask.run post 91. navigating stays
                    // false until 81 sets it.
                    case 64:
                    	this.service.ready = true;
                    	this.service.navigating = false;
        
                        if(this.service.notifyAllowed) {
                        	this.service.localManager.speakNow("接单成功");
                        }
        
                        if(this.service.inBackground) {
                        	this.service.showNotification("接单成功", "点击查看");
                        }
        
                        // Order location reports start 10 ms after acceptance and repeat every
                        // orderLocationInterval. The nearby list is refreshed (93) 30 ms later.
                        this.service.orderLocationTask = new OrderCheckTask(this.service);
                        this.service.taskTimer.scheduleAtFixedRate(this.service.orderLocationTask, 10L, this.service.orderLocationInterval);
                        this.service.handler.sendEmptyMessageDelayed(93, 30L);
                        break;
                    // Accept failed: ready and navigating are reset, the result is spoken or
                    // notified, and the nearby list is requested again (93) after 30 ms.
                    case 65:
                    	this.service.ready = false;
                    	this.service.navigating = false;
        
                        if(this.service.notifyAllowed) {
                        	this.service.localManager.speakNow("接单失败");
                        }
        
                        if(this.service.inBackground) {
                        	this.service.showNotification("接单失败", "点击查看");
                        }
                        this.service.handler.sendEmptyMessageDelayed(93, 30L);
                        break;
                    // The driver's own cancel succeeded: the same reset and cancel of order
                    // location reporting as 59, with its own prompt.
                    case 66:
                    	this.service.ready = false;
                    	this.service.navigating = false;
        
                        if(this.service.orderLocationTask != null) {
                        	this.service.orderLocationTask.cancel();
                        }
        
                        if(this.service.notifyAllowed) {
                        	this.service.localManager.speakNow("成功取消订单");
                        }
        
                        if(this.service.inBackground) {
                        	this.service.showNotification("成功取消订单", "点击查看");
                        }
                        break;
                    // New third-order list arrived. Event 46 is sent when it has entries. Event 47
                    // is sent only when both this list and the new appointment list are empty, so
                    // with 0 third orders and 1 appointment order neither event is sent here. Case
                    // 71 mirrors this with 62 and 63.
                    case 69:
                    	this.service.newCharterListLoaded = true;
                        if(this.service.localManager.getNewThirdOrders().size() > 0) {
                        	this.service.controlManager.sendUiEvent(46);
                            if(this.service.inBackground) {
                            	this.service.showNotification("有新的预约代驾申请", "点击查看");
                            }
                        } else if(this.service.localManager.getNewAppointOrders().size() == 0) {
                        	this.service.controlManager.sendUiEvent(47);
                        }
                        break;
                    case 70:
                    	this.service.gpsAvailable = true;
                        break;
                    case 71:
                    	this.service.newTaxiListLoaded = true;
                        if(this.service.localManager.getNewAppointOrders().size() > 0) {
                        	this.service.controlManager.sendUiEvent(62);
                            if(this.service.inBackground) {
                            	this.service.showNotification("有新的预约打车申请", "点击查看");
                            }
                        } else if(this.service.localManager.getNewThirdOrders().size() == 0) {
                        	this.service.controlManager.sendUiEvent(63);
                        }
                        break;
                    // My booked taxi orders arrived. The reminder timer is replaced on every
                    // arrival, so only reminders for the current list remain. With an empty list,
                    // the fresh timer is cancelled at once.
                    case 72:
                    	this.service.taxiListLoaded = true;
        
                        if(this.service.taxiReminderTimer != null) {
                        	this.service.taxiReminderTimer.cancel();
                        }
        
                    	this.service.taxiReminderTimer = new Timer();
                        if(this.service.localManager.getMyAppointOrders().size() > 0) {
                            long reminderTime = 0L;
                            // Times are parsed in the device's default time zone. A malformed or
                            // unparsable date throws inside the per-record try, is logged, and
                            // only that record loses its reminders.
                            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                            Iterator recordIterator = this.service.localManager.getMyAppointOrders().iterator();
        
                            while(recordIterator.hasNext()) {
                                Record record = (Record)recordIterator.next();
                                if(record.getDate() == null) {
                                    Log.e("DriverService", "预约时间为空  不加入提醒列表");
                                } else {
                                    try {
                                        long orderTime = format.parse(record.getDate()).getTime();
                                        // remind ten minutes before the booked time and again at the booked time
                                        reminderTime = orderTime - 600000L;
                                        long now = System.currentTimeMillis();
        
                                        Date date;
                                        // Only future instants are scheduled, since Timer.schedule
                                        // with a past Date runs the task at once. For a booking at
                                        // 09:30:00 with now at 09:25:00, the 09:20:00 reminder is
                                        // skipped and only the 09:30:00 SendCode103Task is
                                        // scheduled.
                                        if(now < reminderTime) {
                                            date = new Date(reminderTime);
                                            this.service.taxiReminderTimer.schedule(new SendCode103Task(this.service), date);
                                        }
        
                                        if(now < orderTime) {
                                            date = new Date(orderTime);
                                            this.service.taxiReminderTimer.schedule(new SendCode103Task(this.service), date);
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        Log.e("DriverService", "添加预约打车提醒异常");
                                    }
                                }
                            }
                        } else {
                        	this.service.taxiReminderTimer.cancel();
                        }
                        break;
                    case 73:
                    	this.service.debugMode = true;
                        break;
                    // Booked-taxi actions (74 accepted, 75 cancelled, 83 failed, 801 boarding
                    // confirmed) refresh my appointment orders (98) after 300 ms. Cases 84, 85 and
                    // 86 do the same for third orders (95).
                    case 74:
                    	this.service.handler.sendEmptyMessageDelayed(98, 300L);
                        if(this.service.notifyAllowed) {
                        	this.service.localManager.speakNow("接单成功");
                        }
                        break;
                    case 75:
                    	this.service.handler.sendEmptyMessageDelayed(98, 300L);
                        if(this.service.notifyAllowed) {
                        	this.service.localManager.speakNow("成功取消订单");
                        }
                        break;
                    // Last status from before going offline arrived. "-1" does nothing. "1" or "2"
                    // restore an order in progress: ready is set, order location reporting
                    // restarts and UI event 72 is sent. "4" and "8" pass without action, and any
                    // other value is only logged.
                    case 76:
                    	this.service.lastStatusLoaded = true;
                        logText = "状态码为：" + this.service.localManager.getLastMessage().trim();
                        // The text is trimmed before every comparison, so surrounding spaces do
                        // not change which branch is taken.
                        if(!this.service.localManager.getLastMessage().trim().equals("-1")) {
                            if(this.service.localManager.getLastMessage().trim().equals("1") || this.service.localManager.getLastMessage().trim().equals("2")) {
                            	this.service.ready = true;
                            	this.service.orderLocationTask = new OrderCheckTask(this.service);
                            	this.service.taskTimer.scheduleAtFixedRate(this.service.orderLocationTask, 10L, this.service.orderLocationInterval);
                            	this.service.controlManager.sendUiEvent(72);
                            } else if(!this.service.localManager.getLastMessage().trim().equals("4") && !this.service.localManager.getLastMessage().trim().equals("8")) {
                                Log.e("DriverService", "不认识的状态");
                            }
                        }
                        break;
                    case 77:
                        Log.e("DriverService", "获取上次离线前状态失败");
                        break;
                    case 78:
                    	this.service.networkManager.reconnect();
                        break;
                    // My third orders arrived: the same reminder rebuild as 72, using
                    // SendCode105Task. An empty list cancels the new timer and leaves the switch
                    // at once.
                    case 80:
                    	this.service.charterListLoaded = true;
                        if(this.service.charterReminderTimer != null) {
                        	this.service.charterReminderTimer.cancel();
                        }
                        
                        this.service.charterReminderTimer = new Timer();
                        if(this.service.localManager.getMyThirdOrders().size() <= 0) {
                        	this.service.charterReminderTimer.cancel();
                            break;
                        }

                        SimpleDateFormat charterFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        Iterator snapshotIterator = this.service.localManager.getMyThirdOrders().iterator();
        
                        while(snapshotIterator.hasNext()) {
                            Snapshot snapshot = (Snapshot)snapshotIterator.next();
                            if(snapshot.getDate() == null) {
                                Log.e("DriverService", "预约时间为空  不加入提醒列表");
                            } else {
                                try {
                                    // Each charter gets two reminders: 600000 ms (ten minutes)
                                    // before the booked time, and at the booked time. Booked at
                                    // 14:00:00, they fall at 13:50:00 and 14:00:00. As with the
                                    // taxi bookings, only times still ahead are scheduled.
                                    long remindTime = charterFormat.parse(snapshot.getDate()).getTime() - 600000L;
                                    Date remindDate = new Date(remindTime);
                                    Date orderDate = charterFormat.parse(snapshot.getDate());
                                    if(System.currentTimeMillis() < remindTime) {
                                        this.service.charterReminderTimer.schedule(new SendCode105Task(this.service), remindDate);
                                    }
                                    if(System.currentTimeMillis() < orderDate.getTime()) {
                                        this.service.charterReminderTimer.schedule(new SendCode105Task(this.service), orderDate);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    Log.e("DriverService", "添加预约代驾提醒异常");
                                }
                            }
                        }
                        break;
                    // Confirm succeeded: navigating replaces ready, and order location reporting
                    // is cancelled for the navigation phase.
                    case 81:
                    	this.service.ready = false;
                    	this.service.navigating = true;
        
                        if(this.service.orderLocationTask != null) {
                        	this.service.orderLocationTask.cancel();
                        }
        
                        if(this.service.notifyAllowed) {
                        	this.service.localManager.speakNow("确认成功");
                        }
                        break;
                    // Confirm failed: the driver returns to the accepted state, with ready true
                    // and navigating false.
                    case 82:
                    	this.service.ready = true;
                    	this.service.navigating = false;
        
                        if(this.service.notifyAllowed) {
                        	this.service.localManager.speakNow("确认失败");
                        }
                        break;
                    case 83:
                    	this.service.handler.sendEmptyMessageDelayed(98, 300L);
                        if(this.service.notifyAllowed) {
                        	this.service.localManager.speakNow("接单失败");
                        }
                        break;
                    case 84:
                    	this.service.handler.sendEmptyMessageDelayed(95, 300L);
                        if(this.service.notifyAllowed) {
                        	this.service.localManager.speakNow("接单成功");
                        }
                        break;
                    case 85:
                    	this.service.handler.sendEmptyMessageDelayed(95, 300L);
                        if(this.service.notifyAllowed) {
                        	this.service.localManager.speakNow("接单失败");
                        }
                        break;
                    case 86:
                    	this.service.handler.sendEmptyMessageDelayed(95, 300L);
                        if(this.service.notifyAllowed) {
                        	this.service.localManager.speakNow("成功取消订单");
                        }
                        break;
                    case 87:
                    	// Config has arrived. Setting configLoaded stops 52 from requesting it again.
                    	// The periods are read before the timer is rebuilt so every task uses the
                    	// new values. periodicCheckInterval is not read here and keeps its value.
                    	this.service.configLoaded = true;
                    	this.service.nearbyInterval = this.service.localManager.getNearbyInterval();
                    	this.service.orderLocationInterval = this.service.localManager.getOrderLocationInterval();
                    	this.service.newThirdInterval = this.service.localManager.getNewThirdInterval();
                    	this.service.newAppointInterval = this.service.localManager.getNewAppointInterval();
                    	this.service.myAppointInterval = this.service.localManager.getMyAppointInterval();
                    	this.service.myThirdInterval = this.service.localManager.getMyThirdInterval();
                    	this.service.carStatusInterval = this.service.localManager.getCarStatusInterval();
                    	this.service.taskTimer.cancel();
                    	this.service.taskTimer = new Timer();
                    	this.service.nearbyTask = new SendCode90Task(this.service);
                    	this.service.newAppointTask = new SendCode94Task(this.service);
                    	this.service.newThirdTask = new SendCode97Task(this.service);
                    	this.service.myThirdTask = new SendCode95Task(this.service);
                    	this.service.myAppointTask = new SendCode98Task(this.service);
                    	this.service.carStatusTask = new HeartbeatTask(this.service);
                    	// Here carStatusTask first runs at 3 s, not the 30 s used after login. The
                    	// other tasks keep their offsets of 1 s to 5 s.
                    	this.service.taskTimer.scheduleAtFixedRate(this.service.carStatusTask, 3000L, this.service.carStatusInterval);
                    	this.service.taskTimer.scheduleAtFixedRate(this.service.nearbyTask, 5000L, this.service.nearbyInterval);
                    	this.service.taskTimer.scheduleAtFixedRate(this.service.newAppointTask, 1000L, this.service.newAppointInterval);
                    	this.service.taskTimer.scheduleAtFixedRate(this.service.newThirdTask, 2000L, this.service.newThirdInterval);
                    	this.service.taskTimer.scheduleAtFixedRate(this.service.myThirdTask, 3000L, this.service.myThirdInterval);
                    	this.service.taskTimer.scheduleAtFixedRate(this.service.myAppointTask, 4000L, this.service.myAppointInterval);
                    	// periodicCheckTask was on the cancelled timer. It is replaced and now first
                    	// runs after 100 ms instead of 10 s.
                    	this.service.periodicCheckTask.cancel();
                    	this.service.periodicCheckTask = new PeriodicCheckTask(this.service);
                    	this.service.taskTimer.scheduleAtFixedRate(this.service.periodicCheckTask, 100L, this.service.periodicCheckInterval);
                        // Cancelling the timer dropped any orderLocationTask, so order reports resume
                        // only when every one of these flags holds.
                        if(this.service.addressed && this.service.initialized && this.service.connectionOk && this.service.located && this.service.loggedIn && this.service.ready) {
                        	this.service.orderLocationTask = new OrderCheckTask(this.service);
                        	this.service.taskTimer.scheduleAtFixedRate(this.service.orderLocationTask, 10L, this.service.orderLocationInterval);
                        }
                        break;
                    case 89:
                    	this.service.driving = true;
                        break;
                    // Both 90 and 93 request nearby passengers. This handler itself queues 93
                    // after an accept or a failed accept.
                    case 90:
                    	this.service.controlManager.requestNearbyPassengers();
                        break;
                    // OrderCheckTask posts 91 while ready holds, once per orderLocationInterval.
                    case 91:
                    	this.service.controlManager.reportOrderLocation();
                        break;
                    case 93:
                    	this.service.controlManager.requestNearbyPassengers();
                        break;
                    case 94:
                    	this.service.controlManager.requestNewAppointOrders();
                        break;
                    case 95:
                    	this.service.controlManager.requestMyThirdOrders();
                        break;
                    case 96:
                    	this.service.controlManager.requestTaxiOrderState();
                        break;
                    case 97:
                    	this.service.controlManager.requestNewThirdOrders();
                        break;
                    case 98:
                    	this.service.controlManager.requestMyAppointOrders();
                        break;
                    case 99:
                    	this.service.controlManager.requestCharterOrderState();
                        break;
                    // PeriodicCheckTask queues 100, 101 and 107 at 60 s, 1 s and 70 s after each
                    // of its runs.
                    case 100:
                    	this.service.notifyNewTaxiRequests();
                        break;
                    case 101:
                    	this.service.checkOnGoingCustomers();
                        break;
                    case 102:
                    	this.service.remindPreOrderTaxi();
                        break;
                    // A booked-taxi reminder came due: 102 is queued to run remindPreOrderTaxi,
                    // event 64 goes to the UI, and in background a notification is shown. Case 105
                    // does the same for third orders through 106.
                    case 103:
                    	this.service.handler.sendEmptyMessage(102);
                    	this.service.controlManager.sendUiEvent(64);
                        if(this.service.inBackground) {
                        	this.service.showNotification("预约打车时间快到了", "您有一条快到期的预约打车接单记录 请处理...");
                        }
                        break;
                    case 104:
                    	this.service.controlManager.requestDriverState();
                        break;
                    case 105:
                    	this.service.handler.sendEmptyMessage(106);
                    	this.service.controlManager.sendUiEvent(85);
                        if(this.service.inBackground) {
                        	this.service.showNotification("预约代驾时间快到了", "您有一条快到期的预代驾车接单记录 请处理...");
                        }
                        break;
                    case 106:
                    	this.service.remindPreOrderCharter();
                        break;
                    case 107:
                    	this.service.notifyNewCharterRequests();
                        break;
                    // 108 and 109 are the config and last-status requests that 52 queues while
                    // their Loaded flags are unset.
                    case 108:
                    	this.service.controlManager.requestConfig();
                        break;
                    case 109:
                    	this.service.controlManager.requestLastStatus();
                        break;
                    // HeartbeatTask posts 110, and this case only forwards UI event 94.
                    case 110:
                    	this.service.controlManager.sendUiEvent(94);
                        break;
                    // 111 and 112 ask for page 1. Cases 156 and 157 queue them again after 10 ms.
                    case 111:
                    	this.service.controlManager.requestNotices(1);
                        break;
                    case 112:
                    	this.service.controlManager.requestMessages(1);
                        break;
                    case 113:
                    	this.service.controlManager.requestSettings();
                        break;
                    case 114:
                    	this.service.controlManager.requestSystemMessage();
                        break;
                    // 115 and 116 repeat the announcements only while their service flags are set.
                    case 115:
                        if(this.service.newCustomersPending) {
                        	this.service.notifyNewNearbyCustomers();
                        }
                        break;
                    case 116:
                        if(this.service.playNewCustomersOnGoing) {
                        	this.service.checkOnGoingCustomers();
                        }
                        break;
                    case 150:
                    	this.service.driving = false;
                        break;
                    case 151:
                        // With inBackground set, the system message goes to a notification,
                        // otherwise to the UI (95). Null content sends neither.
                        if(!this.service.inBackground) {
                            if(this.service.localManager.getSystemMessage().getPhone() != null) {
                            	this.service.controlManager.sendUiEvent(95);
                            }
                        } else if(this.service.localManager.getSystemMessage().getPhone() != null) {
                        	this.service.showOrderNotification("系统消息", this.service.localManager.getSystemMessage().getPhone().trim());
                        }
                        break;
                    case 152:
                    	// Setting noticesLoaded keeps later 52 messages from requesting notices again.
                    	this.service.noticesLoaded = true;
                        if(this.service.localManager.getNotices().size() > 0) {
                        	this.service.controlManager.sendUiEvent(108);
                        } else {
                        	this.service.controlManager.sendUiEvent(109);
                        }
                        break;
                    case 156:
                    	this.service.handler.sendEmptyMessageDelayed(111, 10L);
                        break;
                    case 157:
                    	this.service.handler.sendEmptyMessageDelayed(112, 10L);
                        break;
                    case 158:
                    	this.service.ready = false;
                    	this.service.navigating = false;
        
                        if(this.service.orderLocationTask != null) {
                        	this.service.orderLocationTask.cancel();
                        }
        
                        if(this.service.notifyAllowed) {
                        	this.service.localManager.speakNow("系统结束订单");
                        }
        
                        if(this.service.inBackground) {
                        	this.service.showNotification("系统结束订单", "点击查看");
                        }
                        break;
                    case 801:
                    	this.service.handler.sendEmptyMessageDelayed(98, 300L);
                        if(this.service.notifyAllowed) {
                        	this.service.localManager.speakNow("确认预约上车成功");
                        }
                        break;
                    // Code 11 is handed to controlManager with the Message object itself.
                    case 11:
                    	this.service.controlManager.forwardMessage(message);
                        break;
                    case 12:
                    	// networkOk and connectionOk both take the connection state here. Case 18
                    	// instead takes networkOk from isNetworkAvailable.
                    	this.service.networkOk = this.service.networkManager.isConnected();
                    	this.service.connectionOk = this.service.networkManager.isConnected();
                        logText = "isNetworkOK=" + this.service.networkOk + "; isConnectionOK=" + this.service.connectionOk + "; isAddressed=" + this.service.addressed;
                        // Until addressed is set, the server address is requested first. Login needs
                        // addressed, initialized, connectionOk and located all true.
                        if(!this.service.addressed) {
                        	this.service.mapManager.reverseGeocodeCurrent();
                        } else if(this.service.addressed && this.service.initialized && this.service.connectionOk && this.service.located) {
                        	this.service.controlManager.login();
                        }
                        break;
                    // Connection state changed: both flags are refreshed, and UI event 3 is sent
                    // only to a logged-in driver.
                    case 13:
                    	this.service.networkOk = this.service.networkManager.isConnected();
                    	this.service.connectionOk = this.service.networkManager.isConnected();
                        if(this.service.loggedIn) {
                        	this.service.controlManager.sendUiEvent(3);
                        }
                        break;
                    // Connection dropped: the flags are refreshed and a reconnect starts right
                    // away.
                    case 16:
                    	this.service.networkOk = this.service.networkManager.isConnected();
                    	this.service.connectionOk = this.service.networkManager.isConnected();
                    	this.service.networkManager.reconnect();
                        break;
                    case 17:
                    	this.service.networkOk = this.service.networkManager.isConnected();
                    	this.service.connectionOk = this.service.networkManager.isConnected();
                        if(this.service.notifyAllowed) {
                        	this.service.localManager.speakNow("网络异常 请检查网络是否已经打开");
                        }
        
                        // The UI event is skipped once loggedIn is set, but the activity event is
                        // always sent.
                        if(!this.service.loggedIn) {
                        	this.service.controlManager.sendUiEvent(2);
                        }
        
                        this.service.controlManager.sendActivityEvent(2, "org.talletra.citot.driver.WelcomeActivity");
                        Log.e("DriverService", "发了！网络异常");
                        break;
                    case 18:
                    	this.service.networkOk = this.service.networkManager.isNetworkConnected();
                    	this.service.connectionOk = this.service.networkManager.isConnected();
        
                    	this.service.controlManager.sendUiEvent(48);
                        break;
                    // Location fix: located is one of the four conditions that 12 and 24 check
                    // before login.
                    case 23:
                    	this.service.located = true;
                    	this.service.controlManager.sendUiEvent(1);
                        break;
                    case 24:
                    	this.service.addressed = true;
                        // Login starts only while loggedIn is false. After a successful login
                        // (52) a repeated 24 does not log in again, until 60 clears loggedIn.
                        if(this.service.addressed && this.service.initialized && this.service.connectionOk && this.service.located && !this.service.loggedIn) {
                        	this.service.controlManager.login();
                        	this.service.controlManager.sendActivityEvent(134, "org.talletra.citot.driver.WelcomeActivity");
                        	Log.e("DriverService", "发了！正在登录");
                        }
                        break;
                    // The last case; it only forwards UI event 5, so falling off the end of the
                    // switch has no effect.
                    case 25:
                        this.service.controlManager.sendUiEvent(5);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            super.handleMessage(message);
        }
    }
}
