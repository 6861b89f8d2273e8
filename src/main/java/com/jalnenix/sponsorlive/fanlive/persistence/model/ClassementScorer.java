/*
 * Binds a named list from JSON: nom holds the name and lignes holds Scorer rows in array order,
 * with unknown keys ignored.
 */
package com.jalnenix.sponsorlive.fanlive.persistence.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.List;

import org.androidannotations.annotations.EBean;

/**
 * Scorer classement Model
 * Transform JSON scorer list to object
 */
@EBean
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClassementScorer implements Serializable {


    private String nom;

    /**
     * Public, so callers can bypass the setter; it stays null when the JSON omits lignes.
     */
    public List<Scorer> lignes;

    public List<Scorer> getLignes() {
        return lignes;
    }

    public String getNom() {
        return nom;
    }

    public void setLignes(List<Scorer> lignes) {
        this.lignes = lignes;
    }

    public void setNom(String nom) {
        this.nom = nom;
    }
}
