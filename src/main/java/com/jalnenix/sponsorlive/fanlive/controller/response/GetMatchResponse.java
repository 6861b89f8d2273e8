/*
 * Carries a list of Day objects in liste_ensemble, with a name string and a saison string, on top
 * of the shared status fields.
 */
package com.jalnenix.sponsorlive.fanlive.controller.response;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.jalnenix.sponsorlive.fanlive.persistence.model.Day;

import java.io.Serializable;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class GetMatchResponse extends CommonResponse implements Serializable {
    /**
     * Serialized under its snake_case name because the getter getListe_ensemble yields the
     * property liste_ensemble. It pairs with the same name and saison fields that the classement
     * responses use.
     */
    private List<Day> liste_ensemble;
    private String name;
    private String saison;

    public GetMatchResponse() {
    }

    public List<Day> getListe_ensemble() {
        return liste_ensemble;
    }

    public String getName() {
        return name;
    }

    public String getSaison() {
        return saison;
    }

    public void setListe_ensemble(List<Day> liste_ensemble) {
        this.liste_ensemble = liste_ensemble;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSaison(String saison) {
        this.saison = saison;
    }
}
