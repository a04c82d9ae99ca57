/*
 * Item-click handler for the settings menu that acts by row. Row 0 requests the driver state and
 * sets updateCheckRequested, row 1 reopens the feedback dialog, and rows 2 and 3 open the guide
 * and about screens. Rows 0 and 1 first require the service to report a login and show a toast
 * otherwise.
 */
package org.talletra.ctiot.driver;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

final class SettingsMenuItemListener implements AdapterView.OnItemClickListener {
	
	final FunctionActivity activity;
	
	private SettingsMenuItemListener(FunctionActivity activity) {
		this.activity = activity;
	}

	// The second argument is not used.
	SettingsMenuItemListener(FunctionActivity activity, byte marker) {
		this(activity);
	}
	
	@Override
	public final void onItemClick(AdapterView parent, 
								  View view, 
								  int position,
								  long id) {
		Intent intent = null;
		switch (position) {
	    	case 0: 
		    	// If the service or its sender is null, the click does nothing. updateCheckRequested is
		    	// set only after a state request was sent.
		    	if ((activity.driverService != null) && (activity.driverService.getControlManager() != null)) {
		    		if(!activity.driverService.isLoggedIn()) {
			    		Toast.makeText(activity, "系统登录中 请稍后操作...", Toast.LENGTH_SHORT).show();
			    		break;
			    	}
						
		    		activity.driverService.getControlManager().requestDriverState();
		    		activity.updateCheckRequested = true;
		    	}
		    	break;
		    case 1:
		    	if(!activity.driverService.isLoggedIn()){
			    	Toast.makeText(activity, "系统登录中 请稍后操作...", Toast.LENGTH_SHORT).show();
			    	break;
		    	}
		    	// feedback input dialog
		    	activity.removeDialog(1);
		    	// Because the dialog was removed just above, showDialog builds it anew through
		    	// onCreateDialog instead of reshowing the cached instance.
		    	activity.showDialog(1);
		    	break;
		    case 2:
				intent = new Intent(
									activity,
									NewGuideActivity.class
								   );
		    	activity.startActivity(intent);
		    	break;
		    // Case 3 falls through into default, which only breaks, so it behaves as if it had its
		    // own break.
		    case 3:
		    	intent = new Intent(
		    						activity,
		    						AboutActivity.class
		    					   );
		    	activity.startActivity(intent);
			default:
				break;
		}
	}
}
