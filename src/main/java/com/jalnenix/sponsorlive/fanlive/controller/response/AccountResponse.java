/*
 * Bundles an account view on top of the shared status fields: the User, its UserTournament record,
 * a global rank and two Boolean flags. The class-level annotation makes Jackson skip JSON
 * properties that have no matching field when reading.
 */
package com.jalnenix.sponsorlive.fanlive.controller.response;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.jalnenix.sponsorlive.fanlive.persistence.model.User;
import com.jalnenix.sponsorlive.fanlive.persistence.model.UserTournament;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class AccountResponse extends CommonResponse implements Serializable {

    /**
     * These fields have package access, so code in this package can set them directly as well as
     * through the setters.
     */
    User user;
    UserTournament userTournamentInfo;
    /**
     * A primitive, so an unset rank reads as 0 rather than null, while the two Boolean flags stay
     * null until set.
     */
    int user_global_rank;
    Boolean profile_completed;
    Boolean valid_fcm;

    public AccountResponse() {
    }

    public Boolean getProfile_completed() {
        return profile_completed;
    }

    public User getUser() {
        return user;
    }

    public UserTournament getUserTournamentInfo() {
        return userTournamentInfo;
    }

    public int getUser_global_rank() {
        return user_global_rank;
    }

    public Boolean getValid_fcm() {
        return valid_fcm;
    }

    public void setProfile_completed(Boolean profile_completed) {
        this.profile_completed = profile_completed;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public void setUserTournamentInfo(UserTournament userTournamentInfo) {
        this.userTournamentInfo = userTournamentInfo;
    }

    public void setUser_global_rank(int user_global_rank) {
        this.user_global_rank = user_global_rank;
    }

    public void setValid_fcm(Boolean valid_fcm) {
        this.valid_fcm = valid_fcm;
    }

    /**
     * Prints the user, tournament info, rank and profile flag only. valid_fcm and the inherited
     * status and text do not appear in the output.
     */
    @Override
    public String toString() {
        return "AccountResponse{" +
                "user=" + user +
                ", userTournamentInfo=" + userTournamentInfo +
                ", user_global_rank=" + user_global_rank +
                ", profile_completed=" + profile_completed +
                '}';
    }
}
