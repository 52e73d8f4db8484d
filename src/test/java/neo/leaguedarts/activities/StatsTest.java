/*
 * Drives the five statistics screens from the Statistics menu over games written straight through
 * LeagueDatabaseAdapter, stored the way the game screens store them. Each game has a details row
 * per player with space-separated shots, where "-" marks a finishing shot, plus a standings row
 * and a game row holding up to four detail ids a side. Screens that compute in CalculateThread
 * workers are waited on with awaitStats before their table or list is read. Each Export is checked
 * by reading back the file it wrote.
 */
package neo.leaguedarts.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import neo.leaguedarts.AppTestCase;
import neo.leaguedarts.R;
import neo.leaguedarts.utils.LeagueDatabaseAdapter;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

/** The statistics screens, reached from the league menu's Statistics button. */
public class StatsTest extends AppTestCase {

    /**
     * Set by openStatsMenu before each test, and every open() clicks this same menu.
     */
    private Activity statsMenu;

    @Before
    public void openStatsMenu() {
        Activity main = Robolectric.buildActivity(ActivityMainMenu.class).setup().get();
        click(main, "League");
        Activity league = next(main, ActivityLeagueMenu.class);
        click(league, "Statistics");
        statsMenu = next(league, ActivityStatsMenu.class);
        // External storage is marked mounted so the Export buttons have somewhere to write.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    // ---- storing games as the game screens do ----

    private static LeagueDatabaseAdapter db() {
        // Each call opens its own adapter on the application context, and every caller closes it.
        LeagueDatabaseAdapter db = new LeagueDatabaseAdapter(RuntimeEnvironment.getApplication());
        db.open();
        return db;
    }

    /** Teams Aces (Ann, Amy) and Bulls (Bob, Ben), as the teams and players screens store them. */
    private static void teams() {
        LeagueDatabaseAdapter db = db();
        db.insertTeam("Aces");
        db.insertTeam("Bulls");
        db.insertPlayer("Aces", 0, "Ann");
        db.insertPlayer("Aces", 1, "Amy");
        db.insertPlayer("Bulls", 0, "Bob");
        db.insertPlayer("Bulls", 1, "Ben");
        db.close();
    }

    /**
     * One finished league game, Aces at home against Bulls, stored like the games' finishGame:
     * a details row per player ("Team|Player|shots|winning_shot"), the standings row and the game row.
     */
    private static void game(String date, String type, int total, boolean homeWins, String... rows) {
        LeagueDatabaseAdapter db = db();
        List<Long> home = new ArrayList<Long>(), away = new ArrayList<Long>();
        for (String row : rows) {
            // Fields are team, player, shots and winning_shot. Aces rows take home slots and all
            // other rows away slots, in the order given, and unused slots are padded with -1 up to
            // four a side.
            String[] f = row.split("\\|");
            (f[0].equals("Aces") ? home : away).add(db.insertDetails(date, type, total, f[0], f[1], f[2], f[3]));
        }
        while (home.size() < 4) home.add(-1L);
        while (away.size() < 4) away.add(-1L);
        // The standings row records one leg, won by whichever side won the game.
        db.insertStandings(date, "Aces", "Bulls", homeWins ? 1 : 0, homeWins ? 0 : 1);
        db.insertGame(date, type, total, homeWins ? "Home" : "Away", "Aces", "Bulls",
                home.get(0), home.get(1), home.get(2), home.get(3), away.get(0), away.get(1), away.get(2), away.get(3));
        db.close();
    }

    /**
     * Double Out 501, two a side, home first: Ann 100, Bob 60, Amy 140, Ben 85, Ann 180, Bob 26,
     * Amy 41 (81 left: a finish shot), Ben 45, Ann 40 out (40 left). Aces win.
     */
    private static void doubleOut501() {
        // Aces' shots add up to exactly 501: Ann scores 100+180+40=320 in three turns and Amy
        // 140+41=181 in two, and the averages and scoring tests below trace these numbers.
        game("2024-01-10", "double_out", 501, true,
                "Aces|Ann|100 180 -40|Y", "Bulls|Bob|60 26|N", "Aces|Amy|140 -41|N", "Bulls|Ben|85 45|N");
    }

    /** Cricket, one a side (marks that counted, 20 to bull). Bulls win. */
    private static void cricket() {
        // Amy's first shot has 3 in its first place and her second has no marks, giving the 3
        // points and 1.50 average expected later.
        game("2024-01-17", "cricket", 0, false,
                "Aces|Amy|3;0;0;0;0;0;0 0;0;0;0;0;0;0|N", "Bulls|Ben|0;3;0;0;0;0;0 3;0;0;0;0;0;2|N");
    }

    // ---- driving the screens ----

    private <T extends Activity> T open(String label, Class<T> cls) {
        click(statsMenu, label);
        return next(statsMenu, cls);
    }

    /** Lets the screen lay out, and the workers behind the progress dialog finish and show their results. */
    private static void awaitStats() throws InterruptedException {
        // Runs up to 500 rounds, each advancing the main looper 20 ms of its clock and then
        // sleeping 5 ms of real time, before giving up.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            boolean busy = false;
            for (Thread t : Thread.getAllStackTraces().keySet()) {
                // Any live thread whose class name ends in CalculateThread counts as work still
                // running.
                busy |= t.isAlive() && t.getClass().getName().endsWith("CalculateThread");
            }
            Dialog d = ShadowDialog.getLatestDialog();
            // Returns only once no such thread is alive and the latest dialog is a ProgressDialog
            // that has been dismissed, so a screen that never shows one runs out the loop and
            // fails.
            if (!busy && d instanceof ProgressDialog && !d.isShowing()) {
                return;
            }
            // The real sleep gives the worker threads time to run, since idleFor moves only the
            // looper's clock.
            Thread.sleep(5);
        }
        fail("stats never finished");
    }

