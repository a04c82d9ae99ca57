// Stand-in for the map SDK's MapController: moves and zooms the MapView.
package com.baidu.mapapi;

public class MapController {
	private final MapView view;

	MapController(MapView view) {
		this.view = view;
	}

	public void setZoom(int zoom) {
		view.zoom = Math.max(1, Math.min(view.getMaxZoomLevel(), zoom));
		view.invalidate();
	}

	public void zoomIn() {
		setZoom(view.zoom + 1);
	}

	public void zoomOut() {
		setZoom(view.zoom - 1);
	}

	public void animateTo(GeoPoint p) {
		view.center = p;
		view.invalidate();
	}
}
