/*
 * Carries the new team's id to EventBus subscribers; MyTeamActivity ignores it and reloads its
 * list.
 */
package pelravex.com.yihuxi.moduledoctorteam.event;

/**
 * Posted by CreateDocTeam once the server has created a team.
 */
public class TeamEvent {
    public String teamId;

    public TeamEvent(String teamId) {
        this.teamId = teamId;
    }
}
