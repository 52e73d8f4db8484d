/*
 * Exercises a team's players screen, reached by tapping a row of the Teams list. Add Player must
 * refuse blank, reserved and taken names and stop at a player cap, and the long-press menu
 * renames, reorders and deletes. After each change, reopen restarts the screen from the same
 * intent so the list is reloaded from storage. stored() reads player_index to check the order kept
 * in the database.
 */
package neo.leaguedarts.activities;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;

import neo.leaguedarts.utils.LeagueDatabaseAdapter;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ActivityPlayersTest extends LeagueTestCase {

    /** Teams screen, then a tap on the given row, as the user reaches a team's players. */
    private static ActivityPlayers openPlayers(int row) {
        ActivityTeams teams = (ActivityTeams) fromLeagueMenu("Teams", ActivityTeams.class);
        ListView list = teams.getListView();
        // rows() idles the main looper, laying out the list so getChildAt(row) returns a view
        // rather than null.
        rows(list);
        list.performItemClick(list.getChildAt(row), row, list.getItemIdAtPosition(row));
        return next(teams, ActivityPlayers.class);
    }

    /** Leaves the players screen and opens it again with the intent the teams screen sent. */
    private static ActivityPlayers reopen(ActivityPlayers players) {
        Intent intent = players.getIntent();
        // The old instance is finished first, then a new one is built from the same intent, so
        // what it shows comes from storage.
        players.finish();
        return Robolectric.buildActivity(ActivityPlayers.class, intent).setup().get();
    }

    @Test
    public void listIsInStoredOrderAndAddChecksNamesAndLiteLimit() {
        LeagueDatabaseAdapter db = seed();
        db.insertTeam("Alpha");
        db.insertTeam("Beta");
        // Abe gets index 1 and Zed index 0, so the expected Zed,Abe shows the order follows
        // player_index, not name or insertion order.
        db.insertPlayer("Beta", 1, "Abe");
        db.insertPlayer("Beta", 0, "Zed");
        db.close();
        assertEquals("Zed,Abe", rows(openPlayers(1).getListView()));

        ActivityPlayers players = openPlayers(0);
        click(players, "Add Player");
        // A lone space counts as no name, so the input is trimmed before the empty check.
        answer(" ");
        assertEquals("Name required: Must enter a name.", shown());
        click(players, "Add Player");
        answer("Missing");
        assertEquals("Reserved name: 'Missing' is a reserved name.", shown());
        click(players, "Add Player");
        answer("Ann");
        click(players, "Add Player");
        // " Ann" is refused as Ann, so the duplicate check also compares trimmed names.
        answer(" Ann");
        assertEquals("Already exists: Player already exists.", shown());
        click(players, "Add Player");
        answer("Bob");
        assertEquals("Ann,Bob", rows(players.getListView()));

        // With Ann and Bob on Alpha the third Add is refused, and the stored rows stay at those
        // two.
        click(players, "Add Player");
        assertEquals("Lite Version Limit", shown().split(":")[0]);
        assertEquals("Ann0,Bob1", stored("select player_name || player_index from players where team_name = 'Alpha' order by player_index"));
        assertEquals("Ann,Bob", rows(reopen(players).getListView()));
    }

    @Test
    public void contextMenuRenamesMovesAndDeletesAndTheOrderIsStored() {
        LeagueDatabaseAdapter db = seed();
        db.insertTeam("Alpha");
        db.insertPlayer("Alpha", 0, "Ann");
        db.insertPlayer("Alpha", 1, "Bob");
        db.close();
        ActivityPlayers players = openPlayers(0);

        longPress(players.getListView(), 0, "Rename Player");
        answer("Amy");
        assertEquals("Amy,Bob", rows(players.getListView()));
        players = reopen(players);
        assertEquals("Amy,Bob", rows(players.getListView()));

        // Each row holds the row to press, the menu item and the order expected afterwards. Each
        // move starts from the last result, so the order swings between Amy,Bob and Bob,Amy.
        String[][] moves = { { "1", "Move Up", "Bob,Amy" }, { "0", "Move Down", "Amy,Bob" },
                { "1", "Move to Top", "Bob,Amy" }, { "0", "Move to Bottom", "Amy,Bob" } };
        for (String[] move : moves) {
            longPress(players.getListView(), Integer.parseInt(move[0]), move[1]);
            assertEquals(move[1], move[2], rows(players.getListView()));
            // players is replaced by the reopened screen so the next long-press acts on the stored
            // order.
            players = reopen(players);
            assertEquals(move[1] + " stored", move[2], rows(players.getListView()));
        }

        longPress(players.getListView(), 0, "Delete Player");
        confirm("Delete Player: Amy");
        assertEquals("Bob", rows(players.getListView()));
        assertEquals("Bob", rows(reopen(players).getListView()));
    }

    @Test
    public void deleteKeepsStoredIndexesEqualToListPositions() {
        LeagueDatabaseAdapter db = seed();
        db.insertTeam("Alpha");
        db.insertPlayer("Alpha", 0, "A");
        db.insertPlayer("Alpha", 1, "B");
        db.close();
        ActivityPlayers players = openPlayers(0);
        // Deleting A leaves B, and C is added behind it; moving B down from row 0 gives C,B.
        longPress(players.getListView(), 0, "Delete Player");
        confirm("Delete Player: A");
        click(players, "Add Player");
        answer("C");
        longPress(players.getListView(), 0, "Move Down");
        assertEquals("C,B", rows(players.getListView()));
        assertEquals("C,B", rows(reopen(players).getListView()));
        // C0,B1 expects the delete to have renumbered B to 0, so that C, appended after it, took 1
        // and the move swapped the two.
        assertEquals("C0,B1", stored("select player_name || player_index from players order by player_index"));
    }
}
