/*
 * Shows per-player average statistics for one team, one table section per game type, and can write
 * the shown table to a CSV file. onCreate fills a spinner with team names from the database and
 * preselects the saved default team. Each selection opens a progress dialog and starts a
 * CalculateThread. That thread runs calculateStats, which fetches the averages and turns them into
 * TableRow lists held in fields, then messages the handler. The handler, on the main thread, runs
 * refreshStats to put those rows into the table and dismisses the dialog. exportDetails reads back
 * whatever rows the table holds at that moment.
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
import android.view.ViewGroup.LayoutParams;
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
 * Calculation and display are split across two threads and meet only through the fields below,
 * which calculateStats writes and refreshStats reads.
 */
public class ActivityStatsTeamAverages extends Activity {

	/**
	 * Each list holds one game type's rows in display order: a title row, a column-header row,
	 * then one row per player. calculateStats leaves a list empty when the game has no player rows
	 * or only "0" values, and refreshStats then shows nothing for it.
	 */
	private ArrayList<TableRow> detailsDouble1001;
	private ArrayList<TableRow> detailsDouble901;
	private ArrayList<TableRow> detailsDouble801;
	private ArrayList<TableRow> detailsDouble701;
	private ArrayList<TableRow> detailsDouble601;
	private ArrayList<TableRow> detailsDouble501;
	private ArrayList<TableRow> detailsDouble401;
	private ArrayList<TableRow> detailsDouble301;
	private ArrayList<TableRow> detailsDouble201;
	private ArrayList<TableRow> detailsDouble101;
	private ArrayList<TableRow> detailsSingle1001;
	private ArrayList<TableRow> detailsSingle901;
	private ArrayList<TableRow> detailsSingle801;
	private ArrayList<TableRow> detailsSingle701;
	private ArrayList<TableRow> detailsSingle601;
	private ArrayList<TableRow> detailsSingle501;
	private ArrayList<TableRow> detailsSingle401;
	private ArrayList<TableRow> detailsSingle301;
	private ArrayList<TableRow> detailsSingle201;
	private ArrayList<TableRow> detailsSingle101;
	private ArrayList<TableRow> detailsDiv101;
	private ArrayList<TableRow> detailsBaseball;
	private ArrayList<TableRow> detailsCricket;
	/**
	 * Set only when the last calculation returned no averages. refreshStats checks it first, so it
	 * reads the detail lists only after a calculation that assigned all of them.
	 */
	private TableRow noData;
	/**
	 * Replaced by each spinner selection. It is dismissed by the handler once the matching
	 * calculation has been drawn, or by onDestroy.
	 */
	private ProgressDialog pd;
	private ArrayAdapter<String> teamListAdapter;
	/**
	 * Team of the most recent spinner selection; exportDetails builds the export file name from
	 * it.
	 */
	private String selectedTeamName;
	
	/**
	 * This handler is created while the activity is constructed on the main thread, so the
	 * no-argument Handler is bound to the main looper. handleMessage therefore runs there even
	 * though CalculateThread sends the message, and views may be added to the window from it.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			// Redrawing before dismissing keeps the dialog up until the new rows are in the table.
			refreshStats();
			pd.dismiss();
		}
	};
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The layout must be set before findViewById can return the spinner and, later, the
        // DetailsTable.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.stats_team_averages);
        
        // Retrieve the team names
        LeagueDatabaseAdapter dbHelper = new LeagueDatabaseAdapter(this);
    	// The database is open only long enough to copy the names into a plain list; the cursor
    	// and the database are closed before the spinner is built.
    	dbHelper.open();
        
        // Holds names in cursor order, which becomes the spinner order and the index space used
        // for the default selection.
        ArrayList<String> teamListItems = new ArrayList<String>();
        Cursor teams = dbHelper.retrieveAllTeams();    	
        // On an empty cursor moveToFirst leaves it past the end, so the loop adds nothing and the
        // spinner starts with no items.
        teams.moveToFirst();
        while (teams.isAfterLast() == false) {
        	// getColumnIndexOrThrow throws if the query result has no team_name column, instead of
        	// returning -1.
        	String teamName = teams.getString(teams.getColumnIndexOrThrow("team_name"));
        	teamListItems.add(teamName);
        	teams.moveToNext();
        }
        teams.close();
        dbHelper.close();
        
        // Create the team list
        teamListAdapter = new ArrayAdapter<String>(this, R.layout.custom_spinner, teamListItems);
		teamListAdapter.setDropDownViewResource(R.layout.custom_spinner_list);
		Spinner teamSpinner = (Spinner) findViewById(R.id.team_spinner);
		teamSpinner.setAdapter(teamListAdapter);
		
		// Set the default selection, if any
		SharedPreferences settings = getSharedPreferences("darts", MODE_PRIVATE);
		// The default team is read from the private "darts" preferences under default_team.
		String defaultTeam = settings.getString("default_team", "");
		// When the saved name is unset, or names a team that is no longer listed, contains fails
		// and the first team is chosen instead.
		if (teamListItems.contains(defaultTeam)) {
			// indexOf returns the first match, so with duplicate team names the earliest one is
			// preselected.
			teamSpinner.setSelection(teamListItems.indexOf(defaultTeam));
		} else {
			teamSpinner.setSelection(0);
		}
		
		// The listener is attached after the initial setSelection. Spinner still reports its
		// selection once it is laid out, so the first calculation runs for the preselected team
		// without a touch from the user.
		teamSpinner.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View arg1, int position, long id) {
				// The name comes from the adapter by position, so it is exactly the string read
				// from team_name.
				selectedTeamName = parent.getItemAtPosition(position).toString();
				// getContext is used because inside this anonymous listener, this refers to the
				// listener rather than the activity. The dialog is indeterminate and not
				// cancelable, so it stays up until the handler dismisses it.
				pd = ProgressDialog.show(getContext(), "Calculating Stats", "Calculating...", true, false);
				// The thread keeps its own reference to the name, so a later change to
				// selectedTeamName does not alter a calculation already running.
				CalculateThread calculateThread = new CalculateThread(selectedTeamName);
				calculateThread.start();
			}
			// With no selection there is nothing to calculate, and the table keeps its current
			// rows.
			@Override
			public void onNothingSelected(AdapterView<?> arg0) { }
		});
    	
        
    }

    /**
     * Returns the activity itself, for code in inner classes where this means something else.
     */
    private Context getContext() {
    	return this;
    }
    
    @Override
    protected void onDestroy() {
    	// The dialog belongs to this activity's window, so it is closed before the window goes.
    	if (pd != null && pd.isShowing()) {
    		// Dismissing here covers a calculation still running when the activity goes away; a
    		// dialog that is already gone is skipped by the isShowing check.
    		pd.dismiss();
    	}
    	super.onDestroy();
    }
    
