/*
 * Reports two counts, n_tokens and n_used, on top of the shared status fields.
 */
package com.jalnenix.sponsorlive.fanlive.controller.response;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class GetInvitationInfo extends CommonResponse implements Serializable {
    /**
     * Both counts default to 0 when unset, and nothing here ties n_used to n_tokens.
     */
    int n_tokens, n_used;

    public GetInvitationInfo() {
    }

    public int getN_tokens() {
        return n_tokens;
    }

    public int getN_used() {
        return n_used;
    }

    public void setN_tokens(int n_tokens) {
        this.n_tokens = n_tokens;
    }

    public void setN_used(int n_used) {
        this.n_used = n_used;
    }
}
