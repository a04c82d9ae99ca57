/*
 * Reads system messages from the database off the main thread, stores them on the activity, then
 * posts message 1 so SysMessageListHandler updates the list.
 */
package org.talletra.ctiot.driver;

final class SysMessageLoaderThread extends Thread {
  SysMessageLoaderThread(SysMessageListActivity activity) {
    this.activity = activity;
  }

  public void run() {
    // The list must be assigned before the message is sent, because the handler reads
    // activity.messages.
    activity.messages = activity.messageDb.getSysMessages();
    activity.handler.sendMessage(activity.handler.obtainMessage(1));
  }

  final SysMessageListActivity activity;
}
