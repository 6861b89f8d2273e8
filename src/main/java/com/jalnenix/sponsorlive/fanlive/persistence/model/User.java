/*
 * Stores the app user both as an ActiveAndroid row in the user table and as a Jackson-bound JSON
 * object. Only fields marked @Column are persisted; favorite_team, badges and userTournamentInfo
 * are public fields filled from JSON and never written to the table. getBadgeList, getTeam and
 * getTournament instead call getMany for rows whose user column refers to this record, so they
 * find data only after those rows have been saved.
 */
package com.jalnenix.sponsorlive.fanlive.persistence.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.List;

import org.androidannotations.annotations.EBean;

@Table(name = "user")
@JsonIgnoreProperties(ignoreUnknown = true)
@EBean
public class User extends Model implements Serializable {

    @Column(name = "email")
    private String email;

    /**
     * Not a column: it holds the team parsed from JSON, separate from the UserTeam rows that
     * getTeam reads from the database.
     */
    public UserTeam favorite_team;

    @Column(name = "first_name")
    private String first_name;

    /**
     * JSON copy of the badges; getBadgeList reads the stored UserBadge rows instead, so the two
     * can differ.
     */
    public List<UserBadge> badges;

    /**
     * A boxed Boolean, as is valid_fcm, so it can be null when the key is missing; unboxing it
     * without a check would throw.
     */
    @Column(name = "free_tokens")
    private Boolean free_tokens;

    /**
     * int columns such as this one stay at 0 when the JSON lacks the key.
     */
    @Column(name = "globalRank")
    private int globalRank;

    @Column(name = "invitation_code")
    private String invitation_code;

    @Column(name = "last_name")
    private String last_name;

    @Column(name = "login_type")
    private String login_type;

    @Column(name = "lottery_token")
    private int lottery_token;

    @Column(name = "photo")
    private String photo;

    @Column(name = "points")
    private int points;

    @Column(name = "pseudo")
    private String pseudo;

    @Column(name = "quote")
    private String quote;

    @Column(name = "total_token")
    private int total_token;

    public UserTournament userTournamentInfo;

    @Column(name = "user_id")
    private String user_id;

    @Column(name = "valid_fcm")
    private Boolean valid_fcm;

    /*** getter ***/

    public List<UserBadge> getBadgeList(){
        // Reads from the database, not from the badges field: returns the UserBadge rows whose
        // user column refers to this record.
        return getMany(UserBadge.class, "user");
    }

    public List<UserBadge> getBadges() {
        return badges;
    }

    public String getEmail() {
        return email;
    }

    public UserTeam getFavorite_team() {
        return favorite_team;
    }

    public String getFirst_name() {
        return first_name;
    }

    public Boolean getFree_tokens() {
        return free_tokens;
    }

    public int getGlobalRank() {
        return globalRank;
    }

    public String getInvitation_code() {
        return invitation_code;
    }

    public String getLast_name() {
        return last_name;
    }

    public String getLogin_type() {
        return login_type;
    }

    public int getLottery_token() {
        return lottery_token;
    }

    public String getPhoto() {
        return photo;
    }

    public int getPoints() {
        return points;
    }

    public String getPseudo() {
        return pseudo;
    }

    public String getQuote() {
        return quote;
    }

    public UserTeam getTeam(){
        // Starts with an empty UserTeam, so a missing row gives a blank object rather than null.
        UserTeam team = new UserTeam();
        try {
            // Takes the first linked UserTeam row. With no rows, get(0) throws
            // IndexOutOfBoundsException, which the empty catch swallows, so team keeps the blank
            // default; any query error is swallowed the same way.
            team =  getMany(UserTeam.class, "user").get(0);
        }catch (Exception e){
        }
        return team;
    }

    public int getTotal_token() {
        return total_token;
    }

    public UserTournament getTournament() {
        // Unlike getTeam, the fallback here is null, so callers must check the result.
        UserTournament tournament = null;
        try {
            // Same pattern: the first linked UserTournament row, or null when none exists or the
            // query throws.
            tournament = getMany(UserTournament.class, "user").get(0);
        }catch (Exception e){
        }
        return tournament;
    }

    /**
     * Returns the JSON-filled field, not the database row that getTournament reads.
     */
    public UserTournament getUserTournament() {
        return userTournamentInfo;
    }

    public String getUser_id() {
        return user_id;
    }

    public Boolean getValid_fcm() {
        return valid_fcm;
    }


    /*** setter ***/

    public void setBadges(List<UserBadge> badges) {
        this.badges = badges;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setFavorite_team(UserTeam favorite_team) {
        this.favorite_team = favorite_team;
    }

    public void setFirst_name(String first_name) {
        this.first_name = first_name;
    }

    public void setFree_tokens(Boolean free_tokens) {
        this.free_tokens = free_tokens;
    }

    public void setGlobalRank(int globalRank) {
        this.globalRank = globalRank;
    }

    public void setInvitation_code(String invitation_code) {
        this.invitation_code = invitation_code;
    }

    public void setLast_name(String last_name) {
        this.last_name = last_name;
    }

    public void setLogin_type(String login_type) {
        this.login_type = login_type;
    }

    public void setLottery_token(int lottery_token) {
        this.lottery_token = lottery_token;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public void setPoints(int points) {
        this.points = points;
    }

    public void setPseudo(String pseudo) {
        this.pseudo = pseudo;
    }

    public void setQuote(String quote) {
        this.quote = quote;
    }

    public void setTotal_token(int total_token) {
        this.total_token = total_token;
    }

    public void setUserTournament(UserTournament userTournamentInfo) {
        this.userTournamentInfo = userTournamentInfo;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setValid_fcm(Boolean valid_fcm) {
        this.valid_fcm = valid_fcm;
    }

    /**
     * Prints only first_name and free_tokens; all other fields are left out.
     */
    @Override
    public String toString() {
        return "User{" +
                "first_name='" + first_name + '\'' +
                ", free_tokens=" + free_tokens +
                '}';
    }
}
