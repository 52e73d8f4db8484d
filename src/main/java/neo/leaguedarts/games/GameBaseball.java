package neo.leaguedarts.games;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import neo.leaguedarts.R;
import neo.leaguedarts.data.DataPlayer;
import neo.leaguedarts.data.DataShot;
import neo.leaguedarts.undo.BaseballShotUndoItem;
import neo.leaguedarts.utils.BoardStandardCoordinate;
import neo.leaguedarts.utils.BoardView;
import neo.leaguedarts.utils.InfoDialog;
import neo.leaguedarts.utils.LeagueDatabaseAdapter;
import neo.leaguedarts.utils.PromptDialog;
import neo.leaguedarts.utils.VersionHelper;

/**
 * This class provides all the logic needed to play a Baseball Darts game, as well as operate the menus in the game.
 * 
 */
public class GameBaseball extends Activity implements View.OnTouchListener {
	
	private final String TURN = "turn";
	private final String ROUND = "round";
	private final String TURNS_IN_ROUND = "turnsinround";
	private final String UNDO = "undo";
	private final String REDO = "redo";
	private final String HOME_DATA = "homedata";
	private final String AWAY_DATA = "awaydata";
	private final String DART1 = "dart1";
	private final String DART2 = "dart2";
	private final String DART3 = "dart3";
	private final String ALLOW_ANOTHER_DART = "allowanotherdart";
	private final String ALLOW_DART_ENTRY = "allowdartentry";
	private final String HOME_TITLE = "hometitle";
	private final String AWAY_TITLE = "awaytitle";
	private final String HOME_TOTAL = "hometotal";
	private final String AWAY_TOTAL = "awaytotal";
	private final String HOME_LAST = "homelast";
	private final String AWAY_LAST = "awaylast";
	private final String NEXT_TEAM = "nextteam";
	private final String NEXT_PLAYER = "nextplayer";
	private final String ROUND_TEXT = "roundtext";
	private final String ENTER_STATE = "enterstate";
	private final String FINISH_STATE = "finishstate";
	private final String DART1_VALUE = "dart1value";
	private final String DART2_VALUE = "dart2value";
	private final String DART3_VALUE = "dart3value";
	private final String DARTS_TOTAL = "dartstotal";
	private final String DARTS_INHAND = "dartsinhand";
	private final String KEYPAD_TOTAL = "keypadtotal";
	private final String IS_DUAL_PANE = "isdualpane";
	private final String IS_KEYPAD_SHOWING = "iskeypadshowing";
	
	public static final String STARTING_TEAM = "starting_team";
	public static final String PLAYERS_PER_TEAM = "players_per_team";
	public static final String HOME_P1 = "home_p1";
	public static final String HOME_P2 = "home_p2";
	public static final String HOME_P3 = "home_p3";
	public static final String HOME_P4 = "home_p4";
	public static final String AWAY_P1 = "away_p1";
	public static final String AWAY_P2 = "away_p2";
	public static final String AWAY_P3 = "away_p3";
	public static final String AWAY_P4 = "away_p4";
	public static final String HOME_TEAM = "home_team";
	public static final String AWAY_TEAM = "away_team";
	public static final String GAME_DATE = "game_date";
	
	private boolean isDualPane;
	
	private String startingTeam;
	private int playersPerTeam;
	private String awayTeamName;
	private String homeTeamName;
	private String gameDate;
	
	private boolean homeTurn;	
	private int round;
	private int turnsInRound;
	private boolean inversePlay;
	private boolean allowDartEntry;		
	private ArrayList<BaseballShotUndoItem> undoList;
	private ArrayList<BaseballShotUndoItem> redoList;
	private ArrayList<DataPlayer> homePlayers;
	private ArrayList<DataPlayer> awayPlayers;
	
	private BoardStandardCoordinate dart1;
	private BoardStandardCoordinate dart2;
	private BoardStandardCoordinate dart3;
	private boolean allowAnotherDart;
	
	/**
	 * This is initially called when the activity for this class is started.  This method
	 * performs all the pre-game configuration and establishes some variables.
	 */
	public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    setContentView(R.layout.baseball_complete);
	    
	    // Landscape uses the dual-pane layout (board and keypad); portrait uses the single Enter
	    // button that opens GameBaseballEntry. Views that exist in only one layout are
	    // null-checked everywhere.
	    if ((getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)) {
	    	isDualPane = true;
	    } else {
	    	isDualPane = false;
	    }
		
	    Bundle extras = getIntent().getExtras();
	    // Only the exact text "Home" gives home the first turn; any other value makes away start
	    // and sets inversePlay.
	    startingTeam = extras.getString(STARTING_TEAM);
	    playersPerTeam = extras.getInt(PLAYERS_PER_TEAM);
	    gameDate = extras.getString(GAME_DATE);
	    
	    homeTeamName = extras.getString(HOME_TEAM);
	    awayTeamName = extras.getString(AWAY_TEAM);

	    if(startingTeam.equals("Home")){
	    	homeTurn = true;
	    	inversePlay = false;
	    }
	    else{
	    	homeTurn = false;
	    	inversePlay = true;
	    }
	    
	    // Both counters are 1-based. turnsInRound is the batting slot, so turnsInRound - 1 indexes
	    // the player lists.
	    round = 1;
	    turnsInRound = 1;
	    undoList = new ArrayList<BaseballShotUndoItem>();
	    redoList = new ArrayList<BaseballShotUndoItem>();
	    
	    allowDartEntry = true;
	    
	    homePlayers = new ArrayList<DataPlayer>();
	    awayPlayers = new ArrayList<DataPlayer>();
	    
	   	// Each team gets one player for playersPerTeam of 1 or less, and up to four. Later loops
	   	// index up to playersPerTeam - 1, so it must match the list size.
	   	homePlayers.add(new DataPlayer(extras.getString(HOME_P1)));
    	awayPlayers.add(new DataPlayer(extras.getString(AWAY_P1)));
	    
	    if(playersPerTeam > 1){
	    	homePlayers.add(new DataPlayer(extras.getString(HOME_P2)));
	    	awayPlayers.add(new DataPlayer(extras.getString(AWAY_P2)));	    		    	
	    }
	    
