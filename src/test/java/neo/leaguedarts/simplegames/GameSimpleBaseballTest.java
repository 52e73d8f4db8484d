/*
 * Robolectric tests that drive the simple baseball scorer (GameSimpleBaseball) and its portrait
 * entry screen (GameSimpleBaseballEntry) through taps on the keypad and board. They read the shown
 * labels to check scoring, turn order, round count, the tie rule, undo and redo, and state kept
 * across recreation. A portrait turn is built from the static helpers in a fixed order: openEntry
 * presses Enter Next Shot, keypadEnter or board taps fill the entry, and back hands the finished
 * entry's result to the game. Landscape tests skip the entry screen and score inline on the game
 * itself. The view readers and menu helpers come from GameSimpleCricketTest.
 */
package neo.leaguedarts.simplegames;

import static neo.leaguedarts.simplegames.GameSimpleCricketTest.enabled;
import static neo.leaguedarts.simplegames.GameSimpleCricketTest.menu;
import static neo.leaguedarts.simplegames.GameSimpleCricketTest.menuClick;
import static neo.leaguedarts.simplegames.GameSimpleCricketTest.startFromScorer;
import static neo.leaguedarts.simplegames.GameSimpleCricketTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import neo.leaguedarts.AppTestCase;
import neo.leaguedarts.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The class-level qualifiers give a narrow, tall phone layout with the Enter Next Shot button;
 * tests that need the inline landscape pads override them per method.
 */
@Config(qualifiers = "w480dp-h800dp-xhdpi")
public class GameSimpleBaseballTest extends AppTestCase {

    /**
     * Goes through the main menu and setup screen with game type position 3. The tests here pass
     * startingTeam 0 when Home throws first and 1 when Away throws first.
     */
    static GameSimpleBaseball start(int startingTeam) {
        return (GameSimpleBaseball) startFromScorer(3, startingTeam, GameSimpleBaseball.class);
    }

    /** Types a number on the shown keypad and presses its Enter. */
    static void keypadEnter(Activity a, int value) {
        // Presses one key per decimal digit, so 12 presses the 1 key and then the 2 key before
        // Enter.
        for (char c : String.valueOf(value).toCharArray()) {
            click(a, String.valueOf(c));
        }
        a.findViewById(R.id.keypadenter).performClick();
    }

    /**
     * Only the portrait game has an Enter Next Shot button; in landscape its view lookup returns
     * null.
     */
    static GameSimpleBaseballEntry openEntry(GameSimpleBaseball game) {
        click(game, "Enter Next Shot");
        return next(game, GameSimpleBaseballEntry.class);
    }

    static void back(GameSimpleBaseball game, Activity entry) {
        // The entry must have finished itself before its result code and result intent are fed to
        // the game through receiveResult, under the intent the entry was started with.
        assertTrue(entry.isFinishing());
        shadowOf(game).receiveResult(entry.getIntent(), shadowOf(entry).getResultCode(),
                shadowOf(entry).getResultIntent());
    }

    /** One portrait turn through the entry screen's keypad. */
    static void turn(GameSimpleBaseball game, int value) {
        GameSimpleBaseballEntry entry = openEntry(game);
        click(entry, "Keypad");
        keypadEnter(entry, value);
        back(game, entry);
    }

    /**
     * Launches the game directly, without the setup screens, so a test can choose players per
     * team; here the starting team is given as text rather than as a spinner position.
     */
    static Intent intent(String startingTeam, int playersPerTeam) {
        return new Intent(RuntimeEnvironment.getApplication(), GameSimpleBaseball.class)
                .putExtra("starting_team", startingTeam).putExtra("players_per_team", playersPerTeam);
    }

