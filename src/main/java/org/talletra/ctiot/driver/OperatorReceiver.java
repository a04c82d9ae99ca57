/*
 * Turns broadcasts that carry an int "OPERATOR" extra into changes on the DriverActivity it holds:
 * map overlays, the shared banner (informView), dialogs, toasts, button images and state kept in
 * the taxi service's local manager. All work happens in onReceive, and only once the activity's
 * isSetup flag is true. An exception in any branch is logged and swallowed, so a bad broadcast
 * ends its own handling without leaving onReceive. Most branches repeat a few steps. They show a
 * notice in the banner and post message 30 to mainHandler after 10 s, or close dialog 6, or remove
 * an old overlay before adding its replacement. Order-related codes rebuild orderCustomerMarker
 * and distanceLine together, so the line is drawn from the current driver point to the current
 * customer point.
 */
package org.talletra.ctiot.driver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import org.talletra.ctiot.driver.model.DeviceInfo;
import org.talletra.ctiot.driver.model.DriverInfo;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Holds one DriverActivity and reacts to each broadcast by reading and writing that activity's
 * package-visible fields and views directly. Field names on DriverActivity and the branches of
 * this switch must change together.
 */
final class OperatorReceiver extends BroadcastReceiver {
    /**
     * Package-visible constructor; it passes only the activity on to the private constructor,
     * which sets the field.
     */
    OperatorReceiver(DriverActivity driverActivity, byte b) {
        this(driverActivity);
    }

    private OperatorReceiver(DriverActivity driverActivity) {
        // Keeps the reference for every later onReceive call; the field is final, so it is never
        // replaced.
        this.activity = driverActivity;
    }

