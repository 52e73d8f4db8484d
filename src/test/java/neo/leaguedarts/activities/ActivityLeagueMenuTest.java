/*
 * Confirms that Reset League Data, once its prompt is accepted, empties every league table that
 * the seed filled.
 */
package neo.leaguedarts.activities;

import static org.junit.Assert.assertEquals;

import neo.leaguedarts.utils.LeagueDatabaseAdapter;

import org.junit.Test;

public class ActivityLeagueMenuTest extends LeagueTestCase {

    @Test
    public void resetAfterYesClearsTeamsPlayersStandingsGamesAndDetails() {
        LeagueDatabaseAdapter db = seed();
        db.insertTeam("Alpha");
        db.insertTeam("Beta");
        db.insertPlayer("Alpha", 0, "Ann");
        seedGame(db, "Alpha", "Beta");
        db.close();
        ActivityLeagueMenu league = leagueMenu();
        click(league, "Reset League Data");
        confirm("Reset league data");
        // The five counts come back in the union's order, so a single nonzero value shows which
        // table kept its rows.
        assertEquals("0,0,0,0,0", stored("select count(*) from teams union all select count(*) from players"
                + " union all select count(*) from standings union all select count(*) from game_list"
                + " union all select count(*) from game_details"));
    }
}
