/*
 * Mutable container for well over a hundred values, nearly all of them Strings, together with
 * several raw ArrayList fields and single references to DeviceInfo, Endpoint, Trip, Session and
 * Placeholder. Every field starts null, and each accessor is a bare assignment or return with no
 * check, conversion or copy, so a list or object passed to a setter stays shared with the caller.
 * Many fields come in look-alike groups, such as status, accountStatus and siteStatus, or remark
 * and siteRemark. Nothing here ties fields together, so callers must set every related value
 * themselves.
 */
package org.talletra.ctiot.driver.model;

import java.util.ArrayList;

public final class Terminal {

	/**
	 * A field never set reads back as null from its getter, including every ArrayList, so callers
	 * must check before iterating or comparing.
	 */
	private String time = null;
	private String appServer = null;
	private String webServer = null;
	private String failServer = null;
	private String ftpServer = null;
	private String gcpServer = null;
	private String jtServer = null;
	private String ntServer = null;
	private String ntspServer = null;
	private String proxyServer = null;
	private String snapshotServer = null;
	private String company = null;
	private String defaultDeviceId = null;
	private String defaultDeviceCode = null;
	private String defaultCameraCode = null;
	/**
	 * Raw ArrayList: no element type is enforced, so getDevices returns exactly what setDevices
	 * stored and each element needs a cast on read. The same holds for every ArrayList field in
	 * this class.
	 */
	private ArrayList devices = null;
	
	
	private String cameraServer = null;
	private String tunnelWidth = null;
	private String driverKind = null;
	private DeviceInfo deviceInfo = null;
	private ArrayList managers = null;
	private ArrayList directors = null;
	
	private String grabServer = null;
	private String imgServer = null;
	private String mqttServer = null;
	private String obdServer = null;
	private ArrayList tunnels = null;
	
	private String supporter = null;
	private String address = null;
	private ArrayList fullScreens = null;
	private String name = null;
	private String code = null;
	private String remark = null;
	private String status = null;
	private String kind = null;
	private String unit = null;
	private String gross = null;
	private String scene = null;
	private String nickName = null;
	private String account = null;
	/**
	 * Independent of appServer: nothing here copies one into the other, so backupAppServer stays
	 * null until setBackupAppServer runs even when appServer is set; backupFtpServer and ftpServer
	 * behave the same way.
	 */
	private String backupAppServer = null;
	private String backupFtpServer = null;
	private String version = null;
	private String device = null;
	private String license = null;
	private String userName = null;
	/**
	 * Returned by getUserPass exactly as set; no method here transforms or clears it, and it is
	 * independent of userName, name, nickName and account.
	 */
	private String userPass = null;
	private ArrayList scenes = null;
	
	
	private String spare = null;
	private String accountStatus = null;
	private String mark = null;
	private String memo = null;
	private String linkId = null;
	private String defaultSceneId = null;
	private ArrayList spareList = null;
	private Placeholder placeholder = null;
	private ArrayList links = null;
	private Session session = null;          
	private String siteRemark = null;
	private String siteId = null; 
	private String siteStatus = null; 
	private String siteStatusTime = null; 
	private String siteStatusText = null;
	private String phone = null;
	private ArrayList statusList = null;
	private Endpoint endpoint = null;
	private String taskTime = null;
	private ArrayList tasks = null;
	
