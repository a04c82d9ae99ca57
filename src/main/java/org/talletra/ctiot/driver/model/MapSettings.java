/*
 * Holds a host, port and map key as strings set one by one; of the three, only the map key can be
 * read back.
 */
package org.talletra.ctiot.driver.model;

public final class MapSettings {
	private String host;
	private String port;
	private String mapKey;

	public final String getMapKey() {
		return mapKey;
	}
	
	public final void setHost(String host) {
		this.host = host;
	}

	public final void setPort(String port) {
		this.port = port;
	}

	public final void setMapKey(String mapKey) {
		this.mapKey = mapKey;
	}
}
