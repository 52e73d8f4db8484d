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
import android.view.View;

import neo.leaguedarts.AppTestCase;
import neo.leaguedarts.R;

import org.junit.Test;
import org.robolectric.annotation.Config;

@Config(qualifiers = "w480dp-h800dp-xhdpi")
public class GameSimpleBaseballTest extends AppTestCase {

    static GameSimpleBaseball start(int startingTeam) {
        return (GameSimpleBaseball) startFromScorer(3, startingTeam, GameSimpleBaseball.class);
    }

    /** Types a number on the shown keypad and presses its Enter. */
    static void keypadEnter(Activity a, int value) {
        for (char c : String.valueOf(value).toCharArray()) {
            click(a, String.valueOf(c));
        }
        a.findViewById(R.id.keypadenter).performClick();
    }

    static GameSimpleBaseballEntry openEntry(GameSimpleBaseball game) {
        click(game, "Enter Next Shot");
        return next(game, GameSimpleBaseballEntry.class);
    }

    static void back(GameSimpleBaseball game, Activity entry) {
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

    @Test
    public void baseballPortraitNineRoundsThroughEntryScreenTiePlaysOn() {
        GameSimpleBaseball game = start(0);
        assertEquals("1", text(game, R.id.round));
        assertEquals("Home Team", text(game, R.id.nextteam));
        assertEquals("0", text(game, R.id.HomeScore));
        assertFalse(enabled(game, R.id.finishButton));

        // Round 1 on the board: treble 1 = 3, single 1 = 1, treble 20 is off target = 0
        GameSimpleBaseballEntry entry = openEntry(game);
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

        turn(game, 4);
        assertEquals("2", text(game, R.id.round));
        // In round 2 only 2s score on the board
        entry = openEntry(game);
        board = entry.findViewById(R.id.board);
        tapBoard(board, 1, TREBLE);
        tapBoard(board, 2, DOUBLE);
        assertEquals("0", text(entry, R.id.dart1value));
        assertEquals("2", text(entry, R.id.boardTotalValue));
        entry.findViewById(R.id.boardEnterButton).performClick();
        back(game, entry);
        turn(game, 2);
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

        turn(game, 2);
        assertEquals("Home", text(game, R.id.HomeTitle));    // Away still to throw in round 10
        turn(game, 1);
        assertEquals("Home - Wins!", text(game, R.id.HomeTitle));
        assertEquals("Away", text(game, R.id.AwayTitle));
        assertEquals("", text(game, R.id.round));
        assertEquals("", text(game, R.id.nextteam));
        assertFalse(enabled(game, R.id.enterNextShotButton));
        assertTrue(enabled(game, R.id.finishButton));

        menuClick(game, R.id.undoMenuItem);
        assertEquals("Home", text(game, R.id.HomeTitle));
        assertEquals("10", text(game, R.id.round));
        assertEquals("Away Team", text(game, R.id.nextteam));
        assertEquals("13", text(game, R.id.AwayScore));
        assertEquals("1", text(game, R.id.AwayLast));
        assertTrue(enabled(game, R.id.enterNextShotButton));
        click(game, "Redo");
        assertEquals("Home - Wins!", text(game, R.id.HomeTitle));
        click(game, "Finish");
        assertTrue(game.isFinishing());
    }

    @Test
    @Config(qualifiers = "w800dp-h480dp-land-xhdpi")
    public void baseballLandscapeTurnsInlineWithUndoRedo() {
        GameSimpleBaseball game = start(1);
        assertNull(game.findViewById(R.id.enterNextShotButton));
        assertFalse(enabled(game, R.id.bdiv));
        assertEquals("Away Team", text(game, R.id.nextteam));
        click(game, "Keypad");
        keypadEnter(game, 5);
        assertEquals("5", text(game, R.id.AwayScore));
        assertEquals("0", text(game, R.id.keypadvalue));
        click(game, "Board");
        View board = game.findViewById(R.id.board);
        tapBoard(board, 1, DOUBLE);
        tapBoard(board, 0, INNER_BULL);
        assertEquals("2", text(game, R.id.boardTotalValue));
        click(game, "Enter");
        assertEquals("2", text(game, R.id.HomeScore));
        assertEquals("2", text(game, R.id.round));
        assertEquals("Away Team", text(game, R.id.nextteam));

        click(game, "Undo");
        assertEquals("0", text(game, R.id.HomeScore));
        assertEquals("1", text(game, R.id.round));
        assertEquals("Home Team", text(game, R.id.nextteam));
        menuClick(game, R.id.undoMenuItem);
        assertEquals("0", text(game, R.id.AwayScore));
        assertEquals("0", text(game, R.id.AwayLast));
        assertFalse(enabled(game, R.id.undoButton));
        assertFalse(menu(game).findItem(R.id.undoMenuItem).isEnabled());
        menuClick(game, R.id.redoMenuItem);
        assertEquals("5", text(game, R.id.AwayScore));
        click(game, "Redo");
        assertEquals("2", text(game, R.id.HomeScore));
        assertEquals("2", text(game, R.id.round));
        assertFalse(enabled(game, R.id.redoButton));
        assertFalse(menu(game).findItem(R.id.redoMenuItem).isEnabled());
    }
}
