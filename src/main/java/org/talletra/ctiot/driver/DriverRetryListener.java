package org.talletra.ctiot.driver;

import android.content.DialogInterface;

final class DriverRetryListener implements DialogInterface.OnClickListener
{
	final DriverActivity activity;//上下文

	DriverRetryListener(DriverActivity activity)
	{
		this.activity = activity;
	}

	/**
	 * Every button wired to this listener calls saveNotRemindVersion, because which is not checked.
	 */
	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		activity.saveNotRemindVersion();
	}


}