	    if(playersPerTeam > 2){
	    	homePlayers.add(new DataPlayer(extras.getString(HOME_P3)));
	    	awayPlayers.add(new DataPlayer(extras.getString(AWAY_P3)));	    	
	    }
	    
	    if(playersPerTeam > 3){
	    	homePlayers.add(new DataPlayer(extras.getString(HOME_P4)));
	    	awayPlayers.add(new DataPlayer(extras.getString(AWAY_P4)));	    	
	    }
	    
	    Button undoButton = (Button) this.findViewById(R.id.undoButton);
	    if(undoButton != null)
	    	undoButton.setEnabled(false);
	    
	    Button redoButton = (Button) this.findViewById(R.id.redoButton);
	    if(redoButton != null)
	    	redoButton.setEnabled(false);
	    
	    Button finishButton = (Button) this.findViewById(R.id.finishButton);
	    if(finishButton != null)
	    	finishButton.setEnabled(false);
	    
	    // The score views must hold numbers before anything calls getHomeScore/getAwayScore,
	    // because those parse the view text.
	    setHomeScore(0);
	    setAwayScore(0);
	    setHomeLastScore(0);
	    setAwayLastScore(0);
	    
	    refreshTotals();
	    refreshRoundLabels();
	    
	    allowAnotherDart = true;
	    
	    Button divButton = (Button) this.findViewById(R.id.bdiv);
	    if(divButton != null)
	    	divButton.setEnabled(false);
	    
	    BoardView myBoard = (BoardView) this.findViewById(R.id.board);
	    if(myBoard != null)
	    	myBoard.setOnTouchListener(this);
	    
