/*
 * Sorts the local manager's order list in place, using the comparator chosen by the pressed item.
 * It then records the choice with setMode and rebinds the open-orders adapter to that same list.
 * An empty list only shows a toast.
 */
package org.talletra.ctiot.driver;

import android.content.DialogInterface;
import android.util.Log;
import android.widget.Toast;

import java.util.Collections;

import org.talletra.ctiot.driver.model.DeviceCountComparator;
import org.talletra.ctiot.driver.model.DeviceOrderComparator;
import org.talletra.ctiot.driver.model.DeviceSortComparator;

final class SortOrderListener implements DialogInterface.OnClickListener
{
    final CustomerListActivity activity;

    private SortOrderListener(CustomerListActivity activity)
    {
        this.activity = activity;
    }

    SortOrderListener(CustomerListActivity activity, byte b)
    {
        this(activity);
    }

    @Override
    @SuppressWarnings("unchecked")
    public final void onClick(DialogInterface dialog, int which)
    {
        //对乘客列表进行排序的监听器
        if(activity.driverService.getLocalManager().getOrderList().size() > 0)//乘客订单列表中存在数据
        {
            // Items 0, 1 and 2 pick DeviceOrderComparator, DeviceSortComparator and
            // DeviceCountComparator; any other value changes nothing.
            switch(which)
            {
                case 0:
                    try
                    {
                        // Collections.sort reorders the list object itself, so the local manager
                        // and the adapter both see the new order.
                        Collections.sort(activity.driverService.getLocalManager().getOrderList()
                                , new DeviceOrderComparator());
                    }
                    catch(Exception ex)
                    {
                        // If a comparator throws, the error is logged, but the mode is still set
                        // and the adapter still refreshed.
                        Log.e("CustomerListActivity", "对乘客和司机距离排序出错异常");
                        ex.printStackTrace();
                    }
                    // The mode passed to setMode is the same number as the pressed item index.
                    activity.driverService.setMode(0);//排序方式参数选择为0
                    // setOrders hands over the list object itself, and notifyDataSetChanged makes
                    // the list view redraw its rows from it.
                    activity.customerAdapter.setOrders(activity.driverService.getLocalManager().getOrderList());//更改订单列表
                    activity.customerAdapter.notifyDataSetChanged();//更改后通知改变
                    break;

                case 1:
                    try
                    {
                        Collections.sort(activity.driverService.getLocalManager().getOrderList()
                                , new DeviceSortComparator());
                    }
                    catch(Exception ex)
                    {
                        Log.e("CustomerListActivity", "对乘客和司机距离排序出错异常");
                        ex.printStackTrace();
                    }
                    activity.driverService.setMode(1);//排序方式参数选择为1
                    activity.customerAdapter.setOrders(activity.driverService.getLocalManager().getOrderList());
                    activity.customerAdapter.notifyDataSetChanged();
                    break;

                case 2:
                    try
                    {
                        Collections.sort(activity.driverService.getLocalManager().getOrderList()
                                , new DeviceCountComparator());
                    }
                    catch(Exception ex)
                    {
                        // Unlike the two cases above, this one logs a message about sorting by the
                        // passenger's trip.
                        Log.e("CustomerListActivity", "对乘客的行程排序");
                        ex.printStackTrace();
                    }
                    activity.driverService.setMode(2);
                    activity.customerAdapter.setOrders(activity.driverService.getLocalManager().getOrderList());
                    activity.customerAdapter.notifyDataSetChanged();
                    break;
            }
        }
        else
        {
            Toast.makeText(activity, "周边没有打车乘客,无法排序",Toast.LENGTH_SHORT).show();
        }
    }
}
