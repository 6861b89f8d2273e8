/*
 * Binds one comment from JSON into title, content, photo, author and timestamp fields, plus a
 * sending flag that starts false; unknown keys are ignored.
 */
package com.jalnenix.sponsorlive.fanlive.persistence.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import org.androidannotations.annotations.EBean;

/**
 * Comment Model
 * Transform JSON comment to comment object
 */
@EBean
@JsonIgnoreProperties(ignoreUnknown = true)
public class Comment implements Serializable{


    private String title;


    private String content;


    /**
     * The key created_at feeds this field under both Jackson and Gson; as a Long it is null when
     * the key is absent, so unboxing it needs a check.
     */
    @JsonProperty("created_at")
    @SerializedName("created_at")
    private Long date;

    private String photo;

    private UserPublic user;

    /**
     * Starts false on every new object, including those built by a parser; setSending accepts
     * null, which getSending then returns as is.
     */
    private Boolean sending=false;

    public String getContent() {
        return content;
    }

    public Long getDate() {
        return date;
    }

    public String getPhoto() {
        return photo;
    }

    public Boolean getSending() {
        return sending;
    }

    public String getTitle() {
        return title;
    }

    public UserPublic getUser() {
        return user;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDate(Long date) {
        this.date = date;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public void setSending(Boolean sending) {
        this.sending = sending;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUser(UserPublic user) {
        this.user = user;
    }
}
