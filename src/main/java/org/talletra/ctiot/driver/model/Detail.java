/*
 * Mutable holder for one detail entry: twenty-five String fields, all null until set, written
 * through setters, read through getters and duplicated by the copy constructor. No method checks,
 * trims, parses or converts a value, so coordinates, speed and time stay exactly as the caller
 * gave them. DetailDateComparator casts both arguments to Detail and orders entries by the time
 * field alone, so a list handed to it must hold only Detail objects or the sort throws
 * ClassCastException.
 */
package org.talletra.ctiot.driver.model;

public final class Detail
{
	private String serial;
	private String code;
	/**
	 * Sort key for DetailDateComparator, which parses it as yyyy-MM-dd HH:mm:ss and puts later
	 * times first; a null or unparsable value counts as 0, the epoch, so that entry lands after
	 * every entry dated after the epoch.
	 */
	private String time;
	private String detail;
	private String address;
	private String plate;
	private String speed;
	/**
	 * Latitude and longitude are kept as text; nothing here parses them, so any text or null is
	 * accepted and a bad value surfaces only where a caller converts it.
	 */
	private String lat;
	private String lng;
	private String direction;
	private String level;
	private String unit;
	private String tag;
	private String owner;
	private String note;
	private String kind;
	private String status;
	private String customerName;
	/**
	 * A second coordinate pair independent of lat and lng; setToLat and setToLon never touch the
	 * first pair, and the copy constructor carries both pairs over.
	 */
	private String toLat;
	private String toLon;
	/**
	 * Customer and driver comments each keep their status and their text in separate fields, so
	 * changing the text leaves the status as it was; set both when both change.
	 */
	private String customerCommentStatus;
	private String customerComment;
	private String driverCommentStatus;
	private String driverComment;
	private String appealStatus;
	
	/**
	 * Leaves every field null, so each getter returns null until its setter has run.
	 */
	public Detail() 
	{
	}
	
	/**
	 * Field-by-field copy of all twenty-five fields. Strings are immutable, so the copy stays
	 * independent of the source afterwards.
	 */
	public Detail(Detail other)
	{
		// Reads other directly, so a null argument throws NullPointerException here before any
		// field is set.
		this.serial = other.serial;
		this.code = other.code;
		this.time = other.time;
		this.detail = other.detail;
		this.address = other.address;
		this.plate = other.plate;
		this.speed = other.speed;
		this.lat = other.lat;
		this.lng = other.lng;
		this.direction = other.direction;
		this.level = other.level;
		this.unit = other.unit;
		this.tag = other.tag;
		this.owner = other.owner;
		this.note = other.note;
		this.kind = other.kind;
		this.status = other.status;
		this.customerName = other.customerName;
		this.toLat = other.toLat;
		this.toLon = other.toLon;
		this.customerCommentStatus = other.customerCommentStatus;
		this.customerComment = other.customerComment;
		this.driverCommentStatus = other.driverCommentStatus;
		this.driverComment = other.driverComment;
		this.appealStatus = other.appealStatus;
	}
	
	public final String getStatus() {
		return status;
	}
	
	public final void setStatus(String status) {
		this.status = status;
	}
	
	public final String getKind() {
		return kind;
	}
	
	public final void setKind(String kind) {
		this.kind = kind;
	}
    public final String getPlate() {
	    return plate;
    }
    public final void setPlate(String plate) {
	    this.plate = plate;
    }
	public final String getLng() {
		return lng;
	}
	public final void setLng(String lng) {
		this.lng = lng;
	}
	public final String getSerial() {
		return serial;
	}
	public final void setSerial(String serial) {
		this.serial = serial;
	}
	public final String getCode() {
		return code;
	}
	public final void setCode(String code) {
		this.code = code;
	}
	public final String getTime() {
		return time;
	}
	/**
	 * Stores the text unchecked; a value off the comparator's pattern is accepted here and only
	 * shows up when sorting, where the parse error is printed and the entry counts as time 0.
	 */
	public final void setTime(String time) {
		this.time = time;
	}
	public final String getAddress() {
		return address;
	}
	public final void setAddress(String address) {
		this.address = address;
	}
	public final String getSpeed() {
		return speed;
	}
	public final void setSpeed(String speed) {
		this.speed = speed;
	}
	public final String getLat() {
		return lat;
	}
	public final void setLat(String lat) {
		this.lat = lat;
	}
	public final String getTag() {
		return tag;
	}
	public final void setTag(String tag) {
		this.tag = tag;
	}
	public final String getUnit() {
		return unit;
	}
	public final void setUnit(String unit) {
		this.unit = unit;
	}
	public final String getNote() {
		return note;
	}
	public final void setNote(String note) {
		this.note = note;
	}
	public final String getOwner() {
		return owner;
	}
	public final void setOwner(String owner) {
		this.owner = owner;
	}
	public final String getCustomerName() {
		return customerName;
	}
	public final void setCustomerName(String customerName) {
		this.customerName = customerName;
	}
	public final String getToLat() {
		return toLat;
	}
	public final void setToLat(String toLat) {
		this.toLat = toLat;
	}
	public final String getToLon() {
		return toLon;
	}
	public final void setToLon(String toLon) {
		this.toLon = toLon;
	}
	public final String getCustomerCommentStatus() {
		return customerCommentStatus;
	}
	public final void setCustomerCommentStatus(String customerCommentStatus) {
		this.customerCommentStatus = customerCommentStatus;
	}
	public final String getCustomerComment() {
		return customerComment;
	}
	public final void setCustomerComment(String customerComment) {
		this.customerComment = customerComment;
	}
	public final String getDriverCommentStatus() {
		return driverCommentStatus;
	}
	public final void setDriverCommentStatus(String driverCommentStatus) {
		this.driverCommentStatus = driverCommentStatus;
	}
	public final String getDriverComment() {
		return driverComment;
	}
	public final void setDriverComment(String driverComment) {
		this.driverComment = driverComment;
	}
	public final String getAppealStatus() {
		return appealStatus;
	}
	public final void setAppealStatus(String appealStatus) {
		this.appealStatus = appealStatus;
	}
}
