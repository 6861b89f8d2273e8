/*
 * Binds a named table from JSON: nom holds the name and lignes holds ClassementTeam rows in the
 * order of the JSON array.
 */
package com.jalnenix.sponsorlive.fanlive.persistence.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.List;

import org.androidannotations.annotations.EBean;

/**
 * Classement Model
 * transform JSON classement to object
 * Named list of team rows
 */
@EBean
@JsonIgnoreProperties(ignoreUnknown = true)
public class Classement implements Serializable {


    private String nom;

    /**
     * Public as well as reachable through accessors, so callers can replace it directly; it stays
     * null when the JSON has no lignes key.
     */
    public List<ClassementTeam> lignes;

    public List<ClassementTeam> getLignes() {
        return lignes;
    }

    public String getNom() {
        return nom;
    }

    public void setLignes(List<ClassementTeam> lignes) {
        this.lignes = lignes;
    }

    public void setNom(String nom) {
        this.nom = nom;
    }
}
