package neo.leaguedarts;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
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

}
