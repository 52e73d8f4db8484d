/*
 * Shows one player's per-game statistics as a table of text rows, with the player chosen through a
 * team spinner and then a player spinner. Picking a team reloads that team's players from the
 * database. Picking a player shows a non-cancelable progress dialog and starts a CalculateThread.
 * That thread runs calculateStats, which fetches the details and builds rows into the fields. It
 * then messages the handler, whose main-thread refreshStats attaches those rows to the table and
 * dismisses the dialog. The fields act as a hand-off between the two threads, and exportDetails
 * later reads the finished table back out as comma-separated lines.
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
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableLayout.LayoutParams;
import android.widget.TableRow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

import neo.leaguedarts.R;
import neo.leaguedarts.utils.DartsStatBuilder;
import neo.leaguedarts.utils.FileUtil;
import neo.leaguedarts.utils.InfoDialog;
import neo.leaguedarts.utils.LeagueDatabaseAdapter;

public class ActivityStatsPlayer extends Activity {
	/**
	 * Set once in onCreate and never replaced; its items are the team names in cursor order.
	 */
	private ArrayAdapter<String> teamListAdapter;
	/**
	 * Replaced by a new adapter on every team selection, so it always reflects the team picked
	 * last.
	 */
	private ArrayAdapter<String> playerListAdapter;
	/**
	 * Written by the team listener and read when a player is picked, to start the calculation, and
	 * in exportDetails, to build the file name.
	 */
	private String selectedTeamName;
	/**
	 * Written by the player listener just before the calculation starts; exportDetails uses it in
	 * the file name.
	 */
	private String selectedPlayerName;

	// Details arrays
	private ArrayList<TableRow> detailsDouble1001;
	/**
	 * Each details list is built fresh by calculateStats for one game type and holds a title row,
	 * a header row, then one row per game, or nothing at all when that game type has no games;
	 * refreshStats adds them to the table in a fixed order.
	 */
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
	 * Non-null only when the last calculation got no result map; refreshStats uses it to choose
	 * between the single "No Data" row and the details lists, and calculateStats resets it to null
	 * on success so an old message does not linger.
	 */
	private TableRow noData;

	// Progress Dialogue
	private ProgressDialog pd;

	// Need handler for callbacks to the UI thread
	private Handler handler = new Handler() {
		// The no-argument Handler binds to the looper of the thread that creates it, which is the
		// main thread that builds the activity, so this runs on the UI thread; the message
		// contents are ignored and any message means "calculation finished".
		@Override
		public void handleMessage(Message msg) {
			// Display the player stats
			refreshStats();

			// Dismiss the progress bar
			pd.dismiss();
		}
	};

	/**
	 * Sets up both spinners and their listeners; no statistics are computed here, only when the
	 * player spinner reports a selection.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.stats_player);

		// Declared final so the team listener can reuse it; that listener opens and closes it
		// again on every selection, because it is closed once the team list is read.
		final LeagueDatabaseAdapter dbHelper = new LeagueDatabaseAdapter(this);
		dbHelper.open();
		ArrayList<String> teamListItems = new ArrayList<String>();

		// Retrieve all the Teams from the database
		Cursor teams = dbHelper.retrieveAllTeams();
		// On an empty cursor isAfterLast is already true after moveToFirst, so the loop adds
		// nothing and the spinner ends up with no items.
		teams.moveToFirst();
		while (!teams.isAfterLast()) {
			String teamName = teams.getString(teams
					.getColumnIndexOrThrow("team_name"));
			teamListItems.add(teamName);
			teams.moveToNext();
		}
		// Both the cursor and the adapter are closed before any listener runs, so the helper
		// starts each later use in the closed state.
		teams.close();
		dbHelper.close();

		// The items are team names as stored, and the selected item's toString is later passed
		// straight back to the database as the team key.
		teamListAdapter = new ArrayAdapter<String>(this,
				R.layout.custom_spinner, teamListItems);
		teamListAdapter.setDropDownViewResource(R.layout.custom_spinner_list);
		Spinner teamSpinner = (Spinner) findViewById(R.id.team_spinner);
		teamSpinner.setAdapter(teamListAdapter);

		// See if there is a default value for teams to load the spinner
		SharedPreferences prefs = getSharedPreferences("darts",
				Activity.MODE_PRIVATE);
		// With no stored preference the lookup value is the empty default, which fails the
		// contains check unless a team has that exact name, so the first team is selected.
		String defaultTeam = prefs.getString("default_team", "");
		// contains and indexOf compare with equals, so the stored name must match exactly. For
		// example, with teams [A, B, C] and a default of "B", index 1 is selected.
		if (teamListItems.contains(defaultTeam)) {
			teamSpinner.setSelection(teamListItems.indexOf(defaultTeam));
		} else {
			teamSpinner.setSelection(0);
		}

		// Each team selection rebuilds the player list and replaces the player spinner's adapter,
		// so selectedPlayerName only changes once the player spinner reports a selection from the
		// new list.
		teamSpinner.setOnItemSelectedListener(new OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> parent, View arg1,
					int position, long id) {
				// Stored before the query so the player listener, and later exportDetails, see the
				// team that produced the current player list.
				selectedTeamName = parent.getItemAtPosition(position)
						.toString();
				ArrayList<String> playerListItems = new ArrayList<String>();

				// Retrieve all the players from the database for this team
				dbHelper.open();
				// The same empty-cursor rule applies as for teams: a team with no players gives an
				// empty player spinner, and no calculation starts from it.
				Cursor players = dbHelper
						.retrieveAllTeamPlayers(selectedTeamName);
				players.moveToFirst();
				while (!players.isAfterLast()) {
					String playerName = players
							.getString(players
									.getColumnIndexOrThrow("player_name"));
					playerListItems.add(playerName);
					players.moveToNext();
				}
				players.close();
				dbHelper.close();

				// Inside the anonymous listener, this refers to the listener and not to a Context,
				// so the helper getContext supplies the activity.
				playerListAdapter = new ArrayAdapter<String>(getContext(),
						R.layout.custom_spinner, playerListItems);
				playerListAdapter
						.setDropDownViewResource(R.layout.custom_spinner_list);
				Spinner playerSpinner = (Spinner) findViewById(R.id.player_spinner);
				// A new adapter is installed rather than clearing the old one, and the selection
				// is reset to the first player of this team.
				playerSpinner.setAdapter(playerListAdapter);
				playerSpinner.setSelection(0);
			}

			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});

		// Placeholder adapter so the player spinner has an adapter before any team selection has
		// delivered a real list.
		playerListAdapter = new ArrayAdapter<String>(this,
				R.layout.custom_spinner, new ArrayList<String>());
		playerListAdapter.setDropDownViewResource(R.layout.custom_spinner_list);
		Spinner playerSpinner = (Spinner) findViewById(R.id.player_spinner);
		playerSpinner.setAdapter(playerListAdapter);
		playerSpinner.setSelection(0);

		// Each player selection starts one background calculation; the team and player names are
		// captured into the thread at creation time.
		playerSpinner.setOnItemSelectedListener(new OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> parent, View arg1,
					int position, long id) {
				// Show Progress Dialog
				selectedPlayerName = parent.getItemAtPosition(position)
						.toString();
				// The last two arguments make the dialog indeterminate and non-cancelable, so it
				// stays up until handleMessage dismisses it after refreshStats.
				pd = ProgressDialog.show(getContext(), "Calculating Stats",
						"Calculating...", true, false);

				// Spawn a new thread to calculate the stats
				CalculateThread calculateThread = new CalculateThread(
						selectedTeamName, selectedPlayerName);
				calculateThread.start();
			}

			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});
	}

	@Override
	protected void onDestroy() {
		// The dialog belongs to this activity's window, so it is closed before the window goes.
		if (pd != null && pd.isShowing()) {
			pd.dismiss();
		}
		super.onDestroy();
	}

	/**
	 * Lets the anonymous listeners reach the activity as a Context without writing
	 * ActivityStatsPlayer.this.
	 */
	private Context getContext() {
		return this;
	}

	/**
	 * Runs on the CalculateThread, not the UI thread. It only builds TableRow objects and stores
	 * them in the fields; nothing is attached to the screen until refreshStats runs from the
	 * handler.
	 */
	private void calculateStats(String teamName, String playerName) {
		// Stats builder
		DartsStatBuilder stats = new DartsStatBuilder(ActivityStatsPlayer.this);

		// Calculate the Details
		HashMap<Integer, ArrayList<ArrayList<String>>> result = stats
				.getPlayerDetails(teamName, playerName);
		// The builder is closed as soon as the details are in hand, because everything after this
		// works only on the returned strings.
		stats.close();

		// A null map is the only case that yields the "No Data" row. A non-null map whose lists
		// are all empty leaves every details list empty, so refreshStats then shows an empty
		// table.
		if (result != null) {
			// Clears a "No Data" row left from an earlier player so refreshStats takes the details
			// branch.
			noData = null;

			// Display the Double 1001 stats
			TableRow titleDouble1001 = new TableRow(ActivityStatsPlayer.this);
			// The title starts at column 1 and spans 4 columns, so it sits over the Pts to Finish
			// headers rather than over Date.
			titleDouble1001.addView(createDetailText("Double Out - 1001", true,
					1, 4));
			TableRow titleDouble1001_2 = new TableRow(
					ActivityStatsPlayer.this);
			titleDouble1001_2.addView(createDetailText("Date"));
			titleDouble1001_2.addView(createDetailText("Pts"));
			titleDouble1001_2.addView(createDetailText("Avg"));
			titleDouble1001_2.addView(createDetailText("HS"));
			titleDouble1001_2.addView(createDetailText("Finish"));
			// Only the last header is given a span of 5 and no column; the other header cells use
			// the defaults of createDetailText.
			titleDouble1001_2.addView(createDetailText("Shots", false,
					-1, 5));

			// A new list on every run, so rows from the previous player are dropped rather than
			// appended to.
			detailsDouble1001 = new ArrayList<TableRow>();
			for (ArrayList<String> aGame : result
					.get(DartsStatBuilder.GAME_DOUBLE_1001)) {
				TableRow aRow = new TableRow(ActivityStatsPlayer.this);
				int colCount = 0;
				for (String aDetail : aGame) {
					colCount++;
					// colCount is 1-based, so the 4th and 5th strings of each game are left out
					// and the rest shift left. A game of 8 strings becomes a row of 6 cells
					// holding strings 1, 2, 3, 6, 7, 8 in columns 0 to 5.
					if (colCount != 4 && colCount != 5) {
						aRow.addView(createDetailText(aDetail));
					}
				}
				detailsDouble1001.add(aRow);
			}
			// Headings are inserted at the front only when at least one game exists, so a game
			// type with no games contributes no rows at all.
			if (detailsDouble1001.size() > 0) {
				detailsDouble1001.add(0, titleDouble1001);
				detailsDouble1001.add(1, titleDouble1001_2);
			}

			// Display the Double 901 stats
			TableRow titleDouble901 = new TableRow(ActivityStatsPlayer.this);
			// Same steps as the 1001 block, reading the 901 key; every double-out block down to
			// 201 drops the 4th and 5th strings the same way.
			titleDouble901.addView(createDetailText("Double Out - 901", true,
					1, 4));
			TableRow titleDouble901_2 = new TableRow(
					ActivityStatsPlayer.this);
			titleDouble901_2.addView(createDetailText("Date"));
			titleDouble901_2.addView(createDetailText("Pts"));
			titleDouble901_2.addView(createDetailText("Avg"));
			titleDouble901_2.addView(createDetailText("HS"));
			titleDouble901_2.addView(createDetailText("Finish"));
			titleDouble901_2.addView(createDetailText("Shots", false,
					-1, 5));

			detailsDouble901 = new ArrayList<TableRow>();
			for (ArrayList<String> aGame : result
					.get(DartsStatBuilder.GAME_DOUBLE_901)) {
				TableRow aRow = new TableRow(ActivityStatsPlayer.this);
				int colCount = 0;
				for (String aDetail : aGame) {
					colCount++;
					if (colCount != 4 && colCount != 5) {
						aRow.addView(createDetailText(aDetail));
					}
				}
				detailsDouble901.add(aRow);
			}
			if (detailsDouble901.size() > 0) {
				detailsDouble901.add(0, titleDouble901);
				detailsDouble901.add(1, titleDouble901_2);
			}

			// Display the Double 801 stats
			TableRow titleDouble801 = new TableRow(ActivityStatsPlayer.this);
			// The title and header cells are new TextViews for each block, because a view can have
			// only one parent row.
			titleDouble801.addView(createDetailText("Double Out - 801", true,
					1, 4));
			TableRow titleDouble801_2 = new TableRow(
					ActivityStatsPlayer.this);
			titleDouble801_2.addView(createDetailText("Date"));
			titleDouble801_2.addView(createDetailText("Pts"));
			titleDouble801_2.addView(createDetailText("Avg"));
			titleDouble801_2.addView(createDetailText("HS"));
			titleDouble801_2.addView(createDetailText("Finish"));
			titleDouble801_2.addView(createDetailText("Shots", false,
					-1, 5));

			detailsDouble801 = new ArrayList<TableRow>();
			for (ArrayList<String> aGame : result
					.get(DartsStatBuilder.GAME_DOUBLE_801)) {
				TableRow aRow = new TableRow(ActivityStatsPlayer.this);
				int colCount = 0;
				for (String aDetail : aGame) {
					colCount++;
					if (colCount != 4 && colCount != 5) {
						aRow.addView(createDetailText(aDetail));
					}
				}
				detailsDouble801.add(aRow);
			}
			if (detailsDouble801.size() > 0) {
				detailsDouble801.add(0, titleDouble801);
				detailsDouble801.add(1, titleDouble801_2);
			}

			// Display the Double 701 stats
			TableRow titleDouble701 = new TableRow(ActivityStatsPlayer.this);
			titleDouble701.addView(createDetailText("Double Out - 701", true,
					1, 4));
			TableRow titleDouble701_2 = new TableRow(
					ActivityStatsPlayer.this);
			titleDouble701_2.addView(createDetailText("Date"));
			titleDouble701_2.addView(createDetailText("Pts"));
			titleDouble701_2.addView(createDetailText("Avg"));
			titleDouble701_2.addView(createDetailText("HS"));
			titleDouble701_2.addView(createDetailText("Finish"));
			titleDouble701_2.addView(createDetailText("Shots", false,
					-1, 5));

			detailsDouble701 = new ArrayList<TableRow>();
			for (ArrayList<String> aGame : result
					.get(DartsStatBuilder.GAME_DOUBLE_701)) {
				TableRow aRow = new TableRow(ActivityStatsPlayer.this);
				int colCount = 0;
				for (String aDetail : aGame) {
					colCount++;
					if (colCount != 4 && colCount != 5) {
						aRow.addView(createDetailText(aDetail));
					}
				}
				detailsDouble701.add(aRow);
			}
			if (detailsDouble701.size() > 0) {
				detailsDouble701.add(0, titleDouble701);
				detailsDouble701.add(1, titleDouble701_2);
			}

			// Display the Double 601 stats
			TableRow titleDouble601 = new TableRow(ActivityStatsPlayer.this);
			titleDouble601.addView(createDetailText("Double Out - 601", true,
					1, 4));
			TableRow titleDouble601_2 = new TableRow(
					ActivityStatsPlayer.this);
			titleDouble601_2.addView(createDetailText("Date"));
			titleDouble601_2.addView(createDetailText("Pts"));
			titleDouble601_2.addView(createDetailText("Avg"));
			titleDouble601_2.addView(createDetailText("HS"));
			titleDouble601_2.addView(createDetailText("Finish"));
			titleDouble601_2.addView(createDetailText("Shots", false,
					-1, 5));

			detailsDouble601 = new ArrayList<TableRow>();
			for (ArrayList<String> aGame : result
					.get(DartsStatBuilder.GAME_DOUBLE_601)) {
				TableRow aRow = new TableRow(ActivityStatsPlayer.this);
				int colCount = 0;
				for (String aDetail : aGame) {
					colCount++;
					if (colCount != 4 && colCount != 5) {
						aRow.addView(createDetailText(aDetail));
					}
				}
				detailsDouble601.add(aRow);
			}
			if (detailsDouble601.size() > 0) {
				detailsDouble601.add(0, titleDouble601);
				detailsDouble601.add(1, titleDouble601_2);
			}

			// Display the Double 501 stats
			TableRow titleDouble501 = new TableRow(ActivityStatsPlayer.this);
			// Same column rules as the 1001 block, reading the 501 key.
			titleDouble501.addView(createDetailText("Double Out - 501", true,
					1, 4));
			TableRow titleDouble501_2 = new TableRow(
					ActivityStatsPlayer.this);
			titleDouble501_2.addView(createDetailText("Date"));
			titleDouble501_2.addView(createDetailText("Pts"));
			titleDouble501_2.addView(createDetailText("Avg"));
			titleDouble501_2.addView(createDetailText("HS"));
			titleDouble501_2.addView(createDetailText("Finish"));
			titleDouble501_2.addView(createDetailText("Shots", false,
					-1, 5));

			detailsDouble501 = new ArrayList<TableRow>();
			for (ArrayList<String> aGame : result
					.get(DartsStatBuilder.GAME_DOUBLE_501)) {
				TableRow aRow = new TableRow(ActivityStatsPlayer.this);
				int colCount = 0;
				for (String aDetail : aGame) {
					colCount++;
					if (colCount != 4 && colCount != 5) {
						aRow.addView(createDetailText(aDetail));
					}
				}
				detailsDouble501.add(aRow);
			}
			if (detailsDouble501.size() > 0) {
				detailsDouble501.add(0, titleDouble501);
				detailsDouble501.add(1, titleDouble501_2);
			}

			// Display the Double 401 stats
			TableRow titleDouble401 = new TableRow(ActivityStatsPlayer.this);
			titleDouble401.addView(createDetailText("Double Out - 401", true,
					1, 4));
			TableRow titleDouble401_2 = new TableRow(
					ActivityStatsPlayer.this);
			titleDouble401_2.addView(createDetailText("Date"));
			titleDouble401_2.addView(createDetailText("Pts"));
			titleDouble401_2.addView(createDetailText("Avg"));
			titleDouble401_2.addView(createDetailText("HS"));
			titleDouble401_2.addView(createDetailText("Finish"));
			titleDouble401_2.addView(createDetailText("Shots", false,
					-1, 5));

			detailsDouble401 = new ArrayList<TableRow>();
			for (ArrayList<String> aGame : result
					.get(DartsStatBuilder.GAME_DOUBLE_401)) {
				TableRow aRow = new TableRow(ActivityStatsPlayer.this);
				int colCount = 0;
				for (String aDetail : aGame) {
					colCount++;
					if (colCount != 4 && colCount != 5) {
						aRow.addView(createDetailText(aDetail));
					}
				}
				detailsDouble401.add(aRow);
			}
			if (detailsDouble401.size() > 0) {
				detailsDouble401.add(0, titleDouble401);
				detailsDouble401.add(1, titleDouble401_2);
			}

			// Display the Double 301 stats
			TableRow titleDouble301 = new TableRow(ActivityStatsPlayer.this);
			titleDouble301.addView(createDetailText("Double Out - 301", true,
					1, 4));
			TableRow titleDouble301_2 = new TableRow(
					ActivityStatsPlayer.this);
			titleDouble301_2.addView(createDetailText("Date"));
			titleDouble301_2.addView(createDetailText("Pts"));
			titleDouble301_2.addView(createDetailText("Avg"));
			titleDouble301_2.addView(createDetailText("HS"));
			titleDouble301_2.addView(createDetailText("Finish"));
			titleDouble301_2.addView(createDetailText("Shots", false,
					-1, 5));

			detailsDouble301 = new ArrayList<TableRow>();
			for (ArrayList<String> aGame : result
					.get(DartsStatBuilder.GAME_DOUBLE_301)) {
				TableRow aRow = new TableRow(ActivityStatsPlayer.this);
				int colCount = 0;
				for (String aDetail : aGame) {
					colCount++;
					if (colCount != 4 && colCount != 5) {
						aRow.addView(createDetailText(aDetail));
					}
				}
				detailsDouble301.add(aRow);
			}
			if (detailsDouble301.size() > 0) {
				detailsDouble301.add(0, titleDouble301);
				detailsDouble301.add(1, titleDouble301_2);
			}

			// Display the Double 201 stats
			TableRow titleDouble201 = new TableRow(ActivityStatsPlayer.this);
			titleDouble201.addView(createDetailText("Double Out - 201", true,
					1, 4));
			TableRow titleDouble201_2 = new TableRow(
					ActivityStatsPlayer.this);
			titleDouble201_2.addView(createDetailText("Date"));
			titleDouble201_2.addView(createDetailText("Pts"));
			titleDouble201_2.addView(createDetailText("Avg"));
			titleDouble201_2.addView(createDetailText("HS"));
			titleDouble201_2.addView(createDetailText("Finish"));
			titleDouble201_2.addView(createDetailText("Shots", false,
					-1, 5));

			detailsDouble201 = new ArrayList<TableRow>();
			for (ArrayList<String> aGame : result
					.get(DartsStatBuilder.GAME_DOUBLE_201)) {
				TableRow aRow = new TableRow(ActivityStatsPlayer.this);
				int colCount = 0;
				for (String aDetail : aGame) {
					colCount++;
					if (colCount != 4 && colCount != 5) {
						aRow.addView(createDetailText(aDetail));
					}
				}
				detailsDouble201.add(aRow);
			}
			if (detailsDouble201.size() > 0) {
				detailsDouble201.add(0, titleDouble201);
				detailsDouble201.add(1, titleDouble201_2);
			}

			// Display the Double 101 stats
			TableRow titleDouble101 = new TableRow(ActivityStatsPlayer.this);
			titleDouble101.addView(createDetailText("Double Out - 101", true,
					1, 4));
			TableRow titleDouble101_2 = new TableRow(
					ActivityStatsPlayer.this);
			titleDouble101_2.addView(createDetailText("Date"));
			titleDouble101_2.addView(createDetailText("Pts"));
			titleDouble101_2.addView(createDetailText("Avg"));
			titleDouble101_2.addView(createDetailText("HS"));
			titleDouble101_2.addView(createDetailText("Finish"));
			titleDouble101_2.addView(createDetailText("Shots", false,
					-1, 5));

			detailsDouble101 = new ArrayList<TableRow>();
			// Unlike the larger double-out blocks, every string of a 101 game is shown. A game of
			// 8 strings gives 8 cells in columns 0 to 7, so they line up with the headers
			// differently from the other blocks.
			for (ArrayList<String> aGame : result
					.get(DartsStatBuilder.GAME_DOUBLE_101)) {
				TableRow aRow = new TableRow(ActivityStatsPlayer.this);
				for (String aDetail : aGame) {
					aRow.addView(createDetailText(aDetail));
				}
				detailsDouble101.add(aRow);
			}
			if (detailsDouble101.size() > 0) {
				detailsDouble101.add(0, titleDouble101);
				detailsDouble101.add(1, titleDouble101_2);
			}

			// Display the Single 1001 stats
			TableRow titleSingle1001 = new TableRow(ActivityStatsPlayer.this);
			// The single-out blocks repeat the double-out pattern with their own keys and titles;
			// 1001 down to 201 drop the 4th and 5th strings, and 101 keeps them all.
			titleSingle1001.addView(createDetailText("Single Out - 1001", true,
					1, 4));
			TableRow titleSingle1001_2 = new TableRow(
					ActivityStatsPlayer.this);
			titleSingle1001_2.addView(createDetailText("Date"));
			titleSingle1001_2.addView(createDetailText("Pts"));
			titleSingle1001_2.addView(createDetailText("Avg"));
			titleSingle1001_2.addView(createDetailText("HS"));
			titleSingle1001_2.addView(createDetailText("Finish"));
			titleSingle1001_2.addView(createDetailText("Shots", false,
					-1, 5));

			detailsSingle1001 = new ArrayList<TableRow>();
			for (ArrayList<String> aGame : result
					.get(DartsStatBuilder.GAME_SINGLE_1001)) {
				TableRow aRow = new TableRow(ActivityStatsPlayer.this);
				int colCount = 0;
				for (String aDetail : aGame) {
					colCount++;
					if (colCount != 4 && colCount != 5) {
						// Same 1-based skip as the double-out blocks: strings 4 and 5 are left out
						// of the row.
						aRow.addView(createDetailText(aDetail));
					}
				}
				detailsSingle1001.add(aRow);
			}
			if (detailsSingle1001.size() > 0) {
				detailsSingle1001.add(0, titleSingle1001);
				detailsSingle1001.add(1, titleSingle1001_2);
			}

			// Display the Single 901 stats
			TableRow titleSingle901 = new TableRow(ActivityStatsPlayer.this);
			titleSingle901.addView(createDetailText("Single Out - 901", true,
					1, 4));
			TableRow titleSingle901_2 = new TableRow(
					ActivityStatsPlayer.this);
			titleSingle901_2.addView(createDetailText("Date"));
			titleSingle901_2.addView(createDetailText("Pts"));
			titleSingle901_2.addView(createDetailText("Avg"));
			titleSingle901_2.addView(createDetailText("HS"));
			titleSingle901_2.addView(createDetailText("Finish"));
			titleSingle901_2.addView(createDetailText("Shots", false,
					-1, 5));

			detailsSingle901 = new ArrayList<TableRow>();
			for (ArrayList<String> aGame : result
					.get(DartsStatBuilder.GAME_SINGLE_901)) {
				TableRow aRow = new TableRow(ActivityStatsPlayer.this);
				int colCount = 0;
				for (String aDetail : aGame) {
					colCount++;
					if (colCount != 4 && colCount != 5) {
						aRow.addView(createDetailText(aDetail));
					}
				}
				detailsSingle901.add(aRow);
			}
			if (detailsSingle901.size() > 0) {
				detailsSingle901.add(0, titleSingle901);
				detailsSingle901.add(1, titleSingle901_2);
			}

			// Display the Single 801 stats
			TableRow titleSingle801 = new TableRow(ActivityStatsPlayer.this);
			titleSingle801.addView(createDetailText("Single Out - 801", true,
					1, 4));
			TableRow titleSingle801_2 = new TableRow(
					ActivityStatsPlayer.this);
			titleSingle801_2.addView(createDetailText("Date"));
			titleSingle801_2.addView(createDetailText("Pts"));
			titleSingle801_2.addView(createDetailText("Avg"));
			titleSingle801_2.addView(createDetailText("HS"));
			titleSingle801_2.addView(createDetailText("Finish"));
			titleSingle801_2.addView(createDetailText("Shots", false,
					-1, 5));

			detailsSingle801 = new ArrayList<TableRow>();
			for (ArrayList<String> aGame : result
					.get(DartsStatBuilder.GAME_SINGLE_801)) {
				TableRow aRow = new TableRow(ActivityStatsPlayer.this);
				int colCount = 0;
				for (String aDetail : aGame) {
					colCount++;
					if (colCount != 4 && colCount != 5) {
						aRow.addView(createDetailText(aDetail));
					}
				}
				detailsSingle801.add(aRow);
			}
			if (detailsSingle801.size() > 0) {
				detailsSingle801.add(0, titleSingle801);
				detailsSingle801.add(1, titleSingle801_2);
			}

			// Display the Single 701 stats
			TableRow titleSingle701 = new TableRow(ActivityStatsPlayer.this);
			titleSingle701.addView(createDetailText("Single Out - 701", true,
					1, 4));
			TableRow titleSingle701_2 = new TableRow(
					ActivityStatsPlayer.this);
			titleSingle701_2.addView(createDetailText("Date"));
			titleSingle701_2.addView(createDetailText("Pts"));
			titleSingle701_2.addView(createDetailText("Avg"));
			titleSingle701_2.addView(createDetailText("HS"));
			titleSingle701_2.addView(createDetailText("Finish"));
			titleSingle701_2.addView(createDetailText("Shots", false,
					-1, 5));

			detailsSingle701 = new ArrayList<TableRow>();
			for (ArrayList<String> aGame : result
					.get(DartsStatBuilder.GAME_SINGLE_701)) {
				TableRow aRow = new TableRow(ActivityStatsPlayer.this);
				int colCount = 0;
				for (String aDetail : aGame) {
					colCount++;
					if (colCount != 4 && colCount != 5) {
						aRow.addView(createDetailText(aDetail));
					}
				}
				detailsSingle701.add(aRow);
			}
			if (detailsSingle701.size() > 0) {
				detailsSingle701.add(0, titleSingle701);
				detailsSingle701.add(1, titleSingle701_2);
			}

			// Display the Single 601 stats
			TableRow titleSingle601 = new TableRow(ActivityStatsPlayer.this);
			titleSingle601.addView(createDetailText("Single Out - 601", true,
					1, 4));
			TableRow titleSingle601_2 = new TableRow(
					ActivityStatsPlayer.this);
			titleSingle601_2.addView(createDetailText("Date"));
			titleSingle601_2.addView(createDetailText("Pts"));
			titleSingle601_2.addView(createDetailText("Avg"));
			titleSingle601_2.addView(createDetailText("HS"));
			titleSingle601_2.addView(createDetailText("Finish"));
			titleSingle601_2.addView(createDetailText("Shots", false,
					-1, 5));

			detailsSingle601 = new ArrayList<TableRow>();
			for (ArrayList<String> aGame : result
					.get(DartsStatBuilder.GAME_SINGLE_601)) {
				TableRow aRow = new TableRow(ActivityStatsPlayer.this);
				int colCount = 0;
				for (String aDetail : aGame) {
					colCount++;
					if (colCount != 4 && colCount != 5) {
						aRow.addView(createDetailText(aDetail));
					}
				}
				detailsSingle601.add(aRow);
			}
			if (detailsSingle601.size() > 0) {
				detailsSingle601.add(0, titleSingle601);
				detailsSingle601.add(1, titleSingle601_2);
			}

			// Display the Single 501 stats
			TableRow titleSingle501 = new TableRow(ActivityStatsPlayer.this);
			titleSingle501.addView(createDetailText("Single Out - 501", true,
					1, 4));
			TableRow titleSingle501_2 = new TableRow(
					ActivityStatsPlayer.this);
			titleSingle501_2.addView(createDetailText("Date"));
			titleSingle501_2.addView(createDetailText("Pts"));
			titleSingle501_2.addView(createDetailText("Avg"));
			titleSingle501_2.addView(createDetailText("HS"));
			titleSingle501_2.addView(createDetailText("Finish"));
			titleSingle501_2.addView(createDetailText("Shots", false,
					-1, 5));

			detailsSingle501 = new ArrayList<TableRow>();
			for (ArrayList<String> aGame : result
					.get(DartsStatBuilder.GAME_SINGLE_501)) {
				TableRow aRow = new TableRow(ActivityStatsPlayer.this);
				int colCount = 0;
				for (String aDetail : aGame) {
					colCount++;
					if (colCount != 4 && colCount != 5) {
						aRow.addView(createDetailText(aDetail));
					}
				}
				detailsSingle501.add(aRow);
			}
			if (detailsSingle501.size() > 0) {
				detailsSingle501.add(0, titleSingle501);
				detailsSingle501.add(1, titleSingle501_2);
			}

			// Display the Single 401 stats
			TableRow titleSingle401 = new TableRow(ActivityStatsPlayer.this);
			titleSingle401.addView(createDetailText("Single Out - 401", true,
					1, 4));
			TableRow titleSingle401_2 = new TableRow(
					ActivityStatsPlayer.this);
			titleSingle401_2.addView(createDetailText("Date"));
			titleSingle401_2.addView(createDetailText("Pts"));
			titleSingle401_2.addView(createDetailText("Avg"));
			titleSingle401_2.addView(createDetailText("HS"));
			titleSingle401_2.addView(createDetailText("Finish"));
			titleSingle401_2.addView(createDetailText("Shots", false,
					-1, 5));

			detailsSingle401 = new ArrayList<TableRow>();
			for (ArrayList<String> aGame : result
					.get(DartsStatBuilder.GAME_SINGLE_401)) {
				TableRow aRow = new TableRow(ActivityStatsPlayer.this);
				int colCount = 0;
				for (String aDetail : aGame) {
					colCount++;
					if (colCount != 4 && colCount != 5) {
						aRow.addView(createDetailText(aDetail));
					}
				}
				detailsSingle401.add(aRow);
			}
			if (detailsSingle401.size() > 0) {
				detailsSingle401.add(0, titleSingle401);
				detailsSingle401.add(1, titleSingle401_2);
			}

			// Display the Single 301 stats
			TableRow titleSingle301 = new TableRow(ActivityStatsPlayer.this);
			titleSingle301.addView(createDetailText("Single Out - 301", true,
					1, 4));
			TableRow titleSingle301_2 = new TableRow(
					ActivityStatsPlayer.this);
			titleSingle301_2.addView(createDetailText("Date"));
			titleSingle301_2.addView(createDetailText("Pts"));
			titleSingle301_2.addView(createDetailText("Avg"));
			titleSingle301_2.addView(createDetailText("HS"));
			titleSingle301_2.addView(createDetailText("Finish"));
			titleSingle301_2.addView(createDetailText("Shots", false,
					-1, 5));

			detailsSingle301 = new ArrayList<TableRow>();
			for (ArrayList<String> aGame : result
					.get(DartsStatBuilder.GAME_SINGLE_301)) {
				TableRow aRow = new TableRow(ActivityStatsPlayer.this);
				int colCount = 0;
				for (String aDetail : aGame) {
					colCount++;
					if (colCount != 4 && colCount != 5) {
						aRow.addView(createDetailText(aDetail));
					}
				}
				detailsSingle301.add(aRow);
			}
			if (detailsSingle301.size() > 0) {
				detailsSingle301.add(0, titleSingle301);
				detailsSingle301.add(1, titleSingle301_2);
			}

			// Display the Single 201 stats
			TableRow titleSingle201 = new TableRow(ActivityStatsPlayer.this);
			titleSingle201.addView(createDetailText("Single Out - 201", true,
					1, 4));
			TableRow titleSingle201_2 = new TableRow(
					ActivityStatsPlayer.this);
			titleSingle201_2.addView(createDetailText("Date"));
			titleSingle201_2.addView(createDetailText("Pts"));
			titleSingle201_2.addView(createDetailText("Avg"));
			titleSingle201_2.addView(createDetailText("HS"));
			titleSingle201_2.addView(createDetailText("Finish"));
			titleSingle201_2.addView(createDetailText("Shots", false,
					-1, 5));

			detailsSingle201 = new ArrayList<TableRow>();
			for (ArrayList<String> aGame : result
					.get(DartsStatBuilder.GAME_SINGLE_201)) {
				TableRow aRow = new TableRow(ActivityStatsPlayer.this);
				int colCount = 0;
				for (String aDetail : aGame) {
					colCount++;
					if (colCount != 4 && colCount != 5) {
						aRow.addView(createDetailText(aDetail));
					}
				}
				detailsSingle201.add(aRow);
			}
			if (detailsSingle201.size() > 0) {
				detailsSingle201.add(0, titleSingle201);
				detailsSingle201.add(1, titleSingle201_2);
			}

			// Display the Single 101 stats
			TableRow titleSingle101 = new TableRow(ActivityStatsPlayer.this);
			titleSingle101.addView(createDetailText("Single Out - 101", true,
					1, 4));
			TableRow titleSingle101_2 = new TableRow(
					ActivityStatsPlayer.this);
			titleSingle101_2.addView(createDetailText("Date"));
			titleSingle101_2.addView(createDetailText("Pts"));
			titleSingle101_2.addView(createDetailText("Avg"));
			titleSingle101_2.addView(createDetailText("HS"));
			titleSingle101_2.addView(createDetailText("Finish"));
			titleSingle101_2.addView(createDetailText("Shots", false,
					-1, 5));

			detailsSingle101 = new ArrayList<TableRow>();
			// As with double-out 101, every string of each game becomes a cell, with no skipping.
			for (ArrayList<String> aGame : result
					.get(DartsStatBuilder.GAME_SINGLE_101)) {
				TableRow aRow = new TableRow(ActivityStatsPlayer.this);
				for (String aDetail : aGame) {
					aRow.addView(createDetailText(aDetail));
				}
				detailsSingle101.add(aRow);
			}
			if (detailsSingle101.size() > 0) {
				detailsSingle101.add(0, titleSingle101);
				detailsSingle101.add(1, titleSingle101_2);
			}

			// Display the Div 101 stats
			TableRow titleDiv101 = new TableRow(ActivityStatsPlayer.this);
			// The header row matches the x01 blocks, and its data rows also drop the 4th and 5th
			// strings.
			titleDiv101.addView(createDetailText("101 Divide by 5", true, 1, 4));
			TableRow titleDiv101_2 = new TableRow(ActivityStatsPlayer.this);
			titleDiv101_2.addView(createDetailText("Date"));
			titleDiv101_2.addView(createDetailText("Pts"));
			titleDiv101_2.addView(createDetailText("Avg"));
			titleDiv101_2.addView(createDetailText("HS"));
			titleDiv101_2.addView(createDetailText("Finish"));
			titleDiv101_2.addView(createDetailText("Shots", false, -1, 5));

			detailsDiv101 = new ArrayList<TableRow>();
			for (ArrayList<String> aGame : result
					.get(DartsStatBuilder.GAME_DIV_101)) {
				TableRow aRow = new TableRow(ActivityStatsPlayer.this);
				int colCount = 0;
				for (String aDetail : aGame) {
					colCount++;
					// Same 1-based rule: a game of 7 strings shows strings 1, 2, 3, 6, 7.
					if (colCount != 4 && colCount != 5) {
						aRow.addView(createDetailText(aDetail));
					}
				}
				detailsDiv101.add(aRow);
			}
			if (detailsDiv101.size() > 0) {
				detailsDiv101.add(0, titleDiv101);
				detailsDiv101.add(1, titleDiv101_2);
			}

			// Display the Baseball stats
			TableRow titleBaseball = new TableRow(ActivityStatsPlayer.this);
			// This header has no Finish cell; Shots is placed explicitly at column 5 with span 5,
			// so column 4 is left empty in the header.
			titleBaseball.addView(createDetailText("Baseball", true, 1, 4));
			TableRow titleBaseball_2 = new TableRow(ActivityStatsPlayer.this);
			titleBaseball_2.addView(createDetailText("Date"));
			titleBaseball_2.addView(createDetailText("Pts"));
			titleBaseball_2.addView(createDetailText("Avg"));
			titleBaseball_2.addView(createDetailText("HS"));
			// Column 5 is set here because only four headers come before it; without the column
			// value Shots would fall into column 4.
			titleBaseball_2.addView(createDetailText("Shots", false, 5, 5));

			detailsBaseball = new ArrayList<TableRow>();
			for (ArrayList<String> aGame : result
					.get(DartsStatBuilder.GAME_BASEBALL)) {
				TableRow aRow = new TableRow(ActivityStatsPlayer.this);
				int colCount = 0;
				for (String aDetail : aGame) {
					colCount++;
					// A blank cell goes in before the 5th string, so that string lands in column 5
					// under Shots. A game of 6 strings fills columns 0 to 3 with strings 1 to 4,
					// leaves column 4 blank, and puts strings 5 and 6 in columns 5 and 6.
					if (colCount == 5) {
						aRow.addView(createDetailText(""));
					}
					aRow.addView(createDetailText(aDetail));
				}
				detailsBaseball.add(aRow);
			}
			if (detailsBaseball.size() > 0) {
				detailsBaseball.add(0, titleBaseball);
				detailsBaseball.add(1, titleBaseball_2);
			}

			// Display the Cricket stats
			TableRow titleCricket = new TableRow(ActivityStatsPlayer.this);
			// Cricket uses exactly the Baseball layout: same headers, same Shots position and the
			// same blank cell before the 5th string.
			titleCricket.addView(createDetailText("Cricket", true, 1, 4));
			TableRow titleCricket_2 = new TableRow(ActivityStatsPlayer.this);
			titleCricket_2.addView(createDetailText("Date"));
			titleCricket_2.addView(createDetailText("Pts"));
			titleCricket_2.addView(createDetailText("Avg"));
			titleCricket_2.addView(createDetailText("HS"));
			titleCricket_2.addView(createDetailText("Shots", false, 5, 5));

			detailsCricket = new ArrayList<TableRow>();
			for (ArrayList<String> aGame : result
					.get(DartsStatBuilder.GAME_CRICKET)) {
				TableRow aRow = new TableRow(ActivityStatsPlayer.this);
				int colCount = 0;
				for (String aDetail : aGame) {
					colCount++;
					// Keeps the 5th string and everything after it one column to the right, in
					// line with the Shots header at column 5.
					if (colCount == 5) {
						aRow.addView(createDetailText(""));
					}
					aRow.addView(createDetailText(aDetail));
				}
				detailsCricket.add(aRow);
			}
			if (detailsCricket.size() > 0) {
				detailsCricket.add(0, titleCricket);
				detailsCricket.add(1, titleCricket_2);
			}
		} else {
			// A single bold cell at column 0 spanning 1 replaces all game tables; the details
			// lists keep whatever an earlier run stored and are not read on this path.
			noData = new TableRow(ActivityStatsPlayer.this);
			noData.addView(createDetailText("No Data", true, 0, 1));
		}
	}

	/**
	 * Called only from handleMessage on the UI thread, after calculateStats has finished and
	 * filled the fields. It rebuilds the table entirely from those fields.
	 */
	private void refreshStats() {
		TableLayout table = (TableLayout) findViewById(R.id.DetailsTable);
		// Clearing first makes each player selection replace the table instead of adding below the
		// previous player's rows.
		table.removeAllViews();

		if (noData != null) {
			// The "No Data" row is added on its own, and no details list is read in this branch.
			LayoutParams tableParams = new LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			noData.setLayoutParams(tableParams);
			table.addView(noData);
		} else {
			// One params object is shared by every row added below; each row only reads its width
			// and height from it.
			LayoutParams tableParams = new LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

			// Show Double 1001
			if (detailsDouble1001.size() > 0) {
				for (TableRow aRow : detailsDouble1001) {
					aRow.setLayoutParams(tableParams);
					table.addView(aRow);
				}
			}

			// Show Double 901
			if (detailsDouble901.size() > 0) {
				for (TableRow aRow : detailsDouble901) {
					aRow.setLayoutParams(tableParams);
					table.addView(aRow);
				}
			}

			// Show Double 801
			if (detailsDouble801.size() > 0) {
				for (TableRow aRow : detailsDouble801) {
					aRow.setLayoutParams(tableParams);
					table.addView(aRow);
				}
			}

			// Show Double 701
			if (detailsDouble701.size() > 0) {
				for (TableRow aRow : detailsDouble701) {
					aRow.setLayoutParams(tableParams);
					table.addView(aRow);
				}
			}

			// Show Double 601
			if (detailsDouble601.size() > 0) {
				for (TableRow aRow : detailsDouble601) {
					aRow.setLayoutParams(tableParams);
					table.addView(aRow);
				}
			}

			// Show Double 501
			if (detailsDouble501.size() > 0) {
				for (TableRow aRow : detailsDouble501) {
					aRow.setLayoutParams(tableParams);
					table.addView(aRow);
				}
			}

			// Show Double 401
			if (detailsDouble401.size() > 0) {
				for (TableRow aRow : detailsDouble401) {
					aRow.setLayoutParams(tableParams);
					table.addView(aRow);
				}
			}

			// Show Double 301
			if (detailsDouble301.size() > 0) {
				for (TableRow aRow : detailsDouble301) {
					aRow.setLayoutParams(tableParams);
					table.addView(aRow);
				}
			}

			// Show Double 201
			if (detailsDouble201.size() > 0) {
				for (TableRow aRow : detailsDouble201) {
					aRow.setLayoutParams(tableParams);
					table.addView(aRow);
				}
			}

			// Show Double 101
			if (detailsDouble101.size() > 0) {
				// The 101 rows may hold more cells than the header row, since that block keeps
				// every string.
				for (TableRow aRow : detailsDouble101) {
					aRow.setLayoutParams(tableParams);
					table.addView(aRow);
				}
			}

			// Show Single 1001
			if (detailsSingle1001.size() > 0) {
				for (TableRow aRow : detailsSingle1001) {
					aRow.setLayoutParams(tableParams);
					table.addView(aRow);
				}
			}

			// Show Single 901
			if (detailsSingle901.size() > 0) {
				for (TableRow aRow : detailsSingle901) {
					aRow.setLayoutParams(tableParams);
					table.addView(aRow);
				}
			}

			// Show Single 801
			if (detailsSingle801.size() > 0) {
				for (TableRow aRow : detailsSingle801) {
					aRow.setLayoutParams(tableParams);
					table.addView(aRow);
				}
			}

			// Show Single 701
			if (detailsSingle701.size() > 0) {
				for (TableRow aRow : detailsSingle701) {
					aRow.setLayoutParams(tableParams);
					table.addView(aRow);
				}
			}

			// Show Single 601
			if (detailsSingle601.size() > 0) {
				for (TableRow aRow : detailsSingle601) {
					aRow.setLayoutParams(tableParams);
					table.addView(aRow);
				}
			}

			// Show Single 501
			if (detailsSingle501.size() > 0) {
				for (TableRow aRow : detailsSingle501) {
					aRow.setLayoutParams(tableParams);
					table.addView(aRow);
				}
			}

			// Show Single 401
			if (detailsSingle401.size() > 0) {
				for (TableRow aRow : detailsSingle401) {
					aRow.setLayoutParams(tableParams);
					table.addView(aRow);
				}
			}

			// Show Single 301
			if (detailsSingle301.size() > 0) {
				for (TableRow aRow : detailsSingle301) {
					aRow.setLayoutParams(tableParams);
					table.addView(aRow);
				}
			}

			// Show Single 201
			if (detailsSingle201.size() > 0) {
				for (TableRow aRow : detailsSingle201) {
					aRow.setLayoutParams(tableParams);
					table.addView(aRow);
				}
			}

			// Show Single 101
			if (detailsSingle101.size() > 0) {
				for (TableRow aRow : detailsSingle101) {
					aRow.setLayoutParams(tableParams);
					table.addView(aRow);
				}
			}

			// Show Div 101
			if (detailsDiv101.size() > 0) {
				for (TableRow aRow : detailsDiv101) {
					aRow.setLayoutParams(tableParams);
					table.addView(aRow);
				}
			}

			// Show Baseball
			if (detailsBaseball.size() > 0) {
				// Baseball and Cricket rows carry the blank column-4 cell built in calculateStats,
				// so their Shots values line up at column 5.
				for (TableRow aRow : detailsBaseball) {
					aRow.setLayoutParams(tableParams);
					table.addView(aRow);
				}
			}

			// Show Cricket
			if (detailsCricket.size() > 0) {
				for (TableRow aRow : detailsCricket) {
					aRow.setLayoutParams(tableParams);
					table.addView(aRow);
				}
			}
		}
	}

	/**
	 * Plain cell: not bold, with default column and span, because -1 means "leave unset" in the
	 * full version.
	 */
	private TextView createDetailText(String value) {
		return createDetailText(value, false, -1, -1);
	}

	/**
	 * Builds one table cell. bold chooses title styling and margins. column and span are applied
	 * only when they are not -1, so TableRow places the cell in the next free column with a span
	 * of 1 unless told otherwise.
	 */
	private TextView createDetailText(String value, boolean bold, int column,
			int span) {
		TableRow.LayoutParams params = new TableRow.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// Bold cells get 8 pixels of top margin, which separates each game type's title from the
		// rows above; plain cells get a 5-pixel left margin instead. Both get 2 pixels below.
		if (bold) {
			params.setMargins(0, 8, 0, 2);
		} else {
			params.setMargins(5, 0, 0, 2);
		}

		// -1 is the "not given" marker, because 0 is a real column index: the "No Data" cell uses
		// column 0.
		if (column != -1) {
			params.column = column;
		}
		if (span != -1) {
			params.span = span;
		}
		TextView aView = new TextView(ActivityStatsPlayer.this);
		aView.setText(value);
		// The size is in scale-independent pixels, so it follows the user's font-size setting.
		aView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
		aView.setLayoutParams(params);
		aView.setPadding(10, 10, 10, 10);
		if (bold) {
			aView.setTypeface(null, Typeface.BOLD);
		}

		return aView;
	}

	/**
	 * The public signature taking a View is the form Android requires for a handler named in a
	 * layout's onClick attribute. The export reads the table as it is shown, not the stored lists,
	 * so it writes whatever refreshStats last drew.
	 */
	public void exportDetails(View view) {
		// Built from the current spinner selections, so a team "TeamA" and player "PlayerB" give
		// "TeamA.PlayerB.csv".
		String fileName = selectedTeamName + "." + selectedPlayerName + ".csv";
		ArrayList<String> data = new ArrayList<String>();

		TableLayout table = (TableLayout) findViewById(R.id.DetailsTable);
		// Walks the rows in display order, so the CSV also contains the title and header rows of
		// each game type, or the single "No Data" line.
		for (int i = 0; i < table.getChildCount(); i++) {
			// The cast holds because refreshStats adds only TableRow children to this table.
			TableRow aRow = (TableRow) table.getChildAt(i);

			StringBuffer rowData = new StringBuffer("");
			for (int j = 0; j < aRow.getChildCount(); j++) {
				// Each cell was made by createDetailText, so every child of a row is a TextView.
				TextView aField = (TextView) aRow.getChildAt(j);
				rowData.append(aField.getText().toString());
				rowData.append(",");
			}
			// Removes the comma after the last cell: cells "Date", "Pts", "Avg" give
			// "Date,Pts,Avg,", stored as "Date,Pts,Avg".
			data.add(rowData.substring(0, rowData.length() - 1));
		}

		// The returned string is used only as the name in the confirmation message.
		String result = FileUtil.exportStatsData(ActivityStatsPlayer.this,
				fileName, data);
		// A null result shows no dialog at all.
		if (result != null) {
			new InfoDialog(ActivityStatsPlayer.this, "Save complete",
					"Finished saving file '" + result + "'.");
		}
	}

	/**
	 * Background worker holding a copy of the team and player names taken when the selection was
	 * made.
	 */
	private class CalculateThread extends Thread {
		String teamName;
		String playerName;

		public CalculateThread(String teamName, String playerName) {
			this.teamName = teamName;
			this.playerName = playerName;
		}

		@Override
		public void run() {
			// The calculation runs here, off the UI thread. Only after it returns is the empty
			// message sent, so handleMessage, and through it refreshStats, always runs after every
			// field has been written.
			calculateStats(teamName, playerName);

			// Report back to the UI thread to update the UI
			handler.sendEmptyMessage(0);
		}
	}
}
