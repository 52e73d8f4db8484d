/*
 * Drives the double-out game through Robolectric in portrait, where each turn goes through a
 * separate entry screen, and in landscape, where the keypad and board sit on the game screen
 * itself. The static helpers build the starting intent, type keypad values and carry a portrait
 * turn to the entry screen and back through receiveResult; GameSingleOutTest reuses them. The
 * tests check scoring, busts, the rule that only a double on exactly zero wins, undo and redo, the
 * details dialog, the Back confirmation, the rows stored on Finish, and player rotation across
 * undo and recreation.
 */
package neo.leaguedarts.games;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import neo.leaguedarts.AppTestCase;
import neo.leaguedarts.R;
import neo.leaguedarts.utils.LeagueDatabaseAdapter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

public class GameDoubleOutTest extends AppTestCase {

    /** Starts the game with the extras that the order screen sends: Aces (Ann) at home, Bears (Bob) away. */
    static <T extends Activity> T start(Class<T> game, int total) {
        // Ann and Bob play alone: players_per_team is 1, and slots 2 to 4 of each team carry
        // "Missing"; the Finish test later expects home_p2 to be stored as -1.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), game).putExtra("game_date", "2024-03-05")
                .putExtra("home_team", "Aces").putExtra("away_team", "Bears").putExtra("starting_team", "Home")
                .putExtra("game_total", total).putExtra("players_per_team", 1)
                .putExtra("home_p1", "Ann").putExtra("away_p1", "Bob");
        for (int i = 2; i <= 4; i++) {
            intent.putExtra("home_p" + i, "Missing").putExtra("away_p" + i, "Missing");
        }
        // setup() takes the activity through create, start and resume, so its views can be clicked
        // at once; only the activity is returned, so a test that recreates the activity builds its
        // own controller.
        return Robolectric.buildActivity(game, intent).setup().get();
    }

    /**
     * Reads a view's current text as a String; the cast fails if the id names a view that is not a
     * TextView.
     */
    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Types a value on the keypad of the screen (game in landscape, or entry screen) and presses its Enter. */
    static void keypad(Activity activity, int value) {
        // Switching to the keypad first lets the helper work whether the board or the keypad was
        // showing, on the game in landscape and on the entry screen alike.
        activity.findViewById(R.id.switchToKeypadButton).performClick();
        // Each decimal digit is clicked by its button label, so 133 clicks 1, 3 and 3, and 0
        // clicks a single 0.
        for (char digit : String.valueOf(value).toCharArray()) {
            click(activity, String.valueOf(digit));
        }
        // Enter submits the typed number as one whole visit, rather than as three board darts.
        activity.findViewById(R.id.keypadenter).performClick();
    }

