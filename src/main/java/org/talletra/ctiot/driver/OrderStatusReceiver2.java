/*
 * Broadcast receiver for NewActivity that acts on the integer "OPERATOR" extra only while the
 * activity's isActive flag is set. List-update codes reload third-party or appoint orders from the
 * local manager, unless the activity's filter hides that kind. Accept-result codes close dialog 1
 * and show a toast. On success they also reload the list and call showMyModule on the parent.
 * Unmatched codes do nothing.
 */
package org.talletra.ctiot.driver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

final class OrderStatusReceiver2 extends BroadcastReceiver {
    final NewActivity activity;

    private OrderStatusReceiver2(NewActivity activity) {
        this.activity = activity;
    }

    OrderStatusReceiver2(NewActivity activity, byte b) {
        this(activity);
    }

    @Override
    public final void onReceive(Context context, Intent intent) {

        if (activity.isActive) {
            Bundle extras = intent.getExtras();
            // getInt returns 0 when the key is absent, and 0 falls through to default.
            switch (extras.getInt("OPERATOR")) {

                // Codes 40 and 41 take the same path: third-party orders are reloaded unless the
                // filter is SHOW_APPOINTTAXI.
                case 40:
                    String str = "成功获取最新代驾列表 长度=" + activity.driverService.getLocalManager().getNewThirdOrders().size();
                    if (!activity.filter.equals(OrderFilter.SHOW_APPOINTTAXI)) {
                        activity.adapter.replaceThirdOrders(activity.driverService.getLocalManager()
                                .getNewThirdOrders());
                    }
                    break;

                case 41:
                    if (!activity.filter.equals(OrderFilter.SHOW_APPOINTTAXI)) {
                        activity.adapter.replaceThirdOrders(activity.driverService.getLocalManager()
                                .getNewThirdOrders());
                    }
                    break;

                // Code 44 is the third-party success case. It reloads without checking the filter
                // and casts getParent to AppointActivity, so this activity must be hosted inside
                // an AppointActivity.
                case 44:
                    activity.removeDialog(1);
                    activity.adapter.replaceThirdOrders(activity.driverService.getLocalManager().getNewThirdOrders());
                    Toast.makeText(activity, "接单成功", Toast.LENGTH_LONG).show();
                    ((AppointActivity) activity.getParent()).showMyModule();
                    break;

                // Code 45 only closes the waiting dialog and asks the driver to retry, leaving the
                // list unchanged.
                case 45:
                    activity.removeDialog(1);
                    Toast.makeText(activity, "接单失败,请重试...", Toast.LENGTH_SHORT).show();
                    break;

                // Codes 50 and 51 reload appoint orders unless the filter is SHOW_THIRDTAXI.
                case 50:
                    String str2 = "成功获取最新预约打车列表 长度=" + activity.driverService.getLocalManager().getNewAppointOrders().size();
                    if (!activity.filter.equals(OrderFilter.SHOW_THIRDTAXI)) {
                        activity.adapter.replaceAppointOrders(activity.driverService.getLocalManager()
                                .getNewAppointOrders());
                    }
                    break;

                case 51:
                    if (!activity.filter.equals(OrderFilter.SHOW_THIRDTAXI)) {
                        activity.adapter.replaceAppointOrders(activity.driverService.getLocalManager()
                                .getNewAppointOrders());
                    }
                    break;

                // Code 56 is the appoint-order success case. Like 44, it skips the filter check
                // and needs an AppointActivity parent.
                case 56:
                    activity.removeDialog(1);
                    activity.adapter.replaceAppointOrders(activity.driverService.getLocalManager()
                            .getNewAppointOrders());
                    Toast.makeText(activity, "接单成功 ", Toast.LENGTH_SHORT).show();
                    ((AppointActivity) activity.getParent()).showMyModule();
                    break;

                case 57:
                    activity.removeDialog(1);
                    Toast.makeText(activity, "接单失败,请重试...", Toast.LENGTH_SHORT).show();
                    break;

                // Codes 68 and 69 report timeouts. Their handling is the same except for the toast
                // text and duration.
                case 68:
                    activity.removeDialog(1);
                    Toast.makeText(activity, "接单超时,请重试...", Toast.LENGTH_LONG).show();
                    break;

                case 69:
                    activity.removeDialog(1);
                    Toast.makeText(activity, "接单超时, 请重新接单...", Toast.LENGTH_SHORT).show();
                    break;

                default:
                    break;
            }
        }
    }
}
