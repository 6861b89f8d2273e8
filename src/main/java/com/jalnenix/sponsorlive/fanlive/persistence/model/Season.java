/*
 * Season holds id_competition, nom_competition, tag_competition and a saison label, all Strings
 * read from JSON with unknown keys skipped. Match and PlayerStats embed it, and its being
 * Serializable is what lets those two serialize.
 */
package com.jalnenix.sponsorlive.fanlive.persistence.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

import org.androidannotations.annotations.EBean;

@EBean
@JsonIgnoreProperties(ignoreUnknown = true)
public class Season  implements Serializable{

    private String id_competition;

    private String nom_competition;

    /**
     * Match and PlayerStats also name their Season field saison, so in their JSON this value sits
     * at the path saison.saison.
     */
    private String saison;

    private String tag_competition;

    public String getId_competition() {
        return id_competition;
    }

    public String getNom_competition() {
        return nom_competition;
    }

    public String getSaison() {
        return saison;
    }

    public String getTag_competition() {
        return tag_competition;
    }

    public void setId_competition(String id_competition) {
        this.id_competition = id_competition;
    }

    public void setNom_competition(String nom_competition) {
        this.nom_competition = nom_competition;
    }

    public void setSaison(String saison) {
        this.saison = saison;
    }

    public void setTag_competition(String tag_competition) {
        this.tag_competition = tag_competition;
    }
}
