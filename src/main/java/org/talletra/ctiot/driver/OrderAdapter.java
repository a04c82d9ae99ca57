/*
 * Backs the open-orders list using the view-holder pattern. setOrders and setIgnoredIds replace
 * the lists it reads. getView fills a recycled or new row from the order at that position, hides
 * the ignore button for ids already ignored, and wires a fresh IgnoreOrderListener to it.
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

//接单类
final class OrderAdapter extends BaseAdapter
{
    final CustomerListActivity activity;//实例化变量
    /**
     * setOrders stores the given list itself, so SortOrderListener's in-place sort of the local
     * manager's list shows up here after notifyDataSetChanged.
     */
    private ArrayList orders = new ArrayList();//订单
    private LayoutInflater inflater;//布局填充器
    /**
     * These ids are matched against each order's getVersion value with contains, which compares
     * using equals.
     */
    private ArrayList ignoredIds = new ArrayList();//忽视id

    private OrderAdapter(CustomerListActivity activity)
    {
        this.activity = activity;//上下文
        inflater = LayoutInflater.from(this.activity);//从上下文获取布局填充器
    }

    OrderAdapter(CustomerListActivity activity, byte b)
    {
        this(activity);
    }

    public final List getOrders()
    {
        return orders;
    }

    public final void setOrders(ArrayList newOrders)
    {
        orders = newOrders;
    }

    public final void setIgnoredIds(ArrayList newIgnoredIds)
    {
        ignoredIds = newIgnoredIds;
    }

    @Override
    public final int getCount()
    {
        return orders.size();//返回所有订单数
    }

    @Override
    public final Object getItem(int position)
    {
        // Returns the position, not the order; the listeners fetch rows through getOrders.
        return position;
    }

    @Override
    public final long getItemId(int position)
    {
        return position;
    }

    //获取视图
    @Override
    public final View getView(int position, View convertView, ViewGroup parent)
    {
        ViewHolder holder;
        // A new row is inflated, and its views cached in a ViewHolder tag, only when there is no
        // view to recycle; a recycled row reuses the cached views.
        if(convertView == null)
        {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.customerlistactivityrowlayout, null);
            holder.nameTextView =
                    (TextView) convertView.findViewById(R.id.nameTextView);
            holder.targetAreaTextView =
                    (TextView) convertView.findViewById(R.id.targetAreaTextView);
            holder.distNearTextView =
                    (TextView) convertView.findViewById(R.id.distNearTextView);
            holder.distTextView =
                    (TextView) convertView.findViewById(R.id.distTextView);
            holder.beanAmountTextView =
                    (TextView) convertView.findViewById(R.id.customer_bean_amount);
            holder.statusImage =
                    (ImageView) convertView.findViewById(R.id.statusImage);
            holder.ignoreButton =
                    (ImageButton) convertView.findViewById(R.id.ignoreButton);
            convertView.setTag(holder);
        }
        else
        {
            holder = (ViewHolder) convertView.getTag();
        }
        //取出该行的乘客信息
        DeviceInfo information = (DeviceInfo) orders.get(position);
        String currentId = information.getVersion();//获取id值

        // Visibility is set in both branches because a recycled row may still carry the state of
        // the order it showed before.
        if(ignoredIds.contains(currentId))
        {
            String message = "隐藏忽略按钮, id=" + currentId;
            holder.ignoreButton.setVisibility(View.GONE);
        }
        else
        {
            holder.ignoreButton.setVisibility(View.VISIBLE);
        }
        //计算距离
        int dist = 0;
        // A total of "3400" becomes 3 by integer division, and a count of "2750" becomes 2.75,
        // shown as "2.75公里". Non-numeric text throws NumberFormatException.
        if(information.getTotal() != null)
        {
            dist = Integer.parseInt(information.getTotal()) / 1000;//整数相除
        }

        float distNear = 0.0f;
        if(information.getCount() != null)
        {
            distNear = Float.parseFloat(information.getCount()) / 1000.0f;
        }
        //设置乘客类布局上的值
        holder.nameTextView.setText(information.getName() == null ? "无" : information.getName());
        holder.targetAreaTextView.setText(information.getTargetArea() == null ? "无" : information.getTargetArea());
        holder.distNearTextView.setText(information.getCount() == null ? "无" :
                String.format("%.2f", distNear)+"公里");
        holder.distTextView.setText(information.getTotal() == null || !(dist > 0) ?
                "无" : dist + "公里");
        holder.beanAmountTextView.setText(information.getRank() != null ? "打车豆："+
                information.getRank() : "打车豆：0");
        // Every row here gets the not-received icon, whereas MyOrderAdapter always uses the
        // received one.
        holder.statusImage.setBackgroundResource(R.drawable.nonreceivedpic);
        // A new listener is attached on every bind so that a recycled button acts on the current
        // order's id.
        holder.ignoreButton.setOnClickListener(new
                IgnoreOrderListener(activity, information.getVersion()));
        return convertView;
    }
}
