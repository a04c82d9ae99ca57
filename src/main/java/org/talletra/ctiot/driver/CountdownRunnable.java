/*
 * Sleeps and then sends message codes to activity.stateListener according to enterType; the codes
 * match those CheckNumberHandler handles. Because it blocks with Thread.sleep, it must run off the
 * main thread.
 */
package org.talletra.ctiot.driver;

final class CountdownRunnable implements Runnable {
	final CheckNumberActivity activity;

	CountdownRunnable(CheckNumberActivity parent) {
		this.activity = parent;
	}

	@Override
	public final void run() {
		// Types 1 and 2 first send a hint after 500 ms, and all three types send 0 one second
		// later. For example, type 1 sends 1 at 0.5 s and 0 at 1.5 s, while type 3 sends only 0 at
		// 1 s.
		if ((activity.enterType == 1) || (activity.enterType == 2) || (activity.enterType == 3)) {
			if (activity.enterType == 1) {
				try {
					Thread.sleep(500L);
					activity.stateListener.sendEmptyMessage(1);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}

			if (activity.enterType == 2) {
				try {
					Thread.sleep(500L);
					activity.stateListener.sendEmptyMessage(2);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}

			// 一秒后清空输入并恢复按钮
			try {
				Thread.sleep(1000L);
				activity.stateListener.sendEmptyMessage(0);
			} catch (InterruptedException ex) {
				ex.printStackTrace();
			}
			return;

		}
		// Type 4 sends 4 after 2 s; any other enterType sends nothing.
		if (activity.enterType == 4) {
			try {
				Thread.sleep(2000L);
				activity.stateListener.sendEmptyMessage(4);
				return;
			} catch (InterruptedException ex) {
				ex.printStackTrace();
			}
		}
	}
}
