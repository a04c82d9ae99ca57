/*
 * Each run posts code 91, which reports the order location, but only while the service is both
 * running and ready.
 */
package org.talletra.ctiot.driver.service;

import java.util.TimerTask;

final class OrderCheckTask extends TimerTask {

    final DriverService service;

    OrderCheckTask(DriverService service) {
        this.service = service;
    }

    @Override
    public final void run() {
        if(this.service.running && this.service.ready) {
        	this.service.handler.sendEmptyMessage(91);
        }

    }
}
