/*
 * Lets the user pick a simple game type, a game total, players per team and a starting team from
 * four spinners, then starts the matching game activity with those choices as intent extras. The
 * game-type listener swaps which list of totals the total spinner holds. onSaveInstanceState
 * stores the four spinner positions in the bundle, and onRestoreInstanceState reads them back. The
 * restored total is also parked in overrideSelection so the listener can reapply it after its
 * adapter swap. startGame picks the activity by the type's displayed text, not by its position.
 */
package neo.leaguedarts.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import neo.leaguedarts.R;
import neo.leaguedarts.simplegames.GameSimpleBaseball;
import neo.leaguedarts.simplegames.GameSimpleCricket;
import neo.leaguedarts.simplegames.GameSimpleDivide;
import neo.leaguedarts.simplegames.GameSimpleDoubleOut;
import neo.leaguedarts.simplegames.GameSimpleSingleOut;

public class ActivitySetupSimpleGame extends Activity {
	/**
	 * Totals list shared by game-type positions 0 and 1.
	 */
	private ArrayAdapter<CharSequence> gameTotalAdapter;
	private ArrayAdapter<CharSequence> gameTotalAdapterDisabled;
	private ArrayAdapter<CharSequence> gameTotalDivAdapter;
	/**
	 * Bundle keys written by onSaveInstanceState and read by onRestoreInstanceState; both sides
	 * must use the same keys.
	 */
	private final String GAME_TYPE = "gametype";
	private final String GAME_TOTAL = "gametotal";
	private final String PLAYERS = "players";
	private final String STARTING_TEAM = "startingteam";
	/**
	 * Total-spinner position waiting to be reapplied after a restore, with -1 meaning none is
	 * pending; set in onRestoreInstanceState and cleared by the type listener once used.
	 */
	private int overrideSelection = -1;
	/** Game type whose totals the total spinner holds; -1 until the listener first runs. */
	private int shownType = -1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setup_simple_game);

		// The three totals adapters are built once; the type listener only switches which one the
		// total spinner holds.
		gameTotalAdapter =
		      ArrayAdapter.createFromResource(this, R.array.game_totals, R.layout.custom_spinner);
		gameTotalAdapter.setDropDownViewResource(R.layout.custom_spinner_list);
		
		gameTotalDivAdapter =
		      ArrayAdapter.createFromResource(this, R.array.game_totals_div, R.layout.custom_spinner);
		gameTotalDivAdapter.setDropDownViewResource(R.layout.custom_spinner_list);
		
		gameTotalAdapterDisabled =
		      ArrayAdapter.createFromResource(this, R.array.game_totals_disabled, R.layout.custom_spinner);
		gameTotalAdapterDisabled.setDropDownViewResource(R.layout.custom_spinner_list);
		
		Spinner gameTypeSpinner = (Spinner) findViewById(R.id.game_type_spinner);
		ArrayAdapter<CharSequence> gameTypeAdapter =
		      ArrayAdapter.createFromResource(this, R.array.game_types, R.layout.custom_spinner);
		gameTypeAdapter.setDropDownViewResource(R.layout.custom_spinner_list);
		gameTypeSpinner.setAdapter(gameTypeAdapter);
		gameTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				// The framework may report the same type again (twice after a rotation); the
				// totals shown, and a restored total, then stay.
				if(position==shownType) return;
				shownType=position;
				Spinner gameTotalSpinner = (Spinner) findViewById(R.id.game_total_spinner);
				// Tied to the order of the game_types array: 0 and 1 show the plain totals, 2 the
				// divide totals, and any later position the disabled list.
				switch(position) {
					case 0:
						gameTotalSpinner.setAdapter(gameTotalAdapter);
						break;
					case 1:
						gameTotalSpinner.setAdapter(gameTotalAdapter);
						break;
					case 2:
						gameTotalSpinner.setAdapter(gameTotalDivAdapter);
						break;
					default:
						gameTotalSpinner.setAdapter(gameTotalAdapterDisabled);
						break;
				}
				// Applied after setAdapter so the restored position lands in the newly attached
				// list, then reset so a later type change by the user starts the new list at its
				// own first entry.
				if(overrideSelection!=-1) {
					gameTotalSpinner.setSelection(overrideSelection);
					overrideSelection=-1;
				}
			}

			public void onNothingSelected(AdapterView<?> parent) {
			}
			
		});
		
		Spinner startingTeamSpinner = (Spinner) findViewById(R.id.starting_team_spinner);
		ArrayAdapter<CharSequence> startingTeamAdapter =
		      ArrayAdapter.createFromResource(this, R.array.starting_teams, R.layout.custom_spinner);
		startingTeamAdapter.setDropDownViewResource(R.layout.custom_spinner_list);
		startingTeamSpinner.setAdapter(startingTeamAdapter);
		
		Spinner numberPlayersSpinner = (Spinner) findViewById(R.id.number_players_spinner);
		ArrayAdapter<CharSequence> numberPlayersAdapter =
		      ArrayAdapter.createFromResource(this, R.array.number_players, R.layout.custom_spinner);
		numberPlayersAdapter.setDropDownViewResource(R.layout.custom_spinner_list);
		numberPlayersSpinner.setAdapter(numberPlayersAdapter);
    }
    
    /**
     * Only positions are saved, so a restore depends on the spinner arrays keeping the same order.
     */
    public void onSaveInstanceState(Bundle savedInstanceState) {
    	Spinner gameTypeSpinner = (Spinner) findViewById(R.id.game_type_spinner);
    	Spinner gameTotalSpinner = (Spinner) findViewById(R.id.game_total_spinner);
    	Spinner numberPlayersSpinner = (Spinner) findViewById(R.id.number_players_spinner);
    	Spinner startingTeamSpinner = (Spinner) findViewById(R.id.starting_team_spinner);
    	int gameType = gameTypeSpinner.getSelectedItemPosition();
    	int gameTotal = gameTotalSpinner.getSelectedItemPosition();
    	int players = numberPlayersSpinner.getSelectedItemPosition();
    	int starting = startingTeamSpinner.getSelectedItemPosition();
    	savedInstanceState.putInt(GAME_TYPE, gameType);
    	savedInstanceState.putInt(GAME_TOTAL, gameTotal);
    	savedInstanceState.putInt(PLAYERS, players);
    	savedInstanceState.putInt(STARTING_TEAM, starting);
        super.onSaveInstanceState(savedInstanceState);
    }
    
    public void onRestoreInstanceState(Bundle savedInstanceState) {
    	super.onRestoreInstanceState(savedInstanceState);
        Spinner gameTypeSpinner = (Spinner) findViewById(R.id.game_type_spinner);
    	Spinner gameTotalSpinner = (Spinner) findViewById(R.id.game_total_spinner);
    	Spinner numberPlayersSpinner = (Spinner) findViewById(R.id.number_players_spinner);
    	Spinner startingTeamSpinner = (Spinner) findViewById(R.id.starting_team_spinner);
    	int gameType = savedInstanceState.getInt(GAME_TYPE);
    	int gameTotal = savedInstanceState.getInt(GAME_TOTAL);
    	int players = savedInstanceState.getInt(PLAYERS);
    	int starting = savedInstanceState.getInt(STARTING_TEAM);
    	// Parked before the type selection changes, so the listener finds it whenever it runs for
    	// the restored type and swaps in that type's totals.
    	overrideSelection = gameTotal;
    	gameTypeSpinner.setSelection(gameType);
    	// Sets the total on whatever adapter is attached now; if the listener later swaps
    	// adapters, overrideSelection puts the same position back.
    	gameTotalSpinner.setSelection(gameTotal);
    	numberPlayersSpinner.setSelection(players);
    	startingTeamSpinner.setSelection(starting);
	}
	
	/**
	 * Takes a View so it has the signature of a click handler; the argument is not used.
	 */
	public void startGame(View view) {
		Spinner gameTypeSpinner = (Spinner) findViewById(R.id.game_type_spinner);
    	Spinner gameTotalSpinner = (Spinner) findViewById(R.id.game_total_spinner);
    	Spinner startingTeamSpinner = (Spinner) findViewById(R.id.starting_team_spinner);
    	Spinner numberPlayersSpinner = (Spinner) findViewById(R.id.number_players_spinner);
    	
    	String selectedGameType = gameTypeSpinner.getSelectedItem().toString();
    	String selectedStartingTeam = startingTeamSpinner.getSelectedItem().toString();
    	// The players list entries must be numeric text, or parseInt throws NumberFormatException.
    	int playersPerTeam = Integer.parseInt(numberPlayersSpinner.getSelectedItem().toString());
    	
		// Matching is by exact text: the first three types send a game total, Baseball leaves it
		// out, Cricket sends only the starting team, and a type matching none of the five starts
		// nothing.
		if(selectedGameType.equals("Double Out")) {
	    	// The total is parsed only in the branches that send it.
	    	int gameTotal = Integer.parseInt(gameTotalSpinner.getSelectedItem().toString());
			Intent i = new Intent(this, GameSimpleDoubleOut.class);
			i.putExtra("game_total", gameTotal);
			i.putExtra("players_per_team", playersPerTeam);
			i.putExtra("starting_team", selectedStartingTeam);
			startActivity(i);
		} else if(selectedGameType.equals("Single Out")) {
	    	int gameTotal = Integer.parseInt(gameTotalSpinner.getSelectedItem().toString());
			Intent i = new Intent(this, GameSimpleSingleOut.class);
			i.putExtra("game_total", gameTotal);
			i.putExtra("players_per_team", playersPerTeam);
			i.putExtra("starting_team", selectedStartingTeam);
			startActivity(i);
		} else if(selectedGameType.equals("Divide by 5")) {
	    	int gameTotal = Integer.parseInt(gameTotalSpinner.getSelectedItem().toString());
			Intent i = new Intent(this, GameSimpleDivide.class);
			i.putExtra("game_total", gameTotal);
			i.putExtra("players_per_team", playersPerTeam);
			i.putExtra("starting_team", selectedStartingTeam);
			startActivity(i);
		} else if(selectedGameType.equals("Baseball")) {
			Intent i = new Intent(this, GameSimpleBaseball.class);
			i.putExtra("players_per_team", playersPerTeam);
			i.putExtra("starting_team", selectedStartingTeam);
			startActivity(i);
		} else if(selectedGameType.equals("Cricket")) {
			Intent i = new Intent(this, GameSimpleCricket.class);
			i.putExtra("starting_team", selectedStartingTeam);
			startActivity(i);
		}
	}
}
