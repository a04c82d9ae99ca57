/*
 * While the service is running, each run queues three codes on the handler: 101 after 1 s, 100
 * after 60 s and 107 after 70 s.
 */
package org.talletra.ctiot.driver.service;

import java.util.TimerTask;

final class PeriodicCheckTask extends TimerTask {

    final DriverService service;

    PeriodicCheckTask(DriverService service) {
        this.service = service;
    }

    @Override
    public final void run() {
        if(this.service.running) {
        	this.service.handler.sendEmptyMessageDelayed(101, 1000L);
        	this.service.handler.sendEmptyMessageDelayed(100, 60000L);
        	this.service.handler.sendEmptyMessageDelayed(107, 70000L);
        }

    }
}
