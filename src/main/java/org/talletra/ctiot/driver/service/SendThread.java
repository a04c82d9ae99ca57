/*
 * Sender loop for SocketClient: each pass takes at most one string from the head of
 * client.sendQueue and writes it to client.output as a 4-byte little-endian length followed by its
 * UTF-8 bytes. It then stamps client.sendTime under timeLock, for KeepAliveThread to read. It runs
 * until client.stopped is set or connect installs a new output stream.
 */
package org.talletra.ctiot.driver.service;

public final class SendThread extends Thread {
    final SocketClient client;

    public SendThread(SocketClient socketClient) {
        super();
        client = socketClient;
    }

    @Override
    public final void run() {
        final String s = "运行发送线程 stop=" + client.stopped;
        // Compared on each pass, so a thread left over from an earlier connection ends once output
        // is replaced or nulled.
        final Object stream = client.output;
        while (!client.stopped && client.output == stream) {
            try {
                String data = null;
                synchronized (client.sendQueue) {
                    if (client.sendQueue != null && client.sendQueue.size() > 0) {
                        data = (String) client.sendQueue.get(0);
                        client.sendQueue.remove(0);
                    }
                }
                if (data != null) {
                    byte[] bodyByte = null;
                    try {
                        bodyByte = data.getBytes("UTF-8");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The length counts UTF-8 bytes, not characters: a two-character Chinese
                    // string gives 6.
                    final int bodyLen = bodyByte.length;
                    // 4-byte little-endian length header followed by the body
                    final byte[] headByte = new byte[4];
                    // Example: a 300-byte body (0x12C) gives header bytes 0x2C, 0x01, 0x00, 0x00.
                    headByte[3] = (byte) (bodyLen >> 24 & 0xFF);
                    headByte[2] = (byte) (bodyLen >> 16 & 0xFF);
                    headByte[1] = (byte) (bodyLen >> 8 & 0xFF);
                    headByte[0] = (byte) (bodyLen & 0xFF);
                    final byte[] sendData = new byte[headByte.length + bodyLen];
                    System.arraycopy(headByte, 0, sendData, 0, 4);
                    System.arraycopy(bodyByte, 0, sendData, 4, bodyLen);
                    try {
                        // A write failure is only printed; the string is already off the queue, so
                        // it is not sent again.
                        client.output.write(sendData);
                        client.output.flush();
                        final String s2 = "发送消息：" + data;
                        synchronized (client.timeLock) {
                            client.sendTime = System.currentTimeMillis();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                Thread.sleep(100L);
            } catch (Exception e) {
                client.handler.sendEmptyMessage(19);
                e.printStackTrace();
            }
        }
    }
}
