package neo.leaguedarts;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import java.lang.reflect.Field;

import neo.leaguedarts.utils.LeagueDatabaseHelper;

import org.junit.After;
import org.junit.Assert;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Shared set-up of the app's tests: each test gets a fresh database.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

    @After
    public void clearDatabaseInstance() throws Exception {
        Field instance = LeagueDatabaseHelper.class.getDeclaredField("mInstance");
        instance.setAccessible(true);
        Object helper = instance.get(null);
        if (helper != null) {
            ((LeagueDatabaseHelper) helper).close();
        }
        instance.set(null, null);
    }

    /** Starts the activity that the given one started last, with that intent. */
    protected static <T extends Activity> T next(Activity from, Class<T> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        Assert.assertNotNull("no activity started", intent);
        Assert.assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    /** Clicks the button that shows the given label. */
    protected static void click(Activity activity, String label) {
        ViewGroup root = (ViewGroup) activity.findViewById(android.R.id.content);
        Button button = find(root, label);
        Assert.assertTrue("no button " + label, button != null);
        button.performClick();
    }

    private static Button find(ViewGroup group, String label) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof Button && label.contentEquals(((Button) child).getText())) {
                return (Button) child;
            }
            if (child instanceof ViewGroup) {
                Button found = find((ViewGroup) child, label);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Board rings, as fractions of the board's side: where a tap lands in each (see BoardView). */
    protected static final double INNER_BULL = 0, OUTER_BULL = 0.08, INNER_SINGLE = 0.145, TREBLE = 0.227,
            OUTER_SINGLE = 0.345, DOUBLE = 0.46, MISS = -1;

    private static final int[] CLOCKWISE = {20, 1, 18, 4, 13, 6, 10, 15, 2, 17, 3, 19, 7, 16, 8, 11, 14, 9, 12, 5};

    /**
     * Taps a laid-out board on the given number in the given ring (a bull ignores the number). The
     * board scores with the ring sizes of the board that was sized last, so tap the newest board.
     */
    protected static void tapBoard(View board, int number, double ring) {
        int w = board.getWidth(), h = board.getHeight(), s = Math.min(w, h);
        Assert.assertTrue("board too small: " + w + "x" + h, s >= 200);
        float wo = w > h ? (w - h) / 2 : 0, ho = h > w ? (h - w) / 2 : 0;
        float x = wo + 2, y = ho + 2;
        if (ring >= 0) {
            int k = 0;
            while (CLOCKWISE[k] != number && k < CLOCKWISE.length - 1) {
                k++;
            }
            double theta = Math.toRadians(90 + 18 * k), r = ring * s;
            x = (float) (wo + s / 2.0 - r * Math.cos(theta));
            y = (float) (ho + s / 2.0 - r * Math.sin(theta));
        }
        MotionEvent down = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0);
        board.dispatchTouchEvent(down);
        down.recycle();
    }
}
