// Stand-in for the map SDK's MapView: a plain View that draws its overlays and passes taps to them.
package com.baidu.mapapi;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import java.util.ArrayList;
import java.util.List;

public class MapView extends View {
	GeoPoint center = new GeoPoint(0, 0);
	int zoom = 12;
	private final List<Overlay> overlays = new ArrayList<>();
	private final MapController controller = new MapController(this);
	private final Projection projection = new Projection(this);

	public MapView(Context context) {
		super(context);
	}

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MapController getController() {
		return controller;
	}

	public List<Overlay> getOverlays() {
		return overlays;
	}

	public Projection getProjection() {
		return projection;
	}

	public int getMaxZoomLevel() {
		return 18;
	}

	/**
	 * Ignored here, whereas the SDK's MapView uses this flag to choose whether overlays stay drawn
	 * while a zoom animates.
	 */
	public void setDrawOverlayWhenZooming(boolean draw) {
	}

	@Override
	protected void onDraw(Canvas canvas) {
		for (Overlay o : new ArrayList<>(overlays)) o.draw(canvas, this, false);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			GeoPoint p = projection.fromPixels((int) event.getX(), (int) event.getY());
			for (int i = overlays.size() - 1; i >= 0 && !overlays.get(i).onTap(p, this); i--);
		}
		return true;
	}
}
