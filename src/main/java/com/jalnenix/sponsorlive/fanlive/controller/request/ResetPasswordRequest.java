/*
 * Four strings given once through the constructor and read back through getters; the class has no
 * setters.
 */
package com.jalnenix.sponsorlive.fanlive.controller.request;

/**
 * Sets a new password with the mailed code: keys "email", "code", "password", "confirm_password".
 */
public class ResetPasswordRequest {

    private String email;
    private String code;
    private String password;
    private String confirm_password;

    /**
     * Leaves all four fields null.
     */
    public ResetPasswordRequest() {
    }

    /**
     * All four parameters are Strings, so passing password and confirm_password, or email and
     * code, in the wrong order still compiles.
     */
    public ResetPasswordRequest(String email, String code, String password, String confirm_password) {
        this.email = email;
        this.code = code;
        this.password = password;
        this.confirm_password = confirm_password;
    }

    public String getEmail() {
        return email;
    }

    public String getCode() {
        return code;
    }

    public String getPassword() {
        return password;
    }

    public String getConfirm_password() {
        return confirm_password;
    }
}
