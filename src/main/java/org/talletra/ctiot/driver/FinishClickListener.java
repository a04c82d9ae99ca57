/*
 * Closes the owning PhotoActivity when the dialog button this is attached to is pressed; which
 * button it was is not checked.
 */
package org.talletra.ctiot.driver;

import android.content.DialogInterface;

/**
 * 功能描述：完成按钮事件处理
 */
final class FinishClickListener implements DialogInterface.OnClickListener {
	
	//外部类引用
	final PhotoActivity outerActivity;
	
    FinishClickListener(PhotoActivity activity) {
    	this.outerActivity = activity;
    }
    
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        outerActivity.finish();
    }
}
