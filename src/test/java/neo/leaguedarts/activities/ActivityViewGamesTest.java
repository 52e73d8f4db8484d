/*
 * Seeds two double_out games between Aces and Bears on different days, then drives View Games.
 * Choosing a team and a date must narrow the list to the one game played that day. Tapping it must
 * open a Game Details dialog naming the teams, the winner, and each side's players with their
 * shots.
 */
package neo.leaguedarts.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.os.Looper;
import android.widget.ListView;
import android.widget.Spinner;

import neo.leaguedarts.AppTestCase;
import neo.leaguedarts.R;
import neo.leaguedarts.utils.LeagueDatabaseAdapter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

public class ActivityViewGamesTest extends AppTestCase {

    @Test
    public void teamAndDateListTheGamesAndATapShowsTheDetails() {
        Activity menu = Robolectric.buildActivity(ActivityMainMenu.class).setup().get();
        LeagueDatabaseAdapter db = new LeagueDatabaseAdapter(menu);
        db.open();
        db.insertTeam("Aces");
        db.insertTeam("Bears");
        // insertDetails returns the row id that insertGame takes as a player slot, and -1 marks an
        // empty slot.
        long ann = db.insertDetails("2024-03-05", "double_out", 101, "Aces", "Ann", "60 -41", "Y");
        long bob = db.insertDetails("2024-03-05", "double_out", 101, "Bears", "Bob", "50", "N");
        db.insertGame("2024-03-05", "double_out", 101, "Home", "Aces", "Bears", ann, -1L, -1L, -1L, bob, -1L, -1L, -1L);
        // The second game is a day later and has no players, so the date choice must leave it out.
        db.insertGame("2024-03-06", "double_out", 301, "Away", "Aces", "Bears", -1L, -1L, -1L, -1L, -1L, -1L, -1L, -1L);
        db.close();
        click(menu, "League");
        Activity league = next(menu, ActivityLeagueMenu.class);
        click(league, "View Games");
        ActivityViewGames games = next(league, ActivityViewGames.class);
        ListView list = games.getListView();

        ((Spinner) games.findViewById(R.id.team_spinner)).setSelection(1);
        games.findViewById(R.id.pickDate).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from zero, so 2 is March and the button shows 2024-03-05.
        picker.updateDate(2024, 2, 5);
        picker.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        // Idling lets the date callback update the button and reload the list.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("2024-03-05", ((android.widget.Button) games.findViewById(R.id.pickDate)).getText().toString());
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("Double Out - 101 vs Aces", list.getAdapter().getItem(0));

        list.performItemClick(null, 0, 0);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Game Details", shadowOf(dialog).getTitle().toString());
        String message = shadowOf(dialog).getMessage().toString();
        assertTrue(message, message.startsWith("2024-03-05 Double Out - 101\nBears vs Aces\nWinner: Aces"));
        // Ann's shots 60 and -41 are shown without the sign and add up to 101, her total; Bob's
        // single 50 is both his total and his only shot.
        assertTrue(message, message.contains("\nHome\nAnn - 101 - 60 41\n\nAway\nBob - 50 - 50\n"));
    }
}