	private Trip trip = null;
	private String tripStatus = null;
	private String command = null;
	private String imsi = null;
	private String deviceId = null;
	private String longitude = null;
	private String latitude = null;
	private String belongArea = null;
	private String channelNo = null;
	private String operator = null;
	private String result = null;
	private String timestamps = null;
	private String extra = null;
	private String mapLink = null;
	private String downloadLink = null;
	/**
	 * distance and cost, like coin and money below, are text; nothing here does arithmetic on
	 * them, so a caller must parse them and handle null.
	 */
	private String distance = null;
	private String cost = null;
	private String hphm = null;
	private String color = null;
	private String arrange = null;
	private String perTime = null;
	private String thirdDrivingId = null;
	private String updateContent = null;
	private String appointmentId = null;
	/**
	 * The times fields are all text; nothing here parses them, so a caller needing a number must
	 * parse it and cope with null when the setter never ran.
	 */
	private String timesStep = null;
	private String timesUpdate = null;
	private String timesLatestAppointList = null;
	private String timesLatestDrivingList = null;
	private String timesMyAppointList = null;
	private String timesMyDrivingList = null;
	private String timesSetCarStatus = null;
	/**
	 * isBinded and vip hold text rather than booleans; an unset value reads as null, not false.
	 */
	private String isBinded = null;
	private String vip = null;
	private String limitedArea = null;
	private String requestId = null;
	private String type = null;
	private String logic = null;
	private String content = null;
	private String pageIndex = null;
	private String index = null;
	private String tradeNo = null;
	private String coin = null;
	private String money = null;
	private String expiration = null;
	private String ratio = null;
	private String update = null;
	/**
	 * The Url fields are plain strings; nothing here checks their form or joins them to any server
	 * field.
	 */
	private String driverRechargeNotifyUrl = null;
	private String tradeCoinRecordsUrl = null;
	private String exchangeCoinUrl = null;
	private String driverRechargeCoinNotifyUrl = null;
	private String driverVerifyUploadUrl = null;
	private String driverRankUrl = null;
	
    /**
     * Returns the single scene text; the scenes list and defaultSceneId are separate fields, and
     * setting one never updates the others.
     */
    public final String getScene() {
		return scene;
	}
	
	public final void setRemark(String remark) {
		this.remark = remark;
	}

	/**
	 * Returns account text; accountStatus is separate and not derived from it.
	 */
	public final String getAccount() {
		return account;
	}
	
	
	public final void setStatus(String status) {
		this.status = status;
	}

	
	public final String getBackupAppServer() {
		return backupAppServer;
	}
	
	
	
	public final void setKind(String kind) {
		this.kind = kind;
	}

	
	public final String getBackupFtpServer() {
		return backupFtpServer;
	}
	
	
	
	public final void setUnit(String unit) {
		this.unit = unit;
	}

	
	public final String getVersion() {
		return version;
	}
	
	
	
	public final void setGross(String gross) {
		this.gross = gross;
	}

	public final String getDevice() {
		return device;
	}
	
	
	public final void setScene(String scene) {
		this.scene = scene;
	}

	
	
	public final String getLicense() {
		return license;
	}
	
	
	
	public final void setAccount(String account) {
		this.account = account;
	}

	public final String getUserName() {
		return userName;
	}
	
	
	/**
	 * Writes backupAppServer only; despite its parameter name, the appServer field is left
	 * unchanged.
	 */
	public final void setBackupAppServer(String appServer) {
		this.backupAppServer = appServer;
	}

	
	
	public final String getUserPass() {
		return userPass;
	}
	
	
	
	/**
	 * Writes backupFtpServer only; the ftpServer field is left unchanged.
	 */
	public final void setBackupFtpServer(String ftpServer) {
		this.backupFtpServer = ftpServer;
	}

	
	
	/**
	 * Returns the list given to setScenes itself, not a copy, so adding to it changes what later
	 * calls see.
	 */
	public final ArrayList getScenes() {
		return scenes;
	}
	
	
	
	public final void setVersion(String version) {
		this.version = version;
	}

	
	
	public final String getNickName() {
		return nickName;
	}
	
	
	
	public final void setDevice(String device) {
		this.device = device;
	}

	
	public final String getAccountStatus() {
		return accountStatus;
	}
	
	
	public final void setLicense(String license) {
		this.license = license;
	}

	
	public final String getDefaultSceneId() {
		return defaultSceneId;
	}
	
	
	public final void setUserName(String userName) {
		this.userName = userName;
	}

	public final String getLinkId() {
		return linkId;
	}
	
	
	public final void setUserPass(String userPass) {
		this.userPass = userPass;
	}

	public final String getMark() {
		return mark;
	}
	
	
	
	/**
	 * Writes nickName only; the name field, set through setName, keeps its value.
	 */
	public final void setNickName(String name) {
		this.nickName = name;
	}

	public final String getMemo() {
		return memo;
	}
	
	
	
	/**
	 * Writes accountStatus only; status, set through setStatus, and siteStatus stay as they were.
	 */
	public final void setAccountStatus(String status) {
		this.accountStatus = status;
	}

	
	