    /**
     * Runs on CalculateThread. It asks DartsStatBuilder for the team's averages, keyed by game
     * constant; each value is a list of player rows, and each row is a list of strings whose first
     * entry is shown under Name. For each game it builds a title row, a header row and one row per
     * player, then drops the whole section if every non-name value is "0". A null result instead
     * sets noData and builds no sections.
     */
    private void calculateStats(String teamName) {

    	// Calculations
    	DartsStatBuilder stats = new DartsStatBuilder(this);
		HashMap<Integer, ArrayList<ArrayList<String>>> averageResult = stats.getTeamAverageDetails(teamName);
		// The builder is closed as soon as the map is returned; everything below works on the
		// in-memory lists only.
		stats.close();
		
		if (averageResult != null) {
			// Clearing noData tells refreshStats to read the detail lists built below, so it must
			// stay in this branch, which assigns all 23 of them.
			noData = null;
        	
			// Double Out 1001
			TableRow titleDouble1001 = new TableRow(this);
			// Column 1 with a span of 6 places the title over the six value columns, leaving
			// column 0, where names sit, empty.
			titleDouble1001.addView(createDetailText("Double Out 1001 Average", true, 1, 6));
			TableRow titleDouble1001_2 = new TableRow(this);
			titleDouble1001_2.addView(createDetailText("Name"));
			titleDouble1001_2.addView(createDetailText("Score Avg"));
			titleDouble1001_2.addView(createDetailText("Game Avg"));
			titleDouble1001_2.addView(createDetailText("HS"));
			titleDouble1001_2.addView(createDetailText("HG"));
			titleDouble1001_2.addView(createDetailText("HF"));
			titleDouble1001_2.addView(createDetailText("Finishes"));
			detailsDouble1001 = new ArrayList<TableRow>();
			// allZeros starts true and is reset before each game, so values in one section never
			// keep another section visible.
			boolean allZeros = true;
			// Every game constant read in this method must have a list in the map, because the
			// loop walks it with no null check. An empty list leaves allZeros true and the section
			// empty.
			for (ArrayList<String> aGame : averageResult.get(DartsStatBuilder.GAME_DOUBLE_1001)) {
				TableRow aRow = new TableRow(this);
				int colCount = 0;
				// colCount is 1-based, so colCount 1 is the name and colCount 3 is the third
				// entry.
				for (String aDetail : aGame) {
					colCount++;
					// The third entry of each row is neither shown nor checked. For example, a row
					// Ann, 24.1, 9, 310, 60, 140, 32, 2 shows Ann, 24.1, 310, 60, 140, 32, 2,
					// which lines up with the seven header labels.
					if (colCount != 3) {
						aRow.addView(createDetailText(aDetail));
						// The name never counts. The test compares the exact text "0", so a player
						// whose values are all "0" does not keep the section, while a value
						// written as "0.0" does.
						if (colCount != 1 && !aDetail.equals("0")) {
							allZeros = false;
						}
					}
				}
				detailsDouble1001.add(aRow);
			}
			// Rows are built before the zero check and discarded here if nothing non-zero was
			// seen. For example, two players whose shown values are all "0" leave the list empty.
			if (allZeros) {
				detailsDouble1001.clear();
			}
			// Headers are added only when player rows remain, so an empty list means the section
			// is absent.
			if (detailsDouble1001.size() > 0) {
				// Inserting at 0 and then at 1 puts the title first and the column labels second,
				// ahead of the player rows.
				detailsDouble1001.add(0, titleDouble1001);
				detailsDouble1001.add(1, titleDouble1001_2);
			}
			
			// Double Out 901
			TableRow titleDouble901 = new TableRow(this);
			titleDouble901.addView(createDetailText("Double Out 901 Average", true, 1, 6));
			TableRow titleDouble901_2 = new TableRow(this);
			titleDouble901_2.addView(createDetailText("Name"));
			titleDouble901_2.addView(createDetailText("Score Avg"));
			titleDouble901_2.addView(createDetailText("Game Avg"));
			titleDouble901_2.addView(createDetailText("HS"));
			titleDouble901_2.addView(createDetailText("HG"));
			titleDouble901_2.addView(createDetailText("HF"));
			titleDouble901_2.addView(createDetailText("Finishes"));
			detailsDouble901 = new ArrayList<TableRow>();
			// Same steps as Double Out 1001: reset the flag, skip the third entry, ignore the
			// name, and drop the section if every shown value is "0".
			allZeros = true;
			for (ArrayList<String> aGame : averageResult.get(DartsStatBuilder.GAME_DOUBLE_901)) {
				TableRow aRow = new TableRow(this);
				int colCount = 0;
				for (String aDetail : aGame) {
					colCount++;
					if (colCount != 3) {
						aRow.addView(createDetailText(aDetail));
						if (colCount != 1 && !aDetail.equals("0")) {
							allZeros = false;
						}
					}
				}
				detailsDouble901.add(aRow);
			}
			if (allZeros) {
				detailsDouble901.clear();
			}
			if (detailsDouble901.size() > 0) {
				detailsDouble901.add(0, titleDouble901);
				detailsDouble901.add(1, titleDouble901_2);
			}
					
			// Double Out 801
			TableRow titleDouble801 = new TableRow(this);
			titleDouble801.addView(createDetailText("Double Out 801 Average", true, 1, 6));
			TableRow titleDouble801_2 = new TableRow(this);
			titleDouble801_2.addView(createDetailText("Name"));
			titleDouble801_2.addView(createDetailText("Score Avg"));
			titleDouble801_2.addView(createDetailText("Game Avg"));
			titleDouble801_2.addView(createDetailText("HS"));
			titleDouble801_2.addView(createDetailText("HG"));
			titleDouble801_2.addView(createDetailText("HF"));
			titleDouble801_2.addView(createDetailText("Finishes"));
			detailsDouble801 = new ArrayList<TableRow>();
			allZeros = true;
			// Each x01 section reads its own constant, so a section shows only the rows the
			// builder filed under that game.
			for (ArrayList<String> aGame : averageResult.get(DartsStatBuilder.GAME_DOUBLE_801)) {
				TableRow aRow = new TableRow(this);
				int colCount = 0;
				for (String aDetail : aGame) {
					colCount++;
					if (colCount != 3) {
						aRow.addView(createDetailText(aDetail));
						if (colCount != 1 && !aDetail.equals("0")) {
							allZeros = false;
						}
					}
				}
				detailsDouble801.add(aRow);
			}
			if (allZeros) {
				detailsDouble801.clear();
			}
			if (detailsDouble801.size() > 0) {
				detailsDouble801.add(0, titleDouble801);
				detailsDouble801.add(1, titleDouble801_2);
			}
					
			// Double Out 701
			TableRow titleDouble701 = new TableRow(this);
			titleDouble701.addView(createDetailText("Double Out 701 Average", true, 1, 6));
			TableRow titleDouble701_2 = new TableRow(this);
			titleDouble701_2.addView(createDetailText("Name"));
			titleDouble701_2.addView(createDetailText("Score Avg"));
			titleDouble701_2.addView(createDetailText("Game Avg"));
			titleDouble701_2.addView(createDetailText("HS"));
			titleDouble701_2.addView(createDetailText("HG"));
			titleDouble701_2.addView(createDetailText("HF"));
			titleDouble701_2.addView(createDetailText("Finishes"));
			detailsDouble701 = new ArrayList<TableRow>();
			allZeros = true;
			for (ArrayList<String> aGame : averageResult.get(DartsStatBuilder.GAME_DOUBLE_701)) {
				TableRow aRow = new TableRow(this);
				int colCount = 0;
				for (String aDetail : aGame) {
					colCount++;
					if (colCount != 3) {
						aRow.addView(createDetailText(aDetail));
						if (colCount != 1 && !aDetail.equals("0")) {
							allZeros = false;
						}
					}
				}
				detailsDouble701.add(aRow);
			}
			if (allZeros) {
				detailsDouble701.clear();
			}
			if (detailsDouble701.size() > 0) {
				detailsDouble701.add(0, titleDouble701);
				detailsDouble701.add(1, titleDouble701_2);
			}
					
			// Double Out 601
			TableRow titleDouble601 = new TableRow(this);
			titleDouble601.addView(createDetailText("Double Out 601 Average", true, 1, 6));
			TableRow titleDouble601_2 = new TableRow(this);
			titleDouble601_2.addView(createDetailText("Name"));
			titleDouble601_2.addView(createDetailText("Score Avg"));
			titleDouble601_2.addView(createDetailText("Game Avg"));
			titleDouble601_2.addView(createDetailText("HS"));
			titleDouble601_2.addView(createDetailText("HG"));
			titleDouble601_2.addView(createDetailText("HF"));
			titleDouble601_2.addView(createDetailText("Finishes"));
			detailsDouble601 = new ArrayList<TableRow>();
			allZeros = true;
			for (ArrayList<String> aGame : averageResult.get(DartsStatBuilder.GAME_DOUBLE_601)) {
				TableRow aRow = new TableRow(this);
				int colCount = 0;
				for (String aDetail : aGame) {
					colCount++;
					if (colCount != 3) {
						aRow.addView(createDetailText(aDetail));
						if (colCount != 1 && !aDetail.equals("0")) {
							allZeros = false;
						}
					}
				}
				detailsDouble601.add(aRow);
			}
			if (allZeros) {
				detailsDouble601.clear();
			}
			if (detailsDouble601.size() > 0) {
				detailsDouble601.add(0, titleDouble601);
				detailsDouble601.add(1, titleDouble601_2);
			}
						
			// Double Out 501
			TableRow titleDouble501 = new TableRow(this);
			titleDouble501.addView(createDetailText("Double Out 501 Average", true, 1, 6));
			TableRow titleDouble501_2 = new TableRow(this);
			titleDouble501_2.addView(createDetailText("Name"));
			titleDouble501_2.addView(createDetailText("Score Avg"));
			titleDouble501_2.addView(createDetailText("Game Avg"));
			titleDouble501_2.addView(createDetailText("HS"));
			titleDouble501_2.addView(createDetailText("HG"));
			titleDouble501_2.addView(createDetailText("HF"));
			titleDouble501_2.addView(createDetailText("Finishes"));
			detailsDouble501 = new ArrayList<TableRow>();
			allZeros = true;
			// Double Out 501 follows the same rule, so its third entry is hidden as well.
			for (ArrayList<String> aGame : averageResult.get(DartsStatBuilder.GAME_DOUBLE_501)) {
				TableRow aRow = new TableRow(this);
				int colCount = 0;
				for (String aDetail : aGame) {
					colCount++;
					if (colCount != 3) {
						aRow.addView(createDetailText(aDetail));
						if (colCount != 1 && !aDetail.equals("0")) {
							allZeros = false;
						}
					}
				}
				detailsDouble501.add(aRow);
			}
			if (allZeros) {
				detailsDouble501.clear();
			}
			if (detailsDouble501.size() > 0) {
				detailsDouble501.add(0, titleDouble501);
				detailsDouble501.add(1, titleDouble501_2);
			}
						
			// Double Out 401
			TableRow titleDouble401 = new TableRow(this);
			titleDouble401.addView(createDetailText("Double Out 401 Average", true, 1, 6));
			TableRow titleDouble401_2 = new TableRow(this);
			titleDouble401_2.addView(createDetailText("Name"));
			titleDouble401_2.addView(createDetailText("Score Avg"));
			titleDouble401_2.addView(createDetailText("Game Avg"));
			titleDouble401_2.addView(createDetailText("HS"));
			titleDouble401_2.addView(createDetailText("HG"));
			titleDouble401_2.addView(createDetailText("HF"));
			titleDouble401_2.addView(createDetailText("Finishes"));
			detailsDouble401 = new ArrayList<TableRow>();
			allZeros = true;
			for (ArrayList<String> aGame : averageResult.get(DartsStatBuilder.GAME_DOUBLE_401)) {
				TableRow aRow = new TableRow(this);
				int colCount = 0;
				for (String aDetail : aGame) {
					colCount++;
					if (colCount != 3) {
						aRow.addView(createDetailText(aDetail));
						if (colCount != 1 && !aDetail.equals("0")) {
							allZeros = false;
						}
					}
				}
				detailsDouble401.add(aRow);
			}
			if (allZeros) {
				detailsDouble401.clear();
			}
			if (detailsDouble401.size() > 0) {
				detailsDouble401.add(0, titleDouble401);
				detailsDouble401.add(1, titleDouble401_2);
			}
						
			// Double Out 301
			TableRow titleDouble301 = new TableRow(this);
			titleDouble301.addView(createDetailText("Double Out 301 Average", true, 1, 6));
			TableRow titleDouble301_2 = new TableRow(this);
			titleDouble301_2.addView(createDetailText("Name"));
			titleDouble301_2.addView(createDetailText("Score Avg"));
			titleDouble301_2.addView(createDetailText("Game Avg"));
			titleDouble301_2.addView(createDetailText("HS"));
			titleDouble301_2.addView(createDetailText("HG"));
			titleDouble301_2.addView(createDetailText("HF"));
			titleDouble301_2.addView(createDetailText("Finishes"));
			detailsDouble301 = new ArrayList<TableRow>();
			allZeros = true;
			for (ArrayList<String> aGame : averageResult.get(DartsStatBuilder.GAME_DOUBLE_301)) {
				TableRow aRow = new TableRow(this);
				int colCount = 0;
				for (String aDetail : aGame) {
					colCount++;
					if (colCount != 3) {
						aRow.addView(createDetailText(aDetail));
						if (colCount != 1 && !aDetail.equals("0")) {
							allZeros = false;
						}
					}
				}
				detailsDouble301.add(aRow);
			}
			if (allZeros) {
				detailsDouble301.clear();
			}
			if (detailsDouble301.size() > 0) {
				detailsDouble301.add(0, titleDouble301);
				detailsDouble301.add(1, titleDouble301_2);
			}
			
			// Double Out 201
			TableRow titleDouble201 = new TableRow(this);
			titleDouble201.addView(createDetailText("Double Out 201 Average", true, 1, 6));
			TableRow titleDouble201_2 = new TableRow(this);
			titleDouble201_2.addView(createDetailText("Name"));
			titleDouble201_2.addView(createDetailText("Score Avg"));
			titleDouble201_2.addView(createDetailText("Game Avg"));
			titleDouble201_2.addView(createDetailText("HS"));
			titleDouble201_2.addView(createDetailText("HG"));
			titleDouble201_2.addView(createDetailText("HF"));
			titleDouble201_2.addView(createDetailText("Finishes"));
			detailsDouble201 = new ArrayList<TableRow>();
			allZeros = true;
			for (ArrayList<String> aGame : averageResult.get(DartsStatBuilder.GAME_DOUBLE_201)) {
				TableRow aRow = new TableRow(this);
				int colCount = 0;
				for (String aDetail : aGame) {
					colCount++;
					if (colCount != 3) {
						aRow.addView(createDetailText(aDetail));
						if (colCount != 1 && !aDetail.equals("0")) {
							allZeros = false;
						}
					}
				}
				detailsDouble201.add(aRow);
			}
			if (allZeros) {
				detailsDouble201.clear();
			}
			if (detailsDouble201.size() > 0) {
				detailsDouble201.add(0, titleDouble201);
				detailsDouble201.add(1, titleDouble201_2);
			}
			
			// Double Out 101
			TableRow titleDouble101 = new TableRow(this);
			titleDouble101.addView(createDetailText("Double Out 101 Average", true, 1, 6));
			TableRow titleDouble101_2 = new TableRow(this);
			titleDouble101_2.addView(createDetailText("Name"));
			titleDouble101_2.addView(createDetailText("Score Avg"));
			titleDouble101_2.addView(createDetailText("Game Avg"));
			titleDouble101_2.addView(createDetailText("HS"));
			titleDouble101_2.addView(createDetailText("HG"));
			titleDouble101_2.addView(createDetailText("HF"));
			titleDouble101_2.addView(createDetailText("Finishes"));
			detailsDouble101 = new ArrayList<TableRow>();
			allZeros = true;
			// Unlike the other Double Out sections, this loop shows every entry, including the
			// third, and counts it in the zero check. A row of eight entries therefore gets one
			// more cell than the seven header labels.
			for (ArrayList<String> aGame : averageResult.get(DartsStatBuilder.GAME_DOUBLE_101)) {
				TableRow aRow = new TableRow(this);
				int colCount = 0;
				for (String aDetail : aGame) {
					colCount++;
					aRow.addView(createDetailText(aDetail));
					// A "0" in the third entry, which is hidden elsewhere, here also counts toward
					// keeping or dropping the section.
					if (colCount != 1 && !aDetail.equals("0")) {
						allZeros = false;
					}
				}
				detailsDouble101.add(aRow);
			}
			if (allZeros) {
				detailsDouble101.clear();
			}
			if (detailsDouble101.size() > 0) {
				detailsDouble101.add(0, titleDouble101);
				detailsDouble101.add(1, titleDouble101_2);
			}

			// Single Out 1001
			TableRow titleSingle1001 = new TableRow(this);
			titleSingle1001.addView(createDetailText("Single Out 1001 Average", true, 1, 6));
			TableRow titleSingle1001_2 = new TableRow(this);
			titleSingle1001_2.addView(createDetailText("Name"));
			titleSingle1001_2.addView(createDetailText("Score Avg"));
			titleSingle1001_2.addView(createDetailText("Game Avg"));
			titleSingle1001_2.addView(createDetailText("HS"));
			titleSingle1001_2.addView(createDetailText("HG"));
			titleSingle1001_2.addView(createDetailText("HF"));
			titleSingle1001_2.addView(createDetailText("Finishes"));
			detailsSingle1001 = new ArrayList<TableRow>();
			allZeros = true;
			// The Single Out sections repeat the Double Out steps with their own constants and
			// titles.
			for (ArrayList<String> aGame : averageResult.get(DartsStatBuilder.GAME_SINGLE_1001)) {
				TableRow aRow = new TableRow(this);
				int colCount = 0;
				for (String aDetail : aGame) {
					colCount++;
					if (colCount != 3) {
						aRow.addView(createDetailText(aDetail));
						if (colCount != 1 && !aDetail.equals("0")) {
							allZeros = false;
						}
					}
				}
				detailsSingle1001.add(aRow);
			}
			if (allZeros) {
				detailsSingle1001.clear();
			}
			if (detailsSingle1001.size() > 0) {
				detailsSingle1001.add(0, titleSingle1001);
				detailsSingle1001.add(1, titleSingle1001_2);
			}
			
			// Single Out 901
			TableRow titleSingle901 = new TableRow(this);
			titleSingle901.addView(createDetailText("Single Out 901 Average", true, 1, 6));
			TableRow titleSingle901_2 = new TableRow(this);
			titleSingle901_2.addView(createDetailText("Name"));
			titleSingle901_2.addView(createDetailText("Score Avg"));
			titleSingle901_2.addView(createDetailText("Game Avg"));
			titleSingle901_2.addView(createDetailText("HS"));
			titleSingle901_2.addView(createDetailText("HG"));
			titleSingle901_2.addView(createDetailText("HF"));
			titleSingle901_2.addView(createDetailText("Finishes"));
			detailsSingle901 = new ArrayList<TableRow>();
			allZeros = true;
			for (ArrayList<String> aGame : averageResult.get(DartsStatBuilder.GAME_SINGLE_901)) {
				TableRow aRow = new TableRow(this);
				int colCount = 0;
				for (String aDetail : aGame) {
					colCount++;
					if (colCount != 3) {
						aRow.addView(createDetailText(aDetail));
						if (colCount != 1 && !aDetail.equals("0")) {
							allZeros = false;
						}
					}
				}
				detailsSingle901.add(aRow);
			}
			if (allZeros) {
				detailsSingle901.clear();
			}
			if (detailsSingle901.size() > 0) {
				detailsSingle901.add(0, titleSingle901);
				detailsSingle901.add(1, titleSingle901_2);
			}
			
			// Single Out 801
			TableRow titleSingle801 = new TableRow(this);
			titleSingle801.addView(createDetailText("Single Out 801 Average", true, 1, 6));
			TableRow titleSingle801_2 = new TableRow(this);
			titleSingle801_2.addView(createDetailText("Name"));
			titleSingle801_2.addView(createDetailText("Score Avg"));
			titleSingle801_2.addView(createDetailText("Game Avg"));
			titleSingle801_2.addView(createDetailText("HS"));
			titleSingle801_2.addView(createDetailText("HG"));
			titleSingle801_2.addView(createDetailText("HF"));
			titleSingle801_2.addView(createDetailText("Finishes"));
			detailsSingle801 = new ArrayList<TableRow>();
			allZeros = true;
			for (ArrayList<String> aGame : averageResult.get(DartsStatBuilder.GAME_SINGLE_801)) {
				TableRow aRow = new TableRow(this);
				int colCount = 0;
				for (String aDetail : aGame) {
					colCount++;
					if (colCount != 3) {
						aRow.addView(createDetailText(aDetail));
						if (colCount != 1 && !aDetail.equals("0")) {
							allZeros = false;
						}
					}
				}
				detailsSingle801.add(aRow);
			}
			if (allZeros) {
				detailsSingle801.clear();
			}
			if (detailsSingle801.size() > 0) {
				detailsSingle801.add(0, titleSingle801);
				detailsSingle801.add(1, titleSingle801_2);
			}
			
			// Single Out 701
			TableRow titleSingle701 = new TableRow(this);
			titleSingle701.addView(createDetailText("Single Out 701 Average", true, 1, 6));
			TableRow titleSingle701_2 = new TableRow(this);
			titleSingle701_2.addView(createDetailText("Name"));
			titleSingle701_2.addView(createDetailText("Score Avg"));
			titleSingle701_2.addView(createDetailText("Game Avg"));
			titleSingle701_2.addView(createDetailText("HS"));
			titleSingle701_2.addView(createDetailText("HG"));
			titleSingle701_2.addView(createDetailText("HF"));
			titleSingle701_2.addView(createDetailText("Finishes"));
			detailsSingle701 = new ArrayList<TableRow>();
			allZeros = true;
			for (ArrayList<String> aGame : averageResult.get(DartsStatBuilder.GAME_SINGLE_701)) {
				TableRow aRow = new TableRow(this);
				int colCount = 0;
				for (String aDetail : aGame) {
					colCount++;
					if (colCount != 3) {
						aRow.addView(createDetailText(aDetail));
						if (colCount != 1 && !aDetail.equals("0")) {
							allZeros = false;
						}
					}
				}
				detailsSingle701.add(aRow);
			}
			if (allZeros) {
				detailsSingle701.clear();
			}
			if (detailsSingle701.size() > 0) {
				detailsSingle701.add(0, titleSingle701);
				detailsSingle701.add(1, titleSingle701_2);
			}
			
			// Single Out 601
			TableRow titleSingle601 = new TableRow(this);
			titleSingle601.addView(createDetailText("Single Out 601 Average", true, 1, 6));
			TableRow titleSingle601_2 = new TableRow(this);
			titleSingle601_2.addView(createDetailText("Name"));
			titleSingle601_2.addView(createDetailText("Score Avg"));
			titleSingle601_2.addView(createDetailText("Game Avg"));
			titleSingle601_2.addView(createDetailText("HS"));
			titleSingle601_2.addView(createDetailText("HG"));
			titleSingle601_2.addView(createDetailText("HF"));
			titleSingle601_2.addView(createDetailText("Finishes"));
			detailsSingle601 = new ArrayList<TableRow>();
			allZeros = true;
			// Single Out 601 skips the third entry too.
			for (ArrayList<String> aGame : averageResult.get(DartsStatBuilder.GAME_SINGLE_601)) {
				TableRow aRow = new TableRow(this);
				int colCount = 0;
				for (String aDetail : aGame) {
					colCount++;
					if (colCount != 3) {
						aRow.addView(createDetailText(aDetail));
						if (colCount != 1 && !aDetail.equals("0")) {
							allZeros = false;
						}
					}
				}
				detailsSingle601.add(aRow);
			}
			if (allZeros) {
				detailsSingle601.clear();
			}
			if (detailsSingle601.size() > 0) {
				detailsSingle601.add(0, titleSingle601);
				detailsSingle601.add(1, titleSingle601_2);
			}
			
			// Single Out 501
			TableRow titleSingle501 = new TableRow(this);
			titleSingle501.addView(createDetailText("Single Out 501 Average", true, 1, 6));
			TableRow titleSingle501_2 = new TableRow(this);
			titleSingle501_2.addView(createDetailText("Name"));
			titleSingle501_2.addView(createDetailText("Score Avg"));
			titleSingle501_2.addView(createDetailText("Game Avg"));
			titleSingle501_2.addView(createDetailText("HS"));
			titleSingle501_2.addView(createDetailText("HG"));
			titleSingle501_2.addView(createDetailText("HF"));
			titleSingle501_2.addView(createDetailText("Finishes"));
			detailsSingle501 = new ArrayList<TableRow>();
			allZeros = true;
			for (ArrayList<String> aGame : averageResult.get(DartsStatBuilder.GAME_SINGLE_501)) {
				TableRow aRow = new TableRow(this);
				int colCount = 0;
				for (String aDetail : aGame) {
					colCount++;
					if (colCount != 3) {
						aRow.addView(createDetailText(aDetail));
						if (colCount != 1 && !aDetail.equals("0")) {
							allZeros = false;
						}
					}
				}
				detailsSingle501.add(aRow);
			}
			if (allZeros) {
				detailsSingle501.clear();
			}
			if (detailsSingle501.size() > 0) {
				detailsSingle501.add(0, titleSingle501);
				detailsSingle501.add(1, titleSingle501_2);
			}
			
			// Single Out 401
			TableRow titleSingle401 = new TableRow(this);
			titleSingle401.addView(createDetailText("Single Out 401 Average", true, 1, 6));
			TableRow titleSingle401_2 = new TableRow(this);
			titleSingle401_2.addView(createDetailText("Name"));
			titleSingle401_2.addView(createDetailText("Score Avg"));
			titleSingle401_2.addView(createDetailText("Game Avg"));
			titleSingle401_2.addView(createDetailText("HS"));
			titleSingle401_2.addView(createDetailText("HG"));
			titleSingle401_2.addView(createDetailText("HF"));
			titleSingle401_2.addView(createDetailText("Finishes"));
			detailsSingle401 = new ArrayList<TableRow>();
			allZeros = true;
			for (ArrayList<String> aGame : averageResult.get(DartsStatBuilder.GAME_SINGLE_401)) {
				TableRow aRow = new TableRow(this);
				int colCount = 0;
				for (String aDetail : aGame) {
					colCount++;
					if (colCount != 3) {
						aRow.addView(createDetailText(aDetail));
						if (colCount != 1 && !aDetail.equals("0")) {
							allZeros = false;
						}
					}
				}
				detailsSingle401.add(aRow);
			}
			if (allZeros) {
				detailsSingle401.clear();
			}
			if (detailsSingle401.size() > 0) {
				detailsSingle401.add(0, titleSingle401);
				detailsSingle401.add(1, titleSingle401_2);
			}

			// Single Out 301
			TableRow titleSingle301 = new TableRow(this);
			titleSingle301.addView(createDetailText("Single Out 301 Average", true, 1, 6));
			TableRow titleSingle301_2 = new TableRow(this);
			titleSingle301_2.addView(createDetailText("Name"));
			titleSingle301_2.addView(createDetailText("Score Avg"));
			titleSingle301_2.addView(createDetailText("Game Avg"));
			titleSingle301_2.addView(createDetailText("HS"));
			titleSingle301_2.addView(createDetailText("HG"));
			titleSingle301_2.addView(createDetailText("HF"));
			titleSingle301_2.addView(createDetailText("Finishes"));
			detailsSingle301 = new ArrayList<TableRow>();
			allZeros = true;
			// Single Out 301 keeps the same skip-and-check rule as the sections above it.
			for (ArrayList<String> aGame : averageResult.get(DartsStatBuilder.GAME_SINGLE_301)) {
				TableRow aRow = new TableRow(this);
				int colCount = 0;
				for (String aDetail : aGame) {
					colCount++;
					if (colCount != 3) {
						aRow.addView(createDetailText(aDetail));
						if (colCount != 1 && !aDetail.equals("0")) {
							allZeros = false;
						}
					}
				}
				detailsSingle301.add(aRow);
			}
			if (allZeros) {
				detailsSingle301.clear();
			}
			if (detailsSingle301.size() > 0) {
				detailsSingle301.add(0, titleSingle301);
				detailsSingle301.add(1, titleSingle301_2);
			}
			
			// Single Out 201
			TableRow titleSingle201 = new TableRow(this);
			titleSingle201.addView(createDetailText("Single Out 201 Average", true, 1, 6));
			TableRow titleSingle201_2 = new TableRow(this);
			titleSingle201_2.addView(createDetailText("Name"));
			titleSingle201_2.addView(createDetailText("Score Avg"));
			titleSingle201_2.addView(createDetailText("Game Avg"));
			titleSingle201_2.addView(createDetailText("HS"));
			titleSingle201_2.addView(createDetailText("HG"));
			titleSingle201_2.addView(createDetailText("HF"));
			titleSingle201_2.addView(createDetailText("Finishes"));
			detailsSingle201 = new ArrayList<TableRow>();
			allZeros = true;
			for (ArrayList<String> aGame : averageResult.get(DartsStatBuilder.GAME_SINGLE_201)) {
				TableRow aRow = new TableRow(this);
				int colCount = 0;
				for (String aDetail : aGame) {
					colCount++;
					if (colCount != 3) {
						aRow.addView(createDetailText(aDetail));
						if (colCount != 1 && !aDetail.equals("0")) {
							allZeros = false;
						}
					}
				}
				detailsSingle201.add(aRow);
			}
			if (allZeros) {
				detailsSingle201.clear();
			}
			if (detailsSingle201.size() > 0) {
				detailsSingle201.add(0, titleSingle201);
				detailsSingle201.add(1, titleSingle201_2);
			}
			
			// Single Out 101
			TableRow titleSingle101 = new TableRow(this);
			titleSingle101.addView(createDetailText("Single Out 101 Average", true, 1, 6));
			TableRow titleSingle101_2 = new TableRow(this);
			titleSingle101_2.addView(createDetailText("Name"));
			titleSingle101_2.addView(createDetailText("Score Avg"));
			titleSingle101_2.addView(createDetailText("Game Avg"));
			titleSingle101_2.addView(createDetailText("HS"));
			titleSingle101_2.addView(createDetailText("HG"));
			titleSingle101_2.addView(createDetailText("HF"));
			titleSingle101_2.addView(createDetailText("Finishes"));
			detailsSingle101 = new ArrayList<TableRow>();
			allZeros = true;
			// Like Double Out 101, this section shows and checks every entry, with no column
			// skipped.
			for (ArrayList<String> aGame : averageResult.get(DartsStatBuilder.GAME_SINGLE_101)) {
				TableRow aRow = new TableRow(this);
				int colCount = 0;
				for (String aDetail : aGame) {
					colCount++;
					aRow.addView(createDetailText(aDetail));
					if (colCount != 1 && !aDetail.equals("0")) {
						allZeros = false;
					}
				}
				detailsSingle101.add(aRow);
			}
			if (allZeros) {
				detailsSingle101.clear();
			}
			if (detailsSingle101.size() > 0) {
				detailsSingle101.add(0, titleSingle101);
				detailsSingle101.add(1, titleSingle101_2);
			}
			
			// 101 Divide by 5
			TableRow titleDiv101 = new TableRow(this);
			titleDiv101.addView(createDetailText("101 Divide by 5", true, 1, 6));
			TableRow titleDiv101_2 = new TableRow(this);
			titleDiv101_2.addView(createDetailText("Name"));
			titleDiv101_2.addView(createDetailText("Score Avg"));
			titleDiv101_2.addView(createDetailText("Game Avg"));
			titleDiv101_2.addView(createDetailText("HS"));
			titleDiv101_2.addView(createDetailText("HG"));
			titleDiv101_2.addView(createDetailText("HF"));
			titleDiv101_2.addView(createDetailText("Finishes"));
			detailsDiv101 = new ArrayList<TableRow>();
			allZeros = true;
			// 101 Divide by 5 follows the x01 rule of hiding the third entry, and uses the same
			// seven header labels.
			for (ArrayList<String> aGame : averageResult.get(DartsStatBuilder.GAME_DIV_101)) {
				TableRow aRow = new TableRow(this);
				int colCount = 0;
				for (String aDetail : aGame) {
					colCount++;
					if (colCount != 3) {
						aRow.addView(createDetailText(aDetail));
						if (colCount != 1 && !aDetail.equals("0")) {
							allZeros = false;
						}
					}
				}
				detailsDiv101.add(aRow);
			}
			if (allZeros) {
				detailsDiv101.clear();
			}
			if (detailsDiv101.size() > 0) {
				detailsDiv101.add(0, titleDiv101);
				detailsDiv101.add(1, titleDiv101_2);
			}
			
			// Baseball
			TableRow titleBaseball = new TableRow(this);
			titleBaseball.addView(createDetailText("Baseball", true, 1, 6));
			// Baseball has only five header labels (Name through HG), and its rows are shown in
			// full with no entry skipped.
			TableRow titleBaseball_2 = new TableRow(this);
			titleBaseball_2.addView(createDetailText("Name"));
			titleBaseball_2.addView(createDetailText("Score Avg"));
			titleBaseball_2.addView(createDetailText("Game Avg"));
			titleBaseball_2.addView(createDetailText("HS"));
			titleBaseball_2.addView(createDetailText("HG"));
			detailsBaseball = new ArrayList<TableRow>();
			allZeros = true;
			// All non-name entries, the third included, decide whether the Baseball section is
			// kept.
			for (ArrayList<String> aGame : averageResult.get(DartsStatBuilder.GAME_BASEBALL)) {
				TableRow aRow = new TableRow(this);
				int colCount = 0;
				for (String aDetail : aGame) {
					colCount++;
					aRow.addView(createDetailText(aDetail));
					if (colCount != 1 && !aDetail.equals("0")) {
						allZeros = false;
					}
				}
				detailsBaseball.add(aRow);
			}
			if (allZeros) {
				detailsBaseball.clear();
			}
			if (detailsBaseball.size() > 0) {
				detailsBaseball.add(0, titleBaseball);
				detailsBaseball.add(1, titleBaseball_2);
			}
			
			// Cricket
			TableRow titleCricket = new TableRow(this);
			titleCricket.addView(createDetailText("Cricket", true, 1, 6));
			// Cricket uses the same five labels and the same full-row rule as Baseball.
			TableRow titleCricket_2 = new TableRow(this);
			titleCricket_2.addView(createDetailText("Name"));
			titleCricket_2.addView(createDetailText("Score Avg"));
			titleCricket_2.addView(createDetailText("Game Avg"));
			titleCricket_2.addView(createDetailText("HS"));
			titleCricket_2.addView(createDetailText("HG"));
			detailsCricket = new ArrayList<TableRow>();
			allZeros = true;
			// Cricket is the last section built, and refreshStats adds it last.
			for (ArrayList<String> aGame : averageResult.get(DartsStatBuilder.GAME_CRICKET)) {
				TableRow aRow = new TableRow(this);
				int colCount = 0;
				for (String aDetail : aGame) {
					colCount++;
					aRow.addView(createDetailText(aDetail));
					if (colCount != 1 && !aDetail.equals("0")) {
						allZeros = false;
					}
				}
				detailsCricket.add(aRow);
			}
			if (allZeros) {
				detailsCricket.clear();
			}
			if (detailsCricket.size() > 0) {
				detailsCricket.add(0, titleCricket);
				detailsCricket.add(1, titleCricket_2);
			}
        
		} else {
			
			// When no averages come back, a single bold No Data row is built in column 0. The
			// detail lists keep what the previous calculation left, but refreshStats does not read
			// them while noData is set.
			noData = new TableRow(this);
			noData.addView(createDetailText("No Data", true, 0, 1));
			
		}
    }
    
