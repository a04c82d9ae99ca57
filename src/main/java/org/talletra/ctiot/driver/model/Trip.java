/*
 * Mutable trip record with addresses, phone, pickup time, remark, pay type, status and a
 * millisecond timestamp. setPickupTime keeps the timestamp in step with the pickup text, while the
 * constructors take the timestamp as given and never parse pickupTime. Status can only be read or
 * reset to 0.
 */
package org.talletra.ctiot.driver.model;

import java.text.SimpleDateFormat;

public final class Trip {
	private int tripId;
	private int status;
	private String startAddress;
	private String endAddress;
	private String pickupTime;
	private String phone;
	private String remark;
	private String payType;
	private long timestamp;
	
	/**
	 * Defaults are empty strings, status 0, timestamp 0 and payType "1"; tripId keeps the int
	 * default 0.
	 */
	public Trip() {  
		super();
		startAddress = "";
		endAddress = "";
		phone = "";
		pickupTime = "";
		remark = "";
		status = 0;
		timestamp = 0;
		payType = "1";
	}

	public Trip(int tripId, String startAddress, String endAddress, String phone, String payType, String pickupTime, String remark, int status, long timestamp) {  
		super();  
		this.tripId = tripId;
		this.startAddress = startAddress;
		this.endAddress = endAddress;
		this.phone = phone;
		this.payType = payType;
		this.pickupTime = pickupTime;
		this.remark = remark;
		this.status = status;
		this.timestamp = timestamp;
	}

	/**
	 * tripId is left at 0 and status fixed at 0; only the nine-argument constructor sets both.
	 */
	public Trip(String startAddress, String endAddress, String phone, String payType, String pickupTime, String remark, long timestamp) {           
		this.startAddress = startAddress;
		this.endAddress = endAddress;
		this.phone = phone;
		this.payType = payType;
		this.pickupTime = pickupTime;
		this.remark = remark;
		status = 0;
		this.timestamp = timestamp;
	}
	
	public final int getTripId() {
		return tripId;
	}
	
	public final void setStartAddress(String startAddress) {
		this.startAddress = startAddress;
	}

	public final String getStartAddress() {
		return startAddress;
	}

	public final void setEndAddress(String endAddress) {
		this.endAddress = endAddress;
	}
	
	public final String getEndAddress() {
		return endAddress;
	}

	public final void setPhone(String phone) {
		this.phone = phone;
	}
	
	public final String getPhone() {
		return phone;
	}

	public final void setPickupTime(String pickupTime) {
		this.pickupTime = pickupTime;
		// The timestamp is milliseconds since the epoch, read in the device's default time zone
		// because SimpleDateFormat uses it unless told otherwise. Any parse failure, such as text
		// not matching yyyy-MM-dd HH:mm:ss, prints the exception and sets timestamp to 0, while
		// pickupTime still keeps the given text.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		long timestamp = 0;
		try {
			timestamp = sdf.parse(pickupTime).getTime();
		} catch (Exception e) {
			e.printStackTrace();
		}
		this.timestamp = timestamp;
	}
	
	public final String getPickupTime() {
		return pickupTime;
	}

	public final void setRemark(String remark) {
		this.remark = remark;
	}
	
	public final String getRemark() {
		return remark;
	}
	
	public final void setPayType(String payType) {
		this.payType = payType;
	}
	
	public final int getStatus() {
		return status;
	}
	
	public final void resetStatus() {
		this.status = 0;
	}

	public final long getTimestamp() {
		return timestamp;
	}

	public final String getPayType() {
		return payType;
	}
}
