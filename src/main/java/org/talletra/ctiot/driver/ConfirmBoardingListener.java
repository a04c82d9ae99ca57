/*
 * Handles the confirm-boarding button by passing the order and a numeric pin to the control
 * manager. Which path runs depends on the activity's beanAmount, which AppointItemClickListener
 * sets from the order's coin just before this dialog opens.
 */
package org.talletra.ctiot.driver;

import android.content.DialogInterface;
import android.util.Log;
import android.widget.EditText;
import android.widget.Toast;

import org.talletra.ctiot.driver.model.OrderSnapshot;

final class ConfirmBoardingListener implements DialogInterface.OnClickListener {
    final MyActivity activity;
    private int pinCode;
    EditText checkNoText;
    private OrderSnapshot order;
    private String checkNo;


    public ConfirmBoardingListener(MyActivity activity, OrderSnapshot order,
                                   EditText checkNoText) {
        this.activity = activity;
        this.checkNoText = checkNoText;
        this.order = order;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if ((checkNoText != null) && (checkNoText.getText().toString().trim() != null)) {
            checkNo = checkNoText.getText().toString().trim();
            // With a positive beanAmount, the trimmed input must have at least 4 characters. For
            // example, "0123" parses to pin 123, while "12" only shows a toast and sends nothing.
            if (activity.beanAmount > 0) {
                if (checkNo.length() < 4) {
                    Toast.makeText(activity, "请输入4位验证码", Toast.LENGTH_LONG).show();
                } else {
                    pinCode = Integer.parseInt(checkNo);
                    activity.driverService.getControlManager().confirmBoarding(order,
                            pinCode);
                }
                Log.e("MyActivity", "checkNoText的值是" + checkNoText.getText().toString());
                Log.e("MyActivity", "Str的值是" + checkNo);
            } else if (activity.beanAmount == 0) {
                activity.driverService.getControlManager().confirmBoarding(order, 8888);
            }
        }
    }
}
