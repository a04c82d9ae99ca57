// Stand-in for the map SDK's location callback.
package com.baidu.mapapi;

import android.location.Location;

public interface LocationListener {
	void onLocationChanged(Location location);
}
