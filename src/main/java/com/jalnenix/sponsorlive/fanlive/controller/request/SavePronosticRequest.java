package com.jalnenix.sponsorlive.fanlive.controller.request;

/**
 * A prediction: keys "pronostic_id" and "answer" (0, 1 or 2, the chosen winner button).
 */
public class SavePronosticRequest {

    private String pronostic_id;
    private int answer;

    public SavePronosticRequest() {
    }

    public SavePronosticRequest(String pronostic_id, int answer) {
        this.pronostic_id = pronostic_id;
        this.answer = answer;
    }

    public String getPronostic_id() {
        return pronostic_id;
    }

    public int getAnswer() {
        return answer;
    }
}
