/*
 * Draws one map marker at the given point, anchored bottom-centre, holding the single item built
 * in the constructor.
 */
package org.talletra.ctiot.driver;

import android.graphics.drawable.Drawable;

import com.baidu.mapapi.GeoPoint;
import com.baidu.mapapi.ItemizedOverlay;
import com.baidu.mapapi.OverlayItem;

/**
 * 出发地或目的地图标
 */
final class MarkerOverlay extends ItemizedOverlay{
	
	final FromToDetailActivity activity; 
	private OverlayItem item = null;							//出发地或目的地标注
	
	/** 
     * @param defaultMarker  
     */
	public MarkerOverlay(FromToDetailActivity activity,Drawable defaultMarker,GeoPoint point) {
		super(boundCenterBottom(defaultMarker));
		this.activity = activity;
		this.item = new OverlayItem(point,"","");
		this.item.setMarker(defaultMarker);
		
		// Runs only after the item exists, since populate reads size() and createItem().
		this.populate();
	}

	@Override
	protected final OverlayItem createItem(int i) {
		return this.item;
	}

	@Override
	public final int size() {
		// Fixed at one, matching the single item createItem returns for any index.
		return 1;
	}
}
