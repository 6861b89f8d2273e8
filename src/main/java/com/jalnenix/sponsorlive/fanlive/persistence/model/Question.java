/*
 * Question holds question text, one correct_answer, three wrong answers and a photo, read from
 * JSON. Several fields carry both a Jackson and a Gson annotation with the same key, so either
 * library reads and writes the same JSON; change both together. Unknown keys are skipped.
 */
package com.jalnenix.sponsorlive.fanlive.persistence.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import org.androidannotations.annotations.EBean;

@EBean
@JsonIgnoreProperties(ignoreUnknown = true)
public class Question implements Serializable{

    /**
     * The JSON key id maps to question_id in both libraries, and Jackson also writes it back out
     * as id.
     */
    @JsonProperty("id")
    @SerializedName("id")
    private String question_id;

    private String question;

    private String correct_answer;

    /**
     * Keys are shifted by one against the field names: JSON wrong_answer fills wrong_answer1,
     * wrong_answer1 fills wrong_answer2, and wrong_answer2 fills wrong_answer3. Renaming a field
     * or one annotation on its own breaks this mapping.
     */
    @JsonProperty("wrong_answer")
    @SerializedName("wrong_answer")
    private String wrong_answer1;

    @JsonProperty("wrong_answer1")
    @SerializedName("wrong_answer1")
    private String wrong_answer2;

    @JsonProperty("wrong_answer2")
    @SerializedName("wrong_answer2")
    private String wrong_answer3;

    private String photo;

    public String getCorrect_answer() {
        return correct_answer;
    }

    public String getPhoto() {
        return photo;
    }

    public String getQuestion() {
        return question;
    }

    public String getQuestion_id() {
        return question_id;
    }

    public String getWrong_answer1() {
        return wrong_answer1;
    }

    public String getWrong_answer2() {
        return wrong_answer2;
    }

    public String getWrong_answer3() {
        return wrong_answer3;
    }

    public void setCorrect_answer(String correct_answer) {
        this.correct_answer = correct_answer;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public void setQuestion_id(String question_id) {
        this.question_id = question_id;
    }

    public void setWrong_answer1(String wrong_answer1) {
        this.wrong_answer1 = wrong_answer1;
    }

    public void setWrong_answer2(String wrong_answer2) {
        this.wrong_answer2 = wrong_answer2;
    }

    public void setWrong_answer3(String wrong_answer3) {
        this.wrong_answer3 = wrong_answer3;
    }

    /**
     * Builds a debug string whose labels use the field names, not the JSON keys. The id label
     * reads through getQuestion_id, so a subclass override of that getter shows up here, and null
     * fields print as null.
     */
    @Override
    public String toString() {
        return "Question{" +
                "id='" + getQuestion_id() + '\'' +
                ", question='" + question + '\'' +
                ", correct_answer='" + correct_answer + '\'' +
                ", wrong_answer1='" + wrong_answer1 + '\'' +
                ", wrong_answer2='" + wrong_answer2 + '\'' +
                ", wrong_answer3='" + wrong_answer3 + '\'' +
                ", photo='" + photo + '\'' +
                '}';
    }
}