	/**
	 * Returns the live list given to setLinks; linkId is a separate field holding a single text
	 * value.
	 */
	public final ArrayList getLinks() {
		return links;
	}
	
	
	
	public final void setDefaultSceneId(String defaultSceneId) {
		this.defaultSceneId = defaultSceneId;
	}

	
	
	public final String getSiteRemark() {
		return siteRemark;
	}
	
	
	
	public final void setLinkId(String linkId) {
		this.linkId = linkId;
	}

	
	
	public final String getSiteId() {
		return siteId;
	}
	
	
	public final void setMark(String mark) {
		this.mark = mark;
	}

	
	public final String getSiteStatus() {
		return siteStatus;
	}
	
	
	public final void setMemo(String memo) {
		this.memo = memo;
	}

	public final String getSiteStatusTime() {
		return siteStatusTime;
	}
	
	
	/**
	 * Writes siteRemark only; remark keeps whatever setRemark stored.
	 */
	public final void setSiteRemark(String remark) {
		this.siteRemark = remark;
	}

	public final String getSiteStatusText() {
		return siteStatusText;
	}
	
	
	public final void setSiteId(String siteId) {
		this.siteId = siteId;
	}

	
	
	/**
	 * Returns the list stored by setStatusList, shared rather than copied; it is independent of
	 * the status text field.
	 */
	public final ArrayList getStatusList() {
		return statusList;
	}
	
	
	/**
	 * Writes siteStatus only; siteStatusText and siteStatusTime are separate, so a caller updating
	 * a status must set all three to keep them consistent.
	 */
	public final void setSiteStatus(String status) {
		this.siteStatus = status;
	}

	
	
	public final String getTaskTime() {
		return taskTime;
	}
	
	
	/**
	 * Stores the time text without parsing; no format is enforced here.
	 */
	public final void setSiteStatusTime(String statusTime) {
		this.siteStatusTime = statusTime;
	}

	
	
	/**
	 * Returns the shared list from setTasks; taskTime is separate and is not updated when the list
	 * changes.
	 */
	public final ArrayList getTasks() {
		return tasks;
	}
	
	
	public final void setSiteStatusText(String statusText) {
		this.siteStatusText = statusText;
	}

	
	public final String getTripStatus() {
		return tripStatus;
	}
	public final void setTaskTime(String taskTime) {
		this.taskTime = taskTime;
	}

	public final String getSupporter() {
		return supporter;
	}
	public final void setSupporter(String supporter) {
		this.supporter = supporter;
	}

	public final void setTunnels(ArrayList tunnels) {
		this.tunnels = tunnels;
	}
	
	/**
	 * Stores the Endpoint by reference, so later changes to it show through this object; pass new
	 * Endpoint(original) to keep an independent copy, which carries mode over as well.
	 */
	public final void setEndpoint(Endpoint endpoint) {
		this.endpoint = endpoint;
	}
	
	/**
	 * Stores the DeviceInfo by reference, and getDeviceInfo returns that same object; wrap it with
	 * new DeviceInfo(original) first to keep this copy apart from later edits.
	 */
	public final void setDeviceInfo(DeviceInfo deviceInfo) {
		this.deviceInfo = deviceInfo;
	}
	
	/**
	 * Stores the Trip reference as given; getTrip returns that same object.
	 */
	public final void setTrip(Trip trip) {
		this.trip = trip;
	}
	
	public final String getPhone() {
		return phone;
	}
	
	public final void setTripStatus(String tripStatus) {
		this.tripStatus = tripStatus;
	}
	public final void setPhone(String phone) {
		this.phone = phone;
	}

	/**
	 * Returns the list passed to setTunnels itself; tunnelWidth is a separate text field with no
	 * link to the list's contents.
	 */
	public final ArrayList getTunnels() {
		return tunnels;
	}
	
	public final void setCameraServer(String cameraServer) {
		this.cameraServer = cameraServer;
	}

	public final void setDirectors(ArrayList directors) {
		this.directors = directors;
	}

	public final ArrayList getDirectors() {
		return directors;
	}


	public final void setCompany(String company) {
		this.company = company;
	}

	public final void setManagers(ArrayList managers) {
		this.managers = managers;
	}

	public final ArrayList getManagers() {
		return managers;
	}

