/*
 * Response body for the token or diamond packs on sale: Jackson fills tokens through setTokens and
 * skips unknown keys, and the keys inherited from CommonResponse come along with it.
 */
package com.jalnenix.sponsorlive.fanlive.controller.response;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.jalnenix.sponsorlive.fanlive.persistence.model.Token;

import java.io.Serializable;
import java.util.List;

/**
 * The token or diamond packs on sale, under the key "tokens".
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class GetTokensResponse extends CommonResponse implements Serializable {

    /**
     * Stays null when the JSON has no "tokens" key, so check it before iterating.
     */
    private List<Token> tokens;

    public GetTokensResponse() {
    }

    public List<Token> getTokens() {
        return tokens;
    }

    public void setTokens(List<Token> tokens) {
        this.tokens = tokens;
    }
}
