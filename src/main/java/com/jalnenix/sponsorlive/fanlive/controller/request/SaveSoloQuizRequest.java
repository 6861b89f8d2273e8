/*
 * Same field layout as SaveLiveQuizRequest: key, points, quiz_id, device_os, each set only by the
 * constructor.
 */
package com.jalnenix.sponsorlive.fanlive.controller.request;

/**
 * Result of a solo or shirt quiz: keys "key", "points", "quiz_id", "device_os".
 */
public class SaveSoloQuizRequest {

    private String key;
    /**
     * Primitive, so a no-arg instance holds 0 points.
     */
    private int points;
    private String quiz_id;
    private String device_os;

    public SaveSoloQuizRequest() {
    }

    /**
     * The String arguments key and quiz_id can be swapped without a compile error.
     */
    public SaveSoloQuizRequest(String key, int points, String quiz_id, String device_os) {
        this.key = key;
        this.points = points;
        this.quiz_id = quiz_id;
        this.device_os = device_os;
    }

    public String getKey() {
        return key;
    }

    public int getPoints() {
        return points;
    }

    public String getQuiz_id() {
        return quiz_id;
    }

    public String getDevice_os() {
        return device_os;
    }
}
