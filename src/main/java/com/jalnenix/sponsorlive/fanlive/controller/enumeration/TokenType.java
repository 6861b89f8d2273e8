/*
 * Defines a two-valued enum that tells an access token apart from an ID token.
 */
package com.jalnenix.sponsorlive.fanlive.controller.enumeration;

public enum TokenType {ACCESS_TOKEN, ID_TOKEN}
