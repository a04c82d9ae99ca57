/*
 * Wraps the Baidu map SDK for one context and map key. initMap starts the BMapManager, registers a
 * MapLocationListener for fixes, and creates an MKSearch. It copies the city database from the
 * app's assets to /sdcard/ETaxi on first run and opens it, then checks the GPS provider. location,
 * point and speed are written by MapLocationListener and read through the getters. mapInitialized
 * gates both that listener and the GPS check, so initMap must run before anything that uses
 * search. destroyMap removes location updates and releases the SDK and the database.
 */
package org.talletra.ctiot.driver.service;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.util.Log;

import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.GeoPoint;
import com.baidu.mapapi.MKDrivingRouteResult;
import com.baidu.mapapi.MKGeocoderAddressComponent;
import com.baidu.mapapi.MKLocationManager;
import com.baidu.mapapi.MKPoiResult;
import com.baidu.mapapi.MKSearch;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * 地图管理类
 */
public final class MapManager
{
	/** LOG标记 */
	private final String logTag = "MapManager";
	/** 地图密钥 */
	private String mapKey = null;
	/** BMapManager */
	private BMapManager mapManager = null;
	/** 定位管理 */
	private MKLocationManager locationManager = null;
	/** 地图搜索 */
	MKSearch search = null;
	/** Application Context */
	private Context context = null;
	/** 主线程Handler */
	Handler handler = null;
	/** 监听器 */
	private MapLocationListener locationListener = null;
	/** 搜索中 */
	boolean searching = false;
	/** 是否自动分析位置 */
	boolean autoReverse = true;
	/** 是否调试模式 */
	boolean debugMode = true;
	/** 是否开启地图定位 */
	boolean locationEnabled = true;
	/** 是否初始化地图 */
	boolean mapInitialized = false;
	/** 当前位置 */
	Location location = null;
	/** 定位/位置处理时间 */
	private long lastTime = 0;
	/** 最新定位点 */
	GeoPoint point = null;
	/** 定位次数统计 */
	int updateCount = 0;
	/** 最大定位更新点次数 */
	final int maxUpdateCount = 300;
	/** 是否已处理过定位 */
	boolean locationHandled = false;
	/** GPS开启标志 */
	private boolean gpsOn = false;
	/** 地址组件 */
	MKGeocoderAddressComponent addressComponent = null;

	/** 省 */
	String province = null;
	/** 市 */
	String city = null;
	/** 区 */
	String district = null;
	/** 街道 */
	String street = null;
	/** 门牌 */
	String streetNumber = null;
	/** 位置描述 */
	String addressDesc = null;
	/** 兴趣点结果 */
	MKPoiResult poiResult = new MKPoiResult();
	/** 结果列表 */
	ArrayList resultList = new ArrayList();
	/** 驾车路线结果 */
	MKDrivingRouteResult routeResult = new MKDrivingRouteResult();
	/** 城市数据库 */
	SQLiteDatabase cityDb = null;
	/** 上次解析的地区编码 */
	String areaCode = null;
	/** 速度 */
	float speed = 0.0F;

	/**
	 * 构造函数
	 */
	public MapManager(Context cons, Handler handler, String key)
	{
		this.context = cons;
		this.handler = handler;
		this.mapKey = key;
	}

	/**
	 * 检查GPS模块状态
	 */
	private boolean checkGpsProvider() {
		// Returns false without asking LocationManager until initMap has succeeded.
		if(!this.mapInitialized)
		{
			return false;
		}
		boolean enabled = false;
		try {
			LocationManager lm = (LocationManager) this.context.getSystemService(Context.LOCATION_SERVICE);

			enabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		if(!enabled)
		{
			// Message 25 is sent when the GPS provider is off or the lookup threw.
			handler.sendEmptyMessage(25);
		}
		this.gpsOn = enabled;
		return enabled;
	}

	/**
	 * 返回最后解析的地区编码
	 */
	public final String getAreaCode()
	{
		return areaCode;
	}

	public final void reverseGeocodeCurrent()
	{
		// Does nothing until the first fix has set point. The result goes to the listener given to
		// search.init, not back to this caller.
		if(point != null)
		{
			search.reverseGeocode(point);
		}
	}

	public final Location getLocation()
	{
		return location;
	}

	public final GeoPoint getPoint()
	{
		return point;
	}

	public final String getDistrict()
	{
		return district;
	}

	public final float getSpeed()
	{
		return speed;
	}

	public final boolean initMap()
	{
		boolean retval = true;
		try
		{
			// The SDK must be started before its location manager and MKSearch can be taken from
			// it.
			mapManager = new BMapManager(context);
			mapManager.init(mapKey, new MapErrorListener(this));
			mapManager.start();

			locationManager = mapManager.getLocationManager();
			locationListener = new MapLocationListener(this);
			locationManager.requestLocationUpdates(locationListener);

			search = new MKSearch();
			search.init(mapManager, new MapSearchListener(this));

			File cityDbPathDir = new File("/sdcard/ETaxi/");
			File cityDbPath = new File("/sdcard/ETaxi/xzqh.db");
			InputStream is = null;
			FileOutputStream fos = null;
			// The database is copied only when the file is missing, so an existing file is kept as
			// is.
			if(!cityDbPathDir.exists()) cityDbPathDir.mkdir();
			// 首次运行时从assets复制城市数据库
			if(!cityDbPath.exists())
			{
				is = this.context.getAssets().open("xzqh.db");
				fos = new FileOutputStream("/sdcard/ETaxi/xzqh.db");
				byte[] buffer = new byte[1024];
				int len = 0;
				// read returns -1 at end of stream, so the loop copies 1024-byte chunks until
				// then.
				while((len=is.read(buffer)) > 0)
				{
					fos.write(buffer,0,len);
				}
				fos.close();
				is.close();
			}

			cityDb = SQLiteDatabase.openOrCreateDatabase("/sdcard/ETaxi/xzqh.db", null);

			// Set only after every step above succeeded. On any exception the method returns false
			// with the flag still false.
			mapInitialized = true;
		} catch (Exception ex) {
			Log.e(logTag, "初始化BMapManager失败");
			ex.printStackTrace();
			return false;
		}
		// Runs after mapInitialized is true, because checkGpsProvider returns false otherwise.
		this.checkGpsProvider();
		return retval;
	}

	public final void destroyMap()
	{
		try
		{
			// Updates are removed before the listener reference is dropped, if initMap got that far.
			if(locationManager != null) locationManager.removeUpdates(locationListener);
			if(locationListener != null) locationListener = null;
			if(locationManager != null) locationManager = null;
			if(mapManager != null)
			{
				mapManager.destroy();
				mapManager = null;
			}
			// If any step throws, including this close when the database was never opened, the
			// rest is skipped, mapInitialized keeps its value, and the error is only logged.
			cityDb.close();

			mapInitialized = false;
		} catch (Exception exception) {
			Log.e(logTag, "关闭MapManger异常");
			exception.printStackTrace();
		}
	}
}
