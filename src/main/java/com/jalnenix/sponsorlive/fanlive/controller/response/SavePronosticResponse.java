/*
 * Adds nothing to AccountResponse; it only gives the prediction-save reply its own type.
 */
package com.jalnenix.sponsorlive.fanlive.controller.response;

import java.io.Serializable;

public class SavePronosticResponse extends AccountResponse implements Serializable {
}
