/*
 * Keeps the first value of each orientation reading as the azimuth and invalidates the activity's
 * map view so it redraws. getAzimuth returns the latest stored value.
 */
package org.talletra.ctiot.driver;

import android.hardware.SensorListener;

/**
 * 方向传感器监听器，方向改变时刷新地图
 */
final class OrientationListener implements SensorListener{

	/**
	 * 传感器方向值
	 */
	private float azimuth;
	final DriverActivity activity;
	
	OrientationListener(DriverActivity activity){
		this.activity = activity;
		this.azimuth = 0;
	}
	
	/** 
	 * 获取方向
	 */
	public final float getAzimuth() {
		return azimuth;
	}
	
	@Override
	public final void onAccuracyChanged(int sensor, int accuracy) {
		
	}
	
	@Override
	public final void onSensorChanged(int sensor, float[] values) {
		synchronized(this){
			// values[0] holds the azimuth for the legacy orientation sensor.
			azimuth = values[0];
			activity.mapView.invalidate();
		}
	}
}
