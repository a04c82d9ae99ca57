/*
 * Broadcast receiver that keeps the history screen in step with the driver service. Each broadcast
 * carries an int OPERATOR extra. While the screen is active, list codes rebuild one source's rows
 * of the adapter from the local manager's history. Delete-result codes close the progress dialog
 * that CancelOrderListener opened and show a toast.
 */
package org.talletra.ctiot.driver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

final class HistoryReceiver extends BroadcastReceiver {
	
	final HistoryActivity activity;
	
	private HistoryReceiver(HistoryActivity activity){
		this.activity = activity;
	}

	// The second argument is not used.
	HistoryReceiver(HistoryActivity activity, byte marker){
		this(activity);
	}
	
	@Override
	public final void onReceive(Context context, Intent intent){
		String message = null;
		
		// isActive is read from the activity; when it is false the whole intent is ignored,
		// including the dialog dismissal.
		if(activity.isActive) {
			// Senders must attach extras holding OPERATOR. A missing key reads as 0, which matches
			// no case and does nothing.
			Bundle extras = intent.getExtras();
			int operator = extras.getInt("OPERATOR");
			// operator codes of the driver service; dialog 1 is the progress dialog
			switch (operator) {
				case 42:
					message = "获取历史代驾列表成功" + "  历史代驾列表长度="
							  + activity.driverService.getLocalManager().getThirdHistory().size();
					// Third-party rows are skipped only in appointment-only mode, so SHOW_ALL and
					// SHOW_THIRDTAXI both refresh them. Codes 42 and 43 do identical list work.
					if (!activity.filter.equals(HistoryFilter.SHOW_APPOINTTAXI)) {
						activity.historyAdapter.replaceThirdItems(activity.driverService.getLocalManager().getThirdHistory());
					}
					break;
				case 43:
					message = "获取历史代驾列表失败" + " 历史代驾列表长度="
							  + activity.driverService.getLocalManager().getThirdHistory().size();
					if (!activity.filter.equals(HistoryFilter.SHOW_APPOINTTAXI)) {
						activity.historyAdapter.replaceThirdItems(activity.driverService.getLocalManager().getThirdHistory());
					}
					break;
				case 54:
					message = "成功历史预约打车列表" + " 长度="
							  + activity.driverService.getLocalManager().getAppointHistory().size();
					
					// This mirrors the third-party case: appointment rows refresh unless the
					// filter is third-party only. Codes 54 and 55 do the same list work.
					if(!activity.filter.equals(HistoryFilter.SHOW_THIRDTAXI)){
		            	activity.historyAdapter.replaceAppointItems(activity.driverService.getLocalManager().getAppointHistory());
		            }				  
					break;
				case 55:
					if(!activity.filter.equals(HistoryFilter.SHOW_THIRDTAXI)){
		            	activity.historyAdapter.replaceAppointItems(activity.driverService.getLocalManager().getAppointHistory());
		            }
					break;
				case 60:
					activity.removeDialog(1);
					// Unlike 54 and 55, codes 60 and 79 replace their source's rows whatever the
					// current filter is.
					activity.historyAdapter.replaceAppointItems(activity.driverService.getLocalManager().getAppointHistory());
					Toast.makeText(activity,"成功删除记录",Toast.LENGTH_SHORT).show();
					break;
				case 61:
					activity.removeDialog(1);
					Toast.makeText(activity, "删除记录失败,请重试...  ", Toast.LENGTH_SHORT).show();  
		            break;
				case 71:
					activity.removeDialog(1);
					Toast.makeText(activity, "删除记录超时,请重新删除...  ", Toast.LENGTH_SHORT).show();  
		            break;
				case 79:
					activity.removeDialog(1);
					activity.historyAdapter.replaceThirdItems(activity.driverService.getLocalManager().getThirdHistory());
					Toast.makeText(activity,"成功删除记录",Toast.LENGTH_SHORT).show();
					break;
				case 80:
					activity.removeDialog(1);
					Toast.makeText(activity, "删除记录失败，请重试...", Toast.LENGTH_SHORT).show();  
		            break;
				case 81:
					activity.removeDialog(1);
					Toast.makeText(activity, "删除记录超时，请重试...", Toast.LENGTH_SHORT).show();  
		            break;
				default:
					break;
			}
		}
	}
}
