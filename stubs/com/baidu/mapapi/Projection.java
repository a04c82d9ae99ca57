// Stand-in for the map SDK's Projection: a linear mapping around the view's centre, web-map scale.
package com.baidu.mapapi;

import android.graphics.Point;

/**
 * Latitude scales linearly here, while the SDK projects it Mercator-style, so points far from the
 * centre land off their real pixels.
 */
public class Projection {
	private static final double M_PER_DEG = 111320;
	private final MapView view;

	Projection(MapView view) {
		this.view = view;
	}

	private double pixelsPerDeg() {
		return M_PER_DEG / (156543.03 / Math.pow(2, view.zoom));
	}

	private double cosLat() {
		return Math.cos(Math.toRadians(view.center.getLatitudeE6() / 1E6));
	}

	public Point toPixels(GeoPoint p, Point out) {
		if (out == null) out = new Point();
		double s = pixelsPerDeg();
		out.x = view.getWidth() / 2 + (int) Math.round((p.getLongitudeE6() - view.center.getLongitudeE6()) / 1E6 * s * cosLat());
		out.y = view.getHeight() / 2 - (int) Math.round((p.getLatitudeE6() - view.center.getLatitudeE6()) / 1E6 * s);
		return out;
	}

	public GeoPoint fromPixels(int x, int y) {
		double s = pixelsPerDeg();
		return new GeoPoint(view.center.getLatitudeE6() - (int) Math.round((y - view.getHeight() / 2) / s * 1E6),
				view.center.getLongitudeE6() + (int) Math.round((x - view.getWidth() / 2) / (s * cosLat()) * 1E6));
	}

	public float metersToEquatorPixels(float meters) {
		return (float) (meters * Math.pow(2, view.zoom) / 156543.03);
	}
}
