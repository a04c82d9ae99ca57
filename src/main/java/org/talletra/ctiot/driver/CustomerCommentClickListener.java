/*
 * Click handler that builds a dialog showing the passenger's comment on one Detail. For a bad
 * rating ("2") that has not been appealed ("0"), it reveals the appeal input and adds a positive
 * button wired to AppealClickListener with that input. When there is no comment text, a phrase
 * chosen by status is shown instead, and a note is appended once the appeal status is "1".
 */
package org.talletra.ctiot.driver;

import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

/**
 * 
 *【读取查看乘客的评论】
 */
final class CustomerCommentClickListener implements View.OnClickListener {

	final CommentedActivity activity;
	//成员  
	private org.talletra.ctiot.driver.model.Detail comment;
	public CustomerCommentClickListener(CommentedActivity activity,org.talletra.ctiot.driver.model.Detail comment){
		this.activity = activity;
		this.comment = comment;
	}
	
	@Override
	public final void onClick(View arg0) {
		
		//评论框
		AlertDialog.Builder customerCommentDialog = new AlertDialog.Builder(this.activity);
		customerCommentDialog.setTitle(R.string.customerCommentDialogTitle);
		LayoutInflater layoutInflater = LayoutInflater.from(this.activity);
		View customerCommentView = layoutInflater.inflate(R.layout.customercommentdialoglayout, null);
		TextView commentText = (TextView)customerCommentView.findViewById(R.id.customerCommentTextView);
		// This same view instance goes to AppealClickListener, which reads it when the appeal is
		// submitted.
		EditText driverAppealEdit = (EditText)customerCommentView.findViewById(R.id.driverAppealEditText);
		
		//差评 ，【未申述的】,可以进行申述
		
		if(this.comment.getCustomerCommentStatus()!=null&&this.comment.getCustomerCommentStatus().trim().equals("2")&&this.comment.getAppealStatus()!=null&&this.comment.getAppealStatus().trim().equals("0")){
			//展示申述
			driverAppealEdit.setVisibility(View.VISIBLE);
			//【提交申述确认回调监听】
			customerCommentDialog.setPositiveButton(R.string.appealStr, new AppealClickListener(this.activity,this.comment,driverAppealEdit));
		}
		
		//客户评论
		if(this.comment.getCustomerComment()!=null){
			// Comment text is trimmed and prefixed. Without text, status "1" reads as a default
			// good rating, any other non-null status as a bad one, and a null status as a system
			// default.
			String customerComment = "乘客说:"+this.comment.getCustomerComment().trim();
			commentText.setText(customerComment);
		}else if(this.comment.getCustomerComment()==null&&this.comment.getCustomerCommentStatus()!=null){
			//无评论内容
			commentText.setText(this.comment.getCustomerCommentStatus().trim().equals("1")?"系统默认好评":"乘客差评");
		}else{
			//系统默认
			commentText.setText("系统默认评价");
		}
		
		//是否已经提交申述
		if(this.comment.getAppealStatus()!=null&&this.comment.getAppealStatus().trim().equals("1")){
			commentText.append("(您已经提交了申述)");
		}
		
		customerCommentDialog.setView(customerCommentView);
		customerCommentDialog.setNegativeButton(R.string.backStr, null);
		customerCommentDialog.create().show();
	}

}
