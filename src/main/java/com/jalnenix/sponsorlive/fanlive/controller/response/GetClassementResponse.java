/*
 * Carries a list of Classement rows together with a name string and a saison string.
 */
package com.jalnenix.sponsorlive.fanlive.controller.response;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.jalnenix.sponsorlive.fanlive.persistence.model.Classement;

import java.io.Serializable;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class GetClassementResponse implements Serializable {
    /**
     * Public as well as exposed by getClassement, so callers can assign it without going through
     * the setter.
     */
    public List<Classement> classement;

    private String name;
    private String saison;

    public GetClassementResponse() {
    }

    public List<Classement> getClassement() {
        return classement;
    }

    public String getName() {
        return name;
    }

    public String getSaison() {
        return saison;
    }

    public void setClassement(List<Classement> classement) {
        this.classement = classement;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSaison(String saison) {
        this.saison = saison;
    }
}
