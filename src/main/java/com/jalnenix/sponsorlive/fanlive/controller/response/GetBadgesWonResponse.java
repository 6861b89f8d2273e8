/*
 * Same shape as GetBadgesResponse but typed with UserBadge; unknown keys are ignored rather than
 * raising an error during parsing.
 */
package com.jalnenix.sponsorlive.fanlive.controller.response;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.jalnenix.sponsorlive.fanlive.persistence.model.UserBadge;

import java.io.Serializable;
import java.util.List;

/**
 * The badges the user has won, under the key "badges".
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class GetBadgesWonResponse extends CommonResponse implements Serializable {

    /**
     * Null when the key is missing, so callers must check it before iterating.
     */
    private List<UserBadge> badges;

    public GetBadgesWonResponse() {
    }

    public List<UserBadge> getBadges() {
        return badges;
    }

    public void setBadges(List<UserBadge> badges) {
        this.badges = badges;
    }
}
