/*
 * Submit-button handler of the feedback dialog. It trims the text in the given EditText and
 * rejects it with a toast when shorter than five characters. Otherwise it sends the text through
 * the control manager, confirms with a toast and removes dialog 1.
 */
package org.talletra.ctiot.driver;

import android.content.DialogInterface;
import android.util.Log;
import android.widget.EditText;
import android.widget.Toast;

final class OptionSubmitListener implements DialogInterface.OnClickListener {  
	
	final FunctionActivity activity;
	private EditText input;
	
	public OptionSubmitListener(FunctionActivity activity, EditText editText){
        this.activity = activity;  
		this.input = null;
		this.input = editText;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// Any exception is logged and swallowed, so a failed send shows neither toast.
		try {
			String content = input.getText().toString().trim();
			String info = "意见内容为：" + content;
			// The check runs on the trimmed text. For example, "  abcd  " trims to 4 characters
			// and is rejected, while "abcde" passes.
			if(content.equals("") || (content.length() < 5)) {
				Toast.makeText(activity, 
						   "请多给点建议，字数大于五位，谢谢...",
						   Toast.LENGTH_LONG).show();
		    } else {
		    	activity.driverService.getControlManager().submitOpinion(content);
		    	Toast.makeText(activity,
		    				   "您的意见已经发送成功，谢谢您的宝贵意见",
		    				   Toast.LENGTH_SHORT).show();
		        // feedback input dialog
		        activity.removeDialog(1);
		    }
		} catch (Exception e) {
			Log.e("FunctionActivity", "OptionSubmitButtonListenner异常");
			e.printStackTrace();
		}
	} 
 }
