/*
 * When the button is pressed, removes dialog 1 from FunctionActivity so that a later showDialog(1)
 * builds it again instead of reusing the old instance.
 */
package org.talletra.ctiot.driver;

import android.content.DialogInterface;

/**
 * 关闭对话框的点击监听器
 */
final class DismissDialogClickListener implements DialogInterface.OnClickListener{
	final FunctionActivity activity;
	
	DismissDialogClickListener(FunctionActivity activity){
		this.activity = activity;
	}
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		this.activity.removeDialog(1);
	}

}
