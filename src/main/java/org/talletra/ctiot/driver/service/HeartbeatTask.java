/*
 * Each run posts code 110 to the service handler 10 ms later, while the service is running; 110
 * becomes UI event 94.
 */
package org.talletra.ctiot.driver.service;

import java.util.TimerTask;

final class HeartbeatTask extends TimerTask {

    final DriverService service;

    HeartbeatTask(DriverService service) {
        this.service = service;
    }

    @Override
    public final void run() {
        if(this.service.running) {
        	this.service.handler.sendEmptyMessageDelayed(110, 10L);
        }

    }
}
