/*
 * Tests the league import/export screen. Export writes the league database under a name typed into
 * a prompt, and import loads a chosen exported file back after the league has been reset. Before
 * each test, external storage is marked mounted and a symbolic link points a database path under
 * the data directory at the app's own data directory. Exported copies are opened read-only with
 * SQLiteDatabase to count their teams.
 */
package neo.leaguedarts.activities;

import static org.junit.Assert.assertEquals;

import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.view.View;
import android.widget.Spinner;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import neo.leaguedarts.R;
import neo.leaguedarts.utils.LeagueDatabaseAdapter;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowEnvironment;

public class ActivityImportExportTest extends LeagueTestCase {

    /** Mounted storage, and the device's database path leading to the app's real database. */
    @Before
    public void deviceStorage() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Path link = new File(Environment.getDataDirectory(), "data/neo.appsdevelopment.leaguedarts.lite").toPath();
        Files.createDirectories(link.getParent());
        // Files.createSymbolicLink fails when the link already exists, so any old link is deleted
        // first, after its parent folders are created.
        Files.deleteIfExists(link);
        Files.createSymbolicLink(link, app().getDataDir().toPath());
    }

    private static File exported(String name) {
        return new File(Environment.getExternalStorageDirectory(), "data/League Darts Exports/" + name);
    }

    private static long teamsIn(File file) {
        // Opened read-only so that counting the rows cannot change the exported file.
        SQLiteDatabase copy = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READONLY);
        long teams = DatabaseUtils.queryNumEntries(copy, "teams");
        copy.close();
        return teams;
    }

    private static void twoTeams() {
        LeagueDatabaseAdapter db = seed();
        db.insertTeam("Alpha");
        db.insertTeam("Beta");
        db.close();
    }

    @Test
    public void exportWritesNamedFileAndChecksBlankNameAndOverwrite() {
        twoTeams();
        ActivityImportExport io = (ActivityImportExport) fromLeagueMenu("Import / Export", ActivityImportExport.class);
        Spinner files = io.findViewById(R.id.file_spinner);
        // Before any export, the no-data notice shows and the file spinner is hidden.
        assertEquals(View.VISIBLE, io.findViewById(R.id.no_data).getVisibility());
        assertEquals(View.GONE, files.getVisibility());

        click(io, "Export League Data");
        // A name of spaces only is refused with a Name required message.
        answer("  ");
        assertEquals("Name required: Must enter a name.", shown());

        click(io, "Export League Data");
        answer("week1");
        // The typed name gets a .darts extension. The saved copy holds both teams, and the spinner
        // now shows and selects it.
        File file = exported("week1.darts");
        assertEquals("Save complete: Finished saving file '" + file.getAbsolutePath() + "'.", shown());
        assertEquals(2, teamsIn(file));
        assertEquals(View.GONE, io.findViewById(R.id.no_data).getVisibility());
        assertEquals(View.VISIBLE, files.getVisibility());
        assertEquals("week1.darts", files.getSelectedItem());

        // Beta is removed, then the league is exported again under the same name, which must ask
        // before overwriting.
        LeagueDatabaseAdapter db = seed();
        db.removeTeam("Beta");
        db.close();
        click(io, "Export League Data");
        answer("week1");
        assertEquals("Export League Data: File already exists.  Overwrite?", shown());
        confirm("Export League Data");
        assertEquals("Save complete", shown().split(":")[0]);
        // After confirming, the file holds the single remaining team, and the spinner still lists
        // one file, not two.
        assertEquals(1, teamsIn(file));
        assertEquals(1, files.getCount());
    }

    @Test
    public void importReplacesTheLeagueWithTheChosenFile() {
        twoTeams();
        ActivityImportExport io = (ActivityImportExport) fromLeagueMenu("Import / Export", ActivityImportExport.class);
        click(io, "Export League Data");
        answer("two teams");

        ActivityLeagueMenu league = leagueMenu();
        click(league, "Reset League Data");
        confirm("Reset league data");
        // Resetting the league leaves no team names stored.
        assertEquals("", stored("select team_name from teams"));

        io = (ActivityImportExport) fromLeagueMenu("Import / Export", ActivityImportExport.class);
        // A new screen lists the earlier export under the typed name plus .darts.
        assertEquals("two teams.darts", ((Spinner) io.findViewById(R.id.file_spinner)).getSelectedItem());
        click(io, "Import Selected File");
        confirm("Import League Data");
        assertEquals("Load complete: Finished loading file: two teams.darts", shown());
        ActivityTeams teams = (ActivityTeams) fromLeagueMenu("Teams", ActivityTeams.class);
        // Importing brings both teams back, listed as Alpha then Beta.
        assertEquals("Alpha,Beta", rows(teams.getListView()));
    }
}
