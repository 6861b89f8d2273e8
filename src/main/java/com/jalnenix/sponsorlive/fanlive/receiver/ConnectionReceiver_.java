/*
 * Adds only the public no-argument constructor Android uses to create receivers.
 */
package com.jalnenix.sponsorlive.fanlive.receiver;

public final class ConnectionReceiver_
    extends ConnectionReceiver
{


    public ConnectionReceiver_() {
        super();
    }

}
