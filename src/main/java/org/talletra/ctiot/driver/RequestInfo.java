package org.talletra.ctiot.driver;

/**
 * Row of the function menu: its content string and an int type (2 also shows the version); the
 * constructor arguments replace the interim defaults.
 */
final class RequestInfo {
	
	final FunctionActivity activity;
	String content;
	int type;
	
	public RequestInfo(FunctionActivity activity, 
					   String content, 
					   int type) {
		this.activity = activity;  
		this.content = null;
		this.type = 1;
		
		this.content = content;
		this.type = type;
	}	 
}
