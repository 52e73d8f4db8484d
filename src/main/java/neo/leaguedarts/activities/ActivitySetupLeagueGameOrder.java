/*
 * Lets the user pick the playing order for the home and away teams before a league darts game,
 * then starts that game and passes its outcome back to whoever opened this screen. onCreate reads
 * the game settings from the launching intent and shows one to four rows of spinners, depending on
 * players per team. It fills each team's spinners from the database plus a trailing "Missing"
 * entry. startGame picks the game activity from the game type string and forwards the settings and
 * all eight selected names. When that game returns OK, onActivityResult copies its home-wins flag
 * into this activity's own result and finishes. Spinner choices survive rotation as item positions
 * saved in onSaveInstanceState and reapplied in onRestoreInstanceState.
 */
package neo.leaguedarts.activities;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import java.util.ArrayList;

import neo.leaguedarts.R;
import neo.leaguedarts.games.GameBaseball;
import neo.leaguedarts.games.GameCricket;
import neo.leaguedarts.games.GameDivide;
import neo.leaguedarts.games.GameDoubleOut;
import neo.leaguedarts.games.GameSingleOut;
import neo.leaguedarts.utils.LeagueDatabaseAdapter;

public class ActivitySetupLeagueGameOrder extends Activity {
	/**
	 * Request code used when launching a game, and the only code onActivityResult acts on.
	 */
	public static final int ACTIVITY_GAME = 1;
	
	//game defaults
	public static final String PLAYERS_PER_TEAM = "players_per_team";
	/**
	 * These keys are used both to read this activity's incoming extras and to write the game
	 * activity's extras, so the caller, this screen and the games must agree on the strings.
	 */
	public static final String GAME_TYPE = "game_type";
	public static final String GAME_DATE = "game_date";
	public static final String STARTING_TEAM = "starting_team";
	public static final String HOME_TEAM = "home_team";
	public static final String AWAY_TEAM = "away_team";
	public static final String GAME_TOTAL = "game_total";
	private String gameType;
	private String gameDate;
	private String startingTeam;
	/**
	 * Decides how many spinner rows are visible in onCreate: 1 to 4 show that many rows, and any
	 * other value hides them all.
	 */
	private int playersPerTeam;
	private String homeTeam;
	private String awayTeam;
	/**
	 * Forwarded only to the Double Out, Single Out and Divide by 5 games; the Baseball and Cricket
	 * branches of startGame do not send it.
	 */
	private int gameTotal;
	
