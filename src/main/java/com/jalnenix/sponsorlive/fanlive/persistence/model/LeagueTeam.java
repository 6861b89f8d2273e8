/*
 * Holds a team as listed within a league: its id_equipe, nom, nom_pays, urlEquipe and url_logo,
 * all as strings. Jackson matches keys through the setter names, so these spellings must match the
 * payload exactly, and unknown keys are ignored.
 */
package com.jalnenix.sponsorlive.fanlive.persistence.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

import org.androidannotations.annotations.EBean;

@JsonIgnoreProperties(ignoreUnknown = true)
@EBean
public class LeagueTeam implements Serializable{
    private String id_equipe;
    private String nom;
    private String nom_pays;
    private String urlEquipe;
    private String url_logo;

    public String getId_equipe() {
        return id_equipe;
    }

    public String getNom() {
        return nom;
    }

    public String getNom_pays() {
        return nom_pays;
    }

    public String getUrlEquipe() {
        return urlEquipe;
    }

    public String getUrl_logo() {
        return url_logo;
    }

    public void setId_equipe(String id_equipe) {
        this.id_equipe = id_equipe;
    }

    public void setNom(String nom) {
        this.nom = nom;
    }

    public void setNom_pays(String nom_pays) {
        this.nom_pays = nom_pays;
    }

    public void setUrlEquipe(String urlEquipe) {
        this.urlEquipe = urlEquipe;
    }

    public void setUrl_logo(String url_logo) {
        this.url_logo = url_logo;
    }
}
