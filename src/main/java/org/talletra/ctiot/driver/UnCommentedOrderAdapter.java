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
    // Order times arrive as "yyyy-MM-dd HH:mm:ss" and are shown as "MM-dd HH:mm", dropping year
    // and seconds.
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

  public Object getItem(int i) {
    return Integer.valueOf(i);
  }

  public long getItemId(int i) {
    return (long)i;
  }

  public View getView(int i, View view, ViewGroup viewgroup) {
    WealthViewHolder s;
    if (view == null) {
      view = inflater.inflate(R.layout.uncommentedrowlayout, null);
      s = new WealthViewHolder();
      s.bannerIcon = (ImageView)view.findViewById(R.id.typeImage);
      s.titleText = (TextView)view.findViewById(R.id.timeTextView);
      s.subtitleText = (TextView)view.findViewById(R.id.fromTextView);
      s.balanceText = (TextView)view.findViewById(R.id.toTextView);
      s.pointsText = (TextView)view.findViewById(R.id.customerNameTextView);
      s.expireText = (TextView)view.findViewById(R.id.customerStatusTextView);
      s.leftButton = (ImageButton)view.findViewById(R.id.goodButton);
      s.rightButton = (ImageButton)view.findViewById(R.id.badButton);
      view.setTag(s);
    } else {
      s = (WealthViewHolder)view.getTag();
    }
    // Items must be Detail objects.
    Detail detail = (Detail)items.get(i);

    s.pointsText.setText(detail.getCustomerName() == null ? "无" : detail.getCustomerName());
    // A null serial or "1" shows the taxi icon, "2" and "3" show their own icons, and any other
    // serial leaves the icon unchanged.
    if (detail.getSerial() != null && (detail.getSerial() == null || !detail.getSerial().trim().equals("1"))) {
      if(detail.getSerial() != null && detail.getSerial().trim().equals("2")) {
        s.bannerIcon.setBackgroundResource(R.drawable.thirdpicsmall);
      }
      else if(detail.getSerial() != null && detail.getSerial().trim().equals("3")) {
        s.bannerIcon.setBackgroundResource(R.drawable.appointpicsmall);
      }
    }
    else {
      s.bannerIcon.setBackgroundResource(R.drawable.taketaxipicsmall);
    }

    // A parse failure leaves the time view's text and visibility as they were.
    if (detail.getTime() != null) {
      try {
        Date date = fullDateFormat.parse(detail.getTime());
        s.titleText.setText(shortDateFormat.format(new Date(date.getTime())));
        s.titleText.setVisibility(View.VISIBLE);
      } catch (Exception e) { }
    } else {
      s.titleText.setVisibility(View.GONE);
    }

    // A null comment status or "0" shows as not yet commented; any other value shows as commented.
    if (detail.getDriverCommentStatus() != null && !detail.getDriverCommentStatus().trim().equals("0"))
      s.expireText.setText("已评");
    else
      s.expireText.setText("未评");

    // Only a null value or an exact "0" hides the pickup link, so "0.0" still shows it.
    if (detail.getLat() == null || detail.getLng() == null || detail.getLat().trim().equals("0") || detail.getLng().trim().equals("0")) {
      s.subtitleText.setVisibility(View.GONE);
    } else {
      s.subtitleText.setVisibility(View.VISIBLE);
      s.subtitleText.setOnClickListener(new RouteDetailClickListener2(activity, detail, 1));
    }
    if (detail.getToLon() == null || detail.getToLat() == null || detail.getToLon().trim().equals("0") || detail.getToLat().trim().equals("0")) {
      s.balanceText.setVisibility(View.GONE);
    } else {
      s.balanceText.setVisibility(View.VISIBLE);
      s.balanceText.setOnClickListener(new RouteDetailClickListener2(activity, detail, 2));
    }

    // Listeners are rebound on every bind, so a recycled row acts on its current Detail.
    s.leftButton.setOnClickListener(new GoodCommentClickListener(activity, detail));
    s.rightButton.setOnClickListener(new BadCommentClickListener(activity, detail));

    return view;
  }

  private LinkedList items;
  private SimpleDateFormat fullDateFormat;
  private SimpleDateFormat shortDateFormat;
  private LayoutInflater inflater;


  final UnCommentedActivity activity;

}
