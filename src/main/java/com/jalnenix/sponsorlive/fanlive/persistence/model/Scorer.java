/*
 * Scorer holds one entry read from JSON: a person (id_individu, the two name fields, surnom,
 * photo) linked to id_equipe, nom_equipe and url_logos, plus points and position. Every field is a
 * String kept as received, with unknown keys skipped. Ordering by points or position therefore
 * needs parsing, because string order puts "10" before "9".
 */
package com.jalnenix.sponsorlive.fanlive.persistence.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

import org.androidannotations.annotations.EBean;

@EBean
@JsonIgnoreProperties(ignoreUnknown = true)
public class Scorer implements Serializable{

    private String id_equipe;

    private String id_individu;

    private String nom_equipe;

    private String nom_individu;

    private String url_logos;

    private String photo;

    /**
     * points and position are null when their keys are absent, so parse them with a fallback
     * before sorting or adding.
     */
    private String points;

    private String position;

    private String prenom_individu;

    private String surnom;

    public String getId_equipe() {
        return id_equipe;
    }

    public String getId_individu() {
        return id_individu;
    }

    public String getNom_equipe() {
        return nom_equipe;
    }

    public String getNom_individu() {
        return nom_individu;
    }

    public String getPhoto() {
        return photo;
    }

    public String getPoints() {
        return points;
    }

    public String getPosition() {
        return position;
    }

    public String getPrenom_individu() {
        return prenom_individu;
    }

    public String getSurnom() {
        return surnom;
    }

    public String getUrl_logos() {
        return url_logos;
    }

    public void setId_equipe(String id_equipe) {
        this.id_equipe = id_equipe;
    }

    public void setId_individu(String id_individu) {
        this.id_individu = id_individu;
    }

    public void setNom_equipe(String nom_equipe) {
        this.nom_equipe = nom_equipe;
    }

    public void setNom_individu(String nom_individu) {
        this.nom_individu = nom_individu;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public void setPoints(String points) {
        this.points = points;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public void setPrenom_individu(String prenom_individu) {
        this.prenom_individu = prenom_individu;
    }

    public void setSurnom(String surnom) {
        this.surnom = surnom;
    }

    public void setUrl_logos(String url_logos) {
        this.url_logos = url_logos;
    }
}
