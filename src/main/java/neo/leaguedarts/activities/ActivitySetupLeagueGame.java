/*
 * Collects the options for a league game between the home and away teams given in the intent: game
 * type, target total, players per team and starting team. Each option is picked from a spinner
 * filled from string-array resources. Choosing a game type swaps which list of totals the total
 * spinner offers, and a saved total is reapplied through overrideSelection once that swap happens.
 * nextStep packs the choices, teams and date into an intent for ActivitySetupLeagueGameOrder and
 * waits for its result. onActivityResult then passes that result's HOME_WINS flag back to this
 * activity's caller before finishing. When VersionHelper reports the games limit reached, the next
 * button is disabled and nextStep does nothing.
 */
package neo.leaguedarts.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;

import neo.leaguedarts.R;
import neo.leaguedarts.utils.VersionHelper;

public class ActivitySetupLeagueGame extends Activity {
	private String gameDate;
	private String homeTeam;
	private String awayTeam;
	/**
	 * Adapters for the total spinner, built once in onCreate and switched in by the game type
	 * listener.
	 */
	private ArrayAdapter<CharSequence> gameTotalAdapter;
	private ArrayAdapter<CharSequence> gameTotalDivAdapter;
	private ArrayAdapter<CharSequence> gameTotalAdapterDisabled;
	/**
	 * Bundle keys for the four spinner positions saved across a restart.
	 */
	private final String GAME_TYPE = "gametype";
	private final String GAME_TOTAL = "gametotal";
	private final String PLAYERS = "players";
	private final String STARTING_TEAM = "startingteam";
	/**
	 * Total position waiting to be reapplied after the game type listener next sets the total
	 * adapter; -1 means none is pending.
	 */
	private int overrideSelection = -1;
	/**
	 * Game type whose totals the total spinner holds; -1 until the listener first runs.
	 */
	private int shownType = -1;

	// Intent parameters
	public static final String GAME_DATE = "game_date";
	public static final String HOME_TEAM = "home_team";
	public static final String AWAY_TEAM = "away_team";

	// Intent constants
	public static final int SETUP_ORDER = 2;
	public static final int ACTIVITY_GAME = 1;

