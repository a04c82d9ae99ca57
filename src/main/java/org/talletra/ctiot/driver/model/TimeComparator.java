/*
 * Raw Comparator that orders Snapshot objects by their date text, parsed as yyyy-MM-dd HH:mm:ss,
 * earliest first, with a fresh SimpleDateFormat made on every comparison.
 */
package org.talletra.ctiot.driver.model;

import java.text.SimpleDateFormat;
import java.util.Comparator;

public final class TimeComparator implements Comparator{
	private static int compareByTime(Snapshot snap1, Snapshot snap2) {
		long time1 = 0;
		long time2 = 0;

		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		try {
			// A null date counts as time 0 and sorts before any real date; if a parse throws, the
			// exception is printed and that time and any not yet parsed stay 0.
			time1 = (snap1.getDate() != null) ? sdf.parse(snap1.getDate()).getTime() : 0;
			time2 = (snap2.getDate() != null) ? sdf.parse(snap2.getDate()).getTime() : 0;
		} catch (Exception e) {
			e.printStackTrace();
		}            

		return time1 < time2 ? -1 : (time1 == time2 ? 0 : 1);
	}
	
    public final int compare(Object obj1, Object obj2) {  
        Snapshot s1 = (Snapshot) obj1;  
        Snapshot s2 = (Snapshot) obj2;  
          
        return compareByTime(s1, s2);
    }
}
