/*
 * Timer task run when a command's wait expires: it looks up its timestamp in the owner's timeouts
 * map and, if the owner is active and the entry is still there, posts message 78 to the owner's
 * handler. It then reports the timed-out command through one of the owner's send methods, chosen
 * by the command code stored under that timestamp. If the entry is already gone from the map, or
 * the owner is inactive, the run does nothing.
 */
package org.talletra.ctiot.driver.service;

import java.util.TimerTask;

final class CommandTimeoutTask extends TimerTask {
    final CommandManager owner;
    /**
     * Key into owner.timeouts that names the command this task watches; the map's value under this
     * key is the command code.
     */
    private Long timestamp;

    public CommandTimeoutTask(CommandManager owner, Long timestamp) {
        super();
        this.owner = owner;
        this.timestamp = timestamp;
    }

    @Override
    public final void run() {
        // Nothing is posted for an inactive owner, even if the entry is still present in the map.
        if (owner.active) {
            Long key = this.timestamp;
            if (this.owner.timeouts.containsKey(key)) {
                final String str = "时间戳为：" + this.timestamp + "  " + this.owner.timeouts.get(this.timestamp) + "命令超时";
                // Posted for every present entry before the switch, so a code with no case below
                // still yields 78.
                owner.handler.sendEmptyMessage(78);
                final int cmd = this.owner.timeouts.get(key);

                // report the timed-out command by its code
                switch (cmd) {
                    // Example: an entry that maps to 2005 sends 0x41 to both the UI and
                    // customer-list senders, while 2011 sends 0x43 to the UI sender alone.
                    case 1007:
                        owner.sendFunctionEvent(120);
                        break;
                    case 2005:
                        owner.sendUiEvent(0x41); //41H
                        owner.sendCustomerListEvent(0x41);
                        break;
                    case 2011:
                        owner.sendUiEvent(0x43);   //43H
                        break;
                    case 2020:
                        this.owner.sendUiEvent(0x42); //42H
                        owner.sendCustomerListEvent(0x42);
                        break;
                    case 2028:
                        owner.sendNewEvent(0x44); //44H
                        break;
                    case 2034:
                        owner.sendNewEvent(0x45); //45H
                        break;
                    case 2038:
                        owner.sendMyEvent(0x46); //46H
                        break;
                    case 2042:
                        owner.sendHistoryEvent(0x47); //47H
                        break;
                    case 2048:
                        owner.sendMyEvent(0x4e);
                        break;
                    case 2050:
                        owner.sendHistoryEvent(0x51); //51H
                        break;
                    // 2052 and 4002 each report the same code twice, once through sendUiEvent and
                    // once through sendCustomerListEvent.
                    case 2052:
                        owner.sendUiEvent(0x54);
                        owner.sendCustomerListEvent(0x54);
                        break;
                    case 2056:
                        owner.sendUiEvent(0x5D);
                        break;
                    case 2058:
                        owner.sendUnCommentedEvent(0x62);
                        break;
                    case 2060:
                        owner.sendCommentedEvent(0x65);
                        break;
                    case 2062:
                        owner.sendUnCommentedEvent(0x68);
                        break;
                    case 2064:
                        owner.sendCommentedEvent(0x6B);
                        break;
                    case 4002:
                        owner.sendUiEvent(0x5A);
                        owner.sendCustomerListEvent(0x5A);
                        break;
                    default:
                        break;
                }
            }
        }
    }
}
