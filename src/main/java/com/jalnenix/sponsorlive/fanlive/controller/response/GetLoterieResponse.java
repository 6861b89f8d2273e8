/*
 * Wraps a list of Loterie objects in the shared status fields, with unknown JSON properties
 * ignored on read.
 */
package com.jalnenix.sponsorlive.fanlive.controller.response;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.jalnenix.sponsorlive.fanlive.persistence.model.Loterie;

import java.io.Serializable;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class GetLoterieResponse extends CommonResponse implements Serializable {
    /**
     * Stays null until setLotteries is called; nothing here replaces it with an empty list.
     */
    private List<Loterie> lotteries;

    public GetLoterieResponse() {
    }

    public List<Loterie> getLotteries() {
        return lotteries;
    }

    public void setLotteries(List<Loterie> lotteries) {
        this.lotteries = lotteries;
    }
}
