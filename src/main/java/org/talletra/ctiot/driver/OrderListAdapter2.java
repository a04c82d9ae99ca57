/*
 * Backs MyActivity's list of taken orders, keeping two kinds in one items list. Records are
 * converted with OrderSnapshot.fromRecord and snapshots with fromRideOrder. setAppointItems and
 * setThirdItems each swap out only the items whose source is "1" or "2" and keep the rest. The
 * refresh methods clear everything and reload from the local manager. Every mutator is
 * synchronized and ends with notifyDataSetChanged, so the view redraws after each change.
 */
package org.talletra.ctiot.driver;

import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.talletra.ctiot.driver.model.OrderSnapshot;
import org.talletra.ctiot.driver.model.Record;
import org.talletra.ctiot.driver.model.Snapshot;

final class OrderListAdapter2 extends BaseAdapter {
    final MyActivity activity;
    /**
     * Raw list of OrderSnapshot. getItems hands out this same list, which AppointItemClickListener
     * indexes by row position.
     */
    private List items = new ArrayList();
    private LayoutInflater inflater;

    /**
     * The full pattern parses the stored order date. The short month-day hour:minute pattern is
     * only used to display that parsed value.
     */
    private SimpleDateFormat fullDateFormat = new SimpleDateFormat(
            "yyyy-MM-dd HH:mm:ss");
    private SimpleDateFormat shortDateFormat = new SimpleDateFormat("MM-dd HH:mm");

    private OrderListAdapter2(MyActivity activity) {
        this.activity = activity;
        this.inflater = LayoutInflater.from(activity);
    }

    OrderListAdapter2(MyActivity activity, byte b) {
        this(activity);
    }

    public final List getItems() {
        return this.items;
    }

    /**
     * Old source-"1" items are first collected into a separate list and removed afterwards, since
     * removing inside the for-each loop would throw ConcurrentModificationException. Each source
     * is trimmed before comparing. The new items are appended at the end, so afterwards every
     * remaining source-"2" item comes before them.
     */
    public synchronized final void setAppointItems(ArrayList records) {
        ArrayList list = new ArrayList();

        for (Object item : this.items) {
            OrderSnapshot tmp = (OrderSnapshot) item;
            if (tmp.getSource().trim().equals("1")) {
                list.add(tmp);
            }
        }

        this.items.removeAll(list);

        for (int i = 0; i < records.size(); i++) {
            Record record = (Record) records.get(i);
            OrderSnapshot order = OrderSnapshot.fromRecord(record);
            this.items.add(order);
        }

        notifyDataSetChanged();
    }


    /**
     * Clears the list and rebuilds it in a fixed order: appoint records first, then third-party
     * snapshots. This ordering can differ from the one left by setAppointItems or setThirdItems.
     */
    public synchronized final void refreshAll() {

        this.items.clear();

        ArrayList<Record> recordArr = activity.driverService.getLocalManager().getMyAppointOrders();

        for (int i = 0; i < recordArr.size(); i++) {

            Record record = recordArr.get(i);
            OrderSnapshot order = OrderSnapshot.fromRecord(record);
            this.items.add(order);
        }

        ArrayList<Snapshot> snapshotArr = activity.driverService.getLocalManager().getMyThirdOrders();

        for (int i = 0; i < snapshotArr.size(); i++) {

            Snapshot snapshot = snapshotArr.get(i);
            OrderSnapshot order = OrderSnapshot.fromRideOrder(snapshot);
            this.items.add(order);

        }

        notifyDataSetChanged();

    }

    /**
     * Mirrors setAppointItems for source "2": old third-party items are removed, other items stay
     * in place, and the converted snapshots are appended.
     */
    public synchronized final void setThirdItems(ArrayList snapshots) {

        ArrayList list = new ArrayList();

        for (Object item : this.items) {
            OrderSnapshot tmp = (OrderSnapshot) item;
            if (tmp.getSource().trim().equals("2")) {
                list.add(tmp);
            }
        }

        this.items.removeAll(list);

        for (int i = 0; i < snapshots.size(); i++) {
            Snapshot snapshot = (Snapshot) snapshots.get(i);
            OrderSnapshot order = OrderSnapshot.fromRideOrder(snapshot);
            this.items.add(order);

        }
        notifyDataSetChanged();
    }

    /**
     * Clears every item, so after this call only appoint orders are shown. refreshThird does the
     * same for third-party orders.
     */
    public synchronized final void refreshAppoint() {
        this.items.clear();

        ArrayList<Record> recordArr = activity.driverService.getLocalManager().getMyAppointOrders();
        for (int i = 0; i < recordArr.size(); i++) {
            Record record = recordArr.get(i);
            OrderSnapshot order = OrderSnapshot.fromRecord(record);
            this.items.add(order);
        }
        notifyDataSetChanged();
    }

