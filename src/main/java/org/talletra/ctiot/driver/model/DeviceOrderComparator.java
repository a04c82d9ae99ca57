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
		
		int rank1 = 0, rank2 = 0;
		// If either rank is null, the pair compares equal.
		if (left.getRank() != null && right.getRank() != null) {
			try
			{	
				// trim lets padded text such as " 3 " parse as 3. On a failure, any value not yet
				// parsed stays 0.
				rank1 = Integer.parseInt(left.getRank().trim());	
				rank2 = Integer.parseInt(right.getRank().trim());
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
			
			if (rank1 == rank2) {
				if (left.getCount() != null && right.getCount() != null) {
					result = left.getCount().compareTo(right.getCount());
				}
				if (result == 0 && left.getTotal() != null && right.getTotal() != null) {
					result = left.getTotal().compareTo(right.getTotal());
				}
			}
			else {
				result = rank2 - rank1;
			}
		}
		
		return result;
	}
}