    /** Enters one visit through Enter next shot and the entry screen's keypad, in portrait. */
    static void enterShot(Activity game, int value) {
        // The click starts the entry screen for a result; the started intent is taken from the
        // shadow so that the same request can be answered afterwards.
        click(game, "Enter Next Shot");
        Intent request = shadowOf(game).getNextStartedActivityForResult().intent;
        // The entry class is read from the request, so the helper serves both the double-out and
        // the single-out entry screens.
        Activity entry = next(game, entryClass(request));
        keypad(entry, value);
        // The entry screen must finish itself after Enter; its result code and data are then
        // delivered to the game as if the system had returned them.
        assertTrue(entry.isFinishing());
        shadowOf(game).receiveResult(request, shadowOf(entry).getResultCode(), shadowOf(entry).getResultIntent());
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> entryClass(Intent request) {
        try {
            return (Class<? extends Activity>) Class.forName(request.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Fails unless the most recently shown AlertDialog has the given title, so a different dialog
     * or no dialog at all stops the test here.
     */
    private static AlertDialog latestDialog(String title) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(title, shadowOf(dialog).getTitle().toString());
        return dialog;
    }

    /**
     * Portrait: on the entry screen, T20 plus an outer single 1 gives 60 + 1 = 61, leaving 101 -
     * 61 = 40, for which D20 is suggested. Back on the game, Home shows 40 with a last visit of
     * 61, and Bears are next. Bob's 45 leaves 101 - 45 = 56 and starts round 2.
     */
    @Test
    @Config(qualifiers = "w480dp-h800dp-xhdpi")
    public void portraitTurnsGoThroughTheEntryScreen() {
        GameDoubleOut game = start(GameDoubleOut.class, 101);
        // Finish stays disabled until someone has won.
        assertFalse(game.findViewById(R.id.finishButton).isEnabled());
        assertEquals("101: Double Out - ", text(game, R.id.homeSuggestType));
        click(game, "Enter Next Shot");
        Intent request = shadowOf(game).getNextStartedActivityForResult().intent;
        // The entry screen receives the shooter's remaining total in the teamtotal extra.
        assertEquals(101, request.getIntExtra("teamtotal", 0));
        GameDoubleOutEntry entry = next(game, GameDoubleOutEntry.class);
        assertEquals(" Aces - Ann", text(entry, R.id.shooterName));
        assertFalse(entry.findViewById(R.id.bdiv).isEnabled());
        // Idling the main looper runs pending main-thread work before the board is tapped.
        shadowOf(Looper.getMainLooper()).idle();
        View board = entry.findViewById(R.id.board);
        tapBoard(board, 20, TREBLE);
        tapBoard(board, 1, OUTER_SINGLE);
        assertEquals("61", text(entry, R.id.boardTotalValue));
        assertEquals("40: Double Out - ", text(entry, R.id.suggestType));
        assertEquals("D20", text(entry, R.id.suggestValue));
        click(entry, "Enter");
        assertEquals(61, shadowOf(entry).getResultIntent().getIntExtra("shotvalue", -1));
        shadowOf(game).receiveResult(request, shadowOf(entry).getResultCode(), shadowOf(entry).getResultIntent());
        assertEquals("40", text(game, R.id.HomeScore));
        assertEquals("61", text(game, R.id.HomeLast));
        assertEquals("Bears", text(game, R.id.nextteam));

        enterShot(game, 45);
        assertEquals("56", text(game, R.id.AwayScore));
        assertEquals("45", text(game, R.id.AwayLast));
        assertEquals("2", text(game, R.id.round));
    }

    /**
     * Landscape has no Enter Next Shot button. Keypad 60 leaves 101 - 60 = 41 and resets the typed
     * value to 0. Switching to the board hides the keypad as INVISIBLE; one T19 of 57 then counts
     * for Bears as 101 - 57 = 44, and the dart slots clear after Enter.
     */
    @Test
    @Config(qualifiers = "w800dp-h480dp-land")
    public void landscapeHasTheKeypadAndBoardInline() {
        GameDoubleOut game = start(GameDoubleOut.class, 101);
        assertTrue(game.findViewById(R.id.enterNextShotButton) == null);
        assertEquals(View.VISIBLE, game.findViewById(R.id.boardSection).getVisibility());
        keypad(game, 60);
        assertEquals("41", text(game, R.id.HomeScore));
        assertEquals("0", text(game, R.id.keypadvalue));
        game.findViewById(R.id.keypadSwitchToBoard).performClick();
        assertEquals(View.INVISIBLE, game.findViewById(R.id.keypadSection).getVisibility());
        shadowOf(Looper.getMainLooper()).idle();
        View board = game.findViewById(R.id.board);
        tapBoard(board, 19, TREBLE);
        assertEquals("57", text(game, R.id.dart1value));
        game.findViewById(R.id.boardEnterButton).performClick();
        assertEquals("44", text(game, R.id.AwayScore));
        assertEquals("", text(game, R.id.dart1value));
    }

    /**
     * Keypad turns alternate Home and Away from 301. Home's 133 leaves 168. Away's 179 and Home's
     * 168 cannot be made with three darts, so both score 0. Away's 302 exceeds the 301 left.
     * Home's 167 would leave 1, which cannot be finished on a double, so Home stays on 168 without
     * winning. On the board, three T20 make 180, more than Home's 168, so the total reads 0 with
     * the raw sum in brackets, and nothing changes.
     */
    @Test
    @Config(qualifiers = "w800dp-h480dp-land")
    public void bustsAndImpossibleFinishesScoreZero() {
        GameDoubleOut game = start(GameDoubleOut.class, 301);
        keypad(game, 133);
        keypad(game, 179);
        assertEquals("301", text(game, R.id.AwayScore));
        assertEquals("0", text(game, R.id.AwayLast));
        keypad(game, 168);
        assertEquals("168", text(game, R.id.HomeScore));
        keypad(game, 302);
        keypad(game, 167);
        assertEquals("168", text(game, R.id.HomeScore));
        assertEquals("Home", text(game, R.id.HomeTitle));
        keypad(game, 0);

        shadowOf(Looper.getMainLooper()).idle();
        View board = game.findViewById(R.id.board);
        tapBoard(board, 20, TREBLE);
        tapBoard(board, 20, TREBLE);
        tapBoard(board, 20, TREBLE);
        assertEquals("0 (180)", text(game, R.id.boardTotalValue));
        game.findViewById(R.id.boardEnterButton).performClick();
        assertEquals("301", text(game, R.id.AwayScore));
    }

    /**
     * From 101, Home's 61 leaves 40 and Away passes with 0. Two single 20s reach 40, but the last
     * dart is not a double, so the display reads 0 (40), a third dart is not recorded, and Enter
     * leaves Home on 40. Next, 19 + 20 = 39 would leave 1 and also reads 0. After Clear, D20 makes
     * exactly 40 on a double and wins, which enables Finish and disables board Enter.
     */
    @Test
    @Config(qualifiers = "w800dp-h480dp-land")
    public void onlyADoubleOnExactlyZeroWins() {
        GameDoubleOut game = start(GameDoubleOut.class, 101);
        keypad(game, 61);
        keypad(game, 0);
        shadowOf(Looper.getMainLooper()).idle();
        View board = game.findViewById(R.id.board);
        tapBoard(board, 20, OUTER_SINGLE);
        tapBoard(board, 20, INNER_SINGLE);
        assertEquals("0 (40)", text(game, R.id.boardTotalValue));
        tapBoard(board, 5, INNER_SINGLE);
        assertEquals("", text(game, R.id.dart3value));
        game.findViewById(R.id.boardEnterButton).performClick();
        assertEquals("40", text(game, R.id.HomeScore));
        assertEquals("Home", text(game, R.id.HomeTitle));
        keypad(game, 0);
        tapBoard(board, 19, INNER_SINGLE);
        tapBoard(board, 20, OUTER_SINGLE);
        assertEquals("0 (39)", text(game, R.id.boardTotalValue));
        game.findViewById(R.id.boardClearButton).performClick();
        tapBoard(board, 20, DOUBLE);
        assertEquals("40", text(game, R.id.boardTotalValue));
        game.findViewById(R.id.boardEnterButton).performClick();
        assertEquals("Home - Wins!", text(game, R.id.HomeTitle));
        assertTrue(game.findViewById(R.id.finishButton).isEnabled());
        assertFalse(game.findViewById(R.id.boardEnterButton).isEnabled());
    }

    /**
     * Portrait visits: Home 60 leaves 41, Away 50 leaves 51, and Home's 41 wins. The button undo
     * restores Home to 41 with last 60, makes Aces next again and disables Finish. The menu undo
     * then removes Away's 50. Buttons and menu items work on one history: a menu redo brings Away
     * back to 51, and a button redo restores the win and leaves nothing more to redo.
     */
    @Test
    public void undoAndRedoAsButtonsAndMenuItems() {
        GameDoubleOut game = start(GameDoubleOut.class, 101);
        View undo = game.findViewById(R.id.undoButton), redo = game.findViewById(R.id.redoButton);
        assertFalse(undo.isEnabled());
        enterShot(game, 60);
        enterShot(game, 50);
        enterShot(game, 41);
        assertEquals("Home - Wins!", text(game, R.id.HomeTitle));
        assertTrue(undo.isEnabled());
        assertFalse(redo.isEnabled());

        undo.performClick();
        assertEquals("Home", text(game, R.id.HomeTitle));
        assertEquals("41", text(game, R.id.HomeScore));
        assertEquals("60", text(game, R.id.HomeLast));
        assertEquals("Aces", text(game, R.id.nextteam));
        assertFalse(game.findViewById(R.id.finishButton).isEnabled());
        assertTrue(redo.isEnabled());
        shadowOf(game).clickMenuItem(R.id.undoMenuItem);
        assertEquals("101", text(game, R.id.AwayScore));
        assertEquals("Bears", text(game, R.id.nextteam));

        shadowOf(game).clickMenuItem(R.id.redoMenuItem);
        assertEquals("51", text(game, R.id.AwayScore));
        redo.performClick();
        assertEquals("Home - Wins!", text(game, R.id.HomeTitle));
        assertFalse(redo.isEnabled());
        assertTrue(game.findViewById(R.id.finishButton).isEnabled());
    }

    @Test
    public void detailsFinishAndBack() {
        GameDoubleOut game = start(GameDoubleOut.class, 101);
        enterShot(game, 60);
        enterShot(game, 50);
        click(game, "Game Details");
        String details = shadowOf(latestDialog("Game Details")).getMessage().toString();
        // Each details line reads player - points scored - visits, so after one visit the points
        // and the visit list are the same 60.
        assertTrue(details, details.contains("Ann - 60 - 60") && details.contains("Bob - 50 - 50"));
        enterShot(game, 41);

        // Back asks first, and the negative button keeps the game running.
        game.onBackPressed();
        latestDialog("Discard game progress?").getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(game.isFinishing());

        shadowOf(game).clickMenuItem(R.id.viewDetailsMenuItem);
        // After the win, Ann has scored the full 101 with visits 60 and 41.
        assertTrue(shadowOf(latestDialog("Game Details")).getMessage().toString().contains("Ann - 101 - 60 41"));
        // Finish closes the game with RESULT_OK; the getBooleanExtra default of false makes a
        // missing HOME_WINS extra fail the check.
        click(game, "Finish");
        assertTrue(game.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(game).getResultCode());
        assertTrue(shadowOf(game).getResultIntent().getBooleanExtra("HOME_WINS", false));

        // The stored game is read back through the app's own adapter: one standings row with one
        // home win, and one game found by its date and the away team.
        LeagueDatabaseAdapter db = new LeagueDatabaseAdapter(game);
        db.open();
        Cursor standings = db.retrieveAllStandings();
        assertEquals(1, standings.getCount());
        standings.moveToFirst();
        assertEquals(1, standings.getInt(standings.getColumnIndexOrThrow("home_wins")));
        assertEquals(0, standings.getInt(standings.getColumnIndexOrThrow("away_wins")));
        Cursor games = db.retrieveGames("2024-03-05", "Bears");
        assertEquals(1, games.getCount());
        games.moveToFirst();
        assertEquals("double_out", games.getString(games.getColumnIndexOrThrow("game_type")));
        assertEquals("Home", games.getString(games.getColumnIndexOrThrow("win_team")));
        // An unused player slot is stored as -1.
        assertEquals(-1, games.getInt(games.getColumnIndexOrThrow("home_p2")));
        // home_p1 holds the _id of Ann's details row. Her shots list her visits separated by
        // spaces, with the winning visit stored negated as -41.
        Cursor ann = db.retrieveGameDetailsForId(games.getInt(games.getColumnIndexOrThrow("home_p1")));
        ann.moveToFirst();
        assertEquals("Ann", ann.getString(ann.getColumnIndexOrThrow("player_name")));
        assertEquals("60 -41", ann.getString(ann.getColumnIndexOrThrow("shots")));
        assertEquals("Y", ann.getString(ann.getColumnIndexOrThrow("winning_shot")));
        standings.close();
        games.close();
        ann.close();
        db.close();
    }

    /**
     * Confirming the discard dialog finishes the game with RESULT_CANCELED.
     */
    @Test
    public void backAsksBeforeDiscarding() {
        GameDoubleOut game = start(GameDoubleOut.class, 101);
        game.onBackPressed();
        latestDialog("Discard game progress?").getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(game.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(game).getResultCode());
    }

    /**
     * With two players a side and Away starting, throws go Bob, Ann, Bill, Al, then Bob again in
     * round 2, so the round advances only after every player on both teams has thrown.
     */
    @Test
    public void awayStartsAndPlayersRotateEachRoundAlsoAfterUndoAndRotation() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GameDoubleOut.class)
                .putExtra("game_date", "2024-03-05").putExtra("home_team", "Aces").putExtra("away_team", "Bears")
                .putExtra("starting_team", "Away").putExtra("game_total", 301).putExtra("players_per_team", 2)
                .putExtra("home_p1", "Ann").putExtra("home_p2", "Al").putExtra("away_p1", "Bob").putExtra("away_p2", "Bill")
                .putExtra("home_p3", "Missing").putExtra("home_p4", "Missing")
                .putExtra("away_p3", "Missing").putExtra("away_p4", "Missing");
        ActivityController<GameDoubleOut> controller = Robolectric.buildActivity(GameDoubleOut.class, intent).setup();
        GameDoubleOut game = controller.get();
        String order = "";
        // Records the next player and the round before each visit; visits of 10 to 50 give Bob 10,
        // Ann 20, Bill 30, Al 40 and Bob 50.
        for (int shot = 10; shot <= 50; shot += 10) {
            order += text(game, R.id.nextplayer) + text(game, R.id.round) + " ";
            enterShot(game, shot);
        }
        assertEquals("Bob1 Ann1 Bill1 Al1 Bob2 ", order);
        assertEquals("Ann", text(game, R.id.nextplayer));
        // Two undos remove Bob's 50 and Al's 40, handing the throw back to Al in round 1, with
        // Bill's 30 as Away's last visit.
        game.findViewById(R.id.undoButton).performClick();
        game.findViewById(R.id.undoButton).performClick();
        assertEquals("Al1", text(game, R.id.nextplayer) + text(game, R.id.round));
        assertEquals("30", text(game, R.id.AwayLast));

        // Recreating the activity in landscape keeps the scores (301 - 10 - 30 = 261 away, 301 -
        // 20 = 281 home), the next player and the redo history.
        RuntimeEnvironment.setQualifiers("+land");
        game = controller.recreate().get();
        assertEquals("261", text(game, R.id.AwayScore));
        assertEquals("281", text(game, R.id.HomeScore));
        assertEquals("Al", text(game, R.id.nextplayer));
        assertTrue(game.findViewById(R.id.redoButton).isEnabled());
        // Al's new 30 gives 281 - 30 = 251 and clears the redo history. After recreating in
        // portrait, the history is still empty and the Enter Next Shot button is back.
        keypad(game, 30);
        RuntimeEnvironment.setQualifiers("+port");
        game = controller.recreate().get();
        assertEquals("251", text(game, R.id.HomeScore));
        assertEquals("Bob2", text(game, R.id.nextplayer) + text(game, R.id.round));
        assertFalse(game.findViewById(R.id.redoButton).isEnabled());
        assertTrue(game.findViewById(R.id.enterNextShotButton).isEnabled());
    }
}
