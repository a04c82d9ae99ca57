/*
 * Holds host, port, path and token as text, each defaulting to "", plus an int mode that is 0
 * unless copied from another Endpoint; getHost is the only reader.
 */
package org.talletra.ctiot.driver.model;

public final class Endpoint
{
	private int mode;
	private String host = "";
	private String port = "";
	private String token = "";
	private String path = "";
	
	public Endpoint()
	{
	}
	
	/**
	 * Arguments run host, port, path, token, and mode stays 0.
	 */
	public Endpoint(String host, String port, String path, String token)
	{
		this.host = host;
		this.port = port;
		this.path = path;
		this.token = token;
	}
	
	public Endpoint(Endpoint other)
	{
		this.mode = other.mode;
		this.host = other.host;
		this.port = other.port;
		this.path = other.path;
		this.token = other.token;
	}
	
	public String getHost() {
		return host;
	}
	
	public void setHost(String host) {
		this.host = host;
	}
	
	public void setPort(String port) {
		this.port = port;
	}
	
	public void setPath(String path) {
		this.path = path;
	}
	
	public void setToken(String token) {
		this.token = token;
	}
}
