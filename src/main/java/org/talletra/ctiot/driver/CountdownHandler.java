/*
 * Runs a once-a-second countdown on the status dialog, and handles two other message codes that
 * hide the info view or finish the activity.
 */
package org.talletra.ctiot.driver;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

final class CountdownHandler extends Handler{
    final DriverActivity activity;

    public CountdownHandler(DriverActivity activity, Looper looper) {
        super(looper);
        this.activity = activity;
    }
    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
        case 112:
            // Each tick lowers countdownSeconds, shows it after the status text and queues message
            // 112 again one second later through activity.mainHandler. Starting from 3, the dialog
            // reads 2s, then 1s, then 0s, and the tick after 0s removes dialog 11.
            if(activity.countdownSeconds > 0) {
                activity.countdownSeconds--;
                activity.statusDialog.setMessage(activity.getString(R.string.updateStatusDialogContents) + "(" + 
                        activity.countdownSeconds + "s)");
                activity.mainHandler.sendEmptyMessageDelayed(112, 1000);
            } 
            else {
                activity.countdownSeconds = 0;
                activity.removeDialog(11);
            }
            break;
        case 30: // 隐藏标题栏
            activity.informView.setVisibility(View.GONE);
            break;
        case 34: //退出   
            activity.finish();
            break;
        }
        super.handleMessage(msg);
    }
}
