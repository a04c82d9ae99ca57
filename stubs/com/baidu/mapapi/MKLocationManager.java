// Stand-in for the map SDK's location manager: forwards GPS fixes from android's LocationManager.
package com.baidu.mapapi;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import java.util.HashMap;

public class MKLocationManager {
	private final LocationManager lm;
	private final HashMap<LocationListener, android.location.LocationListener> listeners = new HashMap<>();

	MKLocationManager(Context context) {
		lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
	}

	/**
	 * Fixes come only from Android's GPS provider here, polled every 1000 ms with no distance
	 * filter, and the last known fix is replayed; the SDK's own location service is not used.
	 */
	public void requestLocationUpdates(final LocationListener l) {
		android.location.LocationListener a = l::onLocationChanged;
		listeners.put(l, a);
		lm.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000, 0, a, Looper.getMainLooper());
		final Location last = lm.getLastKnownLocation(LocationManager.GPS_PROVIDER);
		if (last != null) new Handler(Looper.getMainLooper()).post(() -> l.onLocationChanged(last));
	}

	public void removeUpdates(LocationListener l) {
		android.location.LocationListener a = listeners.remove(l);
		if (a != null) lm.removeUpdates(a);
	}
}
