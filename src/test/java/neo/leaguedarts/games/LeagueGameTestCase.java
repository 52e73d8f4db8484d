/*
 * Shared base for league game tests. start seeds the two teams once, opens the order screen and
 * clicks Start Game, keeping the order activity in a field so that later game results can be
 * handed back to it. Small helpers press and read views, and entryTurn carries a portrait turn
 * through an entry screen. rows turns SQL results into strings, which finishAndCheck uses to
 * compare the stored details, standings and game rows after Finish before passing the result on to
 * the order screen.
 */
package neo.leaguedarts.games;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import neo.leaguedarts.AppTestCase;
import neo.leaguedarts.R;
import neo.leaguedarts.activities.ActivitySetupLeagueGameOrder;
import neo.leaguedarts.utils.LeagueDatabaseAdapter;
import neo.leaguedarts.utils.LeagueDatabaseHelper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * League games start from the order screen: teams Sharks (Ann, Amy) and Jets (Bob, Ben), made
 * through the app's own database adapter, then the intent ActivitySetupLeagueGame sends.
 */
public abstract class LeagueGameTestCase extends AppTestCase {

    protected static final String PORTRAIT = "w480dp-h800dp-xhdpi";
    protected static final String LANDSCAPE = "w800dp-h480dp-land-xhdpi";
    /**
     * Keypad digit buttons indexed by digit value, so DIGITS[7] is the 7 key.
     */
    private static final int[] DIGITS = {R.id.b0, R.id.b1, R.id.b2, R.id.b3, R.id.b4, R.id.b5, R.id.b6,
            R.id.b7, R.id.b8, R.id.b9};

    /**
     * Set by start and used afterwards to hand a game's result to the order screen; each call to
     * start replaces it.
     */
    protected ActivitySetupLeagueGameOrder order;

    /** Opens the order screen for the game type and clicks Start Game; returns the started game. */
    protected <T extends Activity> T start(Class<T> game, String type, int total, int playersPerTeam) {
        Context context = RuntimeEnvironment.getApplication();
        LeagueDatabaseAdapter db = new LeagueDatabaseAdapter(context);
        db.open();
        // The teams are inserted only when Sharks is absent, so calling start more than once in a
        // test, as LeagueGameCommonTest does three times, never inserts them twice.
        if (!db.retrieveTeamExists("Sharks")) {
            db.insertTeam("Sharks");
            db.insertPlayer("Sharks", 1, "Ann");
            db.insertPlayer("Sharks", 2, "Amy");
            db.insertTeam("Jets");
            db.insertPlayer("Jets", 1, "Bob");
            db.insertPlayer("Jets", 2, "Ben");
        }
        db.close();
        Intent intent = new Intent(context, ActivitySetupLeagueGameOrder.class)
                .putExtra("game_type", type).putExtra("game_date", "2024-03-05")
                .putExtra("home_team", "Sharks").putExtra("away_team", "Jets")
                .putExtra("starting_team", "Home").putExtra("players_per_team", playersPerTeam)
                .putExtra("game_total", total);
        order = Robolectric.buildActivity(ActivitySetupLeagueGameOrder.class, intent).setup().get();
        // Start Game launches the game for the given type, and that game is returned.
        click(order, "Start Game");
        return next(order, game);
    }

    /** Portrait turn: Enter Next Shot, act on the entry screen, hand its result back to the game. */
    protected static <E extends Activity> E entryTurn(Activity game, Class<E> entryClass, Consumer<E> actions) {
        // press fails the test if Enter Next Shot is disabled.
        press(game, R.id.enterNextShotButton);
        E entry = next(game, entryClass);
        actions.accept(entry);
        assertTrue(entry.isFinishing());
        // entry.getIntent() is the intent that started the entry screen, and it serves as the
        // request the game is waiting on.
        shadowOf(game).receiveResult(entry.getIntent(), shadowOf(entry).getResultCode(),
                shadowOf(entry).getResultIntent());
        return entry;
    }

    protected static void press(Activity activity, int id) {
        // Failing on a disabled view keeps a test from clicking a button that would ignore the
        // click, and then checking the wrong state.
        assertTrue(activity.findViewById(id).isEnabled());
        activity.findViewById(id).performClick();
    }