	    TextView boardTotalField = (TextView) this.findViewById(R.id.boardTotalValue);
	    if(boardTotalField != null)
	    	boardTotalField.setText("0");
	}
	
	/**
	 * This method is called whenever the activity is being put into the background and closed by the OS.  It is required to 
	 * allow this activity to resume in the same state that it left off in.  This method saves all the necessary data
	 * to store the current state of the activity.
	 */
	public void onSaveInstanceState(Bundle savedInstanceState){
		savedInstanceState.putBoolean(TURN, homeTurn);
		savedInstanceState.putInt(ROUND, round);
		savedInstanceState.putInt(TURNS_IN_ROUND, turnsInRound);
		// The whole game state goes into the bundle. The list elements must be Serializable for
		// the bundle to be written out.
		savedInstanceState.putSerializable(UNDO, undoList);
		savedInstanceState.putSerializable(REDO, redoList);
		savedInstanceState.putSerializable(HOME_DATA, homePlayers);
		savedInstanceState.putSerializable(AWAY_DATA, awayPlayers);
		savedInstanceState.putBoolean(ALLOW_DART_ENTRY, allowDartEntry);
		// Darts on the board exist only in the dual-pane layout, so they are saved only there.
		if(isDualPane){			
			savedInstanceState.putSerializable(DART1, dart1);
			savedInstanceState.putSerializable(DART2, dart2);
			savedInstanceState.putSerializable(DART3, dart3);
			savedInstanceState.putBoolean(ALLOW_ANOTHER_DART, allowAnotherDart);
		}
		saveViewState(savedInstanceState);
		super.onSaveInstanceState(savedInstanceState);
	}

	/**
	 * This is used to restore the state of the activity if the OS killed the activity and is now recreating the activity.  This
	 * is called after onStart and before onResume.  If there is no saved state, this will not be called.
	 */
	public void onRestoreInstanceState(Bundle savedInstanceState){
		super.onRestoreInstanceState(savedInstanceState);
		homeTurn = savedInstanceState.getBoolean(TURN);
		round = savedInstanceState.getInt(ROUND);
		turnsInRound = savedInstanceState.getInt(TURNS_IN_ROUND);
		undoList = (ArrayList<BaseballShotUndoItem>) savedInstanceState.getSerializable(UNDO);
		redoList = (ArrayList<BaseballShotUndoItem>) savedInstanceState.getSerializable(REDO);
		homePlayers = (ArrayList<DataPlayer>) savedInstanceState.getSerializable(HOME_DATA);
		awayPlayers = (ArrayList<DataPlayer>) savedInstanceState.getSerializable(AWAY_DATA);
		allowDartEntry = savedInstanceState.getBoolean(ALLOW_DART_ENTRY);
		// Dart positions are restored only when both the old and the new layout are dual-pane.
		// Rotating from portrait keeps them null.
		if(isDualPane){
			boolean fromDualPane = savedInstanceState.getBoolean(IS_DUAL_PANE);
			if(fromDualPane){		
				dart1 = (BoardStandardCoordinate) savedInstanceState.getSerializable(DART1);
				dart2 = (BoardStandardCoordinate) savedInstanceState.getSerializable(DART2);
				dart3 = (BoardStandardCoordinate) savedInstanceState.getSerializable(DART3);
				allowAnotherDart = savedInstanceState.getBoolean(ALLOW_ANOTHER_DART);
			}
		}
		restoreViewState(savedInstanceState);
	}

	/**
	 * This saves the activity's view state.
	 * @param savedInstanceState
	 */
	private void saveViewState(Bundle savedInstanceState){
		savedInstanceState.putString(HOME_TITLE, getHomeTitle());
		savedInstanceState.putString(AWAY_TITLE, getAwayTitle());
		savedInstanceState.putInt(HOME_TOTAL, getHomeScore());
		savedInstanceState.putInt(AWAY_TOTAL, getAwayScore());
		savedInstanceState.putString(NEXT_TEAM, ((TextView)findViewById(R.id.nextteam)).getText().toString());
		savedInstanceState.putString(NEXT_PLAYER, ((TextView)findViewById(R.id.nextplayer)).getText().toString());
		savedInstanceState.putString(ROUND_TEXT, ((TextView)findViewById(R.id.round)).getText().toString());
		savedInstanceState.putBoolean(FINISH_STATE, ((Button)findViewById(R.id.finishButton)).isEnabled());
		savedInstanceState.putBoolean(ENTER_STATE, allowDartEntry);
		savedInstanceState.putBoolean(IS_DUAL_PANE, isDualPane);
		TextView homeLast = (TextView)findViewById(R.id.HomeLast);
		if(homeLast != null)
			savedInstanceState.putString(HOME_LAST, homeLast.getText().toString());
		TextView awayLast = (TextView)findViewById(R.id.AwayLast);
		if(awayLast != null)
			savedInstanceState.putString(AWAY_LAST, awayLast.getText().toString());
		
		if(isDualPane){
			savedInstanceState.putBoolean(IS_KEYPAD_SHOWING, (findViewById(R.id.keypadSection).getVisibility() == View.VISIBLE));
			savedInstanceState.putString(DART1_VALUE, ((TextView)findViewById(R.id.dart1value)).getText().toString());
			savedInstanceState.putString(DART2_VALUE, ((TextView)findViewById(R.id.dart2value)).getText().toString());
			savedInstanceState.putString(DART3_VALUE, ((TextView)findViewById(R.id.dart3value)).getText().toString());
			savedInstanceState.putString(DARTS_TOTAL, ((TextView)findViewById(R.id.boardTotalValue)).getText().toString());
			savedInstanceState.putString(KEYPAD_TOTAL, ((TextView)findViewById(R.id.keypadvalue)).getText().toString());
			// The slots fill in order dart1, dart2, dart3, and later checks override earlier ones.
			// So this gives 3 minus the filled slots; for example, only dart1 set gives 2.
			int dartsLeft = 0;
			if(dart3 == null)
				dartsLeft = 1;
			if(dart2 == null)
				dartsLeft = 2;
			if(dart1 == null)
				dartsLeft = 3;
			savedInstanceState.putInt(DARTS_INHAND, dartsLeft);
		}
	}
	
	/**
	 * This restores the activity's view state.
	 * @param savedInstanceState
	 */
	private void restoreViewState(Bundle savedInstanceState){
		boolean fromDualPane = savedInstanceState.getBoolean(IS_DUAL_PANE);
		setHomeTitle(savedInstanceState.getString(HOME_TITLE));
		setAwayTitle(savedInstanceState.getString(AWAY_TITLE));
		setHomeScore(savedInstanceState.getInt(HOME_TOTAL));
		setAwayScore(savedInstanceState.getInt(AWAY_TOTAL));
		((TextView)findViewById(R.id.nextteam)).setText(savedInstanceState.getString(NEXT_TEAM));
		((TextView)findViewById(R.id.nextplayer)).setText(savedInstanceState.getString(NEXT_PLAYER));
		((TextView)findViewById(R.id.round)).setText(savedInstanceState.getString(ROUND_TEXT));
		((Button)findViewById(R.id.finishButton)).setEnabled(savedInstanceState.getBoolean(FINISH_STATE));
		TextView homeLast = (TextView)findViewById(R.id.HomeLast);
		if(homeLast != null)
			homeLast.setText(savedInstanceState.getString(HOME_LAST));
		TextView awayLast = (TextView)findViewById(R.id.AwayLast);
		if(awayLast != null)
			awayLast.setText(savedInstanceState.getString(AWAY_LAST));
		
		Button undoButton = (Button)findViewById(R.id.undoButton);
		if(undoButton != null){
			if(undoList.size() > 0)
				undoButton.setEnabled(true);
			else
				undoButton.setEnabled(false);
		}
		Button redoButton = (Button)findViewById(R.id.redoButton);
		if(redoButton != null){
			if(redoList.size() > 0)
				redoButton.setEnabled(true);
			else
				redoButton.setEnabled(false);
		}
		
		// enterNextShotButton exists only in the single-pane layout; keypadenter and
		// boardEnterButton exist only in the dual-pane one.
		if(!isDualPane)
			((Button)findViewById(R.id.enterNextShotButton)).setEnabled(savedInstanceState.getBoolean(ENTER_STATE));
		if(isDualPane){
			((Button)findViewById(R.id.keypadenter)).setEnabled(savedInstanceState.getBoolean(ENTER_STATE));
			((Button)findViewById(R.id.boardEnterButton)).setEnabled(savedInstanceState.getBoolean(ENTER_STATE));
			if(fromDualPane){
				((TextView)findViewById(R.id.dart1value)).setText(savedInstanceState.getString(DART1_VALUE));
				((TextView)findViewById(R.id.dart2value)).setText(savedInstanceState.getString(DART2_VALUE));
				((TextView)findViewById(R.id.dart3value)).setText(savedInstanceState.getString(DART3_VALUE));
				((TextView)findViewById(R.id.boardTotalValue)).setText(savedInstanceState.getString(DARTS_TOTAL));
				((TextView)findViewById(R.id.keypadvalue)).setText(savedInstanceState.getString(KEYPAD_TOTAL));
				int dartsLeft = savedInstanceState.getInt(DARTS_INHAND);
				ImageView dartsView = (ImageView) findViewById(R.id.dartsInHand);
				if(dartsLeft == 3)
					dartsView.setImageResource(R.drawable.darts3);
				else if(dartsLeft == 2)
					dartsView.setImageResource(R.drawable.darts2);
				else if(dartsLeft == 1)
					dartsView.setImageResource(R.drawable.darts1);
				else
					dartsView.setImageResource(R.drawable.darts0);
				dartsView.invalidate();
		    	BoardView boardView = (BoardView) findViewById(R.id.board);
		    	if(dart1 != null)
		    		boardView.addDart(dart1);
		    	if(dart2 != null)
		    		boardView.addDart(dart2);
		    	if(dart3 != null)
		    		boardView.addDart(dart3);
		    	boardView.invalidate();	
		    	boolean onKeypad = savedInstanceState.getBoolean(IS_KEYPAD_SHOWING);
		    	if(onKeypad){
					// switchToKeypad calls boardClear, so restored darts are dropped again when
					// the keypad was showing, as happens in normal use.
					switchToKeypad(null);
		    	}
			}
		}
	}

    /**
     * Is called whenever the back key is pressed
     */
    @Override
    public void onBackPressed() {
        
        // Leaving the game discards it, so the default back behaviour runs only after the user
        // confirms.
        PromptDialog dlg = new PromptDialog(this, "Discard game progress?", "Are you sure?", "Yes",  "No",  false) {            
            @Override
            public boolean onOkClicked(String input) {                
                confirmBackPressed();
                return true;
            }
        };
        
        dlg.show();
    }
    
    /**
     * Runs Activity's default back handling, which finishes the activity, without showing the
     * prompt again.
     */
    private void confirmBackPressed(){
    	super.onBackPressed();
    }
	
	/**
	 * This method is used to create all the menu options for the activity.
	 * @return true if the menu was inflated
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		boolean result = false;
		
		// The menu is inflated unless the screen is xlarge, except when
		// VersionHelper.isPlaybook(this) holds.
		if ((VersionHelper.isPlaybook(this)) || (getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) != Configuration.SCREENLAYOUT_SIZE_XLARGE) {
			MenuInflater inflater = getMenuInflater();
			inflater.inflate(R.menu.game_menu, menu);
			result = true;
		}
		
	    return result;
	}

	/**
	 * This method is used to handle selections made on the menu options.
	 * @return true if the selection was handled
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		boolean result = false;
		if(item.getItemId() == (R.id.undoMenuItem)){
	        undo(null);
	        result = true;
	    }
		else if(item.getItemId() == (R.id.redoMenuItem)){
			redo(null);
			result = true;
		}
		else if(item.getItemId() == (R.id.viewDetailsMenuItem)){
			viewDetails(null);
			result = true;
		}
		
		if (!result)
			result = super.onOptionsItemSelected(item);
		return result;
		
	}
	
	/**
	 * This is used to determine if the Undo and Redo buttons should be enabled or disabled each time
	 * the menus are loaded.
	 */
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
	    // Items are toggled by position: index 1 is taken as Undo and index 2 as Redo in
	    // game_menu. Reordering the menu resource changes which items are affected.
	    if(undoList.size() > 0){
	    	menu.getItem(1).setEnabled(true);
	    }
	    else{
	    	menu.getItem(1).setEnabled(false);
	    }
	    if(redoList.size() > 0){
	    	menu.getItem(2).setEnabled(true);
	    }
	    else{
	    	menu.getItem(2).setEnabled(false);
	    }
	    return true;
	}
	
	/**
	 * This method is called when the Finish button is pressed.  This method saves the player details,
	 * the standings and the game into the database.  Then it will return to 
	 * the parent activity, passing along a flag indicating if the Home team was the winner.
	 */
	public void finishGame(View view){
		
		ArrayList<Long> homeIndexes;
		ArrayList<Long> awayIndexes;
		LeagueDatabaseAdapter dbHelper = new LeagueDatabaseAdapter(this);
		dbHelper.open();
		
		homeIndexes = new ArrayList<Long>();
		for(DataPlayer aPlayer : homePlayers){
			homeIndexes.add(dbHelper.insertDetails(gameDate, "baseball", 0, homeTeamName, aPlayer.getName(), aPlayer.getShotsString(), aPlayer.getLastShotWinning()));
	    }
		// insertGame takes exactly four detail ids per team. Unused slots are padded with -1; for
		// example, two players give [id, id, -1, -1].
		if(homeIndexes.size() == 1){
			homeIndexes.add((long) -1);
			homeIndexes.add((long) -1);
			homeIndexes.add((long) -1);
		}
		else if(homeIndexes.size() == 2){ 
			homeIndexes.add((long) -1);
			homeIndexes.add((long) -1);
		}
		else if(homeIndexes.size() == 3){
			homeIndexes.add((long) -1);
		}
		awayIndexes = new ArrayList<Long>();
	    for(DataPlayer aPlayer : awayPlayers){
			awayIndexes.add(dbHelper.insertDetails(gameDate, "baseball", 0, awayTeamName, aPlayer.getName(), aPlayer.getShotsString(), aPlayer.getLastShotWinning()));
	    }
	    if(awayIndexes.size() == 1){
			awayIndexes.add((long) -1);
			awayIndexes.add((long) -1);
			awayIndexes.add((long) -1);
		}
		else if(awayIndexes.size() == 2){ 
			awayIndexes.add((long) -1);
			awayIndexes.add((long) -1);
		}
		else if(awayIndexes.size() == 3){
			awayIndexes.add((long) -1);
		}
	    
	    // The result is read back from the title text, so this string must match exactly what
	    // determineWin writes.
	    boolean homeWins = getHomeTitle().equals("Home - Wins!");
	    
	    dbHelper.insertStandings(gameDate, homeTeamName, awayTeamName, homeWins ? 1 : 0, homeWins ? 0 : 1);
	    dbHelper.insertGame(gameDate, "baseball", 0, (homeWins ? "Home" : "Away"), homeTeamName, awayTeamName, homeIndexes.get(0), homeIndexes.get(1), homeIndexes.get(2), homeIndexes.get(3), awayIndexes.get(0), awayIndexes.get(1), awayIndexes.get(2), awayIndexes.get(3));
	    dbHelper.close();
		
		Bundle bundle = new Bundle();
		bundle.putBoolean("HOME_WINS",homeWins);
		Intent myIntent = new Intent();
		myIntent.putExtras(bundle);
	    setResult(RESULT_OK,myIntent);
	    finish();
	}
	
	/**
	 * This method is called when the Enter button is pressed.  It opens the shot entry activity
	 * for the current round and shooter; the entered shot is processed in onActivityResult.
	 */
	public void enterNextShot(View view){
		
		Intent intent = new Intent(this, GameBaseballEntry.class);
		intent.putExtra("round", round);
		intent.putExtra("shooter", " " + getNextTeam() + " - " + getNextPlayer());
		startActivityForResult(intent, 1);
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
	  super.onActivityResult(requestCode, resultCode, intent); 

	  switch(requestCode) { 
	    case (1) : { 
	      if (resultCode == Activity.RESULT_OK) { 
	    	Bundle extras = intent.getExtras();
	    	if(requestCode == 1){
	    		// Only requestCode 1 from enterNextShot is handled; cancelled entries leave the
	    		// game unchanged.
	    		int shotValue= Integer.valueOf(extras.getInt("shotvalue"));
	    		shotEntered(shotValue);
	    	}
	      } 
	      break; 
	    } 
	  } 
	}
	
	/**
	 * This method is called when the Undo button is pressed.  The shot that was added is removed
	 * from the list of shots for the player, the undo item is put onto the redo list, and then 
	 * the turns are switched back to the way it was before the shot was entered.  The totals are 
	 * refreshed, and then the round labels are relabeled as needed.
	 * 
	 * If there are no more undo items after the one being processed here is completed, then the
	 * undo button is disabled.
	 */
	public void undo(View view){
		// Undo assumes undoList is not empty; the button and menu item are disabled when it is.
		if(undoList.size() == 1){
			Button undoButton = (Button) this.findViewById(R.id.undoButton);
			if(undoButton != null)
				undoButton.setEnabled(false);
		}
		Button redoButton = (Button) this.findViewById(R.id.redoButton);
		if(redoButton != null)
			redoButton.setEnabled(true);
		
		BaseballShotUndoItem undoItem = undoList.get(undoList.size() - 1);
		undoList.remove(undoItem);
		redoList.add(undoItem);
		
		// This must run before the shot is removed, because determineLastPlayer finds the shooter
		// by comparing shot counts.
		DataPlayer lastPlayer = determineLastPlayer(undoItem.getHomeTeam());
		ArrayList<DataShot> shots = lastPlayer.getShots();
		shots.remove(shots.size() - 1);
		
		if(isDualPane){
			boardClear(null);
			keypadClear(null);
		}
		// After removal, the last-score labels show the new most recent shot, or 0 when a team has
		// none.
		refreshLastShot();
		refreshTotals();
		// The turn is rewound before determineWin and refreshRoundLabels, since both read
		// homeTurn, turnsInRound and round. determineWin can reopen a finished game here.
		setTurnToPreviousPlayer();
		determineWin();
		refreshRoundLabels();		
	}
	
	/**
	 * This method is called when the Redo button is pressed.  The shot that was added is added back 
	 * to the list of shots for the player, the undo item is put back onto the undo list, and then 
	 * the turns are switched back to the way it was before the shot was undone.  The totals are 
	 * refreshed, and then the round labels are relabeled as needed.
	 * 
	 * If there are no more redo items after the one being processed here is completed, then the
	 * redo button is disabled.
	 */
	public void redo(View view){
		// Redo replays the most recently undone shot. Its DataShot object is put back into the
		// player's list unchanged.
		if(redoList.size() == 1){
			Button redoButton = (Button) this.findViewById(R.id.redoButton);
			if(redoButton != null)
				redoButton.setEnabled(false);
		}
		Button undoButton = (Button) this.findViewById(R.id.undoButton);
		if(undoButton != null)
			undoButton.setEnabled(true);
		
		BaseballShotUndoItem undoItem = redoList.get(redoList.size() - 1);
		redoList.remove(undoItem);
		undoList.add(undoItem);
		
		// This is called before the shot is added. The player with the fewest shots is the one the
		// undone shot belonged to.
		DataPlayer nextPlayer = determineNextPlayer(undoItem.getHomeTeam());
		ArrayList<DataShot> shots = nextPlayer.getShots();
		shots.add(undoItem.getShotValue());
		if(undoItem.getHomeTeam() == true){
			setHomeLastScore(undoItem.getShotValue().getValue());
		}
		else
			setAwayLastScore(undoItem.getShotValue().getValue());
		
		if(isDualPane){
			boardClear(null);
			keypadClear(null);
		}
		refreshTotals();
		setTurnToNextPlayer();
		determineWin();
		refreshRoundLabels();		
	}
	
	/**
	 * This is called when a new shot is put into the system.  This will create a new undo
	 * item and then place this on the undo list.  Then the redo list is cleared.  Also, if the
	 * undo button is disabled, it gets enabled, and if the redo button was enabled, it now
	 * gets disabled.
	 */
	private void addShotUndoItem(boolean homeTeam, DataShot value){
		Button undoButton = (Button) this.findViewById(R.id.undoButton);
		if(undoButton != null)
			undoButton.setEnabled(true);
		Button redoButton = (Button) this.findViewById(R.id.redoButton);
		if(redoButton != null)
			redoButton.setEnabled(false);
		
		// A new shot starts a new history, so shots undone earlier can no longer be redone.
		undoList.add(new BaseballShotUndoItem(homeTeam, value));
		redoList.clear();
	}

	/**
	 * This method processes the shot that was entered into the system.  First the module checks to see if 
	 * the shot that was entered if considered to be an impossible shot.  If the shot was impossible, then
	 * the shot value is set to zero.  Next, the selected player's shot array gets the new shot added to 
	 * the end of it, and after this the most recent shot label is set accordingly.  Since a new shot has
	 * been added, a new undo item is created and added to the list, overwriting anything on the redo.
	 * After this, the turn is switched to the next player, and then the program determines to see if 
	 * the game is won.  Lastly, the rounds and players are relabeled as needed.
	 */
	private void shotEntered(int value){		
		// Values above 9 are recorded as 0, not rejected.
		if(validateShot(value) == false)
			value = 0;
		
		ArrayList<DataPlayer> teamPlayers;
		if(homeTurn)
			teamPlayers = homePlayers;
		else
			teamPlayers = awayPlayers;
		// The shooter is the player in the current batting slot of the team whose turn it is.
		DataPlayer player = teamPlayers.get(turnsInRound - 1);
		
		ArrayList<DataShot> playerShots = player.getShots();		
		DataShot theShot = new DataShot(value);
		playerShots.add(theShot);		
		
		if(homeTurn)
			setHomeLastScore(value);
		else
			setAwayLastScore(value);
		
		// refreshTotals must come before determineWin, which compares the totals read from the
		// score views, not from the shot lists.
		refreshTotals();
		addShotUndoItem(homeTurn, theShot);
		setTurnToNextPlayer();
		determineWin();
		refreshRoundLabels();
	}
	
	/**
	 * Returns true if the shot entered is a possible shot value for Baseball darts.
	 */
	private boolean validateShot(int s){
		return !(isImpossibleShot(s));
	}

	/**
	 * This method refreshes the totals for each team.
	 */
	private void refreshTotals(){
		Integer team1Total = 0;
		for(DataPlayer aPlayer : homePlayers){
			ArrayList<DataShot> playerShots = aPlayer.getShots();
			for (DataShot aShot : playerShots) {				
				team1Total += aShot.getValue();
		    }
		}	
		Integer team2Total = 0;
		for(DataPlayer aPlayer : awayPlayers){
			ArrayList<DataShot> playerShots = aPlayer.getShots();
			for (DataShot aShot : playerShots) {				
				team2Total += aShot.getValue();
		    }
		}
		setHomeScore(team1Total);		
		setAwayScore(team2Total);
	}
	
	/**
	 * This method checks to see if the game is over, and if it is, which team was the winner.
	 */
	private void determineWin(){
		boolean allRoundsEqual;
		boolean gameComplete;
		int team1Total = getHomeScore();
		int team2Total = getAwayScore();
		// True when the turn has returned to the starting team's first slot, which means both
		// teams have shot the same number of times.
		if((!inversePlay && homeTurn && turnsInRound == 1) || (inversePlay && !homeTurn && turnsInRound == 1)){
			allRoundsEqual = true;
		}
		else
			allRoundsEqual = false;
		
		// Once round is above 9, every full round checks for a winner. Equal totals leave play
		// open, so rounds continue past 9 until a full round ends unequal.
		if(allRoundsEqual && round > 9)
			gameComplete = true;
		else
			gameComplete = false;
		
		// An undo or redo that leaves the game incomplete reverts a win title and re-enables shot
		// entry.
		if(gameComplete == false && getHomeTitle().equals("Home - Wins!")){
			setHomeTitle("Home");
			resumeGame();
		}
		if(gameComplete == false && getAwayTitle().equals("Away - Wins!")){
			setAwayTitle("Away");
			resumeGame();
		}
		if(gameComplete == true && team1Total > team2Total && getHomeTitle().equals("Home")){
			setHomeTitle("Home - Wins!");
			stopGame();
		}
		else if(gameComplete == true && team2Total > team1Total && !getAwayTitle().equals("Away - Wins!")){
			setAwayTitle("Away - Wins!");
			stopGame();
		}
	}
	
	/**
	 * This method sets the next player and team according to the players that are next in the batting order.
	 * If the game is already over, then these are both set to an empty string.
	 */
	private void refreshRoundLabels(){
		// After a win there is no next shooter, so the labels are blanked.
		if(getHomeTitle().equals("Home - Wins!") || getAwayTitle().equals("Away - Wins!")){
			setNextTeam("");
			setNextPlayer("");
			setRound("");
		}
		else{
			if(homeTurn){
				setNextTeam(homeTeamName);
				setNextPlayer(determineNextPlayer(true).getName());
			}
			else{
				setNextTeam(awayTeamName);
				setNextPlayer(determineNextPlayer(false).getName());
			}
			setRound("" + round);
		}
	}

	/**
	 * This method determines the most recent shot entered and updates the view accordingly.
	 */	
	private void refreshLastShot(){
		DataPlayer lastHomePlayer = determineLastPlayer(true);
		ArrayList<DataShot> homeShots = lastHomePlayer.getShots();
		if(homeShots.size() != 0){
			setHomeLastScore(homeShots.get(homeShots.size() - 1).getValue());
		}
		else{
			setHomeLastScore(0);
		}
		DataPlayer lastAwayPlayer = determineLastPlayer(false);
		ArrayList<DataShot> awayShots = lastAwayPlayer.getShots();
		if(awayShots.size() != 0){
			setAwayLastScore(awayShots.get(awayShots.size() - 1).getValue());
		}
		else{
			setAwayLastScore(0);
		}
	}
	
	/**
	 * This method determines which player is the last player to take a shot.
	 */
	private DataPlayer determineLastPlayer(boolean home){
		ArrayList<DataPlayer> players;
		if(home)
			players = homePlayers;
		else
			players = awayPlayers;
		// Scans backward from the second-to-last player for the first one with more shots than the
		// last player. With shot counts 3, 3, 2 the second player shot last. If all counts are
		// equal, the last player in the list did.
		DataPlayer lastPlayer = players.get(players.size() - 1);
		if(playersPerTeam == 1){
			return lastPlayer;
		}
		else{
			for(int i = playersPerTeam - 2; i >= 0; i--){
				DataPlayer tmpPlayer = players.get(i);
				if(tmpPlayer.getShots().size() > lastPlayer.getShots().size()){
					lastPlayer = tmpPlayer;
					break;
				}
			}
		}
		return lastPlayer;
	}
	
	/**
	 * This method determines the next player to take a shot.
	 */	
	private DataPlayer determineNextPlayer(boolean home){
		ArrayList<DataPlayer> players;
		if(home)
			players = homePlayers;
		else
			players = awayPlayers;
		// Picks the first player with fewer shots than the first player. Counts 3, 2, 2 give the
		// second player. If all are equal, the first player starts the next round.
		DataPlayer nextPlayer = players.get(0);
		if(playersPerTeam == 1){
			return nextPlayer;
		}
		else{
			for(int i = 1; i <= playersPerTeam-1; i++){
				DataPlayer tmpPlayer = players.get(i);
				if(tmpPlayer.getShots().size() < nextPlayer.getShots().size()){
					nextPlayer = tmpPlayer;
					break;
				}
			}
		}
		return nextPlayer;
	}
	
	/**
	 * This method switches to the next turn.
	 */
	private void setTurnToNextPlayer(){
		// The slot advances only when the turn passes back to the starting team. With two players
		// and home starting, the order is H1, A1, H2, A2, then H1 in round 2.
		homeTurn = !homeTurn;		
		if((homeTurn && !inversePlay) || (!homeTurn && inversePlay)){
			turnsInRound++;
			if(turnsInRound > playersPerTeam){
				turnsInRound = 1;
				round++;
			}
		}
	}
	
	/**
	 * This method switches to the previous turn.
	 */
	private void setTurnToPreviousPlayer(){
		// This must stay the exact inverse of setTurnToNextPlayer. The slot steps back when the
		// turn moves to the team that did not start, wrapping from 1 to playersPerTeam of the
		// previous round.
		homeTurn = !homeTurn;
		if((!homeTurn && !inversePlay) || (homeTurn && inversePlay)){
			turnsInRound--;
			if(turnsInRound == 0){
				turnsInRound = playersPerTeam;
				round--;
			}
		}
	}
	
	/**
	 * Disables the shot entry controls and enables the Finish button
	 */
	private void stopGame(){
		Button keypadButton = (Button) this.findViewById(R.id.keypadenter);
		if(keypadButton != null)
			keypadButton.setEnabled(false);
		
		Button boardButton = (Button) this.findViewById(R.id.boardEnterButton);
		if(boardButton != null)
			boardButton.setEnabled(false);
		
		Button enterNextShotButton = (Button) this.findViewById(R.id.enterNextShotButton);
		if(enterNextShotButton != null)
			enterNextShotButton.setEnabled(false);
		
		Button finishButton = (Button) this.findViewById(R.id.finishButton);
		if(finishButton != null)
			finishButton.setEnabled(true);
		
		// allowDartEntry also gates board touches in onTouch and is saved so the locked state
		// survives recreation.
		allowDartEntry = false;
	}
	
	/**
	 * Enables the shot entry controls and disables the Finish button
	 */
	private void resumeGame(){
		Button keypadButton = (Button) this.findViewById(R.id.keypadenter);
		if(keypadButton != null)
			keypadButton.setEnabled(true);
		
		Button boardButton = (Button) this.findViewById(R.id.boardEnterButton);
		if(boardButton != null)
			boardButton.setEnabled(true);
		
		Button enterNextShotButton = (Button) this.findViewById(R.id.enterNextShotButton);
		if(enterNextShotButton != null)
			enterNextShotButton.setEnabled(true);
		
		Button finishButton = (Button) this.findViewById(R.id.finishButton);
		if(finishButton != null)
			finishButton.setEnabled(false);
		
		allowDartEntry = true;
	}
	
	/**
	 * Returns true if a shot is not possible.
	 */
	private boolean isImpossibleShot(int s) {
		return(s > 9);
	}
	
	/**
	 * This method is called when the Details button is pressed.  This method will create a live 
	 * text string containing all of the details of the game thus far and allow the user to see a table of 
	 * player's names, totals, and shots.
	 */
	public void viewDetails(View view){
		
		StringBuffer result = new StringBuffer("Player - Total - Details\n");
		ArrayList<DataShot> playerShots;
		int playerTotal;
		StringBuffer playerShotsString;
		
		result.append("\nHome\n");
		for(DataPlayer aPlayer : homePlayers){
			playerShots = aPlayer.getShots();
			playerTotal = 0;
			playerShotsString = new StringBuffer("");
			for(DataShot aShot : playerShots){
				playerTotal += aShot.getValue();
				playerShotsString.append(aShot.getValue() + " ");
			}
			result.append(aPlayer.getName() +  " - " + playerTotal + " - " + playerShotsString.toString() + "\n");
		}
		
		result.append("\nAway\n");
		for(DataPlayer aPlayer : awayPlayers){
			playerShots = aPlayer.getShots();
			playerTotal = 0;
			playerShotsString = new StringBuffer("");
			for(DataShot aShot : playerShots){
				playerTotal += aShot.getValue();
				playerShotsString.append(aShot.getValue() + " ");
			}
			result.append(aPlayer.getName() +  " - " + playerTotal + " - " + playerShotsString.toString() + "\n");
		}
		
		new InfoDialog(this, "Game Details", result.toString());
	}
	
	public void switchToBoard(View view){
		keypadClear(null);
		findViewById(R.id.keypadSection).setVisibility(View.INVISIBLE);
		findViewById(R.id.boardSection).setVisibility(View.VISIBLE);
	}
	
	public void keypadClear(View view){
		setCurrentNumber("0");
	}
	
	public void keypadDivide(View view){
		int currentNumber  = getCurrentNumberInt();
		if(currentNumber != 0){
			int newNumber = 0;
			// Only multiples of 5 divide; anything else becomes 0. For example, 15 gives 3 and 12
			// gives 0.
			if(currentNumber % 5 == 0){
				newNumber = currentNumber / 5;
			}
			setCurrentNumber("" + newNumber);
		}
	}
	
	public void keypadEnter(View view){
		shotEntered(getCurrentNumberInt());
		keypadClear(null);
	}
	
	public void keypadNumber(View view){
		Button theButton = (Button)view;
		String numberButtonPressed = theButton.getText().toString();
		
		String currentNumber = getCurrentNumberString();
		// Input is capped at three digits, and a leading 0 is replaced rather than extended. For
		// example, "0" then 7 gives "7", "12" then 3 gives "123", and a further digit is ignored.
		if(currentNumber.length() <= 2 && !(numberButtonPressed.equals("0") && currentNumber.equals("0"))){
			String newNumber;
			if(!currentNumber.equals("0"))
				newNumber = currentNumber + numberButtonPressed;
			else
				newNumber = numberButtonPressed;
			setCurrentNumber(newNumber);
		}
	}
	
	private String getCurrentNumberString(){
		TextView textField = (TextView) this.findViewById(R.id.keypadvalue);
		return textField.getText().toString();
	}
	
	private int getCurrentNumberInt(){
		String currentNumberString = getCurrentNumberString();
		// Returns -1 when the keypad text is not a number.
		int valueEntered = -1;
		try{
			valueEntered = Integer.parseInt(currentNumberString);
		}
		catch(NumberFormatException nfe){
			// Do nothing
		}
		
		return valueEntered;
	}
	
	private void setCurrentNumber(String number){
		TextView textField = (TextView) this.findViewById(R.id.keypadvalue);
		textField.setText(number);
	}
	
	/*****
	 * 
	 * Dualpane
	 * 
	 */
	
	public void switchToKeypad(View view){
		boardClear(null);
		findViewById(R.id.keypadSection).setVisibility(View.VISIBLE);
		findViewById(R.id.boardSection).setVisibility(View.INVISIBLE);
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if(event.getAction() == MotionEvent.ACTION_DOWN){		
			if(allowAnotherDart && allowDartEntry){
				// Touch coordinates are shifted by the board's offsets before the distance and
				// angle lookup.
				float clickX = event.getX() - ((BoardView)v).getWidthOffset();
				float clickY = event.getY() - ((BoardView)v).getHeightOffset();
				double distance = ((BoardView)v).getDistance(clickX, clickY);
				double angle = ((BoardView)v).getAngle(clickX, clickY);
				int dartValue = BoardView.getBoardValue((int)distance, angle);
				int dartNumber = BoardView.getBaseballNumber((int)distance, angle);
				
				// A dart scores only on the current round's number. The stored result is the board
				// value divided by that number; for example, a value of 15 on number 5 gives 3.
				// Number 0 is guarded to avoid division by zero.
				if(dartNumber != round){
					dartValue = 0;
				}
				int dartResult;
				if(dartNumber == 0)
					dartResult = 0;
				else
					dartResult = dartValue / dartNumber;
				
				BoardStandardCoordinate coordinate = new BoardStandardCoordinate((int)clickX, (int)clickY, (int)distance, angle, dartResult);		
				if(dart1 == null){
					dart1 = coordinate;
					TextView dart1Field = (TextView) this.findViewById(R.id.dart1value);
					dart1Field.setText("" + dart1.getDartValue());
				}
				else if(dart2 == null){
					dart2 = coordinate;
					TextView dart2Field = (TextView) this.findViewById(R.id.dart2value);
					dart2Field.setText("" + dart2.getDartValue());
				}
				else if(dart3 == null){
					dart3 = coordinate;
					TextView dart3Field = (TextView) this.findViewById(R.id.dart3value);
					dart3Field.setText("" + dart3.getDartValue());
					// The third dart blocks further touches until boardClear resets the slots.
					allowAnotherDart = false;
				}
				TextView boardTotalField = (TextView) this.findViewById(R.id.boardTotalValue);
				int dart1Value = 0, dart2Value = 0, dart3Value = 0;
				if(dart1 != null)
					dart1Value = dart1.getDartValue();
				if(dart2 != null)
					dart2Value = dart2.getDartValue();
				if(dart3 != null)
					dart3Value = dart3.getDartValue();
				
				// Darts on the board are not added to the team totals until boardEnter submits
				// this sum.
				int boardtotal = dart1Value + dart2Value + dart3Value;
				boardTotalField.setText("" + boardtotal);
				
				((BoardView)v).addDart(coordinate);
				((BoardView)v).invalidate();	
				
				int dartsLeft = 0;
				if(dart3 == null)
					dartsLeft = 1;
				if(dart2 == null)
					dartsLeft = 2;
				if(dart1 == null)
					dartsLeft = 3;
				
				ImageView dartsView = (ImageView) findViewById(R.id.dartsInHand);
				if(dartsLeft == 3){
					if(dartsView != null) dartsView.setImageResource(R.drawable.darts3);
				}
				else if(dartsLeft == 2){
					if(dartsView != null) dartsView.setImageResource(R.drawable.darts2);
				}
				else if(dartsLeft == 1){
					if(dartsView != null) dartsView.setImageResource(R.drawable.darts1);
				}
				else{
					if(dartsView != null) dartsView.setImageResource(R.drawable.darts0);
				}
				if(dartsView != null)
					dartsView.invalidate();
				
				refreshTotals();
			}
			// Every ACTION_DOWN is consumed, even when the dart is ignored.
			return true;
		}		
		return false;
	}
	
	public void boardEnter(View view){
		TextView boardTotalField = (TextView) this.findViewById(R.id.boardTotalValue);
		// The total must be read before boardClear resets this field to "0".
		int shotTotal = Integer.parseInt(boardTotalField.getText().toString());
		boardClear(null);
		shotEntered(shotTotal);
	}
	
	public void boardClear(View view){
		BoardView myBoard = (BoardView) this.findViewById(R.id.board);
		myBoard.clearDarts();
		myBoard.invalidate();
		((TextView) this.findViewById(R.id.dart1value)).setText("");
		((TextView) this.findViewById(R.id.dart2value)).setText("");
		((TextView) this.findViewById(R.id.dart3value)).setText("");
		((TextView) this.findViewById(R.id.boardTotalValue)).setText("0");
		dart1 = null;
		dart2 = null;
		dart3 = null;
		allowAnotherDart = true;
		ImageView dartsView = (ImageView) findViewById(R.id.dartsInHand);
		if(dartsView != null) dartsView.setImageResource(R.drawable.darts3);
		refreshTotals();
	}

	/******
	 * 
	 * Views
	 */
	
	private String getHomeTitle(){
		TextView textField = (TextView) this.findViewById(R.id.HomeTitle);
		return textField.getText().toString();
	}
	
	private String getAwayTitle(){
		TextView textField = (TextView) this.findViewById(R.id.AwayTitle);
		return textField.getText().toString();
	}
	
	private void setHomeTitle(String val){
		TextView textField = (TextView) this.findViewById(R.id.HomeTitle);
		textField.setText(val);
	}
	
	private void setAwayTitle(String val){
		TextView textField = (TextView) this.findViewById(R.id.AwayTitle);
		textField.setText(val);
	}
	
	/**
	 * Scores are kept only as view text, so these parse the current label.
	 */
	private int getHomeScore(){
		TextView textField = (TextView) this.findViewById(R.id.HomeScore);
		return Integer.parseInt(textField.getText().toString());
	}
	
	private int getAwayScore(){
		TextView textField = (TextView) this.findViewById(R.id.AwayScore);
		return Integer.parseInt(textField.getText().toString());
	}
	
	private void setHomeScore(int val){
		TextView textField = (TextView) this.findViewById(R.id.HomeScore);
		textField.setText("" + val);
	}
	
	private void setAwayScore(int val){
		TextView textField = (TextView) this.findViewById(R.id.AwayScore);
		textField.setText("" + val);
	}
	
	private void setHomeLastScore(int val){
		TextView textField = (TextView) this.findViewById(R.id.HomeLast);
		if(textField != null)
			textField.setText("" + val);
	}
	
	private void setAwayLastScore(int val){
		TextView textField = (TextView) this.findViewById(R.id.AwayLast);
		if(textField != null)
			textField.setText("" + val);
	}
	
	private void setNextTeam(String val){
		TextView textField = (TextView) this.findViewById(R.id.nextteam);
		textField.setText(val);
	}
	
	private void setNextPlayer(String val){
		TextView textField = (TextView) this.findViewById(R.id.nextplayer);
		textField.setText(val);
	}
	
	private String getNextTeam(){
		TextView textField = (TextView) this.findViewById(R.id.nextteam);
		return textField.getText().toString();
	}
	
	private String getNextPlayer(){
		TextView textField = (TextView) this.findViewById(R.id.nextplayer);
		return textField.getText().toString();
	}

	private void setRound(String val){
		TextView textField = (TextView) this.findViewById(R.id.round);
		textField.setText(val);
	}
}