    private static void select(Activity a, int spinnerId, String item) throws InterruptedException {
        Spinner spinner = (Spinner) a.findViewById(spinnerId);
        for (int i = 0; i < spinner.getCount(); i++) {
            if (item.equals(spinner.getItemAtPosition(i))) {
                spinner.setSelection(i);
                // A new selection starts a new calculation, so its results are awaited before
                // returning.
                awaitStats();
                return;
            }
        }
        fail("no " + item);
    }

    /** The table as the user sees it, a row per line with its cells joined by commas. */
    private static List<String> table(Activity a) {
        // Every child of DetailsTable is cast to TableRow and every cell to TextView.
        TableLayout t = (TableLayout) a.findViewById(R.id.DetailsTable);
        List<String> rows = new ArrayList<String>();
        for (int i = 0; i < t.getChildCount(); i++) {
            TableRow r = (TableRow) t.getChildAt(i);
            StringBuilder sb = new StringBuilder();
            for (int j = 0; j < r.getChildCount(); j++) {
                sb.append(j == 0 ? "" : ",").append(((TextView) r.getChildAt(j)).getText());
            }
            rows.add(sb.toString());
        }
        return rows;
    }

    private static List<String> list(ListView list) {
        List<String> rows = new ArrayList<String>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // getView with no recycled view builds each row from the adapter, so every row is read
            // whether or not the list has laid it out.
            View v = list.getAdapter().getView(i, null, list);
            // Plain text rows are taken whole, while a standings row is read field by field into
            // "position name played wins losses".
            rows.add(v instanceof TextView ? ((TextView) v).getText().toString()
                    : text(v, R.id.position) + " " + text(v, R.id.name) + " " + text(v, R.id.played) + " "
                    + text(v, R.id.wins) + " " + text(v, R.id.losses));
        }
        return rows;
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** Clicks Export and returns the saved file's lines, after checking the "Save complete" dialog. */
    private static List<String> export(Activity a, String fileName) throws Exception {
        click(a, "Export");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Save complete", shadowOf(dialog).getTitle().toString());
        // The file sits under the external storage directory in data/League Darts Exports, and the
        // dialog message must name its full path.
        File file = new File(Environment.getExternalStorageDirectory(), "data/League Darts Exports/" + fileName);
        assertTrue(shadowOf(dialog).getMessage().toString().contains(file.getAbsolutePath()));
        return Files.readAllLines(file.toPath(), StandardCharsets.UTF_8);
    }

