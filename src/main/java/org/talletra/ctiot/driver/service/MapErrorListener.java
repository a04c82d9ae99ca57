/*
 * Reports map SDK network and permission errors to the MapManager's handler as messages 21 and 22,
 * but only once the map is initialized. A network error also clears debugMode, and a permission
 * error clears locationEnabled. A failure while sending is logged, not thrown.
 */
package org.talletra.ctiot.driver.service;

import android.util.Log;

import com.baidu.mapapi.MKGeneralListener;

public final class MapErrorListener implements MKGeneralListener {

	final MapManager manager;

	public MapErrorListener(MapManager owner) {
		this.manager = owner;
	}

	@Override
	public final void onGetNetworkState(int iError) {
		if (manager.mapInitialized) {
			try {
				manager.debugMode = false;
				manager.handler.sendEmptyMessage(21);// 网络错误消息

				Log.e("MapManager", "网络异常");
			} catch (Exception ex) {
				Log.e("MapManager", "发送 MessageTable.NETWORK_ERROR 消息异常");
				ex.printStackTrace();
			}
		}
	}

	@Override
	public final void onGetPermissionState(int iError) {
		if (manager.mapInitialized) {
			try {
				manager.locationEnabled = false;
				manager.handler.sendEmptyMessage(22);// 授权错误消息

				Log.e("MapManager", "Baidu地图KEY 无效");
			} catch (Exception ex) {
				Log.e("MapManager", "发送 MessageTable.PERMISSION_ERROR 消息异常");
				ex.printStackTrace();
			}
		}
	}
}
