/*
 * Runs one league darts game in the divide format. Each turn's raw board total counts only when it
 * divides by DIVISOR, and the quotient is subtracted from the team's total until a team reaches
 * exactly zero. Shots arrive from a separate entry activity, an on-screen keypad or a tappable
 * board. All three paths end in shotEntered, which stores a DataShot on the current player, pushes
 * an undo item, checks for a win and advances the turn. Remaining scores and win titles live in
 * TextViews and are read back as state, while refreshTotals recomputes every total from the
 * players' shot lists.
 */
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
import java.util.Iterator;

import neo.leaguedarts.R;
import neo.leaguedarts.data.DataPlayer;
import neo.leaguedarts.data.DataShot;
import neo.leaguedarts.undo.DivideShotUndoItem;
import neo.leaguedarts.utils.BoardStandardCoordinate;
import neo.leaguedarts.utils.BoardView;
import neo.leaguedarts.utils.DartFinishes;
import neo.leaguedarts.utils.InfoDialog;
import neo.leaguedarts.utils.LeagueDatabaseAdapter;
import neo.leaguedarts.utils.PromptDialog;
import neo.leaguedarts.utils.VersionHelper;

/**
 * Implements View.OnTouchListener so that a board view, when the layout has one, sends its taps
 * straight to onTouch.
 */
public class GameDivide extends Activity implements View.OnTouchListener {

	/**
	 * Intent extra keys read in onCreate: the date, team names, player count, starting total,
	 * starting team as "Home" or any other text, and up to four player names per side.
	 */
	public final static String GAME_DATE = "game_date";
    public final static String HOME_TEAM = "home_team";
    public final static String AWAY_TEAM = "away_team";
    public final static String PLAYERS_PER_TEAM = "players_per_team";
    public final static String GAME_TOTAL = "game_total";
    public final static String STARTING_TEAM = "starting_team";
    public final static String HOME_P1 = "home_p1";
    public final static String HOME_P2 = "home_p2";
    public final static String HOME_P3 = "home_p3";
    public final static String HOME_P4 = "home_p4";
    public final static String AWAY_P1 = "away_p1";
    public final static String AWAY_P2 = "away_p2";
    public final static String AWAY_P3 = "away_p3";
    public final static String AWAY_P4 = "away_p4";
    
    /**
     * Bundle keys for saved instance state; the first group holds game data, and the rest hold the
     * text of on-screen labels, which double as game state.
     */
    private final static String TURN = "turn";
    private final static String ROUND = "round";
    private final static String TURNS_IN_ROUND = "turnsinround";
    private final static String UNDO = "undo";
    private final static String REDO = "redo";
    private final static String HOME_DATA = "homedata";
    private final static String AWAY_DATA = "awaydata";
    private final static String DART1 = "dart1";
    private final static String DART2 = "dart2";
    private final static String DART3 = "dart3";
    private final static String ALLOW_ANOTHER_DART =  "allowanotherdart";
    private final static String ALLOW_DART_ENTRY =  "allowdartentry";
    private final static String HOME_TITLE =  "hometitle";
    private final static String AWAY_TITLE =  "awaytitle";
    private final static String HOME_TOTAL =  "hometotal";
    private final static String AWAY_TOTAL =  "awaytotal";
    private final static String HOME_LAST =  "homelast";
    private final static String AWAY_LAST =  "awaylast";
    private final static String HOME_SUGGESTIONS_TYPE =  "homesuggestionstype";
    private final static String AWAY_SUGGESTIONS_TYPE =  "awaysuggestionstype";
    private final static String HOME_SUGGESTIONS_VALUE =  "homesuggestionsvalue";
    private final static String AWAY_SUGGESTIONS_VALUE =  "awaysuggestionsvalue";
    private final static String NEXT_TEAM =  "nextteam";
    private final static String NEXT_PLAYER =  "nextplayer";
    private final static String ROUND_TEXT =  "roundtext";
    private final static String ENTER_STATE =  "enterstate";
    private final static String FINISH_STATE =  "finishstate";
    private final static String DART1_VALUE =  "dart1value";
    private final static String DART2_VALUE =  "dart2value";
    private final static String DART3_VALUE =  "dart3value";
    private final static String DARTS_TOTAL = "dartstotal";
    private final static String DARTS_INHAND = "dartsinhand";
    private final static String KEYPAD_TOTAL = "keypadtotal";
    private final static String IS_DUAL_PANE = "isdualpane";
    private final static String IS_KEYPAD_SHOWING = "iskeypadshowing";

    //board totals are divided by this value to get the score
    private final static int DIVISOR = 5;

    /**
     * The three darts thrown on the board this turn, filled in order; null means the slot is still
     * empty, and the first empty slot gives the number of darts still in hand.
     */
    private BoardStandardCoordinate dart1, dart2, dart3;
    /**
     * homeTurn says which team throws next; inversePlay is true when the away team started and
     * decides which turn change completes a step of the round; allowDartEntry turns false once a
     * team has won.
     */
    private boolean homeTurn, inversePlay, allowDartEntry;
	private String gameDate, homeTeamName, awayTeamName;
	/**
	 * round counts from 1; turnsInRound is the 1-based position of the current player within the
	 * round, used as an index into the throwing team's player list.
	 */
	private int playersPerTeam, gameTotal, round, turnsInRound;
	private ArrayList<DataPlayer> homePlayers, awayPlayers;
	/**
	 * Undo and redo stacks with the newest item last; entering a new shot empties the redo stack.
	 */
	private ArrayList<DivideShotUndoItem> undoList, redoList;
	/**
	 * isDualPane follows landscape orientation; allowAnotherDart blocks further board taps once
	 * the turn has ended through a third dart, a miss, a bust or an early exact finish.
	 */
	private boolean isDualPane, allowAnotherDart;
	