    // ---- the jobs ----

    @Test
    public void statsMenuOpensEachScreen() {
        open("Standings", ActivityStatsStandings.class);
        open("Team Wins / Losses", ActivityStatsTeamWinsLosses.class);
        open("Team Averages", ActivityStatsTeamAverages.class);
        open("Team Scoring", ActivityStatsTeamScoring.class);
        open("Player Details", ActivityStatsPlayer.class);
    }

    @Test
    public void standingsRankBestWinRateFirstAndExport() throws Exception {
        teams();
        doubleOut501();
        cricket();
        // Aces win the 501 game and Bulls win both cricket games, so Bulls have played 3, won 2
        // and lost 1, and Aces the reverse.
        cricket();
        ActivityStatsStandings s = open("Standings", ActivityStatsStandings.class);
        // Bulls rank first on 2 of 3 against Aces' 1 of 3.
        List<String> expected = Arrays.asList("1 Bulls GP: 3 W: 2 L: 1", "2 Aces GP: 3 W: 1 L: 2");
        assertEquals(expected, list(s.getListView()));
        // The export keeps the numbers without the GP, W and L labels.
        assertEquals(Arrays.asList("1,Bulls,3,2,1", "2,Aces,3,1,2"), export(s, "LeagueStandings.csv"));
    }

    @Test
    public void teamWinsLossesShowDefaultTeamAgainstEachOtherAndExport() throws Exception {
        teams();
        doubleOut501();
        cricket();
        cricket();
        // Bulls is stored as the default so the screen preselects it.
        RuntimeEnvironment.getApplication().getSharedPreferences("darts", 0).edit()
                .putString("default_team", "Bulls").commit();
        ActivityStatsTeamWinsLosses s = open("Team Wins / Losses", ActivityStatsTeamWinsLosses.class);
        awaitStats();
        assertEquals("Bulls", ((Spinner) s.findViewById(R.id.team_spinner)).getSelectedItem());
        assertEquals(Arrays.asList("vs Aces GP: 3 Wins: 2 Losses: 1"), list(s.getListView()));
        assertEquals(Arrays.asList("vs Aces GP: 3 Wins: 2 Losses: 1"), export(s, "Bulls.winslosses.csv"));
        // Choosing Aces recalculates and shows the same record from the other side.
        select(s, R.id.team_spinner, "Aces");
        assertEquals(Arrays.asList("vs Bulls GP: 3 Wins: 1 Losses: 2"), list(s.getListView()));
    }

