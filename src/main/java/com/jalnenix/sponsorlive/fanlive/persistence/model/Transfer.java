/*
 * Groups two lists of TransferPlayer records, entrant and sortant, read from JSON by Jackson with
 * unknown keys ignored; either list stays null when its key is missing.
 */
package com.jalnenix.sponsorlive.fanlive.persistence.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.List;

import org.androidannotations.annotations.EBean;

@JsonIgnoreProperties(ignoreUnknown = true)
@EBean
public class Transfer implements Serializable {



    private List<TransferPlayer> entrant;
    private List<TransferPlayer> sortant;

    public List<TransferPlayer> getEntrant() {
        return entrant;
    }

    public List<TransferPlayer> getSortant() {
        return sortant;
    }

    /**
     * The setters keep the list passed in, without copying it.
     */
    public void setEntrant(List<TransferPlayer> entrant) {
        this.entrant = entrant;
    }

    public void setSortant(List<TransferPlayer> sortant) {
        this.sortant = sortant;
    }
}
