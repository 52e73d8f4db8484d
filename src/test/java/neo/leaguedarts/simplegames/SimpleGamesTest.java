/*
 * Robolectric tests that play the Double Out, Single Out and Divide by 5 games and check the
 * scoreboard and suggestion text after each turn. Each game is started with the Scorer's intent
 * extras. Shots go in through the keypad or board taps, either on the game screen itself or
 * through the entry activity that Enter Next Shot launches. shoot feeds the entry's result back to
 * the game, and the main looper is idled after each setup and dialog click so posted updates land
 * before the asserts. A final test walks undo, redo, recreation and Back through all three games
 * in turn.
 */
package neo.leaguedarts.simplegames;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import java.util.function.Consumer;

import neo.leaguedarts.AppTestCase;
import neo.leaguedarts.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

/** The Scorer's Double Out, Single Out and Divide by 5 games and their entry screens. */
public class SimpleGamesTest extends AppTestCase {
    /**
     * Portrait and landscape device qualifiers; the landscape tests type and tap straight on the
     * game activity, while the portrait tests go through shoot and the entry screen.
     */
    private static final String PORT = "w480dp-h800dp-xhdpi", LAND = "w800dp-h480dp-land-xhdpi";

    private static void idle() {
        // Runs the tasks queued on the paused main looper; without it, work the activities post
        // would not yet show in the views being asserted.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A game started with the extras that the Scorer setup sends (one player per team). */
    private static <T extends Activity> ActivityController<T> start(Class<T> cls, int total, String startingTeam) {
        // players_per_team is 1, so turns alternate team by team, and starting_team picks who
        // throws first in round 1.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), cls).putExtra("game_total", total)
                .putExtra("players_per_team", 1).putExtra("starting_team", startingTeam);
        // setup() runs create, start and resume; the controller is returned rather than the
        // activity so a test can recreate it.
        ActivityController<T> c = Robolectric.buildActivity(cls, i).setup();
        idle();
        return c;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static boolean enabled(Activity a, int id) {
        return a.findViewById(id).isEnabled();
    }

    /** "title score last | title score last | next team round", as the scoreboard shows it. */
    private static String score(Activity g) {
        // For example, "Home 101 0 | Away 101 0 | Away Team 1" is title, score and last shot for
        // each side, then the team to throw and the round; after a win the title gains " - Wins!"
        // and the last two views are empty, leaving " |  " at the end.
        return text(g, R.id.HomeTitle) + " " + text(g, R.id.HomeScore) + " " + text(g, R.id.HomeLast) + " | "
                + text(g, R.id.AwayTitle) + " " + text(g, R.id.AwayScore) + " " + text(g, R.id.AwayLast) + " | "
                + text(g, R.id.nextteam) + " " + text(g, R.id.round);
    }

    private static String suggestion(Activity a, int typeId, int valueId) {
        // The two views are joined with nothing between, so expected strings such as "101: Double
        // Out - T17 - 18 - D16" are the exact concatenation.
        return text(a, typeId) + text(a, valueId);
    }

    private static void keypad(Activity a, String digits) {
        click(a, "Keypad");
        for (char d : digits.toCharArray()) {
            // A '/' stands for the ÷5 key, so "60/" taps 6, 0, then ÷5.
            click(a, d == '/' ? "÷5" : String.valueOf(d));
        }
        a.findViewById(R.id.keypadenter).performClick();
    }

    /** Taps the board: pairs of number and ring. */
    private static void darts(Activity a, double... taps) {
        click(a, "Board");
        // taps must come in number-and-ring pairs; an odd count throws at taps[i + 1].
        for (int i = 0; i < taps.length; i += 2) {
            tapBoard(a.findViewById(R.id.board), (int) taps[i], taps[i + 1]);
        }
    }

    private static void boardEnter(Activity a) {
        a.findViewById(R.id.boardEnterButton).performClick();
    }

    /** Enter Next Shot, the steps on the entry screen, and its result back to the game. */
    private static void shoot(Activity game, Class<? extends Activity> entryClass, Consumer<Activity> steps) {
        click(game, "Enter Next Shot");
        // The game must have called startActivityForResult; this reads the intent it sent, so the
        // entry gets the same extras.
        ShadowActivity.IntentForResult r = shadowOf(game).getNextStartedActivityForResult();
        assertEquals(entryClass.getName(), r.intent.getComponent().getClassName());
        // The entry is built from the game's own intent rather than a fresh one, so it sees the
        // real team total and shooter.
        Activity entry = Robolectric.buildActivity(entryClass, r.intent).setup().get();
        idle();
        steps.accept(entry);
        // The steps must end the entry before its result code and data are read and passed back to
        // the game.
        assertTrue(entry.isFinishing());
        shadowOf(game).receiveResult(r.intent, shadowOf(entry).getResultCode(), shadowOf(entry).getResultIntent());
    }

    @Test
    @Config(qualifiers = PORT)
    public void doubleOutTurnsThroughTheEntryScreenUntilAwayWins() {
        Activity g = start(GameSimpleDoubleOut.class, 101, "Away").get();
        assertEquals("Double Out", text(g, R.id.GameTitle));
        assertEquals("101", text(g, R.id.GameTotal));
        // Away starts, so the next team is Away in round 1.
        assertEquals("Home 101 0 | Away 101 0 | Away Team 1", score(g));
        assertEquals("101: Double Out - T17 - 18 - D16", suggestion(g, R.id.homeSuggestType, R.id.homeSuggestValue));

        shoot(g, GameSimpleDoubleOutEntry.class, e -> {
            assertEquals(" Away Team", text(e, R.id.shooterName));
            assertEquals("101: Double Out - T17 - 18 - D16", suggestion(e, R.id.suggestType, R.id.suggestValue));
            keypad(e, "61");
        });
        // 101 - 61 leaves 40, and the turn passes to Home.
        assertEquals("Home 101 0 | Away 40 61 | Home Team 1", score(g));
        assertEquals("40: Double Out - D20", suggestion(g, R.id.awaySuggestType, R.id.awaySuggestValue));

        shoot(g, GameSimpleDoubleOutEntry.class, e -> {
            // T20 scores 60, leaving Home 41, for which 9 then D16 (9 + 32) is suggested.
            darts(e, 20, TREBLE);
            assertEquals("60", text(e, R.id.boardTotalValue));
            assertEquals("41: Double Out - 9 - D16", suggestion(e, R.id.suggestType, R.id.suggestValue));
            // A miss still fills the second dart slot with 0.
            darts(e, 0, MISS);
            assertEquals("0", text(e, R.id.dart2value));
            boardEnter(e);
        });
        assertEquals("Home 41 60 | Away 40 61 | Away Team 2", score(g));

        shoot(g, GameSimpleDoubleOutEntry.class, e -> {
            // D20 checks out the 40; the following tap is not recorded, so the total stays 40 and
            // dart 2 stays empty.
            darts(e, 20, DOUBLE, 20, OUTER_SINGLE);
            assertEquals("40", text(e, R.id.boardTotalValue));
            assertEquals("", text(e, R.id.dart2value));
            boardEnter(e);
        });
        // The winner shows 0 left and its last shot of 40, and the next team and round are
        // blanked.
        assertEquals("Home 41 60 | Away - Wins! 0 40 |  ", score(g));
        assertFalse(enabled(g, R.id.enterNextShotButton));
        click(g, "Finish");
        assertTrue(g.isFinishing());
    }

    @Test
    @Config(qualifiers = LAND)
    public void doubleOutInlinePadScoresBustsAndImpossibleFinishesAsZero() {
        Activity g = start(GameSimpleDoubleOut.class, 201, "Home").get();
        // Home's entry of 179 scores 0 and the turn passes to Away, still round 1.
        keypad(g, "179"); // no three darts make 179
        assertEquals("Home 201 0 | Away 201 0 | Away Team 1", score(g));
        keypad(g, "32");
        darts(g, 20, TREBLE, 20, TREBLE, 20, TREBLE);
        assertEquals("180", text(g, R.id.boardTotalValue));
        boardEnter(g);
        // Home's 180 leaves 201 - 180 = 21, and Away's 32 left 169; the round moves to 2.
        assertEquals("Home 21 180 | Away 169 32 | Away Team 2", score(g));
        keypad(g, "169"); // no checkout
        // 169 has no three-dart double finish, so Away scores 0.
        assertEquals("Home 21 180 | Away 169 0 | Home Team 3", score(g));

        // After S1 the suggestion is for the 20 that would remain, while HomeScore keeps 21 until
        // the turn is entered.
        darts(g, 1, OUTER_SINGLE);
        assertEquals("20: Double Out - D10", suggestion(g, R.id.homeSuggestType, R.id.homeSuggestValue));
        assertEquals("21", text(g, R.id.HomeScore));
        // S1 then S20 reaches 0 on a single: the turn busts, shows "0 (21)", and the third dart
        // slot stays empty.
        darts(g, 20, OUTER_SINGLE, 20, OUTER_SINGLE); // out on a single: the turn ends and scores 0
        assertEquals("0 (21)", text(g, R.id.boardTotalValue));
        assertEquals("", text(g, R.id.dart3value));
        boardEnter(g);
        // 169 - 168 leaves 1, which cannot be finished on a double, so Away scores 0.
        keypad(g, "168"); // would leave 1
        assertEquals("Home 21 0 | Away 169 0 | Home Team 4", score(g));

        // S1 plus D10 is exactly 21 and finishes on a double.
        darts(g, 1, OUTER_SINGLE, 10, DOUBLE);
        boardEnter(g);
        assertEquals("Home - Wins! 0 21 | Away 169 0 |  ", score(g));
        // Once the game is won, both enter buttons are off, Finish is on, and further board taps
        // are not recorded.
        assertFalse(enabled(g, R.id.keypadenter));
        assertFalse(enabled(g, R.id.boardEnterButton));
        assertTrue(enabled(g, R.id.finishButton));
        darts(g, 20, TREBLE);
        assertEquals("", text(g, R.id.dart1value));
    }

    @Test
    @Config(qualifiers = PORT)
    public void singleOutFinishesOnAnyDart() {
        Activity g = start(GameSimpleSingleOut.class, 101, "Home").get();
        assertEquals("Single Out", text(g, R.id.GameTitle));
        // Single Out suggests T20, D20, then a single 1 for 101.
        assertEquals("101: Single Out - T20 - D20 - 1", suggestion(g, R.id.homeSuggestType, R.id.homeSuggestValue));
        shoot(g, GameSimpleSingleOutEntry.class, e -> {
            // T20 twice is 120, more than 101, so the turn busts with "0 (120)".
            darts(e, 20, TREBLE, 20, TREBLE);
            assertEquals("0 (120)", text(e, R.id.boardTotalValue));
            boardEnter(e);
        });
        shoot(g, GameSimpleSingleOutEntry.class, e -> keypad(e, "0"));
        shoot(g, GameSimpleSingleOutEntry.class, e -> keypad(e, "100")); // leaving 1 is allowed
        // Home, Away, then Home again have thrown, so Away is next in round 2.
        assertEquals("Home 1 100 | Away 101 0 | Away Team 2", score(g));
        shoot(g, GameSimpleSingleOutEntry.class, e -> keypad(e, "0"));
        shoot(g, GameSimpleSingleOutEntry.class, e -> {
            // A single 1 finishes from 1, since any dart may end the game.
            darts(e, 1, OUTER_SINGLE);
            boardEnter(e);
        });
        assertEquals("Home - Wins! 0 1 | Away 101 0 |  ", score(g));
        assertFalse(enabled(g, R.id.enterNextShotButton));
    }

    @Test
    @Config(qualifiers = PORT)
    public void divideScoresTotalOverFiveOnlyWhenItDividesAndNeverOvershoots() {
        Activity g = start(GameSimpleDivide.class, 101, "Home").get();
        assertEquals("Home 101 0 | Away 101 0 | Home Team 1", score(g));
        Consumer<Activity> nothing = e -> keypad(e, "0");
        shoot(g, GameSimpleDivideEntry.class, e -> {
            // After two darts the total reads "0 (120)"; the third T20 brings 180, shown as 180 /
            // 5 = 36.
            darts(e, 20, TREBLE, 20, TREBLE);
            assertEquals("0 (120)", text(e, R.id.boardTotalValue));
            darts(e, 20, TREBLE);
            assertEquals("36 (180)", text(e, R.id.boardTotalValue));
            boardEnter(e);
        });
        shoot(g, GameSimpleDivideEntry.class, e -> keypad(e, "60/")); // 60 ÷5 = 12
        // Home 101 - 36 = 65, Away 101 - 12 = 89.
        assertEquals("Home 65 36 | Away 89 12 | Home Team 2", score(g));
        shoot(g, GameSimpleDivideEntry.class, e -> {
            // 121 is not a multiple of 5, so the turn scores 0.
            darts(e, 20, TREBLE, 20, TREBLE, 1, OUTER_SINGLE);
            assertEquals("0 (121)", text(e, R.id.boardTotalValue));
            boardEnter(e);
        });
        shoot(g, GameSimpleDivideEntry.class, nothing);
        shoot(g, GameSimpleDivideEntry.class, e -> keypad(e, "36"));
        shoot(g, GameSimpleDivideEntry.class, nothing);
        // 65 - 36 = 29; Away's two empty turns leave it on 89 with a last shot of 0.
        assertEquals("Home 29 36 | Away 89 0 | Home Team 4", score(g));
        // The suggestion works on five times the remainder: 29 × 5 = 145, finished by T20, T15 and
        // D20.
        assertEquals("145: To Finish - T20 - T15 - D20", suggestion(g, R.id.homeSuggestType, R.id.homeSuggestValue));
        // 30 is more than the 29 left, so it scores 0 and the turn passes.
        shoot(g, GameSimpleDivideEntry.class, e -> keypad(e, "30")); // more than is left
        shoot(g, GameSimpleDivideEntry.class, nothing);
        assertEquals("Home 29 0 | Away 89 0 | Home Team 5", score(g));
        shoot(g, GameSimpleDivideEntry.class, e -> {
            // 60 + 45 + 40 = 145, and 145 / 5 = 29 clears the remainder exactly.
            darts(e, 20, TREBLE, 15, TREBLE, 20, DOUBLE);
            assertEquals("29 (145)", text(e, R.id.boardTotalValue));
            boardEnter(e);
        });
        assertEquals("Home - Wins! 0 29 | Away 89 0 |  ", score(g));
        assertFalse(enabled(g, R.id.enterNextShotButton));
    }

    /** The remaining score arrives in fifths; the darts are checked against five times it, not 25 times. */
    @Test
    @Config(qualifiers = PORT)
    public void divideEntryFlagsADartThatOvershootsTheRemainder() {
        // The entry is started directly with the extras the game would send: 29 left and a shooter
        // name.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), GameSimpleDivideEntry.class)
                .putExtra("teamtotal", 29).putExtra("shooter", " Home Team");
        Activity e = Robolectric.buildActivity(GameSimpleDivideEntry.class, i).setup().get();
        idle();
        assertEquals("145: To Finish - T20 - T15 - D20", suggestion(e, R.id.suggestType, R.id.suggestValue));
        // Three T20s make 180, over 29 × 5 = 145, so the shown value is 0 and the suggestion stays
        // at 145.
        darts(e, 20, TREBLE, 20, TREBLE, 20, TREBLE);
        assertEquals("0 (180)", text(e, R.id.boardTotalValue));
        assertEquals("145: To Finish - T20 - T15 - D20", suggestion(e, R.id.suggestType, R.id.suggestValue)); // the bust scores nothing
        boardEnter(e);
        // The default of -1 tells a missing extra apart from the 0 the bust must send.
        assertEquals(0, shadowOf(e).getResultIntent().getIntExtra("shotvalue", -1));
    }

    private static RoboMenu menu(Activity g) {
        // Building and then preparing the menu makes each item's enabled and visible state reflect
        // the activity as it stands.
        RoboMenu menu = new RoboMenu(g);
        g.onCreateOptionsMenu(menu);
        g.onPrepareOptionsMenu(menu);
        return menu;
    }

    /** Undo and redo (buttons and menu items), a rotation and Back, alike in the three games. */
    @Test
    @Config(qualifiers = LAND)
    public void undoRedoRotationAndBackWorkAlikeInEveryGame() {
        // Each entry pairs a game class with shots that win for Home from 101, alternating with
        // Away; for example Divide goes 101 - 36 - 36 = 29, then 29 finishes.
        Object[][] games = { { GameSimpleDoubleOut.class, new String[] { "61", "0", "40" } },
                { GameSimpleSingleOut.class, new String[] { "61", "0", "40" } },
                { GameSimpleDivide.class, new String[] { "36", "0", "36", "0", "29" } } };
        for (Object[] game : games) {
            @SuppressWarnings("unchecked")
            ActivityController<? extends Activity> c = start((Class<? extends Activity>) game[0], 101, "Home");
            String[] shots = (String[]) game[1];
            Activity g = c.get();
            // Item 1 is disabled before any shot has been entered.
            assertFalse(menu(g).getItem(1).isEnabled());
            for (String shot : shots) {
                keypad(g, shot);
            }
            String won = score(g), last = shots[shots.length - 1];
            assertTrue(won, won.startsWith("Home - Wins! 0 " + last));
            // Recreating the activity, as a rotation does, must keep the won board and button
            // states.
            g = c.recreate().get(); // rotation keeps the win
            idle();
            assertEquals(won, score(g));
            assertTrue(enabled(g, R.id.finishButton));
            assertFalse(enabled(g, R.id.keypadenter));
            RoboMenu m = menu(g);
            assertFalse(m.getItem(0).isVisible());
            assertTrue(m.getItem(1).isEnabled());
            assertFalse(m.getItem(2).isEnabled());

            click(g, "Undo");
            // One undo takes back the winning shot, so Home shows it as its score again with its
            // previous shot as last; the round is (3 + 1) / 2 = 2 for three shots, 3 for five, for
            // example "Home 40 61 | Away 101 0 | Home Team 2".
            assertEquals("Home " + last + " " + shots[shots.length - 3] + " | Away 101 0 | Home Team " + ((shots.length + 1) / 2),
                    score(g));
            assertTrue(enabled(g, R.id.keypadenter));
            assertFalse(enabled(g, R.id.finishButton));
            assertTrue(enabled(g, R.id.redoButton));
            // Redo and undo are checked through both the menu items and the buttons; after the
            // only redo is used, the redo button turns off.
            shadowOf(g).clickMenuItem(R.id.redoMenuItem);
            assertEquals(won, score(g));
            shadowOf(g).clickMenuItem(R.id.undoMenuItem);
            click(g, "Redo");
            assertEquals(won, score(g));
            assertFalse(enabled(g, R.id.redoButton));
            // Undoing once per shot returns to the starting board, with undo off and item 2 on
            // because every shot can be redone.
            for (int n = 0; n < shots.length; n++) {
                click(g, "Undo");
            }
            assertEquals("Home 101 0 | Away 101 0 | Home Team 1", score(g));
            assertFalse(enabled(g, R.id.undoButton));
            assertFalse(menu(g).getItem(1).isEnabled());
            assertTrue(menu(g).getItem(2).isEnabled());

            g.onBackPressed();
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals("End the game?", shadowOf(dialog).getTitle().toString());
            // The negative button keeps the game open; only the positive one finishes the
            // activity.
            dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
            idle();
            assertFalse(g.isFinishing());
            g.onBackPressed();
            ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            idle();
            assertTrue(g.isFinishing());
        }
    }
}