    protected static void press(Activity activity, int id, int times) {
        for (int i = 0; i < times; i++) {
            press(activity, id);
        }
    }

    protected static void digits(Activity activity, String number) {
        for (char c : number.toCharArray()) {
            // c - '0' maps the characters '0' to '9' onto indexes 0 to 9. number must hold only
            // digits, since any other character indexes outside the array.
            press(activity, DIGITS[c - '0']);
        }
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static boolean enabled(Activity activity, int id) {
        return activity.findViewById(id).isEnabled();
    }

    protected static int image(Activity activity, int id) {
        // Returns the resource id the drawable was created from, for comparison with values such
        // as R.drawable.mark3.
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    protected static AlertDialog latestDialog(String title) {
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(title, shadowOf(dialog).getTitle().toString());
        return dialog;
    }

    /**
     * Runs raw SQL on the app's database helper and turns each row into its column values joined
     * by "|", so a row of 2024-03-05 and -1 becomes "2024-03-05|-1". The cursor is closed before
     * the list is returned.
     */
    protected static List<String> rows(String sql) {
        Cursor c = LeagueDatabaseHelper.getInstance(RuntimeEnvironment.getApplication()).getReadableDatabase()
                .rawQuery(sql, null);
        List<String> result = new ArrayList<String>();
        while (c.moveToNext()) {
            StringBuilder row = new StringBuilder();
            for (int i = 0; i < c.getColumnCount(); i++) {
                // getString gives numbers as text, and a NULL column would be appended as "null".
                row.append(i == 0 ? "" : "|").append(c.getString(i));
            }
            result.add(row.toString());
        }
        c.close();
        return result;
    }

    /**
     * Finish: the game stores one details row per player, a standings row and a game row, and
     * returns RESULT_OK with HOME_WINS, which the order screen passes on as it closes.
     */
    protected void finishAndCheck(Activity game, String type, int total, boolean homeWins, String homeDetails,
            String awayDetails) {
        // press requires Finish to be enabled, so a game without a winner fails here.
        press(game, R.id.finishButton);
        assertTrue(game.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(game).getResultCode());
        // Defaulting to !homeWins makes a missing extra fail the check.
        assertEquals(homeWins, shadowOf(game).getResultIntent().getBooleanExtra("HOME_WINS", !homeWins));
        // The details rows are compared in insertion order by _id, Ann's row before Bob's, and
        // exactly these two must exist.
        String details = "select date, game_type, game_total, team_name, player_name, shots, winning_shot from game_details";
        assertEquals("[2024-03-05|" + type + "|" + total + "|Sharks|Ann|" + homeDetails + ", 2024-03-05|" + type + "|"
                + total + "|Jets|Bob|" + awayDetails + "]", rows(details + " order by _id").toString());
        assertEquals("[2024-03-05|Sharks|Jets|" + (homeWins ? "1|0]" : "0|1]"),
                rows("select date, home_team_name, away_team_name, home_wins, away_wins from standings").toString());
        // The game row is joined with game_details through home_p1 and away_p1 to name its
        // players, and each of the six other slots must be -1.
        assertEquals("[2024-03-05|" + type + "|" + total + "|" + (homeWins ? "Home" : "Away")
                + "|Sharks|Jets|Ann|Bob|-1|-1|-1|-1|-1|-1]", rows("select g.date, g.game_type, g.game_total, win_team,"
                + " home_team, away_team, h.player_name, a.player_name, home_p2, home_p3, home_p4, away_p2, away_p3,"
                + " away_p4 from game_list g, game_details h, game_details a where h._id = g.home_p1 and a._id = g.away_p1").toString());
        // Given the game's RESULT_OK, the order screen finishes with RESULT_OK and passes the same
        // HOME_WINS on.
        shadowOf(order).receiveResult(game.getIntent(), Activity.RESULT_OK, shadowOf(game).getResultIntent());
        assertTrue(order.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(order).getResultCode());
        assertEquals(homeWins, shadowOf(order).getResultIntent().getBooleanExtra("HOME_WINS", !homeWins));
    }
}