	// Result variables
	public static final String HOME_WINS = "HOME_WINS";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.setup_league_game);

		Bundle ext = getIntent().getExtras();
		gameDate = ext.getString(GAME_DATE);
		homeTeam = ext.getString(HOME_TEAM);
		awayTeam = ext.getString(AWAY_TEAM);

		gameTotalAdapter = ArrayAdapter.createFromResource(this, R.array.game_totals, R.layout.custom_spinner);
		gameTotalAdapter.setDropDownViewResource(R.layout.custom_spinner_list);

		gameTotalDivAdapter = ArrayAdapter.createFromResource(this, R.array.game_totals_div, R.layout.custom_spinner);
		gameTotalDivAdapter.setDropDownViewResource(R.layout.custom_spinner_list);

		gameTotalAdapterDisabled = ArrayAdapter.createFromResource(this, R.array.game_totals_disabled, R.layout.custom_spinner);
		gameTotalAdapterDisabled.setDropDownViewResource(R.layout.custom_spinner_list);

		Spinner spinner = (Spinner) findViewById(R.id.game_type_spinner);
		ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this, R.array.game_types, R.layout.custom_spinner);
		adapter.setDropDownViewResource(R.layout.custom_spinner_list);
		spinner.setAdapter(adapter);

		spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> arg0, android.view.View arg1, int arg2, long arg3) {
				// The framework may report the same type again (twice after a rotation); the
				// totals shown, and a restored total, then stay.
				if (arg2 == shownType) {
					return;
				}
				shownType = arg2;
				Spinner spinner = (Spinner) findViewById(R.id.game_total_spinner);

				// Types 0 and 1 share the plain totals, type 2 uses the divide-by totals, and any
				// later type gets the disabled list.
				switch (arg2) {
					case 0:
						spinner.setAdapter(gameTotalAdapter);
						break;
					case 1:
						spinner.setAdapter(gameTotalAdapter);
						break;
					case 2:
						spinner.setAdapter(gameTotalDivAdapter);
						break;
					default:
						spinner.setAdapter(gameTotalAdapterDisabled);
						break;
				}

				// Setting a new adapter resets the total selection, so a pending restored position
				// is applied here and then cleared, and a later change of type by the user starts
				// fresh.
				if (overrideSelection != -1) {
					spinner.setSelection(overrideSelection);
					overrideSelection = -1;
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});

		spinner = (Spinner) findViewById(R.id.starting_team_spinner);
		adapter = ArrayAdapter.createFromResource(this, R.array.starting_teams, R.layout.custom_spinner);
		adapter.setDropDownViewResource(R.layout.custom_spinner_list);
		spinner.setAdapter(adapter);

		spinner = (Spinner) findViewById(R.id.number_players_spinner);
		adapter = ArrayAdapter.createFromResource(this, R.array.number_players, R.layout.custom_spinner);
		adapter.setDropDownViewResource(R.layout.custom_spinner_list);
		spinner.setAdapter(adapter);

		// Checked here as well as in nextStep; the button is disabled only if the layout has one
		// with that id.
		boolean limitReached = VersionHelper.isGamesLimitReached(this);

		if (limitReached) {
			Button stepButton = (Button) findViewById(R.id.next_button);

			if (stepButton != null) {
				stepButton.setEnabled(false);
			}
		}
	}

	@Override
	public void onSaveInstanceState(Bundle savedInstanceState) {
		Spinner spinner = (Spinner) findViewById(R.id.game_type_spinner);
		Spinner totalSpinner = (Spinner) findViewById(R.id.game_total_spinner);
		Spinner playerSpinner = (Spinner) findViewById(R.id.number_players_spinner);
		Spinner startingTeamSpinner = (Spinner) findViewById(R.id.starting_team_spinner);

		// Only positions are saved; the restore maps them back onto the same resource arrays.
		int gameType = spinner.getSelectedItemPosition();
		int gameTotal = totalSpinner.getSelectedItemPosition();
		int players = playerSpinner.getSelectedItemPosition();
		int startingTeam = startingTeamSpinner.getSelectedItemPosition();

		savedInstanceState.putInt(GAME_TYPE, gameType);
		savedInstanceState.putInt(GAME_TOTAL, gameTotal);
		savedInstanceState.putInt(PLAYERS, players);
		savedInstanceState.putInt(STARTING_TEAM, startingTeam);

		super.onSaveInstanceState(savedInstanceState);
	}

	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);

		// First, retrieve the spinners.
		Spinner spinner = (Spinner) findViewById(R.id.game_type_spinner);
		Spinner totalSpinner = (Spinner) findViewById(R.id.game_total_spinner);
		Spinner playerSpinner = (Spinner) findViewById(R.id.number_players_spinner);
		Spinner startingTeamSpinner = (Spinner) findViewById(R.id.starting_team_spinner);

		int gameType = savedInstanceState.getInt(GAME_TYPE);
		int gameTotal = savedInstanceState.getInt(GAME_TOTAL);
		int players = savedInstanceState.getInt(PLAYERS);
		int startingTeam = savedInstanceState.getInt(STARTING_TEAM);

		// Since the game total spinner will be reset when the game type
		// is changed, set a value that will instruct the game type onItemSelected method
		// to restore the saved game total selection.
		overrideSelection = gameTotal;

		// Must set game type first so the game total spinner will get set properly.
		spinner.setSelection(gameType);
		// This selects in whichever total adapter is set at this moment; if the listener then
		// swaps adapters, overrideSelection applies the total again.
		totalSpinner.setSelection(gameTotal);
		playerSpinner.setSelection(players);
		startingTeamSpinner.setSelection(startingTeam);
	}

	public void nextStep(View view) {
		boolean limitReached = VersionHelper.isGamesLimitReached(this);

		if (!limitReached) {
			Spinner spinner = (Spinner) findViewById(R.id.game_type_spinner);
			Spinner totalSpinner = (Spinner) findViewById(R.id.game_total_spinner);
			Spinner startingTeamSpinner = (Spinner) findViewById(R.id.starting_team_spinner);
			Spinner numPlayersSpinner = (Spinner) findViewById(R.id.number_players_spinner);

			String gameType = spinner.getSelectedItem().toString();
			String startingTeam = startingTeamSpinner.getSelectedItem().toString();
			// The players spinner text is parsed as an int, so its resource items must be plain
			// numbers.
			int playersPerTeam = Integer.parseInt(numPlayersSpinner.getSelectedItem().toString());
			Intent i = new Intent(ActivitySetupLeagueGame.this, ActivitySetupLeagueGameOrder.class);
			i.putExtra("game_type", gameType);
			// These literal keys hold the same strings as GAME_DATE, HOME_TEAM and AWAY_TEAM.
			i.putExtra("game_date", gameDate);
			i.putExtra("home_team", homeTeam);
			i.putExtra("away_team", awayTeam);
			i.putExtra("players_per_team", playersPerTeam);
			i.putExtra("starting_team", startingTeam);

			int gameTotal = 0;

			// Only these three types read the total spinner; any other type sends game_total as 0
			// whatever the total spinner shows.
			if (gameType.equals("Double Out") || gameType.equals("Single Out") || gameType.equals("Divide by 5")) {
				gameTotal = Integer.parseInt(totalSpinner.getSelectedItem().toString());
			}

			i.putExtra("game_total", gameTotal);
			startActivityForResult(i, SETUP_ORDER);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);

		// A cancelled order step leaves this screen open with its options intact.
		if (resultCode == RESULT_OK) {
			Bundle ext = intent.getExtras();

			if (requestCode == SETUP_ORDER) {
				// HOME_WINS is both the key read from the order step's result and the key sent on,
				// so the caller reads it the same way; a missing value reads as false.
				Boolean homeWins = ext.getBoolean(HOME_WINS);

				Bundle bundle = new Bundle();
				bundle.putBoolean(HOME_WINS, homeWins);

				Intent myIntent = new Intent();
				myIntent.putExtras(bundle);
				setResult(RESULT_OK, myIntent);
				// Finishing here hands the result straight back to this activity's caller.
				finish();
			}
		}
	}
}
