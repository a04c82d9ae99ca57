/*
 * Two fixed .jpg file names, each with a leading slash, in a public array.
 */
package org.talletra.ctiot.driver.model;

public final class TempImagePaths {

	public static final String[] paths = new String[] { 
		"/temp1.jpg", 
		"/temp2.jpg" 
	};
}
