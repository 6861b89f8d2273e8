/*
 * Holds one team's details as read from JSON by Jackson: address parts, contact numbers, names,
 * image URLs, the squad list, the match list and a Transfer record. Jackson finds each property
 * through its set/get pair, whose names after the prefix match the JSON keys. ignoreUnknown makes
 * it skip any other key instead of failing. No field is checked or converted: every value, dates
 * included, stays the raw string or object the source gave, and an absent key leaves its field
 * null.
 */
package com.jalnenix.sponsorlive.fanlive.persistence.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.List;

import org.androidannotations.annotations.EBean;

/**
 * Because it is Serializable, Java serialization also writes the effectif, matchs and transfert
 * objects, so Player, Match, Transfer and the list instances must be serializable too, or writing
 * fails with NotSerializableException.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@EBean
public class TeamInfo implements Serializable {


    private String cp_adresse;
    /**
     * Kept as text with no parsing, so the date is stored in whatever format the source sends.
     */
    private String date_creation;
    /**
     * The setter and getter pass the list reference through without copying, so a caller's changes
     * are seen by every holder of this TeamInfo.
     */
    private List<Player> effectif;
    private String fax_adresse;
    private String id_equipe;
    private List<Match> matchs;
    private String nom_equipe;
    private String nom_location;
    private String nom_pays;
    private String pays_location;
    private String rue_adresse;
    private String tel_adresse;
    /**
     * A single nested Transfer holding the incoming and outgoing player lists; it stays null when
     * the key is missing.
     */
    private Transfer transfert;
    private String url_equipe;
    private String url_logo;
    private String url_maillot;
    private String ville_adresse;

    public String getCp_adresse() {
        return cp_adresse;
    }

    public String getDate_creation() {
        return date_creation;
    }

    public List<Player> getEffectif() {
        return effectif;
    }

    public String getFax_adresse() {
        return fax_adresse;
    }

    public String getId_equipe() {
        return id_equipe;
    }

    public List<Match> getMatchs() {
        return matchs;
    }

    public String getNom_equipe() {
        return nom_equipe;
    }

    public String getNom_location() {
        return nom_location;
    }

    public String getNom_pays() {
        return nom_pays;
    }

    public String getPays_location() {
        return pays_location;
    }

    public String getRue_adresse() {
        return rue_adresse;
    }

    public String getTel_adresse() {
        return tel_adresse;
    }

    public Transfer getTransfert() {
        return transfert;
    }

    public String getUrl_equipe() {
        return url_equipe;
    }

    public String getUrl_logo() {
        return url_logo;
    }

    public String getUrl_maillot() {
        return url_maillot;
    }

    public String getVille_adresse() {
        return ville_adresse;
    }

    public void setCp_adresse(String cp_adresse) {
        this.cp_adresse = cp_adresse;
    }

    public void setDate_creation(String date_creation) {
        this.date_creation = date_creation;
    }

    public void setEffectif(List<Player> effectif) {
        this.effectif = effectif;
    }

    public void setFax_adresse(String fax_adresse) {
        this.fax_adresse = fax_adresse;
    }

    public void setId_equipe(String id_equipe) {
        this.id_equipe = id_equipe;
    }

    public void setMatchs(List<Match> matchs) {
        this.matchs = matchs;
    }

    public void setNom_equipe(String nom_equipe) {
        this.nom_equipe = nom_equipe;
    }

    public void setNom_location(String nom_location) {
        this.nom_location = nom_location;
    }

    public void setNom_pays(String nom_pays) {
        this.nom_pays = nom_pays;
    }

    public void setPays_location(String pays_location) {
        this.pays_location = pays_location;
    }

    public void setRue_adresse(String rue_adresse) {
        this.rue_adresse = rue_adresse;
    }

    public void setTel_adresse(String tel_adresse) {
        this.tel_adresse = tel_adresse;
    }

    public void setTransfert(Transfer transfert) {
        this.transfert = transfert;
    }

    public void setUrl_equipe(String url_equipe) {
        this.url_equipe = url_equipe;
    }

    public void setUrl_logo(String url_logo) {
        this.url_logo = url_logo;
    }

    public void setUrl_maillot(String url_maillot) {
        this.url_maillot = url_maillot;
    }

    public void setVille_adresse(String ville_adresse) {
        this.ville_adresse = ville_adresse;
    }
}
