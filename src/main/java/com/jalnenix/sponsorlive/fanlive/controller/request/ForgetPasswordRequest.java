package com.jalnenix.sponsorlive.fanlive.controller.request;

/**
 * Asks for a reset code to be mailed: key "email".
 */
public class ForgetPasswordRequest {

    private String email;

    public ForgetPasswordRequest() {
    }

    public ForgetPasswordRequest(String email) {
        this.email = email;
    }

    public String getEmail() {
        return email;
    }
}
