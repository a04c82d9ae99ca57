package org.talletra.ctiot.driver.model;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Comparator;

/**
 * Orders Record objects by date, oldest first. Any other element type throws ClassCastException.
 */
public final class RecordDateComparator implements Comparator {
	public int compare(Object obj1, Object obj2)
	{
		return compareByDate((Record) obj1, (Record) obj2);
	}
	
	private static int compareByDate(Record record1, Record record2)
	{
		int result = 0;
		
		String datePattern = "yyyy-MM-dd HH:mm:ss";
		// A new SimpleDateFormat on every call means no format instance is shared between threads.
		// It parses in the default time zone.
		DateFormat format = new SimpleDateFormat(datePattern);
		
		long date1 = 0L;
		long date2 = 0L;
		
		// A null date counts as 0 (the epoch), so undated records sort first. Each date is parsed
		// on its own: one that fails stays 0 and the other keeps its value.
		try
		{
			date1 = record1.getDate() != null ? format.parse(record1.getDate()).getTime() : 0;
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		try
		{
			date2 = record2.getDate() != null ? format.parse(record2.getDate()).getTime() : 0;
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		
		result = Long.compare(date1, date2);
		
		return result;
	}
}
