/*
 * Binder that keeps the DriverService given at construction and returns it from getService.
 */
package org.talletra.ctiot.driver.service;

import android.os.Binder;

public final class DriverBinder extends Binder {
    final DriverService service;

    public DriverBinder(DriverService service) {
        super();
        this.service = service;
    }

    public final DriverService getService() {
        return service;
    }
}