    @Test
    @Config(qualifiers = "w800dp-h480dp-land-xhdpi")
    public void roundsTakeEveryPlayerOfBothTeamsAndOnlyTheEndOfRoundNineDecides() {
        // Two players per team make four turns per round, with Away and Home alternating, so turn
        // t falls in round t / 4 + 1; Away enters 2 and Home enters 1 each turn.
        GameSimpleBaseball game = Robolectric.buildActivity(GameSimpleBaseball.class, intent("Away", 2)).setup().get();
        click(game, "Keypad");
        String[] next = {"Away Team", "Home Team"};
        for (int turn = 0; turn < 35; turn++) {
            assertEquals("turn " + turn, String.valueOf(turn / 4 + 1), text(game, R.id.round));
            assertEquals(next[turn % 2], text(game, R.id.nextteam));
            keypadEnter(game, turn % 2 == 0 ? 2 : 1);
        }
        // After 35 turns Away has thrown 18 times (36) and Home 17 times (17). Turn 35, Home's
        // second player in round 9, is still owed, so the game has no winner yet.
        assertEquals("36", text(game, R.id.AwayScore));
        assertEquals("17", text(game, R.id.HomeScore));
        assertEquals("Away", text(game, R.id.AwayTitle));           // Home's last player still to throw
        // Home's last shot of round 9 ends the game at 36 to 17: the round label empties, the
        // keypad Enter locks and Finish unlocks.
        keypadEnter(game, 0);
        assertEquals("Away - Wins!", text(game, R.id.AwayTitle));
        assertEquals("Home", text(game, R.id.HomeTitle));
        assertEquals("", text(game, R.id.round));
        assertFalse(enabled(game, R.id.keypadenter));
        assertTrue(enabled(game, R.id.finishButton));
        click(game, "Board");
        tapBoard(game.findViewById(R.id.board), 9, TREBLE);            // no darts after a win
        assertEquals("", text(game, R.id.dart1value));
        click(game, "Keypad");

        // Five undos take back turns 35 down to 31, leaving play at turn 31. That is round 8 (31 /
        // 4 + 1) with Home to throw, and the last values shown come from turns 30 and 29.
        for (int k = 0; k < 5; k++) {
            click(game, "Undo");
        }
        assertEquals("Away", text(game, R.id.AwayTitle));
        assertTrue(enabled(game, R.id.keypadenter));
        assertFalse(enabled(game, R.id.finishButton));
        assertEquals("8", text(game, R.id.round));
        assertEquals("Home Team", text(game, R.id.nextteam));
        assertEquals("1", text(game, R.id.HomeLast));
        assertEquals("2", text(game, R.id.AwayLast));
        // Redo replays Home's 1 for turn 31 and moves to turn 32, which opens round 9 with Away to
        // throw.
        click(game, "Redo");
        assertEquals("9", text(game, R.id.round));
        assertEquals("Away Team", text(game, R.id.nextteam));
        keypadEnter(game, 9);                                        // a new shot drops the redo list
        assertFalse(enabled(game, R.id.redoButton));
        // Away had 16 turns of 2 (32) before this 9, giving 41.
        assertEquals("41", text(game, R.id.AwayScore));
    }

    @Test
    @Config(qualifiers = "w800dp-h480dp-land-xhdpi")
    public void impossibleShotsScoreNothingAndTheBoardTakesThreeDarts() {
        // One player per team with Home first, so each round is two turns.
        GameSimpleBaseball game = Robolectric.buildActivity(GameSimpleBaseball.class, intent("Home", 1)).setup().get();
        click(game, "Keypad");
        // Leading zeros are dropped and a fourth digit is refused, so these six keys show 123.
        for (String key : new String[] {"0", "0", "1", "2", "3", "4"}) {
            click(game, key);
        }
        assertEquals("123", text(game, R.id.keypadvalue));
        click(game, "Clear");
        keypadEnter(game, 12);                                       // more than three trebles
        // 12 is above 9, the most three darts can make in round 1, so it counts 0. It still passes
        // the turn to Away and can be undone.
        assertEquals("0", text(game, R.id.HomeScore));
        assertEquals("0", text(game, R.id.HomeLast));
        assertEquals("Away Team", text(game, R.id.nextteam));
        assertTrue(enabled(game, R.id.undoButton));

        click(game, "Board");
        View board = game.findViewById(R.id.board);
        // In round 1 the treble 1 counts 3 and both the inner bull and the miss count 0, so the
        // total is 3.
        tapBoard(board, 1, TREBLE);
        tapBoard(board, 0, INNER_BULL);
        tapBoard(board, 0, MISS);
        tapBoard(board, 1, DOUBLE);                                  // a fourth dart is ignored
        assertEquals("3", text(game, R.id.boardTotalValue));
        assertEquals("0", text(game, R.id.dart2value));
        assertEquals("0", text(game, R.id.dart3value));
        // Clear empties all three dart slots and the total, so the next tap fills the first slot
        // again.
        click(game, "Clear");
        assertEquals("0", text(game, R.id.boardTotalValue));
        assertEquals("", text(game, R.id.dart1value));
        tapBoard(board, 1, DOUBLE);
        assertEquals("2", text(game, R.id.boardTotalValue));

        // The entry screen hands back what was typed; the game scores an impossible value as 0
        RuntimeEnvironment.setQualifiers("w480dp-h800dp-port-xhdpi");
        // The entry is built directly with round and shooter extras. Its keypad returns 999
        // unchanged in the shotvalue extra, so the range check is left to the game.
        GameSimpleBaseballEntry entry = Robolectric.buildActivity(GameSimpleBaseballEntry.class,
                new Intent().putExtra("round", 1).putExtra("shooter", " Away Team")).setup().get();
        click(entry, "Keypad");
        for (String key : new String[] {"0", "0", "9", "9", "9", "9"}) {
            click(entry, key);
        }
        assertEquals("999", text(entry, R.id.keypadvalue));
        entry.findViewById(R.id.keypadenter).performClick();
        assertEquals(999, shadowOf(entry).getResultIntent().getIntExtra("shotvalue", -1));
    }

