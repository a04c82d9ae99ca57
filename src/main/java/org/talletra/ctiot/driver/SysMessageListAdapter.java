/*
 * Binds a list of Trip objects, used here as system-message records, to rows showing an unread
 * marker, a title and a date. SysMessageListHandler replaces the list through setItems and then
 * calls notifyDataSetChanged. getView reuses rows through a SysMessageViewHolder kept in each
 * view's tag.
 */
package org.talletra.ctiot.driver;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import org.talletra.ctiot.driver.model.Trip;

import java.util.ArrayList;
import java.util.List;

final class SysMessageListAdapter extends BaseAdapter {
    SysMessageListAdapter(SysMessageListActivity activity) {
        items = new ArrayList();
        this.activity = activity;
        inflater = LayoutInflater.from(activity);
    }

    public List getItems() {
        return items;
    }

    public void setItems(List items) {
        this.items = items;
    }

    public int getCount() {
        return items.size();
    }

    public Object getItem(int position) {
        // Returns the position itself, not the record; callers that need the Trip must read it
        // from getItems.
        return Integer.valueOf(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View view, ViewGroup parent) {
        SysMessageViewHolder holder;
        // Views are inflated and looked up only when no recycled row is passed in. A recycled row
        // supplies its cached holder from the tag instead.
        if (view == null) {
            view = inflater.inflate(R.layout.sys_msg_list_row, null);
            holder = new SysMessageViewHolder();
            holder.unreadIcon = (ImageView)view.findViewById(R.id.unread_icon);
            holder.titleText = (TextView)view.findViewById(R.id.title_text);
            holder.dateText = (TextView)view.findViewById(R.id.date_text);

            view.setTag(holder);
        } else {
            holder = (SysMessageViewHolder)view.getTag();
        }
        
        if (items != null) {
          Trip trip = (Trip)items.get(position);
          if (trip != null) {
                // Status 0 shows the unread icon. Any other value hides it with INVISIBLE, which
                // keeps its layout space. Both branches set visibility, because a recycled row may
                // still carry the state of its previous item.
                if (trip.getStatus() == 0) {
                  holder.unreadIcon.setVisibility(View.VISIBLE);
                  holder.unreadIcon.setBackgroundResource(R.drawable.unread);
                  
                } else {
                  holder.unreadIcon.setVisibility(View.INVISIBLE);
                }

              // The end-address field holds the message title, as written by
              // TaxiDatabaseHelper.addSysMessages.
              holder.titleText.setText(trip.getEndAddress());
              // Shows the first 10 characters of the pickup time, for example "yyyy-MM-dd HH:mm"
              // becomes "yyyy-MM-dd". A string shorter than 10 characters throws here.
              holder.dateText.setText(trip.getPickupTime().substring(0,10));
          }
        }
        return view;
    }

  private List items;
  private LayoutInflater inflater;


  final SysMessageListActivity activity;

}
