// Stand-in for the map SDK's suggestion search result (no content used).
package com.baidu.mapapi;

public class MKSuggestionResult {
}
