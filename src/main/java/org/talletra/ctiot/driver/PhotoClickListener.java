/*
 * When the dialog button is pressed, opens PhotoActivity from DriverActivity with the int extra
 * from_activity set to 0.
 */
package org.talletra.ctiot.driver;

import android.content.DialogInterface;
import android.content.Intent;

final class PhotoClickListener implements DialogInterface.OnClickListener{

	final DriverActivity activity;
	
	PhotoClickListener(DriverActivity activity){
		this.activity = activity;
	}
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent(this.activity,PhotoActivity.class);
		intent.putExtra("from_activity", 0);
		this.activity.startActivity(intent);
	}

}
