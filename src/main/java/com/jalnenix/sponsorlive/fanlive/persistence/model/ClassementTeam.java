/*
 * Binds one table row from JSON into String fields, readable by Jackson or by Gson. Fields whose
 * keys start with a capital letter carry both a @JsonProperty and a @SerializedName with the same
 * key, so the two libraries agree. The others rely on each library's default of the lowercase
 * field or property name. Unknown keys are dropped, absent keys leave fields null, and nothing is
 * converted, so callers parse any values they need.
 */
package com.jalnenix.sponsorlive.fanlive.persistence.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import org.androidannotations.annotations.EBean;

/**
 * Classement team Model
 * transform JSON classement row to object
 */
@EBean
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClassementTeam implements Serializable {


    /**
     * Both annotations must carry the same key; changing only one makes Jackson and Gson read this
     * field from different JSON names.
     */
    private @JsonProperty("Bc")
    @SerializedName("Bc") String bc;

    /**
     * No annotation, so both libraries read this from the key biglogo exactly as spelled.
     */
    private String biglogo;


    private @JsonProperty("Bp")
    @SerializedName("Bp") String bp;

    private @JsonProperty("Diff")
    @SerializedName("Diff") String diff;

    private @JsonProperty("G")
    @SerializedName("G") String g;

    /**
     * Kept as a String, so rows compare by exact text: a value of 07 does not equal 7.
     */
    private String id;


    private @JsonProperty("J")
    @SerializedName("J") String j;

    private String logo;


    private @JsonProperty("N")
    @SerializedName("N") String n;

    private String nom;


    private @JsonProperty("P")
    @SerializedName("P") String p;

    /**
     * Read from the key Pos; as a String, sorting rows by it orders them as text, so 10 sorts
     * before 9.
     */
    private @JsonProperty("Pos")
    @SerializedName("Pos") String pos;

    private @JsonProperty("Prog")
    @SerializedName("Prog") String prog;

    private @JsonProperty("Pts")
    @SerializedName("Pts") String pts;

    private String url_biglogos;

    /**
     * Jackson maps getUrl_logos to the key url_logos, the same name Gson takes from the field.
     */
    private String url_logos;

    private String zone_qualif;

    public String getBc() {
        return bc;
    }

    public String getBiglogo() {
        return biglogo;
    }

    public String getBp() {
        return bp;
    }

    public String getDiff() {
        return diff;
    }

    public String getG() {
        return g;
    }

    public String getId() {
        return id;
    }

    public String getJ() {
        return j;
    }

    public String getLogo() {
        return logo;
    }

    public String getN() {
        return n;
    }

    public String getNom() {
        return nom;
    }

    public String getP() {
        return p;
    }

    public String getPos() {
        return pos;
    }

    public String getProg() {
        return prog;
    }

    public String getPts() {
        return pts;
    }

    public String getUrl_biglogos() {
        return url_biglogos;
    }

    public String getUrl_logos() {
        return url_logos;
    }

    public String getZone_qualif() {
        return zone_qualif;
    }

    public void setBc(String bc) {
        this.bc = bc;
    }

    public void setBiglogo(String biglogo) {
        this.biglogo = biglogo;
    }

    public void setBp(String bp) {
        this.bp = bp;
    }

    public void setDiff(String diff) {
        this.diff = diff;
    }

    public void setG(String g) {
        this.g = g;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setJ(String j) {
        this.j = j;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setN(String n) {
        this.n = n;
    }

    public void setNom(String nom) {
        this.nom = nom;
    }

    public void setP(String p) {
        this.p = p;
    }

    public void setPos(String pos) {
        this.pos = pos;
    }

    public void setProg(String prog) {
        this.prog = prog;
    }

    public void setPts(String pts) {
        this.pts = pts;
    }

    public void setUrl_biglogos(String url_biglogos) {
        this.url_biglogos = url_biglogos;
    }

    public void setUrl_logos(String url_logos) {
        this.url_logos = url_logos;
    }

    public void setZone_qualif(String zone_qualif) {
        this.zone_qualif = zone_qualif;
    }
}
