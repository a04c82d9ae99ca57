/*
 * Receives map search results for a MapManager and, once the map is initialized, stores them on it
 * and signals its handler. A reverse-geocoded address becomes a region code by prefix-matching
 * names in the XZQH table of cityDb, with each level narrowed by the leading digits of the code
 * found one level up. Message 24 reports a match. Driving routes and POI searches store their
 * result and send 28 or 26 on success, and 29 or 27 otherwise; the other callbacks do nothing.
 */
package org.talletra.ctiot.driver.service;

import android.database.Cursor;
import android.util.Log;

import com.baidu.mapapi.MKAddrInfo;
import com.baidu.mapapi.MKBusLineResult;
import com.baidu.mapapi.MKDrivingRouteResult;
import com.baidu.mapapi.MKPoiResult;
import com.baidu.mapapi.MKSearchListener;
import com.baidu.mapapi.MKSuggestionResult;
import com.baidu.mapapi.MKTransitRouteResult;
import com.baidu.mapapi.MKWalkingRouteResult;

public final class MapSearchListener implements MKSearchListener {
	
	final MapManager manager;

	public MapSearchListener(MapManager owner) {
		this.manager = owner;
	}

	@Override
	public final void onGetAddrResult(MKAddrInfo addrInfo, int iError) {
		
		String areaCode = null;

		if (manager.mapInitialized) {
			if (iError == 0) {
				try {
					// city holds the component's province, district holds its city, and street
					// holds its district; the lookups below use city, district and street as the
					// first, second and third levels.
					manager.province = addrInfo.strAddr;
					
					manager.addressComponent = addrInfo.addressComponents;
					
					manager.city = manager.addressComponent.province;
					manager.district = manager.addressComponent.city;
					manager.street = manager.addressComponent.district;
					manager.streetNumber = manager.addressComponent.street;
					manager.addressDesc = manager.addressComponent.streetNumber;
					
					// Equal first and second levels mean a two-level address: the second level is
					// looked up directly, and the third is searched within the first two digits of
					// its code. A null city throws here, which the catch below logs before
					// returning.
					if (manager.city.equals(manager.district)) // 说明是直辖市 （没有省，有市）
					{
						
						String sqlCity = "select * from XZQH where NAME like ?";
						
						if (null != manager.district) {

							String message = "查询语句为=" + sqlCity;
							

							// The trailing % makes this a prefix match on NAME; when several rows
							// match, the loop keeps the code of the last one.
							Cursor cursor = manager.cityDb.rawQuery(sqlCity, new String[] { manager.district + "%" });

							if (null != cursor) {

								int resultlen = cursor.getCount();

								message = "结果长度=" + resultlen;
								

								while (cursor.moveToNext()) {
									String name = cursor.getString(1).toString();
									areaCode = cursor.getString(0).toString();
									message = "直辖市为： CODE=" + areaCode + " NAME="+ name;
									
								}

								cursor.close();
							}
						}
						if (null != manager.street && null != areaCode) {
							String sqlCounty = "select * from XZQH where NAME like ? and CODE like ?";
							String message = "查询语句为=" + sqlCounty;
							
							// With an areaCode of 123456 the pattern is 12%, so only names under
							// the same two-digit prefix match; a match replaces the code found
							// above.
							Cursor cursor = manager.cityDb.rawQuery(sqlCounty, new String[] { manager.street + "%", areaCode.substring(0, 2) + "%" });
							if (null != cursor) {
								int resultlen = cursor.getCount();
								message = "结果长度=" + resultlen;
								
								while (cursor.moveToNext()) {
									String name = cursor.getString(1).toString();
									areaCode = cursor.getString(0).toString();
									message = "直辖市 区为： CODE=" + areaCode + " NAME=" + name;
									
								}

								cursor.close();
							}
						}

					} else // 说明不是直辖市 （有省，有市）
					{
						String provinceCode = null;
						String cityCode = null;

						if (null != manager.city) {
							// 查询省的编码
							String sqlProvince = "select * from XZQH where NAME like ?";
							String message = "查询语句为=" + sqlProvince;
							
							// Finds the first-level code; as in the other loops, the last matching
							// row wins.
							Cursor cursor = manager.cityDb.rawQuery(sqlProvince, new String[] { manager.city + "%" });
							if (null != cursor) {
								int resultlen = cursor.getCount();
								message = "结果长度=" + resultlen;
								
								while (cursor.moveToNext()) {
									String name = cursor.getString(1).toString();
									provinceCode = cursor.getString(0).toString();
									message = "省为： CODE=" + provinceCode + " NAME=" + name;
									
								}
								cursor.close();
							}

						}
						if (null != manager.district && null != provinceCode) {
							// 在省内查询市的编码
							String sqlCity = "select * from XZQH where NAME like ? and CODE like ?";

							String message = "查询语句为=" + sqlCity;
							
							// The city search is limited to codes that share the province code's
							// first two digits, and its result goes both to areaCode and to
							// cityCode.
							Cursor cursor = manager.cityDb.rawQuery(sqlCity, new String[] { manager.district + "%", provinceCode.substring(0, 2) + "%" });

							if (null != cursor) {

								int resultlen = cursor.getCount();

								message = "结果长度=" + resultlen;
								

								while (cursor.moveToNext()) {
									String name = cursor.getString(1).toString();
									areaCode = cursor.getString(0).toString();

									message = "市为： CODE=" + areaCode + " NAME="+ name;
									cityCode = areaCode;
									
								}

								cursor.close();
							}

						}
						if (null != manager.street && null != cityCode) {
							// 在市内查询区的编码
							String sqlCounty = "select * from XZQH where NAME like ? and CODE like ?";

							String message = "查询语句为=" + sqlCounty;
							
							// Four digits narrow the search to the city found above; for example,
							// a cityCode of 123400 gives 1234%. With no match here, areaCode keeps
							// the city's code. With no city match, it stays null even when a
							// province was found.
							Cursor cursor = manager.cityDb.rawQuery(sqlCounty, new String[] { manager.street + "%", cityCode.substring(0, 4) + "%" });

							if (null != cursor) {

								int resultlen = cursor.getCount();

								message = "结果长度=" + resultlen;
								

								while (cursor.moveToNext()) {
									String name = cursor.getString(1).toString();
									areaCode = cursor.getString(0).toString();

									message = "区为： CODE=" + areaCode + " NAME="+ name;
									
								}

								cursor.close();
							}

						}
					}

					// When nothing matched, manager.areaCode keeps its previous value. Only a
					// match sends message 24 and clears autoReverse.
					if (null != areaCode) 
					{
						manager.areaCode = areaCode;
						manager.autoReverse = false;
						manager.handler.sendEmptyMessage(24);// 反向解析是否成功
					} 
					else {
						Log.e("MapManager",	"没有该城市信息");
					}
				} catch (Exception ex) {
					// Any exception in the lookups, including a null address component, ends the
					// callback here without a message to the handler.
					Log.e("MapManager", "位置解析异常");
					ex.printStackTrace();
					return;
				}
				
				String message = "位置解析成功  : " + manager.province + " 地区编码："+ manager.areaCode;
				
			} else {
				Log.e("MapManager", "位置解析出错");
			}
		}
	}

