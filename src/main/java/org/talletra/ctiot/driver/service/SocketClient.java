/*
 * Owns one TCP link to the given host and port and the three threads around it. The constructor
 * starts KeepAliveThread at once. connect opens the socket with a 5-second timeout, creates a
 * fresh send queue and buffered streams, and starts a SendThread and a ReceiveThread that share
 * this object's fields; it posts 7 on success or 8 on failure. disconnect closes the streams and
 * the socket and sets stopped, which ends both worker loops, while stop also clears running to end
 * the keep-alive loop. sendTime and receiveTime are read and written under timeLock.
 */
package org.talletra.ctiot.driver.service;

import android.os.Handler;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.ArrayList;

public final class SocketClient {
    private final String logTag;
    Handler handler;
    private Socket socket;
    private String host;
    boolean stopped;
    boolean running;
    private final int connectTimeout;
    BufferedInputStream input;
    BufferedOutputStream output;
    /**
     * Null until the first connect, which creates a new list on every connection; enqueue needs
     * that to have happened.
     */
    ArrayList sendQueue;
    private SendThread sendThread;
    private ReceiveThread receiveThread;
    private KeepAliveThread keepAliveThread;
    long sendTime;
    long receiveTime;
    /**
     * Guards sendTime and receiveTime, which the send, receive and keep-alive threads share.
     */
    Object timeLock;
    private int port;

    /**
     * @param serverHost 远程服务器IP地址
     * @param serverPort 远程服务器端口
     * @param handler    用户接收消息Handler
     */
    public SocketClient(String serverHost, int serverPort, Handler handler) {
        this.logTag = "SocketClientNewD";
        this.handler = null;
        this.socket = null;
        this.host = null;
        this.stopped = false;
        this.running = true;
        this.connectTimeout = 5000;
        this.input = null;
        this.output = null;
        this.sendQueue = null;
        this.sendThread = null;
        this.receiveThread = null;
        this.keepAliveThread = null;
        this.sendTime = 0L;
        this.receiveTime = 0L;
        this.timeLock = null;
        this.host = serverHost;
        this.port = serverPort;
        this.handler = handler;
        this.timeLock = new Object();
        // Both start at now, so the keep-alive's first check sees an interval near zero.
        this.receiveTime = this.sendTime = System.currentTimeMillis();
        this.keepAliveThread = new KeepAliveThread(this);
        this.keepAliveThread.start();
    }

    /**
     * Socket.isConnected stays true after a connected socket breaks or closes, so connect relies
     * on disconnect nulling socket before it can open a new one.
     */
    private boolean isSocketConnected() {
        boolean ret = false;
        try {
            if (this.socket != null) {
                ret = this.socket.isConnected();
            }
        } catch (Exception ignore) {
        }
        return ret;
    }

    /**
     * Disconnects first and then clears running, which ends KeepAliveThread's loop after its
     * current sleep.
     */
    public final void stop() {
        this.disconnect();
        this.stopped = true;
        this.running = false;
    }

    public final void enqueue(String str) {
        synchronized (this.sendQueue) {
            this.sendQueue.add(str);
        }
    }

    public final void connect() {
        try {
            // Holding the client lock keeps two connect calls from both opening sockets;
            // disconnect takes the same lock to clear the queue.
            synchronized (this) {
                if (!this.isSocketConnected()) {
                    this.sendQueue = new ArrayList();
                    final InetSocketAddress remote = new InetSocketAddress(this.host, this.port);
                    (this.socket = new Socket()).connect(remote, this.connectTimeout);
                    this.input = new BufferedInputStream(this.socket.getInputStream());
                    this.output = new BufferedOutputStream(this.socket.getOutputStream());
                    this.sendThread = new SendThread(this);
                    this.receiveThread = new ReceiveThread(this);
                    // Cleared before the threads start, because both loops exit at once while
                    // stopped is true.
                    this.stopped = false;
                    this.sendThread.join();
                    this.receiveThread.join();
                    this.sendThread.start();
                    this.receiveThread.start();
                    final String s = "成功connect() stop=" + this.stopped;
                    this.handler.sendEmptyMessage(7);
                }
            }
        } catch (Exception e2) {
            e2.printStackTrace();
            this.handler.sendEmptyMessage(8);
        }
    }

    public final void disconnect() {
        // Does nothing when no socket exists or it never connected.
        if (this.socket != null && this.socket.isConnected()) {
            try {
                this.input.close();
                this.output.close();
                // Nulling the streams also fails the worker threads' stream-identity check, so
                // they end even before they see stopped.
                this.input = null;
                this.output = null;
                this.stopped = true;
                this.sendThread = null;
                this.receiveThread = null;
                this.socket.close();
                this.socket = null;
                // The queue is cleared under the client lock, the same lock connect holds while it
                // replaces the queue, and under the queue's own lock, which enqueue and the send
                // thread hold.
                synchronized (this) {
                    this.stopped = true;
                    if (this.sendQueue != null) {
                        synchronized (this.sendQueue) {
                            this.sendQueue.clear();
                        }
                    }
                }
                final String s = "成功停止socket stop=" + this.stopped;
            } catch (Exception e) {
                // Closing a stream can fail on a dead link (its buffer cannot be flushed): the
                // socket is still dropped, or connect would take it for a live one.
                try {
                    this.socket.close();
                } catch (Exception ignore) {
                }
                this.socket = null;
                try {
                    synchronized (this) {
                        this.stopped = true;
                        if (this.sendQueue != null) {
                            synchronized (this.sendQueue) {
                                this.sendQueue.clear();
                            }
                        }
                    }
                } catch (Exception ignore) {
                }
                e.printStackTrace();
            }
        }
    }

}
