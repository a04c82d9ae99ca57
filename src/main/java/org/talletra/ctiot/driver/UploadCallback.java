package org.talletra.ctiot.driver;

/**
 * Called by PullListView when the list is pulled up at its end to load the next page.
 */
public abstract interface UploadCallback {
	  public abstract void onLoadMore();
	}
