/*
 * Starts a divide, a cricket and a baseball game through the order screen of LeagueGameTestCase
 * and runs one shared check on each. The check takes the first turn as a Runnable, then covers
 * undo and redo, the details dialog, and Back with both answers. Finally it feeds the cancelled
 * game result to the order screen, which must stay open.
 */
package neo.leaguedarts.games;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;

import neo.leaguedarts.R;

import org.junit.Test;
import org.robolectric.annotation.Config;

/** What the three league games share: undo and redo, game details, and Back. */
public class LeagueGameCommonTest extends LeagueGameTestCase {

    /**
     * Divide by 5 starts at 101, and Ann's 36 leaves 101 - 36 = 65. In cricket, three presses on
     * 20 give a last value of 3 and the mark3 image. Baseball starts at 0, and Ann's 2 scores 2.
     */
    @Test
    @Config(qualifiers = LANDSCAPE)
    public void undoRedoDetailsAndBackInDivideCricketAndBaseball() {
        GameDivide divide = start(GameDivide.class, "Divide by 5", 101, 2);
        undoRedoDetailsAndBack(divide, R.id.HomeScore, "101", "65", "Ann - 36 - 36 \nAmy - 0 - \n", () -> {
            digits(divide, "36");
            press(divide, R.id.keypadenter);
        });
        GameCricket cricket = start(GameCricket.class, "Cricket", 0, 2);
        undoRedoDetailsAndBack(cricket, R.id.home20last, "0", "3", "Ann - 3 - 3x20\nAmy - 0 - \n", () -> {
            press(cricket, R.id.add20, 3);
            press(cricket, R.id.keypadenter);
        });
        assertEquals(R.drawable.mark3, image(cricket, R.id.home20mark));
        GameBaseball baseball = start(GameBaseball.class, "Baseball", 0, 2);
        undoRedoDetailsAndBack(baseball, R.id.HomeScore, "0", "2", "Ann - 2 - 2 \nAmy - 0 - \n", () -> {
            digits(baseball, "2");
            press(baseball, R.id.keypadenter);
        });
    }

    /**
     * field is the view compared against before and after. homeDetails is the Home part of the
     * details text; the Away part is fixed, since Bob and Ben never throw.
     */
    private void undoRedoDetailsAndBack(Activity game, int field, String before, String after, String homeDetails,
            Runnable firstTurn) {
        // Nothing can be undone or redone before the first turn. firstTurn must complete Ann's
        // turn so that the throw passes to Bob of Jets.
        assertFalse(enabled(game, R.id.undoButton));
        assertFalse(enabled(game, R.id.redoButton));
        press(game, R.id.switchToKeypadButton);
        firstTurn.run();
        assertEquals(after, text(game, field));
        assertEquals("Jets Bob", text(game, R.id.nextteam) + " " + text(game, R.id.nextplayer));

        // Undoing the only turn returns the throw to Ann and leaves only redo available.
        press(game, R.id.undoButton);
        assertEquals(before, text(game, field));
        assertEquals("Sharks Ann", text(game, R.id.nextteam) + " " + text(game, R.id.nextplayer));
        assertFalse(enabled(game, R.id.undoButton));
        assertTrue(enabled(game, R.id.redoButton));
        shadowOf(game).clickMenuItem(R.id.redoMenuItem);
        assertEquals(after, text(game, field));
        assertEquals("Jets Bob", text(game, R.id.nextteam) + " " + text(game, R.id.nextplayer));
        assertTrue(enabled(game, R.id.undoButton));
        assertFalse(enabled(game, R.id.redoButton));

        press(game, R.id.detailsButton);
        // Each line reads player - total - details, with both players of each team listed under
        // Home and then Away.
        assertEquals("Player - Total - Details\n\nHome\n" + homeDetails + "\nAway\nBob - 0 - \nBen - 0 - \n",
                shadowOf(latestDialog("Game Details")).getMessage().toString());

        // The first Back declines the discard, which closes the dialog and keeps the game. The
        // second Back confirms, and the game finishes cancelled.
        game.onBackPressed();
        AlertDialog dialog = latestDialog("Discard game progress?");
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertFalse(game.isFinishing());
        game.onBackPressed();
        latestDialog("Discard game progress?").getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(game.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(game).getResultCode());
        // Given the cancelled result, the order screen stays open, unlike after Finish in
        // finishAndCheck.
        shadowOf(order).receiveResult(game.getIntent(), Activity.RESULT_CANCELED, null);
        assertFalse(order.isFinishing());
    }
}
