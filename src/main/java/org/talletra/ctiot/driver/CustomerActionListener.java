/*
 * On any dialog button, sends request "2003" with the value 60 through the taxi service's control
 * manager; the stored customer record does not go into the request.
 */
package org.talletra.ctiot.driver;

import android.content.DialogInterface;

import org.talletra.ctiot.driver.model.DeviceInfo;

/**
 * 联系乘客的对话框按钮监听器
 */
final class CustomerActionListener implements DialogInterface.OnClickListener{
    final DriverActivity activity;

    private DeviceInfo customerInfo;
    public CustomerActionListener(DriverActivity activity,DeviceInfo customerInfo){
        this.activity = activity;
        this.customerInfo = customerInfo;
    }

    public final void onClick(DialogInterface dialog, int which) {
        activity.taxiService.getControlManager().sendRequest("2003", 60L);
    }
}
