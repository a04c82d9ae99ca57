/*
 * Mutable text holder for one snapshot entry, written through setters and duplicated by the copy
 * constructor. Each getter returns the stored reference unchanged, and no method validates, trims
 * or converts, so values keep whatever format the caller gave them. Several names match fields of
 * Record (telephoneNo, publishTime, departure, destination, date), but nothing here copies between
 * the two types, so each must be filled on its own.
 */
package org.talletra.ctiot.driver.model;

/**
 * Plain holder of one snapshot. All twenty fields are text and start null.
 */
public final class Snapshot {
	
	/**
	 * Set and read only through setId and getId; nothing here generates or checks it, so two
	 * snapshots may share an id or have none.
	 */
	private String id;
	private String label;
	private String code;
	private String detail;
	private String source;
	private String status;
	private String kind;
	private String value;
	private String extra;
	private String user;
	private String note;
	private String mark;
	/**
	 * Independent of driverTelephone; setting one leaves the other as it was.
	 */
	private String telephoneNo;
	private String publishTime;
	private String departure;
	private String destination;
	/**
	 * Stored as given; nothing here parses it, so any layout, or null, is accepted.
	 */
	private String date;
	private String hphm;
	private String driverName;
	private String driverTelephone;
	
	/**
	 * Leaves every field null; each getter returns null until the matching setter has run.
	 */
	public Snapshot() {

	}

	/**
	 * Copies all twenty fields. Strings are immutable, so later setter calls on either object
	 * leave the other unchanged. A null argument throws NullPointerException.
	 */
	public Snapshot(Snapshot other) {
		this.id = other.id;
		this.label = other.label;
		this.code = other.code;
		this.detail = other.detail;
		this.source = other.source;
		this.status = other.status;
		this.kind = other.kind;
		this.value = other.value;
		this.extra = other.extra;
		this.user = other.user;
		this.note = other.note;
		this.mark = other.mark;
		this.telephoneNo = other.telephoneNo;
		this.publishTime = other.publishTime;
		this.departure = other.departure;
		this.destination = other.destination;
		this.date = other.date;
		this.hphm = other.hphm;
		this.driverName = other.driverName;
		this.driverTelephone = other.driverTelephone;
	}

	/**
	 * Returns the label as stored; label and code are separate fields and neither is derived from
	 * the other.
	 */
	public final String getLabel() {
		return label;
	}



	public final void setLabel(String label) {
		this.label = label;
	}


	public final String getId() {
		return id;
	}

	
	
	public final void setId(String id) {
		this.id = id;
	}

	public final String getCode() {
		return code;
	}



	public final void setCode(String code) {
		this.code = code;
	}



	public final String getDetail() {
		return detail;
	}



	public final void setDetail(String detail) {
		this.detail = detail;
	}



	public final String getSource() {
		return source;
	}



	public final void setSource(String source) {
		this.source = source;
	}



	public final String getValue() {
		return value;
	}

	public final void setStatus(String status) {
		this.status = status;
	}

	public final String getExtra() {
		return extra;
	}

	
	public final void setKind(String kind) {
		this.kind = kind;
	}

	public final String getMark() {
		return mark;
	}

	public final void setValue(String value) {
		this.value = value;
	}

	public final void setExtra(String extra) {
		this.extra = extra;
	}

	public final void setUser(String user) {
		this.user = user;
	}

	public final void setNote(String note) {
		this.note = note;
	}

	public final void setMark(String mark) {
		this.mark = mark;
	}

	public final String getUser() {
		return user;
	}

	public final String getKind() {
		return kind;
	}

	public final String getTelephoneNo() {
		return telephoneNo;
	}

	public final void setTelephoneNo(String telephoneNo) {
		this.telephoneNo = telephoneNo;
	}

	public final String getPublishTime() {
		return publishTime;
	}

	public final void setPublishTime(String publishTime) {
		this.publishTime = publishTime;
	}

	public final String getDeparture() {
		return departure;
	}

	public final void setDeparture(String departure) {
		this.departure = departure;
	}

	public final String getDestination() {
		return destination;
	}

	public final void setDestination(String destination) {
		this.destination = destination;
	}

	public final String getDate() {
		return date;
	}

	public final void setDate(String date) {
		this.date = date;
	}

	public final void setHphm(String hphm) {
		this.hphm = hphm;
	}

	public final void setDriverName(String driverName) {
		this.driverName = driverName;
	}

	public final void setDriverTelephone(String driverTelephone) {
		this.driverTelephone = driverTelephone;
	}
}
