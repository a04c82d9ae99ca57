/*
 * Holds the driver app's shared runtime state in one object: device identity, polling intervals,
 * order, passenger and history lists, payment and URL values, and speech flags. initLocalManager
 * must run first. It sets running, which readNetTraffic, getCurrentTime, getTrafficDelta and both
 * speak methods check before doing anything. It also records a traffic baseline and creates the
 * speech player, and a successful releaseSynthesizer clears running again. Init reports to the
 * caller's Handler as empty message 31 or 32, and the PlayListener built by speakText clears the
 * speaking or navigating flag when playback ends. List getters return the live list objects, so
 * callers change shared state directly.
 */
package org.talletra.ctiot.driver.service;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.TrafficStats;
import android.os.Build;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import com.iflytek.speech.SynthesizerPlayer;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedList;

import org.talletra.ctiot.driver.model.DeviceInfo;
import org.talletra.ctiot.driver.model.DriverInfo;
import org.talletra.ctiot.driver.model.Endpoint;
import org.talletra.ctiot.driver.model.MapSettings;
import org.talletra.ctiot.driver.model.OrderSnapshot;
import org.talletra.ctiot.driver.model.Record;
import org.talletra.ctiot.driver.model.Snapshot;
import org.talletra.ctiot.driver.model.Trip;

/**
 * 本地管理类
 */
public final class LocalManager {
    /** LOG标记 */
    private final String logTag = "LocalManager";
    /** Application Id */
    private String appId = null;
    /** 语音合成播放器 */
    private SynthesizerPlayer synthesizerPlayer = null;
    /** 应用版本代码 */
    private String versionCode = null;
    /** 渠道号 */
    private String channelNo = null;
    /** 附近乘客请求周期:毫秒 */
    private int nearbyInterval = 30 * 1000;
    /** 订单位置上报周期:毫秒 */
    private int orderLocationInterval = 10 * 1000;
    /** 同步周期:毫秒 */
    private int syncInterval = 5 * 60 * 1000;
    /** 新预约打车请求周期:毫秒 */
    private int newAppointInterval = 30 * 1000;
    /** 新预约代驾请求周期:毫秒 */
    private int newThirdInterval = 30 * 1000;
    /** 我的预约代驾请求周期:毫秒 */
    private int myThirdInterval = 10 * 60 * 1000;
    /** 我的预约打车请求周期:毫秒 */
    private int myAppointInterval = 10 * 60 * 1000;
    /** 车辆状态提醒周期:毫秒 */
    private int carStatusInterval = 30 * 60 * 1000;
    /** 终端ID */
    private String deviceId = null;
    /** 卡号 */
    private String subscriberId = null;
    /** 运营商 */
    private String operatorName = null;
    /** 主线程Handler */
    Handler handler = null;
    /** Application Context */
    private Context context = null;
    /** 流量文件路径 */
    private String trafficFilePath = null;
    /** 是否允许SDK运行 */
    private boolean enabled = false;
    /** 是否启动SDK */
    private boolean started = false;
    /** 是否自动播放消息 */
    private boolean autoPlay = true;
    /** 地址 */
    private String address = null;
    /** 待处理列表 */
    private ArrayList pendingList = null;

