package neo.leaguedarts.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import neo.leaguedarts.AppTestCase;
import neo.leaguedarts.utils.LeagueDatabaseAdapter;
import neo.leaguedarts.utils.LeagueDatabaseHelper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** Helpers of the league screens' tests: prompts, dialogs, list rows, long-press menus, stored rows. */
public abstract class LeagueTestCase extends AppTestCase {

    static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The league's database as the app's own adapter gives it, open for seeding. */
    static LeagueDatabaseAdapter seed() {
        LeagueDatabaseAdapter db = new LeagueDatabaseAdapter(app());
        db.open();
        return db;
    }

    static void seedGame(LeagueDatabaseAdapter db, String home, String away) {
        db.insertStandings("2024-01-01", home, away, 2, 1);
        db.insertGame("2024-01-01", "Cricket", 0, home, home, away, 1L, 2L, 3L, 4L, 5L, 6L, 7L, 8L);
        db.insertDetails("2024-01-01", "Cricket", 0, home, "Ann", "20,20", "20");
    }

    /** The first column of every row of the query, joined with ",". */
    static String stored(String sql) {
        LeagueDatabaseHelper helper = LeagueDatabaseHelper.getInstance(app());
        SQLiteDatabase db = helper.getReadableDatabase();
        Cursor c = db.rawQuery(sql, null);
        StringBuilder s = new StringBuilder();
        while (c.moveToNext()) {
            s.append(s.length() == 0 ? "" : ",").append(c.getString(0));
        }
        c.close();
        helper.close();
        return s.toString();
    }

    /** Main menu, League, then the league menu button with the given label. */
    static Activity fromLeagueMenu(String button, Class<? extends Activity> screen) {
        Activity league = leagueMenu();
        click(league, button);
        return next(league, screen);
    }

    static ActivityLeagueMenu leagueMenu() {
        Activity menu = Robolectric.buildActivity(ActivityMainMenu.class).setup().get();
        click(menu, "League");
        return next(menu, ActivityLeagueMenu.class);
    }

    static AlertDialog dialog() {
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /** Title and message of the latest dialog, as "title: message". */
    static String shown() {
        AlertDialog d = dialog();
        return shadowOf(d).getTitle() + ": " + shadowOf(d).getMessage();
    }

    /** Types the text into the latest prompt and presses its positive button. */
    static void answer(String text) {
        AlertDialog d = dialog();
        assertTrue("prompt is not showing", d.isShowing());
        editText(d.getWindow().getDecorView()).setText(text);
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Presses the positive button of the latest dialog after checking its title. */
    static void confirm(String title) {
        AlertDialog d = dialog();
        assertEquals(title, shadowOf(d).getTitle());
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static EditText editText(View v) {
        if (v instanceof EditText) {
            return (EditText) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                EditText e = editText(((ViewGroup) v).getChildAt(i));
                if (e != null) {
                    return e;
                }
            }
        }
        return null;
    }

    /** The rows the list shows, each row's texts run together, joined with ",". */
    static String rows(ListView list) {
        shadowOf(Looper.getMainLooper()).idle();
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            s.append(i == 0 ? "" : ",").append(text(list.getChildAt(i)));
        }
        return s.toString();
    }

    private static String text(View v) {
        if (v instanceof TextView) {
            return ((TextView) v).getText().toString();
        }
        StringBuilder s = new StringBuilder();
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            s.append(text(((ViewGroup) v).getChildAt(i)));
        }
        return s.toString();
    }

    /** Long-presses a row and picks the item with the given title from the context menu shown. */
    static void longPress(ListView list, int row, String item) {
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(list.getChildAt(row).performLongClick());
        ListView menu = dialog().getListView();
        ListAdapter items = menu.getAdapter();
        for (int i = 0; i < items.getCount(); i++) {
            if (item.equals(items.getItem(i).toString())) {
                menu.performItemClick(items.getView(i, null, menu), i, items.getItemId(i));
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no menu item " + item);
    }
}
