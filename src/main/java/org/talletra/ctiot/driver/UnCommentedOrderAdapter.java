/*
 * Binds the activity's uncommented orders (Detail objects) to rows with an order-type icon, a
 * short time, a comment status, start and destination links, and good and bad comment buttons.
 * Rows are recycled through a WealthViewHolder kept in the view tag. Every bind attaches fresh
 * listeners carrying that row's Detail, so a recycled row acts on its current order.
 * UnCommentedOperatorReceiver replaces the items through setItems.
 */
package org.talletra.ctiot.driver;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import org.talletra.ctiot.driver.model.Detail;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedList;

final class UnCommentedOrderAdapter extends BaseAdapter {

  UnCommentedOrderAdapter(UnCommentedActivity activity) {
    items = new LinkedList();
    // Times are parsed as "yyyy-MM-dd HH:mm:ss" and shown as "MM-dd HH:mm", which drops the year
    // and the seconds.
    fullDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    shortDateFormat = new SimpleDateFormat("MM-dd HH:mm");
    this.activity = activity;
    inflater = LayoutInflater.from(activity);
  }

  public void setItems(LinkedList items) {
    this.items = items;
  }

  public int getCount() {
    return items.size();
  }

  public Object getItem(int position) {
    // Returns the position, not the Detail at that position.
    return Integer.valueOf(position);
  }

  public long getItemId(int position) {
    return position;
  }

  public View getView(int position, View view, ViewGroup parent) {
    WealthViewHolder holder;
    if (view == null) {
      view = inflater.inflate(R.layout.uncommentedrowlayout, null);
      holder = new WealthViewHolder();
      holder.typeImage = (ImageView)view.findViewById(R.id.typeImage);
      holder.timeText = (TextView)view.findViewById(R.id.timeTextView);
      holder.fromText = (TextView)view.findViewById(R.id.fromTextView);
      holder.toText = (TextView)view.findViewById(R.id.toTextView);
      holder.customerNameText = (TextView)view.findViewById(R.id.customerNameTextView);
      holder.commentStatusText = (TextView)view.findViewById(R.id.customerStatusTextView);
      holder.goodButton = (ImageButton)view.findViewById(R.id.goodButton);
      holder.badButton = (ImageButton)view.findViewById(R.id.badButton);
      view.setTag(holder);
    } else {
      holder = (WealthViewHolder)view.getTag();
    }
    Detail detail = (Detail)items.get(position);

    holder.customerNameText.setText(detail.getCustomerName() == null ? "无" : detail.getCustomerName());
    // The condition reduces to serial being non-null and not "1". Null or "1" shows the taxi icon,
    // "2" the third icon and "3" the appointment icon. Any other value leaves the background
    // unchanged, so a recycled row keeps its previous icon.
    if (detail.getSerial() != null && (detail.getSerial() == null || !detail.getSerial().trim().equals("1"))) {
      if(detail.getSerial() != null && detail.getSerial().trim().equals("2")) {
        holder.typeImage.setBackgroundResource(R.drawable.thirdpicsmall);
      }
      else if(detail.getSerial() != null && detail.getSerial().trim().equals("3")) {
        holder.typeImage.setBackgroundResource(R.drawable.appointpicsmall);
      }
    }
    else {
      holder.typeImage.setBackgroundResource(R.drawable.taketaxipicsmall);
    }

    // If parsing fails, the exception is swallowed, and the time view keeps whatever text and
    // visibility the recycled row already had.
    if (detail.getTime() != null) {
      try {
        Date date = fullDateFormat.parse(detail.getTime());
        holder.timeText.setText(shortDateFormat.format(new Date(date.getTime())));
        holder.timeText.setVisibility(View.VISIBLE);
      } catch (Exception e) { }
    } else {
      holder.timeText.setVisibility(View.GONE);
    }

    // A null or "0" status shows the not-yet-rated label. "1" and "2", set by the comment confirm
    // listeners, show the rated label.
    if (detail.getDriverCommentStatus() != null && !detail.getDriverCommentStatus().trim().equals("0"))
      holder.commentStatusText.setText("已评");
    else
      holder.commentStatusText.setText("未评");

    // The start link is hidden when either coordinate is null or exactly "0" after trimming. A
    // value such as "0.0" still shows the link, and RouteDetailClickListener2 then drops it as
    // non-positive.
    if (detail.getLat() == null || detail.getLng() == null || detail.getLat().trim().equals("0") || detail.getLng().trim().equals("0")) {
      holder.fromText.setVisibility(View.GONE);
    } else {
      holder.fromText.setVisibility(View.VISIBLE);
      // Route type 1 marks the start; the destination link below passes 2.
      holder.fromText.setOnClickListener(new RouteDetailClickListener2(activity, detail, 1));
    }
    if (detail.getToLon() == null || detail.getToLat() == null || detail.getToLon().trim().equals("0") || detail.getToLat().trim().equals("0")) {
      holder.toText.setVisibility(View.GONE);
    } else {
      holder.toText.setVisibility(View.VISIBLE);
      holder.toText.setOnClickListener(new RouteDetailClickListener2(activity, detail, 2));
    }

    // Both buttons get new listeners on every bind, replacing the ones left from this view's
    // previous order.
    holder.goodButton.setOnClickListener(new GoodCommentClickListener(activity, detail));
    holder.badButton.setOnClickListener(new BadCommentClickListener(activity, detail));

    return view;
  }

  private LinkedList items;
  private SimpleDateFormat fullDateFormat;
  private SimpleDateFormat shortDateFormat;
  private LayoutInflater inflater;


  final UnCommentedActivity activity;

}
