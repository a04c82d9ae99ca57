package org.talletra.ctiot.driver.model;

import java.util.Comparator;

/**
 * Higher rank comes first. Equal ranks fall back to count, then total, both in ascending string
 * order. A null count or total on either side makes that step equal.
 */
public final class DeviceOrderComparator implements Comparator {
	public int compare(Object obj1, Object obj2)
	{
		return compareByRank((DeviceInfo) obj1, (DeviceInfo) obj2);
	}
	
	private static int compareByRank(DeviceInfo left, DeviceInfo right)
	{
		int result = 0;
		
		int order1 = 0, order2 = 0;
		// If either rank is null, the pair compares equal.
		if (left.getRank() != null && right.getRank() != null) {
			try
			{	
				// trim lets padded text such as " 3 " parse as 3. On a failure, any value not yet
				// parsed stays 0.
				order1 = Integer.parseInt(left.getRank().trim());	
				order2 = Integer.parseInt(right.getRank().trim());
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
			
			if (order1 == order2) {
				if (left.getCount() != null && right.getCount() != null) {
					result = left.getCount().compareTo(right.getCount());
				}
				if (result == 0 && left.getTotal() != null && right.getTotal() != null) {
					result = left.getTotal().compareTo(right.getTotal());
				}
			}
			else {
				result = order2 - order1;
			}
		}
		
		return result;
	}
}
