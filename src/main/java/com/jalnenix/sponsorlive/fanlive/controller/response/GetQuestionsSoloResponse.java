/*
 * Returns a list of Question objects with a key string and a quiz_id string, on top of the shared
 * status fields.
 */
package com.jalnenix.sponsorlive.fanlive.controller.response;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.jalnenix.sponsorlive.fanlive.persistence.model.Question;

import java.io.Serializable;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class GetQuestionsSoloResponse extends CommonResponse implements Serializable {

    private List<Question> questions;
    /**
     * Declared together but set through separate setters, so either can be null independently of
     * the other.
     */
    private String key, quiz_id;

    public GetQuestionsSoloResponse(){}

    public String getKey() {
        return key;
    }

    public List<Question> getQuestions() {
        return questions;
    }

    public String getQuiz_id() {
        return quiz_id;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setQuestions(List<Question> questions) {
        this.questions = questions;
    }

    public void setQuiz_id(String quiz_id) {
        this.quiz_id = quiz_id;
    }

    /**
     * Joins each question's toString without separators and adds the key. quiz_id and the
     * inherited fields are left out. A null questions list makes the for-each throw
     * NullPointerException.
     */
    @Override
    public String toString() {
        String s = "";
        for (Question questionAns : questions)
            s = s + questionAns.toString();

        return "GetQuestionsSoloResponse{" +
                "questions=" + s +
                ", key='" + key + '\'' +
                '}';
    }
}
