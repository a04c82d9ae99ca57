/*
 * Watchdog that runs while client.running stays set. Every 30 seconds it compares the client's
 * last send and receive times with now, and posts message 19 to the client's handler when they are
 * too old.
 */
package org.talletra.ctiot.driver.service;

import android.util.Log;

public final class KeepAliveThread extends Thread {
    final SocketClient client;

    public KeepAliveThread(SocketClient socketClient) {
        super();
        this.client = socketClient;
    }

    @Override
    public final void run() {
        while (client.running) {
            try {
                long timeInterval;
                synchronized (client.timeLock) {
                    final long curTime = System.currentTimeMillis();
                    final long total = Math.abs(client.sendTime - client.receiveTime);
                    final long diff1 = Math.abs(curTime - client.sendTime);
                    final long diff2 = Math.abs(curTime - client.receiveTime);
                    final long intervalTime;
                    // When both timestamps lie in the past, the sum is twice the age of the older
                    // one. Example: now=100000, send=90000 and receive=70000 give
                    // 30000+10000+20000=60000, which is above 55000, so 19 is posted once the
                    // older timestamp passes 27.5 s.
                    timeInterval = (intervalTime = (diff2 + (diff1 + total)));
                    final String logMsg = "curTime=" + curTime + " sendTime=" + client.sendTime + " receiveTime=" + client.receiveTime + " \u95f4\u9694=" + intervalTime;
                }
                if (timeInterval > 55000L) {
                    client.handler.sendEmptyMessage(19);
                }
                Thread.sleep(30000L);
            } catch (Exception e) {
                Log.e("SocketClientNewD", "KeepingThread\u5f02\u5e38");
                e.printStackTrace();
            }
        }
    }
}
