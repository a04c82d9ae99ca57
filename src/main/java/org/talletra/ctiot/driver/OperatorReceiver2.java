/*
 * Handles broadcasts that carry an int OPERATOR extra, but only while FunctionActivity is active
 * and has a driver service with a local manager. Codes 120, 129 and 130 show dialogs 3, 4 and 2.
 * Each does so only when updateCheckRequested is set, and it clears the flag first, so a repeated
 * broadcast shows nothing more.
 */
package org.talletra.ctiot.driver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * 推送消息的广播接收类
 */
final class OperatorReceiver2 extends BroadcastReceiver {

	final FunctionActivity activity;
    
	OperatorReceiver2(FunctionActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		if (!this.activity.isActive || this.activity.driverService == null
    			|| this.activity.driverService.getLocalManager() == null){
        	return;
        }
		
		Bundle bundle = intent.getExtras();
	    // getInt returns 0 when the OPERATOR extra is absent, and 0 falls through to the default
	    // case.
	    int operator = bundle.getInt("OPERATOR");
	    
	    switch(operator){
	    case 120:
	    	if (this.activity.updateCheckRequested) {
				this.activity.updateCheckRequested = false;
				// The dialog is removed before it is shown so it is built again rather than reused
				// from the cache.
				this.activity.removeDialog(3);
				this.activity.showDialog(3);
			}
	    	break;
	    case 129:
	    	if (this.activity.updateCheckRequested) {
				this.activity.updateCheckRequested = false;
				this.activity.removeDialog(4);
				this.activity.showDialog(4);
			}
	    	break;
	    case 130:
	    	if (this.activity.updateCheckRequested) {
				this.activity.updateCheckRequested = false;
				this.activity.removeDialog(2);
				this.activity.showDialog(2);
			}
	    	break;
	    default:break;
	}

	}

}
