/*
 * Shows the network location tips as a long toast, whichever dialog button was pressed.
 */
package org.talletra.ctiot.driver;

import android.content.DialogInterface;
import android.widget.Toast;

/**
 * 对话框按钮点击监听器
 * 提示用户网络定位的相关信息
 */
final class NetworkTipClickListener implements DialogInterface.OnClickListener{
    final DriverActivity activity;

    NetworkTipClickListener(DriverActivity activity){
        this.activity = activity;
    }
    @Override
    public final void onClick(DialogInterface dialog, int which) {            	
        Toast.makeText(activity.getApplicationContext(), R.string.networklocationtips, Toast.LENGTH_LONG).show();
    }
}
