/*
 * Holds the OrderSnapshot rows that NewActivity lists. The reload methods clear the list and
 * rebuild it from the local manager of the activity's driver service, converting appoint orders
 * with fromRecord and third orders with fromRideOrder. The replace methods swap out only the rows
 * whose trimmed source is "1" or "2". All five mutators are synchronized on the adapter and end
 * with notifyDataSetChanged.
 */
package org.talletra.ctiot.driver;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.talletra.ctiot.driver.model.OrderSnapshot;
import org.talletra.ctiot.driver.model.Record;
import org.talletra.ctiot.driver.model.Snapshot;

/**
 * 功能描述：列表适配器 
 */
final class NewActivityAdapter extends BaseAdapter {
    //外部类引用
    final NewActivity outerActivity;

    /**
     * getOrders hands out this same list, so changes made through it reach the adapter.
     */
    private List orders;  // 显示的订单集合
    private LayoutInflater inflater; // 获取系统LayoutInflater服务

    // 时间格式器
    private SimpleDateFormat dateFormat = new SimpleDateFormat(
        "yyyy-MM-dd HH:mm:ss");
    // 短时间格式器
    private SimpleDateFormat shortDateFormat = new SimpleDateFormat("MM-dd HH:mm");

    NewActivityAdapter(NewActivity activity) {
        orders = new ArrayList();
        outerActivity = activity;
        inflater = LayoutInflater.from(outerActivity);
    }
    
    public final List getOrders() {
        return orders;
    }
    /**
     * Drops every row whose trimmed source is "1" and appends the given records, so other rows
     * keep their order and the new ones go to the end; for example, [third A, appoint B] plus
     * record C becomes [third A, C].
     */
    public final synchronized void replaceAppointOrders(ArrayList appointorders) {
        // Matches are gathered first and removed after the loop, because removing inside a
        // for-each loop would throw ConcurrentModificationException.
        List removeItems = new ArrayList();
        for (OrderSnapshot temp : (List<OrderSnapshot>)orders) {
            if (temp.getSource().trim().equals("1"))
                removeItems.add(temp);
        }
        orders.removeAll(removeItems);
        for (Record r : (ArrayList<Record>) appointorders) {
            OrderSnapshot temp = OrderSnapshot.fromRecord(r);
            orders.add(temp);
        }
        notifyDataSetChanged();
    }

    /**
     * Rebuilds the whole list with appoint orders first, then third orders.
     */
    public final synchronized void reloadAllOrders() {
        orders.clear();
        for (Record r : (ArrayList<Record>) outerActivity.driverService.getLocalManager().getNewAppointOrders()) {
            OrderSnapshot temp = OrderSnapshot.fromRecord(r);
            orders.add(temp);
        }
        for (Snapshot ro : (ArrayList<Snapshot>) outerActivity.driverService.getLocalManager().getNewThirdOrders()) {
            OrderSnapshot temp = OrderSnapshot.fromRideOrder(ro);
            orders.add(temp);
        }
        notifyDataSetChanged();
    }
    /**
     * Same as replaceAppointOrders, but for source "2" rows and snapshots converted with
     * fromRideOrder.
     */
    public final synchronized void replaceThirdOrders(ArrayList thirdorders) {
        List removeItems = new ArrayList();
        for (OrderSnapshot temp : (List<OrderSnapshot>)orders) {
            if (temp.getSource().trim().equals("2"))
                removeItems.add(temp);
        }
        orders.removeAll(removeItems);
        for (Snapshot ro : (ArrayList<Snapshot>) thirdorders) {
            OrderSnapshot temp = OrderSnapshot.fromRideOrder(ro);
            orders.add(temp);
        }
        notifyDataSetChanged();
    }
    /**
     * Leaves only appoint orders, so third-order rows are cleared too.
     */
    public final synchronized void reloadAppointOrders() {
        orders.clear();
        for (Record r : (ArrayList<Record>) outerActivity.driverService.getLocalManager().getNewAppointOrders()) {
            OrderSnapshot temp = OrderSnapshot.fromRecord(r);
            orders.add(temp);
        }
        notifyDataSetChanged();
    }
    /**
     * Leaves only third orders, so appoint-order rows are cleared too.
     */
    public final synchronized void reloadThirdOrders() {
        orders.clear();
        for (Snapshot ro : (ArrayList<Snapshot>) outerActivity.driverService.getLocalManager().getNewThirdOrders()) {
            OrderSnapshot temp = OrderSnapshot.fromRideOrder(ro);
            orders.add(temp);
        }
        notifyDataSetChanged();
    }

    @Override
    public final int getCount() {
        return orders.size();
    }
    @Override
    public final Object getItem(int position) {
        // The position itself is returned as the item, and getItemId returns it as the id as well.
        return position;
    }
    @Override
    public final long getItemId(int position) {
        return position;
    }
    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        NewActivityRowHolder holder;
        View rowView = convertView;

        // A recycled row already carries its holder as a tag, so child views are looked up only
        // when a row is first inflated.
        if (rowView == null) {
            // view初始化
            rowView = inflater.inflate(R.layout.newactivityrowlayout, null);
            // holder初始化
            holder = new NewActivityRowHolder();
            holder.typeImage = (ImageView) rowView.findViewById(R.id.typeImgage);
            holder.statusImage = (ImageView) rowView.findViewById(R.id.statusImage);
            holder.nameText = (TextView) rowView.findViewById(R.id.nameTextView);
            holder.fromText = (TextView) rowView.findViewById(R.id.fromTextView);
            holder.timeText = (TextView) rowView.findViewById(R.id.timeTextView);
            holder.toText = (TextView) rowView.findViewById(R.id.toTextView);
            holder.amountText = (TextView) rowView.findViewById(R.id.taxiBeanAmount);
            rowView.setTag(holder);
        } else {
            // 重用holder
            holder = (NewActivityRowHolder) rowView.getTag();
        }
        
        // 填充数据
        OrderSnapshot order = (OrderSnapshot) orders.get(position);
        // Missing fields show "无", so a recycled row never keeps the text of an earlier order.
        holder.nameText.setText(order.getPassenger() != null? order.getPassenger():"无");
        holder.fromText.setText(order.getDeparture() != null? order.getDeparture():"无");
        holder.timeText.setText(order.getDate() != null? order.getDate():"无");
        holder.toText.setText(order.getDestination() != null? order.getDestination():"无");
        holder.amountText.setText(order.getCoin() != null? order.getCoin():"无");
        // The type icon is set only for source "1" or "2"; for any other source the row keeps the
        // icon it last had.
        if (order.getSource().trim().equals("1")) {
        	holder.typeImage.setBackgroundResource(R.drawable.appointpic);
        }
        else if (order.getSource().trim().equals("2")) {
        	holder.typeImage.setBackgroundResource(R.drawable.thirdpic);
        }
        // Replaces the time set above, reformatting yyyy-MM-dd HH:mm:ss text as MM-dd HH:mm; a
        // null or unparsable date ends in "无".
        try {
            // 时间数据：MM-dd HH:mm
            holder.timeText.setText(shortDateFormat.format(new Date(dateFormat.parse(order.getDate()).getTime())));
        }
        catch (Exception ex) {
            holder.timeText.setText("无");
        }
        return rowView;
    }

}