    private String name = null;
    /**
     * Stored by setRegion and returned by getRegion without any check.
     */
    private String region = null;
    /**
     * There is no setter, so getRouteList always returns this same list object and callers fill or
     * clear it in place.
     */
    private ArrayList routeList = new ArrayList();
    /**
     * Filled by addIgnoredId and emptied in place by clearIgnoredIds. setIgnoredIds swaps in
     * another list object, so a reference taken earlier from getIgnoredIds no longer sees later
     * changes.
     */
    private ArrayList ignoredIds = new ArrayList();
    /** 配置信息 */
    private volatile DriverInfo config = new DriverInfo();
    /** 订单列表 */
    private volatile ArrayList orderList = new ArrayList();
    /** 车辆列表 */
    private volatile ArrayList vehicleList = new ArrayList();
    /** 新预约代驾列表 */
    private volatile ArrayList newThirdOrders = new ArrayList();
    /** 我的预约代驾列表 */
    private volatile ArrayList myThirdOrders = new ArrayList();
    /** 兴趣点列表 */
    private volatile ArrayList poiList = new ArrayList();
    /** 当前订单的乘客 */
    private volatile DeviceInfo currentCustomer = new DeviceInfo();
    /** 告警数据 */
    private volatile Snapshot alarm = new Snapshot();
    /** 新预约打车列表 */
    private volatile ArrayList newAppointOrders = new ArrayList();
    /** 我的预约打车列表 */
    private volatile ArrayList myAppointOrders = new ArrayList();
    /** 轨迹列表 */
    private volatile ArrayList trackList = new ArrayList();
    /** 发送队列 */
    private volatile LinkedList sendQueue = new LinkedList();
    /** 发送计数 */
    private volatile int sendCount = 0;
    /** 接收队列 */
    private volatile LinkedList receiveQueue = new LinkedList();
    /** 接收计数 */
    private volatile int receiveCount = 0;
    /** 语音配置 */
    private volatile Record voiceConfig = new Record();
    /** 选中的预约订单 */
    private volatile OrderSnapshot selectedOrder = new OrderSnapshot();
    /** 上报设置 */
    private volatile MapSettings settings = new MapSettings();
    /** 是否已初始化 */
    private volatile boolean running = false;
    /** 运行计数器 */
    private int counter = 0;
    /** 待上报记录 */
    private ArrayList pendingRecords = new ArrayList();
    /** 记录列表 */
    private ArrayList records = new ArrayList();
    /** 上次消息 */
    private String lastMessage = "";
    /** 设备基站信息 */
    private int cellId = -1;
    /** 设备网络信息 */
    private String networkType = null;
    /** 设备网络运营商 */
    private String carrier = null;
    /** Android设备型号 */
    private String model = null;
    /** Android设备品牌 */
    private String brand = null;
    /** Android版本 */
    private String version = null;
    /** 令牌 */
    private String token = null;
    /** 限速 */
    private float speedLimit = 0.0F;
    /** 音量 */
    private int volume = 0;
    /** 附加的字符串 */
    private String extra = null;
    /** 帐号信息 */
    private String accountName = null;
    /** 应用版本号 */
    private String appVersion = null;
    /** 城市信息 */
    private ArrayList cityInfos = new ArrayList();
    /** 进程ID */
    private int processId;
    /** 上次语音 */
    private String lastSpoken = "";
    /** 应用程序UID */
    private int appUid;
    /** 上次流量 */
    private long previousTraffic;
    /** 开始流量 */
    private long startTraffic;
    /** 当前流量 */
    private long currentTraffic;
    /** 启动时间 */
    private long startTime;
    /** 当前状态 */
    private int state = -1;
    /** 上次附近乘客ID列表 */
    private ArrayList knownPassengerIds = new ArrayList();
    /** 本次新出现的乘客列表 */
    private ArrayList newPassengers = new ArrayList();

    /**
     * Only getNotices exposes this list and it is never replaced, so callers fill it in place.
     */
    private ArrayList notices = new ArrayList();

    /**
     * Starts as an empty Trip, so getSystemMessage returns null only if setSystemMessage was given
     * null.
     */
    private Trip systemMessage = new Trip();

    private boolean restricted = false;

    private boolean personalInfoSet = false;

    private ArrayList<String> updateMessages = new ArrayList<String>();

    private String downloadUrl = null;

    private String rankUrl = null;

    private String verifyUploadUrl = null;

    private String coinRecordsUrl = null;

    private String exchangeCoinUrl = null;

    private ArrayList memberRules = new ArrayList();

    /**
     * Starts at -1 rather than 0, so a 0 stored through setPurchaseIndex can be told apart from
     * the start value.
     */
    private int purchaseIndex = -1;

    private int confirmedCount = 0;

    private String outTradeNo = null;

    private String moneyToPay = null;

    /**
     * removeOrder also removes matching entries from this list when the order's source is "1".
     */
    private ArrayList appointHistory = new ArrayList();

    /**
     * removeOrder also removes matching entries from this list for any source other than "1".
     */
    private ArrayList thirdHistory = new ArrayList();

    private ArrayList oldCustomers = new ArrayList();
    /**
     * Both comment queues are LinkedLists that can be swapped whole through their setters; a
     * reference from the getter keeps pointing at the old list after a swap.
     */
    private LinkedList unCommentedOrders = new LinkedList();

    private LinkedList commentedOrders = new LinkedList();
    /** 是否正在朗读 */
    private boolean speaking = false;
    /** 是否正在导航 */
    private boolean navigating = false;
    /** 电话管理 */
    private TelephonyManager telephonyManager;

