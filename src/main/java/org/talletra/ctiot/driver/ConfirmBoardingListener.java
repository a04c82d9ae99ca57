package org.talletra.ctiot.driver;

import android.content.DialogInterface;
import android.util.Log;
import android.widget.EditText;
import android.widget.Toast;

import org.talletra.ctiot.driver.model.OrderSnapshot;

final class ConfirmBoardingListener implements DialogInterface.OnClickListener {
    final MyActivity activity;
    private int PinCode;
    EditText checkNoText;
    private OrderSnapshot order;
    private String str;


    public ConfirmBoardingListener(MyActivity activity, OrderSnapshot order,
                                   EditText checkNoText) {
        this.activity = activity;
        this.checkNoText = checkNoText;
        this.order = order;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if ((checkNoText != null) && (checkNoText.getText().toString().trim() != null)) {
            str = checkNoText.getText().toString().trim();
            if (activity.count > 0) {
                if (str.length() < 4) {
                    Toast.makeText(activity, "请输入4位验证码", Toast.LENGTH_LONG).show();
                } else {
                    PinCode = Integer.parseInt(str);
                    activity.driverService.getControlManager().confirmBoarding(order,
                            PinCode);
                }
                Log.e("MyActivity", "checkNoText的值是" + checkNoText.getText().toString());
                Log.e("MyActivity", "Str的值是" + str);
            } else if (activity.count == 0) {
                activity.driverService.getControlManager().confirmBoarding(order, 8888);
            }
        }
    }
}