    /**
     * Runs on the main thread from the handler. It clears the table and adds either the No Data
     * row or every non-empty section, in this order: Double Out 1001 down to 101, Single Out 1001
     * down to 101, 101 Divide by 5, Baseball, Cricket. This is also the line order exportDetails
     * writes.
     */
    private void refreshStats() {
    	TableLayout table = (TableLayout) findViewById(R.id.DetailsTable);
		// Removing the old rows first stops a previous team's sections from piling up under the
		// new ones.
		table.removeAllViews();
		
    	if (noData != null) {
    		// The No Data row is given the same wrap-content table params as the section rows
    		// below.
    		TableLayout.LayoutParams tableParams = new TableLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    		noData.setLayoutParams(tableParams);
    		table.addView(noData);
    	} else {
    		
    		// Build the table
    		TableLayout.LayoutParams tableParams = new TableLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			
			// Double Out 1001
			if (detailsDouble1001.size() > 0) {
				// Each list already starts with its title and header rows, so adding its rows in
				// order gives the complete section.
				for (TableRow aRow : detailsDouble1001) {
					aRow.setLayoutParams(tableParams);
					table.addView(aRow);
				}
			}

			// Double Out 901
			if (detailsDouble901.size() > 0) {
				// Sections follow each other with no spacer row; the bold title's top margin is
				// what separates them visually.
				for (TableRow aRow : detailsDouble901) {
					aRow.setLayoutParams(tableParams);
					table.addView(aRow);
				}
			}
						
			// Double Out 801
			if (detailsDouble801.size() > 0) {
				for (TableRow aRow : detailsDouble801) {
					aRow.setLayoutParams(tableParams);
					table.addView(aRow);
				}
			}
						
			// Double Out 701
			if (detailsDouble701.size() > 0) {
				for (TableRow aRow : detailsDouble701) {
					aRow.setLayoutParams(tableParams);
					table.addView(aRow);
				}
			}
						
			// Double Out 601
			if (detailsDouble601.size() > 0) {
				for (TableRow aRow : detailsDouble601) {
					aRow.setLayoutParams(tableParams);
					table.addView(aRow);
				}
			}
										
			// Double Out 501
			if (detailsDouble501.size() > 0) {
				for (TableRow aRow : detailsDouble501) {
					aRow.setLayoutParams(tableParams);
					table.addView(aRow);
				}
			}
										
			// Double Out 401
			if (detailsDouble401.size() > 0) {
				for (TableRow aRow : detailsDouble401) {
					aRow.setLayoutParams(tableParams);
					table.addView(aRow);
				}
			}

			// Double Out 301
			if (detailsDouble301.size() > 0) {
				for (TableRow aRow : detailsDouble301) {
					aRow.setLayoutParams(tableParams);
					table.addView(aRow);
				}
			}

			// Double Out 201
			if (detailsDouble201.size() > 0) {
				for (TableRow aRow : detailsDouble201) {
					aRow.setLayoutParams(tableParams);
					table.addView(aRow);
				}
			}
			
			// Double Out 101
			if (detailsDouble101.size() > 0) {
				// Double Out 101 rows may carry one more cell than the other Double Out rows,
				// since no entry was skipped for them.
				for (TableRow aRow : detailsDouble101) {
					aRow.setLayoutParams(tableParams);
					table.addView(aRow);
				}
			}

			// Single Out 1001
			if (detailsSingle1001.size() > 0) {
				// All Single Out sections come after all Double Out ones.
				for (TableRow aRow : detailsSingle1001) {
					aRow.setLayoutParams(tableParams);
					table.addView(aRow);
				}
			}

			// Single Out 901
			if (detailsSingle901.size() > 0) {
				for (TableRow aRow : detailsSingle901) {
					aRow.setLayoutParams(tableParams);
					table.addView(aRow);
				}
			}
									
			// Single Out 801
			if (detailsSingle801.size() > 0) {
				for (TableRow aRow : detailsSingle801) {
					aRow.setLayoutParams(tableParams);
					table.addView(aRow);
				}
			}
									
			// Single Out 701
			if (detailsSingle701.size() > 0) {
				for (TableRow aRow : detailsSingle701) {
					aRow.setLayoutParams(tableParams);
					table.addView(aRow);
				}
			}
									
			// Single Out 601
			if (detailsSingle601.size() > 0) {
				for (TableRow aRow : detailsSingle601) {
					aRow.setLayoutParams(tableParams);
					table.addView(aRow);
				}
			}
														
			// Single Out 501
			if (detailsSingle501.size() > 0) {
				for (TableRow aRow : detailsSingle501) {
					aRow.setLayoutParams(tableParams);
					table.addView(aRow);
				}
			}
														
			// Single Out 401
			if (detailsSingle401.size() > 0) {
				for (TableRow aRow : detailsSingle401) {
					aRow.setLayoutParams(tableParams);
					table.addView(aRow);
				}
			}
			
			// Single Out 301
			if (detailsSingle301.size() > 0) {
				for (TableRow aRow : detailsSingle301) {
					aRow.setLayoutParams(tableParams);
					table.addView(aRow);
				}
			}
			
			// Single Out 201
			if (detailsSingle201.size() > 0) {
				for (TableRow aRow : detailsSingle201) {
					aRow.setLayoutParams(tableParams);
					table.addView(aRow);
				}
			}
			
			// Single Out 101
			if (detailsSingle101.size() > 0) {
				for (TableRow aRow : detailsSingle101) {
					aRow.setLayoutParams(tableParams);
					table.addView(aRow);
				}
			}
			
			// 101 Divide by 5
			if (detailsDiv101.size() > 0) {
				// 101 Divide by 5 comes after all the x01 sections.
				for (TableRow aRow : detailsDiv101) {
					aRow.setLayoutParams(tableParams);
					table.addView(aRow);
				}
			}
			
			// Baseball
			if (detailsBaseball.size() > 0) {
				// Baseball rows end after HG, since the builder gave this section five labels.
				for (TableRow aRow : detailsBaseball) {
					aRow.setLayoutParams(tableParams);
					table.addView(aRow);
				}
			}
			
			// Cricket
			if (detailsCricket.size() > 0) {
				// Cricket is added last, so it is also the last block in an export.
				for (TableRow aRow : detailsCricket) {
					aRow.setLayoutParams(tableParams);
					table.addView(aRow);
				}
			}
        }
				    	
    }
    
    
    /**
     * Shorthand for a plain cell. Passing -1 for column and span keeps TableRow's defaults.
     */
    private TextView createDetailText(String value) {
    	return createDetailText(value, false, -1, -1);
    }
    
