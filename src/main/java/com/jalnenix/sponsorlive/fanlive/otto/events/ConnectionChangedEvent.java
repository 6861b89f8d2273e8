package com.jalnenix.sponsorlive.fanlive.otto.events;

/**
 * Posted by NetworkAvailability when the device's connectivity changes.
 */
public class ConnectionChangedEvent {

    private boolean connected;

    public ConnectionChangedEvent(boolean connected) {
        this.connected = connected;
    }

    public boolean isConnected() {
        return connected;
    }
}
