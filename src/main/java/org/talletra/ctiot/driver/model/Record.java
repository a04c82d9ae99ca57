/*
 * Filled through setters, read through getters and duplicated by the copy constructor, with no
 * validation or conversion anywhere. RecordDateComparator casts both arguments to Record and
 * orders records by the date field alone, oldest first, so a list passed to it must contain only
 * Record objects.
 */
package org.talletra.ctiot.driver.model;

/**
 * Plain holder of one record. All sixteen fields are text and start null.
 */
public final class Record {
	private String name;
	private String address;
	private String code;
	/**
	 * Sort key for RecordDateComparator, parsed as yyyy-MM-dd HH:mm:ss; a null or unparsable value
	 * becomes 0, the epoch, so that record sorts ahead of every record dated after it.
	 */
	private String date;
	private String type;
	private String info;
	private String extra;
	private String remark;
	private String source;
	private String ref;
	private String telephoneNo;
	/**
	 * Separate from date: the comparator never reads publishTime, so a record with only
	 * publishTime set sorts as if undated.
	 */
	private String publishTime;
	private String departure;
	private String destination;
	private String status;
	private String coin;
	
	/**
	 * Leaves every field null until its setter runs.
	 */
	public Record()
	{
	}
	
	/**
	 * Copies all sixteen fields. Strings are immutable, so later setter calls on either object
	 * leave the other unchanged. A null argument throws NullPointerException.
	 */
	public Record(Record other)
	{
		this.name = other.name;
		this.address = other.address;
		this.code = other.code;
		this.date = other.date;
		this.type = other.type;
		this.info = other.info;
		this.extra = other.extra;
		this.remark = other.remark;
		this.source = other.source;
		this.ref = other.ref;
		this.telephoneNo = other.telephoneNo;
		this.publishTime = other.publishTime;
		this.departure = other.departure;
		this.destination = other.destination;
		this.status = other.status;
		this.coin = other.coin;
	}
	
	public String getAddress() {
		return address;
	}
	
	public void setAddress(String address) {
		this.address = address;
	}
	
	public String getName() {
		return name;
	}
	
	public void setName(String name) {
		this.name = name;
	}
	
	public String getDate() {
		return date;
	}
	
	/**
	 * Stores the text unchecked; a wrong layout is accepted here and only surfaces when the
	 * comparator prints a parse error and treats the record as time 0.
	 */
	public void setDate(String date) {
		this.date = date;
	}
	
	public String getType() {
		return type;
	}
	
	public void setType(String type) {
		this.type = type;
	}

	public String getInfo() {
		return info;
	}

	public void setInfo(String info) {
		this.info = info;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getExtra() {
		return extra;
	}

	public void setExtra(String extra) {
		this.extra = extra;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getRef() {
		return ref;
	}

	public void setRef(String ref) {
		this.ref = ref;
	}

	public String getSource() {
		return source;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public String getTelephoneNo() {
		return telephoneNo;
	}

	public void setTelephoneNo(String telephoneNo) {
		this.telephoneNo = telephoneNo;
	}

	public String getPublishTime() {
		return publishTime;
	}

	public void setPublishTime(String publishTime) {
		this.publishTime = publishTime;
	}

	public String getDeparture() {
		return departure;
	}

	public void setDeparture(String departure) {
		this.departure = departure;
	}

	public String getDestination() {
		return destination;
	}

	public void setDestination(String destination) {
		this.destination = destination;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getCoin() {
		return coin;
	}

	public void setCoin(String coin) {
		this.coin = coin;
	}
}
