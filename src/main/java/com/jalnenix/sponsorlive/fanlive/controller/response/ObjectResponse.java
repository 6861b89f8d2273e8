/*
 * Holds one untyped Object beside the CommonResponse fields, and Jackson skips unknown JSON keys
 * instead of failing to deserialize.
 */
package com.jalnenix.sponsorlive.fanlive.controller.response;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ObjectResponse extends CommonResponse implements Serializable {
    private Object object;
    public ObjectResponse() {
    }
}
