package com.jalnenix.sponsorlive.fanlive.controller.response;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * Answer of verif-app-id: only the common status keys.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class VerifResponse extends CommonResponse implements Serializable {

    public VerifResponse() {
    }
}
