/*
 * Match holds one match record read from JSON, with paired fields for two sides (suffix 1 and 2)
 * and a nested Season. Every value except saison is a String kept exactly as received, so callers
 * must parse the scores in pts1 and pts2 and the date and time themselves. Unknown JSON keys are
 * skipped instead of failing. The class is Serializable, and Java serialization of a Match works
 * because Season is Serializable too.
 */
package com.jalnenix.sponsorlive.fanlive.persistence.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

import org.androidannotations.annotations.EBean;

@EBean
@JsonIgnoreProperties(ignoreUnknown = true)
public class Match implements Serializable{

    /**
     * Jackson reads this from the JSON key id_match, taken from the getter/setter names, so
     * renaming the accessors changes the key it expects.
     */
    private String id_match;

    private String idEquipe1;

    private String idEquipe2;

    private String nomEquipe1;

    private String nomEquipe2;

    /**
     * pts1 and pts2 are text, not numbers: a missing key leaves null rather than 0, and string
     * order puts "10" before "3", so parse them before comparing.
     */
    private String pts1;

    private String pts2;

    private String logoEquipe1;

    private String logoEquipe2;

    private String etat_match;

    private String nom_ensemble;

    private String date_match;

    /**
     * Bound by Season's own rules; it stays null when the key is absent, so check it before
     * reading nested values.
     */
    private Season saison;

    private String clearDate;

    private String heure_match;

    public String getClearDate() {
        return clearDate;
    }

    public String getDate_match() {
        return date_match;
    }

    public String getEtat_match() {
        return etat_match;
    }

    public String getHeure_match() {
        return heure_match;
    }

    public String getIdEquipe1() {
        return idEquipe1;
    }

    public String getIdEquipe2() {
        return idEquipe2;
    }

    public String getId_match() {
        return id_match;
    }

    public String getLogoEquipe1() {
        return logoEquipe1;
    }

    public String getLogoEquipe2() {
        return logoEquipe2;
    }

    public String getNomEquipe1() {
        return nomEquipe1;
    }

    public String getNomEquipe2() {
        return nomEquipe2;
    }

    public String getNom_ensemble() {
        return nom_ensemble;
    }

    public String getPts1() {
        return pts1;
    }

    public String getPts2() {
        return pts2;
    }

    public Season getSaison() {
        return saison;
    }

    public void setClearDate(String clearDate) {
        this.clearDate = clearDate;
    }

    public void setDate_match(String date_match) {
        this.date_match = date_match;
    }

    public void setEtat_match(String etat_match) {
        this.etat_match = etat_match;
    }

    public void setHeure_match(String heure_match) {
        this.heure_match = heure_match;
    }

    public void setIdEquipe1(String idEquipe1) {
        this.idEquipe1 = idEquipe1;
    }

    public void setIdEquipe2(String idEquipe2) {
        this.idEquipe2 = idEquipe2;
    }

    public void setId_match(String id_match) {
        this.id_match = id_match;
    }

    public void setLogoEquipe1(String logoEquipe1) {
        this.logoEquipe1 = logoEquipe1;
    }

    public void setLogoEquipe2(String logoEquipe2) {
        this.logoEquipe2 = logoEquipe2;
    }

    public void setNomEquipe1(String nomEquipe1) {
        this.nomEquipe1 = nomEquipe1;
    }

    public void setNomEquipe2(String nomEquipe2) {
        this.nomEquipe2 = nomEquipe2;
    }

    public void setNom_ensemble(String nom_ensemble) {
        this.nom_ensemble = nom_ensemble;
    }

    public void setPts1(String pts1) {
        this.pts1 = pts1;
    }

    public void setPts2(String pts2) {
        this.pts2 = pts2;
    }

    public void setSaison(Season saison) {
        this.saison = saison;
    }
}
