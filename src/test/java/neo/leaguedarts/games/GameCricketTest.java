package neo.leaguedarts.games;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import neo.leaguedarts.R;

import org.junit.Test;
import org.robolectric.annotation.Config;

public class GameCricketTest extends LeagueGameTestCase {

    private static void marks(Activity activity, int... addButtonsThreeTimes) {
        for (int id : addButtonsThreeTimes) {
            press(activity, id, 3);
        }
    }

    /**
     * Portrait: turns go through the entry screen by keypad (+/- per number) or board. Marks show
     * as the mark images, 3 marks close, extra marks score only while the opponent is open.
     */
    @Test
    @Config(qualifiers = PORTRAIT)
    public void portraitTurnsThroughEntryScreenMarkCloseAndScore() {
        GameCricket game = start(GameCricket.class, "Cricket", 0, 1);
        assertEquals(R.drawable.mark0, image(game, R.id.home20mark));
        assertEquals("0", text(game, R.id.homeTotalScore));
        assertEquals("Ann", text(game, R.id.nextplayer));

        entryTurn(game, GameCricketEntry.class, e -> {
            assertEquals(" Sharks - Ann", text(e, R.id.shooterName));
            press(e, R.id.switchToKeypadButton);
            press(e, R.id.add20, 4);
            press(e, R.id.sub20);
            marks(e, R.id.add19, R.id.add18);
            press(e, R.id.addBu); // three darts, nine marks: no more
            assertEquals("0", text(e, R.id.valBull));
            assertEquals("3", text(e, R.id.val20));
            press(e, R.id.keypadenter);
        });
        assertEquals(R.drawable.mark3, image(game, R.id.home20mark));
        assertEquals(R.drawable.mark3, image(game, R.id.home18mark));
        assertEquals("3", text(game, R.id.home19last));
        assertEquals("0", text(game, R.id.homeTotalScore));

        entryTurn(game, GameCricketEntry.class, e -> {
            tapBoard(e.findViewById(R.id.board), 20, TREBLE);
            tapBoard(e.findViewById(R.id.board), 19, DOUBLE);
            tapBoard(e.findViewById(R.id.board), 18, OUTER_SINGLE);
            assertEquals("T20 D19 18", text(e, R.id.dart1value) + " " + text(e, R.id.dart2value) + " "
                    + text(e, R.id.dart3value));
            press(e, R.id.boardEnterButton);
        });
        assertEquals(R.drawable.mark3, image(game, R.id.away20mark));
        assertEquals(R.drawable.mark2, image(game, R.id.away19mark));
        assertEquals(R.drawable.mark1, image(game, R.id.away18mark));
        assertEquals(R.drawable.mark0, image(game, R.id.away17mark));

        // 20 is closed on both sides and scores nothing; away is open on 19, so 3 x 19 scores.
        entryTurn(game, GameCricketEntry.class, e -> {
            press(e, R.id.switchToKeypadButton);
            marks(e, R.id.add20, R.id.add19);
            press(e, R.id.addBu, 3); // a bull dart makes two marks at most: the third needs a fourth dart
            assertEquals("2", text(e, R.id.valBull));
            press(e, R.id.subBu, 2);
            press(e, R.id.keypadenter);
        });
        assertEquals("57", text(game, R.id.homeTotalScore));
        assertEquals("0", text(game, R.id.home20last));
        assertEquals("3", text(game, R.id.home19last));

        // Away closes 19 with the first mark of a treble; home has it closed, so the rest is lost.
        entryTurn(game, GameCricketEntry.class, e -> {
            tapBoard(e.findViewById(R.id.board), 19, TREBLE);
            press(e, R.id.boardEnterButton);
        });
        assertEquals(R.drawable.mark3, image(game, R.id.away19mark));
        assertEquals("1", text(game, R.id.away19last));
        assertEquals("0", text(game, R.id.awayTotalScore));
        assertEquals("Home", text(game, R.id.HomeTitle));
    }

    /**
     * Landscape: the inline pad enters turns. A side that has closed everything wins only with at
     * least the other side's score.
     */
    @Test
    @Config(qualifiers = LANDSCAPE)
    public void landscapeInlinePadAndWinWhenAllClosedWithAtLeastTheOtherScore() {
        GameCricket game = start(GameCricket.class, "Cricket", 0, 1);
        assertEquals(null, game.findViewById(R.id.enterNextShotButton));
        press(game, R.id.switchToKeypadButton);
        press(game, R.id.add20, 9);
        press(game, R.id.keypadenter);
        assertEquals("120", text(game, R.id.homeTotalScore));
        assertEquals("0", text(game, R.id.val20));
        marks(game, R.id.add20, R.id.add19, R.id.add18);
        press(game, R.id.keypadenter);
        marks(game, R.id.add19, R.id.add18, R.id.add17);
        press(game, R.id.keypadenter);
        marks(game, R.id.add17, R.id.add16, R.id.add15);
        press(game, R.id.keypadenter);
        marks(game, R.id.add16, R.id.add15);
        press(game, R.id.addBu, 3); // a bull dart makes two marks at most: the third needs a fourth dart
        assertEquals("2", text(game, R.id.valBull));
        press(game, R.id.subBu, 2);
        press(game, R.id.keypadenter);

        press(game, R.id.keypadSwitchToBoard);
        tapBoard(game.findViewById(R.id.board), 0, INNER_BULL);
        tapBoard(game.findViewById(R.id.board), 0, OUTER_BULL);
        assertEquals("D25", text(game, R.id.dart1value));
        assertEquals("25", text(game, R.id.dart2value));
        press(game, R.id.boardEnterButton);
        assertEquals(R.drawable.mark3, image(game, R.id.awayBullmark));
        assertEquals("Away", text(game, R.id.AwayTitle)); // all closed, but 0 against 120
        assertFalse(enabled(game, R.id.finishButton));

        press(game, R.id.switchToKeypadButton);
        marks(game, R.id.addBu);
        press(game, R.id.keypadenter);
        assertEquals("Home - Wins!", text(game, R.id.HomeTitle));
        assertEquals("", text(game, R.id.nextteam));
        assertFalse(enabled(game, R.id.keypadenter));
        assertFalse(enabled(game, R.id.boardEnterButton));
        assertTrue(enabled(game, R.id.finishButton));
        press(game, R.id.undoButton); // undoing the winning turn reopens the game
        assertEquals("Home", text(game, R.id.HomeTitle));
        assertEquals("3", text(game, R.id.valBull));
        assertTrue(enabled(game, R.id.keypadenter));
        assertFalse(enabled(game, R.id.finishButton));
        press(game, R.id.redoButton);
        assertEquals("Home - Wins!", text(game, R.id.HomeTitle));

        finishAndCheck(game, "cricket", 0, true, "9;0;0;0;0;0;0 0;3;3;3;0;0;0 0;0;0;0;3;3;0 0;0;0;0;0;0;3|N",
                "3;3;3;0;0;0;0 0;0;0;3;3;3;0 0;0;0;0;0;0;3|N");
    }
}
