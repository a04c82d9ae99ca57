/*
 * Caches one system-message row's views so SysMessageListAdapter avoids repeated findViewById
 * calls.
 */
package org.talletra.ctiot.driver;

import android.widget.ImageView;
import android.widget.TextView;

final class SysMessageViewHolder {
  public ImageView unreadIcon;
  public TextView titleText;
  public TextView dateText;
}
