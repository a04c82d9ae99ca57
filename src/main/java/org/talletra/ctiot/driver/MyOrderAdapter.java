/*
 * Lists the orders the driver has already taken. Each row is built from a DeviceInfo in the
 * internal list and shows the name, destination, two distances, the bean count and a fixed
 * received icon. A call button appears only when the order has a phone number.
 */
package org.talletra.ctiot.driver;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.talletra.ctiot.driver.model.DeviceInfo;

final class MyOrderAdapter
        extends BaseAdapter
{
    final CustomerListActivity activity;
    /**
     * This list is reachable only through getOrders, which returns the list itself, so any change
     * to the rows goes through that reference.
     */
    private ArrayList orders = new ArrayList();//乘客订单列表
    private LayoutInflater inflater;

    private MyOrderAdapter(CustomerListActivity activity)
    {
        this.activity = activity;//实例化变量activity
        inflater = LayoutInflater.from(this.activity);//布局自动填充
    }

    MyOrderAdapter(CustomerListActivity activity, byte b)
    {
        this(activity);
    }

    public final List getOrders()
    {
        return orders;
    }

    @Override
    public final int getCount()
    {
        return orders.size();
    }

    @Override
    public final Object getItem(int position)
    {
        // Returns the position, not the order; MyOrderDetailListener reads rows through getOrders
        // instead.
        return position;
    }

    @Override
    public final long getItemId(int position)
    {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent)
    {
        //填充列表项布局文件
        View customerListActivityMyRowLayout = inflater.inflate(R.layout.customerlistactivitymyrowlayout, null);
        // A new row is inflated on every call and convertView is not used, so every field and the
        // phone button's visibility start from the layout each time.
        TextView nameTextView =
                (TextView) customerListActivityMyRowLayout.findViewById(R.id.nameTextView);//名字
        TextView targetAreaTextView =
                (TextView) customerListActivityMyRowLayout.findViewById(R.id.targetAreaTextView);//目的地
        TextView distNearTextView =
                (TextView) customerListActivityMyRowLayout.findViewById(R.id.distNearTextView);//距离
        ImageView statusImage =
                (ImageView) customerListActivityMyRowLayout.findViewById(R.id.statusImage);//是否接单状态
        TextView distTextView =
                (TextView) customerListActivityMyRowLayout.findViewById(R.id.distTextView);//距离加整数
        TextView beanAmountTextView =
                (TextView) customerListActivityMyRowLayout.findViewById(R.id.customer_bean_amount);//定义豆子
        ImageButton phoneButton =
                (ImageButton) customerListActivityMyRowLayout.findViewById(R.id.phoneButton);//定义电话

        //取出该行的乘客信息
        DeviceInfo order = (DeviceInfo) orders.get(position);
        // These are the same conversions as in the other order views: a total of "5600" becomes 5
        // by integer division and a count of "860" becomes 0.86. Non-numeric text throws
        // NumberFormatException.
        int dist = 0;//距离
        if(order.getTotal() != null)
        {
            dist = Integer.parseInt(order.getTotal()) / 1000;//计算单位数
        }

        float distNear = 0.0f;
        if(order.getCount() != null)
        {
            distNear = Float.parseFloat(order.getCount()) / 1000.0f;//换算为公里
        }
        //名字
        nameTextView.setText(order.getName() == null ? "无" : order.getName());
        //目的地
        targetAreaTextView.setText(order.getTargetArea() == null ? "无" : order
                .getTargetArea());
        distNearTextView.setText(order.getCount() == null ? "无" :
                String.format("%.2f", distNear)+"公里");
        distTextView.setText(order.getTotal() == null || !(dist > 0)
                ?
                "无" : dist + "公里");
        // A null rank shows as zero beans; otherwise the rank text is shown as it is, without
        // parsing.
        beanAmountTextView.setText(order.getRank() != null ? "打车豆："+
                order.getRank() : "打车豆：0");
        statusImage.setBackgroundResource(R.drawable.receivedpic);//设置接单背景
        // The number is trimmed before it reaches PhoneCallListener. A number that is blank after
        // trimming still leaves the button visible.
        if (order.getPhoneNumber()!=null) {
            phoneButton.setOnClickListener(new PhoneCallListener(activity, order.getPhoneNumber().trim()));//设置电话按钮监听器
            phoneButton.setVisibility(View.VISIBLE);
        }else{
            phoneButton.setVisibility(View.GONE);
        }

        return customerListActivityMyRowLayout;//返回列表项布局
    }
}
