/*
 * Has the same shape as GetAdPronosticResponse: an Ads item, the User, a UserBadgeQuiz and a
 * UserRank on top of the shared status fields.
 */
package com.jalnenix.sponsorlive.fanlive.controller.response;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.gson.annotations.SerializedName;
import com.jalnenix.sponsorlive.fanlive.persistence.model.Ads;
import com.jalnenix.sponsorlive.fanlive.persistence.model.User;
import com.jalnenix.sponsorlive.fanlive.persistence.model.UserBadgeQuiz;
import com.jalnenix.sponsorlive.fanlive.persistence.model.UserRank;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class GetAdSelfieResponse extends CommonResponse implements Serializable {

    private Ads pub;
    private User user;

    /**
     * Both Gson and Jackson name this user_badge, keeping the two mappings on one key.
     */
    @SerializedName("user_badge")
    @JsonProperty("user_badge")
    private UserBadgeQuiz userBadge;

    /**
     * Renamed to userTournamentInfo for both libraries, so the JSON key differs from the field
     * name. Renaming only the field leaves the wire format unchanged.
     */
    @SerializedName("userTournamentInfo")
    @JsonProperty("userTournamentInfo")
    private UserRank userRank;

    public GetAdSelfieResponse() {
    }

    public Ads getPub() {
        return pub;
    }

    public User getUser() {
        return user;
    }

    public UserBadgeQuiz getUserBadge() {
        return userBadge;
    }

    public UserRank getUserRank() {
        return userRank;
    }

    public void setPub(Ads pub) {
        this.pub = pub;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public void setUserBadge(UserBadgeQuiz userBadge) {
        this.userBadge = userBadge;
    }

    public void setUserRank(UserRank userRank) {
        this.userRank = userRank;
    }
}
