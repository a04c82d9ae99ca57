/*
 * Mutable text record for one device, filled by setters and duplicated by a copy constructor that
 * carries every field across. No accessor validates or converts a value. DeviceCountComparator,
 * DeviceOrderComparator and DeviceSortComparator cast their arguments to DeviceInfo and do their
 * own parsing of rank, count and total. Terminal keeps a single instance by reference through
 * setDeviceInfo and getDeviceInfo.
 */
package org.talletra.ctiot.driver.model;

/**
 * Device summary. All fields are text and start null. rank, count and total also serve as sort
 * keys for the three Device comparators.
 */
public final class DeviceInfo {

	private String version = null;
	private String name = null;
	/**
	 * DeviceOrderComparator trims and parses this as an int and puts the higher rank first, so "
	 * 5" goes before "3"; on equal ranks it compares count and then total as plain strings, so
	 * count "10" comes before "9" because '1' sorts below '9'. A null rank on either side makes
	 * the whole comparison 0.
	 */
	private String rank = null;
	private String tag = null;
	private String unit = null;
	private String plate = null;
	private String speed = null;
	private String note = null;
	private String lat = null;
	private String lng = null;
	private String code = null;
	private String remark = null;
	private String extra = null;
	private String model = null;
	private String spare = null;
	private String owner = null;
	/**
	 * DeviceCountComparator trims and parses this as an int and orders largest first: for "7"
	 * against "12" it returns 12 - 7 = 5, so "12" goes ahead. If the first value will not parse,
	 * both stay 0 and the pair ties; if only the second fails, that side counts as 0.
	 */
	private String total = null;
	/**
	 * Read two ways: DeviceSortComparator parses it as a trimmed int, smallest first ("7" before
	 * "12", since 7 - 12 is negative), while DeviceOrderComparator compares it as raw text, where
	 * "12" comes before "7".
	 */
	private String count = null;
	private String imsi = null;
	private String phoneNumber = null;
	private String targetArea = null;
	private String address = null;
	private String status = null;
	private String memberType = null;
	private String flag = null;
	private String goodComments = null;
	private String badComments = null;
	
	
	
	public final String getModel() {
		return model;
	}

	
	public final void setModel(String model) {
		this.model = model;
	}

	public final String getExtra() {
		return extra;
	}

	public final void setExtra(String extra) {
		this.extra = extra;
	}

	public final void setSpare(String spare) {
		this.spare = spare;
	}

	public DeviceInfo()
	{
	}
	
	/**
	 * Copies each field of other that is not null. Every field here starts null, so a skipped null
	 * leaves the same null and the result equals a plain field-by-field copy; a null other throws
	 * NullPointerException at the first read.
	 */
	public DeviceInfo(DeviceInfo other) {
		if (other.version != null)
			this.version = other.version;
		
		if (other.tag != null)
			this.tag = other.tag;
		
		if (other.unit != null)
			this.unit = other.unit;
		
		if (other.lat != null)
			this.lat = other.lat;
		
		if (other.speed != null)
			this.speed = other.speed;
		
		if (other.plate != null)
			this.plate = other.plate;
		
		if (other.code != null)
			this.code = other.code;
		
		if (other.total != null)
			this.total = other.total;
		
		if (other.count != null)
			this.count = other.count;
		
		if (other.owner != null)
			this.owner = other.owner;
		
		if (other.remark != null)
			this.remark = other.remark;

		if (other.note != null)
			this.note = other.note;
		
		if (other.model != null)
			this.model = other.model;
		
		if (other.extra != null)
			this.extra = other.extra;
		
		if (other.spare != null)
			this.spare = other.spare;
		
		if (other.rank != null)
			this.rank = other.rank;
		
		if (other.name != null)
			this.name = other.name;
		
		if (other.lng != null)
			this.lng = other.lng;
		
		if (other.imsi != null)
			this.imsi = other.imsi;
		
		if (other.phoneNumber != null)
			this.phoneNumber = other.phoneNumber;
		
		if (other.targetArea != null)
			this.targetArea = other.targetArea;
		
		if (other.address != null)
			this.address = other.address;
		
		if (other.status != null)
			this.status = other.status;
		
		if (other.memberType != null)
			this.memberType = other.memberType;
		
		if (other.flag != null)
			this.flag = other.flag;
		
		if (other.goodComments != null)
			this.goodComments = other.goodComments;
		
		if (other.badComments != null)
			this.badComments = other.badComments;
	}
	
	
	
	public final String getVersion() {
		return version;
	}

	
	
	public final void setVersion(String version) {
		this.version = version;
	}
	
	
	
	public final String getCount() {
		return count;
	}
	
	
	
	public final void setCount(String count) {
		this.count = count;
	}
	
	public final String getRemark() {
		return remark;
	}
	
	public final void setCode(String code) {
		this.code = code;
	}

	
	
	public final String getTotal() {
		return total;
	}
	
	
	
	public final String getOwner() {
		return owner;
	}
	
	public final void setOwner(String owner) {
		this.owner = owner;
	}
	public final String getTag() {
		return tag;
	}
	public final void setTotal(String total) {
		this.total = total;
	}
	public final String getUnit() {
		return unit;
	}
	public final void setTag(String tag) {
		this.tag = tag;
	}
	public final String getPlate() {
		return plate;
	}
	public final void setUnit(String unit) {
		this.unit = unit;
	}
	public final String getSpeed() {
		return speed;
	}
	public final void setPlate(String plate) {
		this.plate = plate;
	}
	public final String getLat() {
		return lat;
	}
	public final void setSpeed(String speed) {
		this.speed = speed;
	}
	public final String getNote() {
		return note;
	}
	public final void setLat(String lat) {
		this.lat = lat;
	}
	public final String getLng() {
		return lng;
	}
	public final void setNote(String note) {
		this.note = note;
	}
	public final String getRank() {
		return rank;
	}
	public final void setRemark(String remark) {
		this.remark = remark;
	}
	public final String getName() {
		return name;
	}
	public final void setLng(String lng) {
		this.lng = lng;
	}
	public final void setRank(String rank) {
		this.rank = rank;
	}
	public final void setName(String name) {
		this.name = name;
	}
	public final String getImsi() {
		return imsi;
	}
	public final void setImsi(String imsi) {
		this.imsi = imsi;
	}
	public final String getPhoneNumber() {
		return phoneNumber;
	}
	public final void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}
	public final String getTargetArea() {
		return targetArea;
	}
	public final void setTargetArea(String targetArea) {
		this.targetArea = targetArea;
	}
	public final String getAddress() {
		return address;
	}
	public final void setAddress(String address) {
		this.address = address;
	}
	public final String getMemberType() {
		return memberType;
	}
	public final void setMemberType(String memberType) {
		this.memberType = memberType;
	}
	public final String getFlag() {
		return flag;
	}
	public final void setFlag(String flag) {
		this.flag = flag;
	}
	public final String getGoodComments() {
		return goodComments;
	}
	public final void setGoodComments(String goodComments) {
		this.goodComments = goodComments;
	}
	public final String getBadComments() {
		return badComments;
	}
	public final void setBadComments(String badComments) {
		this.badComments = badComments;
	}
	public final void setStatus(String status) {
		this.status = status;
	}
}
