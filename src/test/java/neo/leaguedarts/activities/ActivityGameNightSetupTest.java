/*
 * Tests the game night setup screen, reached from the main menu after teams are stored through
 * LeagueDatabaseAdapter. The first test checks the default team and date choices and sets a date
 * with the date picker. It then checks that Start Game Night passes the date and the swapped teams
 * to the game night screen, and that the setup closes once that night ends. The second test checks
 * the dialogs shown when fewer than two teams exist or one team is chosen for both sides.
 */
package neo.leaguedarts.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.os.Looper;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import neo.leaguedarts.AppTestCase;
import neo.leaguedarts.R;
import neo.leaguedarts.utils.LeagueDatabaseAdapter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

public class ActivityGameNightSetupTest extends AppTestCase {

    /**
     * Stores the given teams in the given order and closes the adapter before opening the setup
     * through the menu.
     */
    private static Activity openSetup(String... teams) {
        Activity menu = Robolectric.buildActivity(ActivityMainMenu.class).setup().get();
        LeagueDatabaseAdapter db = new LeagueDatabaseAdapter(menu);
        db.open();
        for (String team : teams) {
            db.insertTeam(team);
        }
        db.close();
        click(menu, "Game Night");
        return next(menu, ActivityGameNightSetup.class);
    }

    private static void assertInfo(String title, String message) {
        // Reads the title and message of the alert dialog shown last, through its shadow.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(title, shadowOf(dialog).getTitle().toString());
        assertEquals(message, shadowOf(dialog).getMessage().toString());
    }

    @Test
    public void setupPicksTeamsAndDateAndStartsTheNight() {
        // The teams are stored Bears first, yet home starts on Aces at index 0 and away on Bears
        // at index 1.
        Activity setup = openSetup("Bears", "Aces");
        Spinner home = (Spinner) setup.findViewById(R.id.home_team_spinner);
        Spinner away = (Spinner) setup.findViewById(R.id.away_team_spinner);
        assertEquals("Aces", home.getSelectedItem());
        assertEquals("Bears", away.getSelectedItem());
        Button date = (Button) setup.findViewById(R.id.pickDate);
        assertTrue(date.getText().toString().matches("\\d{4}-\\d{2}-\\d{2}"));

        date.performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based, so 2 is March and the button shows 2024-03-05.
        picker.updateDate(2024, 2, 5);
        picker.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the work posted by the picker's button before the text is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("2024-03-05", date.getText().toString());

        // Swaps the sides, so Bears play at home and Aces away on the night screen.
        home.setSelection(1);
        away.setSelection(0);
        click(setup, "Start Game Night");
        Activity night = next(setup, ActivityGameNight.class);
        assertEquals("2024-03-05", ((TextView) night.findViewById(R.id.game_date)).getText().toString());
        assertEquals("Bears", ((TextView) night.findViewById(R.id.home_team)).getText().toString());
        assertEquals("Aces", ((TextView) night.findViewById(R.id.away_team)).getText().toString());
        assertEquals("0", ((TextView) night.findViewById(R.id.home_legs)).getText().toString());

        click(night, "Finish Game Night");
        // Robolectric does not hand a finished child's result to its parent by itself. The
        // end-of-night result is therefore passed to the setup here, and the setup then finishes.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(setup).receiveResult(shadowOf(setup).getNextStartedActivityForResult().intent,
                shadowOf(night).getResultCode(), shadowOf(night).getResultIntent());
        assertTrue(setup.isFinishing());
    }

    @Test
    public void startNeedsTwoDifferentTeams() {
        Activity setup = openSetup("Aces");
        click(setup, "Start Game Night");
        assertInfo("Teams required", "Must have two teams to start a game night.");
        // Add Missing Games is refused with the same message when only one team exists.
        click(setup, "Add Missing Games");
        assertInfo("Teams required", "Must have two teams to start a game night.");
        assertNull(shadowOf(setup).getNextStartedActivity());

        // The database still holds Aces, so adding Bears makes two teams. Selecting index 0 on the
        // away spinner then puts the same team on both sides.
        setup = openSetup("Bears");
        ((Spinner) setup.findViewById(R.id.away_team_spinner)).setSelection(0);
        click(setup, "Start Game Night");
        assertInfo("Teams required", "Can't use the same team for both Home and Away.");
        assertNull(shadowOf(setup).getNextStartedActivity());
    }
}
