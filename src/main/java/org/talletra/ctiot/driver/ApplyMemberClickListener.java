/*
 * Dialog-button handler that opens ApplyMemberActivity from CustomerListActivity.
 */
package org.talletra.ctiot.driver;

import android.content.DialogInterface;
import android.content.Intent;

final class ApplyMemberClickListener implements DialogInterface.OnClickListener{

	final CustomerListActivity activity;
	ApplyMemberClickListener(CustomerListActivity activity){
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface arg0, int arg1) {
		Intent intent = new Intent(this.activity,ApplyMemberActivity.class);
		// Sends from_activity=3 as an int extra. The list activity is not finished, so it stays on
		// the back stack.
		intent.putExtra("from_activity", 3);
		activity.startActivity(intent);
	}

	
}