	//Spinner saved states for rotation
	private final String HOME_P1 = "homep1"; 
	/**
	 * Bundle keys that store each spinner's selected position across a configuration change, one
	 * per spinner.
	 */
	private final String HOME_P2 = "homep2";
	private final String HOME_P3 = "homep3"; 
	private final String HOME_P4 = "homep4";
	private final String AWAY_P1 = "awayp1"; 
	private final String AWAY_P2 = "awayp2";
	private final String AWAY_P3 = "awayp3"; 
	private final String AWAY_P4 = "awayp4";
	
    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setup_league_game_order);
        //get extras passed in
        Bundle extras = getIntent().getExtras();
        // The launching intent must carry extras. A missing int extra reads as 0, which sends
        // playersPerTeam to the default case below and hides every spinner.
        this.gameType = extras.getString(GAME_TYPE);
        this.gameDate = extras.getString(GAME_DATE);
        this.homeTeam = extras.getString(HOME_TEAM);
        this.awayTeam = extras.getString(AWAY_TEAM);
        this.startingTeam = extras.getString(STARTING_TEAM);
        this.playersPerTeam = extras.getInt(PLAYERS_PER_TEAM);
        this.gameTotal = extras.getInt(GAME_TOTAL);
        
        //set up spinners
        Spinner spinnerHomeP1 = (Spinner) findViewById(R.id.spinnerHomeP1);
		Spinner spinnerAwayP1 = (Spinner) findViewById(R.id.spinnerAwayP1);
		Spinner spinnerHomeP2 = (Spinner) findViewById(R.id.spinnerHomeP2);
		Spinner spinnerAwayP2 = (Spinner) findViewById(R.id.spinnerAwayP2);
		Spinner spinnerHomeP3 = (Spinner) findViewById(R.id.spinnerHomeP3);
		Spinner spinnerAwayP3 = (Spinner) findViewById(R.id.spinnerAwayP3);
		Spinner spinnerHomeP4 = (Spinner) findViewById(R.id.spinnerHomeP4);
		Spinner spinnerAwayP4 = (Spinner) findViewById(R.id.spinnerAwayP4);
		
		//hide unneeded spinners
		switch(this.playersPerTeam){
		// Each case shows rows 1..n for both teams and hides the rest with GONE, so no space is
		// left for them; for example, 2 shows the P1 and P2 rows only.
		case 1:
			spinnerHomeP1.setVisibility(View.VISIBLE);
			spinnerAwayP1.setVisibility(View.VISIBLE);
			spinnerHomeP2.setVisibility(View.GONE);
			spinnerAwayP2.setVisibility(View.GONE);
			spinnerHomeP3.setVisibility(View.GONE);
			spinnerAwayP3.setVisibility(View.GONE);
			spinnerHomeP4.setVisibility(View.GONE);
			spinnerAwayP4.setVisibility(View.GONE);
			break;			
		case 2:
			spinnerHomeP1.setVisibility(View.VISIBLE);
			spinnerAwayP1.setVisibility(View.VISIBLE);
			spinnerHomeP2.setVisibility(View.VISIBLE);
			spinnerAwayP2.setVisibility(View.VISIBLE);
			spinnerHomeP3.setVisibility(View.GONE);
			spinnerAwayP3.setVisibility(View.GONE);
			spinnerHomeP4.setVisibility(View.GONE);
			spinnerAwayP4.setVisibility(View.GONE);
			break;
		case 3:
			spinnerHomeP1.setVisibility(View.VISIBLE);
			spinnerAwayP1.setVisibility(View.VISIBLE);
			spinnerHomeP2.setVisibility(View.VISIBLE);
			spinnerAwayP2.setVisibility(View.VISIBLE);
			spinnerHomeP3.setVisibility(View.VISIBLE);
			spinnerAwayP3.setVisibility(View.VISIBLE);
			spinnerHomeP4.setVisibility(View.GONE);
			spinnerAwayP4.setVisibility(View.GONE);
			break;
		case 4:
			spinnerHomeP1.setVisibility(View.VISIBLE);
			spinnerAwayP1.setVisibility(View.VISIBLE);
			spinnerHomeP2.setVisibility(View.VISIBLE);
			spinnerAwayP2.setVisibility(View.VISIBLE);
			spinnerHomeP3.setVisibility(View.VISIBLE);
			spinnerAwayP3.setVisibility(View.VISIBLE);
			spinnerHomeP4.setVisibility(View.VISIBLE);
			spinnerAwayP4.setVisibility(View.VISIBLE);
			break;
		// Hidden spinners still get adapters and selections below, and startGame still reads them,
		// so their values are sent to the game even when not shown.
		default:
			spinnerHomeP1.setVisibility(View.GONE);
			spinnerAwayP1.setVisibility(View.GONE);
			spinnerHomeP2.setVisibility(View.GONE);
			spinnerAwayP2.setVisibility(View.GONE);
			spinnerHomeP3.setVisibility(View.GONE);
			spinnerAwayP3.setVisibility(View.GONE);
			spinnerHomeP4.setVisibility(View.GONE);
			spinnerAwayP4.setVisibility(View.GONE);
			break;
		}
		
		// One open helper serves both team queries and is closed only after both player lists are
		// loaded.
		LeagueDatabaseAdapter dbHelper = new LeagueDatabaseAdapter(this);
		dbHelper.open();
		
		Cursor pCursor = dbHelper.retrieveAllTeamPlayers(homeTeam);
		ArrayList<String> pList = new ArrayList<String>();

		// On an empty cursor moveToFirst leaves it after the last row, so the loop never runs and
		// the list ends up holding only "Missing".
		pCursor.moveToFirst();
		while (pCursor.isAfterLast() == false) 
		{
			// getColumnIndexOrThrow throws IllegalArgumentException if the query result has no
			// player_name column.
			String nextPlayer = pCursor.getString(pCursor.getColumnIndexOrThrow("player_name"));
			pList.add(nextPlayer);
			pCursor.moveToNext();
		}
		
		pCursor.close();
		
		/* Add 'missing' to the bottom of list for unused spinners. */
		pList.add("Missing");
		
		// One adapter is shared by all four home spinners, so each offers the same names in the
		// same order.
		ArrayAdapter<String> homeDataAdapter = new ArrayAdapter<String>
		(getApplicationContext(), R.layout.custom_spinner, pList);
		homeDataAdapter.setDropDownViewResource(R.layout.custom_spinner_list);
		spinnerHomeP1.setAdapter(homeDataAdapter);  
		
		// Spinner k (1 to 4) selects index k-1 when the team has at least k real players, which is
		// size > k because "Missing" is last; otherwise it selects the last index. Example:
		// players A and B give [A, B, Missing], size 3; P1 gets A, P2 gets B, and P3 and P4 get
		// Missing.
		if(pList.size() > 1)
			spinnerHomeP1.setSelection(0);
		else
			spinnerHomeP1.setSelection(pList.size()-1);		
		
		spinnerHomeP2.setAdapter(homeDataAdapter);  
		
		if(pList.size() > 2)
			spinnerHomeP2.setSelection(1);
		else
			spinnerHomeP2.setSelection(pList.size()-1);
		
		spinnerHomeP3.setAdapter(homeDataAdapter);  
		
		if(pList.size() > 3)
			spinnerHomeP3.setSelection(2);
		else
			spinnerHomeP3.setSelection(pList.size()-1);
		
		spinnerHomeP4.setAdapter(homeDataAdapter);  
		
		if(pList.size() > 4)
			spinnerHomeP4.setSelection(3);
		else
			spinnerHomeP4.setSelection(pList.size()-1);
		

		// A new list is built for the away team because the home adapter was created over the
		// previous list object.
		pCursor = dbHelper.retrieveAllTeamPlayers(awayTeam);
		pList = new ArrayList<String>();
   	
		pCursor.moveToFirst();
		while (pCursor.isAfterLast() == false) 
		{
			String nextPlayer = pCursor.getString(pCursor.getColumnIndexOrThrow("player_name"));
			pList.add(nextPlayer);
			pCursor.moveToNext();
		}
		
		pCursor.close();
		// Appended after the query, as for the home team, so "Missing" is always the last away
		// entry.
		pList.add("Missing");
		
		ArrayAdapter<String> awayDataAdapter = new ArrayAdapter<String>
		(getApplicationContext(), R.layout.custom_spinner, pList);
		awayDataAdapter.setDropDownViewResource(R.layout.custom_spinner_list);
		spinnerAwayP1.setAdapter(awayDataAdapter);  
		// Same rule as the home spinners: the k-th spinner takes the k-th player, or "Missing"
		// when the team is too short.
		if(pList.size() > 1)
			spinnerAwayP1.setSelection(0);
		else 
			spinnerAwayP1.setSelection(pList.size()-1);
		
		spinnerAwayP2.setAdapter(awayDataAdapter); 
		
		if(pList.size() > 2)
			spinnerAwayP2.setSelection(1);
		else 
			spinnerAwayP2.setSelection(pList.size()-1);
		
		spinnerAwayP3.setAdapter(awayDataAdapter); 
			
		if(pList.size() > 3)
			spinnerAwayP3.setSelection(2);
		else
			spinnerAwayP3.setSelection(pList.size()-1);
		
		spinnerAwayP4.setAdapter(awayDataAdapter); 
		
		if(pList.size() > 4)
			spinnerAwayP4.setSelection(3);
		else
			spinnerAwayP4.setSelection(pList.size()-1);
		
		// The adapters hold the name lists, so the database is no longer needed after this point.
		dbHelper.close();
    }
    
    @Override
	public void onSaveInstanceState(Bundle bundle) {
		// No field keeps the spinner views, so each callback looks them up by id again.
		Spinner spinnerHomeP1 = (Spinner) findViewById(R.id.spinnerHomeP1);
		Spinner spinnerAwayP1 = (Spinner) findViewById(R.id.spinnerAwayP1);
		Spinner spinnerHomeP2 = (Spinner) findViewById(R.id.spinnerHomeP2);
		Spinner spinnerAwayP2 = (Spinner) findViewById(R.id.spinnerAwayP2);
		Spinner spinnerHomeP3 = (Spinner) findViewById(R.id.spinnerHomeP3);
		Spinner spinnerAwayP3 = (Spinner) findViewById(R.id.spinnerAwayP3);
		Spinner spinnerHomeP4 = (Spinner) findViewById(R.id.spinnerHomeP4);
		Spinner spinnerAwayP4 = (Spinner) findViewById(R.id.spinnerAwayP4);
        // Save UI state changes to the savedInstanceState.
        // This bundle will be passed to onCreate if the process is
        // killed and restarted.
        bundle.putInt(HOME_P1, spinnerHomeP1.getSelectedItemPosition());
        bundle.putInt(AWAY_P1, spinnerAwayP1.getSelectedItemPosition());
        bundle.putInt(HOME_P2, spinnerHomeP2.getSelectedItemPosition());
        bundle.putInt(AWAY_P2, spinnerAwayP2.getSelectedItemPosition());
        bundle.putInt(HOME_P3, spinnerHomeP3.getSelectedItemPosition());
        bundle.putInt(AWAY_P3, spinnerAwayP3.getSelectedItemPosition());
        bundle.putInt(HOME_P4, spinnerHomeP4.getSelectedItemPosition());
        bundle.putInt(AWAY_P4, spinnerAwayP4.getSelectedItemPosition());
        // Only positions are stored, not names, so a restored position is right only if onCreate
        // rebuilds the lists in the same order.
        super.onSaveInstanceState(bundle);
    }
    
    @Override 
    public void onRestoreInstanceState(Bundle inState) {
    	// The framework calls this after onCreate has set the adapters, so the saved positions
    	// apply to the rebuilt lists. A key missing from the bundle reads as 0, which is the first
    	// entry.
    	super.onRestoreInstanceState(inState);
    	//set up spinners
    	Spinner spinnerHomeP1 = (Spinner) findViewById(R.id.spinnerHomeP1);
		Spinner spinnerAwayP1 = (Spinner) findViewById(R.id.spinnerAwayP1);
		Spinner spinnerHomeP2 = (Spinner) findViewById(R.id.spinnerHomeP2);
		Spinner spinnerAwayP2 = (Spinner) findViewById(R.id.spinnerAwayP2);
		Spinner spinnerHomeP3 = (Spinner) findViewById(R.id.spinnerHomeP3);
		Spinner spinnerAwayP3 = (Spinner) findViewById(R.id.spinnerAwayP3);
		Spinner spinnerHomeP4 = (Spinner) findViewById(R.id.spinnerHomeP4);
		Spinner spinnerAwayP4 = (Spinner) findViewById(R.id.spinnerAwayP4);
    	spinnerHomeP1.setSelection(inState.getInt(HOME_P1));
    	spinnerAwayP1.setSelection(inState.getInt(AWAY_P1));
    	spinnerHomeP2.setSelection(inState.getInt(HOME_P2));
    	spinnerAwayP2.setSelection(inState.getInt(AWAY_P2));
    	spinnerHomeP3.setSelection(inState.getInt(HOME_P3));
    	spinnerAwayP3.setSelection(inState.getInt(AWAY_P3));
    	spinnerHomeP4.setSelection(inState.getInt(HOME_P4));
    	spinnerAwayP4.setSelection(inState.getInt(AWAY_P4));
    }

    /**
     * Takes a View so it can act as a click handler. Each of the five branches sends the same
     * date, team, starting-team and player extras. A game type matching none of the five strings
     * starts nothing.
     */
    public void startGame(View view){
		Spinner spinnerHomeP1 = (Spinner) findViewById(R.id.spinnerHomeP1);
		Spinner spinnerHomeP2 = (Spinner) findViewById(R.id.spinnerHomeP2);
		Spinner spinnerHomeP3 = (Spinner) findViewById(R.id.spinnerHomeP3);
		Spinner spinnerHomeP4 = (Spinner) findViewById(R.id.spinnerHomeP4);
		Spinner spinnerAwayP1 = (Spinner) findViewById(R.id.spinnerAwayP1);
		Spinner spinnerAwayP2 = (Spinner) findViewById(R.id.spinnerAwayP2);
		Spinner spinnerAwayP3 = (Spinner) findViewById(R.id.spinnerAwayP3);
		Spinner spinnerAwayP4 = (Spinner) findViewById(R.id.spinnerAwayP4);
		//start each game and send players,
		if(this.gameType.equals("Double Out")){
			Intent i = new Intent(this, GameDoubleOut.class);
			i.putExtra(GAME_DATE, this.gameDate);
			i.putExtra(HOME_TEAM, this.homeTeam);
			i.putExtra(AWAY_TEAM, this.awayTeam);
			i.putExtra(GAME_TOTAL, this.gameTotal);
			i.putExtra(PLAYERS_PER_TEAM, this.playersPerTeam);
			i.putExtra(STARTING_TEAM, this.startingTeam);
			// Player names go under literal keys, not the constants above, so the game activities
			// must read these exact strings. All four slots per team are sent whatever
			// playersPerTeam is.
			i.putExtra("home_p1", (String)spinnerHomeP1.getSelectedItem());
			i.putExtra("home_p2", (String)spinnerHomeP2.getSelectedItem());
			i.putExtra("home_p3", (String)spinnerHomeP3.getSelectedItem());
			i.putExtra("home_p4", (String)spinnerHomeP4.getSelectedItem());
			i.putExtra("away_p1", (String)spinnerAwayP1.getSelectedItem());
			i.putExtra("away_p2", (String)spinnerAwayP2.getSelectedItem());
			i.putExtra("away_p3", (String)spinnerAwayP3.getSelectedItem());
			i.putExtra("away_p4", (String)spinnerAwayP4.getSelectedItem());			
			// Launched for a result so the winner comes back through onActivityResult with
			// ACTIVITY_GAME.
			startActivityForResult(i, ACTIVITY_GAME);
		} else if(this.gameType.equals("Single Out")){
			Intent i = new Intent(this, GameSingleOut.class);
			i.putExtra(GAME_DATE, this.gameDate);
			i.putExtra(HOME_TEAM, this.homeTeam);
			i.putExtra(AWAY_TEAM, this.awayTeam);
			i.putExtra(GAME_TOTAL, this.gameTotal);
			i.putExtra(PLAYERS_PER_TEAM, this.playersPerTeam);
			i.putExtra(STARTING_TEAM, this.startingTeam);
			i.putExtra("home_p1", (String)spinnerHomeP1.getSelectedItem());
			i.putExtra("home_p2", (String)spinnerHomeP2.getSelectedItem());
			i.putExtra("home_p3", (String)spinnerHomeP3.getSelectedItem());
			i.putExtra("home_p4", (String)spinnerHomeP4.getSelectedItem());
			i.putExtra("away_p1", (String)spinnerAwayP1.getSelectedItem());
			i.putExtra("away_p2", (String)spinnerAwayP2.getSelectedItem());
			i.putExtra("away_p3", (String)spinnerAwayP3.getSelectedItem());
			i.putExtra("away_p4", (String)spinnerAwayP4.getSelectedItem());			
			startActivityForResult(i, ACTIVITY_GAME);	
		} else if(this.gameType.equals("Divide by 5")){
			Intent i = new Intent(this, GameDivide.class);
			i.putExtra(GAME_DATE, this.gameDate);
			i.putExtra(HOME_TEAM, this.homeTeam);
			i.putExtra(AWAY_TEAM, this.awayTeam);
			i.putExtra(GAME_TOTAL, this.gameTotal);
			i.putExtra(PLAYERS_PER_TEAM, this.playersPerTeam);
			i.putExtra(STARTING_TEAM, this.startingTeam);
			i.putExtra("home_p1", (String)spinnerHomeP1.getSelectedItem());
			i.putExtra("home_p2", (String)spinnerHomeP2.getSelectedItem());
			i.putExtra("home_p3", (String)spinnerHomeP3.getSelectedItem());
			i.putExtra("home_p4", (String)spinnerHomeP4.getSelectedItem());
			i.putExtra("away_p1", (String)spinnerAwayP1.getSelectedItem());
			i.putExtra("away_p2", (String)spinnerAwayP2.getSelectedItem());
			i.putExtra("away_p3", (String)spinnerAwayP3.getSelectedItem());
			i.putExtra("away_p4", (String)spinnerAwayP4.getSelectedItem());			
			startActivityForResult(i, ACTIVITY_GAME);
		} else if(this.gameType.equals("Baseball")){
			Intent i = new Intent(this, GameBaseball.class);
			i.putExtra(GAME_DATE, this.gameDate);
			i.putExtra(HOME_TEAM, this.homeTeam);
			i.putExtra(AWAY_TEAM, this.awayTeam);
			// GAME_TOTAL is not put here, so a Baseball game reading it would get the default
			// value.
			i.putExtra(PLAYERS_PER_TEAM, this.playersPerTeam);
			i.putExtra(STARTING_TEAM, this.startingTeam);
			i.putExtra("home_p1", (String)spinnerHomeP1.getSelectedItem());
			i.putExtra("home_p2", (String)spinnerHomeP2.getSelectedItem());
			i.putExtra("home_p3", (String)spinnerHomeP3.getSelectedItem());
			i.putExtra("home_p4", (String)spinnerHomeP4.getSelectedItem());
			i.putExtra("away_p1", (String)spinnerAwayP1.getSelectedItem());
			i.putExtra("away_p2", (String)spinnerAwayP2.getSelectedItem());
			i.putExtra("away_p3", (String)spinnerAwayP3.getSelectedItem());
			i.putExtra("away_p4", (String)spinnerAwayP4.getSelectedItem());			
			startActivityForResult(i, ACTIVITY_GAME);
		} else if(this.gameType.equals("Cricket")){
			Intent i = new Intent(this, GameCricket.class);
			i.putExtra(GAME_DATE, this.gameDate);
			i.putExtra(HOME_TEAM, this.homeTeam);
			i.putExtra(AWAY_TEAM, this.awayTeam);
			i.putExtra(PLAYERS_PER_TEAM, this.playersPerTeam);
			i.putExtra(STARTING_TEAM, this.startingTeam);
			i.putExtra("home_p1", (String)spinnerHomeP1.getSelectedItem());
			i.putExtra("home_p2", (String)spinnerHomeP2.getSelectedItem());
			i.putExtra("home_p3", (String)spinnerHomeP3.getSelectedItem());
			i.putExtra("home_p4", (String)spinnerHomeP4.getSelectedItem());
			i.putExtra("away_p1", (String)spinnerAwayP1.getSelectedItem());
			i.putExtra("away_p2", (String)spinnerAwayP2.getSelectedItem());
			i.putExtra("away_p3", (String)spinnerAwayP3.getSelectedItem());
			i.putExtra("away_p4", (String)spinnerAwayP4.getSelectedItem());			
			startActivityForResult(i, ACTIVITY_GAME);
		} 
	}

	/**
	 * Only an OK result for ACTIVITY_GAME closes this screen. Any other result code, such as a
	 * cancelled game, leaves the order screen open so the game can be started again.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		
		if (resultCode == Activity.RESULT_OK) {
			Bundle extras = intent.getExtras();
			switch (requestCode) {
			case ACTIVITY_GAME:					
				/*returning the winner of the game*/
				Boolean homeWins = extras.getBoolean("HOME_WINS");
		       	//Bundle for passing the result
		       	Bundle bundle = new Bundle();
		       	// getBoolean returns false when HOME_WINS is absent, so an OK result without the
		       	// flag is relayed as a home loss.
		       	bundle.putBoolean("HOME_WINS", homeWins);
		       	// Make an Intent to set result
		       	Intent myIntent = new Intent();
		       	myIntent.putExtras(bundle);
		       	// Passes the flag on under the same key, then finish() returns it to this screen's
		       	// caller and removes the order screen from the back stack.
		       	setResult(Activity.RESULT_OK,myIntent);
		
				// Finish Activity
				finish();
				break;
			}
		}
	}	
}
