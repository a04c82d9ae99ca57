// Stand-in for the map SDK's search: reverse geocoding answers the nearest city of a small table.
package com.baidu.mapapi;

import android.os.Handler;
import android.os.Looper;

public class MKSearch {
	private static final String[] CITIES = {
		"江苏省,无锡市,崇安区,中山路,31.581604,120.303588",
		"江苏省,南京市,鼓楼区,中山北路,32.030118,118.789213",
		"江苏省,镇江市,京口区,解放路,32.198909,119.441031",
		"江西省,上饶市,信州区,胜利路,28.4543,117.9423" };
	private MKSearchListener listener;

	public void init(BMapManager manager, MKSearchListener listener) {
		this.listener = listener;
	}

	/**
	 * Picks the nearest of four fixed cities by squared degree distance and reports error 0 with
	 * no street number, where the SDK queries its online geocoding service.
	 */
	public void reverseGeocode(GeoPoint p) {
		String[] best = null;
		double min = Double.MAX_VALUE;
		for (String row : CITIES) {
			String[] f = row.split(",");
			double dLat = Double.parseDouble(f[4]) - p.getLatitudeE6() / 1E6;
			double dLng = Double.parseDouble(f[5]) - p.getLongitudeE6() / 1E6;
			if (dLat * dLat + dLng * dLng < min) {
				min = dLat * dLat + dLng * dLng;
				best = f;
			}
		}
		final MKAddrInfo info = new MKAddrInfo();
		MKGeocoderAddressComponent c = info.addressComponents;
		c.province = best[0];
		c.city = best[1];
		c.district = best[2];
		c.street = best[3];
		info.strAddr = c.province + c.city + c.district + c.street;
		new Handler(Looper.getMainLooper()).post(() -> listener.onGetAddrResult(info, 0));
	}
}
