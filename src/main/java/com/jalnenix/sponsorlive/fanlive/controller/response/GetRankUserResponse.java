/*
 * Wraps a list of UserRank entries in the shared status fields. The list keeps the order the
 * caller supplies, with no sorting or ranking done here.
 */
package com.jalnenix.sponsorlive.fanlive.controller.response;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.jalnenix.sponsorlive.fanlive.persistence.model.UserRank;

import java.io.Serializable;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class GetRankUserResponse extends CommonResponse implements Serializable {

    private List<UserRank> rank;

    public GetRankUserResponse() {
    }

    public List<UserRank> getRank() {
        return rank;
    }

    public void setRank(List<UserRank> rank) {
        this.rank = rank;
    }
}