    public synchronized final void refreshThird() {
        this.items.clear();

        ArrayList snapShotArr = activity.driverService.getLocalManager().getMyThirdOrders();
        for (int i = 0; i < snapShotArr.size(); i++) {
            Snapshot snapshot = (Snapshot) snapShotArr.get(i);
            OrderSnapshot order = OrderSnapshot.fromRideOrder(snapshot);
            this.items.add(order);
        }
        notifyDataSetChanged();
    }

    @Override
    public final int getCount() {
        return items.size();
    }

    @Override
    public final Object getItem(int position) {
        return position;
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        OrderRowHolder holder = null;

        // A recycled row already carries its OrderRowHolder as its tag, so inflation and the
        // findViewById lookups happen only for new rows.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.myactivityrowlayout, null);

            holder = new OrderRowHolder();
            holder.typeImage = (ImageView) convertView.findViewById(R.id.typeImgage);
            holder.statusImage = (ImageView) convertView.findViewById(R.id.statusImage);
            holder.nameText = (TextView) convertView.findViewById(R.id.nameTextView);
            holder.fromText = (TextView) convertView.findViewById(R.id.fromTextView);
            holder.timeText = (TextView) convertView.findViewById(R.id.timeTextView);
            holder.toText = (TextView) convertView.findViewById(R.id.toTextView);
            holder.phoneButton = (ImageButton) convertView.findViewById(R.id.phoneButton);
            holder.amountText = (TextView) convertView.findViewById(R.id.taxiBeanAmount);

            convertView.setTag(holder);
        } else {
            holder = (OrderRowHolder) convertView.getTag();
        }

        OrderSnapshot order = (OrderSnapshot) items.get(position);
        holder.nameText.setText(order.getPassenger() != null ? order.getPassenger() : "无");

        holder.fromText.setText(order.getDeparture() != null ? order.getDeparture(): "无");
        holder.toText.setText(order.getDestination() != null ? order.getDestination() : "无");
        holder.amountText.setText(order.getCoin() != null ? order.getCoin() : "无");

        // Only sources "1" and "2" set a type background. Any other value leaves the image as the
        // row was.
        if (order.getSource().trim().equals("1")) {
            holder.typeImage.setBackgroundResource(R.drawable.appointpic);
        } else if (order.getSource().trim().equals("2")) {
            holder.typeImage.setBackgroundResource(R.drawable.thirdpic);
        }

        // Both values start at 0. When the date is null or does not match the full pattern, parse
        // throws and timeToGo stays 0, which the checks below treat as having no time.
        long timeToGo = 0;
        long serverTime = 0;

        try {
            Date time = fullDateFormat.parse(order.getDate());
            timeToGo = time.getTime();
            serverTime = activity.driverService.getLocalManager().getCurrentTime();

        } catch (Exception e) {
            e.printStackTrace();
            Log.e("MyActivity", "添加预约打车提醒异常");
        }
        // 距预约时间不足 10 分钟时标红
        if (timeToGo != 0 && (timeToGo - serverTime) < 600000) {
            // For example, an appointment 5 minutes after the server time gives 300000, which is
            // below 600000, so the time is red. A time already past gives a negative difference
            // and is also red.
            holder.timeText.setTextColor(Color.RED);
        } else {
            holder.timeText.setTextColor(Color.BLACK);
        }

        try {
          // The parsed millis are shown again in the short pattern, and "无" is shown when no time
          // was parsed.
          if (timeToGo != 0)
            holder.timeText.setText(shortDateFormat.format(new Date(timeToGo)));
          else
            holder.timeText.setText("无");

        } catch (Exception e) {
            holder.timeText.setText("无");
        }

        // A new listener is attached on every bind, so a recycled row never dials the previous
        // order's number. The action code follows the same source rule as the detail dialog.
        if (order.getTelephoneNo() != null) {
            holder.phoneButton.setVisibility(View.VISIBLE);
            if (null != order.getSource() && order.getSource().trim().equals("1")) {
                holder.phoneButton.setOnClickListener(new CallClickListener2(activity,
                        order.getTelephoneNo().trim(), "2005"));
            } else {
                holder.phoneButton.setOnClickListener(new CallClickListener2(activity,
                        order.getTelephoneNo().trim(), "2007"));
            }
        } else {
            holder.phoneButton.setVisibility(View.GONE);
        }
        return convertView;
    }

}
