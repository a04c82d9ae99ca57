/*
 * Holds user, key and ticket text, each defaulting to "", plus an int mode that has no accessor
 * and is set only by copying from another Session.
 */
package org.talletra.ctiot.driver.model;

public final class Session
{
	private int mode;
	private String user = "";
	private String key = "";
	private String ticket = "";
	
	public Session()
	{
	}
	
	public Session(Session other)
	{
		this.mode = other.mode;
		this.user = other.user;
		this.key = other.key;
		this.ticket = other.ticket;
	}
	
	public String getUser() {
		return user;
	}
	
	public void setUser(String user) {
		this.user = user;
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getTicket() {
		return ticket;
	}

	public void setTicket(String ticket) {
		this.ticket = ticket;
	}

}
