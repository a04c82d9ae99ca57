// Stand-in for the map SDK's bus line search result (no content used).
package com.baidu.mapapi;

public class MKBusLineResult {
}
