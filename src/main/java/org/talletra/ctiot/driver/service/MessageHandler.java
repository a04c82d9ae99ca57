/*
 * Turns SocketClient events into ConnectionManager state and upper-layer messages. Received text
 * is forwarded as message 11 under the same key, connect and disconnect events set serverConnected
 * and send 12 or 13, and the heartbeat codes send a probe, arm a timeout or answer it.
 */
package org.talletra.ctiot.driver.service;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

final class MessageHandler extends Handler {
	final ConnectionManager owner;

	MessageHandler(ConnectionManager owner) {
		this.owner = owner;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		owner.data = msg.getData();

		switch (msg.what) {
		case 1:// 收到数据，转发给上层
			String content = owner.data.getString("content_data");
			owner.content = content;
			owner.content.trim();

			owner.message = owner.handler.obtainMessage();
			owner.message.what = 11;
			Bundle data = new Bundle();
			data.putString("content_data", content);
			owner.message.setData(data);
			owner.handler.sendMessage(owner.message);
			break;
		case 7:
			owner.serverConnected = true;
			owner.handler.sendEmptyMessage(12);
			break;
		case 8:
			owner.serverConnected = false;
			owner.handler.sendEmptyMessage(13);
			break;
		case 9:// 心跳已应答，取消超时任务
			owner.heartbeatScheduled = false;

			// Cancelling the pending task stops its timeout reconnect; because the flag is already
			// cleared, a task that still fires finds nothing pending.
			if (null != owner.heartbeatTask) {
				owner.heartbeatTask.cancel();
				owner.heartbeatTask = null;
			}
			break;
		case 10:// socket发送心跳
			owner.sendDataQuietly("B");
			break;
		case 19:// 正常心跳
			owner.startHeartbeat();
			break;
		default:
			break;
		}
	}
}