    /**
     * Sets up a new game from the intent extras; after a configuration change
     * onRestoreInstanceState runs afterwards and overwrites the turn, lists and labels set here.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.divide_complete);
        
        //determine orientation
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
        	// Only when this is true are board darts and keypad contents saved, restored and
        	// cleared.
        	isDualPane = true;
        } else {
        	isDualPane = false;
        }
        
        //pull values from previous activity
        Bundle extras = getIntent().getExtras();
        // Any value other than "Home" makes the away team start; STARTING_TEAM must be present
        // because equals is called on it.
        if (extras.getString(STARTING_TEAM).equals("Home")) {
        	homeTurn = true;
        	inversePlay = false;
        } else {
        	homeTurn = false;
        	inversePlay = true;
        }
        round = 1;
        turnsInRound = 1;
        gameDate = extras.getString(GAME_DATE);
        homeTeamName = extras.getString(HOME_TEAM);
        awayTeamName = extras.getString(AWAY_TEAM);
        playersPerTeam = extras.getInt(PLAYERS_PER_TEAM);
        gameTotal = extras.getInt(GAME_TOTAL);
        undoList = new ArrayList<DivideShotUndoItem>();
        redoList = new ArrayList<DivideShotUndoItem>();
        allowDartEntry = true;
        
        homePlayers = new ArrayList<DataPlayer>();
        awayPlayers = new ArrayList<DataPlayer>();
        // The first player of each side is always added and the later ones only once
        // playersPerTeam reaches their count, so for values 1 to 4 each list's size equals
        // playersPerTeam.
        homePlayers.add(new DataPlayer(extras.getString(HOME_P1)));
        awayPlayers.add(new DataPlayer(extras.getString(AWAY_P1)));
        if (playersPerTeam > 1) {
        	homePlayers.add(new DataPlayer(extras.getString(HOME_P2)));
        	awayPlayers.add(new DataPlayer(extras.getString(AWAY_P2)));
        }
        if (playersPerTeam > 2) {
        	homePlayers.add(new DataPlayer(extras.getString(HOME_P3)));
        	awayPlayers.add(new DataPlayer(extras.getString(AWAY_P3)));
        }
        if (playersPerTeam > 3) {
        	homePlayers.add(new DataPlayer(extras.getString(HOME_P4)));
        	awayPlayers.add(new DataPlayer(extras.getString(AWAY_P4)));
        }
        
        //initialize the buttons/values displayed on the screen
    	Button btn = (Button)findViewById(R.id.undoButton);
    	if (btn != null) btn.setEnabled(false);

        btn = (Button)findViewById(R.id.redoButton);
    	if (btn != null) btn.setEnabled(false);
    	
        btn = (Button)findViewById(R.id.finishButton);
    	if (btn != null) btn.setEnabled(false);

    	// GameTotal is written once; HomeScore and AwayScore start from it and count down.
    	TextView val = (TextView)findViewById(R.id.GameTotal);
        val.setText("" + gameTotal);
        
        setHomeScore(gameTotal);
        setAwayScore(gameTotal);
        
        setHomeLastScore(0);
        setAwayLastScore(0);
        
        // With no shots yet this only fills the suggestion labels for a fresh three-dart turn.
        refreshTotals(0, 3, false);
        refreshRoundLabels();
        
        allowAnotherDart = true;
        
        //if board is visible (landscape), register the touch listener so we can handle the touches
        //(need to make sure board is visible, as we may have switched to portait and the board is hidden)
        BoardView myBoard = (BoardView)findViewById(R.id.board);
        // The listener is attached only when the layout contains the board.
        if (myBoard != null) {
        	myBoard.setOnTouchListener(this);
        }
        
        //if the board total is visible (landscape), initialize it
        TextView boardTotal = (TextView)findViewById(R.id.boardTotalValue);
        if (boardTotal != null) {
        	boardTotal.setText("0");
        }
    }
    
    @Override
    public void onSaveInstanceState(Bundle outState) { 
    	// Remaining scores and titles are kept in TextViews and saved by saveViewState; the shot
    	// history travels as the Serializable player lists.
    	outState.putBoolean(TURN, homeTurn);
    	outState.putInt(ROUND, round);
    	outState.putInt(TURNS_IN_ROUND, turnsInRound);
    	outState.putSerializable(UNDO, undoList);
        outState.putSerializable(REDO, redoList);
        outState.putSerializable(HOME_DATA, homePlayers);
        outState.putSerializable(AWAY_DATA, awayPlayers);
        outState.putBoolean(ALLOW_DART_ENTRY, allowDartEntry);
        // Board darts are saved only from the dual-pane layout; a portrait screen has no board
        // turn to carry over.
        if (isDualPane) {
        	outState.putSerializable(DART1, dart1);
        	outState.putSerializable(DART2, dart2);
            outState.putSerializable(DART3, dart3);
            outState.putBoolean(ALLOW_ANOTHER_DART, allowAnotherDart);
        }
        saveViewState(outState);
    	super.onSaveInstanceState(outState);
    }
    
    @Override
    public void onRestoreInstanceState(Bundle inState) {
      // onCreate has already run for the new configuration, so isDualPane here describes the new
      // layout, and values set there such as round and homeTurn are replaced with the saved ones.
      super.onRestoreInstanceState(inState);
      homeTurn = inState.getBoolean(TURN);
      round = inState.getInt(ROUND);
      turnsInRound = inState.getInt(TURNS_IN_ROUND);
      undoList = (ArrayList<DivideShotUndoItem>)inState.getSerializable(UNDO);
      redoList = (ArrayList<DivideShotUndoItem>)inState.getSerializable(REDO);
      homePlayers = (ArrayList<DataPlayer>)inState.getSerializable(HOME_DATA);
      awayPlayers = (ArrayList<DataPlayer>)inState.getSerializable(AWAY_DATA);
      allowDartEntry = inState.getBoolean(ALLOW_DART_ENTRY);
      // Darts come back only when both the saving and the new layout were dual pane; otherwise the
      // fields stay null and any half-thrown board turn is dropped.
      if (isDualPane) {
    	  boolean fromDualPane = inState.getBoolean(IS_DUAL_PANE);
    	  if (fromDualPane) {
    		  dart1 = (BoardStandardCoordinate)inState.getSerializable(DART1);
        	  dart2 = (BoardStandardCoordinate)inState.getSerializable(DART2);
        	  dart3 = (BoardStandardCoordinate)inState.getSerializable(DART3);
        	  allowAnotherDart = inState.getBoolean(ALLOW_ANOTHER_DART);
    	  }
      }
      restoreViewState(inState);
    }
    
    /**
     * Copies the visible text of the title, score, suggestion, next-up and round labels plus
     * button states, so restoreViewState can show the same screen without recomputing it.
     */
    private void saveViewState(Bundle outState) {
    	outState.putString(HOME_TITLE, getHomeTitle());
        outState.putString(AWAY_TITLE, getAwayTitle());
        outState.putInt(HOME_TOTAL, getHomeScore());
        outState.putInt(AWAY_TOTAL, getAwayScore());
        TextView val = (TextView)findViewById(R.id.homeSuggestType);
        outState.putString(HOME_SUGGESTIONS_TYPE, val.getText().toString());
        val = (TextView)findViewById(R.id.homeSuggestValue);
        outState.putString(HOME_SUGGESTIONS_VALUE, val.getText().toString());
        val = (TextView)findViewById(R.id.awaySuggestType);
        outState.putString(AWAY_SUGGESTIONS_TYPE, val.getText().toString());
        val = (TextView)findViewById(R.id.awaySuggestValue);
        outState.putString(AWAY_SUGGESTIONS_VALUE, val.getText().toString());
        val = (TextView)findViewById(R.id.nextteam);
        outState.putString(NEXT_TEAM, val.getText().toString());
        val = (TextView)findViewById(R.id.nextplayer);
        outState.putString(NEXT_PLAYER, val.getText().toString());
        val = (TextView)findViewById(R.id.round);
        outState.putString(ROUND_TEXT, val.getText().toString());
        Button btn = (Button)findViewById(R.id.finishButton);
        outState.putBoolean(FINISH_STATE, btn.isEnabled());
        outState.putBoolean(ENTER_STATE, allowDartEntry);
        outState.putBoolean(IS_DUAL_PANE, isDualPane);
        // The last-score labels may be absent from a layout, so they are saved only when found,
        // and restoreViewState applies them with the same check.
        val = (TextView)findViewById(R.id.HomeLast);
        if (val != null) outState.putString(HOME_LAST, val.getText().toString());
        val = (TextView)findViewById(R.id.AwayLast);
        if (val != null) outState.putString(AWAY_LAST, val.getText().toString());
        if (isDualPane) {
        	View view = findViewById(R.id.keypadSection);
        	outState.putBoolean(IS_KEYPAD_SHOWING, (view.getVisibility() == View.VISIBLE));
        	val = (TextView)findViewById(R.id.dart1value);
        	outState.putString(DART1_VALUE, val.getText().toString());
        	val = (TextView)findViewById(R.id.dart2value);
        	outState.putString(DART2_VALUE, val.getText().toString());
        	val = (TextView)findViewById(R.id.dart3value);
        	outState.putString(DART3_VALUE, val.getText().toString());
			val = (TextView)findViewById(R.id.boardTotalValue);
        	outState.putString(DARTS_TOTAL, val.getText().toString());
			val = (TextView)findViewById(R.id.keypadvalue);
        	outState.putString(KEYPAD_TOTAL, val.getText().toString());
        	// Checks run from dart3 down so the earliest empty slot decides: with only dart1 set,
        	// dart3 gives 1 and dart2 then overrides it with 2.
        	int dartsLeft = 0;
        	if (dart3 == null) dartsLeft = 1;
        	if (dart2 == null) dartsLeft = 2;
        	if (dart1 == null) dartsLeft = 3;
        	outState.putInt(DARTS_INHAND, dartsLeft);
        }
        
    }
    
