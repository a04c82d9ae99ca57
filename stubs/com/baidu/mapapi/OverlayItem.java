// Stand-in for the map SDK's OverlayItem: a point with an optional marker.
package com.baidu.mapapi;

import android.graphics.drawable.Drawable;

public class OverlayItem {
	private final GeoPoint point;
	Drawable marker;

	public OverlayItem(GeoPoint point, String title, String snippet) {
		this.point = point;
	}

	public GeoPoint getPoint() {
		return point;
	}

	public void setMarker(Drawable marker) {
		this.marker = marker;
	}
}
