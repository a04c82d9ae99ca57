// Stand-in for the map SDK's walking route search result (no content used).
package com.baidu.mapapi;

public class MKWalkingRouteResult {
}
