/*
 * Tests the baseball darts game in portrait, where each turn goes through the entry screen, and in
 * landscape, where turns are entered on the game screen itself. After each turn the tests check
 * the scoreboard text. The round number moves on only after both sides have thrown. In the final
 * check, a tie after round 9 forces a tenth round, and the higher total there decides the game.
 */
package neo.leaguedarts.games;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import neo.leaguedarts.R;

import org.junit.Test;
import org.robolectric.annotation.Config;

public class GameBaseballTest extends LeagueGameTestCase {

    /**
     * Portrait board taps go to the entry screen's own board view, looked up on that activity
     * rather than on the game.
     */
    private static void tap(GameBaseballEntry entry, int number, double ring) {
        tapBoard(entry.findViewById(R.id.board), number, ring);
    }

    /** Portrait: turns go through the entry screen; in round n only n counts, as 1, 2 or 3 runs. */
    @Test
    @Config(qualifiers = PORTRAIT)
    public void portraitTurnsThroughEntryScreenScoreRunsOnTheRoundNumber() {
        GameBaseball game = start(GameBaseball.class, "Baseball", 0, 1);
        assertEquals("1", text(game, R.id.round));
        entryTurn(game, GameBaseballEntry.class, e -> {
            assertEquals(" Sharks - Ann", text(e, R.id.shooterName));
            // The divide key is present but disabled in this game.
            assertFalse(e.findViewById(R.id.bdiv).isEnabled());
            tap(e, 1, OUTER_SINGLE);
            tap(e, 1, DOUBLE);
            tap(e, 1, TREBLE);
            // In round 1 only the number 1 counts: single, double and treble give 1, 2 and 3 runs,
            // so the total is 6.
            assertEquals("1 2 3", text(e, R.id.dart1value) + " " + text(e, R.id.dart2value) + " "
                    + text(e, R.id.dart3value));
            assertEquals("6", text(e, R.id.boardTotalValue));
            press(e, R.id.boardEnterButton);
        });
        assertEquals("6", text(game, R.id.HomeScore));
        assertEquals("6", text(game, R.id.HomeLast));

        entryTurn(game, GameBaseballEntry.class, e -> { // other numbers and the bulls score nothing
            tap(e, 20, TREBLE);
            tap(e, 0, INNER_BULL);
            tap(e, 1, INNER_SINGLE);
            // Away, still in round 1: T20 and the inner bull give 0 and the inner single 1 gives
            // 1, so the total is 1. The round then moves to 2.
            assertEquals("1", text(e, R.id.boardTotalValue));
            press(e, R.id.boardEnterButton);
        });
        assertEquals("1", text(game, R.id.AwayScore));
        assertEquals("2", text(game, R.id.round));

        entryTurn(game, GameBaseballEntry.class, e -> {
            press(e, R.id.switchToKeypadButton);
            // A typed value is taken as the runs themselves: home goes from 6 to 10.
            digits(e, "4");
            press(e, R.id.keypadenter);
        });
        assertEquals("10", text(game, R.id.HomeScore));
        entryTurn(game, GameBaseballEntry.class, e -> {
            // Away in round 2: T2 gives 3 runs and T1 gives none, so away goes from 1 to 4.
            tap(e, 2, TREBLE);
            tap(e, 1, TREBLE);
            press(e, R.id.boardEnterButton);
        });
        assertEquals("4", text(game, R.id.AwayScore));
        assertEquals("3", text(game, R.id.round));
    }

    /**
     * Landscape: the inline pad enters turns. After 9 rounds the higher total wins; a tie plays
     * on into round 10.
     */
    @Test
    @Config(qualifiers = LANDSCAPE)
    public void landscapeInlinePadNineRoundsTiePlaysOnHigherTotalWins() {
        GameBaseball game = start(GameBaseball.class, "Baseball", 0, 1);
        // Landscape has no separate entry screen, so turns are entered directly on the game
        // activity.
        assertEquals(null, game.findViewById(R.id.enterNextShotButton));
        assertFalse(enabled(game, R.id.bdiv));
        press(game, R.id.switchToKeypadButton);
        digits(game, "12"); // more than 9 runs cannot be thrown: 0
        press(game, R.id.keypadenter);
        assertEquals("0", text(game, R.id.HomeScore));
        digits(game, "0");
        press(game, R.id.keypadenter);

        press(game, R.id.keypadSwitchToBoard);
        // Home in round 2 hits T2 for 3 runs. Away then types 3, so the sides stand at 3 each.
        tapBoard(game.findViewById(R.id.board), 2, TREBLE);
        assertEquals("3", text(game, R.id.boardTotalValue));
        press(game, R.id.boardEnterButton);
        press(game, R.id.switchToKeypadButton);
        digits(game, "3");
        press(game, R.id.keypadenter);
        for (int i = 0; i < 14; i++) { // rounds 3 to 9: one run each
            digits(game, "1");
            press(game, R.id.keypadenter);
        }
        // Fourteen one-run turns add 7 to each side: 3 + 7 = 10 for both. The tie keeps the game
        // open in round 10 with no winner and finish disabled.
        assertEquals("10 10", text(game, R.id.HomeScore) + " " + text(game, R.id.AwayScore));
        assertEquals("10", text(game, R.id.round));
        assertEquals("Home", text(game, R.id.HomeTitle));
        assertEquals("Away", text(game, R.id.AwayTitle));
        assertFalse(enabled(game, R.id.finishButton));

        // Round 10: home gets 1 (11) and away gets 3 (13), so away wins, the round display clears
        // and entry is disabled.
        digits(game, "1");
        press(game, R.id.keypadenter);
        digits(game, "3");
        press(game, R.id.keypadenter);
        assertEquals("Away - Wins!", text(game, R.id.AwayTitle));
        assertEquals("", text(game, R.id.round));
        assertFalse(enabled(game, R.id.keypadenter));
        assertTrue(enabled(game, R.id.finishButton));

        // Each side's string lists its runs round by round, ten rounds including the tie-break.
        finishAndCheck(game, "baseball", 0, false, "0 3 1 1 1 1 1 1 1 1|N", "0 3 1 1 1 1 1 1 1 3|N");
    }
}
