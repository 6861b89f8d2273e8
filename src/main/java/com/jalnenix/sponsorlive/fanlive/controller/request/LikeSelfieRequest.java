/*
 * Carries one selfie_id, set only through the constructor.
 */
package com.jalnenix.sponsorlive.fanlive.controller.request;

/**
 * Like of one selfie: key "selfie_id".
 */
public class LikeSelfieRequest {

    private String selfie_id;

    /**
     * Leaves selfie_id null.
     */
    public LikeSelfieRequest() {
    }

    public LikeSelfieRequest(String selfie_id) {
        this.selfie_id = selfie_id;
    }

    public String getSelfie_id() {
        return selfie_id;
    }
}
