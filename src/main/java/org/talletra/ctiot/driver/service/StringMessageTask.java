package org.talletra.ctiot.driver.service;

import java.util.TimerTask;

/**
 * Timer task that hands its stored message to the owner's connection, but only while the owner is
 * active and a connection is set.
 */
final class StringMessageTask extends TimerTask {
    final CommandManager owner;
    private String message;

    public StringMessageTask(CommandManager this_command_manager, String this_message) {
        super();
        this.owner = this_command_manager;
        this.message = this_message;
    }

    @Override
    public final void run() {
        if (owner.active) {
            if (owner.connection != null) {
                final String str = this.message;
                owner.connection.sendData(str);
            }
        }
    }
}
