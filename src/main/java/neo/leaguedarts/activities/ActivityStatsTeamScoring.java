/*
 * Shows each player's scoring breakdown for one team, with one table section per game variant and
 * statistic. onCreate fills a spinner with team names from the database and preselects the saved
 * default team. Each selection opens a modal progress dialog and starts a CalculateThread, which
 * runs calculateStats to turn DartsStatBuilder's nested result map into lists of TableRows held in
 * fields. When that finishes, the thread posts to handler, whose handleMessage calls refreshStats
 * to put those rows into the DetailsTable layout and then dismisses the dialog. exportDetails
 * writes whatever rows the table currently shows to a CSV file.
 */
package neo.leaguedarts.activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

import neo.leaguedarts.R;
import neo.leaguedarts.utils.DartsStatBuilder;
import neo.leaguedarts.utils.FileUtil;
import neo.leaguedarts.utils.InfoDialog;
import neo.leaguedarts.utils.LeagueDatabaseAdapter;

/**
 * All table state lives in fields rather than being passed between methods. The background thread
 * writes noData and the detail lists, and the handler on the UI thread reads them. A new selection
 * replaces them wholesale instead of patching them.
 */
public class ActivityStatsTeamScoring extends Activity {

    /**
     * One list of rows per scoring section. After calculateStats, each list holds a bold title
     * row, a column header row and then one row per entry from the builder, or nothing when every
     * number in that section is "0". The baseball per-number list is filled from SCR_SCORE_PER
     * instead of SCR_SHOTS. These lists stay null until the first non-null result and are
     * reassigned, not cleared, on each later calculation.
     */
    private ArrayList<TableRow> detailsDouble1001Sc, detailsDouble901Sc, detailsDouble801Sc, detailsDouble701Sc, detailsDouble601Sc,
            detailsDouble501Sc, detailsDouble401Sc, detailsDouble301Sc, detailsDouble201Sc, detailsDouble101Sc, detailsSingle1001Sc,
            detailsSingle901Sc, detailsSingle801Sc, detailsSingle701Sc, detailsSingle601Sc, detailsSingle501Sc, detailsSingle401Sc,
            detailsSingle301Sc, detailsSingle201Sc, detailsSingle101Sc, detailsDiv101Sc, detailsBaseballSc, detailsBaseballScPer,
            detailsCricketSc;
    /**
     * Laid out like the scoring lists but filled from each game's SCR_GAMES entry. There are 23 of
     * these against 24 scoring lists, because baseball has the extra per-number section on the
     * scoring side.
     */
    private ArrayList<TableRow> detailsDouble1001Gm, detailsDouble901Gm, detailsDouble801Gm, detailsDouble701Gm, detailsDouble601Gm,
            detailsDouble501Gm, detailsDouble401Gm, detailsDouble301Gm, detailsDouble201Gm, detailsDouble101Gm, detailsSingle1001Gm,
            detailsSingle901Gm, detailsSingle801Gm, detailsSingle701Gm, detailsSingle601Gm, detailsSingle501Gm, detailsSingle401Gm,
            detailsSingle301Gm, detailsSingle201Gm, detailsSingle101Gm, detailsDiv101Gm, detailsBaseballGm, detailsCricketGm;
    /**
     * Also serves as the flag that refreshStats branches on. Null means the last calculation
     * produced a result and all detail lists are filled. Non-null means it holds the single "No
     * Data" row. When it is set, the detail lists keep whatever an earlier calculation left, but
     * they are not read.
     */
    private TableRow noData;
    /**
     * Backs the spinner with the team names read once in onCreate. A team added while this
     * activity is open does not appear until the activity is created again.
     */
    private ArrayAdapter<String> teamListAdapter;
    /**
     * Set on each spinner selection and read by exportDetails to build the file name. The running
     * CalculateThread keeps its own copy of the name, so this field can already name a newer team
     * while an older calculation is still finishing.
     */
    private String selectedTeamName;
    /**
     * A new dialog is assigned on every selection. handleMessage dismisses whatever pd refers to
     * when the message arrives, and onDestroy dismisses it if it is still showing.
     */
    private ProgressDialog pd;
    /**
     * The no-argument Handler binds to the looper of the thread that creates it. This field is
     * initialised while the activity is constructed on the main thread, so messages sent from
     * CalculateThread are handled on the UI thread, where rows can be attached to the layout.
     */
    private Handler handler = new Handler() {

        // The message contents are ignored; any message means the fields are ready. refreshStats
        // runs before the dismissal, so the table is already filled when the dialog disappears.
        public void handleMessage(Message msg) {
            refreshStats();
            pd.dismiss();
        }
    };

