package org.talletra.ctiot.driver.model;

/** 由 Record（source="1"）或 Snapshot（source="2"）生成的订单快照 */
public final class OrderSnapshot {
	/**
	 * Only fromRecord sets "1" and only fromRideOrder sets "2".
	 */
	private String source;      // "1" = Record, "2" = Snapshot
	private String orderId;
	private String passenger;
	private String pickup;
	private String destination;
	private String fare;
	private String status;
	private String driverId;
	private String carType;
	private String vehicleNo;   // Record 专有，Snapshot 为 null
	private String remark;     // Record 专有，Snapshot 为 null

	/**
	 * Returns null for a null Record. The Record's name, address and date go into orderId,
	 * passenger and status.
	 */
	public static OrderSnapshot fromRecord(Record r) {
		if (r == null) return null;
		OrderSnapshot o = new OrderSnapshot();
		o.source = "1";
		o.orderId = r.getName();
		o.passenger = r.getAddress();
		o.pickup = r.getTelephoneNo();
		o.destination = r.getDeparture();
		o.fare = r.getDestination();
		o.status = r.getDate();
		o.driverId = r.getPublishTime();
		o.carType = r.getStatus();
		o.vehicleNo = r.getCoin();
		o.remark = r.getRemark();
		return o;
	}

	/**
	 * Returns null for a null Snapshot. vehicleNo and remark stay null, because only fromRecord
	 * sets them.
	 */
	public static OrderSnapshot fromRideOrder(Snapshot s) {
		if (s == null) return null;
		OrderSnapshot o = new OrderSnapshot();
		o.source = "2";
		o.orderId = s.getId();
		o.passenger = s.getUser();
		o.pickup = s.getTelephoneNo();
		o.destination = s.getDeparture();
		o.fare = s.getDestination();
		o.status = s.getDate();
		o.driverId = s.getPublishTime();
		o.carType = s.getKind();
		return o;
	}

	public final String getSource() { return source; }
	public final String getOrderId() { return orderId; }
	public final String getPassenger() { return passenger; }
	public final String getPickup() { return pickup; }
	public final String getDestination() { return destination; }
	public final String getFare() { return fare; }
	public final String getStatus() { return status; }
	public final String getDriverId() { return driverId; }
	public final String getVehicleNo() { return vehicleNo; }
}
