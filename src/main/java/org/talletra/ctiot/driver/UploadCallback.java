package org.talletra.ctiot.driver;

/**
 * Single-method callback; implementers react in onDone.
 */
public abstract interface UploadCallback {
	  public abstract void onDone();
	}
