/*
 * Tests the dart calculator screen opened from the main menu. Taps on its BoardView go through
 * AppTestCase.tapBoard, which turns a sector number and a ring fraction into a touch point. The
 * screen shows up to three dart values, their total and an image of the darts left in hand.
 * Further tests check every sector and ring in portrait and in landscape, and call BoardView's
 * static scoring methods directly with a radius and an angle. The last test checks that the darts
 * and the total survive recreation of the activity.
 */
package neo.leaguedarts.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import neo.leaguedarts.AppTestCase;
import neo.leaguedarts.R;
import neo.leaguedarts.utils.BoardView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * A fixed size and density give the board a real layout size; tapBoard fails on a board whose
 * shorter side is under 200 px.
 */
@Config(qualifiers = "w480dp-h800dp-xhdpi")
public class ActivityCalculatorTest extends AppTestCase {

    /**
     * AppTestCase keeps its sector list private, so the clockwise order from the top is repeated
     * here to loop over all twenty numbers.
     */
    private static final int[] CLOCKWISE = {20, 1, 18, 4, 13, 6, 10, 15, 2, 17, 3, 19, 7, 16, 8, 11, 14, 9, 12, 5};

    private static ActivityCalculator openFromMenu() {
        Activity menu = Robolectric.buildActivity(ActivityMainMenu.class).setup().get();
        click(menu, "Calculator");
        return next(menu, ActivityCalculator.class);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static int inHand(Activity a) {
        // Reads the resource id the darts-in-hand drawable was created from, so it can be compared
        // with R.drawable.darts3 to darts0.
        return shadowOf(((ImageView) a.findViewById(R.id.dartsInHand)).getDrawable()).getCreatedFromResId();
    }

    private static void assertShows(Activity a, String d1, String d2, String d3, String total, int darts) {
        assertEquals(d1, text(a, R.id.dart1value));
        assertEquals(d2, text(a, R.id.dart2value));
        assertEquals(d3, text(a, R.id.dart3value));
        assertEquals(total, text(a, R.id.boardTotalValue));
        assertEquals(darts, inHand(a));
    }

    /** Value the calculator shows for one tap, the board cleared again afterwards. */
    private static int score(ActivityCalculator calc, int number, double ring) {
        tapBoard(calc.findViewById(R.id.board), number, ring);
        // Right after a Clear the tap fills the first slot. parseInt throws if the tap left that
        // slot empty.
        int value = Integer.parseInt(text(calc, R.id.dart1value));
        // Clearing after each read keeps the next tap in the first slot and keeps the hand from
        // filling after three taps.
        click(calc, "Clear");
        return value;
    }

    @Test
    public void tapsPlaceUpToThreeDartsAndClearStartsAgain() {
        ActivityCalculator calc = openFromMenu();
        BoardView board = (BoardView) calc.findViewById(R.id.board);
        // A fresh screen has empty slots, a total of 0 and three darts in hand.
        assertShows(calc, "", "", "", "0", R.drawable.darts3);

        // Trace: treble 20 is 60, double 16 is 32 and inner bull is 50. The total runs 60, 92, 142
        // while the hand image counts down from darts2 to darts0.
        tapBoard(board, 20, TREBLE);
        assertShows(calc, "60", "", "", "60", R.drawable.darts2);
        tapBoard(board, 16, DOUBLE);
        assertShows(calc, "60", "32", "", "92", R.drawable.darts1);
        tapBoard(board, 0, INNER_BULL);
        assertShows(calc, "60", "32", "50", "142", R.drawable.darts0);
        // A fourth tap after three darts changes nothing.
        tapBoard(board, 20, TREBLE);
        assertShows(calc, "60", "32", "50", "142", R.drawable.darts0);

        click(calc, "Clear");
        assertShows(calc, "", "", "", "0", R.drawable.darts3);
        // A miss (a tap near the board's corner) still uses a dart and scores 0, so after bull and
        // miss the total is 25 with one dart left.
        tapBoard(board, 0, OUTER_BULL);
        tapBoard(board, 0, MISS);
        assertShows(calc, "25", "0", "", "25", R.drawable.darts1);
    }

    private static void assertEverySegment(ActivityCalculator calc) {
        assertEquals(50, score(calc, 0, INNER_BULL));
        assertEquals(25, score(calc, 0, OUTER_BULL));
        assertEquals(0, score(calc, 0, MISS));
        for (int n : CLOCKWISE) {
            // Inner and outer singles both score n; the message prefixes S and s tell the two
            // rings apart when a check fails.
            assertEquals("S" + n, n, score(calc, n, INNER_SINGLE));
            assertEquals("T" + n, 3 * n, score(calc, n, TREBLE));
            assertEquals("s" + n, n, score(calc, n, OUTER_SINGLE));
            assertEquals("D" + n, 2 * n, score(calc, n, DOUBLE));
        }
    }

    @Test
    public void everySectorAndRingScoresOnAPortraitBoard() {
        ActivityCalculator calc = openFromMenu();
        BoardView board = (BoardView) calc.findViewById(R.id.board);
        // The check confirms the layout is taller than wide, so this run uses a nonzero height
        // offset for the centred board.
        assertTrue(board.getHeight() > board.getWidth() && board.getHeightOffset() > 0);
        assertEverySegment(calc);
    }

    @Test
    @Config(qualifiers = "w800dp-h480dp-land-xhdpi")
    public void everySectorAndRingScoresOnALandscapeBoard() {
        ActivityCalculator calc = openFromMenu();
        BoardView board = (BoardView) calc.findViewById(R.id.board);
        assertTrue(board.getWidth() > board.getHeight() && board.getWidthOffset() > 0);
        assertEverySegment(calc);
    }

    @Test
    public void ringEdgesAndGameReadingsFollowTheSizedBoard() {
        ActivityCalculator calc = openFromMenu();
        // getBoardValue is static and scores with the sizes of the board sized last, so the edges
        // are derived from this board's shorter side.
        int s = Math.min(calc.findViewById(R.id.board).getWidth(), calc.findViewById(R.id.board).getHeight());
        // Each edge is a fraction of the side, cut to an int. For a side of 1000 px: bull 54,
        // outerBull 109, trebleIn 181, trebleOut 272, doubleIn 418 and doubleOut 500.
        int bull = (int) (0.05454545454545454D * s), outerBull = (int) (0.10909090909090909D * s);
        int trebleIn = (int) (0.18181818181818182D * s), trebleOut = (int) (0.2727272727272727D * s);
        int doubleIn = (int) (0.41818181818181815D * s), doubleOut = s / 2;
        // 90 degrees is straight up (20); each outer edge belongs to the inner ring
        assertEquals(50, BoardView.getBoardValue(bull, 90));
        // One pixel past each outer edge moves to the next ring out: 25 for the outer bull, a
        // single 20, and past the double ring 0.
        assertEquals(25, BoardView.getBoardValue(bull + 1, 90));
        assertEquals(20, BoardView.getBoardValue(outerBull + 1, 90));
        // trebleIn still scores a single 20, while trebleOut, the treble's own outer edge, scores
        // 60.
        assertEquals(20, BoardView.getBoardValue(trebleIn, 90));
        assertEquals(60, BoardView.getBoardValue(trebleOut, 90));
        assertEquals(20, BoardView.getBoardValue(trebleOut + 1, 90));
        assertEquals(40, BoardView.getBoardValue(doubleOut, 90));
        assertEquals(20, BoardView.getBoardValue(doubleIn, 90));
        assertEquals(0, BoardView.getBoardValue(doubleOut + 1, 90));
        // sector edges: the lower edge is inside; 11 spans 351..360 and 0..9
        assertEquals(14, BoardView.getBoardValue(trebleIn, 9));
        assertEquals(11, BoardView.getBoardValue(trebleIn, 8.99));
        assertEquals(11, BoardView.getBoardValue(trebleIn, 360));
        assertEquals(8, BoardView.getBoardValue(trebleIn, 350.99));
        // Double Out: double ring and inner bull are doubles
        assertTrue(BoardView.isDouble(bull));
        assertFalse(BoardView.isDouble(bull + 1));
        assertFalse(BoardView.isDouble(trebleOut));
        assertTrue(BoardView.isDouble(doubleIn + 1));
        assertTrue(BoardView.isDouble(doubleOut));
        assertFalse(BoardView.isDouble(doubleOut + 1));
        // Baseball counts no bull; Cricket gives 25 for both bulls; rings ignored
        assertEquals(0, BoardView.getBaseballNumber(outerBull, 90));
        assertEquals(20, BoardView.getBaseballNumber(doubleOut, 90));
        assertEquals(0, BoardView.getBaseballNumber(doubleOut + 1, 90));
        assertEquals(25, BoardView.getCricketNumber(bull, 90));
        assertEquals(25, BoardView.getCricketNumber(outerBull, 90));
        assertEquals(20, BoardView.getCricketNumber(trebleOut, 90));
        assertEquals(0, BoardView.getCricketNumber(doubleOut + 1, 90));
    }

    @Test
    public void dartsTotalAndDartsInHandSurviveRecreation() {
        Activity menu = Robolectric.buildActivity(ActivityMainMenu.class).setup().get();
        click(menu, "Calculator");
        // A controller is kept, rather than the activity alone, so that the same activity can be
        // recreated.
        ActivityController<ActivityCalculator> controller =
                Robolectric.buildActivity(ActivityCalculator.class, shadowOf(menu).getNextStartedActivity()).setup();
        tapBoard(controller.get().findViewById(R.id.board), 20, TREBLE);
        tapBoard(controller.get().findViewById(R.id.board), 19, TREBLE);
        // recreate destroys and rebuilds the activity. The two darts, the total 117 and one dart
        // in hand must come back.
        controller.recreate();
        ActivityCalculator calc = controller.get();
        assertShows(calc, "60", "57", "", "117", R.drawable.darts1);

        tapBoard(calc.findViewById(R.id.board), 18, TREBLE);
        assertShows(calc, "60", "57", "54", "171", R.drawable.darts0);
        // A full hand also survives recreation, and a further tap is still ignored afterwards.
        controller.recreate();
        calc = controller.get();
        assertShows(calc, "60", "57", "54", "171", R.drawable.darts0);
        tapBoard(calc.findViewById(R.id.board), 20, TREBLE);
        assertShows(calc, "60", "57", "54", "171", R.drawable.darts0);
    }
}
