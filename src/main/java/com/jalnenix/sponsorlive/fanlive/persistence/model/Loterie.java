/*
 * Holds one lottery offer as read from JSON, layered on ProgressModel. Most fields take their JSON
 * key from their own name, but four are renamed: nbr_tokens fills price, nbr_ticket_total fills
 * nbr_total, nbr_ticket_stayed fills nbr_stayed and rest_seconds fills timeRest. These carry both
 * Jackson and Gson annotations so that either parser agrees. Dates and the draw time stay as raw
 * strings; nothing in this class parses or compares them.
 */
package com.jalnenix.sponsorlive.fanlive.persistence.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import org.androidannotations.annotations.EBean;

@JsonIgnoreProperties(ignoreUnknown = true)
@EBean
public class Loterie extends ProgressModel implements Serializable{

    private String lottery_id;
    private String title;
    /**
     * start_date, draw_time and end_date are kept exactly as received, so any ordering or
     * countdown based on them must parse them first.
     */
    private String start_date;
    private String draw_time;
    private String end_date;
    /**
     * The JSON token count lands in price. Renaming the field keeps the key, but changing either
     * annotation breaks the parser that reads it.
     */
    @JsonProperty("nbr_tokens")
    @SerializedName("nbr_tokens")
    private int price;
    /**
     * Both ticket counts are primitive ints, so an absent key reads as 0 and cannot be told apart
     * from a real zero count.
     */
    @JsonProperty("nbr_ticket_total")
    @SerializedName("nbr_ticket_total")
    private int nbr_total;
    @JsonProperty("nbr_ticket_stayed")
    @SerializedName("nbr_ticket_stayed")
    private int nbr_stayed;

    private String gift_photo;
    private String organizer_photo;
    private String lg_image;
    private String sm_image;
    private String type;
     private String description;
     private String ticket_id;
    /**
     * Because this is a Boolean rather than a boolean, an absent or null key stays null and
     * remains distinct from false.
     */
    private Boolean ticket_winner;
    /**
     * The status codes are not defined in this class. An absent key reads as 0.
     */
    private int status;
    private int n_played;
    /**
     * This is a primitive, so an absent key leaves played false. The getter is isPlayed, so
     * Jackson binds the field under the key played.
     */
    private boolean played;
    /**
     * This is a Long, so a missing rest_seconds stays null. Unboxing it to long without a null
     * check throws a NullPointerException.
     */
    @JsonProperty("rest_seconds")
    @SerializedName("rest_seconds")
    private Long timeRest;

    public String getDescription() {
        return description;
    }

    public String getTicket_id() {
        return ticket_id;
    }

    public int getStatus() {
        return status;
    }

    public boolean isPlayed() {
        return played;
    }

    public int getN_played() {
        return n_played;
    }

    public Boolean getTicket_winner() {
        return ticket_winner;
    }

    public Long getTimeRest() {
        return timeRest;
    }

    public String getTitle() {
        return title;
    }

    public String getStart_date() {
        return start_date;
    }

    public String getType() {
        return type;
    }

    public String getLg_image() {
        return lg_image;
    }

    public String getGift_photo() {
        return gift_photo;
    }

    public String getOrganizer_photo() {
        return organizer_photo;
    }

    public String getEnd_date() {
        return end_date;
    }

    public String getSm_image() {
        return sm_image;
    }

    public int getPrice() {
        return price;
    }

    public String getLottery_id() {
        return lottery_id;
    }

    public String getDraw_time() {
        return draw_time;
    }

    public int getNbr_total() {
        return nbr_total;
    }

    public int getNbr_stayed() {
        return nbr_stayed;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setTicket_id(String ticket_id) {
        this.ticket_id = ticket_id;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setPlayed(boolean played) {
        this.played = played;
    }

    public void setN_played(int n_played) {
        this.n_played = n_played;
    }

    public void setTicket_winner(Boolean ticket_winner) {
        this.ticket_winner = ticket_winner;
    }


    public void setTimeRest(Long timeRest) {
        this.timeRest = timeRest;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setStart_date(String start_date) {
        this.start_date = start_date;
    }

    public void setLg_image(String lg_image) {
        this.lg_image = lg_image;
    }

    public void setGift_photo(String gift_photo) {
        this.gift_photo = gift_photo;
    }

    public void setOrganizer_photo(String organizer_photo) {
        this.organizer_photo = organizer_photo;
    }

    public void setEnd_date(String end_date) {
        this.end_date = end_date;
    }

    public void setSm_image(String sm_image) {
        this.sm_image = sm_image;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public void setLottery_id(String lottery_id) {
        this.lottery_id = lottery_id;
    }

    public void setDraw_time(String draw_time) {
        this.draw_time = draw_time;
    }

    public void setNbr_total(int nbr_total) {
        this.nbr_total = nbr_total;
    }

    public void setNbr_stayed(int nbr_stayed) {
        this.nbr_stayed = nbr_stayed;
    }

    public void setType(String type) {
        this.type = type;
    }
}
