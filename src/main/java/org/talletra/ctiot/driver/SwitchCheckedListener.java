/*
 * Passes the driver's service switch state to the taxi service's auto-start setting.
 */
package org.talletra.ctiot.driver;

import android.widget.CompoundButton;

/**
 * 开关的CheckChanged事件监听器 监听司机开关打车服务的动作
 */
final class SwitchCheckedListener implements CompoundButton.OnCheckedChangeListener{
    final DriverActivity activity;
    private SwitchCheckedListener(DriverActivity activity){
        this.activity = activity;
    }

    // 供DriverActivity创建实例
    SwitchCheckedListener(DriverActivity activity, byte unused){
        // The byte argument is ignored; this package-visible constructor forwards to the private
        // one.
        this(activity);
    }

    public final void onCheckedChanged(CompoundButton buttonView,
            boolean isChecked) {
        // Changes fired before isSetup is true are dropped, so the switch can be set from stored
        // data without calling back into the service.
        if(!activity.isSetup)//数据更新完毕后才处理开关
            return;
        if(activity.taxiService != null){
            try {
                activity.taxiService.setAutoStart(isChecked); //提交司机开关打车信息        	
            } catch (Exception e) {
                // A failed call is only printed, and the switch keeps its new position.
                e.printStackTrace();
            }
        }
    }
}
