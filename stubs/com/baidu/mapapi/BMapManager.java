// Stand-in for the map SDK's engine manager: hands out the location manager.
package com.baidu.mapapi;

import android.content.Context;

public class BMapManager {
	private final MKLocationManager locationManager;

	public BMapManager(Context context) {
		locationManager = new MKLocationManager(context);
	}

	public boolean init(String key, MKGeneralListener listener) {
		return true;
	}

	public void start() {
	}

	public void destroy() {
	}

	public MKLocationManager getLocationManager() {
		return locationManager;
	}
}
