/*
 * Drives the Scorer setup screen through its four spinners. The game type decides which totals the
 * total spinner offers. Start Game must start the game class for that type, passing the chosen
 * total, players per team and starting team as intent extras, and must write nothing to league.db.
 * A second test checks that the chosen total survives a configuration change.
 */
package neo.leaguedarts.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.widget.Spinner;

import neo.leaguedarts.AppTestCase;
import neo.leaguedarts.R;
import neo.leaguedarts.simplegames.GameSimpleDivide;
import neo.leaguedarts.simplegames.GameSimpleDoubleOut;
import neo.leaguedarts.simplegames.GameSimpleSingleOut;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

public class ActivitySetupSimpleGameTest extends AppTestCase {

    private static Spinner spinner(Activity a, int id) {
        return (Spinner) a.findViewById(id);
    }

    private static void select(Activity a, int id, String item) {
        Spinner s = spinner(a, id);
        for (int i = 0; i < s.getCount(); i++) {
            // Items are compared by their text, so the match works whatever type the adapter
            // holds.
            if (item.equals(s.getItemAtPosition(i).toString())) {
                s.setSelection(i);
                // setSelection reports the change through a posted callback, and running the
                // looper lets the screen react, for example by refilling the totals, before the
                // caller checks.
                shadowOf(Looper.getMainLooper()).runToEndOfTasks();
                return;
            }
        }
        throw new AssertionError("no item " + item);
    }

    private static String totals(Activity a) {
        Spinner s = spinner(a, R.id.game_total_spinner);
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < s.getCount(); i++) {
            b.append(s.getItemAtPosition(i)).append(' ');
        }
        // trim drops the space left after the last item.
        return b.toString().trim();
    }

    /** Scorer: the totals follow the game type; Start opens the chosen game with the chosen values. */
    @Test
    public void setupStartsTheChosenSimpleGameWithItsValues() {
        Activity menu = Robolectric.buildActivity(ActivityMainMenu.class).setup().get();
        click(menu, "Scorer");
        // The setup screen is built from the intent the menu fired, so it starts with whatever the
        // menu put in it.
        Intent setupIntent = shadowOf(menu).getNextStartedActivity();
        Activity setup = Robolectric.buildActivity(ActivitySetupSimpleGame.class, setupIntent).setup().get();
        shadowOf(Looper.getMainLooper()).runToEndOfTasks();
        // The default type offers ten totals, from 1001 down to 101 in steps of 100.
        assertEquals("1001 901 801 701 601 501 401 301 201 101", totals(setup));
        select(setup, R.id.game_type_spinner, "Baseball");
        // Baseball takes no total, so the spinner holds a single N/A item.
        assertEquals("N/A", totals(setup));
        select(setup, R.id.game_type_spinner, "Divide by 5");
        assertEquals("101", totals(setup));
        select(setup, R.id.game_type_spinner, "Single Out");
        select(setup, R.id.game_total_spinner, "301");
        select(setup, R.id.number_players_spinner, "2");
        // Players and starting team are chosen once and expected unchanged on every start below,
        // so changing the game type must not reset them.
        select(setup, R.id.starting_team_spinner, "Away");

        String[][] games = { { "Single Out", "301", GameSimpleSingleOut.class.getName() },
                { "Double Out", "1001", GameSimpleDoubleOut.class.getName() },
                { "Divide by 5", "101", GameSimpleDivide.class.getName() } };
        for (String[] g : games) {
            select(setup, R.id.game_type_spinner, g[0]);
            select(setup, R.id.game_total_spinner, g[1]);
            click(setup, "Start Game");
            Intent i = shadowOf(setup).getNextStartedActivity();
            assertEquals(g[2], i.getComponent().getClassName());
            // The -1 defaults make a missing extra fail instead of reading as zero.
            assertEquals(Integer.parseInt(g[1]), i.getIntExtra("game_total", -1));
            assertEquals(2, i.getIntExtra("players_per_team", -1));
            assertEquals("Away", i.getStringExtra("starting_team"));
        }
        // Starting a game leaves the setup screen open.
        assertFalse(setup.isFinishing());

        // Nothing is written to the league.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(setup.getDatabasePath("league.db").getPath(), null,
                SQLiteDatabase.OPEN_READONLY);
        // Each table is counted on its own, with its name as the failure message.
        for (String table : new String[] { "teams", "players", "standings", "game_list", "game_details" }) {
            Cursor cur = db.rawQuery("select count(*) from " + table, null);
            cur.moveToFirst();
            assertEquals(table, 0, cur.getInt(0));
            cur.close();
        }
        db.close();
    }

    /** Turning the phone keeps the chosen total, which Start then hands on. */
    @Test
    public void rotationKeepsTheChosenTotal() {
        ActivityController<ActivitySetupSimpleGame> c = Robolectric.buildActivity(ActivitySetupSimpleGame.class).setup();
        shadowOf(Looper.getMainLooper()).runToEndOfTasks();
        select(c.get(), R.id.game_type_spinner, "Single Out");
        select(c.get(), R.id.game_total_spinner, "301");
        // The +land qualifier turns the device, so recreate() goes through a configuration change
        // and rebuilds the activity.
        RuntimeEnvironment.setQualifiers("+land");
        c.recreate();
        shadowOf(Looper.getMainLooper()).runToEndOfTasks();
        // c.get() now returns the rebuilt instance, whose total spinner must still show 301.
        assertEquals("301", spinner(c.get(), R.id.game_total_spinner).getSelectedItem().toString());
        click(c.get(), "Start Game");
        assertEquals(301, shadowOf(c.get()).getNextStartedActivity().getIntExtra("game_total", -1));
    }
}
