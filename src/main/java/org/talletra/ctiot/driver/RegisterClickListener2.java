/*
 * Asks the control manager to register, but only once the activity is set up and the taxi service
 * is logged in. It shows dialog 6 on success and a toast when register returns false.
 */
package org.talletra.ctiot.driver;

import android.content.DialogInterface;
import android.widget.Toast;

final class RegisterClickListener2 implements
DialogInterface.OnClickListener {
    final DriverActivity activity;

    private RegisterClickListener2(DriverActivity activity) {
        this.activity = activity;
    }

    // 供DriverActivity创建实例
    RegisterClickListener2(DriverActivity activity, byte unused) {
        // The byte argument is ignored; this package-visible constructor forwards to the private
        // one.
        this(activity);
    }

    public final void onClick(DialogInterface dialog, int which) {
        // Each failed precondition returns silently, with no message to the user.
        if (!activity.isSetup)
            return;
        if (activity.taxiService != null) {
            if (!activity.taxiService.isLoggedIn()) // 未登录
                return;
        } else
            return;
        if (!activity.taxiService.getControlManager().register()) {
            Toast.makeText(activity, "抱歉，您的手机号标识读取异常，无法为您注册...", Toast.LENGTH_SHORT).show();
            return;
        } else {
            activity.showDialog(6);
            return;
        }
    }

}
