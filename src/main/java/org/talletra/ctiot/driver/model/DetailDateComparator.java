package org.talletra.ctiot.driver.model;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Comparator;

/**
 * Orders Detail objects by time, newest first, because the arguments to Long.compare are in
 * reverse order.
 */
public final class DetailDateComparator implements Comparator {
	public int compare(Object obj1, Object obj2)
	{
		return compareByTime((Detail) obj1, (Detail) obj2);
	}
	
	private static int compareByTime(Detail left, Detail right)
	{
		int result = 0;
		
		String datePattern = "yyyy-MM-dd HH:mm:ss";
		DateFormat format = new SimpleDateFormat(datePattern);
		
		long date1 = 0L;
		long date2 = 0L;
		
		// A null time counts as 0, so undated entries sort last in this descending order. Each
		// time is parsed on its own: one that fails stays 0 and the other keeps its value.
		try
		{
			date1 = left.getTime() != null ? format.parse(left.getTime()).getTime() : 0;
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		try
		{
			date2 = right.getTime() != null ? format.parse(right.getTime()).getTime() : 0;
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		
		result = Long.compare(date2, date1);
		
		return result;
	}
}