    /**
     * 构造函数
     */
    public LocalManager(Context cons, Handler handler, String appId, String versionCode, String channelNo) {
        // Only stores references here; the TelephonyManager, the speech player and the traffic
        // baseline wait for initLocalManager.
        this.context = cons;
        this.handler = handler;
        this.appId = appId;
        this.versionCode = versionCode;
        this.channelNo = channelNo;
        //读取应用版本号
        try {
            // If the package lookup fails, the error is only logged and appVersion stays null, so
            // getAppVersion can return null.
            this.appVersion = cons.getPackageManager().getPackageInfo(cons.getPackageName(), PackageManager.GET_CONFIGURATIONS).versionName;
        } catch (Exception ex) {
            Log.e(this.logTag, "exception:" + ex);
        }
    }

    /**
     * 读取Android linux内核中某进程网络流量
     */
    private long readNetTraffic() {
        // Returns -1 when running is false, when the file can't be opened or when a read fails;
        // otherwise it returns the byte sum over all matching lines, or 0 if none match.
        long len = 0;
        if (running) {
            FileReader fr = null;
            try {
                // The path is built by initLocalManager from this process's pid, so it is null
                // until init has run.
                fr = new FileReader(trafficFilePath);
            } catch (FileNotFoundException e) {
                Log.e(logTag, "没有找到文件  :" + trafficFilePath);
                e.printStackTrace();
                return -1;
            }
            BufferedReader br = new BufferedReader(fr, 500);

            String line = "";
            String[] temp = new String[20];
            int index = 0;
            try {
                while ((line = br.readLine()) != null) {
                    // Only lines that start with rmnet0 and contain a colon are counted; lines for
                    // other interfaces are skipped.
                    if (line.contains(":") && line.startsWith("rmnet0")) {
                        String temp1 = line.trim();
                        String[] temp2 = temp1.split(":");

                        // The text after the colon holds the interface's counters, separated by
                        // runs of spaces.
                        String temp3 = temp2[1].trim();
                        String[] temp4 = temp3.split(" ");
                        index = 0;
                        // split(" ") yields empty strings for repeated spaces, so only non-empty
                        // tokens are packed into temp. For example "1200  10 0 0 0 0 0 0 800 9"
                        // gives temp[0]=1200 and temp[8]=800.
                        for (int k = 0; k < temp4.length; k++) {
                            if (temp4[k].length() > 0) {
                                temp[index] = temp4[k];
                                index++;
                            }
                        }
                        long d0 = Math.abs(Long.parseLong(temp[0]));
                        long d1 = Math.abs(Long.parseLong(temp[1]));
                        long d8 = Math.abs(Long.parseLong(temp[8]));
                        long d9 = Math.abs(Long.parseLong(temp[9]));
                        // In the kernel's net/dev layout the first number is bytes received and
                        // the ninth is bytes sent. The example line adds 1200 + 800 = 2000, and
                        // several rmnet0 lines are summed.
                        len += d0 + d8;
                    }
                }
                fr.close();
            } catch (IOException e) {
                Log.e(logTag, "读取文件" + trafficFilePath + "出错");
                e.printStackTrace();
                return -1;
            }
        } else {
            len = -1;
        }

        return len;
    }

    private static long getUidTraffic(int uid) {
        // Bytes received plus bytes sent by the given uid, as counted by TrafficStats. Used
        // instead of the /proc file on SDK 8 and above.
        return TrafficStats.getUidRxBytes(uid) + TrafficStats.getUidTxBytes(uid);
    }

    public final int getNewThirdInterval() {
        return this.newThirdInterval;
    }

    public final int getMyThirdInterval() {
        return this.myThirdInterval;
    }

    public final int getMyAppointInterval() {
        return this.myAppointInterval;
    }

    public final OrderSnapshot getSelectedOrder() {
        return this.selectedOrder;
    }

    public final ArrayList getMyThirdOrders() {
        return this.myThirdOrders;
    }

    public final String getAddress() {
        return this.address;
    }

    public final ArrayList getNewAppointOrders() {
        return this.newAppointOrders;
    }

    public final ArrayList getMyAppointOrders() {
        return this.myAppointOrders;
    }

    public final ArrayList getTrackList() {
        return this.trackList;
    }

    public final ArrayList getRouteList() {
        return this.routeList;
    }

    public final ArrayList getNewThirdOrders() {
        return this.newThirdOrders;
    }

