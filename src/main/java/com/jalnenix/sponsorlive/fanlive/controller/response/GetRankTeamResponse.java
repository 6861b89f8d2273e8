/*
 * Wraps a list of TeamRank entries in the shared status fields. The list keeps whatever order the
 * caller passes to setRank, since nothing here sorts it.
 */
package com.jalnenix.sponsorlive.fanlive.controller.response;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.jalnenix.sponsorlive.fanlive.persistence.model.TeamRank;

import java.io.Serializable;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class GetRankTeamResponse extends CommonResponse implements Serializable {

    private List<TeamRank> rank;

    public GetRankTeamResponse() {
    }

    public List<TeamRank> getRank() {
        return rank;
    }

    public void setRank(List<TeamRank> rank) {
        this.rank = rank;
    }
}