    /**
     * Builds and preselects the spinner but starts no calculation itself. The first calculation
     * begins when the spinner reports its selected item to the listener attached at the end of
     * this method.
     */
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.stats_team_scoring);

        // Retrieve list of registered team names from database to populate the
        // team name dropdown box
        LeagueDatabaseAdapter dbHelper = new LeagueDatabaseAdapter(this);
        // The adapter is opened before the query and closed only after the cursor has been read to
        // the end and closed.
        dbHelper.open();

        // Names are kept in cursor order. The same list backs the adapter and is searched below
        // for the default team, so a position in this list equals the same position in the
        // spinner.
        ArrayList<String> teamListItems = new ArrayList<String>();
        Cursor teams = dbHelper.retrieveAllTeams();
        // With no teams, the cursor is already after the last row, so isAfterLast is true at once,
        // the loop body never runs and the list stays empty.
        teams.moveToFirst();
        while (!teams.isAfterLast()) {
            // getColumnIndexOrThrow throws IllegalArgumentException when the result has no
            // team_name column, instead of returning -1 and reading a wrong column.
            String teamName = teams.getString(teams.getColumnIndexOrThrow("team_name"));
            teamListItems.add(teamName);
            teams.moveToNext();
        }
        // Each name is already copied into a String, so the cursor can be closed before the
        // database and the adapter no longer depends on it.
        teams.close();
        dbHelper.close();

        // custom_spinner lays out the closed spinner, and custom_spinner_list lays out each row of
        // the open drop-down.
        teamListAdapter = new ArrayAdapter<String>(this, R.layout.custom_spinner, teamListItems);
        teamListAdapter.setDropDownViewResource(R.layout.custom_spinner_list);

        Spinner teamSpinner = (Spinner) findViewById(R.id.team_spinner);
        teamSpinner.setAdapter(teamListAdapter);

        // Set default selection for team spinner if default team is set
        SharedPreferences bundle = getSharedPreferences("darts", MODE_PRIVATE);
        // Reads the saved default team from the "darts" preferences file, with the supplied
        // default returned when the key is absent. indexOf below returns the first match, so if
        // two teams share a name, the earlier one in cursor order is chosen.
        String defaultTeam = bundle.getString("default_team", "");

        // A stored name that is not among the loaded teams falls back to position 0. With no teams
        // at all the adapter is empty, onItemSelected has no item to report, and no calculation
        // starts.
        if (teamListItems.contains(defaultTeam)) {
            teamSpinner.setSelection(teamListItems.indexOf(defaultTeam));
        } else {
            teamSpinner.setSelection(0);
        }

        // Handler when a team name is selected from the spinner box
        teamSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            // Runs on the UI thread for each newly selected item. The dialog is indeterminate and
            // created with cancelable false, so the user cannot close it; only handleMessage or
            // onDestroy dismisses it.
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The adapter holds strings, so toString returns the team name exactly as it was
                // read from the database.
                selectedTeamName = parent.getItemAtPosition(position).toString();

                // getContext is used because inside this anonymous listener, this refers to the
                // listener rather than the activity.
                pd = ProgressDialog.show(getContext(), "Calculating Stats", "Calculating...", true, false);
                // The selected name is handed to the thread now. The thread keeps its own field,
                // so a later change to selectedTeamName does not alter which team it calculates.
                CalculateThread calculateThread = new CalculateThread(selectedTeamName);
                calculateThread.start();
            }

            // Nothing is cleared or recalculated here, so the table keeps the rows from the last
            // calculation.
            public void onNothingSelected(AdapterView<?> parent) {
                return;
            }
        });
    }

    /**
     * Gives anonymous inner classes a way to pass the activity as a Context, since this inside
     * them names the inner class instead.
     */
    private Context getContext() {
        return this;
    }

    /**
     * pd is null if no team was ever selected. isShowing skips a dialog that handleMessage has
     * already dismissed.
     */
    @Override
    protected void onDestroy() {
        // The dialog belongs to this activity's window, so it is closed before the window goes.
        if (pd != null && pd.isShowing()) {
            pd.dismiss();
        }
        // The superclass teardown runs last, after the dialog has been handled.
        super.onDestroy();
    }

    /**
     * Runs on CalculateThread, not on the UI thread. For each of 47 game and statistic pairs, it
     * builds a title row, a header row and one row per builder entry, drops a section whose
     * numbers are all "0", and stores the result in the matching field. Views are only created
     * here; nothing is attached until refreshStats. Every section repeats one pattern, and only
     * the game key, the statistic key, the title text and the header labels change.
     */
    private void calculateStats(String teamName) {
        // The builder is created on the activity context and closed right after the fetch.
        DartsStatBuilder stats = new DartsStatBuilder(this);
        // The result is keyed first by a GAME_ constant and then by an SCR_ constant. Each leaf is
        // a list of rows, and each row is a list of cell strings whose first cell sits under the
        // "Name" header.
        HashMap<Integer, HashMap<Integer, ArrayList<ArrayList<String>>>> scoringResult = stats.getTeamScoringDetails(teamName);
        // close runs before the map is walked, so the returned map must stay readable without the
        // builder being open.
        stats.close();

        // A null result takes the "No Data" path. A non-null result reassigns every one of the 47
        // section fields below and clears noData, so refreshStats reads them all.
        if (scoringResult != null) {
            // Cleared first so a "No Data" row left by an earlier team does not hide this team's
            // sections.
            noData = null;

            // Details Double Out 1001 Scoring
            TableRow titleDouble1001Sc = new TableRow(this);
            // Title cell is bold, placed at column 1 and spanning 6 columns, using the explicit
            // column and span arguments. Column 0 of this row is left empty.
            titleDouble1001Sc.addView(createDetailText("Double Out 1001 Scoring", true, 1, 6));

            TableRow titleDouble1001Sc_2 = new TableRow(this);
            // Header row has ten cells: Name followed by nine labels. Builder cells are placed by
            // position, so a data row's second cell lines up under "<20" and its last under "180"
            // only if the row has ten cells.
            titleDouble1001Sc_2.addView(createDetailText("Name"));
            titleDouble1001Sc_2.addView(createDetailText("<20"));
            titleDouble1001Sc_2.addView(createDetailText("20"));
            titleDouble1001Sc_2.addView(createDetailText("40"));
            titleDouble1001Sc_2.addView(createDetailText("60"));
            titleDouble1001Sc_2.addView(createDetailText("80"));
            titleDouble1001Sc_2.addView(createDetailText("100"));
            titleDouble1001Sc_2.addView(createDetailText("120"));
            titleDouble1001Sc_2.addView(createDetailText("140"));
            titleDouble1001Sc_2.addView(createDetailText("180"));

            // A fresh list is created rather than clearing the old one; the previous list object
            // is simply dropped.
            detailsDouble1001Sc = new ArrayList<TableRow>();
            // Declared once and reset to true before every section below. It starts true, so an
            // empty list from the builder is also treated as all zeros and produces no section.
            boolean allZeros = true;
            // Both get calls feed the loop directly, so both keys must exist. A missing key makes
            // get return null, and the for-each throws NullPointerException on the background
            // thread.
            for (ArrayList<String> aGame : scoringResult.get(DartsStatBuilder.GAME_DOUBLE_1001).get(DartsStatBuilder.SCR_SHOTS)) {
                TableRow aRow = new TableRow(this);
                // colCount counts from 1, so the test below skips the first cell, the name, and
                // only the numeric cells can clear allZeros.
                int colCount = 0;
                for (String aDetail : aGame) {
                    colCount++;
                    aRow.addView(createDetailText(aDetail));
                    // The test compares text, so only the exact string "0" counts as zero; "00" or
                    // "0.0" would keep the section. Example: rows ["A","0","0"] and ["B","0","2"]
                    // leave allZeros true after A, then B's "2" sets it false, and both rows are
                    // shown.
                    if (colCount != 1 && !aDetail.equals("0")) {
                        allZeros = false;
                    }
                }
                // Each row is kept even when all its own numbers are zero; filtering applies to
                // the whole section, not to single rows.
                detailsDouble1001Sc.add(aRow);
            }
            // Drops the rows already built. With the list empty, the size check below fails, no
            // headers are inserted, and refreshStats shows nothing for this game.
            if (allZeros) {
                detailsDouble1001Sc.clear();
            }
            // Headers are added only after the filter so that a dropped section leaves no orphan
            // title.
            if (detailsDouble1001Sc.size() > 0) {
                // Inserting at 0 and then at 1 puts the title first and the column header second,
                // ahead of the data rows. Doing it in the other order would place the column
                // header above the title.
                detailsDouble1001Sc.add(0, titleDouble1001Sc);
                detailsDouble1001Sc.add(1, titleDouble1001Sc_2);
            }

            // Details Double Out 1001 Game Total
            TableRow titleDouble1001Gm = new TableRow(this);
            // Game-total headers for the larger games have nine cells: Name, then "<100" and seven
            // more labels up to "400", which is one fewer than the scoring header.
            titleDouble1001Gm.addView(createDetailText("Double Out 1001 Game Total", true, 1, 6));

            TableRow titleDouble1001Gm_2 = new TableRow(this);
            titleDouble1001Gm_2.addView(createDetailText("Name"));
            titleDouble1001Gm_2.addView(createDetailText("<100"));
            titleDouble1001Gm_2.addView(createDetailText("100"));
            titleDouble1001Gm_2.addView(createDetailText("150"));
            titleDouble1001Gm_2.addView(createDetailText("200"));
            titleDouble1001Gm_2.addView(createDetailText("250"));
            titleDouble1001Gm_2.addView(createDetailText("300"));
            titleDouble1001Gm_2.addView(createDetailText("350"));
            titleDouble1001Gm_2.addView(createDetailText("400"));

            detailsDouble1001Gm = new ArrayList<TableRow>();
            allZeros = true;
            // Same filter as the scoring section, but over SCR_GAMES. The section survives as soon
            // as any one non-name cell in any row differs from "0".
            for (ArrayList<String> aGame : scoringResult.get(DartsStatBuilder.GAME_DOUBLE_1001).get(DartsStatBuilder.SCR_GAMES)) {
                TableRow aRow = new TableRow(this);
                int colCount = 0;
                for (String aDetail : aGame) {
                    colCount++;
                    aRow.addView(createDetailText(aDetail));
                    if (colCount != 1 && !aDetail.equals("0")) {
                        allZeros = false;
                    }
                }
                detailsDouble1001Gm.add(aRow);
            }
            if (allZeros) {
                detailsDouble1001Gm.clear();
            }
            if (detailsDouble1001Gm.size() > 0) {
                detailsDouble1001Gm.add(0, titleDouble1001Gm);
                detailsDouble1001Gm.add(1, titleDouble1001Gm_2);
            }

            // Details Double Out 901 Scoring
            TableRow titleDouble901Sc = new TableRow(this);
            // Same ten-cell header as the 1001 scoring section. Only the game key changes, so each
            // Double Out scoring section from 1001 down to 201 shares these labels.
            titleDouble901Sc.addView(createDetailText("Double Out 901 Scoring", true, 1, 6));

            TableRow titleDouble901Sc_2 = new TableRow(this);
            titleDouble901Sc_2.addView(createDetailText("Name"));
            titleDouble901Sc_2.addView(createDetailText("<20"));
            titleDouble901Sc_2.addView(createDetailText("20"));
            titleDouble901Sc_2.addView(createDetailText("40"));
            titleDouble901Sc_2.addView(createDetailText("60"));
            titleDouble901Sc_2.addView(createDetailText("80"));
            titleDouble901Sc_2.addView(createDetailText("100"));
            titleDouble901Sc_2.addView(createDetailText("120"));
            titleDouble901Sc_2.addView(createDetailText("140"));
            titleDouble901Sc_2.addView(createDetailText("180"));

            detailsDouble901Sc = new ArrayList<TableRow>();
            allZeros = true;
            // Example: if every player row for this game is a name followed only by "0" cells,
            // allZeros stays true, the list is cleared, and the Double Out 901 scoring block
            // disappears while the other sections still show.
            for (ArrayList<String> aGame : scoringResult.get(DartsStatBuilder.GAME_DOUBLE_901).get(DartsStatBuilder.SCR_SHOTS)) {
                TableRow aRow = new TableRow(this);
                int colCount = 0;
                for (String aDetail : aGame) {
                    colCount++;
                    aRow.addView(createDetailText(aDetail));
                    if (colCount != 1 && !aDetail.equals("0")) {
                        allZeros = false;
                    }
                }
                detailsDouble901Sc.add(aRow);
            }
            if (allZeros) {
                detailsDouble901Sc.clear();
            }
            if (detailsDouble901Sc.size() > 0) {
                detailsDouble901Sc.add(0, titleDouble901Sc);
                detailsDouble901Sc.add(1, titleDouble901Sc_2);
            }

            // Details Double Out 901 Game Total
            TableRow titleDouble901Gm = new TableRow(this);
            // Shares the nine-cell game-total header used for 1001. refreshStats places this block
            // directly after the 901 scoring block.
            titleDouble901Gm.addView(createDetailText("Double Out 901 Game Total", true, 1, 6));

            TableRow titleDouble901Gm_2 = new TableRow(this);
            titleDouble901Gm_2.addView(createDetailText("Name"));
            titleDouble901Gm_2.addView(createDetailText("<100"));
            titleDouble901Gm_2.addView(createDetailText("100"));
            titleDouble901Gm_2.addView(createDetailText("150"));
            titleDouble901Gm_2.addView(createDetailText("200"));
            titleDouble901Gm_2.addView(createDetailText("250"));
            titleDouble901Gm_2.addView(createDetailText("300"));
            titleDouble901Gm_2.addView(createDetailText("350"));
            titleDouble901Gm_2.addView(createDetailText("400"));

            detailsDouble901Gm = new ArrayList<TableRow>();
            allZeros = true;
            // Reads SCR_GAMES under GAME_DOUBLE_901. The result replaces detailsDouble901Gm even
            // if the previous team's list was longer or shorter.
            for (ArrayList<String> aGame : scoringResult.get(DartsStatBuilder.GAME_DOUBLE_901).get(DartsStatBuilder.SCR_GAMES)) {
                TableRow aRow = new TableRow(this);
                int colCount = 0;
                for (String aDetail : aGame) {
                    colCount++;
                    aRow.addView(createDetailText(aDetail));
                    if (colCount != 1 && !aDetail.equals("0")) {
                        allZeros = false;
                    }
                }
                detailsDouble901Gm.add(aRow);
            }
            if (allZeros) {
                detailsDouble901Gm.clear();
            }
            if (detailsDouble901Gm.size() > 0) {
                detailsDouble901Gm.add(0, titleDouble901Gm);
                detailsDouble901Gm.add(1, titleDouble901Gm_2);
            }

            // Details Double Out 801 Scoring
            TableRow titleDouble801Sc = new TableRow(this);
            // The 801 scoring title follows the same bold, column 1, span 6 layout. An edit to the
            // header text only changes what is displayed and exported, not how the data rows are
            // matched.
            titleDouble801Sc.addView(createDetailText("Double Out 801 Scoring", true, 1, 6));

            TableRow titleDouble801Sc_2 = new TableRow(this);
            titleDouble801Sc_2.addView(createDetailText("Name"));
            titleDouble801Sc_2.addView(createDetailText("<20"));
            titleDouble801Sc_2.addView(createDetailText("20"));
            titleDouble801Sc_2.addView(createDetailText("40"));
            titleDouble801Sc_2.addView(createDetailText("60"));
            titleDouble801Sc_2.addView(createDetailText("80"));
            titleDouble801Sc_2.addView(createDetailText("100"));
            titleDouble801Sc_2.addView(createDetailText("120"));
            titleDouble801Sc_2.addView(createDetailText("140"));
            titleDouble801Sc_2.addView(createDetailText("180"));

            detailsDouble801Sc = new ArrayList<TableRow>();
            allZeros = true;
            // Builder rows are not checked against the header. A row with more or fewer cells than
            // the ten header cells still gets one TextView per cell and shifts only its own
            // columns.
            for (ArrayList<String> aGame : scoringResult.get(DartsStatBuilder.GAME_DOUBLE_801).get(DartsStatBuilder.SCR_SHOTS)) {
                TableRow aRow = new TableRow(this);
                int colCount = 0;
                for (String aDetail : aGame) {
                    colCount++;
                    aRow.addView(createDetailText(aDetail));
                    if (colCount != 1 && !aDetail.equals("0")) {
                        allZeros = false;
                    }
                }
                detailsDouble801Sc.add(aRow);
            }
            if (allZeros) {
                detailsDouble801Sc.clear();
            }
            if (detailsDouble801Sc.size() > 0) {
                detailsDouble801Sc.add(0, titleDouble801Sc);
                detailsDouble801Sc.add(1, titleDouble801Sc_2);
            }

            // Details Double Out 801 Game Total
            TableRow titleDouble801Gm = new TableRow(this);
            // Game-total section for Double Out 801, using the same nine labels as the 1001 and
            // 901 game totals.
            titleDouble801Gm.addView(createDetailText("Double Out 801 Game Total", true, 1, 6));

            TableRow titleDouble801Gm_2 = new TableRow(this);
            titleDouble801Gm_2.addView(createDetailText("Name"));
            titleDouble801Gm_2.addView(createDetailText("<100"));
            titleDouble801Gm_2.addView(createDetailText("100"));
            titleDouble801Gm_2.addView(createDetailText("150"));
            titleDouble801Gm_2.addView(createDetailText("200"));
            titleDouble801Gm_2.addView(createDetailText("250"));
            titleDouble801Gm_2.addView(createDetailText("300"));
            titleDouble801Gm_2.addView(createDetailText("350"));
            titleDouble801Gm_2.addView(createDetailText("400"));

            detailsDouble801Gm = new ArrayList<TableRow>();
            allZeros = true;
            // The allZeros reset on the line above matters here. Without it, a non-zero cell in
            // the 801 scoring section would keep an all-zero game-total section on screen.
            for (ArrayList<String> aGame : scoringResult.get(DartsStatBuilder.GAME_DOUBLE_801).get(DartsStatBuilder.SCR_GAMES)) {
                TableRow aRow = new TableRow(this);
                int colCount = 0;
                for (String aDetail : aGame) {
                    colCount++;
                    aRow.addView(createDetailText(aDetail));
                    if (colCount != 1 && !aDetail.equals("0")) {
                        allZeros = false;
                    }
                }
                detailsDouble801Gm.add(aRow);
            }
            if (allZeros) {
                detailsDouble801Gm.clear();
            }
            if (detailsDouble801Gm.size() > 0) {
                detailsDouble801Gm.add(0, titleDouble801Gm);
                detailsDouble801Gm.add(1, titleDouble801Gm_2);
            }

            // Details Double Out 701 Scoring
            TableRow titleDouble701Sc = new TableRow(this);
            // Double Out 701 scoring, with the standard ten-cell header.
            titleDouble701Sc.addView(createDetailText("Double Out 701 Scoring", true, 1, 6));

            TableRow titleDouble701Sc_2 = new TableRow(this);
            titleDouble701Sc_2.addView(createDetailText("Name"));
            titleDouble701Sc_2.addView(createDetailText("<20"));
            titleDouble701Sc_2.addView(createDetailText("20"));
            titleDouble701Sc_2.addView(createDetailText("40"));
            titleDouble701Sc_2.addView(createDetailText("60"));
            titleDouble701Sc_2.addView(createDetailText("80"));
            titleDouble701Sc_2.addView(createDetailText("100"));
            titleDouble701Sc_2.addView(createDetailText("120"));
            titleDouble701Sc_2.addView(createDetailText("140"));
            titleDouble701Sc_2.addView(createDetailText("180"));

            detailsDouble701Sc = new ArrayList<TableRow>();
            allZeros = true;
            // As in every section, a key pair that exists with an empty list leaves allZeros true,
            // and the cleared list means no title is shown for this game.
            for (ArrayList<String> aGame : scoringResult.get(DartsStatBuilder.GAME_DOUBLE_701).get(DartsStatBuilder.SCR_SHOTS)) {
                TableRow aRow = new TableRow(this);
                int colCount = 0;
                for (String aDetail : aGame) {
                    colCount++;
                    aRow.addView(createDetailText(aDetail));
                    if (colCount != 1 && !aDetail.equals("0")) {
                        allZeros = false;
                    }
                }
                detailsDouble701Sc.add(aRow);
            }
            if (allZeros) {
                detailsDouble701Sc.clear();
            }
            if (detailsDouble701Sc.size() > 0) {
                detailsDouble701Sc.add(0, titleDouble701Sc);
                detailsDouble701Sc.add(1, titleDouble701Sc_2);
            }

            // Details Double Out 701 Game Total
            TableRow titleDouble701Gm = new TableRow(this);
            // Double Out 701 game total. The header and filter are unchanged from the larger
            // games.
            titleDouble701Gm.addView(createDetailText("Double Out 701 Game Total", true, 1, 6));

            TableRow titleDouble701Gm_2 = new TableRow(this);
            titleDouble701Gm_2.addView(createDetailText("Name"));
            titleDouble701Gm_2.addView(createDetailText("<100"));
            titleDouble701Gm_2.addView(createDetailText("100"));
            titleDouble701Gm_2.addView(createDetailText("150"));
            titleDouble701Gm_2.addView(createDetailText("200"));
            titleDouble701Gm_2.addView(createDetailText("250"));
            titleDouble701Gm_2.addView(createDetailText("300"));
            titleDouble701Gm_2.addView(createDetailText("350"));
            titleDouble701Gm_2.addView(createDetailText("400"));

            detailsDouble701Gm = new ArrayList<TableRow>();
            allZeros = true;
            // Each TableRow created here belongs to this list alone. refreshStats attaches it, and
            // the next calculation replaces it with a new row object.
            for (ArrayList<String> aGame : scoringResult.get(DartsStatBuilder.GAME_DOUBLE_701).get(DartsStatBuilder.SCR_GAMES)) {
                TableRow aRow = new TableRow(this);
                int colCount = 0;
                for (String aDetail : aGame) {
                    colCount++;
                    aRow.addView(createDetailText(aDetail));
                    if (colCount != 1 && !aDetail.equals("0")) {
                        allZeros = false;
                    }
                }
                detailsDouble701Gm.add(aRow);
            }
            if (allZeros) {
                detailsDouble701Gm.clear();
            }
            if (detailsDouble701Gm.size() > 0) {
                detailsDouble701Gm.add(0, titleDouble701Gm);
                detailsDouble701Gm.add(1, titleDouble701Gm_2);
            }

            // Details Double Out 601 Scoring
            TableRow titleDouble601Sc = new TableRow(this);
            // Double Out 601 scoring; the title text is also what the first cell of this section's
            // CSV line will hold.
            titleDouble601Sc.addView(createDetailText("Double Out 601 Scoring", true, 1, 6));

            TableRow titleDouble601Sc_2 = new TableRow(this);
            titleDouble601Sc_2.addView(createDetailText("Name"));
            titleDouble601Sc_2.addView(createDetailText("<20"));
            titleDouble601Sc_2.addView(createDetailText("20"));
            titleDouble601Sc_2.addView(createDetailText("40"));
            titleDouble601Sc_2.addView(createDetailText("60"));
            titleDouble601Sc_2.addView(createDetailText("80"));
            titleDouble601Sc_2.addView(createDetailText("100"));
            titleDouble601Sc_2.addView(createDetailText("120"));
            titleDouble601Sc_2.addView(createDetailText("140"));
            titleDouble601Sc_2.addView(createDetailText("180"));

            detailsDouble601Sc = new ArrayList<TableRow>();
            allZeros = true;
            // Reads SCR_SHOTS under GAME_DOUBLE_601. Cells are displayed exactly as the builder
            // formatted them, with no parsing or rounding here.
            for (ArrayList<String> aGame : scoringResult.get(DartsStatBuilder.GAME_DOUBLE_601).get(DartsStatBuilder.SCR_SHOTS)) {
                TableRow aRow = new TableRow(this);
                int colCount = 0;
                for (String aDetail : aGame) {
                    colCount++;
                    aRow.addView(createDetailText(aDetail));
                    if (colCount != 1 && !aDetail.equals("0")) {
                        allZeros = false;
                    }
                }
                detailsDouble601Sc.add(aRow);
            }
            if (allZeros) {
                detailsDouble601Sc.clear();
            }
            if (detailsDouble601Sc.size() > 0) {
                detailsDouble601Sc.add(0, titleDouble601Sc);
                detailsDouble601Sc.add(1, titleDouble601Sc_2);
            }

            // Details Double Out 601 Game Total
            TableRow titleDouble601Gm = new TableRow(this);
            // Double Out 601 game total, with the nine-cell header shared by the 601 to 1001 game
            // totals.
            titleDouble601Gm.addView(createDetailText("Double Out 601 Game Total", true, 1, 6));

            TableRow titleDouble601Gm_2 = new TableRow(this);
            titleDouble601Gm_2.addView(createDetailText("Name"));
            titleDouble601Gm_2.addView(createDetailText("<100"));
            titleDouble601Gm_2.addView(createDetailText("100"));
            titleDouble601Gm_2.addView(createDetailText("150"));
            titleDouble601Gm_2.addView(createDetailText("200"));
            titleDouble601Gm_2.addView(createDetailText("250"));
            titleDouble601Gm_2.addView(createDetailText("300"));
            titleDouble601Gm_2.addView(createDetailText("350"));
            titleDouble601Gm_2.addView(createDetailText("400"));

            detailsDouble601Gm = new ArrayList<TableRow>();
            allZeros = true;
            // Rows keep the order of the builder's list, so player order on screen and in the
            // export is whatever the builder returned.
            for (ArrayList<String> aGame : scoringResult.get(DartsStatBuilder.GAME_DOUBLE_601).get(DartsStatBuilder.SCR_GAMES)) {
                TableRow aRow = new TableRow(this);
                int colCount = 0;
                for (String aDetail : aGame) {
                    colCount++;
                    aRow.addView(createDetailText(aDetail));
                    if (colCount != 1 && !aDetail.equals("0")) {
                        allZeros = false;
                    }
                }
                detailsDouble601Gm.add(aRow);
            }
            if (allZeros) {
                detailsDouble601Gm.clear();
            }
            if (detailsDouble601Gm.size() > 0) {
                detailsDouble601Gm.add(0, titleDouble601Gm);
                detailsDouble601Gm.add(1, titleDouble601Gm_2);
            }

            // Details Double Out 501 Scoring
            TableRow titleDouble501Sc = new TableRow(this);
            // Double Out 501 scoring section.
            titleDouble501Sc.addView(createDetailText("Double Out 501 Scoring", true, 1, 6));

            TableRow titleDouble501Sc_2 = new TableRow(this);
            titleDouble501Sc_2.addView(createDetailText("Name"));
            titleDouble501Sc_2.addView(createDetailText("<20"));
            titleDouble501Sc_2.addView(createDetailText("20"));
            titleDouble501Sc_2.addView(createDetailText("40"));
            titleDouble501Sc_2.addView(createDetailText("60"));
            titleDouble501Sc_2.addView(createDetailText("80"));
            titleDouble501Sc_2.addView(createDetailText("100"));
            titleDouble501Sc_2.addView(createDetailText("120"));
            titleDouble501Sc_2.addView(createDetailText("140"));
            titleDouble501Sc_2.addView(createDetailText("180"));

            detailsDouble501Sc = new ArrayList<TableRow>();
            allZeros = true;
            // Example: three players whose only non-zero cell is one player's "1" under the fourth
            // label still keep the whole section, all three rows included.
            for (ArrayList<String> aGame : scoringResult.get(DartsStatBuilder.GAME_DOUBLE_501).get(DartsStatBuilder.SCR_SHOTS)) {
                TableRow aRow = new TableRow(this);
                int colCount = 0;
                for (String aDetail : aGame) {
                    colCount++;
                    aRow.addView(createDetailText(aDetail));
                    if (colCount != 1 && !aDetail.equals("0")) {
                        allZeros = false;
                    }
                }
                detailsDouble501Sc.add(aRow);
            }
            if (allZeros) {
                detailsDouble501Sc.clear();
            }
            if (detailsDouble501Sc.size() > 0) {
                detailsDouble501Sc.add(0, titleDouble501Sc);
                detailsDouble501Sc.add(1, titleDouble501Sc_2);
            }

            // Details Double Out 501 Game Total
            TableRow titleDouble501Gm = new TableRow(this);
            // Double Out 501 game total; its labels match the larger games, unlike the 401 and
            // smaller totals below.
            titleDouble501Gm.addView(createDetailText("Double Out 501 Game Total", true, 1, 6));

            TableRow titleDouble501Gm_2 = new TableRow(this);
            titleDouble501Gm_2.addView(createDetailText("Name"));
            titleDouble501Gm_2.addView(createDetailText("<100"));
            titleDouble501Gm_2.addView(createDetailText("100"));
            titleDouble501Gm_2.addView(createDetailText("150"));
            titleDouble501Gm_2.addView(createDetailText("200"));
            titleDouble501Gm_2.addView(createDetailText("250"));
            titleDouble501Gm_2.addView(createDetailText("300"));
            titleDouble501Gm_2.addView(createDetailText("350"));
            titleDouble501Gm_2.addView(createDetailText("400"));

            detailsDouble501Gm = new ArrayList<TableRow>();
            allZeros = true;
            // Filter and header insertion follow the same pattern; the result goes to
            // detailsDouble501Gm.
            for (ArrayList<String> aGame : scoringResult.get(DartsStatBuilder.GAME_DOUBLE_501).get(DartsStatBuilder.SCR_GAMES)) {
                TableRow aRow = new TableRow(this);
                int colCount = 0;
                for (String aDetail : aGame) {
                    colCount++;
                    aRow.addView(createDetailText(aDetail));
                    if (colCount != 1 && !aDetail.equals("0")) {
                        allZeros = false;
                    }
                }
                detailsDouble501Gm.add(aRow);
            }
            if (allZeros) {
                detailsDouble501Gm.clear();
            }
            if (detailsDouble501Gm.size() > 0) {
                detailsDouble501Gm.add(0, titleDouble501Gm);
                detailsDouble501Gm.add(1, titleDouble501Gm_2);
            }

            // Details Double Out 401 Scoring
            TableRow titleDouble401Sc = new TableRow(this);
            // Double Out 401 scoring keeps the ten-cell header even though its game-total header
            // below is shorter.
            titleDouble401Sc.addView(createDetailText("Double Out 401 Scoring", true, 1, 6));

            TableRow titleDouble401Sc_2 = new TableRow(this);
            titleDouble401Sc_2.addView(createDetailText("Name"));
            titleDouble401Sc_2.addView(createDetailText("<20"));
            titleDouble401Sc_2.addView(createDetailText("20"));
            titleDouble401Sc_2.addView(createDetailText("40"));
            titleDouble401Sc_2.addView(createDetailText("60"));
            titleDouble401Sc_2.addView(createDetailText("80"));
            titleDouble401Sc_2.addView(createDetailText("100"));
            titleDouble401Sc_2.addView(createDetailText("120"));
            titleDouble401Sc_2.addView(createDetailText("140"));
            titleDouble401Sc_2.addView(createDetailText("180"));

            detailsDouble401Sc = new ArrayList<TableRow>();
            allZeros = true;
            // Reads SCR_SHOTS under GAME_DOUBLE_401 with the same key presence requirement as
            // every section.
            for (ArrayList<String> aGame : scoringResult.get(DartsStatBuilder.GAME_DOUBLE_401).get(DartsStatBuilder.SCR_SHOTS)) {
                TableRow aRow = new TableRow(this);
                int colCount = 0;
                for (String aDetail : aGame) {
                    colCount++;
                    aRow.addView(createDetailText(aDetail));
                    if (colCount != 1 && !aDetail.equals("0")) {
                        allZeros = false;
                    }
                }
                detailsDouble401Sc.add(aRow);
            }
            if (allZeros) {
                detailsDouble401Sc.clear();
            }
            if (detailsDouble401Sc.size() > 0) {
                detailsDouble401Sc.add(0, titleDouble401Sc);
                detailsDouble401Sc.add(1, titleDouble401Sc_2);
            }

            // Details Double Out 401 Game Total
            TableRow titleDouble401Gm = new TableRow(this);
            // The 401 game-total header has eight cells: Name, "<50" and six labels up to "300".
            // The builder's rows for this game are not trimmed or padded to fit.
            titleDouble401Gm.addView(createDetailText("Double Out 401 Game Total", true, 1, 6));

            TableRow titleDouble401Gm_2 = new TableRow(this);
            titleDouble401Gm_2.addView(createDetailText("Name"));
            titleDouble401Gm_2.addView(createDetailText("<50"));
            titleDouble401Gm_2.addView(createDetailText("50"));
            titleDouble401Gm_2.addView(createDetailText("100"));
            titleDouble401Gm_2.addView(createDetailText("150"));
            titleDouble401Gm_2.addView(createDetailText("200"));
            titleDouble401Gm_2.addView(createDetailText("250"));
            titleDouble401Gm_2.addView(createDetailText("300"));

            detailsDouble401Gm = new ArrayList<TableRow>();
            allZeros = true;
            // Only the header length differs from the larger game totals; the zero filter still
            // ignores only the first cell of each row.
            for (ArrayList<String> aGame : scoringResult.get(DartsStatBuilder.GAME_DOUBLE_401).get(DartsStatBuilder.SCR_GAMES)) {
                TableRow aRow = new TableRow(this);
                int colCount = 0;
                for (String aDetail : aGame) {
                    colCount++;
                    aRow.addView(createDetailText(aDetail));
                    if (colCount != 1 && !aDetail.equals("0")) {
                        allZeros = false;
                    }
                }
                detailsDouble401Gm.add(aRow);
            }
            if (allZeros) {
                detailsDouble401Gm.clear();
            }
            if (detailsDouble401Gm.size() > 0) {
                detailsDouble401Gm.add(0, titleDouble401Gm);
                detailsDouble401Gm.add(1, titleDouble401Gm_2);
            }

            // Details Double Out 301 Scoring
            TableRow titleDouble301Sc = new TableRow(this);
            // Double Out 301 scoring, with the standard ten-cell header.
            titleDouble301Sc.addView(createDetailText("Double Out 301 Scoring", true, 1, 6));

            TableRow titleDouble301Sc_2 = new TableRow(this);
            titleDouble301Sc_2.addView(createDetailText("Name"));
            titleDouble301Sc_2.addView(createDetailText("<20"));
            titleDouble301Sc_2.addView(createDetailText("20"));
            titleDouble301Sc_2.addView(createDetailText("40"));
            titleDouble301Sc_2.addView(createDetailText("60"));
            titleDouble301Sc_2.addView(createDetailText("80"));
            titleDouble301Sc_2.addView(createDetailText("100"));
            titleDouble301Sc_2.addView(createDetailText("120"));
            titleDouble301Sc_2.addView(createDetailText("140"));
            titleDouble301Sc_2.addView(createDetailText("180"));

            detailsDouble301Sc = new ArrayList<TableRow>();
            allZeros = true;
            // Reads SCR_SHOTS under GAME_DOUBLE_301.
            for (ArrayList<String> aGame : scoringResult.get(DartsStatBuilder.GAME_DOUBLE_301).get(DartsStatBuilder.SCR_SHOTS)) {
                TableRow aRow = new TableRow(this);
                int colCount = 0;
                for (String aDetail : aGame) {
                    colCount++;
                    aRow.addView(createDetailText(aDetail));
                    if (colCount != 1 && !aDetail.equals("0")) {
                        allZeros = false;
                    }
                }
                detailsDouble301Sc.add(aRow);
            }
            if (allZeros) {
                detailsDouble301Sc.clear();
            }
            if (detailsDouble301Sc.size() > 0) {
                detailsDouble301Sc.add(0, titleDouble301Sc);
                detailsDouble301Sc.add(1, titleDouble301Sc_2);
            }

            // Details Double Out 301 Game Total
            TableRow titleDouble301Gm = new TableRow(this);
            // Uses the same eight-cell header as the 401 game total.
            titleDouble301Gm.addView(createDetailText("Double Out 301 Game Total", true, 1, 6));

            TableRow titleDouble301Gm_2 = new TableRow(this);
            titleDouble301Gm_2.addView(createDetailText("Name"));
            titleDouble301Gm_2.addView(createDetailText("<50"));
            titleDouble301Gm_2.addView(createDetailText("50"));
            titleDouble301Gm_2.addView(createDetailText("100"));
            titleDouble301Gm_2.addView(createDetailText("150"));
            titleDouble301Gm_2.addView(createDetailText("200"));
            titleDouble301Gm_2.addView(createDetailText("250"));
            titleDouble301Gm_2.addView(createDetailText("300"));

            detailsDouble301Gm = new ArrayList<TableRow>();
            allZeros = true;
            // As elsewhere, clearing happens before the header insertion, so a skipped 301
            // game-total section leaves no header row behind.
            for (ArrayList<String> aGame : scoringResult.get(DartsStatBuilder.GAME_DOUBLE_301).get(DartsStatBuilder.SCR_GAMES)) {
                TableRow aRow = new TableRow(this);
                int colCount = 0;
                for (String aDetail : aGame) {
                    colCount++;
                    aRow.addView(createDetailText(aDetail));
                    if (colCount != 1 && !aDetail.equals("0")) {
                        allZeros = false;
                    }
                }
                detailsDouble301Gm.add(aRow);
            }
            if (allZeros) {
                detailsDouble301Gm.clear();
            }
            if (detailsDouble301Gm.size() > 0) {
                detailsDouble301Gm.add(0, titleDouble301Gm);
                detailsDouble301Gm.add(1, titleDouble301Gm_2);
            }

            // Details Double Out 201 Scoring
            TableRow titleDouble201Sc = new TableRow(this);
            // Double Out 201 scoring; this is the last Double Out section that uses the ten-cell
            // scoring header.
            titleDouble201Sc.addView(createDetailText("Double Out 201 Scoring", true, 1, 6));

            TableRow titleDouble201Sc_2 = new TableRow(this);
            titleDouble201Sc_2.addView(createDetailText("Name"));
            titleDouble201Sc_2.addView(createDetailText("<20"));
            titleDouble201Sc_2.addView(createDetailText("20"));
            titleDouble201Sc_2.addView(createDetailText("40"));
            titleDouble201Sc_2.addView(createDetailText("60"));
            titleDouble201Sc_2.addView(createDetailText("80"));
            titleDouble201Sc_2.addView(createDetailText("100"));
            titleDouble201Sc_2.addView(createDetailText("120"));
            titleDouble201Sc_2.addView(createDetailText("140"));
            titleDouble201Sc_2.addView(createDetailText("180"));

            detailsDouble201Sc = new ArrayList<TableRow>();
            allZeros = true;
            // Reads SCR_SHOTS under GAME_DOUBLE_201.
            for (ArrayList<String> aGame : scoringResult.get(DartsStatBuilder.GAME_DOUBLE_201).get(DartsStatBuilder.SCR_SHOTS)) {
                TableRow aRow = new TableRow(this);
                int colCount = 0;
                for (String aDetail : aGame) {
                    colCount++;
                    aRow.addView(createDetailText(aDetail));
                    if (colCount != 1 && !aDetail.equals("0")) {
                        allZeros = false;
                    }
                }
                detailsDouble201Sc.add(aRow);
            }
            if (allZeros) {
                detailsDouble201Sc.clear();
            }
            if (detailsDouble201Sc.size() > 0) {
                detailsDouble201Sc.add(0, titleDouble201Sc);
                detailsDouble201Sc.add(1, titleDouble201Sc_2);
            }

            // Details Double Out 201 Game Total
            TableRow titleDouble201Gm = new TableRow(this);
            // The 201 game-total header has nine cells: Name, "<20", then labels from "20" to "80"
            // in steps of ten.
            titleDouble201Gm.addView(createDetailText("Double Out 201 Game Total", true, 1, 6));

            TableRow titleDouble201Gm_2 = new TableRow(this);
            titleDouble201Gm_2.addView(createDetailText("Name"));
            titleDouble201Gm_2.addView(createDetailText("<20"));
            titleDouble201Gm_2.addView(createDetailText("20"));
            titleDouble201Gm_2.addView(createDetailText("30"));
            titleDouble201Gm_2.addView(createDetailText("40"));
            titleDouble201Gm_2.addView(createDetailText("50"));
            titleDouble201Gm_2.addView(createDetailText("60"));
            titleDouble201Gm_2.addView(createDetailText("70"));
            titleDouble201Gm_2.addView(createDetailText("80"));

            detailsDouble201Gm = new ArrayList<TableRow>();
            allZeros = true;
            // Filtered like the others; the section appears if any player has a non-"0" cell in
            // any bucket.
            for (ArrayList<String> aGame : scoringResult.get(DartsStatBuilder.GAME_DOUBLE_201).get(DartsStatBuilder.SCR_GAMES)) {
                TableRow aRow = new TableRow(this);
                int colCount = 0;
                for (String aDetail : aGame) {
                    colCount++;
                    aRow.addView(createDetailText(aDetail));
                    if (colCount != 1 && !aDetail.equals("0")) {
                        allZeros = false;
                    }
                }
                detailsDouble201Gm.add(aRow);
            }
            if (allZeros) {
                detailsDouble201Gm.clear();
            }
            if (detailsDouble201Gm.size() > 0) {
                detailsDouble201Gm.add(0, titleDouble201Gm);
                detailsDouble201Gm.add(1, titleDouble201Gm_2);
            }

            // Details Double Out 101 Scoring
            TableRow titleDouble101Sc = new TableRow(this);
            // The 101 scoring header is shorter, with seven cells: Name, "<20" and labels up to
            // "100".
            titleDouble101Sc.addView(createDetailText("Double Out 101 Scoring", true, 1, 6));

            TableRow titleDouble101Sc_2 = new TableRow(this);
            titleDouble101Sc_2.addView(createDetailText("Name"));
            titleDouble101Sc_2.addView(createDetailText("<20"));
            titleDouble101Sc_2.addView(createDetailText("20"));
            titleDouble101Sc_2.addView(createDetailText("40"));
            titleDouble101Sc_2.addView(createDetailText("60"));
            titleDouble101Sc_2.addView(createDetailText("80"));
            titleDouble101Sc_2.addView(createDetailText("100"));

            detailsDouble101Sc = new ArrayList<TableRow>();
            allZeros = true;
            // Rows are still added cell for cell, so a builder row longer than seven cells extends
            // past the labeled columns.
            for (ArrayList<String> aGame : scoringResult.get(DartsStatBuilder.GAME_DOUBLE_101).get(DartsStatBuilder.SCR_SHOTS)) {
                TableRow aRow = new TableRow(this);
                int colCount = 0;
                for (String aDetail : aGame) {
                    colCount++;
                    aRow.addView(createDetailText(aDetail));
                    if (colCount != 1 && !aDetail.equals("0")) {
                        allZeros = false;
                    }
                }
                detailsDouble101Sc.add(aRow);
            }
            if (allZeros) {
                detailsDouble101Sc.clear();
            }
            if (detailsDouble101Sc.size() > 0) {
                detailsDouble101Sc.add(0, titleDouble101Sc);
                detailsDouble101Sc.add(1, titleDouble101Sc_2);
            }

            // Details Double Out 101 Game Total
            TableRow titleDouble101Gm = new TableRow(this);
            // The 101 game total reuses the nine-cell header of the 201 game total.
            titleDouble101Gm.addView(createDetailText("Double Out 101 Game Total", true, 1, 6));

            TableRow titleDouble101Gm_2 = new TableRow(this);
            titleDouble101Gm_2.addView(createDetailText("Name"));
            titleDouble101Gm_2.addView(createDetailText("<20"));
            titleDouble101Gm_2.addView(createDetailText("20"));
            titleDouble101Gm_2.addView(createDetailText("30"));
            titleDouble101Gm_2.addView(createDetailText("40"));
            titleDouble101Gm_2.addView(createDetailText("50"));
            titleDouble101Gm_2.addView(createDetailText("60"));
            titleDouble101Gm_2.addView(createDetailText("70"));
            titleDouble101Gm_2.addView(createDetailText("80"));

            detailsDouble101Gm = new ArrayList<TableRow>();
            allZeros = true;
            // Completes the Double Out block. The Single Out sections that follow use the same
            // keys pattern with GAME_SINGLE_ constants.
            for (ArrayList<String> aGame : scoringResult.get(DartsStatBuilder.GAME_DOUBLE_101).get(DartsStatBuilder.SCR_GAMES)) {
                TableRow aRow = new TableRow(this);
                int colCount = 0;
                for (String aDetail : aGame) {
                    colCount++;
                    aRow.addView(createDetailText(aDetail));
                    if (colCount != 1 && !aDetail.equals("0")) {
                        allZeros = false;
                    }
                }
                detailsDouble101Gm.add(aRow);
            }
            if (allZeros) {
                detailsDouble101Gm.clear();
            }
            if (detailsDouble101Gm.size() > 0) {
                detailsDouble101Gm.add(0, titleDouble101Gm);
                detailsDouble101Gm.add(1, titleDouble101Gm_2);
            }

            // Details Single Out 1001 Scoring
            TableRow titleSingle1001Sc = new TableRow(this);
            // Single Out 1001 scoring uses the same ten-cell labels as Double Out 1001.
            titleSingle1001Sc.addView(createDetailText("Single Out 1001 Scoring", true, 1, 6));

            TableRow titleSingle1001Sc_2 = new TableRow(this);
            titleSingle1001Sc_2.addView(createDetailText("Name"));
            titleSingle1001Sc_2.addView(createDetailText("<20"));
            titleSingle1001Sc_2.addView(createDetailText("20"));
            titleSingle1001Sc_2.addView(createDetailText("40"));
            titleSingle1001Sc_2.addView(createDetailText("60"));
            titleSingle1001Sc_2.addView(createDetailText("80"));
            titleSingle1001Sc_2.addView(createDetailText("100"));
            titleSingle1001Sc_2.addView(createDetailText("120"));
            titleSingle1001Sc_2.addView(createDetailText("140"));
            titleSingle1001Sc_2.addView(createDetailText("180"));

            detailsSingle1001Sc = new ArrayList<TableRow>();
            allZeros = true;
            // Reads SCR_SHOTS under GAME_SINGLE_1001. Single and Double sections are built
            // independently, so either can be hidden while the other shows.
            for (ArrayList<String> aGame : scoringResult.get(DartsStatBuilder.GAME_SINGLE_1001).get(DartsStatBuilder.SCR_SHOTS)) {
                TableRow aRow = new TableRow(this);
                int colCount = 0;
                for (String aDetail : aGame) {
                    colCount++;
                    aRow.addView(createDetailText(aDetail));
                    if (colCount != 1 && !aDetail.equals("0")) {
                        allZeros = false;
                    }
                }
                detailsSingle1001Sc.add(aRow);
            }
            if (allZeros) {
                detailsSingle1001Sc.clear();
            }
            if (detailsSingle1001Sc.size() > 0) {
                detailsSingle1001Sc.add(0, titleSingle1001Sc);
                detailsSingle1001Sc.add(1, titleSingle1001Sc_2);
            }

            // Details Single Out 1001 Game Total
            TableRow titleSingle1001Gm = new TableRow(this);
            // Single Out 1001 game total, with the nine-cell header.
            titleSingle1001Gm.addView(createDetailText("Single Out 1001 Game Total", true, 1, 6));

            TableRow titleSingle1001Gm_2 = new TableRow(this);
            titleSingle1001Gm_2.addView(createDetailText("Name"));
            titleSingle1001Gm_2.addView(createDetailText("<100"));
            titleSingle1001Gm_2.addView(createDetailText("100"));
            titleSingle1001Gm_2.addView(createDetailText("150"));
            titleSingle1001Gm_2.addView(createDetailText("200"));
            titleSingle1001Gm_2.addView(createDetailText("250"));
            titleSingle1001Gm_2.addView(createDetailText("300"));
            titleSingle1001Gm_2.addView(createDetailText("350"));
            titleSingle1001Gm_2.addView(createDetailText("400"));

            detailsSingle1001Gm = new ArrayList<TableRow>();
            allZeros = true;
            // Filters over SCR_GAMES for the single-out 1001 game in the same way as the Double
            // Out sections.
            for (ArrayList<String> aGame : scoringResult.get(DartsStatBuilder.GAME_SINGLE_1001).get(DartsStatBuilder.SCR_GAMES)) {
                TableRow aRow = new TableRow(this);
                int colCount = 0;
                for (String aDetail : aGame) {
                    colCount++;
                    aRow.addView(createDetailText(aDetail));
                    if (colCount != 1 && !aDetail.equals("0")) {
                        allZeros = false;
                    }
                }
                detailsSingle1001Gm.add(aRow);
            }
            if (allZeros) {
                detailsSingle1001Gm.clear();
            }
            if (detailsSingle1001Gm.size() > 0) {
                detailsSingle1001Gm.add(0, titleSingle1001Gm);
                detailsSingle1001Gm.add(1, titleSingle1001Gm_2);
            }

            // Details Single Out 901 Scoring
            TableRow titleSingle901Sc = new TableRow(this);
            // Single Out 901 scoring section.
            titleSingle901Sc.addView(createDetailText("Single Out 901 Scoring", true, 1, 6));

            TableRow titleSingle901Sc_2 = new TableRow(this);
            titleSingle901Sc_2.addView(createDetailText("Name"));
            titleSingle901Sc_2.addView(createDetailText("<20"));
            titleSingle901Sc_2.addView(createDetailText("20"));
            titleSingle901Sc_2.addView(createDetailText("40"));
            titleSingle901Sc_2.addView(createDetailText("60"));
            titleSingle901Sc_2.addView(createDetailText("80"));
            titleSingle901Sc_2.addView(createDetailText("100"));
            titleSingle901Sc_2.addView(createDetailText("120"));
            titleSingle901Sc_2.addView(createDetailText("140"));
            titleSingle901Sc_2.addView(createDetailText("180"));

            detailsSingle901Sc = new ArrayList<TableRow>();
            allZeros = true;
            // Example: a builder list with a single row ["A","0","0","0"] keeps allZeros true, so
            // the row is discarded along with the section.
            for (ArrayList<String> aGame : scoringResult.get(DartsStatBuilder.GAME_SINGLE_901).get(DartsStatBuilder.SCR_SHOTS)) {
                TableRow aRow = new TableRow(this);
                int colCount = 0;
                for (String aDetail : aGame) {
                    colCount++;
                    aRow.addView(createDetailText(aDetail));
                    if (colCount != 1 && !aDetail.equals("0")) {
                        allZeros = false;
                    }
                }
                detailsSingle901Sc.add(aRow);
            }
            if (allZeros) {
                detailsSingle901Sc.clear();
            }
            if (detailsSingle901Sc.size() > 0) {
                detailsSingle901Sc.add(0, titleSingle901Sc);
                detailsSingle901Sc.add(1, titleSingle901Sc_2);
            }

            // Details Single Out 901 Game Total
            TableRow titleSingle901Gm = new TableRow(this);
            // Single Out 901 game total.
            titleSingle901Gm.addView(createDetailText("Single Out 901 Game Total", true, 1, 6));

            TableRow titleSingle901Gm_2 = new TableRow(this);
            titleSingle901Gm_2.addView(createDetailText("Name"));
            titleSingle901Gm_2.addView(createDetailText("<100"));
            titleSingle901Gm_2.addView(createDetailText("100"));
            titleSingle901Gm_2.addView(createDetailText("150"));
            titleSingle901Gm_2.addView(createDetailText("200"));
            titleSingle901Gm_2.addView(createDetailText("250"));
            titleSingle901Gm_2.addView(createDetailText("300"));
            titleSingle901Gm_2.addView(createDetailText("350"));
            titleSingle901Gm_2.addView(createDetailText("400"));

            detailsSingle901Gm = new ArrayList<TableRow>();
            allZeros = true;
            // Reads SCR_GAMES under GAME_SINGLE_901.
            for (ArrayList<String> aGame : scoringResult.get(DartsStatBuilder.GAME_SINGLE_901).get(DartsStatBuilder.SCR_GAMES)) {
                TableRow aRow = new TableRow(this);
                int colCount = 0;
                for (String aDetail : aGame) {
                    colCount++;
                    aRow.addView(createDetailText(aDetail));
                    if (colCount != 1 && !aDetail.equals("0")) {
                        allZeros = false;
                    }
                }
                detailsSingle901Gm.add(aRow);
            }
            if (allZeros) {
                detailsSingle901Gm.clear();
            }
            if (detailsSingle901Gm.size() > 0) {
                detailsSingle901Gm.add(0, titleSingle901Gm);
                detailsSingle901Gm.add(1, titleSingle901Gm_2);
            }

            // Details Single Out 801 Scoring
            TableRow titleSingle801Sc = new TableRow(this);
            // Single Out 801 scoring, with the ten-cell header.
            titleSingle801Sc.addView(createDetailText("Single Out 801 Scoring", true, 1, 6));

            TableRow titleSingle801Sc_2 = new TableRow(this);
            titleSingle801Sc_2.addView(createDetailText("Name"));
            titleSingle801Sc_2.addView(createDetailText("<20"));
            titleSingle801Sc_2.addView(createDetailText("20"));
            titleSingle801Sc_2.addView(createDetailText("40"));
            titleSingle801Sc_2.addView(createDetailText("60"));
            titleSingle801Sc_2.addView(createDetailText("80"));
            titleSingle801Sc_2.addView(createDetailText("100"));
            titleSingle801Sc_2.addView(createDetailText("120"));
            titleSingle801Sc_2.addView(createDetailText("140"));
            titleSingle801Sc_2.addView(createDetailText("180"));

            detailsSingle801Sc = new ArrayList<TableRow>();
            allZeros = true;
            // Reads SCR_SHOTS under GAME_SINGLE_801.
            for (ArrayList<String> aGame : scoringResult.get(DartsStatBuilder.GAME_SINGLE_801).get(DartsStatBuilder.SCR_SHOTS)) {
                TableRow aRow = new TableRow(this);
                int colCount = 0;
                for (String aDetail : aGame) {
                    colCount++;
                    aRow.addView(createDetailText(aDetail));
                    if (colCount != 1 && !aDetail.equals("0")) {
                        allZeros = false;
                    }
                }
                detailsSingle801Sc.add(aRow);
            }
            if (allZeros) {
                detailsSingle801Sc.clear();
            }
            if (detailsSingle801Sc.size() > 0) {
                detailsSingle801Sc.add(0, titleSingle801Sc);
                detailsSingle801Sc.add(1, titleSingle801Sc_2);
            }

            // Details Single Out 801 Game Total
            TableRow titleSingle801Gm = new TableRow(this);
            // Single Out 801 game total.
            titleSingle801Gm.addView(createDetailText("Single Out 801 Game Total", true, 1, 6));

            TableRow titleSingle801Gm_2 = new TableRow(this);
            titleSingle801Gm_2.addView(createDetailText("Name"));
            titleSingle801Gm_2.addView(createDetailText("<100"));
            titleSingle801Gm_2.addView(createDetailText("100"));
            titleSingle801Gm_2.addView(createDetailText("150"));
            titleSingle801Gm_2.addView(createDetailText("200"));
            titleSingle801Gm_2.addView(createDetailText("250"));
            titleSingle801Gm_2.addView(createDetailText("300"));
            titleSingle801Gm_2.addView(createDetailText("350"));
            titleSingle801Gm_2.addView(createDetailText("400"));

            detailsSingle801Gm = new ArrayList<TableRow>();
            allZeros = true;
            // The filtered list is stored in detailsSingle801Gm, which refreshStats shows right
            // after the 801 scoring block.
            for (ArrayList<String> aGame : scoringResult.get(DartsStatBuilder.GAME_SINGLE_801).get(DartsStatBuilder.SCR_GAMES)) {
                TableRow aRow = new TableRow(this);
                int colCount = 0;
                for (String aDetail : aGame) {
                    colCount++;
                    aRow.addView(createDetailText(aDetail));
                    if (colCount != 1 && !aDetail.equals("0")) {
                        allZeros = false;
                    }
                }
                detailsSingle801Gm.add(aRow);
            }
            if (allZeros) {
                detailsSingle801Gm.clear();
            }
            if (detailsSingle801Gm.size() > 0) {
                detailsSingle801Gm.add(0, titleSingle801Gm);
                detailsSingle801Gm.add(1, titleSingle801Gm_2);
            }

            // Details Single Out 701 Scoring
            TableRow titleSingle701Sc = new TableRow(this);
            // Single Out 701 scoring section.
            titleSingle701Sc.addView(createDetailText("Single Out 701 Scoring", true, 1, 6));

            TableRow titleSingle701Sc_2 = new TableRow(this);
            titleSingle701Sc_2.addView(createDetailText("Name"));
            titleSingle701Sc_2.addView(createDetailText("<20"));
            titleSingle701Sc_2.addView(createDetailText("20"));
            titleSingle701Sc_2.addView(createDetailText("40"));
            titleSingle701Sc_2.addView(createDetailText("60"));
            titleSingle701Sc_2.addView(createDetailText("80"));
            titleSingle701Sc_2.addView(createDetailText("100"));
            titleSingle701Sc_2.addView(createDetailText("120"));
            titleSingle701Sc_2.addView(createDetailText("140"));
            titleSingle701Sc_2.addView(createDetailText("180"));

            detailsSingle701Sc = new ArrayList<TableRow>();
            allZeros = true;
            // Reads SCR_SHOTS under GAME_SINGLE_701.
            for (ArrayList<String> aGame : scoringResult.get(DartsStatBuilder.GAME_SINGLE_701).get(DartsStatBuilder.SCR_SHOTS)) {
                TableRow aRow = new TableRow(this);
                int colCount = 0;
                for (String aDetail : aGame) {
                    colCount++;
                    aRow.addView(createDetailText(aDetail));
                    if (colCount != 1 && !aDetail.equals("0")) {
                        allZeros = false;
                    }
                }
                detailsSingle701Sc.add(aRow);
            }
            if (allZeros) {
                detailsSingle701Sc.clear();
            }
            if (detailsSingle701Sc.size() > 0) {
                detailsSingle701Sc.add(0, titleSingle701Sc);
                detailsSingle701Sc.add(1, titleSingle701Sc_2);
            }

            // Details Single Out 701 Game Total
            TableRow titleSingle701Gm = new TableRow(this);
            // Single Out 701 game total.
            titleSingle701Gm.addView(createDetailText("Single Out 701 Game Total", true, 1, 6));

            TableRow titleSingle701Gm_2 = new TableRow(this);
            titleSingle701Gm_2.addView(createDetailText("Name"));
            titleSingle701Gm_2.addView(createDetailText("<100"));
            titleSingle701Gm_2.addView(createDetailText("100"));
            titleSingle701Gm_2.addView(createDetailText("150"));
            titleSingle701Gm_2.addView(createDetailText("200"));
            titleSingle701Gm_2.addView(createDetailText("250"));
            titleSingle701Gm_2.addView(createDetailText("300"));
            titleSingle701Gm_2.addView(createDetailText("350"));
            titleSingle701Gm_2.addView(createDetailText("400"));

            detailsSingle701Gm = new ArrayList<TableRow>();
            allZeros = true;
            // Reads SCR_GAMES under GAME_SINGLE_701.
            for (ArrayList<String> aGame : scoringResult.get(DartsStatBuilder.GAME_SINGLE_701).get(DartsStatBuilder.SCR_GAMES)) {
                TableRow aRow = new TableRow(this);
                int colCount = 0;
                for (String aDetail : aGame) {
                    colCount++;
                    aRow.addView(createDetailText(aDetail));
                    if (colCount != 1 && !aDetail.equals("0")) {
                        allZeros = false;
                    }
                }
                detailsSingle701Gm.add(aRow);
            }
            if (allZeros) {
                detailsSingle701Gm.clear();
            }
            if (detailsSingle701Gm.size() > 0) {
                detailsSingle701Gm.add(0, titleSingle701Gm);
                detailsSingle701Gm.add(1, titleSingle701Gm_2);
            }

            // Details Single Out 601 Scoring
            TableRow titleSingle601Sc = new TableRow(this);
            // Single Out 601 scoring section.
            titleSingle601Sc.addView(createDetailText("Single Out 601 Scoring", true, 1, 6));

            TableRow titleSingle601Sc_2 = new TableRow(this);
            titleSingle601Sc_2.addView(createDetailText("Name"));
            titleSingle601Sc_2.addView(createDetailText("<20"));
            titleSingle601Sc_2.addView(createDetailText("20"));
            titleSingle601Sc_2.addView(createDetailText("40"));
            titleSingle601Sc_2.addView(createDetailText("60"));
            titleSingle601Sc_2.addView(createDetailText("80"));
            titleSingle601Sc_2.addView(createDetailText("100"));
            titleSingle601Sc_2.addView(createDetailText("120"));
            titleSingle601Sc_2.addView(createDetailText("140"));
            titleSingle601Sc_2.addView(createDetailText("180"));

            detailsSingle601Sc = new ArrayList<TableRow>();
            allZeros = true;
            // Reads SCR_SHOTS under GAME_SINGLE_601.
            for (ArrayList<String> aGame : scoringResult.get(DartsStatBuilder.GAME_SINGLE_601).get(DartsStatBuilder.SCR_SHOTS)) {
                TableRow aRow = new TableRow(this);
                int colCount = 0;
                for (String aDetail : aGame) {
                    colCount++;
                    aRow.addView(createDetailText(aDetail));
                    if (colCount != 1 && !aDetail.equals("0")) {
                        allZeros = false;
                    }
                }
                detailsSingle601Sc.add(aRow);
            }
            if (allZeros) {
                detailsSingle601Sc.clear();
            }
            if (detailsSingle601Sc.size() > 0) {
                detailsSingle601Sc.add(0, titleSingle601Sc);
                detailsSingle601Sc.add(1, titleSingle601Sc_2);
            }

            // Details Single Out 601 Game Total
            TableRow titleSingle601Gm = new TableRow(this);
            // Single Out 601 game total, the last single-out total with the "<100" to "400" labels
            // apart from 501.
            titleSingle601Gm.addView(createDetailText("Single Out 601 Game Total", true, 1, 6));

            TableRow titleSingle601Gm_2 = new TableRow(this);
            titleSingle601Gm_2.addView(createDetailText("Name"));
            titleSingle601Gm_2.addView(createDetailText("<100"));
            titleSingle601Gm_2.addView(createDetailText("100"));
            titleSingle601Gm_2.addView(createDetailText("150"));
            titleSingle601Gm_2.addView(createDetailText("200"));
            titleSingle601Gm_2.addView(createDetailText("250"));
            titleSingle601Gm_2.addView(createDetailText("300"));
            titleSingle601Gm_2.addView(createDetailText("350"));
            titleSingle601Gm_2.addView(createDetailText("400"));

            detailsSingle601Gm = new ArrayList<TableRow>();
            allZeros = true;
            // Reads SCR_GAMES under GAME_SINGLE_601.
            for (ArrayList<String> aGame : scoringResult.get(DartsStatBuilder.GAME_SINGLE_601).get(DartsStatBuilder.SCR_GAMES)) {
                TableRow aRow = new TableRow(this);
                int colCount = 0;
                for (String aDetail : aGame) {
                    colCount++;
                    aRow.addView(createDetailText(aDetail));
                    if (colCount != 1 && !aDetail.equals("0")) {
                        allZeros = false;
                    }
                }
                detailsSingle601Gm.add(aRow);
            }
            if (allZeros) {
                detailsSingle601Gm.clear();
            }
            if (detailsSingle601Gm.size() > 0) {
                detailsSingle601Gm.add(0, titleSingle601Gm);
                detailsSingle601Gm.add(1, titleSingle601Gm_2);
            }

            // Details Single Out 501 Scoring
            TableRow titleSingle501Sc = new TableRow(this);
            // Single Out 501 scoring section.
            titleSingle501Sc.addView(createDetailText("Single Out 501 Scoring", true, 1, 6));

            TableRow titleSingle501Sc_2 = new TableRow(this);
            titleSingle501Sc_2.addView(createDetailText("Name"));
            titleSingle501Sc_2.addView(createDetailText("<20"));
            titleSingle501Sc_2.addView(createDetailText("20"));
            titleSingle501Sc_2.addView(createDetailText("40"));
            titleSingle501Sc_2.addView(createDetailText("60"));
            titleSingle501Sc_2.addView(createDetailText("80"));
            titleSingle501Sc_2.addView(createDetailText("100"));
            titleSingle501Sc_2.addView(createDetailText("120"));
            titleSingle501Sc_2.addView(createDetailText("140"));
            titleSingle501Sc_2.addView(createDetailText("180"));

            detailsSingle501Sc = new ArrayList<TableRow>();
            allZeros = true;
            // Reads SCR_SHOTS under GAME_SINGLE_501.
            for (ArrayList<String> aGame : scoringResult.get(DartsStatBuilder.GAME_SINGLE_501).get(DartsStatBuilder.SCR_SHOTS)) {
                TableRow aRow = new TableRow(this);
                int colCount = 0;
                for (String aDetail : aGame) {
                    colCount++;
                    aRow.addView(createDetailText(aDetail));
                    if (colCount != 1 && !aDetail.equals("0")) {
                        allZeros = false;
                    }
                }
                detailsSingle501Sc.add(aRow);
            }
            if (allZeros) {
                detailsSingle501Sc.clear();
            }
            if (detailsSingle501Sc.size() > 0) {
                detailsSingle501Sc.add(0, titleSingle501Sc);
                detailsSingle501Sc.add(1, titleSingle501Sc_2);
            }

            // Details Single Out 501 Game Total
            TableRow titleSingle501Gm = new TableRow(this);
            // Single Out 501 game total with the nine-cell header.
            titleSingle501Gm.addView(createDetailText("Single Out 501 Game Total", true, 1, 6));

            TableRow titleSingle501Gm_2 = new TableRow(this);
            titleSingle501Gm_2.addView(createDetailText("Name"));
            titleSingle501Gm_2.addView(createDetailText("<100"));
            titleSingle501Gm_2.addView(createDetailText("100"));
            titleSingle501Gm_2.addView(createDetailText("150"));
            titleSingle501Gm_2.addView(createDetailText("200"));
            titleSingle501Gm_2.addView(createDetailText("250"));
            titleSingle501Gm_2.addView(createDetailText("300"));
            titleSingle501Gm_2.addView(createDetailText("350"));
            titleSingle501Gm_2.addView(createDetailText("400"));

            detailsSingle501Gm = new ArrayList<TableRow>();
            allZeros = true;
            // Reads SCR_GAMES under GAME_SINGLE_501.
            for (ArrayList<String> aGame : scoringResult.get(DartsStatBuilder.GAME_SINGLE_501).get(DartsStatBuilder.SCR_GAMES)) {
                TableRow aRow = new TableRow(this);
                int colCount = 0;
                for (String aDetail : aGame) {
                    colCount++;
                    aRow.addView(createDetailText(aDetail));
                    if (colCount != 1 && !aDetail.equals("0")) {
                        allZeros = false;
                    }
                }
                detailsSingle501Gm.add(aRow);
            }
            if (allZeros) {
                detailsSingle501Gm.clear();
            }
            if (detailsSingle501Gm.size() > 0) {
                detailsSingle501Gm.add(0, titleSingle501Gm);
                detailsSingle501Gm.add(1, titleSingle501Gm_2);
            }

            // Details Single Out 401 Scoring
            TableRow titleSingle401Sc = new TableRow(this);
            // Single Out 401 scoring keeps the ten-cell header.
            titleSingle401Sc.addView(createDetailText("Single Out 401 Scoring", true, 1, 6));

            TableRow titleSingle401Sc_2 = new TableRow(this);
            titleSingle401Sc_2.addView(createDetailText("Name"));
            titleSingle401Sc_2.addView(createDetailText("<20"));
            titleSingle401Sc_2.addView(createDetailText("20"));
            titleSingle401Sc_2.addView(createDetailText("40"));
            titleSingle401Sc_2.addView(createDetailText("60"));
            titleSingle401Sc_2.addView(createDetailText("80"));
            titleSingle401Sc_2.addView(createDetailText("100"));
            titleSingle401Sc_2.addView(createDetailText("120"));
            titleSingle401Sc_2.addView(createDetailText("140"));
            titleSingle401Sc_2.addView(createDetailText("180"));

            detailsSingle401Sc = new ArrayList<TableRow>();
            allZeros = true;
            // Reads SCR_SHOTS under GAME_SINGLE_401.
            for (ArrayList<String> aGame : scoringResult.get(DartsStatBuilder.GAME_SINGLE_401).get(DartsStatBuilder.SCR_SHOTS)) {
                TableRow aRow = new TableRow(this);
                int colCount = 0;
                for (String aDetail : aGame) {
                    colCount++;
                    aRow.addView(createDetailText(aDetail));
                    if (colCount != 1 && !aDetail.equals("0")) {
                        allZeros = false;
                    }
                }
                detailsSingle401Sc.add(aRow);
            }
            if (allZeros) {
                detailsSingle401Sc.clear();
            }
            if (detailsSingle401Sc.size() > 0) {
                detailsSingle401Sc.add(0, titleSingle401Sc);
                detailsSingle401Sc.add(1, titleSingle401Sc_2);
            }

            // Details Single Out 401 Game Total
            TableRow titleSingle401Gm = new TableRow(this);
            // Uses the eight-cell header, matching Double Out 401's game total.
            titleSingle401Gm.addView(createDetailText("Single Out 401 Game Total", true, 1, 6));

            TableRow titleSingle401Gm_2 = new TableRow(this);
            titleSingle401Gm_2.addView(createDetailText("Name"));
            titleSingle401Gm_2.addView(createDetailText("<50"));
            titleSingle401Gm_2.addView(createDetailText("50"));
            titleSingle401Gm_2.addView(createDetailText("100"));
            titleSingle401Gm_2.addView(createDetailText("150"));
            titleSingle401Gm_2.addView(createDetailText("200"));
            titleSingle401Gm_2.addView(createDetailText("250"));
            titleSingle401Gm_2.addView(createDetailText("300"));

            detailsSingle401Gm = new ArrayList<TableRow>();
            allZeros = true;
            // Reads SCR_GAMES under GAME_SINGLE_401.
            for (ArrayList<String> aGame : scoringResult.get(DartsStatBuilder.GAME_SINGLE_401).get(DartsStatBuilder.SCR_GAMES)) {
                TableRow aRow = new TableRow(this);
                int colCount = 0;
                for (String aDetail : aGame) {
                    colCount++;
                    aRow.addView(createDetailText(aDetail));
                    if (colCount != 1 && !aDetail.equals("0")) {
                        allZeros = false;
                    }
                }
                detailsSingle401Gm.add(aRow);
            }
            if (allZeros) {
                detailsSingle401Gm.clear();
            }
            if (detailsSingle401Gm.size() > 0) {
                detailsSingle401Gm.add(0, titleSingle401Gm);
                detailsSingle401Gm.add(1, titleSingle401Gm_2);
            }

            // Details Single Out 301 Scoring
            TableRow titleSingle301Sc = new TableRow(this);
            // Single Out 301 scoring section.
            titleSingle301Sc.addView(createDetailText("Single Out 301 Scoring", true, 1, 6));

            TableRow titleSingle301Sc_2 = new TableRow(this);
            titleSingle301Sc_2.addView(createDetailText("Name"));
            titleSingle301Sc_2.addView(createDetailText("<20"));
            titleSingle301Sc_2.addView(createDetailText("20"));
            titleSingle301Sc_2.addView(createDetailText("40"));
            titleSingle301Sc_2.addView(createDetailText("60"));
            titleSingle301Sc_2.addView(createDetailText("80"));
            titleSingle301Sc_2.addView(createDetailText("100"));
            titleSingle301Sc_2.addView(createDetailText("120"));
            titleSingle301Sc_2.addView(createDetailText("140"));
            titleSingle301Sc_2.addView(createDetailText("180"));

            detailsSingle301Sc = new ArrayList<TableRow>();
            allZeros = true;
            // Reads SCR_SHOTS under GAME_SINGLE_301.
            for (ArrayList<String> aGame : scoringResult.get(DartsStatBuilder.GAME_SINGLE_301).get(DartsStatBuilder.SCR_SHOTS)) {
                TableRow aRow = new TableRow(this);
                int colCount = 0;
                for (String aDetail : aGame) {
                    colCount++;
                    aRow.addView(createDetailText(aDetail));
                    if (colCount != 1 && !aDetail.equals("0")) {
                        allZeros = false;
                    }
                }
                detailsSingle301Sc.add(aRow);
            }
            if (allZeros) {
                detailsSingle301Sc.clear();
            }
            if (detailsSingle301Sc.size() > 0) {
                detailsSingle301Sc.add(0, titleSingle301Sc);
                detailsSingle301Sc.add(1, titleSingle301Sc_2);
            }

            // Details Single Out 301 Game Total
            TableRow titleSingle301Gm = new TableRow(this);
            // Uses the same eight-cell header as the 401 game totals.
            titleSingle301Gm.addView(createDetailText("Single Out 301 Game Total", true, 1, 6));

            TableRow titleSingle301Gm_2 = new TableRow(this);
            titleSingle301Gm_2.addView(createDetailText("Name"));
            titleSingle301Gm_2.addView(createDetailText("<50"));
            titleSingle301Gm_2.addView(createDetailText("50"));
            titleSingle301Gm_2.addView(createDetailText("100"));
            titleSingle301Gm_2.addView(createDetailText("150"));
            titleSingle301Gm_2.addView(createDetailText("200"));
            titleSingle301Gm_2.addView(createDetailText("250"));
            titleSingle301Gm_2.addView(createDetailText("300"));

            detailsSingle301Gm = new ArrayList<TableRow>();
            allZeros = true;
            // Reads SCR_GAMES under GAME_SINGLE_301.
            for (ArrayList<String> aGame : scoringResult.get(DartsStatBuilder.GAME_SINGLE_301).get(DartsStatBuilder.SCR_GAMES)) {
                TableRow aRow = new TableRow(this);
                int colCount = 0;
                for (String aDetail : aGame) {
                    colCount++;
                    aRow.addView(createDetailText(aDetail));
                    if (colCount != 1 && !aDetail.equals("0")) {
                        allZeros = false;
                    }
                }
                detailsSingle301Gm.add(aRow);
            }
            if (allZeros) {
                detailsSingle301Gm.clear();
            }
            if (detailsSingle301Gm.size() > 0) {
                detailsSingle301Gm.add(0, titleSingle301Gm);
                detailsSingle301Gm.add(1, titleSingle301Gm_2);
            }

            // Details Single Out 201 Scoring
            TableRow titleSingle201Sc = new TableRow(this);
            // Single Out 201 scoring, with the ten-cell header.
            titleSingle201Sc.addView(createDetailText("Single Out 201 Scoring", true, 1, 6));

            TableRow titleSingle201Sc_2 = new TableRow(this);
            titleSingle201Sc_2.addView(createDetailText("Name"));
            titleSingle201Sc_2.addView(createDetailText("<20"));
            titleSingle201Sc_2.addView(createDetailText("20"));
            titleSingle201Sc_2.addView(createDetailText("40"));
            titleSingle201Sc_2.addView(createDetailText("60"));
            titleSingle201Sc_2.addView(createDetailText("80"));
            titleSingle201Sc_2.addView(createDetailText("100"));
            titleSingle201Sc_2.addView(createDetailText("120"));
            titleSingle201Sc_2.addView(createDetailText("140"));
            titleSingle201Sc_2.addView(createDetailText("180"));

            detailsSingle201Sc = new ArrayList<TableRow>();
            allZeros = true;
            // Reads SCR_SHOTS under GAME_SINGLE_201.
            for (ArrayList<String> aGame : scoringResult.get(DartsStatBuilder.GAME_SINGLE_201).get(DartsStatBuilder.SCR_SHOTS)) {
                TableRow aRow = new TableRow(this);
                int colCount = 0;
                for (String aDetail : aGame) {
                    colCount++;
                    aRow.addView(createDetailText(aDetail));
                    if (colCount != 1 && !aDetail.equals("0")) {
                        allZeros = false;
                    }
                }
                detailsSingle201Sc.add(aRow);
            }
            if (allZeros) {
                detailsSingle201Sc.clear();
            }
            if (detailsSingle201Sc.size() > 0) {
                detailsSingle201Sc.add(0, titleSingle201Sc);
                detailsSingle201Sc.add(1, titleSingle201Sc_2);
            }

            // Details Single Out 201 Game Total
            TableRow titleSingle201Gm = new TableRow(this);
            // Nine-cell header in steps of ten from "20" to "80", as in the Double Out 201 game
            // total.
            titleSingle201Gm.addView(createDetailText("Single Out 201 Game Total", true, 1, 6));

            TableRow titleSingle201Gm_2 = new TableRow(this);
            titleSingle201Gm_2.addView(createDetailText("Name"));
            titleSingle201Gm_2.addView(createDetailText("<20"));
            titleSingle201Gm_2.addView(createDetailText("20"));
            titleSingle201Gm_2.addView(createDetailText("30"));
            titleSingle201Gm_2.addView(createDetailText("40"));
            titleSingle201Gm_2.addView(createDetailText("50"));
            titleSingle201Gm_2.addView(createDetailText("60"));
            titleSingle201Gm_2.addView(createDetailText("70"));
            titleSingle201Gm_2.addView(createDetailText("80"));

            detailsSingle201Gm = new ArrayList<TableRow>();
            allZeros = true;
            // Reads SCR_GAMES under GAME_SINGLE_201.
            for (ArrayList<String> aGame : scoringResult.get(DartsStatBuilder.GAME_SINGLE_201).get(DartsStatBuilder.SCR_GAMES)) {
                TableRow aRow = new TableRow(this);
                int colCount = 0;
                for (String aDetail : aGame) {
                    colCount++;
                    aRow.addView(createDetailText(aDetail));
                    if (colCount != 1 && !aDetail.equals("0")) {
                        allZeros = false;
                    }
                }
                detailsSingle201Gm.add(aRow);
            }
            if (allZeros) {
                detailsSingle201Gm.clear();
            }
            if (detailsSingle201Gm.size() > 0) {
                detailsSingle201Gm.add(0, titleSingle201Gm);
                detailsSingle201Gm.add(1, titleSingle201Gm_2);
            }

            // Details Single Out 101 Scoring
            TableRow titleSingle101Sc = new TableRow(this);
            // Single Out 101 scoring uses the seven-cell header of Double Out 101.
            titleSingle101Sc.addView(createDetailText("Single Out 101 Scoring", true, 1, 6));

            TableRow titleSingle101Sc_2 = new TableRow(this);
            titleSingle101Sc_2.addView(createDetailText("Name"));
            titleSingle101Sc_2.addView(createDetailText("<20"));
            titleSingle101Sc_2.addView(createDetailText("20"));
            titleSingle101Sc_2.addView(createDetailText("40"));
            titleSingle101Sc_2.addView(createDetailText("60"));
            titleSingle101Sc_2.addView(createDetailText("80"));
            titleSingle101Sc_2.addView(createDetailText("100"));

            detailsSingle101Sc = new ArrayList<TableRow>();
            allZeros = true;
            // Reads SCR_SHOTS under GAME_SINGLE_101.
            for (ArrayList<String> aGame : scoringResult.get(DartsStatBuilder.GAME_SINGLE_101).get(DartsStatBuilder.SCR_SHOTS)) {
                TableRow aRow = new TableRow(this);
                int colCount = 0;
                for (String aDetail : aGame) {
                    colCount++;
                    aRow.addView(createDetailText(aDetail));
                    if (colCount != 1 && !aDetail.equals("0")) {
                        allZeros = false;
                    }
                }
                detailsSingle101Sc.add(aRow);
            }
            if (allZeros) {
                detailsSingle101Sc.clear();
            }
            if (detailsSingle101Sc.size() > 0) {
                detailsSingle101Sc.add(0, titleSingle101Sc);
                detailsSingle101Sc.add(1, titleSingle101Sc_2);
            }

            // Details Single Out 101 Game Total
            TableRow titleSingle101Gm = new TableRow(this);
            // Single Out 101 game total, with the nine-cell header.
            titleSingle101Gm.addView(createDetailText("Single Out 101 Game Total", true, 1, 6));

            TableRow titleSingle101Gm_2 = new TableRow(this);
            titleSingle101Gm_2.addView(createDetailText("Name"));
            titleSingle101Gm_2.addView(createDetailText("<20"));
            titleSingle101Gm_2.addView(createDetailText("20"));
            titleSingle101Gm_2.addView(createDetailText("30"));
            titleSingle101Gm_2.addView(createDetailText("40"));
            titleSingle101Gm_2.addView(createDetailText("50"));
            titleSingle101Gm_2.addView(createDetailText("60"));
            titleSingle101Gm_2.addView(createDetailText("70"));
            titleSingle101Gm_2.addView(createDetailText("80"));

            detailsSingle101Gm = new ArrayList<TableRow>();
            allZeros = true;
            // Ends the Single Out block. The remaining sections use other GAME_ constants.
            for (ArrayList<String> aGame : scoringResult.get(DartsStatBuilder.GAME_SINGLE_101).get(DartsStatBuilder.SCR_GAMES)) {
                TableRow aRow = new TableRow(this);
                int colCount = 0;
                for (String aDetail : aGame) {
                    colCount++;
                    aRow.addView(createDetailText(aDetail));
                    if (colCount != 1 && !aDetail.equals("0")) {
                        allZeros = false;
                    }
                }
                detailsSingle101Gm.add(aRow);
            }
            if (allZeros) {
                detailsSingle101Gm.clear();
            }
            if (detailsSingle101Gm.size() > 0) {
                detailsSingle101Gm.add(0, titleSingle101Gm);
                detailsSingle101Gm.add(1, titleSingle101Gm_2);
            }

            // Details Div 101 Scoring
            TableRow titleDiv101Sc = new TableRow(this);
            // The divide-by-5 scoring header has ten cells with its own labels, "<4" through "36".
            // The builder's cells are placed under them by position.
            titleDiv101Sc.addView(createDetailText("101 Divide by 5 Scoring", true, 1, 6));

            TableRow titleDiv101Sc_2 = new TableRow(this);
            titleDiv101Sc_2.addView(createDetailText("Name"));
            titleDiv101Sc_2.addView(createDetailText("<4"));
            titleDiv101Sc_2.addView(createDetailText("4"));
            titleDiv101Sc_2.addView(createDetailText("8"));
            titleDiv101Sc_2.addView(createDetailText("12"));
            titleDiv101Sc_2.addView(createDetailText("16"));
            titleDiv101Sc_2.addView(createDetailText("20"));
            titleDiv101Sc_2.addView(createDetailText("24"));
            titleDiv101Sc_2.addView(createDetailText("28"));
            titleDiv101Sc_2.addView(createDetailText("36"));

            detailsDiv101Sc = new ArrayList<TableRow>();
            allZeros = true;
            // Reads SCR_SHOTS under GAME_DIV_101.
            for (ArrayList<String> aGame : scoringResult.get(DartsStatBuilder.GAME_DIV_101).get(DartsStatBuilder.SCR_SHOTS)) {
                TableRow aRow = new TableRow(this);
                int colCount = 0;
                for (String aDetail : aGame) {
                    colCount++;
                    aRow.addView(createDetailText(aDetail));
                    if (colCount != 1 && !aDetail.equals("0")) {
                        allZeros = false;
                    }
                }
                detailsDiv101Sc.add(aRow);
            }
            if (allZeros) {
                detailsDiv101Sc.clear();
            }
            if (detailsDiv101Sc.size() > 0) {
                detailsDiv101Sc.add(0, titleDiv101Sc);
                detailsDiv101Sc.add(1, titleDiv101Sc_2);
            }

            // Details Div 101 Game Total
            TableRow titleDiv101Gm = new TableRow(this);
            // The divide-by-5 game total reuses the nine-cell "<20" to "80" header.
            titleDiv101Gm.addView(createDetailText("101 Divide by 5 Game Total", true, 1, 6));

            TableRow titleDiv101Gm_2 = new TableRow(this);
            titleDiv101Gm_2.addView(createDetailText("Name"));
            titleDiv101Gm_2.addView(createDetailText("<20"));
            titleDiv101Gm_2.addView(createDetailText("20"));
            titleDiv101Gm_2.addView(createDetailText("30"));
            titleDiv101Gm_2.addView(createDetailText("40"));
            titleDiv101Gm_2.addView(createDetailText("50"));
            titleDiv101Gm_2.addView(createDetailText("60"));
            titleDiv101Gm_2.addView(createDetailText("70"));
            titleDiv101Gm_2.addView(createDetailText("80"));

            detailsDiv101Gm = new ArrayList<TableRow>();
            allZeros = true;
            // Reads SCR_GAMES under GAME_DIV_101.
            for (ArrayList<String> aGame : scoringResult.get(DartsStatBuilder.GAME_DIV_101).get(DartsStatBuilder.SCR_GAMES)) {
                TableRow aRow = new TableRow(this);
                int colCount = 0;
                for (String aDetail : aGame) {
                    colCount++;
                    aRow.addView(createDetailText(aDetail));
                    if (colCount != 1 && !aDetail.equals("0")) {
                        allZeros = false;
                    }
                }
                detailsDiv101Gm.add(aRow);
            }
            if (allZeros) {
                detailsDiv101Gm.clear();
            }
            if (detailsDiv101Gm.size() > 0) {
                detailsDiv101Gm.add(0, titleDiv101Gm);
                detailsDiv101Gm.add(1, titleDiv101Gm_2);
            }

            // Details Baseball Scoring per Number
            TableRow titleBaseballScPer = new TableRow(this);
            // Per-number baseball section. Its header labels run "1" to "9" after Name, ten cells
            // in all.
            titleBaseballScPer.addView(createDetailText("Baseball Scoring per Number", true, 1, 6));

            TableRow titleBaseballScPer_2 = new TableRow(this);
            titleBaseballScPer_2.addView(createDetailText("Name"));
            titleBaseballScPer_2.addView(createDetailText("1"));
            titleBaseballScPer_2.addView(createDetailText("2"));
            titleBaseballScPer_2.addView(createDetailText("3"));
            titleBaseballScPer_2.addView(createDetailText("4"));
            titleBaseballScPer_2.addView(createDetailText("5"));
            titleBaseballScPer_2.addView(createDetailText("6"));
            titleBaseballScPer_2.addView(createDetailText("7"));
            titleBaseballScPer_2.addView(createDetailText("8"));
            titleBaseballScPer_2.addView(createDetailText("9"));

            detailsBaseballScPer = new ArrayList<TableRow>();
            allZeros = true;
            // The only section read from SCR_SCORE_PER. It is built before the baseball scoring
            // section, but refreshStats shows it after that section.
            for (ArrayList<String> aGame : scoringResult.get(DartsStatBuilder.GAME_BASEBALL).get(DartsStatBuilder.SCR_SCORE_PER)) {
                TableRow aRow = new TableRow(this);
                int colCount = 0;
                for (String aDetail : aGame) {
                    colCount++;
                    aRow.addView(createDetailText(aDetail));
                    if (colCount != 1 && !aDetail.equals("0")) {
                        allZeros = false;
                    }
                }
                detailsBaseballScPer.add(aRow);
            }
            if (allZeros) {
                detailsBaseballScPer.clear();
            }
            if (detailsBaseballScPer.size() > 0) {
                detailsBaseballScPer.add(0, titleBaseballScPer);
                detailsBaseballScPer.add(1, titleBaseballScPer_2);
            }

            // Details Baseball Scoring
            TableRow titleBaseballSc = new TableRow(this);
            // Baseball scoring header has ten cells, "<2" through "9" after Name.
            titleBaseballSc.addView(createDetailText("Baseball Scoring", true, 1, 6));

            TableRow titleBaseballSc_2 = new TableRow(this);
            titleBaseballSc_2.addView(createDetailText("Name"));
            titleBaseballSc_2.addView(createDetailText("<2"));
            titleBaseballSc_2.addView(createDetailText("2"));
            titleBaseballSc_2.addView(createDetailText("3"));
            titleBaseballSc_2.addView(createDetailText("4"));
            titleBaseballSc_2.addView(createDetailText("5"));
            titleBaseballSc_2.addView(createDetailText("6"));
            titleBaseballSc_2.addView(createDetailText("7"));
            titleBaseballSc_2.addView(createDetailText("8"));
            titleBaseballSc_2.addView(createDetailText("9"));

            detailsBaseballSc = new ArrayList<TableRow>();
            allZeros = true;
            // Reads SCR_SHOTS under GAME_BASEBALL, the same game key as the per-number section but
            // a different statistic key.
            for (ArrayList<String> aGame : scoringResult.get(DartsStatBuilder.GAME_BASEBALL).get(DartsStatBuilder.SCR_SHOTS)) {
                TableRow aRow = new TableRow(this);
                int colCount = 0;
                for (String aDetail : aGame) {
                    colCount++;
                    aRow.addView(createDetailText(aDetail));
                    if (colCount != 1 && !aDetail.equals("0")) {
                        allZeros = false;
                    }
                }
                detailsBaseballSc.add(aRow);
            }
            if (allZeros) {
                detailsBaseballSc.clear();
            }
            if (detailsBaseballSc.size() > 0) {
                detailsBaseballSc.add(0, titleBaseballSc);
                detailsBaseballSc.add(1, titleBaseballSc_2);
            }

            // Details Baseball Game Total
            TableRow titleBaseballGm = new TableRow(this);
            // Baseball game-total header has ten cells, "<10" through "30" after Name.
            titleBaseballGm.addView(createDetailText("Baseball Game Total", true, 1, 6));

            TableRow titleBaseballGm_2 = new TableRow(this);
            titleBaseballGm_2.addView(createDetailText("Name"));
            titleBaseballGm_2.addView(createDetailText("<10"));
            titleBaseballGm_2.addView(createDetailText("10"));
            titleBaseballGm_2.addView(createDetailText("12"));
            titleBaseballGm_2.addView(createDetailText("14"));
            titleBaseballGm_2.addView(createDetailText("16"));
            titleBaseballGm_2.addView(createDetailText("18"));
            titleBaseballGm_2.addView(createDetailText("20"));
            titleBaseballGm_2.addView(createDetailText("25"));
            titleBaseballGm_2.addView(createDetailText("30"));

            detailsBaseballGm = new ArrayList<TableRow>();
            allZeros = true;
            // Reads SCR_GAMES under GAME_BASEBALL.
            for (ArrayList<String> aGame : scoringResult.get(DartsStatBuilder.GAME_BASEBALL).get(DartsStatBuilder.SCR_GAMES)) {
                TableRow aRow = new TableRow(this);
                int colCount = 0;
                for (String aDetail : aGame) {
                    colCount++;
                    aRow.addView(createDetailText(aDetail));
                    if (colCount != 1 && !aDetail.equals("0")) {
                        allZeros = false;
                    }
                }
                detailsBaseballGm.add(aRow);
            }
            if (allZeros) {
                detailsBaseballGm.clear();
            }
            if (detailsBaseballGm.size() > 0) {
                detailsBaseballGm.add(0, titleBaseballGm);
                detailsBaseballGm.add(1, titleBaseballGm_2);
            }

            // Details Cricket Scoring
            TableRow titleCricketSc = new TableRow(this);
            // Cricket scoring uses the same ten labels as baseball scoring.
            titleCricketSc.addView(createDetailText("Cricket Scoring", true, 1, 6));

            TableRow titleCricketSc_2 = new TableRow(this);
            titleCricketSc_2.addView(createDetailText("Name"));
            titleCricketSc_2.addView(createDetailText("<2"));
            titleCricketSc_2.addView(createDetailText("2"));
            titleCricketSc_2.addView(createDetailText("3"));
            titleCricketSc_2.addView(createDetailText("4"));
            titleCricketSc_2.addView(createDetailText("5"));
            titleCricketSc_2.addView(createDetailText("6"));
            titleCricketSc_2.addView(createDetailText("7"));
            titleCricketSc_2.addView(createDetailText("8"));
            titleCricketSc_2.addView(createDetailText("9"));

            detailsCricketSc = new ArrayList<TableRow>();
            allZeros = true;
            // Reads SCR_SHOTS under GAME_CRICKET.
            for (ArrayList<String> aGame : scoringResult.get(DartsStatBuilder.GAME_CRICKET).get(DartsStatBuilder.SCR_SHOTS)) {
                TableRow aRow = new TableRow(this);
                int colCount = 0;
                for (String aDetail : aGame) {
                    colCount++;
                    aRow.addView(createDetailText(aDetail));
                    if (colCount != 1 && !aDetail.equals("0")) {
                        allZeros = false;
                    }
                }
                detailsCricketSc.add(aRow);
            }
            if (allZeros) {
                detailsCricketSc.clear();
            }
            if (detailsCricketSc.size() > 0) {
                detailsCricketSc.add(0, titleCricketSc);
                detailsCricketSc.add(1, titleCricketSc_2);
            }

            // Details Cricket Game Total
            TableRow titleCricketGm = new TableRow(this);
            // Cricket game-total header has nine cells, "<5" through "20" after Name.
            titleCricketGm.addView(createDetailText("Cricket Game Total", true, 1, 6));

            TableRow titleCricketGm_2 = new TableRow(this);
            titleCricketGm_2.addView(createDetailText("Name"));
            titleCricketGm_2.addView(createDetailText("<5"));
            titleCricketGm_2.addView(createDetailText("5"));
            titleCricketGm_2.addView(createDetailText("10"));
            titleCricketGm_2.addView(createDetailText("12"));
            titleCricketGm_2.addView(createDetailText("14"));
            titleCricketGm_2.addView(createDetailText("16"));
            titleCricketGm_2.addView(createDetailText("18"));
            titleCricketGm_2.addView(createDetailText("20"));

            detailsCricketGm = new ArrayList<TableRow>();
            allZeros = true;
            // The last section built, so detailsCricketGm is assigned after all 46 other section
            // fields.
            for (ArrayList<String> aGame : scoringResult.get(DartsStatBuilder.GAME_CRICKET).get(DartsStatBuilder.SCR_GAMES)) {
                TableRow aRow = new TableRow(this);
                int colCount = 0;
                for (String aDetail : aGame) {
                    colCount++;
                    aRow.addView(createDetailText(aDetail));
                    if (colCount != 1 && !aDetail.equals("0")) {
                        allZeros = false;
                    }
                }
                detailsCricketGm.add(aRow);
            }
            if (allZeros) {
                detailsCricketGm.clear();
            }
            if (detailsCricketGm.size() > 0) {
                detailsCricketGm.add(0, titleCricketGm);
                detailsCricketGm.add(1, titleCricketGm_2);
            }
        } else {
            // Only noData is built on this path. The detail fields keep the previous team's lists,
            // and refreshStats does not read them while noData is set.
            noData = new TableRow(this);
            // Placed at column 0 with span 1, so it sits in the first column rather than being
            // offset like the section titles.
            noData.addView(createDetailText("No Data", true, 0, 1));
        }
    }

    /**
     * Runs on the UI thread from handleMessage, after calculateStats has finished. It replaces the
     * table's contents with either the single "No Data" row or every non-empty section in a fixed
     * order, and that order is also the line order of a later CSV export.
     */
    private void refreshStats() {
        // DetailsTable comes from the stats_team_scoring layout set in onCreate.
        TableLayout table = (TableLayout) findViewById(R.id.DetailsTable);
        // Removing all rows first drops the previous team's sections and detaches their views.
        // Adding a view that still has a parent makes addView throw IllegalStateException.
        table.removeAllViews();
        // In the else branch, every detail list is non-null, because the same calculateStats call
        // that set noData to null assigned all 47 of them.
        if (noData != null) {
            // No data to display
            TableLayout.LayoutParams tableParams = new TableLayout.LayoutParams(TableLayout.LayoutParams.WRAP_CONTENT,
                    TableLayout.LayoutParams.WRAP_CONTENT);
            // The "No Data" row gets WRAP_CONTENT width and height inside the table.
            noData.setLayoutParams(tableParams);
            table.addView(noData);
        } else {
            // One LayoutParams object is shared by every row added below, so each row gets
            // WRAP_CONTENT in both directions.
            TableLayout.LayoutParams tableParams = new TableLayout.LayoutParams(TableLayout.LayoutParams.WRAP_CONTENT,
                    TableLayout.LayoutParams.WRAP_CONTENT);

            // Add data tables to TableLayout
            if (detailsDouble1001Sc.size() > 0) {
                for (TableRow aRow : detailsDouble1001Sc) {
                    aRow.setLayoutParams(tableParams);
                    table.addView(aRow);
                }
            }
            // The Double Out 1001 game total follows its scoring block. An empty list adds
            // nothing, so hidden sections leave no gap.
            if (detailsDouble1001Gm.size() > 0) {
                for (TableRow aRow : detailsDouble1001Gm) {
                    aRow.setLayoutParams(tableParams);
                    table.addView(aRow);
                }
            }
            // Double Out 901 pair.
            if (detailsDouble901Sc.size() > 0) {
                for (TableRow aRow : detailsDouble901Sc) {
                    aRow.setLayoutParams(tableParams);
                    table.addView(aRow);
                }
            }
            if (detailsDouble901Gm.size() > 0) {
                for (TableRow aRow : detailsDouble901Gm) {
                    aRow.setLayoutParams(tableParams);
                    table.addView(aRow);
                }
            }
            // Double Out 801 pair.
            if (detailsDouble801Sc.size() > 0) {
                for (TableRow aRow : detailsDouble801Sc) {
                    aRow.setLayoutParams(tableParams);
                    table.addView(aRow);
                }
            }
            if (detailsDouble801Gm.size() > 0) {
                for (TableRow aRow : detailsDouble801Gm) {
                    aRow.setLayoutParams(tableParams);
                    table.addView(aRow);
                }
            }
            // Double Out 701 pair.
            if (detailsDouble701Sc.size() > 0) {
                for (TableRow aRow : detailsDouble701Sc) {
                    aRow.setLayoutParams(tableParams);
                    table.addView(aRow);
                }
            }
            if (detailsDouble701Gm.size() > 0) {
                for (TableRow aRow : detailsDouble701Gm) {
                    aRow.setLayoutParams(tableParams);
                    table.addView(aRow);
                }
            }
            // Double Out 601 pair.
            if (detailsDouble601Sc.size() > 0) {
                for (TableRow aRow : detailsDouble601Sc) {
                    aRow.setLayoutParams(tableParams);
                    table.addView(aRow);
                }
            }
            if (detailsDouble601Gm.size() > 0) {
                for (TableRow aRow : detailsDouble601Gm) {
                    aRow.setLayoutParams(tableParams);
                    table.addView(aRow);
                }
            }
            // Double Out 501 pair.
            if (detailsDouble501Sc.size() > 0) {
                for (TableRow aRow : detailsDouble501Sc) {
                    aRow.setLayoutParams(tableParams);
                    table.addView(aRow);
                }
            }
            if (detailsDouble501Gm.size() > 0) {
                for (TableRow aRow : detailsDouble501Gm) {
                    aRow.setLayoutParams(tableParams);
                    table.addView(aRow);
                }
            }
            // Double Out 401 pair; its eight-cell header row is added as is, next to ten-cell
            // scoring rows in the same TableLayout.
            if (detailsDouble401Sc.size() > 0) {
                for (TableRow aRow : detailsDouble401Sc) {
                    aRow.setLayoutParams(tableParams);
                    table.addView(aRow);
                }
            }
            if (detailsDouble401Gm.size() > 0) {
                for (TableRow aRow : detailsDouble401Gm) {
                    aRow.setLayoutParams(tableParams);
                    table.addView(aRow);
                }
            }
            // Double Out 301 pair.
            if (detailsDouble301Sc.size() > 0) {
                for (TableRow aRow : detailsDouble301Sc) {
                    aRow.setLayoutParams(tableParams);
                    table.addView(aRow);
                }
            }
            if (detailsDouble301Gm.size() > 0) {
                for (TableRow aRow : detailsDouble301Gm) {
                    aRow.setLayoutParams(tableParams);
                    table.addView(aRow);
                }
            }
            // Double Out 201 pair.
            if (detailsDouble201Sc.size() > 0) {
                for (TableRow aRow : detailsDouble201Sc) {
                    aRow.setLayoutParams(tableParams);
                    table.addView(aRow);
                }
            }
            if (detailsDouble201Gm.size() > 0) {
                for (TableRow aRow : detailsDouble201Gm) {
                    aRow.setLayoutParams(tableParams);
                    table.addView(aRow);
                }
            }
            // Double Out 101 pair closes the Double Out block.
            if (detailsDouble101Sc.size() > 0) {
                for (TableRow aRow : detailsDouble101Sc) {
                    aRow.setLayoutParams(tableParams);
                    table.addView(aRow);
                }
            }
            if (detailsDouble101Gm.size() > 0) {
                for (TableRow aRow : detailsDouble101Gm) {
                    aRow.setLayoutParams(tableParams);
                    table.addView(aRow);
                }
            }
            // Single Out 1001 pair starts the Single Out block.
            if (detailsSingle1001Sc.size() > 0) {
                for (TableRow aRow : detailsSingle1001Sc) {
                    aRow.setLayoutParams(tableParams);
                    table.addView(aRow);
                }
            }
            if (detailsSingle1001Gm.size() > 0) {
                for (TableRow aRow : detailsSingle1001Gm) {
                    aRow.setLayoutParams(tableParams);
                    table.addView(aRow);
                }
            }
            // Single Out 901 pair.
            if (detailsSingle901Sc.size() > 0) {
                for (TableRow aRow : detailsSingle901Sc) {
                    aRow.setLayoutParams(tableParams);
                    table.addView(aRow);
                }
            }
            if (detailsSingle901Gm.size() > 0) {
                for (TableRow aRow : detailsSingle901Gm) {
                    aRow.setLayoutParams(tableParams);
                    table.addView(aRow);
                }
            }
            // Single Out 801 pair.
            if (detailsSingle801Sc.size() > 0) {
                for (TableRow aRow : detailsSingle801Sc) {
                    aRow.setLayoutParams(tableParams);
                    table.addView(aRow);
                }
            }
            if (detailsSingle801Gm.size() > 0) {
                for (TableRow aRow : detailsSingle801Gm) {
                    aRow.setLayoutParams(tableParams);
                    table.addView(aRow);
                }
            }
            // Single Out 701 pair.
            if (detailsSingle701Sc.size() > 0) {
                for (TableRow aRow : detailsSingle701Sc) {
                    aRow.setLayoutParams(tableParams);
                    table.addView(aRow);
                }
            }
            if (detailsSingle701Gm.size() > 0) {
                for (TableRow aRow : detailsSingle701Gm) {
                    aRow.setLayoutParams(tableParams);
                    table.addView(aRow);
                }
            }
            // Single Out 601 pair.
            if (detailsSingle601Sc.size() > 0) {
                for (TableRow aRow : detailsSingle601Sc) {
                    aRow.setLayoutParams(tableParams);
                    table.addView(aRow);
                }
            }
            if (detailsSingle601Gm.size() > 0) {
                for (TableRow aRow : detailsSingle601Gm) {
                    aRow.setLayoutParams(tableParams);
                    table.addView(aRow);
                }
            }
            // Single Out 501 pair.
            if (detailsSingle501Sc.size() > 0) {
                for (TableRow aRow : detailsSingle501Sc) {
                    aRow.setLayoutParams(tableParams);
                    table.addView(aRow);
                }
            }
            if (detailsSingle501Gm.size() > 0) {
                for (TableRow aRow : detailsSingle501Gm) {
                    aRow.setLayoutParams(tableParams);
                    table.addView(aRow);
                }
            }
            // Single Out 401 pair.
            if (detailsSingle401Sc.size() > 0) {
                for (TableRow aRow : detailsSingle401Sc) {
                    aRow.setLayoutParams(tableParams);
                    table.addView(aRow);
                }
            }
            if (detailsSingle401Gm.size() > 0) {
                for (TableRow aRow : detailsSingle401Gm) {
                    aRow.setLayoutParams(tableParams);
                    table.addView(aRow);
                }
            }
            // Single Out 301 pair.
            if (detailsSingle301Sc.size() > 0) {
                for (TableRow aRow : detailsSingle301Sc) {
                    aRow.setLayoutParams(tableParams);
                    table.addView(aRow);
                }
            }
            if (detailsSingle301Gm.size() > 0) {
                for (TableRow aRow : detailsSingle301Gm) {
                    aRow.setLayoutParams(tableParams);
                    table.addView(aRow);
                }
            }
            // Single Out 201 pair.
            if (detailsSingle201Sc.size() > 0) {
                for (TableRow aRow : detailsSingle201Sc) {
                    aRow.setLayoutParams(tableParams);
                    table.addView(aRow);
                }
            }
            if (detailsSingle201Gm.size() > 0) {
                for (TableRow aRow : detailsSingle201Gm) {
                    aRow.setLayoutParams(tableParams);
                    table.addView(aRow);
                }
            }
            // Single Out 101 pair closes the Single Out block.
            if (detailsSingle101Sc.size() > 0) {
                for (TableRow aRow : detailsSingle101Sc) {
                    aRow.setLayoutParams(tableParams);
                    table.addView(aRow);
                }
            }
            if (detailsSingle101Gm.size() > 0) {
                for (TableRow aRow : detailsSingle101Gm) {
                    aRow.setLayoutParams(tableParams);
                    table.addView(aRow);
                }
            }
            // Divide-by-5 scoring, then its game total below.
            if (detailsDiv101Sc.size() > 0) {
                for (TableRow aRow : detailsDiv101Sc) {
                    aRow.setLayoutParams(tableParams);
                    table.addView(aRow);
                }
            }
            if (detailsDiv101Gm.size() > 0) {
                for (TableRow aRow : detailsDiv101Gm) {
                    aRow.setLayoutParams(tableParams);
                    table.addView(aRow);
                }
            }
            // Baseball scoring is shown before the per-number section, although calculateStats
            // built them the other way round; display order comes only from this method.
            if (detailsBaseballSc.size() > 0) {
                for (TableRow aRow : detailsBaseballSc) {
                    aRow.setLayoutParams(tableParams);
                    table.addView(aRow);
                }
            }
            if (detailsBaseballScPer.size() > 0) {
                for (TableRow aRow : detailsBaseballScPer) {
                    aRow.setLayoutParams(tableParams);
                    table.addView(aRow);
                }
            }
            // Baseball game total, after both baseball scoring sections.
            if (detailsBaseballGm.size() > 0) {
                for (TableRow aRow : detailsBaseballGm) {
                    aRow.setLayoutParams(tableParams);
                    table.addView(aRow);
                }
            }
            // Cricket scoring and then the cricket game total end the table.
            if (detailsCricketSc.size() > 0) {
                for (TableRow aRow : detailsCricketSc) {
                    aRow.setLayoutParams(tableParams);
                    table.addView(aRow);
                }
            }
            if (detailsCricketGm.size() > 0) {
                for (TableRow aRow : detailsCricketGm) {
                    aRow.setLayoutParams(tableParams);
                    table.addView(aRow);
                }
            }
        }
    }

    /**
     * Plain cell. The -1 arguments mean no explicit column or span, so TableRow places the cell in
     * the next free column with a span of one.
     */
    private TextView createDetailText(String value) {
        return createDetailText(value, false, -1, -1);
    }

    /**
     * Builds one table cell. bold marks title and "No Data" cells. column and span are applied
     * only when they are not -1, so callers pass -1 to leave the TableRow.LayoutParams defaults.
     */
    private TextView createDetailText(String value, boolean bold, int column, int span) {
        // A new LayoutParams object for each cell, so setting the column or span on one cell never
        // affects another.
        TableRow.LayoutParams params = new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT);
        if (bold) {
            // Bold cells get 8 above and 2 below, which separates each section title from the
            // section before it.
            params.setMargins(0, 8, 0, 2);
        } else {
            // Plain cells get 5 on the left and 2 below, spacing the columns and rows of data.
            params.setMargins(5, 0, 0, 2);
        }
        if (column != -1) {
            params.column = column;
        }
        if (span != -1) {
            params.span = span;
        }
        // Created on the activity's context; when called from calculateStats, this runs on
        // CalculateThread.
        TextView aView = new TextView(this);
        aView.setText(value);
        // Every cell uses 20 in scale-independent units, so the size follows the user's font scale
        // setting.
        aView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        aView.setLayoutParams(params);
        // setPadding takes pixels, so this inner spacing does not scale with screen density the
        // way the sp text size does.
        aView.setPadding(10, 10, 10, 10);
        if (bold) {
            // A null family with Typeface.BOLD selects the default typeface in bold.
            aView.setTypeface(null, Typeface.BOLD);
        }
        return aView;
    }

    /**
     * Exports exactly what the table shows, including title and header rows, with one CSV line per
     * TableRow; nothing is recalculated. Every child of the table must be a TableRow and every
     * cell a TextView, which holds for the rows built in this class. The View parameter is not
     * read.
     */
    public void exportDetails(View view) {
        // The file name is the team name followed by ".scoring.csv", for example
        // "Reds.scoring.csv".
        String fileName = selectedTeamName + ".scoring.csv";
        ArrayList<String> data = new ArrayList<String>();

        TableLayout table = (TableLayout) findViewById(R.id.DetailsTable);
        // Rows are read in table order, so lines follow the section order set in refreshStats.
        for (int i = 0; i < table.getChildCount(); i++) {
            TableRow aRow = (TableRow) table.getChildAt(i);
            // A new buffer for each row keeps cells from one row out of the next line.
            StringBuffer rowData = new StringBuffer("");
            for (int j = 0; j < aRow.getChildCount(); j++) {
                TextView aField = (TextView) aRow.getChildAt(j);
                // Cell text containing a comma, quote or newline is wrapped in quotes, with inner
                // quotes doubled, so it stays a single field on that line.
                rowData.append(FileUtil.csvField(aField.getText().toString()));
                // A comma follows every field, including the last one. Example: cells "Name" and
                // "<20" build "Name,<20,".
                rowData.append(",");
            }
            // Dropping the final character removes the trailing comma, so "Name,<20," becomes
            // "Name,<20". A title row with a single cell becomes just its text.
            data.add(rowData.substring(0, rowData.length() - 1));
        }

        // FileUtil.exportStatsData receives all lines at once. A null result shows no dialog, and
        // a non-null result is used as the saved file's name in the message.
        String result = FileUtil.exportStatsData(this, fileName, data);

        if (result != null) {
            // The dialog is built with the activity as its context and reports the name that
            // exportStatsData returned.
            new InfoDialog(this, "Save complete", "Finished saving file '" + result + "'.");
        }
    }

    /**
     * Carries the team name that was chosen when it was created, so the work does not depend on
     * later changes to selectedTeamName.
     */
    private class CalculateThread extends Thread {

        /**
         * Set once in the constructor and read only by run.
         */
        String teamName;

        public CalculateThread(String teamName) {
            this.teamName = teamName;
        }

        /**
         * Calculation runs first and the message is sent afterwards, so handleMessage only sees
         * fields that this thread has finished writing. If calculateStats throws, no message is
         * sent and the non-cancelable dialog stays until onDestroy.
         */
        public void run() {
            calculateStats(teamName);
            // The message has what equal to 0, and handleMessage does not look at it; any message
            // triggers refreshStats.
            handler.sendEmptyMessage(0);
        }
    }
}
