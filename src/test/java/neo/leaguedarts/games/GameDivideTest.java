/*
 * Tests the divide-by-5 game from 101, in portrait through the entry screen and in landscape on
 * the game screen. A turn's board total scores total ÷ 5 off the remainder only if it divides
 * exactly and does not pass zero; otherwise the turn scores 0. Reaching exactly 0 wins. The
 * suggestion text is also checked: it shows the remainder in board points with darts that make the
 * total divisible, or a checkout once one fits.
 */
package neo.leaguedarts.games;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import neo.leaguedarts.R;

import org.junit.Test;
import org.robolectric.annotation.Config;

public class GameDivideTest extends LeagueGameTestCase {

    private static void tap(GameDivideEntry entry, int number, double ring) {
        tapBoard(entry.findViewById(R.id.board), number, ring);
    }

    /**
     * Portrait: turns go through the entry screen (keypad with ÷, and board). A turn scores its
     * total / 5 only when that divides exactly and does not overshoot; exactly 0 wins.
     */
    @Test
    @Config(qualifiers = PORTRAIT)
    public void portraitTurnsThroughEntryScreenScoreDividedTotalsUntilExactlyZero() {
        // The starting total 101 is shown on the game screen.
        GameDivide game = start(GameDivide.class, "Divide by 5", 101, 1);
        assertEquals("101", text(game, R.id.GameTotal));
        assertEquals("Sharks", text(game, R.id.nextteam));
        assertFalse(enabled(game, R.id.finishButton));

        GameDivideEntry entry = entryTurn(game, GameDivideEntry.class, e -> {
            assertEquals(" Sharks - Ann", text(e, R.id.shooterName));
            press(e, R.id.switchToKeypadButton);
            // Typing 180 and pressing ÷ gives 36 in the keypad, so home drops from 101 to 65.
            digits(e, "180");
            press(e, R.id.bdiv);
            assertEquals("36", text(e, R.id.keypadvalue));
            press(e, R.id.keypadenter);
        });
        assertEquals("65", text(game, R.id.HomeScore));
        assertEquals("36", text(game, R.id.HomeLast));
        assertEquals("Jets", text(game, R.id.nextteam));
        assertEquals("Bob", text(game, R.id.nextplayer));

        entryTurn(game, GameDivideEntry.class, e -> { // 1 + 20 + 20 = 41 does not divide by 5
            tap(e, 1, INNER_SINGLE);
            // The figure matches 5 × 101 minus the dart: 505 − 1 = 504. Each suggestion makes the
            // turn divisible by 5: 1 + 14 = 15, 1 + 9 = 10, 1 + 19 = 20, 1 + 4 = 5.
            assertEquals("504: To Divide - ", text(e, R.id.suggestType));
            assertEquals("14 / 9 / 19 / 4", text(e, R.id.suggestValue));
            tap(e, 20, OUTER_SINGLE);
            tap(e, 20, OUTER_SINGLE);
            // The shown total has the score first and the raw board total in brackets. 41 does not
            // divide, so away stays on 101 with a last score of 0.
            assertEquals("0 (41)", text(e, R.id.boardTotalValue));
            press(e, R.id.boardEnterButton);
        });
        assertEquals("101", text(game, R.id.AwayScore));
        assertEquals("0", text(game, R.id.AwayLast));

        entryTurn(game, GameDivideEntry.class, e -> {
            press(e, R.id.switchToKeypadButton);
            // Without ÷ the typed 36 is taken as the score: home goes from 65 to 29.
            digits(e, "36");
            press(e, R.id.keypadenter);
        });
        assertEquals("29", text(game, R.id.HomeScore));
        // 29 × 5 = 145 board points, and T20 + T15 + D20 = 60 + 45 + 40 = 145 is offered as the
        // finish.
        assertEquals("145: To Finish - ", text(game, R.id.homeSuggestType));
        assertEquals("T20 - T15 - D20", text(game, R.id.homeSuggestValue));
        assertEquals("2", text(game, R.id.round));

        entryTurn(game, GameDivideEntry.class, e -> {
            // Away: 180 ÷ 5 = 36, and 101 − 36 = 65.
            tap(e, 20, TREBLE);
            tap(e, 20, TREBLE);
            tap(e, 20, TREBLE);
            assertEquals("36 (180)", text(e, R.id.boardTotalValue));
            press(e, R.id.boardEnterButton);
        });
        assertEquals("65", text(game, R.id.AwayScore));

        // 29 left is 145 board points: the entry screen suggests a finish, and the third treble
        // overshoots, so the entry screen shows 0.
        entryTurn(game, GameDivideEntry.class, e -> {
            assertEquals("145: To Finish - ", text(e, R.id.suggestType));
            assertEquals("T20 - T15 - D20", text(e, R.id.suggestValue));
            tap(e, 20, TREBLE);
            // After T20, 145 − 60 = 85 remains, which T15 + D20 finishes.
            assertEquals("85: To Finish - ", text(e, R.id.suggestType));
            assertEquals("T15 - D20", text(e, R.id.suggestValue));
            tap(e, 20, TREBLE);
            tap(e, 20, TREBLE);
            assertEquals("0 (180)", text(e, R.id.boardTotalValue));
            assertEquals("145: To Finish - ", text(e, R.id.suggestType)); // the bust scores nothing
            assertEquals("T20 - T15 - D20", text(e, R.id.suggestValue));
            press(e, R.id.boardEnterButton);
        });
        assertEquals("29", text(game, R.id.HomeScore));
        assertEquals("0", text(game, R.id.HomeLast));

        // Entering with no darts passes away's turn.
        entryTurn(game, GameDivideEntry.class, e -> press(e, R.id.boardEnterButton));
        entryTurn(game, GameDivideEntry.class, e -> { // typed 150 / 5 = 30 overshoots 29
            press(e, R.id.switchToKeypadButton);
            digits(e, "150");
            press(e, R.id.bdiv);
            press(e, R.id.keypadenter);
        });
        assertEquals("29", text(game, R.id.HomeScore));
        entryTurn(game, GameDivideEntry.class, e -> press(e, R.id.boardEnterButton));
        entryTurn(game, GameDivideEntry.class, e -> {
            press(e, R.id.switchToKeypadButton);
            // 145 ÷ 5 = 29 equals the remainder exactly, so home reaches 0 and wins.
            digits(e, "145");
            press(e, R.id.bdiv);
            press(e, R.id.keypadenter);
        });
        assertEquals("0", text(game, R.id.HomeScore));
        assertEquals("Home - Wins!", text(game, R.id.HomeTitle));
        assertEquals("", text(game, R.id.nextteam));
        assertFalse(enabled(game, R.id.enterNextShotButton));
        assertTrue(enabled(game, R.id.finishButton));

        // Each string lists that side's turn scores in order, zeros included. Home has five turns
        // and away four because the game ends on home's win.
        finishAndCheck(game, "divide", 101, true, "36 36 0 0 29|Y", "0 36 0 0|N");
    }

