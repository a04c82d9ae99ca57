// Stand-in for the map SDK's driving route search result (no content used).
package com.baidu.mapapi;

public class MKDrivingRouteResult {
}
