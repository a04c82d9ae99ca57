package org.talletra.ctiot.driver.service;

import java.util.TimerTask;

/**
 * Posts 90 to the service handler each run, skipped once service.running is false.
 */
final class NearbyPassengersTask extends TimerTask {
    final DriverService service;

    NearbyPassengersTask(DriverService service) {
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
