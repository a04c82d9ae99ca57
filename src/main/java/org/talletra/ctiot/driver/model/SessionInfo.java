/*
 * Mutable name/value pair with an int version, built empty, from a pair, from all three values, or
 * as a copy of another instance.
 */
package org.talletra.ctiot.driver.model;

public final class SessionInfo {  
	private int version;  
	private String name = null;  
	private String value = null;
  
	public SessionInfo() {  
		super();  
	}
	
	public SessionInfo(int version, String name, String value) {  
		super();  
		this.version = version;  
		this.name = name;  
		this.value = value;  
	}

	/**
	 * Leaves version at the int default 0.
	 */
	public SessionInfo(String name, String value) {  
		super();          
		this.name = name;  
		this.value = value;  
	}  
  
	/**
	 * Copies the three fields one by one, so later setter calls on either object do not affect the
	 * other; a null argument throws NullPointerException.
	 */
	public SessionInfo(SessionInfo oldSession){  
		super();  
		this.version = oldSession.version;  
		this.name = oldSession.name;  
		this.value = oldSession.value;  
	} 
  
	public final void setVersion(int version) {  
		this.version = version;  
	}  
  
	public final int getVersion() {  
		return version;  
	}  
  
	public final void setName(String name) {           
		this.name = name;  
	}  
  
	public final String getName() {           
		return name;  
	}  
  
	public final void setValue(String value) {           
		this.value = value;  
	}  
  
	public final String getValue() {           
		return value;  
	}  
}
