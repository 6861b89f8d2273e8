/*
 * Holds one day as parsed from JSON: its state, its name and its matches keyed by string. Unknown
 * keys are ignored, and each field stays null when its key is absent.
 */
package com.jalnenix.sponsorlive.fanlive.persistence.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.Map;

import org.androidannotations.annotations.EBean;

@JsonIgnoreProperties(ignoreUnknown = true)
@EBean
public class Day implements Serializable{
    private String etat;//": "etat du jour",
    private String nom;//": "nom du jour",
    /**
     * The map keys are the field names of the JSON object, and each value is parsed as a Match.
     */
    private Map<String,Match>  liste_match;//": [{//detail du du matche}]

    public String getEtat() {
        return etat;
    }

    public Map<String, Match> getListe_match() {
        return liste_match;
    }

    public String getNom() {
        return nom;
    }

    public void setEtat(String etat) {
        this.etat = etat;
    }

    public void setListe_match(Map<String, Match> liste_match) {
        this.liste_match = liste_match;
    }

    public void setNom(String nom) {
        this.nom = nom;
    }
}