    /**
     * Dispatches on the OPERATOR extra. Each case ends in break, so one broadcast performs exactly
     * one reaction; codes with no case fall to default and change nothing.
     */
    @Override
    public final void onReceive(Context context, Intent intent) {
        // Broadcasts that arrive before the activity is set up are dropped, not queued; most
        // branches below use taxiService, mapView and the panel views without null checks.
        if(this.activity.isSetup) {
            try {
                // getInt returns 0 when the key is absent, and 0 lands in default. An Intent with
                // no extras makes getExtras() return null; the resulting NullPointerException is
                // caught by the outer handler.
                switch(intent.getExtras().getInt("OPERATOR")) {
                    case 1:
                        // Centres the map on the driver's point when there is no driver overlay
                        // yet or when fixMap is set; otherwise the map stays where the user left
                        // it.
                        if(activity.driverOverlay == null || (activity.fixMap))
                            activity.mapView.getController().animateTo(activity.taxiService.getMapManager().getPoint());
                        // The old driver overlay is removed before the new one is added, so the
                        // map never holds two driver markers.
                        if(activity.driverOverlay != null) {
                            activity.mapView.getOverlays().remove(activity.driverOverlay);
                        }
                        // A fresh OrientationOverlay is built on each update rather than moving
                        // the old one; the other branches read driverOverlay.getPoint() as the
                        // driver's position.
                        activity.driverOverlay = new OrientationOverlay(activity, activity.taxiService.getMapManager().getPoint());
                        activity.mapView.getOverlays().add(activity.driverOverlay);
                        // The distance line starts at the old driver point, so it is removed here
                        // and rebuilt below only when the service is ready.
                        if(activity.distanceLine != null && activity.mapView.getOverlays().contains(activity.distanceLine)) {
                            activity.mapView.getOverlays().remove(activity.distanceLine);
                        }
                        // When the service reports ready, the line is redrawn from the new driver
                        // point to orderCustomerMarker. This branch expects orderCustomerMarker to
                        // be set, because its point is read without a null check.
                        if(activity.taxiService.isReady()) {
                            activity.distanceLine = new DistanceLineOverlay(activity, activity.mapView, activity.driverOverlay.getPoint(), activity.orderCustomerMarker.getPoint());
                            activity.mapView.getOverlays().add(activity.distanceLine);
                        }
                        // invalidate makes the map redraw with the changed overlay list.
                        activity.mapView.invalidate();
                        break;
                    case 48:
                        // Connection-lost notice, shown in the shared banner.
                        activity.informView.setText("网络状况不好，服务器连接丢失，请稍后操作!");
                        activity.informView.setVisibility(View.VISIBLE);
                        activity.informView.invalidate();
                        // Every timed banner uses this pair. Removing any pending message 30 first
                        // leaves only one queued, so the 10000 ms delay restarts from the newest
                        // notice, not an earlier one.
                        activity.mainHandler.removeMessages(30);
                        activity.mainHandler.sendEmptyMessageDelayed(30, 10000);
                        break;
                    case 2:
                        // Dialog 2 is shown at most once: only the first code 2 that finds
                        // taxiService present and its network manager disconnected shows it and
                        // sets dialogShown. Any later code 2, or one that arrives while connected,
                        // removes dialog 2 and shows the network notice in the banner with the
                        // usual timer.
                        if(!activity.dialogShown
                                && (activity.taxiService != null)
                                && (!activity.taxiService.getNetworkManager().isConnected())) {
                            activity.showDialog(2);
                            activity.dialogShown = true;
                        } else {
                            activity.removeDialog(2);
                            activity.informView.setText("网络异常，请确保网络已经打开...");
                            activity.informView.setVisibility(View.VISIBLE);
                            activity.informView.invalidate();
                            activity.mainHandler.removeMessages(30);
                            activity.mainHandler.sendEmptyMessageDelayed(30, 10000);
                        }
                        break;
                    case 49:
                        // Connection-restored notice with the standard 10-second timer.
                        activity.informView.setText("服务器链接成功,恭喜~~");
                        activity.informView.setVisibility(View.VISIBLE);
                        activity.informView.invalidate();
                        activity.mainHandler.removeMessages(30);
                        activity.mainHandler.sendEmptyMessageDelayed(30, 10000);
                        break;
                    case 4:
                        // Login-failure notice. No message 30 is scheduled, so this banner stays
                        // until another branch changes or hides it.
                        activity.informView.setText("~~登录易打车系统失败，请检查您的终端是否已经授权(授权申请请致电：4001234567)，谢谢~~");
                        activity.informView.setVisibility(View.VISIBLE);
                        break;
                    case 5:
                        // Only shows dialog 3; the dialog's content comes from the activity.
                        activity.showDialog(3);
                        break;
                    case 32:
                        activity.informView.setText("~~成功登录易打车系统~~");
                        activity.informView.setVisibility(View.VISIBLE);
                        activity.mainHandler.removeMessages(30);
                        activity.mainHandler.sendEmptyMessageDelayed(30, 10000);
                        // After the login-success notice, the activity reloads its voice setting.
                        activity.loadVoiceSetting();
                        break;
                    case 18: {
                        // Orders are split into VIP orders and the rest; each group is drawn by
                        // its own overlay with its own icon.
                        ArrayList customerList = new ArrayList();
                        ArrayList vipCustomerList = new ArrayList();
                        // The ignored-ID list is edited in place through its iterator and then
                        // written back. Afterwards it holds only IDs that still match some order.
                        ArrayList ignoreArrayList = activity.taxiService.getLocalManager().
                                getIgnoredIds();
                        Iterator it = ignoreArrayList.iterator();
                        ArrayList customers = activity.taxiService.getLocalManager().
                                getOrderList();
                        Iterator customerIterator;
                        // With no orders at all, every ignored ID is obsolete, so the whole list
                        // is emptied.
                        if(customers.size() == 0) {
                            ignoreArrayList.clear();
                        } else {
                            // Drops ignored IDs that match no order's getVersion() value. Example:
                            // ignored [a, b] and orders with versions [b, c] leave ignored as [b].
                            while(it.hasNext()) {
                                String ignoredId = (String)it.next();
                                customerIterator = customers.iterator();
                                boolean found = false;
                                // The inner scan does not stop at the first match; found only
                                // records that at least one order matched.
                                while(customerIterator.hasNext()) {
                                    DeviceInfo candidate = (DeviceInfo)customerIterator.next();
                                    String candidateId = candidate.getVersion();
                                    if(ignoredId.equals(candidateId)) {
                                        found = true;
                                    }
                                }
                                if(found == false) {
                                    String dbgMsg = "Remove obsolete ignore item, id=" + ignoredId;
                                    // Removing through the iterator keeps the outer loop valid;
                                    // removing from the ArrayList directly would make the next
                                    // it.next() throw ConcurrentModificationException.
                                    it.remove();
                                }
                            }
                        }
                        // Stores the pruned list back through the local manager before the
                        // counting pass reads it.
                        activity.taxiService.getLocalManager().setIgnoredIds(ignoreArrayList);
                        // Fetches the order list again and walks it once to sort orders into the
                        // two lists and count ignored ones.
                        customerIterator = activity.taxiService.getLocalManager().getOrderList().iterator();
                        int ignoreCount = 0;
                        while(customerIterator.hasNext()) {
                            DeviceInfo customer = (DeviceInfo)customerIterator.next();
                            // A flag of "1", after trimming, marks a VIP order. VIP entries are
                            // added as the same objects; other orders are added as DeviceInfo
                            // copies.
                            if((customer.getFlag() != null) &&
                                    (customer.getFlag().trim().equals("1"))) {
                                vipCustomerList.add(customer);
                            } else {
                                customerList.add(new DeviceInfo(customer));
                            }
                            String ignoreId = customer.getVersion();
                            String dbgMsg = "DriverActivity::onReceive():"
                                    +"ON_GET_CUSTOMERLIST_SUCCESS, customer.getID()="+ignoreId;
                            // Counts orders whose ID is in the pruned ignore list. They still go
                            // into the lists and overlays, but they are left out of the number
                            // shown to the driver.
                            if(ignoreArrayList.contains(ignoreId)) {
                                ignoreCount ++;
                                dbgMsg = "contains ignore id, ignoreCount="+ignoreCount;
                            }
                        }
                        // Example: 4 regular orders, 2 VIP orders and 1 ignored ID give 4 + 2 - 1
                        // = 5 in the banner.
                        int availableCusNum = customerList.size() + vipCustomerList.size()
                                - ignoreCount;
                        // When the count is zero or less, the banner is left as it was.
                        if(availableCusNum > 0) {
                            activity.informView.setText("附近有"+
                                    availableCusNum
                                    +"位打车用户，您可以点击地图上的用户接单，谢谢!");
                            activity.informView.setVisibility(View.VISIBLE);
                            activity.mainHandler.removeMessages(30);
                            activity.mainHandler.sendEmptyMessageDelayed(30, 10000);
                        }
                        // The list button shows its highlighted image only while at least one
                        // order is not ignored.
                        if(availableCusNum > 0) {
                            activity.listButton.setBackgroundResource(R.drawable.
                                    listbuttonnewpic);
                        } else {
                            activity.listButton.setBackgroundResource(R.drawable.
                                    listbuttonpic);
                        }
                        // Old customer overlays are taken off the map before new ones are built,
                        // so repeated list updates do not stack overlays.
                        if(activity.customerOverlay != null && activity.mapView.
                                getOverlays().contains(activity.customerOverlay)) {
                            activity.mapView.getOverlays().remove(activity.customerOverlay);
                        }
                        if(activity.vipCustomerOverlay != null && activity.mapView.
                                getOverlays().contains(activity.vipCustomerOverlay)) {
                            activity.mapView.getOverlays().remove(activity.
                                    vipCustomerOverlay);
                        }
                        // A new overlay is created even for an empty list, but it is added to the
                        // map only when it holds at least one order. The field can therefore refer
                        // to an overlay that is not on the map.
                        activity.customerOverlay = new CustomerOverlay(activity,
                                activity.blueMan0, customerList);
                        if(activity.customerOverlay != null && activity.customerOverlay.
                                size() > 0) {
                            activity.mapView.getOverlays().add(activity.
                                    customerOverlay);
                        }
                        // VIP orders use the redMan icon in a separate overlay, handled the same
                        // way.
                        activity.vipCustomerOverlay = new CustomerOverlay(activity,
                                activity.redMan, vipCustomerList);
                        if(activity.vipCustomerOverlay != null && activity.
                                vipCustomerOverlay.size() > 0) {
                            activity.mapView.getOverlays().add(activity.
                                    vipCustomerOverlay);
                        }
                        // One redraw after both overlays have been replaced.
                        activity.mapView.invalidate();
                        break;
                    }
                    case 113: {
                        // Recounts available orders without pruning the ignore list or rebuilding
                        // overlays; only the banner and the list button change.
                        ArrayList customers = activity.taxiService.getLocalManager().getOrderList();
                        ArrayList ignoreList = activity.taxiService.getLocalManager().getIgnoredIds();
                        Iterator iterator = customers.iterator();
                        int ignoreCnt = 0;
                        while(iterator.hasNext()) {
                            if(ignoreList.contains(((DeviceInfo)iterator.next()).getVersion())) {
                                ignoreCnt ++;
                            }
                        }
                        String dbgMsg = "ON_NOREMINDER_AFTER_IGNORE: ignoreCnt=" + ignoreCnt
                                + "; ctList.size()=" + customers.size();
                        // Example: 3 orders, all 3 ignored, give 0, so the button is reset and the
                        // banner hidden.
                        int availableCusNum = customers.size() - ignoreCnt;
                        if(availableCusNum <= 0) {
                            activity.listButton.setBackgroundResource(R.drawable.
                                    listbuttonpic);
                            // GONE hides the banner and frees its layout space. No timer is
                            // needed, so the branch breaks out early.
                            activity.informView.setVisibility(View.GONE);
                            break;
                        }
                        activity.informView.setText("附近有"+
                                availableCusNum
                                +"位打车用户，您可以点击地图上的用户接单，谢谢!");
                        activity.informView.setVisibility(View.VISIBLE);
                        activity.mainHandler.removeMessages(30);
                        activity.mainHandler.sendEmptyMessageDelayed(30, 10000);
                        break;
                    }
                    case 73: // 系统结束订单
                        // The system ended the order: this hides the answered panel, clears the
                        // order's marker and distance line, and returns the driver to vacant.
                        // Cases 25 and 28 repeat these steps with their own banner text.
                        activity.answeredPanel.setVisibility(View.GONE);
                        activity.informView.setText("系统结束订单!");
                        activity.informView.setVisibility(View.VISIBLE);
                        activity.mainHandler.removeMessages(30);
                        activity.mainHandler.sendEmptyMessageDelayed(30, 10000);
                        // The marker and line are removed only if they are actually on the map, so
                        // a repeated end message does nothing extra.
                        if(activity.orderCustomerMarker != null && activity.mapView.
                                getOverlays().contains(activity.orderCustomerMarker)) {
                            activity.mapView.getOverlays().remove(activity.orderCustomerMarker);
                        }
                        if(activity.distanceLine != null && activity.mapView.
                                getOverlays().contains(activity.distanceLine)) {
                            activity.mapView.getOverlays().remove(activity.distanceLine);
                        }
                        activity.mapView.invalidate();
                        // The current customer is replaced with a new empty DeviceInfo rather than
                        // null.
                        activity.taxiService.getLocalManager().setCurrentCustomer(new DeviceInfo());
                        // Setting isVacant true and enabling the status button undo what case 20
                        // sets on accepting an order. lastMessage goes back to "0", the value case
                        // 20 replaces with "1".
                        activity.isVacant = true;
                        activity.statusButton.setEnabled(true);
                        activity.taxiService.getLocalManager().setLastMessage("0");
                        break;
                    case 21:
                        // Dialog 6 is closed first. Most result codes for a pending request
                        // (accept, cancel, boarding, status, registration) start by removing it.
                        activity.removeDialog(6);
                        // 接单失败
                        activity.informView.setText("提示：接单失败，可能乘客已经取消打车，或者被别的司机接走。。。");
                        activity.informView.setVisibility(View.VISIBLE);
                        activity.mainHandler.removeMessages(30);
                        activity.mainHandler.sendEmptyMessageDelayed(30, 10000);
                        break;
                    case 20: {
                        // Accepted order: the check-number screen is started, and this activity
                        // then fills its own panel and map for the new customer.
                        activity.removeDialog(6);

                        // 接单成功，开始查号
                        Intent myintent = new Intent(activity,
                                CheckNumberActivity.class);
                        activity
                                .startActivity(myintent);
                        // The new screen slides in with the out_from_left animation while this one
                        // holds.
                        activity.overridePendingTransition(
                                R.anim.out_from_left,
                                R.anim.hold);
                        // The slider button becomes visible now; its click listener is set to the
                        // activity near the end of this branch.
                        activity.sliderRightButton.setVisibility(View.VISIBLE);

                        // customer1 is the customer the local manager holds as current; every
                        // field shown below is read from it.
                        DeviceInfo customer1 = activity.taxiService.getLocalManager().
                                getCurrentCustomer();
                        try {
                            String str = activity.taxiService.getLocalManager().
                                    getCurrentCustomer().getCount();
                            if(str != null && (!str.equals("null"))) {
                                Integer.parseInt(str);
                            }
                        } catch(Exception e) {
                            e.printStackTrace();
                        }
                        // The previous order marker, if any, is taken off the map before the new
                        // customer's marker is added.
                        if(activity.orderCustomerMarker != null && activity.mapView.
                                getOverlays().contains(activity.orderCustomerMarker)) {
                            activity.mapView.getOverlays().remove(activity.orderCustomerMarker);
                        }
                        // VIP customers get the vipGreenMan icon and others the greenMan icon;
                        // cases 23 and 72 make the same choice.
                        if(customer1.getFlag() != null && customer1.getFlag().trim().
                                equals("1")) {
                            activity.orderCustomerMarker = new CustomerMarkerOverlay(activity,
                                    activity.vipGreenMan, customer1);
                        } else {
                            activity.orderCustomerMarker = new CustomerMarkerOverlay(activity,
                                    activity.greenMan, customer1);
                        }
                        activity.mapView.getOverlays().add(activity.orderCustomerMarker);
                        if(activity.distanceLine != null && activity.mapView.getOverlays().
                                contains(activity.distanceLine)) {
                            activity.mapView.getOverlays().remove(activity.distanceLine);
                        }
                        // The line is drawn only when both ends have a point. If the driver has no
                        // position yet, no line is shown until a later code-1 update rebuilds it.
                        if(activity.driverOverlay != null && activity.
                                driverOverlay.getPoint() != null &&
                                activity.orderCustomerMarker != null && activity.
                                orderCustomerMarker.getPoint() != null) {
                            activity.distanceLine = new DistanceLineOverlay(activity,
                                    activity.mapView, activity.driverOverlay.
                                    getPoint(),
                                    activity.orderCustomerMarker.getPoint());
                            if(activity.distanceLine != null) {
                                activity.mapView.getOverlays().add(activity.distanceLine);
                            }
                        }
                        // 将其他用户的标示删除
                        try {
                            // The accepted customer is removed by IMSI from both customer
                            // overlays, because the VIP flag decided which one it was in. The try
                            // block keeps a failure here from skipping the panel setup below.
                            if(activity.orderCustomerMarker != null && activity.orderCustomerMarker.
                                    getPoint() != null && activity.customerOverlay !=
                                    null && activity.customerOverlay.
                                    size() > 0) {
                                activity.customerOverlay.removeCustomer(activity.orderCustomerMarker.
                                        getCustomerInfo().getImsi());
                            }
                            if(activity.orderCustomerMarker != null && activity.orderCustomerMarker.
                                    getPoint() != null &&
                                    activity.vipCustomerOverlay !=
                                    null && activity.vipCustomerOverlay.
                                    size() > 0) {
                                activity.vipCustomerOverlay.removeCustomer(activity.orderCustomerMarker.
                                        getCustomerInfo().getImsi());
                            }
                        } catch(Exception e) {
                            e.printStackTrace();
                        }
                        // Fills the answered panel. A missing name or address shows "无", and a
                        // missing model shows "0".
                        activity.answeredPanel.setVisibility(View.VISIBLE);
                        activity.customerNameView.setText(customer1.getName() != null ?
                                customer1.getName() :
                                "无");
                        activity.lengthView.setText(customer1.getAddress() != null ?
                                customer1.getAddress() : "无");
                        activity.creditText.setText(customer1.getModel() != null ?
                                customer1.getModel() : "0");
                        // getCount() holds a distance in metres, shown in kilometres with two
                        // decimals: "2500" becomes 2500 / 1000 = 2.50 followed by the kilometre
                        // unit. Null or "0" shows "无".
                        if(customer1.getCount() == null || (customer1.getCount().trim().equals("0"))) {
                            activity.distanceView.setText("无");
                        } else {
                            try {
                                float dis = Float.parseFloat(customer1.getCount().trim()) /
                                        1000.0f;
                                // Values such as "0.0" pass the string check but parse to zero, so
                                // they also show "无". An unparsable value is caught silently and
                                // leaves the previous text.
                                if(dis == 0) {
                                    activity.distanceView.setText("无");
                                } else {
                                    activity.distanceView.
                                            setText(String.format(
                                                    "%.2f",
                                                    dis) +
                                            "公里");
                                }
                            } catch(Exception e) {
                            }
                        }
                        // The model value is parsed as an integer. If it is missing or not a
                        // number, model stays 0.
                        int model = 0;
                        try {
                            model = Integer.parseInt(customer1.getModel().trim());
                        } catch(Exception e) {
                        }
                        // Picks one of five rank images: below 0 gives rank1, 0 to 199 rank2, 200
                        // to 999 rank3, 1000 to 4999 rank4, and 5000 or more rank5. Example: 150
                        // gives rank2pic and 1200 gives rank4pic.
                        if(model < 0) {
                            activity.creditImage.setBackgroundResource(
                                    R.drawable.rank1pic);
                        } else if(model < 200) {
                            activity.creditImage.setBackgroundResource(
                                    R.drawable.rank2pic);
                        } else if(model < 1000) {
                            activity.creditImage.setBackgroundResource(
                                    R.drawable.rank3pic);
                        } else if(model < 5000) {
                            activity.creditImage.setBackgroundResource(
                                    R.drawable.rank4pic);
                        } else {
                            activity.creditImage.setBackgroundResource(
                                    R.drawable.rank5pic);
                        }
                        // The call button appears only for numbers longer than six characters. Its
                        // listener gets the trimmed number and the literal "2003"; otherwise the
                        // button is hidden so an older customer's number cannot be dialled.
                        if(customer1.getPhoneNumber() != null &&
                                customer1.getPhoneNumber().length() > 6) {
                            activity.callCustomerButton.setVisibility(View.VISIBLE);
                            activity.callCustomerButton.setOnClickListener(new CallClickListener(
                                    activity,
                                    customer1.getPhoneNumber().trim(),
                                    "2003"));
                        } else {
                            activity.callCustomerButton.setVisibility(View.GONE);
                        }
                        // 设置确认上车按钮
                        activity.sliderRightButton.setOnClickListener(activity);

                        // The panel and the map are redrawn once, after all their content has
                        // changed.
                        activity.answeredPanel.invalidate();

                        activity.mapView.invalidate();

                        // 重置空车状态
                        activity.isVacant = false;
                        // While an order is held the status button is disabled; cases 73, 25, 28
                        // and 82 enable it again. lastMessage "1" is stored through the local
                        // manager.
                        activity.statusButton.setEnabled(false);
                        activity.taxiService.getLocalManager().setLastMessage("1");
                        break;
                    }
                    case 23: {
                        // 更新乘客位置
                        if(activity.orderCustomerMarker != null && activity.mapView.
                                getOverlays().contains(activity.orderCustomerMarker)) {
                            // Moves the accepted customer's marker: the old marker is removed, a
                            // new one is built from the current customer, and the distance line is
                            // rebuilt against it. The panel text is not touched.
                            activity.mapView.getOverlays().remove(activity.orderCustomerMarker);
                        }
                        DeviceInfo customer2 = activity.taxiService.getLocalManager().
                                getCurrentCustomer();
                        if(customer2.getFlag() != null && customer2.getFlag().trim().
                                equals("1")) {
                            activity.orderCustomerMarker = new CustomerMarkerOverlay(activity,
                                    activity.vipGreenMan, customer2);
                        } else {
                            activity.orderCustomerMarker = new CustomerMarkerOverlay(activity,
                                    activity.greenMan, customer2);
                        }
                        activity.mapView.getOverlays().add(activity.orderCustomerMarker);
                        if(activity.distanceLine != null && activity.mapView.getOverlays().
                                contains(activity.distanceLine)) {
                            activity.mapView.getOverlays().remove(activity.distanceLine);
                        }
                        if(activity.driverOverlay != null && activity.
                                driverOverlay.getPoint() != null &&
                                activity.orderCustomerMarker != null && activity.
                                orderCustomerMarker.getPoint() != null) {
                            activity.distanceLine = new DistanceLineOverlay(activity,
                                    activity.mapView, activity.driverOverlay.
                                    getPoint(),
                                    activity.orderCustomerMarker.getPoint());
                            if(activity.distanceLine != null) {
                                activity.mapView.getOverlays().add(activity.distanceLine);
                            }
                        }
                        // One redraw covers both the moved marker and the new line.
                        activity.mapView.invalidate();
                        break;
                    }
                    case 24:
                        // Clears the order list and takes both customer overlays off the map. The
                        // fields are set to null, so case 20's null checks skip removeCustomer on
                        // them.
                        activity.taxiService.getLocalManager().
                                getOrderList().clear();
                        if(activity.customerOverlay != null && activity.mapView.
                                getOverlays().
                                contains(activity.customerOverlay)) {
                            activity.mapView.getOverlays().remove(activity.
                                    customerOverlay);
                            activity.mapView.invalidate();
                            activity.customerOverlay = null;
                        }
                        if(activity.vipCustomerOverlay != null &&
                                activity.mapView.getOverlays().contains(
                                        activity.
                                                vipCustomerOverlay)) {
                            activity.mapView.getOverlays().remove(activity.
                                    vipCustomerOverlay);
                            activity.mapView.invalidate();
                            activity.vipCustomerOverlay = null;
                        }
                        // With no orders left, the list button returns to its plain image.
                        activity.listButton.setBackgroundResource(R.drawable.
                                listbuttonpic);
                        break;
                    case 25: // 乘客取消打车，空车状态
                        // The customer cancelled: same reset as case 73, and the slider button is
                        // also hidden.
                        activity.answeredPanel.setVisibility(View.GONE);
                        activity.sliderRightButton.setVisibility(View.GONE);
                        activity.informView.setText("乘客取消打车!");
                        activity.informView.setVisibility(View.VISIBLE);
                        activity.mainHandler.removeMessages(30);
                        activity.mainHandler.sendEmptyMessageDelayed(30, 10000);
                        if(activity.orderCustomerMarker != null && activity.mapView.
                                getOverlays().contains(activity.orderCustomerMarker)) {
                            activity.mapView.getOverlays().remove(activity.orderCustomerMarker);
                        }
                        if(activity.distanceLine != null && activity.mapView.
                                getOverlays().contains(activity.distanceLine)) {
                            activity.mapView.getOverlays().remove(activity.distanceLine);
                        }
                        activity.mapView.invalidate();
                        activity.taxiService.getLocalManager().
                                setCurrentCustomer(new DeviceInfo());
                        activity.isVacant = true;
                        activity.statusButton.setEnabled(true);
                        activity.taxiService.getLocalManager().setLastMessage("0");
                        break;
                    case 28: // 取消订单成功，空车状态
                        // The driver's own cancellation succeeded: dialog 6 is closed, then the
                        // same reset as case 73 follows.
                        activity.removeDialog(6);
                        activity.answeredPanel.setVisibility(View.GONE);
                        activity.informView.setText("成功取消顾客打车订单!");
                        activity.informView.setVisibility(View.VISIBLE);
                        activity.mainHandler.removeMessages(30);
                        activity.mainHandler.sendEmptyMessageDelayed(30, 10000);
                        if(activity.orderCustomerMarker != null && activity.mapView.
                                getOverlays().contains(activity.orderCustomerMarker)) {
                            activity.mapView.getOverlays().remove(activity.orderCustomerMarker);
                        }
                        if(activity.distanceLine != null && activity.mapView.
                                getOverlays().contains(activity.distanceLine)) {
                            activity.mapView.getOverlays().remove(activity.distanceLine);
                        }
                        activity.mapView.invalidate();
                        activity.taxiService.getLocalManager().
                                setCurrentCustomer(new DeviceInfo());
                        activity.isVacant = true;
                        activity.statusButton.setEnabled(true);
                        activity.taxiService.getLocalManager().setLastMessage("0");
                        break;
                    case 46:
                        // Cases 46 and 62 set the new-appointment image, and cases 47 and 63 the
                        // plain one; only 62 and 63 also change appointModule.
                        activity.appointButton.setBackgroundResource(R.drawable.
                                newappointtaxipic);
                        break;
                    case 47:
                        activity.appointButton.setBackgroundResource(R.drawable.
                                appointtaxipic);
                        break;
                    case 126:
                        // Only the system-message button image changes; no banner or toast is
                        // shown.
                        activity.sysMsgButton.setBackgroundResource(R.drawable.

                                info_btn_new);
                        break;
                    case 129: {
                        try {
                            // Logs at error level that this reminder arrived.
                            Log.e("DriverActivity", "收到这条提醒了");
                            // The download URL is trimmed before use. A null URL throws here, the
                            // local catch handles it, and no download starts.
                            final String downloadUrl = activity.taxiService.getLocalManager().  // 新版本下载网址
                                    getDownloadUrl().trim();
                            final String downloadDir = "/sdcard/ETaxi/";
                            // Dialog 7 is removed before the download begins.
                            activity.removeDialog(7);

                            DownloadTask downloadTask = new DownloadTask(
                                    activity,
                                    downloadUrl,
                                    downloadDir,
                                    "/sdcard/ETaxi/DriverUpdate.apk");
                            // DownloadTask receives the activity, URL, target directory and APK
                            // path; execute passes 100 as its only argument.
                            downloadTask.execute(100);
                        }
                        catch(Exception e1) {
                            e1.printStackTrace();
                        }
                        break;
                    }
                    case 33:
                        // cancelPrompt limits the update dialog: once it is set below, later
                        // code-33 broadcasts do nothing while it stays true.
                        if(!activity.cancelPrompt) {
                            String seenVersion = activity.getNotRemindVersion();
                            String nextUpdateVersion = activity.taxiService.getLocalManager().
                                    getVersion();
                            final String seenVerDebugTips = "notRemindVer="
                                    + seenVersion
                                    + "; newVer="
                                    + nextUpdateVersion;
                            final String currentVerDebugTips =
                                    "current ver=" + activity.taxiService.getLocalManager().
                                            getAppVersion();
                            // Dialog 7 appears only when the version the user chose not to be
                            // reminded of differs from the version now offered. A null not-remind
                            // version throws at equals and is caught by the outer handler.
                            if(!seenVersion.equals(nextUpdateVersion)) {
                                // removeDialog discards the activity's cached copy, so showDialog
                                // builds the dialog again instead of reusing the earlier instance.
                                activity.removeDialog(7);
                                activity.showDialog(7);
                                activity.cancelPrompt = true;
                            }
                        }
                        break;
                    case 63:
                        activity.appointButton.setBackgroundResource(R.drawable.
                                appointtaxipic);
                        // appointModule is set to 0 here, to 2 in cases 64 and 85, and to 1 in
                        // case 62.
                        activity.appointModule = 0;

                        break;
                    case 64:
                        activity.appointButton.setBackgroundResource(R.drawable.
                                timenowappointtaxipic);
                        // Same image as case 85, followed by a notice about an appointment order
                        // that is due soon.
                        activity.appointModule = 2;

                        // 有一条快到期预约打车订单
                        final String notifyMsg = "提示：您有一条快到期的预约打车订单  " +
                                "点击 预约打车按钮->已接订单  查看 ...";
                        activity.informView.setText(notifyMsg);
                        activity.informView.setVisibility(View.VISIBLE);
                        activity.informView.invalidate();
                        activity.mainHandler.removeMessages(30);
                        activity.mainHandler.sendEmptyMessageDelayed(30, 10000);

                        break;
                    case 34:
                        final String errmsg = "系统错误,5秒后强制退出";
                        // The toast says the app will close in five seconds. Message 34 is posted
                        // to mainHandler with the same 5000 ms delay.
                        Toast.makeText(activity,
                                errmsg,
                                Toast.LENGTH_LONG).show();
                        activity.
                                mainHandler.sendEmptyMessageDelayed(34,
                                5000);
                        break;
                    case 135:
                        // Ends the activity directly, with no dialog or delay.
                        activity.finish();
                        break;
                    case 124:
                        // Dialog 16 is removed and shown again, so it is rebuilt each time this
                        // code arrives.
                        activity.removeDialog(16);
                        activity.showDialog(16);
                        break;
                    case 8304:
                        // Wrong verification code: dialog 6 closes, and the notice appears both in
                        // the banner and as a short toast.
                        activity.removeDialog(6);
                        activity.informView.setText("验证码输入错误   请重试...");
                        activity.informView.setVisibility(View.VISIBLE);
                        activity.mainHandler.removeMessages(30);
                        activity.mainHandler.sendEmptyMessageDelayed(30, 10000);
                        Toast.makeText(activity, "验证码错误   请重试...",
                                Toast.LENGTH_SHORT).show();
                        break;
                    case 82: // 成功确认乘客上车
                        // Boarding confirmed: the status button is enabled, and the panel, marker,
                        // line and slider button are cleared, and the current customer is reset.
                        // Unlike cases 73, 25 and 28, isVacant and lastMessage are not changed
                        // here.
                        activity.removeDialog(6);
                        activity.statusButton.setEnabled(true);
                        activity.answeredPanel.setVisibility(View.GONE);
                        activity.informView.setText(
                                "成功确认乘客上车  恭喜您完成订单~~");
                        activity.informView.setVisibility(View.VISIBLE);
                        activity.mainHandler.removeMessages(30);
                        activity.mainHandler.sendEmptyMessageDelayed(30, 10000);
                        if(activity.orderCustomerMarker != null && activity.mapView.
                                getOverlays().contains(activity.orderCustomerMarker)) {
                            activity.mapView.getOverlays().remove(activity.orderCustomerMarker);
                        }
                        if(activity.distanceLine != null && activity.mapView.
                                getOverlays().
                                contains(activity.distanceLine)) {
                            activity.mapView.getOverlays().remove(activity.distanceLine);
                        }
                        activity.mapView.invalidate();
                        activity.taxiService.getLocalManager().
                                setCurrentCustomer(new DeviceInfo());
                        activity.sliderRightButton.setVisibility(View.GONE);
                        break;
                    case 83: // 确认乘客上车失败
                        // Boarding confirmation failed; the same text goes to the banner with its
                        // timer and to a short toast.
                        activity.removeDialog(6);
                        activity.informView.setText("确认乘客上车失败   请重试...");
                        activity.informView.setVisibility(View.VISIBLE);
                        activity.mainHandler.removeMessages(30);
                        activity.mainHandler.sendEmptyMessageDelayed(30, 10000);
                        Toast.makeText(activity, "确认乘客上车失败   请重试...",
                                Toast.LENGTH_SHORT).show();
                        break;
                    case 84:
                        activity.removeDialog(6);
                        // Boarding confirmation timed out; handled the same way as the failure in
                        // case 83.
                        activity.informView.setText("确认乘客上车超时   请重试...");
                        activity.informView.setVisibility(View.VISIBLE);
                        activity.mainHandler.removeMessages(30);
                        activity.mainHandler.sendEmptyMessageDelayed(30, 10000);
                        Toast.makeText(activity, "确认乘客上车超时   请重试...",
                                Toast.LENGTH_SHORT).show();
                        break;
                    case 65:
                        // Accept timed out: only a long toast, with no banner change.
                        activity.removeDialog(6);
                        Toast.makeText(activity, "接单超时  请重新接单...",
                                Toast.LENGTH_LONG).
                                show();
                        break;
                    case 66:
                        // Cancel timed out: only a long toast, with no banner change.
                        activity.removeDialog(6);
                        Toast.makeText(activity, "取消订单超时  请重新取消...",
                                Toast.LENGTH_LONG).
                                show();
                        break;
                    // 提交资料超时
                    case 67: {
                        // Personal-info timeout: dialog 4 is re-created for another try, and
                        // FunctionActivity is started as well.
                        activity.removeDialog(6);
                        activity.removeDialog(4);
                        activity.showDialog(4);
                        Toast.makeText(activity, "设置个人资料超时  请重新设置...",
                                Toast.LENGTH_LONG).
                                show();
                        Intent intent2 = new Intent(activity, FunctionActivity.class);
                        activity.startActivity(intent2);
                        break;
                    }
                    case 26: {
                        activity.removeDialog(6);
                        activity.removeDialog(4);
                        Toast.makeText(activity, "设置个人信息成功", Toast.LENGTH_SHORT).show();
                        // On success the local manager records that personal info is set, before
                        // FunctionActivity is started.
                        activity.taxiService.getLocalManager().markPersonalInfoSet();
                        Intent functionIntent = new Intent(activity, FunctionActivity.class);
                        activity.startActivity(functionIntent);
                        break;
                    }
                    case 27:
                        activity.removeDialog(6);
                        activity.removeDialog(4);
                        // On failure dialog 4 is re-created so the driver can enter the details
                        // again.
                        activity.showDialog(4);
                        Toast.makeText(activity, "设置个人信息失败 请重新设置...", Toast.LENGTH_SHORT).show();
                        break;
                    case 29:
                        // Only closes dialog 6.
                        activity.removeDialog(6);
                        break;
                    case 31:
                        try {
                            // The configured appointment distance is in kilometres and is stored
                            // in metres: "3" gives orderRangeMeters 3000. A non-numeric value
                            // throws, the empty catch ends the branch, and orderRangeMeters keeps
                            // its old value.
                            int distance = Integer.parseInt(activity.taxiService.getLocalManager().
                                    getConfig().getAppointDistance());
                            activity.orderRangeMeters = distance * 1000;
                            // The driver overlay is recreated at the current point only if one is
                            // already on the map; before the first code-1 update nothing is drawn
                            // here.
                            if(activity.driverOverlay != null && activity.mapView.
                                    getOverlays().contains(activity.driverOverlay)) {
                                activity.mapView.getOverlays().remove(activity.driverOverlay);
                                activity.driverOverlay = new OrientationOverlay(activity,
                                        activity.taxiService.getMapManager().getPoint());
                                activity.mapView.getOverlays().add(activity.driverOverlay);
                                activity.mapView.invalidate();
                            }
                            // isPrompt makes the apply dialog a one-time prompt: it shows when the
                            // config code is 2 or 3, and isPrompt is then cleared. Example: code
                            // "3" shows it, while "1" or "4" do not, and an empty code skips the
                            // check.
                            if(activity.isPrompt) {
                                if(this.activity.taxiService != null &&
                                        activity.taxiService.getLocalManager() != null) {
                                    DriverInfo info = activity.taxiService.getLocalManager().
                                            getConfig();
                                    if(info != null) {
                                        String code = info.getCode();
                                        if(!TextUtils.isEmpty(code) && Integer.parseInt(code) > 1 &&
                                                Integer.parseInt(code) < 4) {
                                            activity.showApplyDialog(R.string.apply_ind_at_login,
                                                    0, null);
                                            activity.isPrompt = false;
                                        }
                                    }
                                }
                            }
                        } catch(Exception e) {
                        }
                        break;
                    case 91: // 设置空车/载客状态完成
                        activity.removeDialog(6);
                        // Status change confirmed: isVacant flips, and the status button gets
                        // busycarpic when now vacant and emptycarpic when now carrying a
                        // passenger.
                        activity.isVacant = !activity.isVacant;
                        activity.statusButton.setBackgroundResource(activity.isVacant ?
                                R.drawable.
                                        busycarpic : R.drawable.
                                emptycarpic);
                        if(activity.isVacant) {
                            Toast.makeText(activity, "设置车辆状态为  空车...", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(activity, "设置车辆状态为 载客...", Toast.LENGTH_SHORT).show();
                        }
                        // The service is told to update only after the local flag has flipped.
                        activity.taxiService.updateStatus();
                        break;
                    case 92:  // 设置空车/载客状态完成，操作失败
                        // The status change failed; isVacant and the button image stay as they
                        // were.
                        activity.removeDialog(6);
                        Toast.makeText(activity, "设置状态失败 请重试...", Toast.LENGTH_SHORT).show();
                        break;
                    case 93:  // 设置空车/载客状态超时
                        // The status change timed out; isVacant and the button image stay as they
                        // were.
                        activity.removeDialog(6);
                        Toast.makeText(activity, "设置状态超时  请重试...", Toast.LENGTH_SHORT).show();
                        break;
                    case 88:
                        activity.removeDialog(6);
                        Toast.makeText(activity, "恭喜，注册成功~~",
                                Toast.LENGTH_SHORT).show();
                        // Registration success marks the local manager as started; case 125 checks
                        // this flag before showing its reminder dialogs.
                        activity.taxiService.getLocalManager().setStarted(true);
                        break;
                    case 89:
                        activity.removeDialog(6);
                        Toast.makeText(activity, "抱歉，注册失败,请重试...",
                                Toast.LENGTH_SHORT).show();
                        break;
                    case 90:
                        activity.removeDialog(6);
                        Toast.makeText(activity, "抱歉，注册超时,请重试...",
                                Toast.LENGTH_SHORT).show();
                        break;
                    case 72: {
                        // Restores an order held before going offline. It does the same marker,
                        // line, panel, rank and call-button setup as case 20, without starting
                        // CheckNumberActivity, and adds a restore notice to the banner.
                        DeviceInfo customer2 = activity.taxiService.getLocalManager().
                                getCurrentCustomer();
                        if(activity.orderCustomerMarker != null && activity.mapView.
                                getOverlays().contains(activity.orderCustomerMarker)) {
                            activity.mapView.getOverlays().remove(activity.orderCustomerMarker);
                        }
                        if(customer2.getFlag() != null && customer2.getFlag().trim().
                                equals("1")) {
                            activity.orderCustomerMarker = new CustomerMarkerOverlay(activity,
                                    activity.vipGreenMan, customer2);
                        } else {
                            activity.orderCustomerMarker = new CustomerMarkerOverlay(activity,
                                    activity.greenMan, customer2);
                        }
                        activity.mapView.getOverlays().add(activity.orderCustomerMarker);
                        if(activity.distanceLine != null && activity.mapView.getOverlays().
                                contains(activity.distanceLine)) {
                            activity.mapView.getOverlays().remove(activity.distanceLine);
                        }
                        if(activity.driverOverlay != null && activity.
                                driverOverlay.getPoint() != null &&
                                activity.orderCustomerMarker != null && activity.
                                orderCustomerMarker.getPoint() != null) {
                            activity.distanceLine = new DistanceLineOverlay(activity,
                                    activity.mapView, activity.driverOverlay.
                                    getPoint(),
                                    activity.orderCustomerMarker.getPoint());
                            if(activity.distanceLine != null) {
                                activity.mapView.getOverlays().add(activity.distanceLine);
                            }
                        }
                        // The slider button is shown here, as case 20 does, so boarding can be
                        // confirmed for the restored order.
                        activity.sliderRightButton.setVisibility(View.VISIBLE);
                        activity.answeredPanel.setVisibility(View.VISIBLE);
                        activity.customerNameView.setText(customer2.getName() != null ? customer2.getName() : "无");
                        activity.lengthView.setText(customer2.getAddress() != null ? customer2.getAddress() : "无");
                        activity.creditText.setText(customer2.getModel() != null ? customer2.
                                getModel() :
                                "0");
                        if(customer2.getCount() == null || (customer2.getCount().trim().equals("0"))) {
                            activity.distanceView.setText("无");
                        } else {
                            try {
                                float dis = Float.parseFloat(customer2.getCount().trim()) / 1000.0f;
                                if(dis == 0) {
                                    activity.distanceView.setText("无");
                                } else {
                                    activity.distanceView.setText(String.format("%.2f",
                                            dis) + "公里");
                                }
                            } catch(Exception e) {
                            }
                        }
                        int model = 0;
                        try {
                            model = Integer.parseInt(customer2.getModel().trim());
                        } catch(Exception e) {
                        }
                        if(model < 0) {
                            activity.creditImage.setBackgroundResource(R.drawable.rank1pic);
                        } else if(model < 200) {
                            activity.creditImage.setBackgroundResource(R.drawable.rank2pic);
                        } else if(model < 1000) {
                            activity.creditImage.setBackgroundResource(R.drawable.rank3pic);
                        } else if(model < 5000) {
                            activity.creditImage.setBackgroundResource(R.drawable.rank4pic);
                        } else {
                            activity.creditImage.setBackgroundResource(R.drawable.rank5pic);
                        }
                        if(customer2.getPhoneNumber() != null && customer2.getPhoneNumber().length() > 6) {
                            activity.callCustomerButton.setVisibility(View.VISIBLE);
                            activity.callCustomerButton.setOnClickListener(new CallClickListener(activity, customer2.getPhoneNumber().trim(), "2003"));
                        } else {
                            activity.callCustomerButton.setVisibility(View.GONE);
                        }
                        // 设置确认上车按钮
                        activity.sliderRightButton.setOnClickListener(activity);
                        // The notice tells the driver the earlier accepted order was restored; it
                        // gets the standard 10-second timer.
                        String hintMsg = "系统检测到您上次离线前有一条已接打车订单，已经帮你恢复了该订单...";
                        activity.informView.setText(hintMsg);
                        activity.informView.setVisibility(View.VISIBLE);
                        activity.mainHandler.removeMessages(30);
                        activity.mainHandler.sendEmptyMessageDelayed(30, 10000);
                        activity.answeredPanel.invalidate();
                        activity.mapView.invalidate();
                        // 重置空车状态
                        activity.isVacant = false;
                        // Same busy state as case 20: status button disabled and lastMessage "1".
                        activity.statusButton.setEnabled(false);
                        activity.taxiService.getLocalManager().setLastMessage("1");
                        break;
                    }
                    case 94:
                        // countdownSeconds is reset to 10 on every code 94, while dialog 11 is
                        // re-created only when the service is not ready.
                        activity.countdownSeconds = 10;
                        if(!activity.taxiService.isReady()) {
                            activity.removeDialog(11);
                            activity.showDialog(11);
                        }
                        break;
                    case 95:
                        // Re-creates dialog 10 so it shows fresh.
                        activity.removeDialog(10);
                        activity.showDialog(10);
                        break;
                    case 260:
                        // Closes dialogs 6 and 4 and re-opens 4, as case 27 does but without a
                        // toast.
                        activity.removeDialog(6);
                        activity.removeDialog(4);
                        activity.showDialog(4);
                        break;
                    case 121:
                        // Codes 121, 122 and 123 only show a toast with the referral result.
                        Toast.makeText(activity, "推荐成功! 如果您推荐的号码成功注册，您将获得一定奖励。谢谢!", Toast.LENGTH_SHORT).show();
                        break;
                    case 122:
                        Toast.makeText(activity, "推荐没有成功，请您稍后再试，谢谢您的合作!", Toast.LENGTH_SHORT).show();
                        break;
                    case 123:
                        Toast.makeText(activity, "这个号码您已经推荐过了，谢谢!", Toast.LENGTH_SHORT).show();
                        break;
                    case 85:
                        activity.appointButton.setBackgroundResource(R.drawable.
                                timenowappointtaxipic);
                        activity.appointModule = 2;
                        // 有一条快到期预约代驾订单
                        activity.informView.setText("提示：您有一条快到期的预约代驾订单  " +
                                "点击 预约打车按钮->已接订单  查看 ...");
                        activity.informView.setVisibility(View.VISIBLE);
                        activity.informView.invalidate();
                        activity.mainHandler.removeMessages(30);
                        activity.mainHandler.sendEmptyMessageDelayed(30, 10000);
                        break;
                    case 87:
                        // Re-creates dialog 8 so it shows fresh.
                        activity.removeDialog(8);
                        activity.showDialog(8);
                        break;
                    case 62:
                        activity.appointButton.setBackgroundResource(R.drawable.
                                newappointtaxipic);
                        activity.appointModule = 1;
                        break;
                    case 125: { // remind user if not verified
                        // Verification reminder: state -1 shows dialog 12 and state 2 shows dialog
                        // 15, both only when the local manager is started and not verified. Any
                        // other state does nothing.
                        final int verificationStatus = activity.taxiService.getLocalManager().
                                getState();
                        final String verificationStatuLog =
                                "verificationStatus=" + verificationStatus;
                        final String bindLog = "dService.isBinded()="
                                + activity.taxiService.getLocalManager().isStarted();
                        final String verficiationLog = "isVerified()="
                                + activity.taxiService.getLocalManager().isVerified();
                        if((verificationStatus == -1)
                                && (activity.taxiService.getLocalManager().isStarted())
                                && (!activity.taxiService.getLocalManager().isVerified())) {
                            activity.removeDialog(12);
                            activity.showDialog(12);
                        } else if((verificationStatus == 2)
                                && (activity.taxiService.getLocalManager().isStarted())
                                && (!activity.taxiService.getLocalManager().isVerified())) {
                            activity.removeDialog(15);
                            activity.showDialog(15);
                        }
                    }
                    break;
                    // Codes with no case, including 0 from a missing extra, are ignored.
                    default:
                        break;
                }
            } catch(Exception e) {
                // Any exception ends handling of this broadcast, and steps already done stay done.
                // The exception is only logged with a stack trace, so onReceive still returns
                // normally.
                Log.e("DriverActivity", "消息处理异常");
                e.printStackTrace();
            }
        }
    }

    /**
     * The activity every branch reads and writes; it is set once in the constructor.
     */
    final DriverActivity activity;
}
