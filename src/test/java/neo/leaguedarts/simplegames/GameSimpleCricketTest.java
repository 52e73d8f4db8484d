/*
 * Robolectric tests for the simple cricket scorer (GameSimpleCricket) and its portrait entry
 * screen (GameSimpleCricketEntry). They cover the per-target mark keypad and its three-dart limit,
 * closing and scoring, the win rule, undo and redo, recreation, and the back dialog. The static
 * helpers are also imported by GameSimpleBaseballTest: startFromScorer walks the main menu and
 * setup screen, text, mark and enabled read views, and menu and menuClick build and use a fresh
 * options menu. A portrait turn runs openEntry, keypad or board taps, Enter, then back, in that
 * order. A landscape turn runs keypad taps and Enter on the game itself through inline. Marks are
 * given in the order 20 down to 15, then bull, matching ADD, SUB and VAL.
 */
package neo.leaguedarts.simplegames;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import neo.leaguedarts.AppTestCase;
import neo.leaguedarts.R;
import neo.leaguedarts.activities.ActivityMainMenu;
import neo.leaguedarts.activities.ActivitySetupSimpleGame;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;

@Config(qualifiers = "w480dp-h800dp-xhdpi")
public class GameSimpleCricketTest extends AppTestCase {

    /**
     * Plus buttons indexed 0 to 6 for 20, 19, 18, 17, 16, 15 and bull; keypad uses each count's
     * index to pick the button.
     */
    static final int[] ADD = {R.id.add20, R.id.add19, R.id.add18, R.id.add17, R.id.add16, R.id.add15, R.id.addBu};

    /** Main menu, Scorer, the given game type (position in game_types) and starting team, Start. */
    static Activity startFromScorer(int gameType, int startingTeam, Class<? extends Activity> game) {
        Activity menu = Robolectric.buildActivity(ActivityMainMenu.class).setup().get();
        click(menu, "Scorer");
        ActivitySetupSimpleGame setup = next(menu, ActivitySetupSimpleGame.class);
        ((Spinner) setup.findViewById(R.id.game_type_spinner)).setSelection(gameType);
        ((Spinner) setup.findViewById(R.id.starting_team_spinner)).setSelection(startingTeam);
        // Runs the main-looper work left pending by the spinner selections before Start Game is
        // pressed.
        shadowOf(Looper.getMainLooper()).idle();
        click(setup, "Start Game");
        return next(setup, game);
    }

