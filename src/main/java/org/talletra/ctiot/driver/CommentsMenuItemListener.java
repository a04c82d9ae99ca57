/*
 * Item-click handler for a function-screen menu that opens one of two activities by row position;
 * positions other than 0 and 1 do nothing.
 */
package org.talletra.ctiot.driver;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

final class CommentsMenuItemListener implements AdapterView.OnItemClickListener {
	
	final FunctionActivity activity;
	
	private CommentsMenuItemListener(FunctionActivity activity) {
		this.activity = activity;
	}

	// The second argument is not used.
	CommentsMenuItemListener(FunctionActivity activity, byte marker) {
		this(activity);
	}
	
	@Override
	public final void onItemClick(AdapterView parent, 
			                      View view, 
			                      int position,
			                      long id) {

		Intent intent = null;
		// Rows map by index, with 0 opening the comments screen and 1 the old-customers screen, so
		// reordering the menu's rows changes which screen each row opens.
		switch (position) {
			case 0:
				intent = new Intent(activity, 
						            CommentsActivity.class);
				activity.startActivity(intent);
				break; 
			case 1:
				intent = new Intent(activity, 
						            OldCustomersActivity.class);
				activity.startActivity(intent);
				break; 
			default:
				break;
		}
	}
}
