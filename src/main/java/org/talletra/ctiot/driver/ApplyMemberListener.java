/*
 * Opens ApplyMemberActivity on click, passing 0 as the from_activity extra; which button was
 * pressed is not checked.
 */
package org.talletra.ctiot.driver;

import android.content.DialogInterface;
import android.content.Intent;

final class ApplyMemberListener implements DialogInterface.OnClickListener
{
	final DriverActivity activity;

	ApplyMemberListener(DriverActivity activity)
	{
		this.activity = activity;
	}


	@Override
	public final void onClick(DialogInterface dialog, int which) {
        //开始升级为正式会员的活动
        Intent intent = new Intent(activity, ApplyMemberActivity.class);
        intent.putExtra("from_activity",0);
        activity.startActivity(intent);

	}

}