	public final void setAppServer(String appServer) {
		this.appServer = appServer;
	}

	public final void setDevices(ArrayList devices) {
		this.devices = devices;
	}

	public final String getCameraServer() {
		return cameraServer;
	}
	
	public final void setFailServer(String failServer) {
		this.failServer = failServer;
	}
	
	public final void setFullScreens(ArrayList fullScreens) {
		this.fullScreens = fullScreens;
		
	}
	
	
	public final String getCompany() {
		return company;
	}

	public final void setFtpServer(String ftpServer) {
		this.ftpServer = ftpServer;
	}
	
	public final void setScenes(ArrayList scenes) {
		this.scenes = scenes;
	}
	
	public final String getAppServer() {
		return appServer;
	}
	
	public final void setGcpServer(String gcpServer) {
		this.gcpServer = gcpServer;
	}
	
	public final void setLinks(ArrayList links) {
		this.links = links;
	}
	
	public final String getFtpServer() {
		return ftpServer;
	}
	
	public final void setJtServer(String jtServer) {
		this.jtServer = jtServer;
	}
	
	public final void setStatusList(ArrayList statusList) {
		this.statusList = statusList;
	}
	
	public final String getSnapshotServer() {
		return snapshotServer;
	}
	
	public final void setNtServer(String ntServer) {
		this.ntServer = ntServer;
	}
	
	public final void setTasks(ArrayList tasks) {
		this.tasks = tasks;
	}
	
	public final String getTime() {
		return time;
	}
	
	public final void setNtspServer(String ntspServer) {
		this.ntspServer = ntspServer;
	}
	
	public final String getDefaultCameraCode() {
		return defaultCameraCode;
	}
	
	public final void setProxyServer(String proxyServer) {
		this.proxyServer = proxyServer;
	}
	
	public final ArrayList getDevices() {
		return devices;
	}
	
	public final void setSnapshotServer(String snapshotServer) {
		this.snapshotServer = snapshotServer;
	}
	
	
	public final String getGrabServer() {
		return grabServer;
	}
	
	
	/**
	 * Stores the text as is; time is distinct from taskTime, perTime and timestamps, each with its
	 * own setter.
	 */
	public final void setTime(String time) {
		this.time = time;
	}
	
	public final String getImgServer() {
		return imgServer;
	}
	
	
	public final void setWebServer(String webServer) {
		this.webServer = webServer;
	}
	
	public final String getMqttServer() {
		return mqttServer;
	}
	
	
	public final void setDefaultDeviceId(String defaultDeviceId) {
		this.defaultDeviceId = defaultDeviceId;
	}
	
	public final String getObdServer() {
		return obdServer;
	}
	
	
	public final void setDefaultDeviceCode(String defaultDeviceCode) {
		this.defaultDeviceCode = defaultDeviceCode;
	}
	
	public final String getAddress() {
		return address;
	}
	
	
	public final void setDefaultCameraCode(String defaultCameraCode) {
		this.defaultCameraCode = defaultCameraCode;
	}
	
	/**
	 * Returns the list stored by setFullScreens, or null if it never ran.
	 */
	public final ArrayList getFullScreens() {
		return fullScreens;
	}
	
	
	public final void setGrabServer(String grabServer) {
		this.grabServer = grabServer;
	}
	
	public final String getName() {
		return name;
	}
	
	
	public final void setImgServer(String imgServer) {
		this.imgServer = imgServer;
	}
	
	public final String getCode() {
		return code;
	}
	
	
	public final void setMqttServer(String mqttServer) {
		this.mqttServer = mqttServer;
	}
	
	public final DeviceInfo getDeviceInfo() {
		return deviceInfo;
	}
	
	
	public final void setObdServer(String obdServer) {
		this.obdServer = obdServer;
	}
	
	public final String getRemark() {
		return remark;
	}
	
	
	public final void setTunnelWidth(String tunnelWidth) {
		this.tunnelWidth = tunnelWidth;
	}
	
	public final String getStatus() {
		return status;
	}
	
	
	public final void setDriverKind(String driverKind) {
		this.driverKind = driverKind;
	}
	
	/**
	 * kind and driverKind are separate fields; setKind never touches driverKind.
	 */
	public final String getKind() {
		return kind;
	}
	
	
	public final void setAddress(String address) {
		this.address = address;
	}
	
