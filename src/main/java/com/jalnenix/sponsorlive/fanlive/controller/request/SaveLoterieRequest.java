/*
 * The two constructors differ only in whether type is given.
 */
package com.jalnenix.sponsorlive.fanlive.controller.request;

/**
 * A lottery ticket: keys "lottery_id" and "type" (absent, "video" or "all").
 */
public class SaveLoterieRequest {

    private String lottery_id;
    private String type;

    /**
     * Leaves both fields null.
     */
    public SaveLoterieRequest() {
    }

    /**
     * Leaves type null; this is the form for a ticket with no type.
     */
    public SaveLoterieRequest(String lottery_id) {
        this.lottery_id = lottery_id;
    }

    public SaveLoterieRequest(String lottery_id, String type) {
        this.lottery_id = lottery_id;
        this.type = type;
    }

    public String getLottery_id() {
        return lottery_id;
    }

    public String getType() {
        return type;
    }
}
