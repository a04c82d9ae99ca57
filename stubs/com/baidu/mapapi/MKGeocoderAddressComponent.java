// Stand-in for the map SDK's address parts.
package com.baidu.mapapi;

public class MKGeocoderAddressComponent {
	public String province;
	public String city;
	public String district;
	public String street;
	public String streetNumber;
}
