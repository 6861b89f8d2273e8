/*
 * Small Jackson bean with the public fields of another user, filled through its setters with
 * unknown keys ignored; it is not a table model.
 */
package com.jalnenix.sponsorlive.fanlive.persistence.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

import org.androidannotations.annotations.EBean;

/**
 * The public part of another user (comment author, duel opponent). JSON keys equal the field names.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@EBean
public class UserPublic implements Serializable {

    /**
     * The server's user id as text; pseudo and photo may be null when their keys are absent.
     */
    private String user_id;
    private String pseudo;
    private String photo;

    public String getPhoto() {
        return photo;
    }

    public String getPseudo() {
        return pseudo;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public void setPseudo(String pseudo) {
        this.pseudo = pseudo;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }
}
