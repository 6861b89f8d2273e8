/*
 * An empty marker class; only its type carries the message.
 */
package com.jalnenix.sponsorlive.fanlive.otto.events;

public class GamingUpdateEvent {
}
