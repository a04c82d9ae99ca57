/*
 * Dialog-button handler that starts registration. It does nothing until the activity is
 * initialized and the service exists and is logged in.
 */
package org.talletra.ctiot.driver;

import android.content.DialogInterface;
import android.widget.Toast;

/**
 * 
 *【注册】
 */
final class RegisterClickListener implements DialogInterface.OnClickListener {

	final CustomerListActivity activity;
	RegisterClickListener(CustomerListActivity activity){
		super();
		this.activity = activity;
	}
	
	@Override
	public final void onClick(DialogInterface arg0, int arg1) {
		if(!this.activity.initialized) return ;
		
		if(this.activity.driverService==null||!this.activity.driverService.isLoggedIn())return ;
		
		// On a false return a toast explains that the phone identity could not be read, and no
		// waiting dialog is shown.
		if(!this.activity.driverService.getControlManager().register()){
			Toast.makeText(this.activity, "抱歉，您的手机号标识读取异常，无法为您注册...", Toast.LENGTH_SHORT).show();
			return ;
		}else{
	
			//显示等待中
			this.activity.showDialog(1);
		}
	}

	
}
