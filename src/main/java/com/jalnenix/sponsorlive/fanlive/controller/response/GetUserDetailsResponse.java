/*
 * Adds nothing to AccountResponse; it only gives the user-details reply its own type.
 */
package com.jalnenix.sponsorlive.fanlive.controller.response;

import java.io.Serializable;

public class GetUserDetailsResponse extends AccountResponse implements Serializable {
}
