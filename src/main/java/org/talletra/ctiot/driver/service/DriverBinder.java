package org.talletra.ctiot.driver.service;

import android.os.Binder;

/**
 * Binder returned to bound clients so they can call DriverService directly.
 */
public final class DriverBinder extends Binder {
    final DriverService service;

    public DriverBinder(DriverService this_driver_service) {
        super();
        this.service = this_driver_service;
    }

    public final DriverService getService() {
        return service;
    }
}
