package com.jalnenix.sponsorlive.fanlive.otto.events;

/**
 * Event bus
 */
public class SelfieLikeEvent {
}
