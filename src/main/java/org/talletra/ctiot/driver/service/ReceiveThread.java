package org.talletra.ctiot.driver.service;

import android.os.Bundle;
import android.os.Message;
import android.util.Log;

import java.io.DataInputStream;

/**
 * Reads frames made of a 4-byte little-endian length followed by that many bytes of UTF-8 text.
 */
public final class ReceiveThread extends Thread {
    final SocketClient client;

    public ReceiveThread(SocketClient socketClient) {
        super();
        this.client = socketClient;
    }

    @Override
    public final void run() {
        final String s = "\u8fd0\u884c\u63a5\u6536\u7ebf\u7a0b stop=" + client.stopped;
        // Ends once a reconnect has replaced the stream, so an old thread never reads the new one.
        final Object stream = client.input;
        while (!client.stopped && client.input == stream) {
            final byte[] sizeByte = new byte[4];
            int sizeLen = 0;
            try {
                sizeLen =  client.input.read(sizeByte, 0, sizeByte.length);
                // The server closed the link: a heartbeat (19) finds it dead and reconnects.
                if (sizeLen < 0) {
                    client.handler.sendEmptyMessage(19);
                    break;
                }
                // A short read is completed before the 4 header bytes are taken as a length.
                if (sizeLen != sizeByte.length) {
                    new DataInputStream(client.input).readFully(sizeByte, sizeLen, sizeByte.length - sizeLen);
                }
                // 4-byte little-endian length header
                final int SIZE = (sizeByte[0] & 0xff) | ((sizeByte[1] & 0xff) << 8) | ((sizeByte[2] & 0xff) << 16) | ((sizeByte[3] & 0xff) << 24);
                final String s2 = "\u63a5\u6536\u957f\u5ea6 total=" + SIZE;
                // The value is negative when the top bit of the last byte is set. Bodies over
                // 3000000 bytes are not read.
                if (SIZE < 0 || SIZE > 3000000) {
                    Log.e("SocketClientNewD", "\u63a5\u6536\u957f\u5ea6\u5927\u4e8e3M \u4e0d\u5904\u7406\u8be5\u62a5\u6587 \u5b9e\u9645\u957f\u5ea6\u4e3a\uff1a" + SIZE);
                    client.input.reset();
                }
                else {
                    final byte[] data = new byte[SIZE];
                    // One-byte frames are pings: "B" posts 9 and "A" posts 10. Any other byte is
                    // ignored, and pings do not refresh receiveTime.
                    if (SIZE == 1) {
                        sizeLen = client.input.read(data, 0, 1);
                        final String PINGMSG = new String(data, "UTF-8");
                        final String s3 = "ping\u8bf7\u6c42/\u5e94\u7b54:" + PINGMSG;
                        if (PINGMSG.equals("B")) {
                            client.handler.sendEmptyMessage(9);
                        }
                        else if (PINGMSG.equals("A")) {
                            client.handler.sendEmptyMessage(10);
                        }
                    }
                    else {
                        int readLen = 0;
                        int read;
                        // A read may return fewer bytes than asked for, so reading repeats until
                        // SIZE bytes arrive or a read returns no data.
                        do {
                            read = client.input.read(data, readLen, SIZE - readLen);
                            readLen += read;
                        } while (read > 0 && readLen < SIZE);
                        // The stream ended inside the body: like a closed link, nothing is posted.
                        if (readLen < SIZE) {
                            client.handler.sendEmptyMessage(19);
                            break;
                        }
                        final String MESSAGE = new String(data, "UTF-8");
                        final String s4 = "ASY\u6536\u5230\u6d88\u606f\uff1a" + MESSAGE;
                        // The body is posted as what=1, with its text under "content_data".
                        final Message msg = client.handler.obtainMessage();
                        msg.what = 1;
                        final Bundle dataBundle = new Bundle();
                        dataBundle.putString("content_data", MESSAGE);
                        msg.setData(dataBundle);
                        client.handler.sendMessage(msg);
                        // Only data frames refresh receiveTime for the keep-alive check.
                        synchronized (client.timeLock) {
                            client.receiveTime = System.currentTimeMillis();
                        }
                        Thread.sleep(100L);
                    }
                }
            } catch (Exception e) {
                // A read error posts 19 and ends this thread, as a closed link does: the heartbeat
                // finds the link dead and the reconnect starts a new one.
                client.handler.sendEmptyMessage(19);
                e.printStackTrace();
                break;
            }
        }
    }
}
