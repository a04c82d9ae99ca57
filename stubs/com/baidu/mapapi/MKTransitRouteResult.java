// Stand-in for the map SDK's transit route search result (no content used).
package com.baidu.mapapi;

public class MKTransitRouteResult {
}