    private void restoreViewState(Bundle inState) {
    	TextView val;
    	Button btn;
    	
    	// IS_DUAL_PANE holds the orientation of the screen that saved the state, while isDualPane
    	// is the current one.
    	boolean fromDualPane = inState.getBoolean(IS_DUAL_PANE);
    	
    	setHomeTitle(inState.getString(HOME_TITLE));
    	setAwayTitle(inState.getString(AWAY_TITLE));
    	// Scores are set from the saved label values rather than recomputed from the player lists.
    	setHomeScore(inState.getInt(HOME_TOTAL));
    	setAwayScore(inState.getInt(AWAY_TOTAL));
    	val = (TextView)findViewById(R.id.homeSuggestType);
    	val.setText(inState.getString(HOME_SUGGESTIONS_TYPE));
        val = (TextView)findViewById(R.id.homeSuggestValue);
    	val.setText(inState.getString(HOME_SUGGESTIONS_VALUE));
        val = (TextView)findViewById(R.id.awaySuggestType);
    	val.setText(inState.getString(AWAY_SUGGESTIONS_TYPE));
        val = (TextView)findViewById(R.id.awaySuggestValue);
    	val.setText(inState.getString(AWAY_SUGGESTIONS_VALUE));
        val = (TextView)findViewById(R.id.nextteam);
    	val.setText(inState.getString(NEXT_TEAM));
        val = (TextView)findViewById(R.id.nextplayer);
    	val.setText(inState.getString(NEXT_PLAYER));
        val = (TextView)findViewById(R.id.round);
    	val.setText(inState.getString(ROUND_TEXT));
    	btn = (Button)findViewById(R.id.finishButton);
    	btn.setEnabled(inState.getBoolean(FINISH_STATE));
    	val = (TextView)findViewById(R.id.HomeLast);
        if (val != null) val.setText(inState.getString(HOME_LAST));
        val = (TextView)findViewById(R.id.AwayLast);
        if (val != null) val.setText(inState.getString(AWAY_LAST));

        // Undo and redo availability is derived from the restored stacks instead of from saved
        // flags.
        btn = (Button)findViewById(R.id.undoButton);
        if (btn != null) {
        	if (undoList.size() > 0) btn.setEnabled(true);
        	else btn.setEnabled(false);
        }
        
        btn = (Button)findViewById(R.id.redoButton);
        if (btn != null) {
        	if (redoList.size() > 0) btn.setEnabled(true);
        	else btn.setEnabled(false);
        }
        
        // Going from landscape to portrait drops the board darts, so suggestions that counted them
        // are rebuilt for a fresh three-dart turn.
        if (!isDualPane) {
        	if (fromDualPane) refreshTotals(0, 3, false);
        }
        
        // Portrait uses enterNextShotButton and the dual-pane layout uses the keypad and board
        // enter buttons; ENTER_STATE holds allowDartEntry, which is false once the game is won.
        if (!isDualPane) {
        	btn = (Button)findViewById(R.id.enterNextShotButton);
    		btn.setEnabled(inState.getBoolean(ENTER_STATE));
        }
		
		if (isDualPane) {
			btn = (Button)findViewById(R.id.keypadenter);
    		btn.setEnabled(inState.getBoolean(ENTER_STATE));
    		btn = (Button)findViewById(R.id.boardEnterButton);
    		btn.setEnabled(inState.getBoolean(ENTER_STATE));
    		if (fromDualPane) {
    			val = (TextView)findViewById(R.id.dart1value);
    			val.setText(inState.getString(DART1_VALUE));
    			val = (TextView)findViewById(R.id.dart2value);
    			val.setText(inState.getString(DART2_VALUE));
    			val = (TextView)findViewById(R.id.dart3value);
    			val.setText(inState.getString(DART3_VALUE));
    			val = (TextView)findViewById(R.id.boardTotalValue);
    			val.setText(inState.getString(DARTS_TOTAL));
    			val = (TextView)findViewById(R.id.keypadvalue);
    			val.setText(inState.getString(KEYPAD_TOTAL));
    			// The darts-in-hand image is redrawn from the saved count because it is not part
    			// of the saved label text.
    			int dartsLeft = inState.getInt(DARTS_INHAND);
    			ImageView img = (ImageView)findViewById(R.id.dartsInHand);
    			if (dartsLeft == 3) img.setImageResource(R.drawable.darts3);
            	else if (dartsLeft == 2) img.setImageResource(R.drawable.darts2);
    			else if (dartsLeft == 1) img.setImageResource(R.drawable.darts1);
    			else img.setImageResource(R.drawable.darts0);
    			img.invalidate();
    			// The restored coordinates are drawn again on the new board view.
    			BoardView board = (BoardView)findViewById(R.id.board);
    			if (dart1 != null) board.addDart(dart1);
				if (dart2 != null) board.addDart(dart2);
				if (dart3 != null) board.addDart(dart3);
				board.invalidate();
				// switchToKeypad also clears the board darts just restored and resets the
				// suggestions, as it does when the user switches sections.
				boolean onKeypad = inState.getBoolean(IS_KEYPAD_SHOWING);
				if (onKeypad) switchToKeypad(null);
    		}
		}
    }
    
    /**
     * Asks for confirmation first; leaving discards every shot, because only finishGame writes
     * anything to the database.
     */
    public void onBackPressed() {

    	PromptDialog dlg = new PromptDialog(this, "Discard game progress?", "Are you sure?", "Yes", "No", false) {

			@Override
			public boolean onOkClicked(String value) {
				GameDivide.this.confirmBackPressed();
				return true;
			}
    	};
    	dlg.show();
    }
    
    /**
     * Needed because inside the anonymous dialog subclass, super refers to the dialog's parent
     * class and not to Activity.
     */
    private void confirmBackPressed() {
    	super.onBackPressed();
    }
    
    // The following section controls the options menu
    
    public boolean onCreateOptionsMenu(Menu menu) {
    	boolean result;
    	// The menu is inflated when VersionHelper.isPlaybook is true or the screen size class is
    	// anything but extra-large; returning false keeps the menu from being shown.
    	if (VersionHelper.isPlaybook(this) || (getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) != Configuration.SCREENLAYOUT_SIZE_XLARGE) {
    		MenuInflater inflater = getMenuInflater();
	        inflater.inflate(R.menu.game_menu, menu);
	        result = true;
    	} else {
    		result = false;
    	}
        return result;
    }
    
    public boolean onOptionsItemSelected(MenuItem item) {
    	// Handle item selection
    	boolean result = true;
        // Menu items reuse the button handlers, passing null as the view, which those handlers do
        // not read.
        if (item.getItemId() == R.id.undoMenuItem) {
        	undo(null);
        } else if (item.getItemId() == R.id.redoMenuItem) {
        	 redo(null);
        } else if (item.getItemId() == R.id.viewDetailsMenuItem) {
        	viewDetails(null);
        } else {
        	result = super.onOptionsItemSelected(item);
        }
        return result;
    }
    
    public boolean onPrepareOptionsMenu(Menu menu) {
    	
    	// Items at positions 1 and 2 of the inflated menu are enabled from the undo and redo stack
    	// sizes respectively.
    	if (undoList.size() > 0) {
    		menu.getItem(1).setEnabled(true);
    	} else {
    		menu.getItem(1).setEnabled(false);
    	}
    	if (redoList.size() > 0) {
    		menu.getItem(2).setEnabled(true);
    	} else {
    		menu.getItem(2).setEnabled(false);
    	}
    	
		return true; //return false to prevent menu from being shown
    }
    
