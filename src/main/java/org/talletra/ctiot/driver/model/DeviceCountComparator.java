package org.talletra.ctiot.driver.model;

import java.util.Comparator;

/**
 * Sorts by total (trip) read as an integer, largest first. A null total on either side makes the pair
 * equal.
 */
public final class DeviceCountComparator implements Comparator {
	public int compare(Object obj1, Object obj2)
	{
		return compareByTotal((DeviceInfo) obj1, (DeviceInfo) obj2);
	}
	
	private static int compareByTotal(DeviceInfo left, DeviceInfo right)
	{
		int result = 0;
		
		int total1 = 0, total2 = 0;
		if (left.getTotal() != null && right.getTotal() != null)
		{
			try
			{	
				// Surrounding spaces are trimmed before parsing. On a failure, any value not yet
				// parsed stays 0.
				total1 = Integer.parseInt(left.getTotal().trim());	
				total2 = Integer.parseInt(right.getTotal().trim());
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
			
			result = total2 - total1;
		}
		
		return result;
	}
}
