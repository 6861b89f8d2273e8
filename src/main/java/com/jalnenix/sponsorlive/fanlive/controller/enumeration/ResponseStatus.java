/*
 * Defines a two-valued enum, SUCCESS and FAILED, for the outcome of an operation.
 */
package com.jalnenix.sponsorlive.fanlive.controller.enumeration;

public enum ResponseStatus {
    SUCCESS, FAILED
}