	public final String getUnit() {
		return unit;
	}
	
	
	public final void setName(String name) {
		this.name = name;
	}
	
	public final String getGross() {
		return gross;
	}
	
	
	/**
	 * Takes text only; unlike DriverInfo there is no int overload, so the caller must convert a
	 * number first.
	 */
	public final void setCode(String code) {
		this.code = code;
	}

	
	public final String getCommand() {
		return command;
	}
	public final void setCommand(String command) {
		this.command = command;
	}
	/**
	 * Stores imsi on this object only; the DeviceInfo held here has its own imsi, which this
	 * setter leaves unchanged.
	 */
	public final void setImsi(String imsi) {
		this.imsi = imsi;
	}
	public final void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}
	/**
	 * longitude and latitude are text, separate from the lat and lng inside the held DeviceInfo;
	 * nothing here parses them or keeps them in step.
	 */
	public final void setLongitude(String longitude) {
		this.longitude = longitude;
	}
	public final void setLatitude(String latitude) {
		this.latitude = latitude;
	}
	public final void setBelongArea(String belongArea) {
		this.belongArea = belongArea;
	}
	public final void setChannelNo(String channelNo) {
		this.channelNo = channelNo;
	}
	public final void setOperator(String operator) {
		this.operator = operator;
	}
	public final String getResult() {
		return result;
	}
	public final void setResult(String result) {
		this.result = result;
	}
	public final void setTimestamps(String timestamps) {
		this.timestamps = timestamps;
	}
	public final void setExtra(String extra) {
		this.extra = extra;
	}
	public final void setMapLink(String mapLink) {
		this.mapLink = mapLink;
	}
	public final void setDownloadLink(String downloadLink) {
		this.downloadLink = downloadLink;
	}
	public final void setDistance(String distance) {
		this.distance = distance;
	}
	public final void setCost(String cost) {
		this.cost = cost;
	}
	public final void setHphm(String hphm) {
		this.hphm = hphm;
	}
	public final void setColor(String color) {
		this.color = color;
	}
	public final void setArrange(String arrange) {
		this.arrange = arrange;
	}
	public final void setPerTime(String perTime) {
		this.perTime = perTime;
	}
	public final void setThirdDrivingId(String thirdDrivingId) {
		this.thirdDrivingId = thirdDrivingId;
	}
	public final void setUpdateContent(String updateContent) {
		this.updateContent = updateContent;
	}
	public final void setAppointmentId(String appointmentId) {
		this.appointmentId = appointmentId;
	}
	public final void setTimesStep(String timesStep) {
		this.timesStep = timesStep;
	}
	public final void setTimesUpdate(String timesUpdate) {
		this.timesUpdate = timesUpdate;
	}
	public final void setTimesLatestAppointList(String timesLatestAppointList) {
		this.timesLatestAppointList = timesLatestAppointList;
	}
	public final void setTimesLatestDrivingList(String timesLatestDrivingList) {
		this.timesLatestDrivingList = timesLatestDrivingList;
	}
	public final void setTimesMyAppointList(String timesMyAppointList) {
		this.timesMyAppointList = timesMyAppointList;
	}
	public final void setTimesMyDrivingList(String timesMyDrivingList) {
		this.timesMyDrivingList = timesMyDrivingList;
	}
	public final void setTimesSetCarStatus(String timesSetCarStatus) {
		this.timesSetCarStatus = timesSetCarStatus;
	}
	public final void setIsBinded(String isBinded) {
		this.isBinded = isBinded;
	}
	public final void setVip(String vip) {
		this.vip = vip;
	}
	public final void setLimitedArea(String limitedArea) {
		this.limitedArea = limitedArea;
	}
	public final String getRequestId() {
		return requestId;
	}
	public final void setRequestId(String requestId) {
		this.requestId = requestId;
	}
	public final void setType(String type) {
		this.type = type;
	}
	public final void setLogic(String logic) {
		this.logic = logic;
	}
	public final void setContent(String content) {
		this.content = content;
	}
	/**
	 * Returns text, or null before setPageIndex runs; a caller stepping through pages must parse
	 * it. index is a separate field.
	 */
	public final String getPageIndex() {
		return pageIndex;
	}
	public final void setPageIndex(String pageIndex) {
		this.pageIndex = pageIndex;
	}
	public final void setIndex(String index) {
		this.index = index;
	}
	public final void setTradeNo(String tradeNo) {
		this.tradeNo = tradeNo;
	}
	public final String getCoin() {
		return coin;
	}
	public final void setCoin(String coin) {
		this.coin = coin;
	}
	public final void setMoney(String money) {
		this.money = money;
	}
	/**
	 * Stores the text exactly as passed, unlike DriverInfo.setExpiration, which reparses its
	 * argument and keeps only a reformatted date.
	 */
	public final void setExpiration(String expiration) {
		this.expiration = expiration;
	}
	public final void setRatio(String ratio) {
		this.ratio = ratio;
	}
	public final void setUpdate(String update) {
		this.update = update;
	}
	public final void setDriverRechargeNotifyUrl(String driverRechargeNotifyUrl) {
		this.driverRechargeNotifyUrl = driverRechargeNotifyUrl;
	}
	public final void setTradeCoinRecordsUrl(String tradeCoinRecordsUrl) {
		this.tradeCoinRecordsUrl = tradeCoinRecordsUrl;
	}
	public final void setExchangeCoinUrl(String exchangeCoinUrl) {
		this.exchangeCoinUrl = exchangeCoinUrl;
	}
	public final void setDriverRechargeCoinNotifyUrl(String driverRechargeCoinNotifyUrl) {
		this.driverRechargeCoinNotifyUrl = driverRechargeCoinNotifyUrl;
	}
	public final void setDriverVerifyUploadUrl(String driverVerifyUploadUrl) {
		this.driverVerifyUploadUrl = driverVerifyUploadUrl;
	}
	public final void setDriverRankUrl(String driverRankUrl) {
		this.driverRankUrl = driverRankUrl;
	}
	/**
	 * Returns the timestamps text; it is unrelated to time, and nothing here keeps the two in
	 * step.
	 */
	public final String getTimestamps() {
		return timestamps;
	}
	public final String getTimesStep() {
		return timesStep;
	}
	public final String getTimesUpdate() {
		return timesUpdate;
	}
	public final String getTimesLatestAppointList() {
		return timesLatestAppointList;
	}
	public final String getTimesLatestDrivingList() {
		return timesLatestDrivingList;
	}
	public final String getTimesMyAppointList() {
		return timesMyAppointList;
	}
	public final String getTimesMyDrivingList() {
		return timesMyDrivingList;
	}
	public final String getTimesSetCarStatus() {
		return timesSetCarStatus;
	}
	public final String getHphm() {
		return hphm;
	}
	public final String getColor() {
		return color;
	}
	public final String getArrange() {
		return arrange;
	}
	public final String getPerTime() {
		return perTime;
	}
	public final String getVip() {
		return vip;
	}
	public final String getType() {
		return type;
	}
	public final String getExpiration() {
		return expiration;
	}
	public final String getRatio() {
		return ratio;
	}
	public final String getIsBinded() {
		return isBinded;
	}
	public final String getLimitedArea() {
		return limitedArea;
	}
	/**
	 * Returns the reference passed to setTrip, or null; changing that object changes what this one
	 * holds.
	 */
	public final Trip getTrip() {
		return trip;
	}
	public final String getUpdate() {
		return update;
	}
	public final String getUpdateContent() {
		return updateContent;
	}
	public final String getDownloadLink() {
		return downloadLink;
	}
	public final String getDriverRankUrl() {
		return driverRankUrl;
	}
	public final String getIndex() {
		return index;
	}
	public final String getTradeNo() {
		return tradeNo;
	}
	public final String getMoney() {
		return money;
	}
	/**
	 * Returns the stored string as set, or null; the getter builds nothing from the server fields.
	 */
	public final String getTradeCoinRecordsUrl() {
		return tradeCoinRecordsUrl;
	}
	public final String getExchangeCoinUrl() {
		return exchangeCoinUrl;
	}
	/**
	 * Like the other Url getters, returns the raw stored string, or null before its setter runs.
	 */
	public final String getDriverVerifyUploadUrl() {
		return driverVerifyUploadUrl;
	}
}