	@Override
	public void onGetBusDetailResult(MKBusLineResult arg0, int arg1) {

	}

	@Override
	public void onGetDrivingRouteResult(MKDrivingRouteResult routeResult, int iError) {
		
		if (manager.mapInitialized) {
			// A route is stored and message 28 sent only for error code 0 with a non-null result;
			// every other case sends 29.
			if (iError == 0&& null != routeResult) {
				try {
					manager.routeResult = routeResult;
					manager.handler.sendEmptyMessage(28);// 获取两点距离的结果
				} catch (Exception ex) 
				{
					Log.e("MapManager", "获取距离失败");
					manager.handler.sendEmptyMessage(29);// 获取两点距离的结果
					ex.printStackTrace();
				}
			} else {
				Log.e("MapManager", "没有找到路径规划结果");
				manager.handler.sendEmptyMessage(29);// 获取两点距离的结果
			}
		}
	}

	@Override
	public void onGetPoiDetailSearchResult(int arg0, int arg1) {

	}

	@Override
	public void onGetPoiResult(MKPoiResult poiResult,int type,int iError)
	{
		if (manager.mapInitialized) {

			// Success needs error code 0 and at least one POI; an empty result is treated like a
			// failure and sends 27.
			if (iError == 0&& null != poiResult&& poiResult.getNumPois() > 0) {
				try {
					manager.poiResult = poiResult;
					manager.resultList = poiResult.getAllPoi();
					manager.handler.sendEmptyMessage(26);// 获取POI点信息是否成功
				} catch (Exception ex) {
					manager.handler.sendEmptyMessage(27);// 获取POI点信息是否成功
					ex.printStackTrace();
				}
			} else {
				Log.e("MapManager", "没有找到该POI点信息");
				manager.handler.sendEmptyMessage(27);// 获取POI点信息是否成功
			}
		}
	}

	@Override
	public void onGetRGCShareUrlResult(String arg0, int arg1) {

	}

	@Override
	public void onGetSuggestionResult(MKSuggestionResult arg0, int arg1) {

	}

	@Override
	public void onGetTransitRouteResult(MKTransitRouteResult tResult, int arg1) {
		
		if (manager.mapInitialized) {
		}
	}

	@Override
	public void onGetWalkingRouteResult(MKWalkingRouteResult wResult, int arg1) {
		
		if (manager.mapInitialized) {
		}
	}

}