    public final ArrayList getPoiList() {
        return this.poiList;
    }

    public final ArrayList getVehicleList() {
        return this.vehicleList;
    }

    public final DeviceInfo getCurrentCustomer() {
        return this.currentCustomer;
    }

    public final ArrayList getOrderList() {
        return this.orderList;
    }

    public final DriverInfo getConfig() {
        return this.config;
    }

    public final String getRegion() {
        return this.region;
    }

    public final String getVersionCode() {
        return this.versionCode;
    }

    public final String getChannelNo() {
        return this.channelNo;
    }

    public final String getDeviceId() {
        return this.deviceId;
    }

    public final String getSubscriberId() {
        return this.subscriberId;
    }

    public final String getOperatorName() {
        return this.operatorName;
    }

    public final void clearIgnoredIds() {
        // Clears the list in place, so references handed out earlier see it empty too.
        this.ignoredIds.clear();
    }

    public final ArrayList getIgnoredIds() {
        return this.ignoredIds;
    }

    public final ArrayList getKnownPassengerIds() {
        return this.knownPassengerIds;
    }

    public final ArrayList getNewPassengers() {
        return this.newPassengers;
    }

    public final void setState(int state) {
        // isVerified is true only for 1; the start value -1 reads as not verified.
        this.state = state;
    }

    public final void setVolume(String volume) {
        // Null or empty text leaves the volume unchanged. Text that is not an integer makes
        // parseInt throw NumberFormatException to the caller.
        if (!TextUtils.isEmpty(volume)) {
            this.volume = Integer.parseInt(volume);
        }
    }

    public final void speakText(String text, boolean navi) {
        // Nothing plays before initLocalManager or after a successful releaseSynthesizer.
        if (running) {
            try {
                // The flag is set before playback, so isSpeaking or isNavigating already reports
                // true while the text is queued. The PlayListener built with the same navi value
                // clears it in onEnd.
                if (navi) {
                    navigating = true;
                } else {
                    speaking = true;
                }
                // A new PlayListener is made for each call, so each end callback clears only the
                // flag chosen by its own call.
                synthesizerPlayer.playText(text, "bft=0.01", new PlayListener(this, navi));
            } catch (Exception ex) {
                Log.e("123lb", "播放异常");
                // If playText throws, the flag set above is cleared again, so no caller waits for
                // speech that never started.
                if (navi) {
                    navigating = false;
                } else {
                    speaking = false;
                }
                ex.printStackTrace();
            }
        }
    }

    public final void setMyThirdOrders(ArrayList myThirdOrders) {
        this.myThirdOrders = myThirdOrders;
    }

    public final void setVoiceConfig(Record vc) {
        this.voiceConfig = vc;
    }

    public final void setCurrentCustomer(DeviceInfo currentCustomer) {
        this.currentCustomer = currentCustomer;
    }

    public final void setAlarm(Snapshot alarm) {
        this.alarm = alarm;
    }

    public final void setSelectedOrder(OrderSnapshot selectedOrder) {
        this.selectedOrder = selectedOrder;
    }

    public final void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public final boolean isSpeaking() {
        return this.speaking;
    }

    final boolean initLocalManager() {
        // config and cityInfos are replaced on every init, so references handed out before this
        // call no longer point at the live objects.
        config = new DriverInfo();
        initCityInfos();

        try {
            // running must be true before readNetTraffic and getCurrentTime run below, because
            // they return -1 and 0 while it is false.
            running = true;
            //获取进程ID
            this.processId = android.os.Process.myPid();
            //文件路径
            this.trafficFilePath = "/proc/" + processId + "/net/dev".trim();
            // The uid keys the TrafficStats lookups in getUidTraffic.
            this.appUid = android.os.Process.myUid();
            //设备信息初始化
            telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // The TelephonyManager values are stored as returned, null included. If one of these
            // calls throws, for example without the phone-state permission, control goes to the
            // catch below.
            this.deviceId = telephonyManager.getDeviceId();
            this.subscriberId = telephonyManager.getSubscriberId();
            this.operatorName = telephonyManager.getNetworkOperatorName();
            //当前流量
            if (Integer.valueOf(Build.VERSION.SDK).intValue() < 8) {
                // TrafficStats per-uid counters don't exist below SDK 8, so the total comes from
                // the /proc file there. A failed read stores -1 as the baseline.
                this.startTraffic = readNetTraffic(); //流量
            } else {
                this.startTraffic = getUidTraffic(appUid);
            }
            // previousTraffic starts equal to the baseline, so the first getTrafficDelta call
            // measures the traffic since init.
            this.previousTraffic = this.startTraffic; //流量
            // startTime gets the real clock here only because running was set to true above.
            this.startTime = getCurrentTime();

            // Voice, volume 100 and speed 45 are fixed once here. setVolume only changes this
            // class's volume field.
            synthesizerPlayer = SynthesizerPlayer.createSynthesizerPlayer(context, this.appId);
            synthesizerPlayer.setVoiceName("xiaoyan");
            synthesizerPlayer.setVolume(100);
            synthesizerPlayer.setSpeed(45);
        } catch (Exception ex) {
            Log.e(logTag, "初始化LocalManager异常");
            // On any exception the handler gets empty message 31 and the method returns false;
            // running keeps the true value set above.
            handler.sendEmptyMessage(31);
            ex.printStackTrace();
            return false;
        }
        // Message 32 is sent only when every step above succeeded.
        handler.sendEmptyMessage(32);
        return true;
    }