    @Test
    public void teamAveragesShowSectionPerGameTypeAndExport() throws Exception {
        teams();
        doubleOut501();
        cricket();
        ActivityStatsTeamAverages s = open("Team Averages", ActivityStatsTeamAverages.class);
        awaitStats();
        List<String> shown = table(s);
        assertEquals(shown.get(0), "Double Out 501 Average");
        assertEquals(shown.get(1), "Name,Score Avg,Game Avg,HS,HG,HF,Finishes");
        // Ann's 320 points over 3 turns give 106.67 and, in her one game, a 320.00 game average;
        // Amy's 181 over 2 turns give 90.50. Amy's -41 is a finish shot but not the winning one
        // (N), so her HF and Finishes stay 0, while Ann's winning -40 counts.
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList(
                "Ann,106.67,320.00,180,320,40,1", "Amy,90.50,181.00,140,181,0,0",
                "Cricket", "Name,Score Avg,Game Avg,HS,HG", "Amy,1.50,3.00,3,3")));
        // The exact count keeps unexpected extra rows from passing.
        assertEquals(8, shown.size());
        // The export file must hold the shown rows line for line.
        assertEquals(shown, export(s, "Aces.averages.csv"));
    }

    @Test
    public void teamScoringCountsShotsAndGamesPerRangeAndExport() throws Exception {
        teams();
        doubleOut501();
        ActivityStatsTeamScoring s = open("Team Scoring", ActivityStatsTeamScoring.class);
        awaitStats();
        List<String> shown = table(s);
        assertEquals(shown.get(0), "Double Out 501 Scoring");
        assertEquals(shown.get(1), "Name,<20,20,40,60,80,100,120,140,180");
        // Each shot counts in the highest range it reaches: Ann's 40, 100 and 180 go under 40, 100
        // and 180, and Amy's 140 and 41 under 140 and 40. The game totals, 320 and 181, go under
        // 300 and 150.
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList(
                "Ann,0,0,1,0,0,1,0,0,1", "Amy,0,0,1,0,0,0,0,1,0",
                "Double Out 501 Game Total", "Name,<100,100,150,200,250,300,350,400",
                "Ann,0,0,0,0,0,1,0,0", "Amy,0,0,1,0,0,0,0,0")));
        // Two sections, each a title, a header and two players, make the eight rows.
        assertEquals(8, shown.size());
        assertEquals(shown, export(s, "Aces.scoring.csv"));
    }

    @Test
    public void playerDetailsShowTheChosenPlayersGamesAndExport() throws Exception {
        teams();
        doubleOut501();
        cricket();
        ActivityStatsPlayer s = open("Player Details", ActivityStatsPlayer.class);
        awaitStats();
        // The team is chosen before the player, and each choice is awaited, so the player list
        // belongs to Aces when Amy is picked.
        select(s, R.id.team_spinner, "Aces");
        select(s, R.id.player_spinner, "Amy");
        // Each game row carries its shots as separate cells after the fixed columns, with the sign
        // dropped from 41; the cricket row has an empty cell before its shots 3 and 0.
        assertEquals(Arrays.asList("Double Out - 501", "Date,Pts,Avg,HS,Finish,Shots",
                "2024-01-10,181,90.50,140,0,140,41",
                "Cricket", "Date,Pts,Avg,HS,Shots", "2024-01-17,3,1.50,3,,3,0"), table(s));
        assertEquals(table(s), export(s, "Aces.Amy.csv"));
    }

    // ---- the rules the jobs rest on ----

    @Test
    public void exportsQuoteNamesHoldingACommaOrQuote() throws Exception {
        teams();
        doubleOut501();
        LeagueDatabaseAdapter db = db();
        // Renaming through the adapter puts a comma in a team name, and quotes plus a comma in a
        // player name.
        db.renameTeam("Bulls", "Bulls, FC");
        db.renamePlayer("Aces", "Amy", "Amy \"A\", Jr");
        db.close();
        ActivityStatsStandings standings = open("Standings", ActivityStatsStandings.class);
        // A field holding a comma is wrapped in double quotes, and the rename has reached the
        // standings too.
        assertEquals(Arrays.asList("1,Aces,1,1,0", "2,\"Bulls, FC\",1,0,1"), export(standings, "LeagueStandings.csv"));
        ActivityStatsTeamAverages averages = open("Team Averages", ActivityStatsTeamAverages.class);
        awaitStats();
        // Quotes inside a field are doubled, and Amy's numbers are unchanged by the rename.
        assertTrue(export(averages, "Aces.averages.csv").contains("\"Amy \"\"A\"\", Jr\",90.50,181.00,140,181,0,0"));
        ActivityStatsTeamScoring scoring = open("Team Scoring", ActivityStatsTeamScoring.class);
        awaitStats();
        assertTrue(export(scoring, "Aces.scoring.csv").contains("\"Amy \"\"A\"\", Jr\",0,0,1,0,0,0,0,1,0"));
    }

    /**
     * Adds only a standings row, with no game, to set the legs won and lost directly.
     */
    private static void legs(int home, int away) {
        LeagueDatabaseAdapter db = db();
        db.insertStandings("2024-02-07", "Aces", "Bulls", home, away);
        db.close();
    }

    @Test
    public void standingsMarkTeamsWithEqualWinRatesAsTied() {
        teams();
        // A 0-0 leg gives both teams GP 0 and the same win rate, so both show T1; containsAll
        // leaves their order open.
        legs(0, 0);
        List<String> rows = list(open("Standings", ActivityStatsStandings.class).getListView());
        assertTrue(rows.toString(), rows.containsAll(Arrays.asList("T1 Aces GP: 0 W: 0 L: 0", "T1 Bulls GP: 0 W: 0 L: 0")));
        // 3-2 ranks Aces first, and adding 2-3 brings both teams to 5 of 10 and ties them again.
        legs(3, 2);
        assertEquals(Arrays.asList("1 Aces GP: 5 W: 3 L: 2", "2 Bulls GP: 5 W: 2 L: 3"),
                list(open("Standings", ActivityStatsStandings.class).getListView()));
        legs(2, 3);
        rows = list(open("Standings", ActivityStatsStandings.class).getListView());
        assertTrue(rows.toString(), rows.containsAll(Arrays.asList("T1 Aces GP: 10 W: 5 L: 5", "T1 Bulls GP: 10 W: 5 L: 5")));
    }

    @Test
    public void teamWinsLossesFallBackToFirstTeamAndListOpponentsNeverPlayed() throws Exception {
        teams();
        // The stored default names a team that is not stored, so the screen falls back to the
        // first team, Aces.
        RuntimeEnvironment.getApplication().getSharedPreferences("darts", 0).edit()
                .putString("default_team", "Gone").commit();
        ActivityStatsTeamWinsLosses s = open("Team Wins / Losses", ActivityStatsTeamWinsLosses.class);
        awaitStats();
        assertEquals("Aces", ((Spinner) s.findViewById(R.id.team_spinner)).getSelectedItem());
        // Bulls is listed with zeros even though the two teams never played.
        assertEquals(Arrays.asList("vs Bulls GP: 0 Wins: 0 Losses: 0"), list(s.getListView()));
    }

    @Test
    public void screensWithoutStoredGamesShowNoData() throws Exception {
        teams();
        Activity a = open("Team Averages", ActivityStatsTeamAverages.class);
        awaitStats();
        // With teams but no games, each of these screens shows a single No Data row.
        assertEquals(Arrays.asList("No Data"), table(a));
        a = open("Team Scoring", ActivityStatsTeamScoring.class);
        awaitStats();
        assertEquals(Arrays.asList("No Data"), table(a));
        a = open("Player Details", ActivityStatsPlayer.class);
        awaitStats();
        assertEquals(Arrays.asList("No Data"), table(a));
    }

    @Test
    public void averagesOf101GamesShowEveryColumnRoundedToTwoPlaces() throws Exception {
        teams();
        // Ann's second game ends on -1 without winning it, so only the 41 from her winning game
        // counts as a finish.
        game("2024-01-24", "double_out", 101, true, "Aces|Ann|60 -41|Y", "Bulls|Bob|45|N");
        game("2024-01-31", "double_out", 101, false, "Aces|Ann|20 -1|N", "Bulls|Bob|81 -20|Y");
        ActivityStatsTeamAverages s = open("Team Averages", ActivityStatsTeamAverages.class);
        awaitStats();
        // Ann: 122 points in 4 turns (30.50) over 2 games (61.00); high shot 60, game 101, finish 41 once.
        assertEquals(Arrays.asList("Double Out 101 Average", "Name,Score Avg,Game Avg,HS,HG,HF,Finishes",
                "Ann,30.50,61.00,60,101,41,1"), table(s).subList(0, 3));
        // Bob's 81+20=101 wins his second game, which gives his HG of 101 and his one finish of
        // 20, and his 146 points over two games give the 73.00.
        select(s, R.id.team_spinner, "Bulls");
        // Bob: 146 points in 3 turns, 48.666 rounds up to 48.67.
        assertTrue(table(s).toString(), table(s).contains("Bob,48.67,73.00,81,101,20,1"));
    }

    @Test
    public void baseballScoringAveragesEachInningOverGamesPlayed() throws Exception {
        // Ann totals 12 in the first game and 14 in the second, counting its tenth inning of 1.
        teams();
        // Nine innings, then one extra inning after a 13-13 tie; the nth shot is inning n.
        game("2024-02-14", "baseball", 0, true, "Aces|Ann|3 0 2 1 0 3 2 1 0|N", "Bulls|Bob|1 1 1 1 1 1 1 1 1|N");
        game("2024-02-21", "baseball", 0, true, "Aces|Ann|0 1 2 1 0 0 0 9 0 1|N", "Bulls|Bob|1 1 1 1 1 1 1 1 5 0|N");
        ActivityStatsTeamScoring s = open("Team Scoring", ActivityStatsTeamScoring.class);
        awaitStats();
        List<String> shown = table(s);
        // Ann's thirteen shots under 2 are eight 0s and five 1s, and her 9 lands in the last
        // column. Per number averages inning n over her two games, for example inning 8 gives
        // (1+9)/2 = 5.00, and the tenth inning is left out. Her totals of 12 and 14 each fill one
        // game-total column.
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList(
                "Baseball Scoring", "Ann,13,3,2,0,0,0,0,0,1",
                "Baseball Scoring per Number", "Name,1,2,3,4,5,6,7,8,9", "Ann,1.50,0.50,2.00,1.00,0.00,1.50,1.00,5.00,0.00",
                "Baseball Game Total", "Ann,0,0,1,1,0,0,0,0,0")));
    }

    // ---- faults mended ----

    @Test
    public void teamScoringNamesTheDoubleOut101Section() throws Exception {
        teams();
        game("2024-01-24", "double_out", 101, true, "Aces|Ann|60 -41|Y", "Bulls|Bob|45|N");
        // A 101 game of each out type gives two separate 101 sections, whose scoring columns stop
        // at 100.
        game("2024-01-31", "single_out", 101, true, "Aces|Amy|80 -21|Y", "Bulls|Ben|50|N");
        ActivityStatsTeamScoring s = open("Team Scoring", ActivityStatsTeamScoring.class);
        awaitStats();
        List<String> shown = table(s);
        assertEquals(shown.toString(), Arrays.asList("Double Out 101 Scoring", "Name,<20,20,40,60,80,100"),
                shown.subList(0, 2));
        // Ann's 60 and 41 fall under 60 and 40, and Amy's 80 and 21 under 80 and 20.
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("Ann,0,0,1,1,0,0",
                "Double Out 101 Game Total", "Single Out 101 Scoring", "Amy,0,1,0,0,1,0")));
    }

    @Test
    public void baseballGameOfElevenInningsIsCountedWhole() throws Exception {
        teams();
        // 9-9 after nine innings and after ten; Ann wins the eleventh.
        game("2024-02-28", "baseball", 0, true, "Aces|Ann|1 1 1 1 1 1 1 1 1 0 2|N", "Bulls|Bob|1 1 1 1 1 1 1 1 1 0 0|N");
        // Ann's eleven shots are nine 1s, a 0 and a 2, so ten fall under <2 and one under 2; her
        // total of 11 lands in the 10 column, the next column being 12.
        ActivityStatsTeamScoring s = open("Team Scoring", ActivityStatsTeamScoring.class);
        awaitStats();
        List<String> shown = table(s);
        // Every inning's shot is counted and the game total is 11; per number shows innings 1 to 9.
        assertEquals(Arrays.asList("Baseball Scoring", "Name,<2,2,3,4,5,6,7,8,9", "Ann,10,1,0,0,0,0,0,0,0",
                "Baseball Scoring per Number", "Name,1,2,3,4,5,6,7,8,9", "Ann,1.00,1.00,1.00,1.00,1.00,1.00,1.00,1.00,1.00",
                "Baseball Game Total", "Name,<10,10,12,14,16,18,20,25,30", "Ann,0,1,0,0,0,0,0,0,0"), table(s));
    }
}
