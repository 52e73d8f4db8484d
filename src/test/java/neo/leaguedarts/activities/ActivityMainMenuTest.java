package neo.leaguedarts.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

import neo.leaguedarts.AppTestCase;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ActivityMainMenuTest extends AppTestCase {

    private static String started(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent.getComponent().getClassName();
    }

    @Test
    public void launcherOpensMenuAndCreatesDatabase() {
        Activity menu = Robolectric.buildActivity(ActivityMainMenu.class).setup().get();
        File db = menu.getDatabasePath("league.db");
        assertTrue(db.exists());
        Set<String> tables = new HashSet<String>();
        SQLiteDatabase sql = SQLiteDatabase.openDatabase(db.getPath(), null, SQLiteDatabase.OPEN_READONLY);
        Cursor c = sql.rawQuery("select name from sqlite_master where type = 'table'", null);
        while (c.moveToNext()) {
            tables.add(c.getString(0));
        }
        c.close();
        sql.close();
        assertTrue(tables.toString(), tables.containsAll(
                java.util.Arrays.asList("teams", "players", "standings", "game_list", "game_details")));
    }

    @Test
    public void mainMenuButtonsOpenTheirScreens() {
        Activity menu = Robolectric.buildActivity(ActivityMainMenu.class).setup().get();
        click(menu, "League");
        assertEquals(ActivityLeagueMenu.class.getName(), started(menu));
        click(menu, "Game Night");
        assertEquals(ActivityGameNightSetup.class.getName(), started(menu));
        click(menu, "Scorer");
        assertEquals(ActivitySetupSimpleGame.class.getName(), started(menu));
        click(menu, "Calculator");
        assertEquals(ActivityCalculator.class.getName(), started(menu));
        click(menu, "Quit");
        assertTrue(menu.isFinishing());
    }

    @Test
    public void leagueMenuButtonsOpenTheirScreens() {
        Activity menu = Robolectric.buildActivity(ActivityMainMenu.class).setup().get();
        click(menu, "League");
        Activity league = next(menu, ActivityLeagueMenu.class);
        click(league, "Teams");
        assertEquals(ActivityTeams.class.getName(), started(league));
        click(league, "Statistics");
        assertEquals(ActivityStatsMenu.class.getName(), started(league));
        click(league, "View Games");
        assertEquals(ActivityViewGames.class.getName(), started(league));
        click(league, "Import / Export");
        assertEquals(ActivityImportExport.class.getName(), started(league));
    }
}
