/*
 * Dialog-button handler for a driver's appeal on one comment. It rejects blank input with a toast,
 * or else stores the text in the comment, passes the comment to the control manager and shows
 * dialog 1.
 */
package org.talletra.ctiot.driver;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

/**
 * 
 *【提交申诉监听器】
 */
final class AppealClickListener implements DialogInterface.OnClickListener {

    final CommentedActivity activity;
	//成员
	private org.talletra.ctiot.driver.model.Detail comment;
	private EditText appealInput;
	public AppealClickListener(CommentedActivity activity,org.talletra.ctiot.driver.model.Detail comment,EditText appealInput){
		this.activity = activity;
		this.comment = comment;
		this.appealInput = appealInput;
	}

	@Override
	public final void onClick(DialogInterface arg0, int arg1) {
		// The emptiness check and the stored value both use the trimmed text.
		if(this.appealInput.getText()==null||this.appealInput.getText().toString().trim().length()==0){
			Toast.makeText(this.activity, "申述内容不能为空，请重试，谢谢...", Toast.LENGTH_SHORT).show();
			return ;
		}
		
		// The appeal text goes into the status field and overwrites whatever that field held
		// before submission.
		this.comment.setStatus(this.appealInput.getText().toString().trim());
		this.activity.driverService.getControlManager().submitAppeal(this.comment);
		this.activity.showDialog(1);
		return ;
	}

}