    /**
     * Persists the finished game; only stopGame enables the finish button, so a win title is
     * showing when it is pressed.
     */
    public void finishGame(View view) {
    	//save game and results to db, then close this activity
    	LeagueDatabaseAdapter mDbHelper = new LeagueDatabaseAdapter(this);
    	mDbHelper.open();
    	
    	// Each player gets one details row holding name, shot string and getLastShotWinning, and
    	// the returned row ids are collected in player order.
    	ArrayList<Long> homeIndexes = new ArrayList<Long>();
    	Iterator<DataPlayer> iterator = homePlayers.iterator();
    	while (iterator.hasNext()) {
    		DataPlayer aPlayer = (DataPlayer)iterator.next();
    		homeIndexes.add(mDbHelper.insertDetails(gameDate, "divide", gameTotal, homeTeamName, aPlayer.getName(), aPlayer.getShotsString(), aPlayer.getLastShotWinning()));
    	}
    	// Lists shorter than four are padded with -1, so insertGame always gets four ids per side;
    	// with two players, ids [a, b] become [a, b, -1, -1].
    	if (homeIndexes.size() == 1) {
    		homeIndexes.add(new Long(-1));
    		homeIndexes.add(new Long(-1));
    		homeIndexes.add(new Long(-1));
    	} else if (homeIndexes.size() == 2) {
    		homeIndexes.add(new Long(-1));
    		homeIndexes.add(new Long(-1));
    	} else if (homeIndexes.size() == 3) {
    		homeIndexes.add(new Long(-1));
    	}
    	
    	ArrayList<Long> awayIndexes = new ArrayList<Long>();
    	iterator = awayPlayers.iterator();
    	while (iterator.hasNext()) {
    		DataPlayer aPlayer = (DataPlayer)iterator.next();
    		awayIndexes.add(mDbHelper.insertDetails(gameDate, "divide", gameTotal, awayTeamName, aPlayer.getName(), aPlayer.getShotsString(), aPlayer.getLastShotWinning()));
    	}
    	if (awayIndexes.size() == 1) {
    		awayIndexes.add(new Long(-1));
    		awayIndexes.add(new Long(-1));
    		awayIndexes.add(new Long(-1));
    	} else if (awayIndexes.size() == 2) {
    		awayIndexes.add(new Long(-1));
    		awayIndexes.add(new Long(-1));
    	} else if (awayIndexes.size() == 3) {
    		awayIndexes.add(new Long(-1));
    	}
    	
    	// The winner is read from the home title that determineWin sets; any other text counts as
    	// an away win.
    	boolean homeWins = getHomeTitle().equals("Home - Wins!") ? true : false;
    	
    	// Standings get 1 in the winner's column and 0 in the other.
    	mDbHelper.insertStandings(gameDate, homeTeamName, awayTeamName, (homeWins ? 1 : 0), (homeWins ? 0 : 1));
    	
    	// The game row is written after the player rows so that it can carry their ids.
    	mDbHelper.insertGame(gameDate, 
    					 	 "divide",
    					 	 gameTotal, 
    					 	 (homeWins ? "Home" : "Away"),
    					 	 homeTeamName, 
    					 	 awayTeamName, 
    					 	 homeIndexes.get(0), 
    					 	 homeIndexes.get(1), 
    					 	 homeIndexes.get(2), 
    					 	 homeIndexes.get(3), 
    					 	 awayIndexes.get(0), 
    					 	 awayIndexes.get(1), 
    					 	 awayIndexes.get(2), 
    					 	 awayIndexes.get(3));
    	mDbHelper.close();
    
    	// The caller receives RESULT_OK with HOME_WINS; the game itself is already stored.
    	Bundle bundle = new Bundle();
		bundle.putBoolean("HOME_WINS", homeWins);
		Intent myIntent = new Intent();
		myIntent.putExtras(bundle);
		setResult(Activity.RESULT_OK, myIntent);
    	finish();
    }
    
