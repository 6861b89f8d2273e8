/*
 * Reply type for three quiz-save calls in GamingService, holding an ad, the user, a badge and
 * tournament rank data. Jackson ignores unknown JSON keys.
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
public class SaveQuizSoloResponse extends CommonResponse implements Serializable {

    private Ads pub;
    private User user;

    /**
     * The Gson and Jackson annotations both pin the key to user_badge, so either library maps the
     * same JSON.
     */
    @SerializedName("user_badge")
    @JsonProperty("user_badge")
    private UserBadgeQuiz userBadge;

    /**
     * The JSON key userTournamentInfo is stored in a field named userRank. Renaming the field
     * keeps the key, but changing either annotation changes what that library reads.
     */
    @SerializedName("userTournamentInfo")
    @JsonProperty("userTournamentInfo")
    private UserRank userRank;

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
