/*
 * Carries the team-selection payload, a list of countries and a list of custom leagues, on top of
 * the CommonResponse fields. The setters store the given lists as they are, so each getter returns
 * null until its list is set.
 */
package com.jalnenix.sponsorlive.fanlive.controller.response;

import com.jalnenix.sponsorlive.fanlive.persistence.model.Country;
import com.jalnenix.sponsorlive.fanlive.persistence.model.League;

import java.io.Serializable;
import java.util.List;

public class GetTeamsListResponse extends CommonResponse implements Serializable {

    private List<Country> countries;
    /**
     * This snake_case field name also serves as the JSON key when the field name itself is used
     * for mapping.
     */
    private List<League> custom_leagues;
    public List<Country> getCountries() {
        return countries;
    }
    public List<League> getCustom_leagues() {
        return custom_leagues;
    }
    public void setCountries(List<Country> countries) {
        this.countries = countries;
    }
    public void setCustom_leagues(List<League> custom_leagues) {
        this.custom_leagues = custom_leagues;
    }
}
