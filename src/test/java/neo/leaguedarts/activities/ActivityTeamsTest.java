/*
 * Tests the teams list screen. Rows show team names, and the default team, kept under default_team
 * in the darts preferences, is marked with "*". Add Team must refuse blank, reserved and taken
 * names and stop at a team cap, and the long-press menu renames, deletes and sets the default.
 * stored() follows each rename and delete through every league table. Tapping a row must open that
 * team's players screen.
 */
package neo.leaguedarts.activities;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;
import android.widget.TextView;

import neo.leaguedarts.R;
import neo.leaguedarts.utils.LeagueDatabaseAdapter;

import org.junit.Test;

public class ActivityTeamsTest extends LeagueTestCase {

    private static ActivityTeams openTeams() {
        return (ActivityTeams) fromLeagueMenu("Teams", ActivityTeams.class);
    }

    @Test
    public void listShowsTeamsWithDefaultMarkedAndAddChecksNamesAndLiteLimit() {
        LeagueDatabaseAdapter db = seed();
        db.insertTeam("Beta");
        db.close();
        // commit() writes the default synchronously, before the screen reads it.
        app().getSharedPreferences("darts", 0).edit().putString("default_team", "Beta").commit();
        ActivityTeams teams = openTeams();
        ListView list = teams.getListView();
        assertEquals("*Beta", rows(list));

        click(teams, "Add Team");
        answer("");
        assertEquals("Name required: Must enter a name.", shown());
        click(teams, "Add Team");
        answer("Missing");
        assertEquals("Reserved name: 'Missing' is a reserved name.", shown());
        click(teams, "Add Team");
        // A trailing space is trimmed before the duplicate check, so "Beta " is taken.
        answer("Beta ");
        assertEquals("Already exists", shown().split(":")[0]);
        click(teams, "Add Team");
        answer(" Alpha ");
        // The new team is appended at the end of the open list and stored as Alpha without its
        // spaces.
        assertEquals("*Beta,Alpha", rows(list));

        // With two teams the next Add is refused.
        click(teams, "Add Team");
        assertEquals("Lite Version Limit", shown().split(":")[0]);
        assertEquals("Alpha,Beta", stored("select team_name from teams order by team_name"));
        // Opened afresh, the list is in name order, with Alpha before *Beta.
        assertEquals("Alpha,*Beta", rows(openTeams().getListView()));
    }

    @Test
    public void contextMenuRenamesDeletesAndSetsDefault() {
        LeagueDatabaseAdapter db = seed();
        db.insertTeam("Alpha");
        db.insertTeam("Beta");
        db.insertPlayer("Alpha", 0, "Ann");
        // seedGame names Alpha as home team in standings, game_list and game_details, so the
        // rename and the delete can be traced there.
        seedGame(db, "Alpha", "Beta");
        db.close();
        ActivityTeams teams = openTeams();
        ListView list = teams.getListView();

        longPress(list, 0, "Rename Team");
        answer("");
        assertEquals("Name required", shown().split(":")[0]);
        longPress(list, 0, "Rename Team");
        answer("Missing");
        assertEquals("Reserved name", shown().split(":")[0]);
        longPress(list, 0, "Rename Team");
        // Renaming onto another team's name is refused in the same way as adding a team with that
        // name.
        answer("Beta");
        assertEquals("Already exists", shown().split(":")[0]);
        longPress(list, 0, "Rename Team");
        answer("Gamma");
        assertEquals("Gamma,Beta", rows(list));
        // The rename carries into the player's row and the game's home team.
        assertEquals("Gamma", stored("select team_name from players"));
        assertEquals("Gamma", stored("select home_team from game_list"));

        // Marking Beta moves the star rather than adding one, so only one team is the default.
        longPress(list, 1, "Set as Default Team");
        assertEquals("Gamma,*Beta", rows(list));
        longPress(list, 0, "Set as Default Team");
        assertEquals("*Gamma,Beta", rows(list));
        // the stats screens preselect the team stored here
        assertEquals("Gamma", app().getSharedPreferences("darts", 0).getString("default_team", ""));

        longPress(list, 0, "Delete Team");
        confirm("Delete Team: Gamma");
        assertEquals("Beta", rows(list));
        assertEquals("Beta", stored("select team_name from teams"));
        // Ann was Gamma's only player, so the delete removed her row.
        assertEquals("0", stored("select count(*) from players"));
        // Games, standings and details keep their rows but name the deleted team "Missing", the
        // same name that Add and Rename refuse.
        assertEquals("Missing", stored("select home_team from game_list"));
        assertEquals("Missing", stored("select home_team_name from standings"));
        assertEquals("Missing", stored("select team_name from game_details"));

        longPress(list, 0, "Set as Default Team");
        longPress(list, 0, "Rename Team");
        answer("Omega");
        assertEquals("*Omega", rows(list)); // the default follows its team's new name
    }

    @Test
    public void tappingATeamOpensItsPlayers() {
        LeagueDatabaseAdapter db = seed();
        db.insertTeam("Alpha");
        db.insertTeam("Beta");
        db.close();
        ActivityTeams teams = openTeams();
        ListView list = teams.getListView();
        rows(list);
        // rows() lays the list out first, and the tap then lands on row 1, Beta.
        list.performItemClick(list.getChildAt(1), 1, list.getItemIdAtPosition(1));
        ActivityPlayers players = next(teams, ActivityPlayers.class);
        assertEquals("Beta", ((TextView) players.findViewById(R.id.team_name)).getText().toString());
    }

    @Test
    public void takenTeamNameSaysTeamAlreadyExistsOnCreateAndRename() {
        LeagueDatabaseAdapter db = seed();
        db.insertTeam("Alpha");
        db.insertTeam("Beta");
        db.close();
        ActivityTeams teams = openTeams();
        longPress(teams.getListView(), 0, "Rename Team");
        answer("Beta");
        assertEquals("Already exists: Team already exists.", shown());
        // Deleting Beta brings the count below the team cap, so the following Add reaches the
        // duplicate check instead of the Lite limit.
        longPress(teams.getListView(), 1, "Delete Team");
        confirm("Delete Team: Beta");
        click(teams, "Add Team");
        answer("Alpha");
        assertEquals("Already exists: Team already exists.", shown());
    }
}
