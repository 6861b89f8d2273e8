/*
 * Defines an enum of three constants that carry no fields or behaviour of their own.
 */
package com.jalnenix.sponsorlive.fanlive.controller.enumeration;

public enum Context {
    LANDING_FEATURE_CAROUSEL, LANDING_SECTIONS, FEATURED_GENRES
}
