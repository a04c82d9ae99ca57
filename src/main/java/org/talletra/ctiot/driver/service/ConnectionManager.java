/*
 * Keeps one socket connection to a server and reports its state to a caller-supplied Handler as
 * numbered empty messages. The constructor wires a SocketClient to a MessageHandler, which writes
 * server and heartbeat state back into this object, and a ConnectivityReceiver, which calls
 * updateNetworkState on network broadcasts. Heartbeats share one Timer: startHeartbeat sends a
 * probe and arms a HeartbeatTask2, and heartbeatScheduled decides whether that task reconnects.
 * The closed flag, set by disconnect and cleared by connect, stops network updates, reconnects and
 * new heartbeats.
 */
package org.talletra.ctiot.driver.service;

import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.util.Timer;

public final class ConnectionManager {
	String tag = "NetworksManagerD";
	Handler handler = null;
	private MessageHandler messageHandler = null;
	private SocketClient client = null;
	Context context = null;

	private String host = null;
	private int port;

	Message message = null;
	Bundle data = null;
	String content = null;

	private boolean networkConnected = false;
	boolean serverConnected = false;

	boolean closed = false;
	/**
	 * Heartbeat timeout: an unanswered probe triggers a reconnect 5000 ms after it is sent.
	 */
	private final long timeoutMillis = 5000L;// 间隔

	private Timer timer = null;
	HeartbeatTask2 heartbeatTask = null;
	// 已发出心跳、仍在等待应答
	volatile boolean heartbeatScheduled = false;
	
	private ConnectivityReceiver receiver = null;

	public ConnectionManager(Context context, String host, int port,Handler handler) {
		this.context = context;
		this.handler = handler;

		this.host = host;
		this.port = port;

		timer = new Timer();

		receiver = new ConnectivityReceiver(this, context);

		messageHandler = new MessageHandler(this);

		client = new SocketClient(host, port, this.messageHandler);
	}

	public final void updateNetworkState(Context context) {
		
		if (!closed) {
			try {
				ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

				// Each no-network branch also clears serverConnected; a connected network sets
				// only networkConnected and leaves the server flag to MessageHandler.
				if (null == manager) {
					networkConnected = false;
					serverConnected = false;

					handler.sendEmptyMessage(17);
				} else {
					NetworkInfo networkInfo = manager.getActiveNetworkInfo();

					if (null == networkInfo) {
						networkConnected = false;
						serverConnected = false;

						handler.sendEmptyMessage(17);
					} else if (!networkInfo.isAvailable()) {
						networkConnected = false;
						serverConnected = false;

						handler.sendEmptyMessage(18);
					} else {
						// 判断当前网络是否已经连接
						if (networkInfo.isConnected()) {
							networkConnected = true;
							handler.sendEmptyMessage(16);
						}
					}
				}
			} catch (Exception ex) {

			}
		}
	}

	public final boolean isNetworkConnected() {
		
		return networkConnected;
	}

	/**
	 * Queues the text and returns true at once, so the result says nothing about delivery.
	 */
	public final boolean sendData(String data) {
		

		client.enqueue(data);

		return true;
	}

	public final void sendDataQuietly(String data) {
		
		sendData(data);
	}

	public final boolean isConnected() {
		return serverConnected;
	}

	/**
	 * Always returns true; a failure is reported only as message 13. The receiver is registered
	 * only after client.connect() returns without throwing. After a disconnect, whose cancelled
	 * timer takes no new task, a new heartbeat timer is made.
	 */
	public final boolean connect() {
		try {
			if (closed) {
				timer = new Timer();
			}
			closed = false;
			client.connect();// 连接服务器
			IntentFilter filter = new IntentFilter();
			filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
			context.registerReceiver(receiver, filter);// 广播
		} catch (Exception ex) {
			serverConnected = false;

			handler.sendEmptyMessage(13);

			Log.e(tag, "连接服务器失败");

			ex.printStackTrace();
		}

		return true;
	}

	/**
	 * Does nothing after disconnect; otherwise it reopens the client socket and leaves the
	 * receiver and timer as they are.
	 */
	public final void reconnect() {
		if (!closed && null != this.client) {
			try {
				client.disconnect();
				client.connect();
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}

	/**
	 * closed is set first so that a heartbeat task or broadcast that is already running skips its
	 * work; the method returns true in every case.
	 */
	public final boolean disconnect() {
		boolean result = true;

		closed = true;
		serverConnected = false;

		if (null != timer) {
			timer.cancel();
		}
		if (null != receiver) {
			try {
				context.unregisterReceiver(receiver);
			} catch (IllegalArgumentException ex) {
				// Not registered: the connect failed, or this is a second disconnect.
			}
		}
		if (null != client) {
			client.stop();
		}
		String message = "断开服务器" + host + ":" + port + "成功";
		return result;
	}

	public final void startHeartbeat() {
		// While a probe is pending, further calls send nothing; the flag is cleared by a reply
		// (message 9) or by the task after it reconnects.
		if (!closed && null != client && !heartbeatScheduled) {
			sendData("A");
			heartbeatTask = new HeartbeatTask2(this);
			timer.schedule(heartbeatTask, timeoutMillis);// 定时器
			heartbeatScheduled = true;
		}
	}
}
