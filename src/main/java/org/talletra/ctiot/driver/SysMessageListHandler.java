/*
 * Runs on the thread whose Looper it was created on. Message 1, posted by SysMessageLoaderThread
 * after activity.messages is loaded, pushes that list into the adapter and refreshes the view;
 * other codes are ignored.
 */
package org.talletra.ctiot.driver;

import android.os.Handler;
import android.os.Message;

final class SysMessageListHandler extends Handler {
  SysMessageListHandler(SysMessageListActivity activity) {
    this.activity = activity;
  }

  final SysMessageListActivity activity;

  @Override
  public void handleMessage(Message message) {
    switch (message.what) {
      case 1:
        activity.messageAdapter.setItems(activity.messages);
        activity.messageAdapter.notifyDataSetChanged();
        break;
      default:
        break;
    }
  }
}
