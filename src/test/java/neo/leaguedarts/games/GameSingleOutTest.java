/*
 * Runs the single-out game with the static helpers of GameDoubleOutTest, in portrait through the
 * entry screen and in landscape with the keypad and board on the game screen. Any dart that brings
 * the remaining total to exactly zero wins, while a visit that goes past zero, or one that cannot
 * be scored, counts 0. The tests also check undo and redo and the rows stored on Finish.
 */
package neo.leaguedarts.games;

import static neo.leaguedarts.games.GameDoubleOutTest.enterShot;
import static neo.leaguedarts.games.GameDoubleOutTest.keypad;
import static neo.leaguedarts.games.GameDoubleOutTest.start;
import static neo.leaguedarts.games.GameDoubleOutTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;

import neo.leaguedarts.AppTestCase;
import neo.leaguedarts.R;
import neo.leaguedarts.utils.LeagueDatabaseAdapter;

import org.junit.Test;
import org.robolectric.annotation.Config;

public class GameSingleOutTest extends AppTestCase {

    /**
     * From 101, Home's 100 leaves 1, Bob's 81 leaves 20, and Home passes with 0. On the entry
     * screen, Bob's single 20 reaches zero and wins without a double; the second tap is not
     * recorded, so the total stays 20.
     */
    @Test
    @Config(qualifiers = "w480dp-h800dp-xhdpi")
    public void portraitSingleOutFinishesOnAnyDartAndIsStored() {
        GameSingleOut game = start(GameSingleOut.class, 101);
        assertEquals("Single Out", text(game, R.id.GameTitle));
        assertEquals("101: Single Out - ", text(game, R.id.homeSuggestType));
        enterShot(game, 100);
        assertEquals("1", text(game, R.id.HomeScore));
        enterShot(game, 81);
        assertEquals("20", text(game, R.id.AwayScore));
        enterShot(game, 0);

        click(game, "Enter Next Shot");
        Intent request = shadowOf(game).getNextStartedActivityForResult().intent;
        GameSingleOutEntry entry = next(game, GameSingleOutEntry.class);
        assertEquals(" Bears - Bob", text(entry, R.id.shooterName));
        assertEquals("20: Single Out - ", text(entry, R.id.suggestType));
        shadowOf(Looper.getMainLooper()).idle();
        View board = entry.findViewById(R.id.board);
        tapBoard(board, 20, INNER_SINGLE);
        tapBoard(board, 20, INNER_SINGLE);
        assertEquals("20", text(entry, R.id.boardTotalValue));
        assertEquals("", text(entry, R.id.dart2value));
        click(entry, "Enter");
        shadowOf(game).receiveResult(request, shadowOf(entry).getResultCode(), shadowOf(entry).getResultIntent());
        assertEquals("Away - Wins!", text(game, R.id.AwayTitle));

        // Finish reports an away win, and the default of true makes a missing HOME_WINS extra
        // fail. Bob's stored shots list 81 and the winning 20 negated.
        click(game, "Finish");
        assertFalse(shadowOf(game).getResultIntent().getBooleanExtra("HOME_WINS", true));
        LeagueDatabaseAdapter db = new LeagueDatabaseAdapter(game);
        db.open();
        Cursor games = db.retrieveGames("2024-03-05", "Aces");
        games.moveToFirst();
        assertEquals("single_out", games.getString(games.getColumnIndexOrThrow("game_type")));
        assertEquals("Away", games.getString(games.getColumnIndexOrThrow("win_team")));
        Cursor bob = db.retrieveGameDetailsForId(games.getInt(games.getColumnIndexOrThrow("away_p1")));
        bob.moveToFirst();
        assertEquals("81 -20", bob.getString(bob.getColumnIndexOrThrow("shots")));
        games.close();
        bob.close();
        db.close();
    }

    /**
     * Home's 102 exceeds 101 and Away's 179 cannot be scored, so both stay on 101. Two T20 make
     * 120, shown as 0 (120), and leave Home on 101. After Away's 1, Home's T20, D20 and single 1
     * make 60 + 40 + 1 = 101 and win.
     */
    @Test
    @Config(qualifiers = "w800dp-h480dp-land")
    public void landscapeBustsScoreZeroAndUndoRedoWork() {
        GameSingleOut game = start(GameSingleOut.class, 101);
        assertEquals("Single Out", text(game, R.id.GameTitle));
        keypad(game, 102);
        keypad(game, 179);
        assertEquals("101", text(game, R.id.HomeScore));
        assertEquals("101", text(game, R.id.AwayScore));
        shadowOf(Looper.getMainLooper()).idle();
        View board = game.findViewById(R.id.board);
        tapBoard(board, 20, TREBLE);
        tapBoard(board, 20, TREBLE);
        assertEquals("0 (120)", text(game, R.id.boardTotalValue));
        game.findViewById(R.id.boardEnterButton).performClick();
        assertEquals("101", text(game, R.id.HomeScore));
        keypad(game, 1);
        tapBoard(board, 20, TREBLE);
        tapBoard(board, 20, DOUBLE);
        tapBoard(board, 1, OUTER_SINGLE);
        game.findViewById(R.id.boardEnterButton).performClick();
        assertEquals("Home - Wins!", text(game, R.id.HomeTitle));
        assertTrue(game.findViewById(R.id.finishButton).isEnabled());

        // The menu undo removes the win, and the button undo then removes Away's 1. One redo by
        // button and one by menu bring the win back. Finish has not been pressed, so the result
        // code is still RESULT_CANCELED.
        shadowOf(game).clickMenuItem(R.id.undoMenuItem);
        assertEquals("Home", text(game, R.id.HomeTitle));
        assertEquals("101", text(game, R.id.HomeScore));
        game.findViewById(R.id.undoButton).performClick();
        assertEquals("101", text(game, R.id.AwayScore));
        game.findViewById(R.id.redoButton).performClick();
        shadowOf(game).clickMenuItem(R.id.redoMenuItem);
        assertEquals("Home - Wins!", text(game, R.id.HomeTitle));
        assertEquals(Activity.RESULT_CANCELED, shadowOf(game).getResultCode());
    }
}
