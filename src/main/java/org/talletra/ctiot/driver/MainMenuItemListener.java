package org.talletra.ctiot.driver;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/**
 * Main menu clicks: positions 0 and 1 open RankActivity, 2 opens WealthManagementActivity, and any
 * other position is ignored.
 */
final class MainMenuItemListener implements AdapterView.OnItemClickListener {

	final FunctionActivity activity;

	private MainMenuItemListener(FunctionActivity activity) {
		this.activity = activity;  
	}

	// The second argument is not used.
	MainMenuItemListener(FunctionActivity activity, byte marker) {
		this(activity);
	}
	
	@Override
	public final void onItemClick(AdapterView parent, 
								  View view,
								  int position, 
								  long id) {

		switch (position) {
    	    case 0:
    	    
    	    	Intent detailIntent = new Intent(
    	    									 activity, 
    	    									 RankActivity.class
    	    	                                );
    	    	// The extra is the int resource id of a string, not its text, so the receiving
    	    	// side has to read it as an int.
    	    	detailIntent.putExtra("record_type", 
    	    		 				  R.string.popular_event
    	    	                     );
    	    	activity.startActivity(detailIntent);
    	    	break;
    	    case 1: {
    	    	
    	    	Intent rankIntent = new Intent(
    	                                           activity, 
    									           RankActivity.class
    									          );
    		    rankIntent.putExtra("record_type", 
    		    				     R.string.order_rank_str
    		    				   );
    		    activity.startActivity(rankIntent);
    			break;
    		}
    	    case 2:
    	    
    	    	Intent financialIntent =  new Intent(
    	    			             activity, 
    	    			             WealthManagementActivity.class);
    	    	activity.startActivity(financialIntent);
    	    	break;
		default:
			break;
		}
	}  
 }