    @Test
    @Config(qualifiers = "w800dp-h480dp-land-xhdpi")
    public void rotationKeepsTheGameAndTheTurnInHand() {
        // A controller is kept so that recreate can rebuild the same activity, as on a
        // configuration change.
        ActivityController<GameSimpleBaseball> c = Robolectric.buildActivity(GameSimpleBaseball.class, intent("Home", 1)).setup();
        click(c.get(), "Keypad");
        keypadEnter(c.get(), 6);
        // The 4 is typed but not entered, to check that an uncommitted keypad value outlives
        // recreation.
        click(c.get(), "4");
        c.recreate();                                                // the keypad stays up with its value
        GameSimpleBaseball game = c.get();
        assertEquals(View.VISIBLE, game.findViewById(R.id.keypadSection).getVisibility());
        assertEquals("4", text(game, R.id.keypadvalue));
        assertEquals("6", text(game, R.id.HomeScore));
        assertEquals("6", text(game, R.id.HomeLast));
        assertEquals("Away Team", text(game, R.id.nextteam));
        assertTrue(enabled(game, R.id.undoButton));
        assertFalse(enabled(game, R.id.bdiv));
        // Entering the kept 4 as Away's shot ends round 1 at Home 6, Away 4 and opens round 2.
        game.findViewById(R.id.keypadenter).performClick();
        assertEquals("2", text(game, R.id.round));
        click(game, "Board");
        // In round 2 a treble 2 counts 3.
        tapBoard(game.findViewById(R.id.board), 2, TREBLE);
        c.recreate();                                                // darts on the board stay
        game = c.get();
        assertEquals("3", text(game, R.id.dart1value));
        assertEquals("3", text(game, R.id.boardTotalValue));
        tapBoard(game.findViewById(R.id.board), 2, DOUBLE);
        tapBoard(game.findViewById(R.id.board), 2, OUTER_SINGLE);
        tapBoard(game.findViewById(R.id.board), 2, OUTER_SINGLE);     // only three darts in all
        // 3 + 2 + 1 = 6; the second single 2 is a fourth dart and adds nothing.
        assertEquals("6", text(game, R.id.boardTotalValue));
        click(game, "Enter");
        // Home's 6 from round 1 plus 6 from the board makes 12.
        assertEquals("12", text(game, R.id.HomeScore));

        // After switching to portrait, the scores, round and next team carry over, and the Enter
        // Next Shot button takes the place of the inline pads.
        RuntimeEnvironment.setQualifiers("w480dp-h800dp-port-xhdpi");
        c.recreate();
        game = c.get();
        assertEquals("12", text(game, R.id.HomeScore));
        assertEquals("4", text(game, R.id.AwayScore));
        assertEquals("2", text(game, R.id.round));
        assertEquals("Away Team", text(game, R.id.nextteam));
        assertTrue(enabled(game, R.id.enterNextShotButton));
        GameSimpleBaseballEntry entry = openEntry(game);
        // The game passes the current round to the entry screen in the round extra.
        assertEquals(2, entry.getIntent().getIntExtra("round", 0));
        // A second entry built from the same intent under a controller tests recreation of the
        // entry screen on its own: board darts and an unentered keypad value both survive.
        ActivityController<GameSimpleBaseballEntry> e = Robolectric.buildActivity(
                GameSimpleBaseballEntry.class, entry.getIntent()).setup();
        tapBoard(e.get().findViewById(R.id.board), 2, DOUBLE);
        e.recreate();
        assertEquals("2", text(e.get(), R.id.dart1value));
        assertEquals("2", text(e.get(), R.id.boardTotalValue));
        click(e.get(), "Keypad");
        click(e.get(), "7");
        e.recreate();
        assertEquals(View.VISIBLE, e.get().findViewById(R.id.keypadSection).getVisibility());
        assertEquals("7", text(e.get(), R.id.keypadvalue));

        RuntimeEnvironment.setQualifiers("+land");                   // an entry screen opened in landscape
        GameSimpleBaseballEntry landEntry = Robolectric.buildActivity(
                GameSimpleBaseballEntry.class, entry.getIntent()).setup().get();
        // Under a landscape configuration the entry screen finishes at once, and handing its
        // result back leaves Away's score and turn untouched.
        assertTrue(landEntry.isFinishing());
        back(game, landEntry);
        assertEquals("4", text(game, R.id.AwayScore));
        assertEquals("Away Team", text(game, R.id.nextteam));

        // Back asks before leaving. The positive button ends the game only after the main looper
        // is idled so the click's work runs.
        game.onBackPressed();
        assertEquals("End the game?", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(game.isFinishing());
    }

    @Test
    public void baseballPortraitNineRoundsThroughEntryScreenTiePlaysOn() {
        // Starting team 0 puts Home first. Each round here lasts two turns, one per team.
        GameSimpleBaseball game = start(0);
        assertEquals("1", text(game, R.id.round));
        assertEquals("Home Team", text(game, R.id.nextteam));
        assertEquals("0", text(game, R.id.HomeScore));
        assertFalse(enabled(game, R.id.finishButton));

        // Round 1 on the board: treble 1 = 3, single 1 = 1, treble 20 is off target = 0
        GameSimpleBaseballEntry entry = openEntry(game);
        // The shooter name arrives with a leading space, as the game passes it.
        assertEquals(" Home Team", text(entry, R.id.shooterName));
        assertFalse(enabled(entry, R.id.bdiv));
        View board = entry.findViewById(R.id.board);
        tapBoard(board, 1, TREBLE);
        tapBoard(board, 1, OUTER_SINGLE);
        tapBoard(board, 20, TREBLE);
        assertEquals("3", text(entry, R.id.dart1value));
        assertEquals("0", text(entry, R.id.dart3value));
        assertEquals("4", text(entry, R.id.boardTotalValue));
        entry.findViewById(R.id.boardEnterButton).performClick();
        back(game, entry);
        assertEquals("4", text(game, R.id.HomeScore));
        assertEquals("4", text(game, R.id.HomeLast));
        assertEquals("Away Team", text(game, R.id.nextteam));

        // Away's keypad 4 ties round 1 at 4 apiece.
        turn(game, 4);
        assertEquals("2", text(game, R.id.round));
        // In round 2 only 2s score on the board
        entry = openEntry(game);
        board = entry.findViewById(R.id.board);
        // In round 2 the treble 1 counts 0 and the double 2 counts 2.
        tapBoard(board, 1, TREBLE);
        tapBoard(board, 2, DOUBLE);
        assertEquals("0", text(entry, R.id.dart1value));
        assertEquals("2", text(entry, R.id.boardTotalValue));
        entry.findViewById(R.id.boardEnterButton).performClick();
        back(game, entry);
        turn(game, 2);
        // Rounds 3 to 9 add 1 per team each, so both teams end round 9 on 4 + 2 + 7 = 13, and the
        // game goes into round 10.
        for (int round = 3; round <= 9; round++) {
            turn(game, 1);
            turn(game, 1);
        }
        assertEquals("13", text(game, R.id.HomeScore));
        assertEquals("13", text(game, R.id.AwayScore));
        assertEquals("10", text(game, R.id.round));          // a tie plays on
        assertEquals("Home", text(game, R.id.HomeTitle));
        assertTrue(enabled(game, R.id.enterNextShotButton));
        assertFalse(enabled(game, R.id.finishButton));

        // In round 10 Home scores 2 and Away 1, so the game ends 15 to 14 only once both have
        // thrown.
        turn(game, 2);
        assertEquals("Home", text(game, R.id.HomeTitle));    // Away still to throw in round 10
        turn(game, 1);
        assertEquals("Home - Wins!", text(game, R.id.HomeTitle));
        assertEquals("Away", text(game, R.id.AwayTitle));
        assertEquals("", text(game, R.id.round));
        assertEquals("", text(game, R.id.nextteam));
        assertFalse(enabled(game, R.id.enterNextShotButton));
        assertTrue(enabled(game, R.id.finishButton));

        // Undo takes back Away's round-10 shot: AwayScore returns to 13, AwayLast shows the
        // round-9 value, and Enter Next Shot is live again.
        menuClick(game, R.id.undoMenuItem);
        assertEquals("Home", text(game, R.id.HomeTitle));
        assertEquals("10", text(game, R.id.round));
        assertEquals("Away Team", text(game, R.id.nextteam));
        assertEquals("13", text(game, R.id.AwayScore));
        assertEquals("1", text(game, R.id.AwayLast));
        assertTrue(enabled(game, R.id.enterNextShotButton));
        click(game, "Redo");
        assertEquals("Home - Wins!", text(game, R.id.HomeTitle));
        // Finish closes the game activity.
        click(game, "Finish");
        assertTrue(game.isFinishing());
    }

    @Test
    @Config(qualifiers = "w800dp-h480dp-land-xhdpi")
    public void baseballLandscapeTurnsInlineWithUndoRedo() {
        // Starting team 1 puts Away first. The landscape layout has no Enter Next Shot button, so
        // turns are scored inline.
        GameSimpleBaseball game = start(1);
        assertNull(game.findViewById(R.id.enterNextShotButton));
        assertFalse(enabled(game, R.id.bdiv));
        assertEquals("Away Team", text(game, R.id.nextteam));
        click(game, "Keypad");
        keypadEnter(game, 5);
        assertEquals("5", text(game, R.id.AwayScore));
        // After Enter the keypad value resets to 0 for the next turn.
        assertEquals("0", text(game, R.id.keypadvalue));
        click(game, "Board");
        View board = game.findViewById(R.id.board);
        // In round 1 the double 1 counts 2 and the inner bull counts 0.
        tapBoard(board, 1, DOUBLE);
        tapBoard(board, 0, INNER_BULL);
        assertEquals("2", text(game, R.id.boardTotalValue));
        click(game, "Enter");
        assertEquals("2", text(game, R.id.HomeScore));
        assertEquals("2", text(game, R.id.round));
        assertEquals("Away Team", text(game, R.id.nextteam));

        // Each undo steps back one turn, across the round boundary as well. Two undos empty the
        // history and disable both the button and the menu item.
        click(game, "Undo");
        assertEquals("0", text(game, R.id.HomeScore));
        assertEquals("1", text(game, R.id.round));
        assertEquals("Home Team", text(game, R.id.nextteam));
        menuClick(game, R.id.undoMenuItem);
        assertEquals("0", text(game, R.id.AwayScore));
        assertEquals("0", text(game, R.id.AwayLast));
        assertFalse(enabled(game, R.id.undoButton));
        assertFalse(menu(game).findItem(R.id.undoMenuItem).isEnabled());
        // Redo by menu and then by button replays the two turns in order; with none left, both
        // redo controls are disabled.
        menuClick(game, R.id.redoMenuItem);
        assertEquals("5", text(game, R.id.AwayScore));
        click(game, "Redo");
        assertEquals("2", text(game, R.id.HomeScore));
        assertEquals("2", text(game, R.id.round));
        assertFalse(enabled(game, R.id.redoButton));
        assertFalse(menu(game).findItem(R.id.redoMenuItem).isEnabled());
    }
}
