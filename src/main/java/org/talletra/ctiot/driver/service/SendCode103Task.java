/*
 * Timer task that posts empty message 103 to the service's handler on each run, but only while
 * service.running is set.
 */
package org.talletra.ctiot.driver.service;

import java.util.TimerTask;

final class SendCode103Task extends TimerTask {
    final DriverService service;

    SendCode103Task(DriverService service) {
        super();
        this.service = service;
    }

    @Override
    public final void run() {
        if (service.running) {
            service.handler.sendEmptyMessage(103);
        }
    }
}
