/*
 * Carries one tournament as read from JSON: its id, name and photo, three time values, the gifts
 * list and the current user's rank in it. Jackson binds each key through the matching setter and
 * ignores unknown keys.
 */
package com.jalnenix.sponsorlive.fanlive.persistence.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.List;

import org.androidannotations.annotations.EBean;

@JsonIgnoreProperties(ignoreUnknown = true)
@EBean
public class Tournament implements Serializable {

    /**
     * A boxed Long, like start_date and games_stop, so a missing key gives null instead of 0; a
     * caller that unboxes it must check for null first or get a NullPointerException.
     */
    private Long end_date;
    private Long games_stop;
    /**
     * Stored and returned by reference with no copy; null if the key is absent.
     */
    private List<Gift> gifts;
    private String name;
    private String photo;
    private Long start_date;
    private String tournament_id;
    private UserRank userRank;

    public Long getEnd_date() {
        return end_date;
    }

    public Long getGames_stop() {
        return games_stop;
    }

    public List<Gift> getGifts() {
        return gifts;
    }

    public String getName() {
        return name;
    }

    public String getPhoto() {
        return photo;
    }

    public Long getStart_date() {
        return start_date;
    }

    public String getTournament_id() {
        return tournament_id;
    }

    public UserRank getUserRank() {
        return userRank;
    }

    public void setEnd_date(Long end_date) {
        this.end_date = end_date;
    }

    public void setGames_stop(Long games_stop) {
        this.games_stop = games_stop;
    }

    public void setGifts(List<Gift> gifts) {
        this.gifts = gifts;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public void setStart_date(Long start_date) {
        this.start_date = start_date;
    }

    public void setTournament_id(String tournament_id) {
        this.tournament_id = tournament_id;
    }

    public void setUserRank(UserRank userRank) {
        this.userRank = userRank;
    }
}
