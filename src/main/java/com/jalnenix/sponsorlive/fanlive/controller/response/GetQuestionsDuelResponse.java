/*
 * Returns a set of Question objects with a game id, a key string, a points target and a first-game
 * flag, on top of the shared status fields.
 */
package com.jalnenix.sponsorlive.fanlive.controller.response;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.jalnenix.sponsorlive.fanlive.persistence.model.Question;

import java.io.Serializable;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class GetQuestionsDuelResponse extends CommonResponse implements Serializable {
    /**
     * A Boolean, so it stays null rather than false until set, whereas points_to_win is an int and
     * reads 0 when unset.
     */
    private Boolean first_game;
    private List<Question> questions;
    private String game_id;
    /**
     * Sent as given next to the questions; nothing here derives it from them.
     */
    private String key;
    private int points_to_win;

    public GetQuestionsDuelResponse() {
    }

    public Boolean getFirst_game() {
        return first_game;
    }

    public String getGame_id() {
        return game_id;
    }

    public String getKey() {
        return key;
    }

    public int getPoints_to_win() {
        return points_to_win;
    }

    public List<Question> getQuestions() {
        return questions;
    }

    public void setFirst_game(Boolean first_game) {
        this.first_game = first_game;
    }

    public void setGame_id(String game_id) {
        this.game_id = game_id;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setPoints_to_win(int points_to_win) {
        this.points_to_win = points_to_win;
    }

    public void setQuestions(List<Question> questions) {
        this.questions = questions;
    }
}
