/*
 * PlayerStats holds one set of integer counters tied to a Season and appears as an entry in
 * Player's stat list. The counters are ints, so a key missing from the JSON reads as 0, and an
 * absent count cannot be told apart from a real zero. A JSON value that cannot be read as an
 * integer makes binding fail instead of being skipped.
 */
package com.jalnenix.sponsorlive.fanlive.persistence.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

import org.androidannotations.annotations.EBean;

@EBean
@JsonIgnoreProperties(ignoreUnknown = true)
public class PlayerStats implements Serializable{

    /**
     * The only reference field here; it is null when absent, which leaves these counts without a
     * season.
     */
    private Season saison;

    /**
     * Accessors are named get or set plus the field name, which gives the JSON keys nbMatch, nbBut
     * and so on.
     */
    private int nbMatch;

    private int nbBut;

    private int nbPen;

    private int nbRemp;

    private int nbIn;

    private int nbOut;

    private int nbMin;

    private int nbJaune;

    private int nbRouge;

    public int getNbBut() {
        return nbBut;
    }

    public int getNbIn() {
        return nbIn;
    }

    public int getNbJaune() {
        return nbJaune;
    }

    public int getNbMatch() {
        return nbMatch;
    }

    public int getNbMin() {
        return nbMin;
    }

    public int getNbOut() {
        return nbOut;
    }

    public int getNbPen() {
        return nbPen;
    }

    public int getNbRemp() {
        return nbRemp;
    }

    public int getNbRouge() {
        return nbRouge;
    }

    public Season getSaison() {
        return saison;
    }

    public void setNbBut(int nbBut) {
        this.nbBut = nbBut;
    }

    public void setNbIn(int nbIn) {
        this.nbIn = nbIn;
    }

    public void setNbJaune(int nbJaune) {
        this.nbJaune = nbJaune;
    }

    public void setNbMatch(int nbMatch) {
        this.nbMatch = nbMatch;
    }

    public void setNbMin(int nbMin) {
        this.nbMin = nbMin;
    }

    public void setNbOut(int nbOut) {
        this.nbOut = nbOut;
    }

    public void setNbPen(int nbPen) {
        this.nbPen = nbPen;
    }

    public void setNbRemp(int nbRemp) {
        this.nbRemp = nbRemp;
    }

    public void setNbRouge(int nbRouge) {
        this.nbRouge = nbRouge;
    }

    public void setSaison(Season saison) {
        this.saison = saison;
    }
}