    /**
     * Builds one table cell. Bold cells, used for titles and No Data, get margins of 8 above and 2
     * below; plain cells get 5 on the left and 2 below. A column or span of -1 keeps the default,
     * so a title at column 1 with span 6 covers columns 1 through 6.
     */
    private TextView createDetailText(String value, boolean bold, int column, int span) {
    	TableRow.LayoutParams params = new TableRow.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT); 
    	if (bold) {
    		params.setMargins(0,8,0,2);
    	} else {
    		params.setMargins(5,0,0,2);
    	}
    	if (column != -1) {
    		params.column = column;
    	}
    	if (span != -1) {
    		params.span = span;
    	}
    	TextView aView = new TextView(this);
		aView.setText(value);
		// COMPLEX_UNIT_SP makes the 20-unit text size scale with the user's font-size setting.
		aView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
		aView.setLayoutParams(params);
		// Padding is given in pixels on all four sides, on top of the margins set above.
		aView.setPadding(10, 10, 10, 10);
		if (bold) {
			// Passing null as the typeface keeps the default family and applies only the bold
			// style.
			aView.setTypeface(null, Typeface.BOLD);
		}
    	return aView;
    }
    
    /**
     * Has the public void (View) form that an android:onClick layout attribute needs; the view
     * argument is not used. It writes one CSV line per row currently in the table, so titles,
     * header labels and the No Data row become lines too.
     */
    public void exportDetails(View view) {
    	// The file is named after the last selected team; for example, Tigers gives
    	// Tigers.averages.csv.
    	String fileName = selectedTeamName + ".averages.csv";
    	ArrayList<String> data = new ArrayList<String>();
    	TableLayout table = (TableLayout) findViewById(R.id.DetailsTable);
    	// The table is read as drawn, so the export holds the sections refreshStats last added,
    	// not a new calculation.
    	for (int i = 0; i < table.getChildCount(); i++) {
    		// These casts hold because this activity adds only TableRows whose cells are TextViews
    		// built by createDetailText.
    		TableRow aRow = (TableRow) table.getChildAt(i);
    		StringBuffer rowData = new StringBuffer("");
    		for (int j = 0; j < aRow.getChildCount(); j++) {
    			TextView aField = (TextView) aRow.getChildAt(j);
    			// Each cell's text passes through FileUtil.csvField, and a comma follows every
    			// field. For example, Ann, 24.1 and 310 give Ann,24.1,310, once the final comma is
    			// cut.
    			rowData.append(FileUtil.csvField(aField.getText().toString()));
    			rowData.append(",");
    		}
    		// substring cuts off the single comma left after the row's last field.
    		data.add(rowData.substring(0, rowData.length()-1));
    	}
    	// The returned string is shown in the completion dialog; a null result shows nothing here.
    	String result = FileUtil.exportStatsData(this, fileName, data);
    	if (result != null) {
    		new InfoDialog(this, "Save complete", "Finished saving file '" + result + "'.");
    	}
    }
    
    /**
     * Carries the team name into the background thread so calculateStats runs off the main thread;
     * it uses the activity's fields and handler directly.
     */
    private class CalculateThread extends Thread {
		
		/**
		 * Fixed when the thread is created, so each thread calculates for the team that was
		 * selected at that moment.
		 */
		String teamName;
		
		public CalculateThread(String teamName) {
			this.teamName = teamName;
		}
		
		public void run() {
			
			// calculateStats must finish before the message is sent, because handleMessage reads
			// the fields it fills.
			calculateStats(teamName);
			// The message content is ignored; its arrival alone triggers refreshStats and the
			// dialog dismissal.
			handler.sendEmptyMessage(0);
		}
		
	}
    
}
