/*
 * Player holds one person's profile read from JSON, plus a list of PlayerStats entries. Every
 * profile value is a String taken as received, so any numeric or date field needs parsing by the
 * caller; only stat is structured. Jackson binds each field through the getter/setter pair whose
 * name matches the JSON key, and it skips keys that have no match. Java serialization succeeds
 * only if the List given to setStat is itself Serializable; PlayerStats is.
 */
package com.jalnenix.sponsorlive.fanlive.persistence.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.List;

import org.androidannotations.annotations.EBean;

@EBean
@JsonIgnoreProperties(ignoreUnknown = true)
public class Player implements Serializable{

    private String id_individu;

    private String nom_individu;

    private String prenom_individu;

    private String photo;

    private String surnom;

    private String caption;

    /**
     * Raw text with no format enforced here, so parse it with whatever format the source sends.
     */
    private String date_naissance;

    private String lieu_naissance;

    /**
     * taille and poids are plain text, so any suffix or separator in the source value comes
     * through untouched.
     */
    private String taille;

    private String poids;

    private String nom_poste;

    private String nom_fonction;

    private String nom_pays;

    private String sexe;

    private String dossard;

    /**
     * Stored by reference, because setStat does not copy, so later changes to the caller's list
     * show up here. It is null when the key is absent, not an empty list.
     */
    private List<PlayerStats> stat;

    public String getCaption() {
        return caption;
    }

    public String getDate_naissance() {
        return date_naissance;
    }

    public String getDossard() {
        return dossard;
    }

    public String getId_individu() {
        return id_individu;
    }

    public String getLieu_naissance() {
        return lieu_naissance;
    }

    public String getNom_fonction() {
        return nom_fonction;
    }

    public String getNom_individu() {
        return nom_individu;
    }

    public String getNom_pays() {
        return nom_pays;
    }

    public String getNom_poste() {
        return nom_poste;
    }

    public String getPhoto() {
        return photo;
    }

    public String getPoids() {
        return poids;
    }

    public String getPrenom_individu() {
        return prenom_individu;
    }

    public String getSexe() {
        return sexe;
    }

    public List<PlayerStats> getStat() {
        return stat;
    }

    public String getSurnom() {
        return surnom;
    }

    public String getTaille() {
        return taille;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }

    public void setDate_naissance(String date_naissance) {
        this.date_naissance = date_naissance;
    }

    public void setDossard(String dossard) {
        this.dossard = dossard;
    }

    public void setId_individu(String id_individu) {
        this.id_individu = id_individu;
    }

    public void setLieu_naissance(String lieu_naissance) {
        this.lieu_naissance = lieu_naissance;
    }

    public void setNom_fonction(String nom_fonction) {
        this.nom_fonction = nom_fonction;
    }

    public void setNom_individu(String nom_individu) {
        this.nom_individu = nom_individu;
    }

    public void setNom_pays(String nom_pays) {
        this.nom_pays = nom_pays;
    }

    public void setNom_poste(String nom_poste) {
        this.nom_poste = nom_poste;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public void setPoids(String poids) {
        this.poids = poids;
    }

    public void setPrenom_individu(String prenom_individu) {
        this.prenom_individu = prenom_individu;
    }

    public void setSexe(String sexe) {
        this.sexe = sexe;
    }

    public void setStat(List<PlayerStats> stat) {
        this.stat = stat;
    }

    public void setSurnom(String surnom) {
        this.surnom = surnom;
    }

    public void setTaille(String taille) {
        this.taille = taille;
    }
}
