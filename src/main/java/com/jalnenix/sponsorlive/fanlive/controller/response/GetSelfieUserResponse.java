/*
 * Wraps one Selfie object in the shared status fields. userSelfie stays null until setUserSelfie
 * is called.
 */
package com.jalnenix.sponsorlive.fanlive.controller.response;

import com.jalnenix.sponsorlive.fanlive.persistence.model.Selfie;

import java.io.Serializable;

public class GetSelfieUserResponse extends CommonResponse implements Serializable {
    private Selfie userSelfie;

    public GetSelfieUserResponse() {
    }

    public Selfie getUserSelfie() {
        return userSelfie;
    }

    public void setUserSelfie(Selfie userSelfie) {
        this.userSelfie = userSelfie;
    }
}
