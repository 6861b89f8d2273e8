/*
 * Returns an Ads item, the User, the user's UserBadgeQuiz and a UserRank, on top of the shared
 * status fields.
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
public class GetAdPronosticResponse extends CommonResponse implements Serializable {

    private Ads pub;
    private User user;

    /**
     * Named user_badge on the wire by both Gson and Jackson, so the two libraries read and write
     * the same key.
     */
    @SerializedName("user_badge")
    @JsonProperty("user_badge")
    private UserBadgeQuiz userBadge;

    /**
     * Sent as userTournamentInfo, the same key AccountResponse uses for a UserTournament. A client
     * reading that key gets a UserRank from this response but a UserTournament from an account
     * response.
     */
    @SerializedName("userTournamentInfo")
    @JsonProperty("userTournamentInfo")
    private UserRank userRank;

    public GetAdPronosticResponse() {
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
