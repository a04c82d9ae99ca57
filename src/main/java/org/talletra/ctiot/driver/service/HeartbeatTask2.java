/*
 * One-shot heartbeat timeout: when it fires while the manager is open and a probe is still
 * unanswered, it reconnects the client and clears the pending flag.
 */
package org.talletra.ctiot.driver.service;

import java.util.TimerTask;

final class HeartbeatTask2 extends TimerTask
{
	final ConnectionManager owner;

	HeartbeatTask2(ConnectionManager owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		if (!this.owner.closed) {
			// 心跳超时未应答，重新连接
			if (this.owner.heartbeatScheduled) {
				this.owner.reconnect();
				this.owner.heartbeatScheduled = false;
			}
		}
	}
}
