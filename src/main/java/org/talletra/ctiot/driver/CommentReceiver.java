/*
 * Updates the commented-orders screen from OPERATOR codes in broadcasts. Code 99 advances
 * pageIndex, rebinds the adapter to the service's commented orders and updates the title count.
 * Codes 105 to 107 close dialog 1 and report the outcome of an appeal. Codes 100, 101 and 111
 * report a failed, timed-out or empty list update. Codes without a case are ignored.
 */
package org.talletra.ctiot.driver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

final class CommentReceiver extends BroadcastReceiver {
	final CommentedActivity activity;

	CommentReceiver(CommentedActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {		
		// Broadcasts are dropped whenever the activity's receiverRegistered flag is false.
		if (!this.activity.receiverRegistered) {
			return;
		}
		int operatorInt = intent.getExtras().getInt("OPERATOR");
		switch (operatorInt) {
		case 99:
			// update once finished
		{
			this.activity.pageIndex ++;
			this.activity.commentAdapter
				.setComments(this.activity.driverService.getLocalManager().getCommentedOrders());
			this.activity.commentAdapter.notifyDataSetChanged();
			// Codes 99, 100, 101 and 111 each call onRefreshComplete on the list, so every
			// list-update outcome ends the refresh.
			this.activity.commentedList.onRefreshComplete();
			
			// The count is read from the adapter after setComments, so the title matches the list
			// just bound.
			this.activity.titleView.setText("已评价订单 总数" + this.activity.commentAdapter.getCount() + "条记录");
		}
			
			break;
		
		case 105:
			this.activity.removeDialog(1);
			Toast.makeText(this.activity, "申述成功  谢谢~~", Toast.LENGTH_SHORT).show();
			this.activity.commentAdapter.notifyDataSetChanged();
			// Only a successful appeal (105) reloads the comments; codes 106 and 107 show a toast
			// and nothing more.
			this.activity.reloadComments();
			break;
			
		case 106:
			this.activity.removeDialog(1);
			Toast.makeText(this.activity, "申述失败  请重试...", Toast.LENGTH_SHORT).show();
			break;
			
		case 107:
			this.activity.removeDialog(1);
			Toast.makeText(this.activity, "申述超时  请重试...", Toast.LENGTH_SHORT).show();
			break;	
			
		case 100:
			Toast.makeText(this.activity, "更新列表失败", Toast.LENGTH_SHORT).show();
			this.activity.commentedList.onRefreshComplete();
			break;
			
		case 101:
			Toast.makeText(this.activity, "更新列表超时", Toast.LENGTH_SHORT).show();
			this.activity.commentedList.onRefreshComplete();
			break;
			
		case 111:
			Toast.makeText(this.activity, "没有新的已评价订单", Toast.LENGTH_SHORT).show();
			this.activity.commentedList.onRefreshComplete();
			break;		
		}
	}	
}
