/*
 * Feeds location fixes from the map SDK into its MapManager. Each fix is stored as the current
 * Location, as a GeoPoint in microdegrees and as a speed. Reverse geocoding is then requested
 * through the manager's MKSearch, and empty message 23 goes to the manager's Handler.
 */
package org.talletra.ctiot.driver.service;

import android.location.Location;
import android.util.Log;

import com.baidu.mapapi.GeoPoint;
import com.baidu.mapapi.LocationListener;

public final class MapLocationListener implements LocationListener
{
    /** 所属地图管理器 */
    final MapManager mapManager;

    public MapLocationListener(MapManager map)
    {
        mapManager = map;
    }

    @Override
    public final void onLocationChanged(Location location)
    {
        // Fixes are dropped until initMap has finished.
        if(!mapManager.mapInitialized) return;

        try
        {
            // Degrees are scaled by one million and truncated, e.g. 31.581604 becomes 31581604.
            int iLat = (int) (location.getLatitude() * 1E6);
            int iLong = (int) (location.getLongitude() * 1E6);
            GeoPoint point = new GeoPoint(iLat, iLong);

            mapManager.location = location;
            mapManager.point = point;
            mapManager.speed = location.getSpeed();

            if(mapManager.autoReverse)
            {
                mapManager.search.reverseGeocode(mapManager.point);
            }

            //定位更新一定次数后反解一次位置
            if(mapManager.updateCount < mapManager.maxUpdateCount)
            {
                // The counter rises to 300; the next fix, the 301st since the last reset, geocodes
                // and resets it, in addition to the per-fix call made when autoReverse is true.
                mapManager.updateCount ++;
            }
            else
            {
                mapManager.search.reverseGeocode(mapManager.point);
                mapManager.updateCount = 0;
            }

            mapManager.handler.sendEmptyMessage(23);
        }
        catch(Exception ex)
        {
            Log.e("MapManager", "位置改变处理异常");
            ex.printStackTrace();
            return;
        }

        // Set only when the whole update above succeeded.
        mapManager.locationHandled = true;
    }
}
