/*
 * Launches the main menu under Robolectric and checks two things: the launch leaves league.db on
 * disk holding the five league tables, and each main menu and league menu button starts the screen
 * it names. Quit is the exception, and it finishes the menu instead of starting a screen.
 */
package neo.leaguedarts.activities;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

import neo.leaguedarts.AppTestCase;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ActivityMainMenuTest extends AppTestCase {

    @Test
    public void launcherOpensMenuAndCreatesDatabase() {
        // setup() takes the activity through create, start and resume, and by then the database
        // file must exist.
        Activity menu = Robolectric.buildActivity(ActivityMainMenu.class).setup().get();
        File db = menu.getDatabasePath("league.db");
        assertTrue(db.exists());
        Set<String> tables = new HashSet<String>();
        SQLiteDatabase sql = SQLiteDatabase.openDatabase(db.getPath(), null, SQLiteDatabase.OPEN_READONLY);
        // The names come from sqlite_master, and containsAll lets extra tables such as
        // android_metadata pass.
        Cursor c = sql.rawQuery("select name from sqlite_master where type = 'table'", null);
        while (c.moveToNext()) {
            tables.add(c.getString(0));
        }
        c.close();
        sql.close();
        // The set that was found is the failure message, so a missing table shows what was there
        // instead.
        assertTrue(tables.toString(), tables.containsAll(
                java.util.Arrays.asList("teams", "players", "standings", "game_list", "game_details")));
    }

    @Test
    public void mainMenuButtonsOpenTheirScreens() {
        Activity menu = Robolectric.buildActivity(ActivityMainMenu.class).setup().get();
        click(menu, "League");
        next(menu, ActivityLeagueMenu.class);
        click(menu, "Game Night");
        next(menu, ActivityGameNightSetup.class);
        click(menu, "Scorer");
        next(menu, ActivitySetupSimpleGame.class);
        click(menu, "Calculator");
        next(menu, ActivityCalculator.class);
        // Quit starts no screen, so it is checked by the menu finishing.
        click(menu, "Quit");
        assertTrue(menu.isFinishing());
    }

    @Test
    public void leagueMenuButtonsOpenTheirScreens() {
        Activity menu = Robolectric.buildActivity(ActivityMainMenu.class).setup().get();
        click(menu, "League");
        // The league menu is kept so its own buttons can be pressed next.
        Activity league = next(menu, ActivityLeagueMenu.class);
        click(league, "Teams");
        next(league, ActivityTeams.class);
        click(league, "Statistics");
        next(league, ActivityStatsMenu.class);
        click(league, "View Games");
        next(league, ActivityViewGames.class);
        click(league, "Import / Export");
        next(league, ActivityImportExport.class);
    }
}