    public void enterNextShot(View view) {
    	// The entry activity gets the current team's remaining divided score and a label naming
    	// team and player; request code 1 is what onActivityResult matches.
    	Intent nextShotIntent = new Intent(this, GameDivideEntry.class);
    	nextShotIntent.putExtra("teamtotal", getAmountLeft());
    	nextShotIntent.putExtra("shooter", " " + getNextTeam() + " - " + getNextPlayer());
    	startActivityForResult(nextShotIntent, 1);
	}
	
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// Cancelled entries are ignored; a result carries the divided score under shotvalue and
		// goes through the same shotEntered path as keypad and board shots.
		if (resultCode == RESULT_OK) {
			Bundle extras = intent.getExtras();
			if (requestCode == 1) {
				Integer shotValue = Integer.valueOf(extras.getInt("shotvalue"));
				shotEntered(shotValue.intValue());
	        }
		}
	}
	
	/**
	 * Requires a non-empty undo list. Takes the newest item, moves it to redo, and removes the
	 * last shot of whichever player of that team shot most recently; totals are then recomputed
	 * from the shortened lists, determineWin can revert a win, and the turn steps back one player.
	 */
	public void undo(View view) {
		
		//enable/disable buttons accordingly
		if (undoList.size() == 1) {
			// Undo becomes unavailable only when the item being undone is the last one, while redo
			// always has an entry afterwards.
			Button btn = (Button)findViewById(R.id.undoButton);
			if (btn != null) btn.setEnabled(false);
		}
		Button btn = (Button)findViewById(R.id.redoButton);
		if (btn != null) btn.setEnabled(true);
		
		//update undo and redo lists
		DivideShotUndoItem undoItem = (DivideShotUndoItem)undoList.get(undoList.size()-1);
		undoList.remove(undoItem);
		redoList.add(undoItem);
		
		//find player and remove shot value
		DataPlayer lastPlayer = determineLastPlayer(undoItem.getHomeTeam());
		// The player is found from shot counts rather than stored in the undo item, so this relies
		// on the lists reflecting strict turn order.
		ArrayList<DataShot> shots = lastPlayer.getShots();
		shots.remove(shots.size()-1);
		
		//clear keypad and/or board
		if (isDualPane) {
			// Any half-entered board or keypad turn is discarded, since it belonged to the turn
			// being taken back.
			boardClear(null);
			keypadClear(null);
		}
		
		//update screen values
		refreshLastShot();
		refreshTotals(0, 3, false);
		determineWin();
		// The turn moves back only after the shot lists change; setTurnToPreviousPlayer only
		// adjusts counters and does not read the lists.
		setTurnToPreviousPlayer();
        refreshRoundLabels();
	}

	/**
	 * Requires a non-empty redo list. Gives the newest undone shot to the player of that team who
	 * is due next by shot count, then rebuilds totals, checks for a win and advances the turn as
	 * shotEntered does; with counts [2,2,2] after undoing a shot of the first player, the first
	 * player gets it back.
	 */
	public void redo(View view) {
		
		//enable/disable buttons accordingly
		if (redoList.size() == 1) {
			Button btn = (Button)findViewById(R.id.redoButton);
			if (btn != null) btn.setEnabled(false);
		}
		Button btn = (Button)findViewById(R.id.undoButton);
		if (btn != null) btn.setEnabled(true);
		
		//update undo and redo lists
		DivideShotUndoItem undoItem = (DivideShotUndoItem)redoList.get(redoList.size()-1);
		redoList.remove(undoItem);
		undoList.add(undoItem);
		
		//find player and re-add shot value
		DataPlayer nextPlayer = determineNextPlayer(undoItem.getHomeTeam());
		ArrayList<DataShot> shots = nextPlayer.getShots();
		// The same DataShot object is re-added, so its double-out and win flags are those from
		// when it was first entered.
		shots.add(undoItem.getShotValue());
		
		//update last shot displays
		if (undoItem.getHomeTeam()) setHomeLastScore(undoItem.getShotValue().getValue());
		else setAwayLastScore(undoItem.getShotValue().getValue());
		
		//clear keypad and/or board
		if (isDualPane) {
			boardClear(null);
			keypadClear(null);
		}
		
		//update screen values
		refreshTotals(0, 3, false);
		determineWin();
		setTurnToNextPlayer();
        refreshRoundLabels();
	}
	
	/**
	 * A new shot starts a fresh branch of history: undo is enabled, and redo is emptied and
	 * disabled.
	 */
	private void addShotUndoItem(boolean homeTeam, DataShot value) {
		Button btn = (Button)findViewById(R.id.undoButton);
		if (btn != null) btn.setEnabled(true);
		
		btn = (Button)findViewById(R.id.redoButton);
		if (btn != null) btn.setEnabled(false);	
		
		undoList.add(new DivideShotUndoItem(homeTeam, value));
		redoList.clear();
	}
    
	/**
	 * Records one turn's divided score for the current team. Order matters: refreshTotals runs
	 * with the shot as uncommitted and display true, so the score label already shows the new
	 * remainder; determineWin then reads that label, and only afterwards is the shot stored and
	 * the turn advanced. Example: with 41 left and a value of 9, the label shows 32 before the
	 * shot is added.
	 */
	private void shotEntered(int value) {
		
		int team1Score = getHomeScore();
		int team2Score = getAwayScore();
		// amountLeft is the current team's remaining divided score, read from its label.
		int amountLeft = (homeTurn ? team1Score : team2Score);
		boolean isDoubleOut;
		
		// Invalid shots, whether impossible or larger than what is left, are recorded as a zero
		// score and still use up the player's turn.
		if (!validateShot(value, amountLeft)) {
			value = 0;
		}

		//find the player and record the value
		ArrayList<DataPlayer> teamPlayers;
		if (homeTurn) {
			teamPlayers = homePlayers;
		} else {
			teamPlayers = awayPlayers;
		}
		// turnsInRound picks the shooter; it is 1-based, so position 1 is index 0.
		DataPlayer player = (DataPlayer)teamPlayers.get(turnsInRound-1);
		ArrayList<DataShot> playerShots = player.getShots();
		
		if (homeTurn) {
			setHomeLastScore(value);
		} else {
			setAwayLastScore(value);
		}
		
		// Multiplying by DIVISOR here and dividing again in refreshTotals gives back value
		// exactly, since value is a whole divided score.
		refreshTotals((value * GameDivide.DIVISOR), 3, true);
		boolean isWin = determineWin();
		// The double-out flag records whether the team had fewer than 20 left before this shot,
		// not whether the shot finished.
		isDoubleOut = (amountLeft < 20);
		DataShot theShot = new DataShot(Integer.valueOf(value), Boolean.valueOf(isDoubleOut), Boolean.valueOf(isWin));
		playerShots.add(theShot);
		addShotUndoItem(homeTurn, theShot);
        
        //prepare for next shot
        setTurnToNextPlayer();
        // Labels are refreshed after the turn moves so that they name the new team and player, or
        // go blank after a win.
        refreshRoundLabels();  
	}
	
	/**
	 * A shot is valid when isImpossibleShot accepts it and it does not exceed what is left; a shot
	 * equal to amountLeft is allowed and brings the team to zero.
	 */
	private boolean validateShot(int newValue, int amountLeft) {
		if (isImpossibleShot(newValue)) {
			return false;
		} else if (newValue > amountLeft) {
			return false;
		}
		return true;
	}
	
	/**
	 * Recomputes both teams' committed totals from every stored shot, then sets the score and
	 * suggestion labels. uncommittedTotal is a raw board total not yet recorded for the current
	 * team; it reduces that team's score label, after integer division by DIVISOR, only when
	 * display is true, but it always reduces that team's suggestion target. dartsLeft selects the
	 * current team's suggestion lookup, and the other team always gets the three-dart one.
	 */
	private void refreshTotals(int uncommittedTotal, int dartsLeft, boolean display) {

		//total up the shots recorded for each team
		Integer team1Total = Integer.valueOf(0);
		Iterator<DataPlayer> iterator = homePlayers.iterator();
		while (iterator.hasNext()) {
			DataPlayer aPlayer = (DataPlayer)iterator.next();
			ArrayList<DataShot> playerShots = aPlayer.getShots();
			Iterator<DataShot> iterator2 = playerShots.iterator();
			while (iterator2.hasNext()) {
				DataShot aShot = (DataShot)iterator2.next();
				team1Total = Integer.valueOf(team1Total.intValue() + aShot.getValue().intValue());
			}
		}
		Integer team2Total = Integer.valueOf(0);
		iterator = awayPlayers.iterator();
		while (iterator.hasNext()) {
			DataPlayer aPlayer = (DataPlayer)iterator.next();
			ArrayList<DataShot> playerShots = aPlayer.getShots();
			Iterator<DataShot> iterator2 = playerShots.iterator();
			while (iterator2.hasNext()) {
				DataShot aShot = (DataShot)iterator2.next();
				team2Total = Integer.valueOf(team2Total.intValue() + aShot.getValue().intValue());
			}
		}
	
		// Example with display true on home's turn: gameTotal 61, home shots summing 20 and
		// uncommittedTotal 45 give 61 - 20 - 9 = 32 for home.
		if (display) {
			//account for shot being entered (uncommittedTotal)
			if (homeTurn) {
				setHomeScore(gameTotal - team1Total.intValue() - uncommittedTotal / GameDivide.DIVISOR);
				setAwayScore(gameTotal - team2Total.intValue());
			} else {
				setHomeScore(gameTotal - team1Total.intValue());
				setAwayScore(gameTotal - team2Total.intValue() - uncommittedTotal / GameDivide.DIVISOR);
			}
		} else {
			//don't account for shot being entered
			setHomeScore(gameTotal - team1Total.intValue());
			setAwayScore(gameTotal - team2Total.intValue());
		}
		
  		//display suggestions
		TextView homeSuggestType = (TextView)findViewById(R.id.homeSuggestType);
		TextView homeSuggestValue = (TextView)findViewById(R.id.homeSuggestValue);
		TextView awaySuggestType = (TextView)findViewById(R.id.awaySuggestType);
		TextView awaySuggestValue = (TextView)findViewById(R.id.awaySuggestValue);
		String[] homeSuggestions = (String[])null;
		String[] awaySuggestions = (String[])null;
		// Lookups work in raw board points, the remaining divided score times DIVISOR minus the
		// darts already thrown; with 41 left and 23 thrown, home's lookup gets 205 - 23 = 182. A
		// dartsLeft of 0 uses the three-dart lookup, as for a new turn.
		if (dartsLeft == 0 || dartsLeft == 3) {
			if (homeTurn) {
				homeSuggestions = DartFinishes.getDivideSuggestion3Darts((gameTotal - team1Total.intValue()) * GameDivide.DIVISOR - uncommittedTotal);
				awaySuggestions = DartFinishes.getDivideSuggestion3Darts((gameTotal - team2Total.intValue()) * GameDivide.DIVISOR);
			} else {
				homeSuggestions = DartFinishes.getDivideSuggestion3Darts((gameTotal - team1Total.intValue()) * GameDivide.DIVISOR);
				awaySuggestions = DartFinishes.getDivideSuggestion3Darts((gameTotal - team2Total.intValue()) * GameDivide.DIVISOR - uncommittedTotal);
			}
		} else if (dartsLeft == 2) {
			if (homeTurn) {
				homeSuggestions = DartFinishes.getDivideSuggestion2Darts((gameTotal - team1Total.intValue()) * GameDivide.DIVISOR - uncommittedTotal);
				awaySuggestions = DartFinishes.getDivideSuggestion3Darts((gameTotal - team2Total.intValue()) * GameDivide.DIVISOR);
			} else {
				homeSuggestions = DartFinishes.getDivideSuggestion3Darts((gameTotal - team1Total.intValue()) * GameDivide.DIVISOR);
				awaySuggestions = DartFinishes.getDivideSuggestion2Darts((gameTotal - team2Total.intValue()) * GameDivide.DIVISOR - uncommittedTotal);
			}
		} else if (dartsLeft == 1) {
			if (homeTurn) {
				homeSuggestions = DartFinishes.getDivideSuggestion1Darts((gameTotal - team1Total.intValue()) * GameDivide.DIVISOR - uncommittedTotal);
				awaySuggestions = DartFinishes.getDivideSuggestion3Darts((gameTotal - team2Total.intValue()) * GameDivide.DIVISOR);
			} else {
				homeSuggestions = DartFinishes.getDivideSuggestion3Darts((gameTotal - team1Total.intValue()) * GameDivide.DIVISOR);
				awaySuggestions = DartFinishes.getDivideSuggestion1Darts((gameTotal - team2Total.intValue()) * GameDivide.DIVISOR - uncommittedTotal);
			}
		}
		// A null lookup leaves the pair blank, unless the current team is mid-turn with a running
		// total that is not a multiple of DIVISOR; then getDividableValue receives the remainder,
		// such as 3 for a total of 23, and is shown after "To Divide - ".
		if (homeSuggestions == null) {
			homeSuggestions = new String[] { "", ""};
			if (homeTurn && (dartsLeft == 2 || dartsLeft == 1) && uncommittedTotal % GameDivide.DIVISOR != 0) {
				//we're in the middle of throwing the first/second dart;  need to show what's needed to divide total
				String result = DartFinishes.getDividableValue(uncommittedTotal % GameDivide.DIVISOR);
				String[] newHomeSuggestions = new String[] { "To Divide - ", result};
				homeSuggestions = newHomeSuggestions;
			}
		}
		if (awaySuggestions == null) {
			awaySuggestions = new String[] { "", ""};
			if (!homeTurn && (dartsLeft == 2 || dartsLeft == 1) && uncommittedTotal % GameDivide.DIVISOR != 0) {
				//we're in the middle of throwing the first/second dart;  need to show what's needed to divide total
				String result = DartFinishes.getDividableValue(uncommittedTotal % GameDivide.DIVISOR);
				String[] newAwaySuggestions = new String[] { "To Divide - ", result};
				awaySuggestions = newAwaySuggestions;
			}
		}
		
		// These values match the raw targets passed to the lookups above, so a type label reads
		// like "182: " followed by the lookup's first string.
		String homeValueToShow;
		String awayValueToShow;
		if (homeTurn) {
			homeValueToShow = "" + (((gameTotal - team1Total.intValue()) * GameDivide.DIVISOR) - uncommittedTotal);
			awayValueToShow = "" + ((gameTotal - team2Total.intValue()) * GameDivide.DIVISOR);
		} else {
			homeValueToShow = "" + ((gameTotal - team1Total.intValue()) * GameDivide.DIVISOR);
			awayValueToShow = "" + (((gameTotal - team2Total.intValue()) * GameDivide.DIVISOR) - uncommittedTotal);
		}
		// Blank suggestion types stay blank instead of showing a bare value prefix.
		homeSuggestType.setText(homeSuggestions[0].equals("") ? homeSuggestions[0] : homeValueToShow + ": " + homeSuggestions[0]);
		homeSuggestValue.setText(homeSuggestions[1]);
		awaySuggestType.setText(awaySuggestions[0].equals("") ? awaySuggestions[0] : awayValueToShow + ": " + awaySuggestions[0]);
		awaySuggestValue.setText(awaySuggestions[1]);
	}
	
	/**
	 * Works entirely from the score and title labels. A team whose score label reaches 0 gets the
	 * win title and the game stops; a team whose score is nonzero again after an undo loses its
	 * win title and the game resumes. Returns true only when a win title was newly set during this
	 * call.
	 */
	private boolean determineWin() {
		int team1Total = getHomeScore(); 
		int team2Total = getAwayScore();
		String team1Title = getHomeTitle(); 
		String team2Title = getAwayTitle();

		// Reverting comes first, so an undo that takes a team off zero re-enables entry before the
		// win checks run.
		if (team1Total != 0) {
			if (team1Title.equals("Home - Wins!")) {
				setHomeTitle("Home");
				resumeGame();
			}
		}
		if (team2Total != 0) {
			if (team2Title.equals("Away - Wins!")) {
				setAwayTitle("Away");
				resumeGame();
			}
		}
		boolean isWin = false;
		if ((team1Total == 0) && (team1Title.equals("Home"))) {
			setHomeTitle("Home - Wins!");
			stopGame();
			isWin = true;
		} 
		if ((team2Total == 0) && (!team2Title.equals("Away - Wins!"))) {
			setAwayTitle("Away - Wins!");
			stopGame();
			isWin = true;
		}
		return isWin;
	}
	
	/**
	 * The named player comes from shot counts through determineNextPlayer, not from turnsInRound;
	 * after a win, team, player and round labels are all blanked.
	 */
	private void refreshRoundLabels() {
		if (getHomeTitle().equals("Home - Wins!") || getAwayTitle().equals("Away - Wins!")) {
			setNextTeam("");
			setNextPlayer("");
			setRound("");
		} else {
			if (homeTurn) {
				setNextTeam(homeTeamName);
				setNextPlayer(determineNextPlayer(true).getName());
			} else {
				setNextTeam(awayTeamName);
				setNextPlayer(determineNextPlayer(false).getName());
			}
			setRound("" + round);
		}
	}
	
	/**
	 * Each team's last-shot label shows the most recent shooter's latest shot by shot count, or 0
	 * when that player has no shots yet.
	 */
	private void refreshLastShot() {
		//set home/away last shot label(s)
		DataPlayer lastHomePlayer = determineLastPlayer(true);
		ArrayList<DataShot> homeShots = lastHomePlayer.getShots();
		if (homeShots.size() != 0) {
			setHomeLastScore(homeShots.get(homeShots.size()-1).getValue());
		} else {
			setHomeLastScore(0);
		}
		DataPlayer lastAwayPlayer = determineLastPlayer(false);
		ArrayList<DataShot> awayShots = lastAwayPlayer.getShots();
		if (awayShots.size() != 0) {
			setAwayLastScore(awayShots.get(awayShots.size()-1).getValue());
		} else {
			setAwayLastScore(0);
		}
	}
	
	/**
	 * Scans from the second-last player backward for the first one with more shots than the last
	 * player; if none has more, all counts are equal and the last player threw most recently.
	 * Example: counts [3,3,2] give the second player, and [2,2,2] give the third.
	 */
	private DataPlayer determineLastPlayer(boolean home) {
		ArrayList<DataPlayer> players;
		if (home) {
			players = homePlayers;
		} else {
			players = awayPlayers;
		}
		DataPlayer lastPlayer = (DataPlayer)(players.get(players.size()-1));
		if (playersPerTeam != 1) {
			//the first player (from the end) with more shots than the last one shot most recently
			for (int i = playersPerTeam-2; i >= 0; i--) {
	    		DataPlayer tmpPlayer = (DataPlayer)(players.get(i));
	    		if (tmpPlayer.getShots().size() > lastPlayer.getShots().size()) {
	    			lastPlayer = tmpPlayer;
	    			break;
	    		}
	    	}
		}
		return lastPlayer;
	}

	/**
	 * Scans from the second player for the first one with fewer shots than the first player; if
	 * none has fewer, the first player is due. Example: counts [3,3,2] give the third player, and
	 * [2,2,2] give the first.
	 */
	private DataPlayer determineNextPlayer(boolean home) {
		ArrayList<DataPlayer> players;
		if (home) {
			players = homePlayers;
		} else {
			players = awayPlayers;
		}
		DataPlayer nextPlayer = (DataPlayer)players.get(0);
		if (playersPerTeam != 1) {
			//the first player with fewer shots than the first one shoots next
			for (int i = 1; i <= (playersPerTeam-1); i++) {
	    		DataPlayer tmpPlayer = (DataPlayer)(players.get(i));
	    		if (tmpPlayer.getShots().size() < nextPlayer.getShots().size()) {
	    			nextPlayer = tmpPlayer;
	    			break;
	    		}
	    	}
		}
		return nextPlayer;
	}
	
	/**
	 * Flips the team, and advances turnsInRound only when play comes back to the starting team,
	 * since one step covers one player from each side. Example with home starting and two players
	 * each: after the first home and away shots turnsInRound is 2; after the second pair it passes
	 * 2, resets to 1, and round becomes 2.
	 */
	private void setTurnToNextPlayer() {
        homeTurn = !homeTurn;
        if ((homeTurn && !inversePlay) || (!homeTurn && inversePlay)) {
        	turnsInRound++;
        	//determine if this round is over
        	if (turnsInRound > playersPerTeam) {
        		turnsInRound = 1;
        		round++;
            }
        }
	}
	
	/**
	 * Inverse of setTurnToNextPlayer: turnsInRound steps back when the flip moves play to the team
	 * that did not start, and stepping below 1 returns to the last player of the previous round.
	 */
	private void setTurnToPreviousPlayer() {
        homeTurn = !homeTurn;
        if ((!homeTurn && !inversePlay) || (homeTurn && inversePlay)) {
        	turnsInRound--;
        	//determine if we went back into the previous round
        	if (turnsInRound == 0) {
        		turnsInRound = playersPerTeam;
        		round--;
            }
        }
	}
	
	/**
	 * Disables every shot entry path and enables finish; clearing allowDartEntry also makes
	 * onTouch ignore board taps.
	 */
	private void stopGame() {
		Button btn = (Button)findViewById(R.id.keypadenter);
		if (btn != null) btn.setEnabled(false);
		
		btn = (Button)findViewById(R.id.boardEnterButton);
		if (btn != null) btn.setEnabled(false);
		
		btn = (Button)findViewById(R.id.enterNextShotButton);
		if (btn != null) btn.setEnabled(false);
		
    	btn = (Button)findViewById(R.id.finishButton);
    	if (btn != null) btn.setEnabled(true);
    	
    	allowDartEntry = false;
    	
	}
	
	/**
	 * Reverses stopGame when an undo removes a winning shot.
	 */
	private void resumeGame() {
		Button btn = (Button)findViewById(R.id.keypadenter);
		if (btn != null) btn.setEnabled(true);
		
		btn = (Button)findViewById(R.id.boardEnterButton);
		if (btn != null) btn.setEnabled(true);
		
		btn = (Button)findViewById(R.id.enterNextShotButton);
		if (btn != null) btn.setEnabled(true);
    	
    	btn = (Button)findViewById(R.id.finishButton);
    	if (btn != null) btn.setEnabled(false);
    	
    	allowDartEntry = true;
	}
		    
    /**
     * The bound of 36 is the three-dart maximum of 180 divided by DIVISOR.
     */
    private boolean isImpossibleShot(int s) {
    	// scores must be within 0-36, and 35 cannot be reached
    	if (s < 0) {
    		return true;
    	} else if (s > 36) {
    		return true;
    	} else if (s == 35) {
    		return true;
    	} else {
    		return false;
    	}
    }
    
    /**
     * Builds a plain text report with one line per player giving name, summed score and
     * space-separated shot scores, grouped under Home and Away, and shows it in an InfoDialog.
     */
    public void viewDetails(View view) {
    	StringBuffer result = new StringBuffer("Player - Total - Details\n");
    	
    	result.append("\nHome\n");
    	Iterator<DataPlayer> iterator = homePlayers.iterator();
		for (;iterator.hasNext();) {
			DataPlayer aPlayer = (DataPlayer)iterator.next();
			ArrayList<DataShot> playerShots = aPlayer.getShots();
			int playerTotal = 0;
	    	StringBuffer playerShotsString = new StringBuffer("");
	    	for (Iterator<DataShot> iterator2=playerShots.iterator();iterator2.hasNext();) {
	    		DataShot aShot = (DataShot)iterator2.next();
				playerTotal += aShot.getValue();
				playerShotsString.append(aShot.getValue() + " ");
	    	}
	    	result.append(aPlayer.getName() + " - " + playerTotal + " - " + playerShotsString.toString() + "\n");
		}
    	
    	result.append("\nAway\n");
    	iterator = awayPlayers.iterator();
		for (;iterator.hasNext();) {
			DataPlayer aPlayer = (DataPlayer)iterator.next();
			ArrayList<DataShot> playerShots = aPlayer.getShots();
			int playerTotal = 0;
	    	StringBuffer playerShotsString = new StringBuffer("");
	    	for (Iterator<DataShot> iterator2=playerShots.iterator();iterator2.hasNext();) {
	    		DataShot aShot = (DataShot)iterator2.next();
				playerTotal += aShot.getValue();
				playerShotsString.append(aShot.getValue() + " ");
	    	}
	    	result.append(aPlayer.getName() + " - " + playerTotal + " - " + playerShotsString.toString() + "\n");
		}
		
		new InfoDialog(this, "Game Details", result.toString());
    }
    
    /**
     * Divided score left for the team about to throw, read from its score label.
     */
    private int getAmountLeft() {
    	return (homeTurn ? getHomeScore() : getAwayScore());
    }
    
    // The following section controls the keypad methods
    
    public void switchToBoard(View view) {
		keypadClear(null);
		View view2 = findViewById(R.id.keypadSection);
		view2.setVisibility(View.INVISIBLE);
		view2 = findViewById(R.id.boardSection);
		view2.setVisibility(View.VISIBLE);
    }
    
    public void keypadClear(View view) {
    	setCurrentNumber("0");
    }
    
    /**
     * Replaces a typed raw total with its quotient when it divides evenly and with 0 otherwise,
     * since a total that does not divide scores nothing: 45 becomes 9 and 47 becomes 0. A value of
     * 0 is left as it is.
     */
    public void keypadDivide(View view) {
    	int currentNumber = getCurrentNumberInt();
    	if (currentNumber != 0) {
    		int newNumber = 0;
    		if ((currentNumber % GameDivide.DIVISOR) == 0) {
    			newNumber = currentNumber / GameDivide.DIVISOR;
    		}
    		setCurrentNumber("" + newNumber);
    	}
    }
    
    /**
     * The keypad value is passed as the divided score, so a raw total must be divided first; an
     * undivided 45 exceeds 36 and is recorded as 0.
     */
    public void keypadEnter(View view) {
    	shotEntered(getCurrentNumberInt());
    	keypadClear(null);
    }
    
    /**
     * Digits are appended up to three characters, and a leading 0 is replaced rather than kept, so
     * typing 0 then 7 gives 7.
     */
    public void keypadNumber(View view) {
    	Button theButton = (Button)view;
    	String numberButtonPressed = (String)theButton.getText().toString();
    	String currentNumber = getCurrentNumberString();
    	
    	//return if the value already has three digits
    	if (currentNumber.length() > 2) return;
    	//return if trying to add 0 to a 0
    	if (numberButtonPressed.equals("0") && currentNumber.equals("0")) return;
    	
    	String newNumber;
    	if (currentNumber.equals("0")) {
    		newNumber = numberButtonPressed;
    	} else {
    		newNumber = currentNumber + numberButtonPressed;
    	}
    	
    	setCurrentNumber(newNumber);	
    }
    
    private String getCurrentNumberString() {
    	TextView textField = (TextView)findViewById(R.id.keypadvalue);
		return textField.getText().toString();
    }
    
    /**
     * Unparsable text gives -1, which isImpossibleShot rejects, so shotEntered records 0.
     */
    private int getCurrentNumberInt() {
    	String currentNumberString = getCurrentNumberString();
    	int valueEntered = -1;
    	try {
			valueEntered = Integer.parseInt(currentNumberString);
    	} catch (NumberFormatException nfe) {
    		//do nothing
    	}
    	return valueEntered;
    }
    
    private void setCurrentNumber(String number) {
    	TextView textField = (TextView)findViewById(R.id.keypadvalue);
		textField.setText(number);
    }
    
	/**
	 * Mirror of switchToBoard; restoreViewState also calls it to bring back a keypad that was
	 * showing.
	 */
	public void switchToKeypad(View view) {
		boardClear(null);
		View view2 = findViewById(R.id.keypadSection);
		view2.setVisibility(View.VISIBLE);
		view2 = findViewById(R.id.boardSection);
		view2.setVisibility(View.INVISIBLE);
    }
	
	// The following section controls the board methods
	
	public boolean onTouch(View v, MotionEvent event) {
		// Only the finger-down event places a dart; returning false for other events passes them
		// on.
		if (event.getAction() != android.view.MotionEvent.ACTION_DOWN) {
			return false;
		}
		// Taps after a win or after the turn has ended are consumed without effect.
		if (allowAnotherDart && allowDartEntry) {
			// The tap is shifted by BoardView's offsets, turned into a distance and an angle, and
			// mapped to a dart value.
			float clickX = (float)(event.getX() - ((BoardView)v).getWidthOffset());
			float clickY = (float)(event.getY() - ((BoardView)v).getHeightOffset());
			double distance = ((BoardView)v).getDistance(clickX, clickY);
			double angle = ((BoardView)v).getAngle(clickX, clickY);
			int dartValue = BoardView.getBoardValue((int)distance, angle);
			BoardStandardCoordinate coordinate = new BoardStandardCoordinate((int)clickX, (int)clickY, (int)distance, angle, dartValue);
			int dartToValidate = 0;
			// The tap fills the first empty slot.
			if (dart1 == null) {
				dart1 = coordinate;
				TextView textField = (TextView)findViewById(R.id.dart1value);
				textField.setText("" + dart1.getDartValue());
				dartToValidate = 1;
			} else if (dart2 == null) {
				dart2 = coordinate;
				TextView textField = (TextView)findViewById(R.id.dart2value);
				textField.setText("" + dart2.getDartValue());
				dartToValidate = 2;
			} else if (dart3 == null) {
				dart3 = coordinate;
				TextView textField = (TextView)findViewById(R.id.dart3value);
				textField.setText("" + dart3.getDartValue());
				dartToValidate = 3;
				// A third dart ends the turn even when it is valid.
				allowAnotherDart = false;
			}
			TextView boardTotal = (TextView)findViewById(R.id.boardTotalValue);
			int boardtotal = 0;
			int dart1Value = 0;
			int dart2Value = 0;
			int dart3Value = 0;
			if (dart1 != null) dart1Value = dart1.getDartValue();
			if (dart2 != null) dart2Value = dart2.getDartValue();
			if (dart3 != null) dart3Value = dart3.getDartValue();
			// boardtotal is the raw sum of the darts so far; dividedValue stays 0 unless it
			// divides by DIVISOR, so 60 gives 12 and 58 gives 0.
			boardtotal = dart1Value + dart2Value + dart3Value;
			int dividedValue = 0;
			if (boardtotal % GameDivide.DIVISOR == 0) {
				dividedValue = boardtotal / GameDivide.DIVISOR;
			}
			// Converts to raw points: a divided 12 left becomes 60, comparable with dart values.
			int amountLeft = getAmountLeft();
			amountLeft *= GameDivide.DIVISOR;
			//only validate dart if it was set
			boolean validDart = false;
			if (dartToValidate != 0) {
				// validateDart receives the raw amount left after all darts so far, and adds the
				// new dart back to get what was left before it.
				validDart = validateDart(dartToValidate, amountLeft - boardtotal);
			} 
			int dartsLeft = 0;
			if (dart3 == null) dartsLeft = 1;
			if (dart2 == null) dartsLeft = 2;
			if (dart1 == null) dartsLeft = 3;
			ImageView img = (ImageView)findViewById(R.id.dartsInHand);
			if (dartsLeft == 3) { 
				if (img != null) img.setImageResource(R.drawable.darts3);
			} else if (dartsLeft == 2) {
				if (img != null) img.setImageResource(R.drawable.darts2);
			} else if (dartsLeft == 1) {
				if (img != null) img.setImageResource(R.drawable.darts1);
			} else {
				if (img != null) img.setImageResource(R.drawable.darts0);
			}
			if (img != null) img.invalidate();
			// A valid dart shows 0 as the score until the third dart, because only a completed
			// turn is divided and scored; the raw total goes in parentheses, and boardEnter reads
			// the number before them.
			if (validDart) {
				//dart(s) hit board
				if (dartsLeft != 0) {
					//user still has dart(s) left;  need to divide remaining total
					boardTotal.setText("0" + " (" + boardtotal + ")");
				} else {
					//user has no darts left;  need to display divided value and total
					boardTotal.setText(dividedValue + " (" + boardtotal + ")");
				}
			} else {
				//dart(s) were off board
				boardTotal.setText("0" + " (" + boardtotal + ")");
				// A rejected dart brings back 3-dart suggestions, as if the turn were starting
				// again, with nothing scored.
				dartsLeft = 3;
				boardtotal = 0;
			}
			((BoardView)v).addDart(coordinate);
			((BoardView)v).invalidate();
			// With display false the score labels keep their committed values, and only the
			// suggestions account for the pending darts.
			refreshTotals(boardtotal, dartsLeft, false);
		}
		return true;
	}
	
	/**
	 * Records a board turn. With all three darts thrown it parses the score in front of the
	 * parenthesis, as in "12 (60)"; a turn with an empty slot scores 0, and misses, busts and
	 * early finishes end that way. The board is cleared before the shot is entered.
	 */
	public void boardEnter(View view) {
		TextView boardTotal = (TextView)findViewById(R.id.boardTotalValue);
		int shotTotal = 0;
		if (dart1 != null  && dart2 != null && dart3 != null) {
			String totalValue = boardTotal.getText().toString();
			int openingParensLocation = totalValue.indexOf("(");
			// Cutting one character before the parenthesis drops the separating space: "12 (60)"
			// has it at index 3 and yields "12".
			String actualShotTotal = totalValue.substring(0, openingParensLocation-1);
			shotTotal = Integer.parseInt(actualShotTotal);
		} else {
			shotTotal = 0;
		}
		boardClear(null);
		shotEntered(shotTotal);
	}
	
	/**
	 * i is the raw amount left before this dart. A dart above it busts, a dart of 0 missed, and
	 * one equal to it finishes; each of these ends the turn, and a finish counts only on the third
	 * dart. Example: with 60 left, darts of 20, 20 and 20 give the third one i = 20 and it is
	 * valid, while a first dart of 60 ends the turn as invalid.
	 */
	private boolean validateDart(int index, int amountLeft) {
		boolean valid = false;
		BoardStandardCoordinate theDart;
		int i;
		if (index == 1) {
			theDart = dart1;
			i = amountLeft + dart1.getDartValue();
		} else if (index == 2) {
			theDart = dart2;
			i = amountLeft + dart2.getDartValue();
		} else if (index == 3) {
			theDart = dart3;
			i = amountLeft + dart3.getDartValue();
		} else {
			return valid;
		}
			
		if (theDart.getDartValue() > i) {
			//dart busted
			allowAnotherDart = false;
		} else if (theDart.getDartValue() == 0) {
			//dart didn't hit the board
			allowAnotherDart = false;
		} else if (theDart.getDartValue() == i) {
			//dart exactly hit the number needed
			allowAnotherDart = false;
			if (index == 3) {
				valid = true;
			} else {
				//finished with less than 3 darts
			}
		} else {
			//dart is acceptable
			valid = true;
		}
		
		return valid;
	}
	
	/**
	 * Resets the board drawing, dart labels and slots, allows taps again and restores three-dart
	 * suggestions; undo, redo, boardEnter and section switches all call it.
	 */
	public void boardClear(View view) {
    	BoardView myBoard = (BoardView)findViewById(R.id.board);
        myBoard.clearDarts();
        myBoard.invalidate();
        TextView boardTotal = (TextView)findViewById(R.id.dart1value);
    	boardTotal.setText("");
    	boardTotal = (TextView)findViewById(R.id.dart2value);
    	boardTotal.setText("");
    	boardTotal = (TextView)findViewById(R.id.dart3value);
    	boardTotal.setText("");
    	boardTotal = (TextView)findViewById(R.id.boardTotalValue);
    	boardTotal.setText("0");
    	dart1 = null;
        dart2 = null;
        dart3 = null;
        allowAnotherDart = true;
        ImageView img = (ImageView)findViewById(R.id.dartsInHand);
        if (img != null) img.setImageResource(R.drawable.darts3);
        refreshTotals(0, 3, false);
    }
	
	// The following section gets/sets various display values on the screen
	
	private String getHomeTitle() {
    	// Titles double as win state: determineWin, refreshRoundLabels and finishGame compare them
    	// with the exact win texts.
    	TextView textField = (TextView)findViewById(R.id.HomeTitle);
		return textField.getText().toString();
    }
	
	private String getAwayTitle() {
    	TextView textField = (TextView)findViewById(R.id.AwayTitle);
		return textField.getText().toString();
    }
	
	private void setHomeTitle(String val) {
    	TextView textField = (TextView)findViewById(R.id.HomeTitle);
		textField.setText(val);
    }

	private void setAwayTitle(String val) {
    	TextView textField = (TextView)findViewById(R.id.AwayTitle);
		textField.setText(val);
    }
	
	/**
	 * parseInt expects the label to hold an integer, which the score setters below always write.
	 */
	private int getHomeScore() {
    	TextView textField = (TextView)findViewById(R.id.HomeScore);
		return Integer.parseInt(textField.getText().toString());
    }
	
	private int getAwayScore() {
    	TextView textField = (TextView)findViewById(R.id.AwayScore);
		return Integer.parseInt(textField.getText().toString());
    }
	
	private void setHomeScore(int val) {
    	TextView textField = (TextView)findViewById(R.id.HomeScore);
		textField.setText("" + val);
    }
	
	private void setAwayScore(int val) {
    	TextView textField = (TextView)findViewById(R.id.AwayScore);
		textField.setText("" + val);
    }
	
	/**
	 * These labels may be missing from a layout, so updates are skipped when they are not found.
	 */
	private void setHomeLastScore(int val) {
    	TextView textField = (TextView)findViewById(R.id.HomeLast);
    	if (textField != null) textField.setText("" + val);
    }
	
	private void setAwayLastScore(int val) {
    	TextView textField = (TextView)findViewById(R.id.AwayLast);
    	if (textField != null) textField.setText("" + val);
    }
	
	private void setNextTeam(String val) {
    	TextView textField = (TextView)findViewById(R.id.nextteam);
		textField.setText(val);
    }

	private void setNextPlayer(String val) {
    	TextView textField = (TextView)findViewById(R.id.nextplayer);
		textField.setText(val);
    }
	
	/**
	 * enterNextShot reads these labels back to build the shooter text for the entry activity.
	 */
	private String getNextTeam() {
    	TextView textField = (TextView)findViewById(R.id.nextteam);
		return textField.getText().toString();
    }

	private String getNextPlayer() {
    	TextView textField = (TextView)findViewById(R.id.nextplayer);
		return textField.getText().toString();
    }
	
	private void setRound(String val) {
    	TextView textField = (TextView)findViewById(R.id.round);
		textField.setText(val);
    }
	
}
