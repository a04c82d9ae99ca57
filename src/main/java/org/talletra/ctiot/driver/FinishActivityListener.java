/*
 * Closes the activity from any dialog button; which button was pressed does not matter.
 */
package org.talletra.ctiot.driver;

import android.content.DialogInterface;

/**
 * 退出该Activity监听器 因内部继承了dialog.OnClickListener 所以可以实现相应的diagolg按钮事件
 */

final class FinishActivityListener implements DialogInterface.OnClickListener{
    final DriverActivity activity;

    FinishActivityListener(DriverActivity activity){
        this.activity = activity;
    }
    @Override
    public final void onClick(DialogInterface dialog, int which) {                                       
        activity.finish();
    }
}
