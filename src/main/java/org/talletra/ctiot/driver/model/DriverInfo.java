/*
 * Mutable record of one driver's text details, set and read through direct accessors. Two setters
 * do more than assign: setCode(int) turns a number into text, and setExpiration reparses a
 * timestamp into a date-only form, keeping the old value when parsing fails. Most fields start
 * null, but limit, balance and expiration start as empty strings.
 */
package org.talletra.ctiot.driver.model;

import android.util.Log;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public final class DriverInfo {

	private String title = null;
	private String phone = null;
	private String address = null;
	private String region = null;
	private String extra = null;
	private String note = null;
	private String remark = null;
	private String level = null;
	private String statusText = null;
	
	private String code = null;
	/**
	 * These three start as "" rather than null, so their getters return non-null before any setter
	 * runs; setLimit and setBalance still accept null, while expiration only ever receives
	 * formatted text.
	 */
	private String limit = "";
	private String balance = "";
	private String expiration = "";
	private String carColor = null;
	private String grabRatio = null;
	private String sharePhone = null;
	private String appointDistance = null;

	public final String getStatusText() {
		return statusText;
	}

	public final void setStatusText(String statusText) {
		this.statusText = statusText;
	}
	
	
	
	/**
	 * Stores the int as its decimal text, so 42 becomes "42". setVersion writes the same field, so
	 * getCode returns whichever of the two ran last.
	 */
	public final void setCode(int code) {
		this.code = "" + code;
	}
	
	public final void setVersion(String code) {
		this.code = code;
	}
	
	public final String getCode() {
		return code;
	}
	
	public final void setLevel(String level) {
		this.level = level;
	}
	
	public final String getLevel() {
		return level;
	}
	public final void setTitle(String title) {
		this.title = title;
	}
	
	public final String getTitle() {
		return title;
	}
	
	public final void setRemark(String remark) {
		this.remark = remark;
	}
	public final String getPhone() {
		return phone;
	}
	public final void setPhone(String phone) {
		this.phone = phone;
	}
	public final String getAddress() {
		return address;
	}
	public final void setAddress(String address) {
		this.address = address;
	}
	public final String getRegion() {
		return region;
	}
	public final void setRegion(String region) {
		this.region = region;
	}

	public final String getLimit() {
		return limit;
	}

	public final void setLimit(String limit) {
		this.limit = limit;
	}

	public final String getBalance() {
		return balance;
	}

	public final void setBalance(String balance) {
		this.balance = balance;
	}
	
	public final String getExpiration() {
		return expiration;
	}
	
	/**
	 * Parses the argument with yyyy-MM-dd HH:mm:ss and stores only the date part, in a
	 * year-month-day pattern with 年, 月 and 日 after the numbers, so the time of day is dropped.
	 * When anything inside throws, such as a timestamp in another layout, the exception is logged
	 * under the DriverInfo tag and the previous value, "" at first, is kept.
	 */
	public final void setExpiration(String expiration) {
		try {
			String datePattern = "yyyy-MM-dd HH:mm:ss";
			DateFormat fromFormat = new SimpleDateFormat(datePattern);
			Date date = fromFormat.parse(expiration);
			datePattern = "yyyy年MM月dd日";
			DateFormat toFormat = new SimpleDateFormat(datePattern);
			this.expiration = toFormat.format(date);
		}
		catch (Exception e) {
			e.printStackTrace();
			Log.e("DriverInfo", "setExpiration(), e=" + e);
		}
	}

	public final String getCarColor() {
		return carColor;
	}

	public final void setCarColor(String carColor) {
		this.carColor = carColor;
	}

	public final String getGrabRatio() {
		return grabRatio;
	}

	public final void setGrabRatio(String grabRatio) {
		this.grabRatio = grabRatio;
	}

	public final String getSharePhone() {
		return sharePhone;
	}

	public final void setSharePhone(String sharePhone) {
		this.sharePhone = sharePhone;
	}

	public final String getAppointDistance() {
		return appointDistance;
	}

	public final void setAppointDistance(String appointDistance) {
		this.appointDistance = appointDistance;
	}


}
