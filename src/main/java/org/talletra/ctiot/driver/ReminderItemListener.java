/*
 * Item-click handler for the reminder menu. Row 0 opens the reminder detail screen, row 1 leads to
 * the driver screen after login and state checks, and other rows do nothing.
 */
package org.talletra.ctiot.driver;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

final class ReminderItemListener implements AdapterView.OnItemClickListener {
	
	final FunctionActivity activity;

	private ReminderItemListener(FunctionActivity activity) {
		this.activity = activity;
	}

	// The second argument is not used.
	ReminderItemListener(FunctionActivity activity, byte marker) {
		this(activity);
	}

	@Override
	public final void onItemClick(AdapterView parent, 
			                      View view, 
								  int position, 
								  long id) {

		switch (position) {
			case 0:
				Intent detailIntent = new Intent(activity, RemindDetail.class);
		        activity.startActivity(detailIntent);
		    	break;
		    case 1:
		    	if(!activity.driverService.isLoggedIn()){
			    	Toast.makeText(activity, "系统登录中 请稍后操作...", Toast.LENGTH_SHORT).show();
			    	break;
		    	}
				
		    	// If the driver state is not loaded yet, this click only sends the request and
		    	// opens nothing. Once the state is loaded, UI event 260 is sent and the driver
		    	// screen opens.
		    	if(!activity.driverService.isDriverStateLoaded()) {
		    		activity.driverService.getControlManager().requestDriverState();
		    	} else {
					activity.driverService.getControlManager().sendUiEvent(260);
					Intent intent = new Intent(activity, DriverActivity.class);
					activity.startActivity(intent);	
				}
				break;
			default:
				break;
		}
	}
}