    /** Landscape: the inline pad scores turns; the keypad's ÷ key and the board both work. */
    @Test
    @Config(qualifiers = LANDSCAPE)
    public void landscapeTurnsUseTheInlinePad() {
        GameDivide game = start(GameDivide.class, "Divide by 5", 101, 1);
        assertEquals(null, game.findViewById(R.id.enterNextShotButton));
        press(game, R.id.switchToKeypadButton);
        // 170 ÷ 5 = 34, so home drops to 67 and the keypad resets to 0 after entry.
        digits(game, "170");
        press(game, R.id.bdiv);
        assertEquals("34", text(game, R.id.keypadvalue));
        press(game, R.id.keypadenter);
        assertEquals("67", text(game, R.id.HomeScore));
        assertEquals("0", text(game, R.id.keypadvalue));

        press(game, R.id.keypadSwitchToBoard);
        tapBoard(game.findViewById(R.id.board), 3, INNER_SINGLE);
        assertEquals("3", text(game, R.id.dart1value));
        // Away with 101 left after a 3: 505 − 3 = 502. The suggestions complete 20, 5, 15 and 10.
        assertEquals("502: To Divide - ", text(game, R.id.awaySuggestType));
        assertEquals("17 / 2 / 12 / 7", text(game, R.id.awaySuggestValue));
        // Clear discards the dart. T20 + D20 + inner bull = 60 + 40 + 50 = 150, which scores 30
        // and leaves away on 71.
        press(game, R.id.boardClearButton);
        tapBoard(game.findViewById(R.id.board), 20, TREBLE);
        tapBoard(game.findViewById(R.id.board), 20, DOUBLE);
        tapBoard(game.findViewById(R.id.board), 0, INNER_BULL);
        assertEquals("30 (150)", text(game, R.id.boardTotalValue));
        press(game, R.id.boardEnterButton);
        assertEquals("71", text(game, R.id.AwayScore));
        assertEquals("30", text(game, R.id.AwayLast));
        assertEquals("", text(game, R.id.dart1value));
    }
}
