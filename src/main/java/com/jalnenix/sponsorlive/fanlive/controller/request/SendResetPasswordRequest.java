package com.jalnenix.sponsorlive.fanlive.controller.request;

/**
 * Asks for a password reset mail: key "email".
 */
public class SendResetPasswordRequest {

    private String email;

    public SendResetPasswordRequest() {
    }

    public SendResetPasswordRequest(String email) {
        this.email = email;
    }

    public String getEmail() {
        return email;
    }
}
