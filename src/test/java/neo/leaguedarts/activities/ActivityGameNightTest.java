/*
 * Runs the game night screen and the screens it opens under Robolectric, with teams and players
 * stored first. Results travel back up the chain by hand: once a child finishes, its result code
 * and intent are passed to the parent that started it for a result. The night's leg counts
 * therefore change only after every level has been returned to, innermost first. Tests cover one
 * leg through game setup, player order and a Double Out game, the lite limit on stored games,
 * keeping a chosen total across rotation, the end-of-night prompt, and a whole leg scored by board
 * taps and then read back in View Games.
 */
package neo.leaguedarts.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import neo.leaguedarts.AppTestCase;
import neo.leaguedarts.R;
import neo.leaguedarts.games.GameDoubleOut;
import neo.leaguedarts.games.GameDoubleOutEntry;
import neo.leaguedarts.utils.LeagueDatabaseAdapter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

public class ActivityGameNightTest extends AppTestCase {

    /** Opens the night as the setup screen does, after storing Aces (Ann, Al) and Bears (Bob). */
    private static Activity openNight() {
        // Stores two players for Aces and one for Bears. The second away player slot is then left
        // without a name.
        Activity menu = Robolectric.buildActivity(ActivityMainMenu.class).setup().get();
        LeagueDatabaseAdapter db = new LeagueDatabaseAdapter(menu);
        db.open();
        db.insertTeam("Aces");
        db.insertTeam("Bears");
        db.insertPlayer("Aces", 0, "Ann");
        db.insertPlayer("Aces", 1, "Al");
        db.insertPlayer("Bears", 0, "Bob");
        db.close();
        // Starts the night straight from an intent that carries the date and team extras, skipping
        // the setup screen.
        Intent intent = new Intent(menu, ActivityGameNight.class).putExtra("game_date", "2024-03-05")
                .putExtra("home_team", "Aces").putExtra("away_team", "Bears");
        return Robolectric.buildActivity(ActivityGameNight.class, intent).setup().get();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Hands the result that the child set back to its parent, as Android does when it finishes. */
    private static void returnTo(Activity parent, Activity child) {
        assertTrue(child.isFinishing());
        // Takes the parent's next recorded start-for-result request, so calls must run from the
        // innermost child outward, one per parent.
        shadowOf(parent).receiveResult(shadowOf(parent).getNextStartedActivityForResult().intent,
                shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }

    @Test
    public void legRunsFromSetupThroughOrderAndGameToTheTally() {
        Activity night = openNight();
        click(night, "Play Game");
        Activity setup = next(night, ActivitySetupLeagueGame.class);
        ((Spinner) setup.findViewById(R.id.game_type_spinner)).setSelection(0);
        // Idling after the type choice lets any work it posts run before the total is picked.
        shadowOf(Looper.getMainLooper()).idle();
        ((Spinner) setup.findViewById(R.id.game_total_spinner)).setSelection(9);
        ((Spinner) setup.findViewById(R.id.starting_team_spinner)).setSelection(1);
        ((Spinner) setup.findViewById(R.id.number_players_spinner)).setSelection(1);
        click(setup, "Next");

        Activity order = next(setup, ActivitySetupLeagueGameOrder.class);
        // Two players a side shows the second spinners and hides the third and fourth.
        assertEquals(View.VISIBLE, order.findViewById(R.id.spinnerAwayP2).getVisibility());
        assertEquals(View.GONE, order.findViewById(R.id.spinnerHomeP3).getVisibility());
        assertEquals(View.GONE, order.findViewById(R.id.spinnerAwayP4).getVisibility());
        assertEquals("Al", ((Spinner) order.findViewById(R.id.spinnerHomeP2)).getSelectedItem());
        // Bears have only Bob, so their second slot shows Missing.
        assertEquals("Missing", ((Spinner) order.findViewById(R.id.spinnerAwayP2)).getSelectedItem());
        click(order, "Start Game");

        Activity game = next(order, GameDoubleOut.class);
        assertEquals("101", text(game, R.id.GameTotal));
        assertEquals("Bears", text(game, R.id.nextteam));
        assertEquals("Bob", text(game, R.id.nextplayer));
        click(game, "Enter Next Shot");
        // Instead of opening the entry screen, this fakes its result: one shot of 101 checks out
        // Bears from 101.
        shadowOf(game).receiveResult(shadowOf(game).getNextStartedActivityForResult().intent,
                Activity.RESULT_OK, new Intent().putExtra("shotvalue", 101));
        assertEquals("Away - Wins!", text(game, R.id.AwayTitle));
        click(game, "Finish");

        // Returns game to order, order to setup, then setup to night.
        returnTo(order, game);
        returnTo(setup, order);
        returnTo(night, setup);
        // The leg goes to Bears, the away side, and home stays at 0.
        assertEquals("1", text(night, R.id.away_legs));
        assertEquals("0", text(night, R.id.home_legs));
    }

    @Test
    public void liteGamesLimitDisablesNext() {
        Activity night = openNight();
        LeagueDatabaseAdapter db = new LeagueDatabaseAdapter(night);
        db.open();
        // Twenty stored game detail rows are enough for the setup screen to disable Next and show
        // the lite limit dialog.
        for (int i = 0; i < 20; i++) {
            db.insertDetails("2024-03-01", "double_out", 101, "Aces", "Ann", "60 41", "Y");
        }
        db.close();
        click(night, "Play Game");
        Activity setup = next(night, ActivitySetupLeagueGame.class);
        assertFalse(setup.findViewById(R.id.next_button).isEnabled());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Lite Version Limit", shadowOf(dialog).getTitle().toString());
        ((ActivitySetupLeagueGame) setup).nextStep(null);
        assertNull(shadowOf(setup).getNextStartedActivity());
    }

    @Test
    public void rotationKeepsTheChosenTotal() {
        Activity night = openNight();
        click(night, "Play Game");
        ActivityController<ActivitySetupLeagueGame> c = Robolectric
                .buildActivity(ActivitySetupLeagueGame.class, shadowOf(night).getNextStartedActivity()).setup();
        shadowOf(Looper.getMainLooper()).idle();
        ((Spinner) c.get().findViewById(R.id.game_type_spinner)).setSelection(1);   // Single Out
        shadowOf(Looper.getMainLooper()).idle();
        ((Spinner) c.get().findViewById(R.id.game_total_spinner)).setSelection(7);  // 301
        // Adds the landscape qualifier to the current configuration, so the recreate below
        // rebuilds the screen in landscape.
        RuntimeEnvironment.setQualifiers("+land");
        c.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        click(c.get(), "Next");
        // The order screen's intent must still carry the Single Out type and the total 301 chosen
        // before rotation.
        Intent order = shadowOf(c.get()).getNextStartedActivity();
        assertEquals("Single Out", order.getStringExtra("game_type"));
        assertEquals(301, order.getIntExtra("game_total", -1));
    }

    @Test
    public void endGameNightAsksAndClosesOnYes() {
        Activity night = openNight();
        click(night, "Finish Game Night");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("End game night?", shadowOf(dialog).getTitle().toString());
        // Answering No leaves the night open; only the positive button finishes it.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(night.isFinishing());
        click(night, "Finish Game Night");
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(night.isFinishing());
    }

    /** One visit through Enter next shot and the entry screen's board: pairs of (number, ring). */
    private static void boardVisit(Activity game, double... darts) {
        click(game, "Enter Next Shot");
        // The request is read before next() builds the entry screen from the started intent, and
        // is later used to return its result.
        Intent request = shadowOf(game).getNextStartedActivityForResult().intent;
        Activity entry = next(game, GameDoubleOutEntry.class);
        // Idling runs the work posted while the entry screen was set up before the board is
        // tapped.
        shadowOf(Looper.getMainLooper()).idle();
        // The darts come as (number, ring) pairs, so an odd count would read past the end of the
        // array.
        for (int i = 0; i < darts.length; i += 2) {
            tapBoard(entry.findViewById(R.id.board), (int) darts[i], darts[i + 1]);
        }
        click(entry, "Enter");
        shadowOf(game).receiveResult(request, shadowOf(entry).getResultCode(), shadowOf(entry).getResultIntent());
    }

    @Test
    @Config(qualifiers = "w480dp-h800dp-xhdpi")
    public void wholeDoubleOutLegFromGameNightToViewGames() {
        Activity menu = Robolectric.buildActivity(ActivityMainMenu.class).setup().get();
        LeagueDatabaseAdapter db = new LeagueDatabaseAdapter(menu);
        db.open();
        db.insertTeam("Aces");
        db.insertTeam("Bears");
        db.insertPlayer("Aces", 0, "Ann");
        db.insertPlayer("Bears", 0, "Bob");
        db.close();
        click(menu, "Game Night");
        Activity setupNight = next(menu, ActivityGameNightSetup.class);
        setupNight.findViewById(R.id.pickDate).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(2024, 2, 5);
        picker.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        click(setupNight, "Start Game Night");
        Activity night = next(setupNight, ActivityGameNight.class);

        click(night, "Play Game");
        Activity setup = next(night, ActivitySetupLeagueGame.class);
        ((Spinner) setup.findViewById(R.id.game_total_spinner)).setSelection(9);
        click(setup, "Next");
        Activity order = next(setup, ActivitySetupLeagueGameOrder.class);
        click(order, "Start Game");
        Activity game = next(order, GameDoubleOut.class);
        // Trace: Ann throws treble 20 and single 1 for 61, leaving 40. Bob throws treble 19 for
        // 57, leaving 44.
        boardVisit(game, 20, TREBLE, 1, OUTER_SINGLE);
        boardVisit(game, 19, TREBLE);
        assertEquals("40", text(game, R.id.HomeScore));
        assertEquals("44", text(game, R.id.AwayScore));
        // Double 20 is 40 and checks Ann out on a double, so home wins the leg.
        boardVisit(game, 20, DOUBLE);
        assertEquals("Home - Wins!", text(game, R.id.HomeTitle));
        click(game, "Finish");
        returnTo(order, game);
        returnTo(setup, order);
        returnTo(night, setup);
        assertEquals("1", text(night, R.id.home_legs));

        click(menu, "League");
        Activity league = next(menu, ActivityLeagueMenu.class);
        click(league, "View Games");
        ActivityViewGames games = next(league, ActivityViewGames.class);
        // View Games is set to the same night's date, and its first list item names the game type,
        // total and opponent.
        games.findViewById(R.id.pickDate).performClick();
        picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(2024, 2, 5);
        picker.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Double Out - 101 vs Bears", games.getListView().getAdapter().getItem(0));
        games.getListView().performItemClick(null, 0, 0);
        String details = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
        // The details dialog must name Aces as the winner and list Ann's visits 61 and 40 and
        // Bob's 57.
        assertTrue(details, details.contains("Winner: Aces") && details.contains("Ann - 101 - 61 40")
                && details.contains("Bob - 57 - 57"));
    }
}
