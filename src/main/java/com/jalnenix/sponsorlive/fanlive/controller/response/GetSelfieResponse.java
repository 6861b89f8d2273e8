/*
 * One list on top of CommonResponse, set by Jackson through setSelfies; unknown keys are ignored.
 */
package com.jalnenix.sponsorlive.fanlive.controller.response;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.jalnenix.sponsorlive.fanlive.persistence.model.Selfie;

import java.io.Serializable;
import java.util.List;

/**
 * A page of selfies, under the key "selfies".
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class GetSelfieResponse extends CommonResponse implements Serializable {

    /**
     * Null rather than empty when the selfies key is missing, so callers should check it before
     * use.
     */
    private List<Selfie> selfies;

    public GetSelfieResponse() {
    }

    public List<Selfie> getSelfies() {
        return selfies;
    }

    public void setSelfies(List<Selfie> selfies) {
        this.selfies = selfies;
    }
}
