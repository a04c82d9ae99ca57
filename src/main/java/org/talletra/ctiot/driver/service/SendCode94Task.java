/*
 * Timer task that posts empty message 94 to the service's handler on each run, but only while
 * service.running is set.
 */
package org.talletra.ctiot.driver.service;

import java.util.TimerTask;

final class SendCode94Task extends TimerTask {
    final DriverService service;

    SendCode94Task(DriverService service) {
        super();
        this.service = service;
    }

    @Override
    public final void run() {
        if (service.running) {
            service.handler.sendEmptyMessage(94);
        }
    }
}