    public final void releaseSynthesizer() {
        try {
            // If the player is null, cancel throws and the exception is swallowed. The two
            // assignments after it are then skipped, so running stays true.
            synthesizerPlayer.cancel();
            synthesizerPlayer = null;
            running = false;
        } catch (Exception ex) {
        }
    }

    /**
     * 获取当前绝对时间
     */
    public final long getCurrentTime() {
        // Returns 0 instead of the clock while running is false, that is before initLocalManager
        // or after a successful releaseSynthesizer.
        return !running ? 0 : System.currentTimeMillis();
    }

    /**
     * 获取流量增量
     */
    public final long getTrafficDelta() {
        long trafficDelta = 0;
        // Returns 0 while running is false and leaves the counters untouched.
        if (running) {
            //当前流量
            if (Integer.valueOf(Build.VERSION.SDK).intValue() < 8) {
                // The source is chosen the same way as the baseline in initLocalManager, so both
                // values come from the same counter.
                this.currentTraffic = readNetTraffic(); //流量
            } else {
                this.currentTraffic = getUidTraffic(appUid);
            }

            // A failed /proc read gives -1; the delta is then 0 and previousTraffic is kept, so
            // the next good read covers the whole gap. Example: previous 5000 and current 7200
            // give 2200, and previous becomes 7200.
            if (this.currentTraffic >= 0) {
                // abs turns a counter that went down into a positive amount instead of a negative
                // delta.
                trafficDelta = Math.abs(this.currentTraffic - this.previousTraffic);

                this.previousTraffic = this.currentTraffic;
            }
        }

        return trafficDelta;
    }

    public final boolean isStarted() {
        return this.started;
    }

    public final String getAccountName() {
        return this.accountName;
    }

    public final String getAppVersion() {
        return this.appVersion;
    }

    public final String getVersion() {
        return this.version;
    }

    public final void stopSpeaking() {
        // Called by PlayListener.onEnd when non-navigation speech ends without error.
        this.speaking = false;
    }

    public final void setCellId(int cellId) {
        this.cellId = cellId;
    }

    public final void setSpeedLimit(String speedLimit) {
        if (!TextUtils.isEmpty(speedLimit)) {
            // As with setVolume, null or empty text leaves the limit unchanged, and non-numeric
            // text throws NumberFormatException.
            this.speedLimit = Float.parseFloat(speedLimit);
        }
    }

    public final void setNewThirdOrders(ArrayList newThirdOrders) {
        this.newThirdOrders = newThirdOrders;
    }

    public final void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public final void setCarStatusInterval(int carStatusInterval) {
        this.carStatusInterval = carStatusInterval;
    }

    public final void setLastSpoken(String lastSpoken) {
        this.lastSpoken = lastSpoken;
    }

    public final void setIgnoredIds(ArrayList ignoredIds) {
        // Replaces the list object itself instead of copying into it; see the ignoredIds field.
        this.ignoredIds = ignoredIds;
    }

    public final void setStarted(boolean started) {
        this.started = started;
    }

    public final boolean isNavigating() {
        return this.navigating;
    }

    public final void stopNavigating() {
        // Called by PlayListener.onEnd when navigation speech ends without error.
        this.navigating = false;
    }

    public final void setNearbyInterval(int nearbyInterval) {
        this.nearbyInterval = nearbyInterval;
    }

