/*
 * Mixes three strings and two ints, all set only by the constructor.
 */
package com.jalnenix.sponsorlive.fanlive.controller.request;

/**
 * Result of a duel quiz: keys "game_id", "points", "time" (seconds), "key", "device_os".
 */
public class SaveDuelQuizRequest {

    private String game_id;
    /**
     * Primitive int, so an instance from the no-arg constructor carries 0 points and 0 time rather
     * than null.
     */
    private int points;
    private int time;
    private String key;
    private String device_os;

    public SaveDuelQuizRequest() {
    }

    /**
     * points comes before time and both are ints, so a swap compiles; for example, 120 points in
     * 45 seconds is (id, 120, 45, key, os).
     */
    public SaveDuelQuizRequest(String game_id, int points, int time, String key, String device_os) {
        this.game_id = game_id;
        this.points = points;
        this.time = time;
        this.key = key;
        this.device_os = device_os;
    }

    public String getGame_id() {
        return game_id;
    }

    public int getPoints() {
        return points;
    }

    public int getTime() {
        return time;
    }

    public String getKey() {
        return key;
    }

    public String getDevice_os() {
        return device_os;
    }
}
