package com.jalnenix.sponsorlive.fanlive.controller.request;

/**
 * Checks the code mailed for a forgotten password: keys "email" and "code".
 */
public class ConfirmCodeRequest {

    private String email;
    private String code;

    public ConfirmCodeRequest() {
    }

    public ConfirmCodeRequest(String email, String code) {
        this.email = email;
        this.code = code;
    }

    public String getEmail() {
        return email;
    }

    public String getCode() {
        return code;
    }
}