    public final void setNetworkType(String networkType) {
        this.networkType = networkType;
    }

    public final void setKnownPassengerIds(ArrayList knownPassengerIds) {
        this.knownPassengerIds = knownPassengerIds;
    }

    public final int getVolume() {
        return this.volume;
    }

    public final void setOrderLocationInterval(int orderLocationInterval) {
        this.orderLocationInterval = orderLocationInterval;
    }

    public final void setCarrier(String carrier) {
        this.carrier = carrier;
    }

    public final float getSpeedLimit() {
        return this.speedLimit;
    }

    public final void setNewAppointInterval(int newAppointInterval) {
        this.newAppointInterval = newAppointInterval;
    }

    public final void setModel(String model) {
        this.model = model;
    }

    public final int getState() {
        return this.state;
    }

    public final void setNewThirdInterval(int newThirdInterval) {
        this.newThirdInterval = newThirdInterval;
    }

    public final void setBrand(String brand) {
        this.brand = brand;
    }

    public final String getLastSpoken() {
        return this.lastSpoken;
    }

    public final void setMyThirdInterval(int myThirdInterval) {
        this.myThirdInterval = myThirdInterval;
    }

    public final void setLastMessage(String lastMessage) {
        this.lastMessage = lastMessage;
    }

    public final ArrayList getCityInfos() {
        return this.cityInfos;
    }

    public final void setMyAppointInterval(int myAppointInterval) {
        this.myAppointInterval = myAppointInterval;
    }

    public final void setAddress(String address) {
        this.address = address;
    }

    public final void initCityInfos() {
        // A fresh list is built on each call, so calling this again doesn't duplicate entries. It
        // holds the four fixed cities in the order added below.
        this.cityInfos = new ArrayList();

        //无锡
        Endpoint endpoint = new Endpoint("无锡市", "320201", "31.581604", "120.303588");
        // Each Endpoint is built from a display name, a six-digit code string and two coordinate
        // strings.
        this.cityInfos.add(endpoint);
        //南京
        endpoint = new Endpoint("南京市", "320106", "32.030118", "118.789213");
        this.cityInfos.add(endpoint);
        //镇江
        endpoint = new Endpoint("镇江市", "321101", "32.198909", "119.441031");
        this.cityInfos.add(endpoint);
        //上饶
        endpoint = new Endpoint("上饶市", "361100", "28.4543", "117.9423");
        this.cityInfos.add(endpoint);
    }

    public final void setRegion(String region) {
        this.region = region;
    }

    public final String getNetworkType() {
        return this.networkType;
    }

    public final void addIgnoredId(String id) {
        // No duplicate check is made, so the same id can be added more than once.
        this.ignoredIds.add(id);
    }

    public final String getCarrier() {
        return this.carrier;
    }

    public final void speakNow(String text) {
        if (running) {
            try {
                // No listener is passed and no flag is set, so isSpeaking and isNavigating don't
                // reflect this playback and no end message reaches the handler.
                synthesizerPlayer.playText(text, "bft=0.01", null);
            } catch (Exception ex) {
                Log.e(logTag, "播放异常");
                ex.printStackTrace();
            }
        }
    }

    public final String getModel() {
        return this.model;
    }

    public final void setToken(String token) {
        this.token = token;
    }

    public final String getBrand() {
        return this.brand;
    }

    public final void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public final int getCellId() {
        return this.cellId;
    }

    public final void setVersion(String version) {
        this.version = version;
    }

    public final String getLastMessage() {
        return this.lastMessage;
    }

    public final ArrayList getRecords() {
        return this.records;
    }

    public final int getCarStatusInterval() {
        return this.carStatusInterval;
    }

    public final LinkedList getSendQueue() {
        // The live queue is returned, so producers and consumers share this one LinkedList.
        return sendQueue;
    }

    public final LinkedList getReceiveQueue() {
        return receiveQueue;
    }

    public final MapSettings getSettings() {
        return this.settings;
    }

    public final boolean isAutoPlay() {
        return this.autoPlay;
    }

    public final boolean isEnabled() {
        return this.enabled;
    }

    public final int getNearbyInterval() {
        return this.nearbyInterval;
    }

    public final int getOrderLocationInterval() {
        return this.orderLocationInterval;
    }

    public final int getNewAppointInterval() {
        return this.newAppointInterval;
    }

    public final ArrayList getNotices() {
        return this.notices;
    }

    public final Trip getSystemMessage() {
        return this.systemMessage;
    }

