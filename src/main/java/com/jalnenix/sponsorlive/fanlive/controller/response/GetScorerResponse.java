/*
 * Carries a list of ClassementScorer rows with a name string and a saison string, on top of the
 * shared status fields.
 */
package com.jalnenix.sponsorlive.fanlive.controller.response;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.jalnenix.sponsorlive.fanlive.persistence.model.ClassementScorer;

import java.io.Serializable;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class GetScorerResponse extends CommonResponse implements Serializable {
    /**
     * Public and also reachable through getClassement. Unlike GetClassementResponse, this type
     * extends CommonResponse, so its JSON also carries the status, text and thread properties.
     */
    public List<ClassementScorer> classement;

    private String name;
    private String saison;

    public GetScorerResponse() {
    }

    public List<ClassementScorer> getClassement() {
        return classement;
    }

    public String getName() {
        return name;
    }

    public String getSaison() {
        return saison;
    }

    public void setClassement(List<ClassementScorer> classement) {
        this.classement = classement;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSaison(String saison) {
        this.saison = saison;
    }
}
