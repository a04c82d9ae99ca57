/*
 * Timer task that posts empty message 90 to the service's handler on each run, but only while
 * service.running is set.
 */
package org.talletra.ctiot.driver.service;

import java.util.TimerTask;

final class SendCode90Task extends TimerTask {
    final DriverService service;

    SendCode90Task(DriverService service) {
        super();
        this.service = service;
    }

    @Override
    public final void run() {
        if (service.running) {
            service.handler.sendEmptyMessage(90);
        }
    }
}