    public final void setSystemMessage(Trip systemMessage) {
        this.systemMessage = systemMessage;
    }

    public final boolean isVerified() {
        // Compares the stored state only; setState is the only way to change it.
        return this.state == 1;
    }

    public final void markPersonalInfoSet() {
        // Only sets the flag to true; nothing in this class sets it back to false.
        this.personalInfoSet = true;
    }

    public final boolean isRestricted() {
        return this.restricted;
    }

    public final void setRestricted(boolean restricted) {
        this.restricted = restricted;
    }

    public final ArrayList<String> getUpdateMessages() {
        return this.updateMessages;
    }

    public final ArrayList getAppointHistory() {
        return this.appointHistory;
    }

    public final ArrayList getThirdHistory() {
        return this.thirdHistory;
    }

    public final ArrayList getOldCustomers() {
        return this.oldCustomers;
    }

    /** Drops the taxi booking ("1") or chauffeur order ("2") with the order's id from the lists. */
    public final void removeOrder(OrderSnapshot order) {
        // Source "1" selects the three booking lists; any other value, null included, selects the
        // three chauffeur lists.
        ArrayList[] lists = "1".equals(order.getSource()) ? new ArrayList[] { newAppointOrders, myAppointOrders, appointHistory }
                : new ArrayList[] { newThirdOrders, myThirdOrders, thirdHistory };
        for (ArrayList list : lists) {
            // The loop walks backwards, so removing index i doesn't shift items not yet visited;
            // duplicates of the id are all removed.
            for (int i = list.size() - 1; i >= 0; i--) {
                Object item = list.get(i);
                // Record entries are matched by getName and every other entry is cast to Snapshot,
                // so an entry of another type throws ClassCastException.
                String id = item instanceof Record ? ((Record) item).getName() : ((Snapshot) item).getId();
                // An order with a null id matches nothing and leaves every list unchanged.
                if (order.getOrderId() != null && order.getOrderId().equals(id)) {
                    list.remove(i);
                }
            }
        }
    }

    public final String getRankUrl() {
        return this.rankUrl;
    }

    public final void setRankUrl(String rankUrl) {
        this.rankUrl = rankUrl;
    }

    public final String getDownloadUrl() {
        return this.downloadUrl;
    }

    public final void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public final LinkedList getUnCommentedOrders() {
        return this.unCommentedOrders;
    }

    public final void setUnCommentedOrders(LinkedList unCommentedOrders) {
        this.unCommentedOrders = unCommentedOrders;
    }

    public final LinkedList getCommentedOrders() {
        return this.commentedOrders;
    }

    public final void setCommentedOrders(LinkedList commentedOrders) {
        this.commentedOrders = commentedOrders;
    }

    public final String getVerifyUploadUrl() {
        return this.verifyUploadUrl;
    }

    public final void setVerifyUploadUrl(String verifyUploadUrl) {
        this.verifyUploadUrl = verifyUploadUrl;
    }

    public final String getCoinRecordsUrl() {
        return this.coinRecordsUrl;
    }

    public final void setCoinRecordsUrl(String coinRecordsUrl) {
        this.coinRecordsUrl = coinRecordsUrl;
    }

    public final String getExchangeCoinUrl() {
        return this.exchangeCoinUrl;
    }

    public final void setExchangeCoinUrl(String exchangeCoinUrl) {
        this.exchangeCoinUrl = exchangeCoinUrl;
    }

    /** The membership packages (Session: user=INDEX, key=MONEY, ticket=DURATION). */
    public final ArrayList getMemberRules() {
        return this.memberRules;
    }

    public final int getPurchaseIndex() {
        return this.purchaseIndex;
    }

    public final void setPurchaseIndex(int purchaseIndex) {
        // Stored without a range check against memberRules.
        this.purchaseIndex = purchaseIndex;
    }

    public final int getConfirmedCount() {
        return this.confirmedCount;
    }

    public final void setConfirmedCount(int confirmedCount) {
        this.confirmedCount = confirmedCount;
    }

    public final String getOutTradeNo() {
        return this.outTradeNo;
    }

    public final void setOutTradeNo(String outTradeNo) {
        this.outTradeNo = outTradeNo;
    }

    public final String getMoneyToPay() {
        return this.moneyToPay;
    }

    public final void setMoneyToPay(String moneyToPay) {
        this.moneyToPay = moneyToPay;
    }
}
