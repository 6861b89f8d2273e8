package com.jalnenix.sponsorlive.fanlive.otto.events;

import com.jalnenix.sponsorlive.fanlive.persistence.model.TeamInfo;

/**
 * Event bus team: the team info loaded by ClubsTeamActivity, read by its tabs.
 */
public class TeamEvent {

    private TeamInfo team;

    public TeamEvent(TeamInfo team) {
        this.team = team;
    }

    public TeamInfo getTeam() {
        return team;
    }
}
