/*
 * Maps a country to the Country table and to JSON, with its leagues reachable in two separate
 * ways. Fields carrying both JsonProperty and SerializedName read the same country_* keys whether
 * Jackson or Gson parses the payload, and each persisted field also names its own column. The
 * leagues field holds whatever a caller or parser set on it, while getLeagueList queries stored
 * League rows that point back at this country, so the two lists can differ.
 */
package com.jalnenix.sponsorlive.fanlive.persistence.model;

import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

import org.androidannotations.annotations.EBean;

@Table(name = "Country")
@JsonIgnoreProperties(ignoreUnknown = true)
@EBean
public class Country extends BaseModel implements Serializable{

    /**
     * This field has no JSON annotation, so Jackson matches it through setCountry_id and Gson
     * through the field name; both expect the key country_id.
     */
    @Column(name = "country_id")
    private String country_id;

    @JsonProperty("country_name")
    @SerializedName("country_name")
    @Column(name = "name")
    private String name;

    @JsonProperty("country_flag")
    @SerializedName("country_flag")
    @Column(name = "flag")
    private String flag;

    @JsonProperty("country_english_title")
    @SerializedName("country_english_title")
    @Column(name = "english_title")
    private String english_title;

    @JsonProperty("country_french_title")
    @SerializedName("country_french_title")
    @Column(name = "french_title")
    private String french_title;

    // Relashion Country -> Leagues
    public List<League> leagues;

    public Country(){
        super();
    }

    public String getCountry_id() {
        return country_id;
    }

    public String getEnglish_title() {
        return english_title;
    }

    public String getFlag() {
        return flag;
    }

    public String getFrench_title() {
        return french_title;
    }

    /**
     * This reads from the database, not from the leagues field. The string must equal the
     * foreign-key column that League declares, which is country, or no rows will match.
     */
    public List<League> getLeagueList() {

        return getMany(League.class,"country");
    }
    /**
     * Returns only what setLeagues or a parser stored. It is null until then and is never
     * refreshed from the database.
     */
    public List<League> getLeagues() {
        return leagues;
    }

    public String getName() {
        return name;
    }

    public void setCountry_id(String country_id) {
        this.country_id = country_id;
    }

    public void setEnglish_title(String english_title) {
        this.english_title = english_title;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public void setFrench_title(String french_title) {
        this.french_title = french_title;
    }

    public void setLeagues(List<League> leagues) {
        this.leagues = leagues;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        // Leagues are left out, so printing never touches the database or the list.
        return "Country{" +
                "country_id='" + country_id + '\'' +
                ", name='" + name + '\'' +
                ", flag='" + flag + '\'' +
                ", english_title='" + english_title + '\'' +
                ", french_title='" + french_title + '\'' +
                '}';
    }
}
