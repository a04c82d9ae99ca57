/*
 * Handles the accept button of the passenger dialog. It first checks that the local manager is
 * started. For orders whose member type is 1 it then checks the driver's approval code. Only if
 * both pass does it send acceptOrder and show dialog 1.
 */
package org.talletra.ctiot.driver;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.Toast;

import org.talletra.ctiot.driver.model.DeviceInfo;
import org.talletra.ctiot.driver.model.DriverInfo;

//定义接乘客订单的监听类
final class AcceptOrderListener implements DialogInterface.OnClickListener
{
    final CustomerListActivity activity;
    private DeviceInfo order;

    public AcceptOrderListener(CustomerListActivity activity, DeviceInfo order)
    {
        this.activity = activity;
        this.order = order;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        //若未绑定手机号
        if(!activity.driverService.getLocalManager().isStarted())
        {
            // When the local manager is not started the order is never sent; dialog 3 and the
            // bind-phone toast are shown instead.
            activity.showDialog(3);
            Toast.makeText(activity, "请先绑定您的手机号, 否则乘客无法看见您,谢谢...", Toast.LENGTH_LONG).show();
            return;
        }
        //订单标记为1时检查司机的状态
        if (!TextUtils.isEmpty(order.getMemberType())) {
            // A member type or approval code that is non-empty but not an integer makes parseInt
            // throw NumberFormatException.
            if(Integer.parseInt(order.getMemberType())==1) {

                DriverInfo info = activity.driverService.getLocalManager().getConfig();
                if (info!=null) {
                    String approve = info.getCode();

                    if (!TextUtils.isEmpty(approve)) {
                        // Codes 3 and 2 each show their own notice and stop. Any other code, a
                        // null config or an empty code falls through to acceptance.
                        if (Integer.parseInt(approve)==3) {
                            activity.notifyUser(R.string.apply_member_indication_1, order);
                            return;
                        }else if (Integer.parseInt(approve)==2) {
                            activity.notifyUser(R.string.apply_member_indication_2, order);
                            return;
                        }
                    }
                }
            }
        }

        //发送接单
        activity.driverService.getControlManager().acceptOrder(order);
        activity.showDialog(1);
    }
}
