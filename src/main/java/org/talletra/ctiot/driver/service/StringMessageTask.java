package org.talletra.ctiot.driver.service;

import java.util.TimerTask;

/**
 * Timer task that hands its stored message to the owner's connection, but only while the owner is
 * active and a connection is set.
 */
final class StringMessageTask extends TimerTask {
    final CommandManager owner;
    private String message;

    public StringMessageTask(CommandManager owner, String message) {
        super();
        this.owner = owner;
        this.message = message;
    }

    @Override
    public final void run() {
        if (owner.active) {
            if (owner.connection != null) {
                owner.connection.sendData(this.message);
            }
        }
    }
}
