/*
 * Marks one order as ignored. The id is added to the local manager's ignored ids, the full ignored
 * list is handed to the adapter, and the clicked button is hidden before a toast and UI event 113
 * follow.
 */
package org.talletra.ctiot.driver;

import android.view.View;
import android.widget.ImageButton;
import android.widget.Toast;

//定义忽视订单
final class IgnoreOrderListener implements View.OnClickListener
{
    final CustomerListActivity activity;//定义变量
    private String orderId = null;

    public IgnoreOrderListener(CustomerListActivity activity, String
            orderId)
    {
        this.activity = activity;
        this.orderId = orderId;//id号
    }

    @Override
    public final void onClick(View view)
    {
        String message = "IgnoreButtonListener.onClick(), id=" + orderId;
        //记录忽视的id
        if (orderId != null)
        {

            activity.driverService.getLocalManager().addIgnoredId(orderId);
        }
        activity.customerAdapter.setIgnoredIds(activity.driverService.getLocalManager().getIgnoredIds
                ());//把所有忽视的id交给适配器
        // The clicked view is the ignore button itself, since OrderAdapter attaches this listener
        // to it. Because findViewById also matches a view's own id, this hides that button.
        ImageButton ignoreButton = (ImageButton) view.findViewById
                (R.id.ignoreButton);//忽视按钮
        ignoreButton.setVisibility(View.GONE);//设置忽视按钮不可见，并且导致空白
        Toast.makeText(activity, "忽略此订单", Toast.LENGTH_SHORT).show();
        activity.driverService.getControlManager().sendUiEvent(113);
    }
}
