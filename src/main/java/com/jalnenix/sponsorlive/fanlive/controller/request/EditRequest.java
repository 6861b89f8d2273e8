package com.jalnenix.sponsorlive.fanlive.controller.request;

/**
 * Profile edit; its getters feed the multipart parts "first_name" and "last_name".
 */
public class EditRequest {

    private String first_name;
    private String last_name;

    public EditRequest() {
    }

    public EditRequest(String first_name, String last_name) {
        this.first_name = first_name;
        this.last_name = last_name;
    }

    public String getFirst_name() {
        return first_name;
    }

    public String getLast_name() {
        return last_name;
    }
}
