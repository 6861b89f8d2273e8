/*
 * Returns a list of Question objects and a key string on top of the shared status fields.
 */
package com.jalnenix.sponsorlive.fanlive.controller.response;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.jalnenix.sponsorlive.fanlive.persistence.model.Question;

import java.io.Serializable;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class GetQuestionsLiveResponse extends CommonResponse implements Serializable {
    private List<Question> questions;
    private String key;

    public GetQuestionsLiveResponse(){}

    public String getKey() {
        return key;
    }

    public List<Question> getQuestions() {
        return questions;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setQuestions(List<Question> questions) {
        this.questions = questions;
    }

    /**
     * Appends each question's own toString with no separator, so three questions give their three
     * texts run together. The questions list must be set first, because the for-each over a null
     * list throws NullPointerException.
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
