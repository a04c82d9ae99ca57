// Stand-in for the map SDK's ItemizedOverlay: draws each item's marker at its point and finds tapped items.
package com.baidu.mapapi;

import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import java.util.ArrayList;

public abstract class ItemizedOverlay<Item extends OverlayItem> extends Overlay {
	private final Drawable defaultMarker;
	private final ArrayList<Item> items = new ArrayList<>();

	public ItemizedOverlay(Drawable defaultMarker) {
		this.defaultMarker = defaultMarker;
	}

	protected static Drawable boundCenter(Drawable d) {
		int w = d.getIntrinsicWidth(), h = d.getIntrinsicHeight();
		d.setBounds(-w / 2, -h / 2, w - w / 2, h - h / 2);
		return d;
	}

	protected static Drawable boundCenterBottom(Drawable d) {
		int w = d.getIntrinsicWidth();
		d.setBounds(-w / 2, -d.getIntrinsicHeight(), w - w / 2, 0);
		return d;
	}

	protected abstract Item createItem(int i);

	public abstract int size();

	protected final void populate() {
		items.clear();
		for (int i = 0; i < size(); i++) items.add(createItem(i));
	}

	public final Item getItem(int i) {
		return items.get(i);
	}

	private Drawable marker(Item item) {
		return item.marker != null ? item.marker : defaultMarker;
	}

	protected boolean onTap(int index) {
		return false;
	}

	@Override
	public void draw(Canvas canvas, MapView mapView, boolean shadow) {
		for (Item item : items) {
			Point p = mapView.getProjection().toPixels(item.getPoint(), null);
			canvas.save();
			canvas.translate(p.x, p.y);
			marker(item).draw(canvas);
			canvas.restore();
		}
	}

	@Override
	public boolean onTap(GeoPoint g, MapView mapView) {
		Point t = mapView.getProjection().toPixels(g, null);
		for (int i = items.size() - 1; i >= 0; i--) {
			Point p = mapView.getProjection().toPixels(items.get(i).getPoint(), null);
			if (marker(items.get(i)).getBounds().contains(t.x - p.x, t.y - p.y)) return onTap(i);
		}
		return false;
	}
}
