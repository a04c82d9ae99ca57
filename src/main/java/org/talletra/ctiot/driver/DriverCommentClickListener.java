/*
 * Click handler that shows a dialog with the driver's own comment on a Detail. When there is no
 * text, it shows a phrase chosen by the driver status.
 */
package org.talletra.ctiot.driver;

import android.app.AlertDialog;
import android.view.View;

/**
 * 
 *【评论】
 */
final class DriverCommentClickListener implements View.OnClickListener {

	final CommentedActivity activity;
	//成员
	private org.talletra.ctiot.driver.model.Detail comment;
	public DriverCommentClickListener(CommentedActivity activity,org.talletra.ctiot.driver.model.Detail comment){
		this.activity = activity;
		this.comment = comment;
	}

	@Override
	public final void onClick(View arg0) {
		AlertDialog.Builder driverCommentDialog = new AlertDialog.Builder(this.activity);
		driverCommentDialog.setTitle(R.string.driverCommentDialogTitle);
		// Fallback chain: the comment text, else status "1" gives a default good rating, "2" gives
		// the driver's bad rating, and anything else, including null, gives unknown.
		driverCommentDialog.setMessage(this.comment.getDriverComment()!=null?this.comment.getDriverComment():(this.comment.getDriverCommentStatus()!=null&&this.comment.getDriverCommentStatus().trim().equals("1")?"系统默认好评":(this.comment.getDriverCommentStatus()!=null&&this.comment.getDriverCommentStatus().trim().equals("2")?"您的差评":"未知")));
		driverCommentDialog.setNegativeButton(R.string.backStr, null);
	    driverCommentDialog.create().show();	
	}

}
