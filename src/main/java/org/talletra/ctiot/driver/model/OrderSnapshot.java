package org.talletra.ctiot.driver.model;

/** 由 Record（source="1"）或 Snapshot（source="2"）生成的订单快照 */
public final class OrderSnapshot {
	/**
	 * Only fromRecord sets "1" and only fromRideOrder sets "2".
	 */
	private String source;      // "1" = Record, "2" = Snapshot
	private String orderId;
	private String passenger;
	private String telephoneNo;
	private String departure;
	private String destination;
	private String date;
	private String publishTime;
	private String carType;
	private String coin;   // Record 专有，Snapshot 为 null
	private String remark;     // Record 专有，Snapshot 为 null

	/**
	 * Returns null for a null Record. The Record's name, address and date go into orderId,
	 * passenger and date.
	 */
	public static OrderSnapshot fromRecord(Record r) {
		if (r == null) return null;
		OrderSnapshot o = new OrderSnapshot();
		o.source = "1";
		o.orderId = r.getName();
		o.passenger = r.getAddress();
		o.telephoneNo = r.getTelephoneNo();
		o.departure = r.getDeparture();
		o.destination = r.getDestination();
		o.date = r.getDate();
		o.publishTime = r.getPublishTime();
		o.carType = r.getStatus();
		o.coin = r.getCoin();
		o.remark = r.getRemark();
		return o;
	}

	/**
	 * Returns null for a null Snapshot. coin and remark stay null, because only fromRecord
	 * sets them.
	 */
	public static OrderSnapshot fromRideOrder(Snapshot s) {
		if (s == null) return null;
		OrderSnapshot o = new OrderSnapshot();
		o.source = "2";
		o.orderId = s.getId();
		o.passenger = s.getUser();
		o.telephoneNo = s.getTelephoneNo();
		o.departure = s.getDeparture();
		o.destination = s.getDestination();
		o.date = s.getDate();
		o.publishTime = s.getPublishTime();
		o.carType = s.getKind();
		return o;
	}

	public final String getSource() { return source; }
	public final String getOrderId() { return orderId; }
	public final String getPassenger() { return passenger; }
	public final String getTelephoneNo() { return telephoneNo; }
	public final String getDeparture() { return departure; }
	public final String getDestination() { return destination; }
	public final String getDate() { return date; }
	public final String getPublishTime() { return publishTime; }
	public final String getCoin() { return coin; }
}
