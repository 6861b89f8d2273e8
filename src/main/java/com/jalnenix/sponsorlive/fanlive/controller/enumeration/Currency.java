/*
 * Defines an enum of four ISO currency codes: USD, CAD, EUR and GBP.
 */
package com.jalnenix.sponsorlive.fanlive.controller.enumeration;

public enum Currency {
    USD, CAD, EUR, GBP
}
