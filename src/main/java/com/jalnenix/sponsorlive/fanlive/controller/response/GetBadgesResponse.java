/*
 * Jackson builds it with the no-arg constructor and fills badges through the setter; unknown keys
 * are skipped instead of failing the read.
 */
package com.jalnenix.sponsorlive.fanlive.controller.response;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.jalnenix.sponsorlive.fanlive.persistence.model.Badge;

import java.io.Serializable;
import java.util.List;

/**
 * The user's badges with progress, under the key "badges".
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class GetBadgesResponse extends CommonResponse implements Serializable {

    /**
     * Stays null, not empty, when the response has no badges key.
     */
    private List<Badge> badges;

    public GetBadgesResponse() {
    }

    public List<Badge> getBadges() {
        return badges;
    }

    public void setBadges(List<Badge> badges) {
        this.badges = badges;
    }
}
