/*
 * Drives the Add Missing Games screen through Robolectric. Two teams are stored first. The test
 * opens the game night setup from the main menu, and its Add Missing Games button opens the entry
 * screen. The test checks that this screen carries the setup's date and shows Aces as the home
 * team. It then steps each row's leg count with its plus and minus buttons. After Finish Game
 * Night, it reads the stored standings to confirm that exactly one row holds those counts.
 */
package neo.leaguedarts.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.database.Cursor;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.util.ArrayList;

import neo.leaguedarts.AppTestCase;
import neo.leaguedarts.R;
import neo.leaguedarts.utils.LeagueDatabaseAdapter;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ActivityAddMissingGamesTest extends AppTestCase {

    /** Clicks the n-th button (0 = home row, 1 = away row) that shows the label. */
    private static void press(Activity activity, String label, int n) {
        // FIND_VIEWS_WITH_TEXT matches any view whose text contains the label, ignoring case. The
        // loop below therefore keeps only buttons whose text equals the label exactly.
        ArrayList<View> found = new ArrayList<View>();
        activity.findViewById(android.R.id.content).findViewsWithText(found, label, View.FIND_VIEWS_WITH_TEXT);
        // The matches keep layout order, so index n relies on the home row's buttons being laid
        // out before the away row's.
        ArrayList<View> buttons = new ArrayList<View>();
        for (View view : found) {
            if (view instanceof Button && label.contentEquals(((Button) view).getText())) {
                buttons.add(view);
            }
        }
        // Throws IndexOutOfBoundsException when fewer than n + 1 buttons carry the label.
        buttons.get(n).performClick();
    }

    @Test
    public void legsGoUpAndDownNotBelowZeroAndFinishStoresOneStandingsRow() {
        Activity menu = Robolectric.buildActivity(ActivityMainMenu.class).setup().get();
        // The teams are stored and the adapter closed before any click, so the screens read a
        // finished database.
        LeagueDatabaseAdapter db = new LeagueDatabaseAdapter(menu);
        db.open();
        db.insertTeam("Aces");
        db.insertTeam("Bears");
        db.close();
        click(menu, "Game Night");
        Activity setup = next(menu, ActivityGameNightSetup.class);
        // Captures the date the setup shows by default, so the next screen can be checked to carry
        // the same text.
        String date = ((TextView) setup.findViewById(R.id.pickDate)).getText().toString();
        click(setup, "Add Missing Games");
        Activity missing = next(setup, ActivityAddMissingGames.class);
        assertEquals(date, ((TextView) missing.findViewById(R.id.game_date)).getText().toString());
        assertEquals("Aces", ((TextView) missing.findViewById(R.id.home_team)).getText().toString());

        TextView home = (TextView) missing.findViewById(R.id.home_legs);
        TextView away = (TextView) missing.findViewById(R.id.away_legs);
        // Home starts at 0, and a minus there leaves it at 0 rather than going negative.
        press(missing, "-", 0);
        assertEquals("0", home.getText().toString());
        // Trace: home goes +1, +1, +1, -1, giving 2; away goes +1, -1, -1 (held at 0), +1, giving
        // 1.
        press(missing, "+", 0);
        press(missing, "+", 0);
        press(missing, "+", 0);
        press(missing, "-", 0);
        press(missing, "+", 1);
        press(missing, "-", 1);
        press(missing, "-", 1);
        press(missing, "+", 1);
        assertEquals("2", home.getText().toString());
        assertEquals("1", away.getText().toString());

        click(missing, "Finish Game Night");
        assertTrue(missing.isFinishing());
        db.open();
        // Finishing must have stored exactly one standings row under Aces, with Bears as the away
        // side and the leg counts 2 and 1.
        Cursor standings = db.retrieveAllStandings("Aces");
        assertEquals(1, standings.getCount());
        standings.moveToFirst();
        assertEquals("Bears", standings.getString(standings.getColumnIndexOrThrow("away_team_name")));
        assertEquals(2, standings.getInt(standings.getColumnIndexOrThrow("home_wins")));
        assertEquals(1, standings.getInt(standings.getColumnIndexOrThrow("away_wins")));
        standings.close();
        db.close();
        // The setup screen is still open after the missing-games screen finishes.
        assertEquals(false, setup.isFinishing());
    }
}