    static GameSimpleCricket start(int startingTeam) {
        // Game type position 4 in the setup spinner; startingTeam 0 starts Home and 1 starts Away.
        return (GameSimpleCricket) startFromScorer(4, startingTeam, GameSimpleCricket.class);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static int mark(Activity a, int id) {
        // Gives the drawable resource the mark image was created from, so tests can compare it
        // with R.drawable.mark0 to mark3.
        return shadowOf(((ImageView) a.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    static boolean enabled(Activity a, int id) {
        return a.findViewById(id).isEnabled();
    }

    static Menu menu(Activity a) {
        // A new menu is built and prepared on every call, so its enabled and visible flags reflect
        // the game's state at that moment.
        RoboMenu menu = new RoboMenu(a);
        a.onCreateOptionsMenu(menu);
        a.onPrepareOptionsMenu(menu);
        return menu;
    }

    /** Chooses an enabled options menu item, as a user can. */
    static void menuClick(Activity a, int id) {
        Menu menu = menu(a);
        // Fails the test if the item is disabled, since a user could not choose it.
        assertTrue(menu.findItem(id).isEnabled());
        a.onOptionsItemSelected(menu.findItem(id));
    }

    /** Presses + on the keypad: marks in the order 20..15, bull. */
    static void keypad(Activity a, int... marks) {
        // Presses ADD[i] marks[i] times. A shorter array leaves the later targets alone, so
        // keypad(a, 3, 1, 1) adds 3 to 20 and 1 each to 19 and 18.
        for (int i = 0; i < marks.length; i++) {
            for (int k = 0; k < marks[i]; k++) {
                a.findViewById(ADD[i]).performClick();
            }
        }
    }

    /** Enter Next Shot, returns the entry screen shown. */
    static GameSimpleCricketEntry openEntry(GameSimpleCricket game) {
        click(game, "Enter Next Shot");
        return next(game, GameSimpleCricketEntry.class);
    }

    /** Hands the entry screen's result back to the game. */
    static void back(GameSimpleCricket game, Activity entry) {
        // The entry has to be finishing first. Its result code and result intent then reach the
        // game through receiveResult, under the entry's own start intent.
        assertTrue(entry.isFinishing());
        shadowOf(game).receiveResult(entry.getIntent(), shadowOf(entry).getResultCode(),
                shadowOf(entry).getResultIntent());
    }

    /** One portrait turn through the entry screen's keypad. */
    static void keypadTurn(GameSimpleCricket game, int... marks) {
        GameSimpleCricketEntry entry = openEntry(game);
        click(entry, "Keypad");
        keypad(entry, marks);
        // The keypad Enter is what finishes the entry, which back then asserts.
        entry.findViewById(R.id.keypadenter).performClick();
        back(game, entry);
    }

    /**
     * Minus buttons, in the same 20..15, bull order as ADD.
     */
    static final int[] SUB = {R.id.sub20, R.id.sub19, R.id.sub18, R.id.sub17, R.id.sub16, R.id.sub15, R.id.subBu};
    /**
     * Count labels, in the same order, read together by vals.
     */
    static final int[] VAL = {R.id.val20, R.id.val19, R.id.val18, R.id.val17, R.id.val16, R.id.val15, R.id.valBull};

    static String vals(Activity a) {
        // The seven counts are joined with no separator, so 3110000 means 3 on 20 and 1 each on 19
        // and 18. That reading works because the keypad holds each count at nine or less.
        StringBuilder b = new StringBuilder();
        for (int id : VAL) {
            b.append(text(a, id));
        }
        return b.toString();
    }

    /** One landscape turn on the inline keypad. */
    static void inline(Activity game, int... marks) {
        // With no marks this enters an empty turn, a miss.
        keypad(game, marks);
        game.findViewById(R.id.keypadenter).performClick();
    }

    static Intent intent(String startingTeam) {
        // Landscape tests start the game directly, with the starting team named as text.
        return new Intent(RuntimeEnvironment.getApplication(), GameSimpleCricket.class)
                .putExtra("starting_team", startingTeam);
    }

    @Test
    public void keypadsAllowOnlyWhatThreeDartsCanHit() {
        // Pane 0 is the portrait entry screen and pane 1 is the landscape game's inline keypad;
        // both must apply the same limits.
        for (int pane = 0; pane < 2; pane++) {
            Activity a;
            if (pane == 0) {
                a = Robolectric.buildActivity(GameSimpleCricketEntry.class,
                        new Intent().putExtra("shooter", " Home Team")).setup().get();
            } else {
                RuntimeEnvironment.setQualifiers("w800dp-h480dp-land-xhdpi");
                a = Robolectric.buildActivity(GameSimpleCricket.class, intent("Home")).setup().get();
            }
            click(a, "Keypad");
            // Three darts are used: treble 20, single 19 and single 18.
            keypad(a, 3, 1, 1);
            assertEquals("3110000", vals(a));
            keypad(a, 1, 0, 0, 1);                 // a fourth dart: refused
            keypad(a, 0, 1, 1);                    // more on the 19 and 18 darts: fine
            // 19 and 18 each take a second mark on their existing dart, so T20, D19, D18 is still
            // three darts.
            assertEquals("3220000", vals(a));
            // With 20 down to 2, that target still needs its dart, so no dart is freed.
            a.findViewById(SUB[0]).performClick();
            keypad(a, 0, 0, 0, 0, 0, 0, 1);        // 20 on two marks frees no dart: refused
            keypad(a, 0, 3);                        // up to 5 on 19 (two darts) would need a fourth: 3 then refused
            // 20 on 2, 19 on 3 and 18 on 2 fill three darts, so nothing more fits.
            assertEquals("2320000", vals(a));
            a.findViewById(R.id.bclear).performClick();
            // Nine on 20 is three trebles.
            keypad(a, 9);
            keypad(a, 1);                           // nine marks at most
            assertEquals("9000000", vals(a));
            a.findViewById(R.id.bclear).performClick();
            keypad(a, 3, 3, 0, 0, 0, 0, 3);        // a bull dart makes two marks at most: the third needs a fourth dart
            // Two darts go on 20 and 19, and one bull dart holds 2 marks.
            assertEquals("3300002", vals(a));
            a.findViewById(R.id.bclear).performClick();
            for (int id : SUB) {
                a.findViewById(id).performClick();   // never below 0
            }
            assertEquals("0000000", vals(a));
            keypad(a, 0, 0, 0, 0, 0, 0, 2);
            click(a, "Board");                      // leaving the keypad drops its counts
            assertEquals("0000000", vals(a));
            // A double 17 shows as D17 in the first dart slot.
            tapBoard(a.findViewById(R.id.board), 17, DOUBLE);
            assertEquals("D17", text(a, R.id.dart1value));
            click(a, "Keypad");                     // and leaving the board drops its darts
            assertEquals("", text(a, R.id.dart1value));
        }
    }

    @Test
    @Config(qualifiers = "w800dp-h480dp-land-xhdpi")
    public void winNeedsAllClosedAndAtLeastTheOtherScoreUndoTakesBackOnlyUsedMarks() {
        // Landscape with Home first; each inline call is one turn, alternating between Home and
        // Away.
        GameSimpleCricket game = Robolectric.buildActivity(GameSimpleCricket.class, intent("Home")).setup().get();
        click(game, "Keypad");
        // Home closes 19, 18 and 17.
        inline(game, 0, 3, 3, 3);
        inline(game, 6, 0, 0, 0, 3);               // Away: 20 open for Home, 3 extra marks = 60
        // Home closes 16 and 15 and puts 2 marks on bull.
        inline(game, 0, 0, 0, 0, 3, 3, 2);
        inline(game);
        inline(game, 3, 0, 0, 0, 0, 3, 1);         // Home closes all, 15 scores 45: behind, no win
        // 45 is three extra marks on 15, which Away has not closed. Away's 60 is still ahead, so
        // having every target closed does not win on its own.
        assertEquals("45", text(game, R.id.homeTotalScore));
        assertEquals("Home", text(game, R.id.HomeTitle));
        assertEquals("Away Team", text(game, R.id.nextteam));
        assertFalse(enabled(game, R.id.finishButton));
        inline(game);
        inline(game, 3, 0, 0, 0, 0, 1);            // 20 closed by both: refused; 15 = 60, level: wins
        // The refused 20 marks are not counted, so the turn's last value for 20 is 0.
        assertEquals("0", text(game, R.id.home20last));
        assertEquals("60", text(game, R.id.homeTotalScore));
        assertEquals("Home - Wins!", text(game, R.id.HomeTitle));
        assertFalse(enabled(game, R.id.keypadenter));
        assertFalse(enabled(game, R.id.boardEnterButton));
        tapBoard(game.findViewById(R.id.board), 20, TREBLE);
        assertEquals("", text(game, R.id.dart1value));   // no darts after a win
        // Undo restores the state after Home's previous turn: 45 points, 20 at three marks, a last
        // 20 count of 3, and play re-enabled.
        click(game, "Undo");
        assertEquals("45", text(game, R.id.homeTotalScore));
        assertEquals(R.drawable.mark3, mark(game, R.id.home20mark));
        assertEquals("3", text(game, R.id.home20last));
        assertEquals("Home", text(game, R.id.HomeTitle));
        assertTrue(enabled(game, R.id.keypadenter));
        assertTrue(enabled(game, R.id.boardEnterButton));
        assertFalse(enabled(game, R.id.finishButton));

        // Second game with Away first: Away closes every target while both scores stay at 0.
        game = Robolectric.buildActivity(GameSimpleCricket.class, intent("Away")).setup().get();
        assertEquals("Away Team", text(game, R.id.nextteam));
        inline(game, 3, 3, 3);
        inline(game);
        inline(game, 0, 0, 0, 3, 3, 3);
        inline(game);
        inline(game, 0, 0, 0, 0, 0, 0, 3);
        // 0 against 0 is level, which is enough once all are closed.
        assertEquals("Away - Wins!", text(game, R.id.AwayTitle));
        assertEquals("Home", text(game, R.id.HomeTitle));
        assertEquals("", text(game, R.id.nextteam));
        assertTrue(enabled(game, R.id.finishButton));
    }

    @Test
    @Config(qualifiers = "w800dp-h480dp-land-xhdpi")
    public void rotationKeepsTheGameAndTheTurnInHand() {
        // The controller is kept so recreate can rebuild the activity in place.
        ActivityController<GameSimpleCricket> c = Robolectric.buildActivity(GameSimpleCricket.class, intent("Home")).setup();
        click(c.get(), "Keypad");
        // Home's turn puts 2 marks on 20.
        inline(c.get(), 2);
        click(c.get(), "Board");
        // Away's T19 is tapped but not entered before recreation.
        tapBoard(c.get().findViewById(R.id.board), 19, TREBLE);
        c.recreate();                               // landscape again: darts on the board stay
        GameSimpleCricket game = c.get();
        assertEquals("T19", text(game, R.id.dart1value));
        assertEquals(R.drawable.mark2, mark(game, R.id.home20mark));
        assertEquals("2", text(game, R.id.home20last));
        assertEquals("Away Team", text(game, R.id.nextteam));
        assertTrue(enabled(game, R.id.undoButton));
        // Entering the kept dart gives Away three marks on 19.
        click(game, "Enter");
        assertEquals(R.drawable.mark3, mark(game, R.id.away19mark));
        click(game, "Keypad");
        // One mark on 18 is typed for Home but not entered.
        keypad(game, 0, 0, 1);
        c.recreate();                               // the keypad stays up with its counts
        game = c.get();
        assertEquals(View.VISIBLE, game.findViewById(R.id.keypadSection).getVisibility());
        assertEquals("0010000", vals(game));

        // In portrait the uncommitted keypad counts are not entered: Home is still to throw and
        // the marks are unchanged.
        RuntimeEnvironment.setQualifiers("w480dp-h800dp-port-xhdpi");
        c.recreate();
        game = c.get();
        assertEquals(R.drawable.mark2, mark(game, R.id.home20mark));
        assertEquals(R.drawable.mark3, mark(game, R.id.away19mark));
        assertEquals("Home Team", text(game, R.id.nextteam));
        assertTrue(enabled(game, R.id.enterNextShotButton));
        assertTrue(enabled(game, R.id.undoButton));
        assertFalse(enabled(game, R.id.redoButton));
        GameSimpleCricketEntry entry = openEntry(game);
        assertEquals(" Home Team", text(entry, R.id.shooterName));

        ActivityController<GameSimpleCricketEntry> e = Robolectric.buildActivity(
                GameSimpleCricketEntry.class, entry.getIntent()).setup();
        // A double 16 entered from the entry screen comes back as 2, the mark count, in the shot16
        // extra.
        tapBoard(e.get().findViewById(R.id.board), 16, DOUBLE);
        e.recreate();
        assertEquals("D16", text(e.get(), R.id.dart1value));
        e.get().findViewById(R.id.boardEnterButton).performClick();
        assertEquals(2, shadowOf(e.get()).getResultIntent().getIntExtra("shot16", 0));
        // A fresh entry from the same intent checks that its keypad counts survive recreation.
        e = Robolectric.buildActivity(GameSimpleCricketEntry.class, entry.getIntent()).setup();
        click(e.get(), "Keypad");
        keypad(e.get(), 0, 0, 0, 0, 0, 2);
        e.recreate();
        assertEquals(View.VISIBLE, e.get().findViewById(R.id.keypadSection).getVisibility());
        assertEquals("0000020", vals(e.get()));

        RuntimeEnvironment.setQualifiers("w800dp-h480dp-land-xhdpi");
        c.recreate();                               // back to landscape: a clean board
        game = c.get();
        assertEquals("", text(game, R.id.dart1value));
        // Input left in landscape before the portrait switch is not brought back: the keypad
        // section is hidden and no dart is shown.
        assertEquals(View.INVISIBLE, game.findViewById(R.id.keypadSection).getVisibility());
        assertEquals(R.drawable.mark2, mark(game, R.id.home20mark));
    }

    @Test
    public void entryInLandscapeClosesAndBackAsksFirst() {
        // This test uses the class-level qualifiers, so the game has its Enter Next Shot button.
        GameSimpleCricket game = Robolectric.buildActivity(GameSimpleCricket.class, intent("Home")).setup().get();
        GameSimpleCricketEntry entry = openEntry(game);
        // +land adds landscape to the current qualifiers.
        RuntimeEnvironment.setQualifiers("+land");
        GameSimpleCricketEntry landEntry = Robolectric.buildActivity(
                GameSimpleCricketEntry.class, entry.getIntent()).setup().get();
        assertTrue(landEntry.isFinishing());
        // The entry finishes with result code 1, and the game takes no turn from it.
        assertEquals(1, shadowOf(landEntry).getResultCode());
        back(game, landEntry);                      // no turn taken
        assertEquals("Home Team", text(game, R.id.nextteam));
        assertFalse(enabled(game, R.id.undoButton));

        game.onBackPressed();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("End the game?", shadowOf(dialog).getTitle().toString());
        assertFalse(game.isFinishing());
        // Negative leaves the game running; idling the looper lets the dialog's click work finish
        // before the check.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(game.isFinishing());
        game.onBackPressed();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(game.isFinishing());
    }

    @Test
    public void cricketPortraitTurnsThroughEntryScreenToWinAndFinish() {
        // Home throws first, reached through the main menu.
        GameSimpleCricket game = start(0);
        assertEquals("Home", text(game, R.id.HomeTitle));
        assertEquals("Home Team", text(game, R.id.nextteam));
        assertEquals(R.drawable.mark0, mark(game, R.id.home20mark));
        assertFalse(enabled(game, R.id.finishButton));
        assertFalse(enabled(game, R.id.undoButton));

        // Home on the board: T20, T19, D18; a fourth dart is ignored
        GameSimpleCricketEntry entry = openEntry(game);
        assertEquals(" Home Team", text(entry, R.id.shooterName));
        View board = entry.findViewById(R.id.board);
        tapBoard(board, 20, TREBLE);
        tapBoard(board, 19, TREBLE);
        tapBoard(board, 18, DOUBLE);
        tapBoard(board, 18, OUTER_SINGLE);
        // Board darts show as T or D followed by the number, here T20 and D18.
        assertEquals("T20", text(entry, R.id.dart1value));
        assertEquals("D18", text(entry, R.id.dart3value));
        entry.findViewById(R.id.boardEnterButton).performClick();
        back(game, entry);
        // The marks drawn per target are 3, 3 and 2.
        assertEquals(R.drawable.mark3, mark(game, R.id.home20mark));
        assertEquals(R.drawable.mark3, mark(game, R.id.home19mark));
        assertEquals(R.drawable.mark2, mark(game, R.id.home18mark));
        assertEquals("3", text(game, R.id.home20last));
        assertEquals("Away Team", text(game, R.id.nextteam));

        keypadTurn(game, 2, 1);                    // Away: 20 twice, 19 once
        assertEquals(R.drawable.mark2, mark(game, R.id.away20mark));
        assertEquals(R.drawable.mark1, mark(game, R.id.away19mark));
        keypadTurn(game, 0, 0, 0, 3, 3, 3);        // Home closes 17, 16, 15
        keypadTurn(game);                          // Away misses
        keypadTurn(game, 3, 0, 1);                 // Home: 20 is open for Away, 3 extra marks score 60
        // Home's 20 already had three marks, so all three new ones score 3 × 20 = 60, and the
        // single 18 closes 18.
        assertEquals("60", text(game, R.id.homeTotalScore));
        assertEquals("0", text(game, R.id.awayTotalScore));
        keypadTurn(game, 1);                       // Away closes 20
        keypadTurn(game, 3, 0, 0, 0, 0, 0, 3);     // Home: 20 is closed by both, refused; bull closes
        assertEquals("60", text(game, R.id.homeTotalScore));
        assertEquals("0", text(game, R.id.home20last));
        // homeBulllast shows the 3 bull marks used this turn.
        assertEquals("3", text(game, R.id.homeBulllast));

        // Home has every target closed and 60 against Away's 0, so Home wins; nextteam empties and
        // only Finish stays active.
        assertEquals("Home - Wins!", text(game, R.id.HomeTitle));
        assertEquals("Away", text(game, R.id.AwayTitle));
        assertEquals("", text(game, R.id.nextteam));
        assertFalse(enabled(game, R.id.enterNextShotButton));
        assertTrue(enabled(game, R.id.finishButton));

        menuClick(game, R.id.undoMenuItem);        // undo takes the win back
        assertEquals("Home", text(game, R.id.HomeTitle));
        // The bull goes back to no marks, and Home is again to throw.
        assertEquals(R.drawable.mark0, mark(game, R.id.homeBullmark));
        assertEquals("Home Team", text(game, R.id.nextteam));
        assertTrue(enabled(game, R.id.enterNextShotButton));
        assertFalse(enabled(game, R.id.finishButton));
        assertTrue(enabled(game, R.id.redoButton));
        // Redo by button replays the winning turn, after which the redo list is empty.
        game.findViewById(R.id.redoButton).performClick();
        assertEquals("Home - Wins!", text(game, R.id.HomeTitle));
        assertFalse(enabled(game, R.id.redoButton));

        click(game, "Finish");
        assertTrue(game.isFinishing());
    }

    @Test
    @Config(qualifiers = "w800dp-h480dp-land-xhdpi")
    public void cricketLandscapeTurnsInlineWithUndoRedoButtonsAndMenu() {
        // Away throws first in landscape, so turns go straight onto the game's own board or
        // keypad.
        GameSimpleCricket game = start(1);
        assertNull(game.findViewById(R.id.enterNextShotButton));
        assertEquals("Away Team", text(game, R.id.nextteam));
        View board = game.findViewById(R.id.board);
        tapBoard(board, 20, TREBLE);
        tapBoard(board, 19, DOUBLE);
        // An outer bull shows as 25 and counts one bull mark.
        tapBoard(board, 0, OUTER_BULL);
        assertEquals("25", text(game, R.id.dart3value));
        click(game, "Enter");
        assertEquals(R.drawable.mark3, mark(game, R.id.away20mark));
        assertEquals(R.drawable.mark2, mark(game, R.id.away19mark));
        assertEquals(R.drawable.mark1, mark(game, R.id.awayBullmark));
        // Entering clears the board slots for the next turn.
        assertEquals("", text(game, R.id.dart1value));
        assertEquals("Home Team", text(game, R.id.nextteam));

        click(game, "Keypad");
        keypad(game, 2, 0, 0, 0, 0, 1);
        game.findViewById(R.id.keypadenter).performClick();
        assertEquals(R.drawable.mark2, mark(game, R.id.home20mark));
        assertEquals(R.drawable.mark1, mark(game, R.id.home15mark));
        // The counts reset to 0 after Enter.
        assertEquals("0", text(game, R.id.val20));

        click(game, "Undo");                        // Home's turn back on the keypad to correct
        assertEquals(R.drawable.mark0, mark(game, R.id.home20mark));
        // The undone marks come back as editable counts: 2 on 20 and 1 on 15.
        assertEquals("2", text(game, R.id.val20));
        assertEquals("1", text(game, R.id.val15));
        assertEquals("Home Team", text(game, R.id.nextteam));
        menuClick(game, R.id.undoMenuItem);          // and Away's
        assertEquals(R.drawable.mark0, mark(game, R.id.away20mark));
        // Away's board turn also returns as keypad counts: T20 as 3 on 20 and the outer bull as 1
        // on bull.
        assertEquals("3", text(game, R.id.val20));
        assertEquals("1", text(game, R.id.valBull));
        assertEquals("Away Team", text(game, R.id.nextteam));
        assertFalse(enabled(game, R.id.undoButton));
        assertFalse(menu(game).findItem(R.id.undoMenuItem).isEnabled());
        // The viewDetailsMenuItem is hidden in this game.
        assertFalse(menu(game).findItem(R.id.viewDetailsMenuItem).isVisible());

        // Menu redo replays Away's turn and clears the keypad counts again.
        menuClick(game, R.id.redoMenuItem);
        assertEquals(R.drawable.mark3, mark(game, R.id.away20mark));
        assertEquals("0", text(game, R.id.val20));
        click(game, "Redo");
        assertEquals(R.drawable.mark2, mark(game, R.id.home20mark));
        assertEquals("2", text(game, R.id.home20last));
        assertFalse(enabled(game, R.id.redoButton));
        assertFalse(menu(game).findItem(R.id.redoMenuItem).isEnabled());
        // After both redos Away is to throw, as it was before the undos.
        assertEquals("Away Team", text(game, R.id.nextteam));
    }
}
