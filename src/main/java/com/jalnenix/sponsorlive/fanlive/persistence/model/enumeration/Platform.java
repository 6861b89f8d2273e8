/*
 * Four platform constants; ordinal() follows their declaration order.
 */
package com.jalnenix.sponsorlive.fanlive.persistence.model.enumeration;

public enum Platform
{
	MOBILE ,WEB , DESKTOP , TV;
}
