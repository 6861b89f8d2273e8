/*
 * Reply to saving a duel quiz: a status, a first-game flag, points to win, a winner, a DeuelResult
 * and an int notif. Jackson skips unknown JSON keys instead of failing.
 */
package com.jalnenix.sponsorlive.fanlive.controller.response;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.jalnenix.sponsorlive.fanlive.persistence.model.DeuelResult;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class SaveQuizDuelResponse extends CommonResponse implements Serializable {
    private String status;
    /**
     * A boxed Boolean, so unlike the int fields it can be null, for example when it is never set.
     */
    private Boolean first_game;
    private int points_to_win;
    private int winner;
    private DeuelResult details;
    /**
     * The five-argument constructor does not set this field, so it stays 0 unless setNotif is
     * called or the JSON supplies it.
     */
    private int notif;

    public SaveQuizDuelResponse() {
    }
    /**
     * Fills every field except notif. The plain int parameters mean a caller cannot pass null for
     * points_to_win or winner.
     */
    public SaveQuizDuelResponse(String status, Boolean first_game, int points_to_win, int winner, DeuelResult details) {
        this.status = status;
        this.first_game = first_game;
        this.points_to_win = points_to_win;
        this.winner = winner;
        this.details = details;
    }


    public DeuelResult getDetails() {

        return details;
    }

    public Boolean getFirst_game() {
        return first_game;
    }

    public int getNotif() {
        return notif;
    }

    public int getPoints_to_win() {
        return points_to_win;
    }

    public String getStatus() {
        return status;
    }

    public int getWinner() {
        return winner;
    }

    public void setDetails(DeuelResult details) {
        this.details = details;
    }

    public void setFirst_game(Boolean first_game) {
        this.first_game = first_game;
    }

    public void setNotif(int notif) {
        this.notif = notif;
    }

    public void setPoints_to_win(int points_to_win) {
        this.points_to_win = points_to_win;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setWinner(int winner) {
        this.winner = winner;
    }
}
