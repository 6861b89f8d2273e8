/*
 * Describes one player transfer: the person's id and name, a start date, the id, logo and name of
 * the team on each side, and a type string. Both Gson and Jackson can fill it. Only start_date
 * needs an explicit key; every other field matches its JSON key by name.
 */
package com.jalnenix.sponsorlive.fanlive.persistence.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import org.androidannotations.annotations.EBean;

@JsonIgnoreProperties(ignoreUnknown = true)
@EBean
public class TransferPlayer implements Serializable {

    private String id_individu;
    private String nom;
    /**
     * Both annotations map the upper-case key START_DATE to this field, so Gson and Jackson read
     * and write it under that name; dropping either one would leave that library looking for
     * start_date, and the value would stay null.
     */
    @SerializedName("START_DATE")
    @JsonProperty("START_DATE")
    private String start_date;
    /**
     * The teamin fields describe one team and the teamout fields the other, each as id, logo and
     * name strings.
     */
    private String teamin_id;
    private String teamin_logo;
    private String teamin_nom;
    private String teamout_id;
    private String teamout_logo;
    private String teamout_nom;
    private String type;

    public String getId_individu() {
        return id_individu;
    }

    public String getNom() {
        return nom;
    }

    public String getStart_date() {
        return start_date;
    }

    public String getTeamin_id() {
        return teamin_id;
    }

    public String getTeamin_logo() {
        return teamin_logo;
    }

    public String getTeamin_nom() {
        return teamin_nom;
    }

    public String getTeamout_id() {
        return teamout_id;
    }

    public String getTeamout_logo() {
        return teamout_logo;
    }

    public String getTeamout_nom() {
        return teamout_nom;
    }

    public String getType() {
        return type;
    }

    public void setId_individu(String id_individu) {
        this.id_individu = id_individu;
    }

    public void setNom(String nom) {
        this.nom = nom;
    }

    public void setStart_date(String start_date) {
        this.start_date = start_date;
    }

    public void setTeamin_id(String teamin_id) {
        this.teamin_id = teamin_id;
    }

    public void setTeamin_logo(String teamin_logo) {
        this.teamin_logo = teamin_logo;
    }

    public void setTeamin_nom(String teamin_nom) {
        this.teamin_nom = teamin_nom;
    }

    public void setTeamout_id(String teamout_id) {
        this.teamout_id = teamout_id;
    }

    public void setTeamout_logo(String teamout_logo) {
        this.teamout_logo = teamout_logo;
    }

    public void setTeamout_nom(String teamout_nom) {
        this.teamout_nom = teamout_nom;
    }

    public void setType(String type) {
        this.type = type;
    }
}
