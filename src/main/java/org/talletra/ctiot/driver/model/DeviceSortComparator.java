package org.talletra.ctiot.driver.model;

import java.util.Comparator;

/**
 * Sorts by count (distance) read as an integer, smallest first. A null count on either side makes the pair
 * equal.
 */
public final class DeviceSortComparator implements Comparator {
	public int compare(Object obj1, Object obj2)
	{
		return compareByCount((DeviceInfo) obj1, (DeviceInfo) obj2);
	}
	
	private static int compareByCount(DeviceInfo left, DeviceInfo right)
	{
		int result = 0;
		
		int count1 = 0, count2 = 0;
		if (left.getCount() != null && right.getCount() != null) 
		{
			try
			{	
				// Surrounding spaces are trimmed before parsing. On a failure, any value not yet
				// parsed stays 0.
				count1 = Integer.parseInt(left.getCount().trim());	
				count2 = Integer.parseInt(right.getCount().trim());
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
			
			result = count1 - count2;
		} 
		
		return result;
	}
}
