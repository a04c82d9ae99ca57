// Stand-in for the map SDK's point-of-interest search result (always empty here).
package com.baidu.mapapi;

import java.util.ArrayList;

public class MKPoiResult {
	private final ArrayList<Object> pois = new ArrayList<>();

	public int getNumPois() {
		return pois.size();
	}

	public ArrayList<Object> getAllPoi() {
		return pois;
	}
}
