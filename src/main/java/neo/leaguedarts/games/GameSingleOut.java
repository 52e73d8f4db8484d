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
import neo.leaguedarts.undo.SingleOutShotUndoItem;
import neo.leaguedarts.utils.BoardStandardCoordinate;
import neo.leaguedarts.utils.BoardView;
import neo.leaguedarts.utils.DartFinishes;
import neo.leaguedarts.utils.InfoDialog;
import neo.leaguedarts.utils.LeagueDatabaseAdapter;
import neo.leaguedarts.utils.PromptDialog;
import neo.leaguedarts.utils.VersionHelper;

/**
 * This class is responsible for controlling what is seen on the
 * Single Out Game screen.
 * 
 */
public class GameSingleOut extends Activity implements View.OnTouchListener {
	/**
	 * Intent extras the caller must supply. A STARTING_TEAM value of "Home" gives home-first play.
	 * Any other value gives away-first (inverse) play.
	 */
	public static final String STARTING_TEAM = "starting_team";
	public static final String GAME_DATE = "game_date";
	public static final String HOME_TEAM = "home_team";
	public static final String AWAY_TEAM = "away_team";
	public static final String PLAYERS_PER_TEAM = "players_per_team";
	public static final String GAME_TOTAL = "game_total";
	
	public static final String HOME_P1 = "home_p1";
	public static final String HOME_P2 = "home_p2";
	public static final String HOME_P3 = "home_p3";
	public static final String HOME_P4 = "home_p4";
	public static final String AWAY_P1 = "away_p1";
	public static final String AWAY_P2 = "away_p2";
	public static final String AWAY_P3 = "away_p3";
	public static final String AWAY_P4 = "away_p4";
	
	/**
	 * Bundle keys for saved state. DART1 to DART3 and ALLOW_ANOTHER_DART are only written in the
	 * dual pane layout.
	 */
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
	private final String HOME_SUGGESTIONS_TYPE = "homesuggestionstype";
	private final String AWAY_SUGGESTIONS_TYPE = "awaysuggestionstype";
	private final String HOME_SUGGESTIONS_VALUE = "homesuggestionsvalue";
	private final String AWAY_SUGGESTIONS_VALUE = "awaysuggestionsvalue";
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
	
	private int gameTotal;
	private int playersPerTeam;
	private String gameDate;
	private String homeTeamName;
	private String awayTeamName;
	private boolean homeTurn;
	private int round;
	/**
	 * 1-based position within the round, from 1 to playersPerTeam. shotEntered also uses it to
	 * pick the shooting player (index turnsInRound - 1).
	 */
	private int turnsInRound;
	private ArrayList<DataPlayer> homePlayers;
	private ArrayList<DataPlayer> awayPlayers;
	
	/**
	 * Undo and redo stacks, with the last element on top. Entering a new shot clears redoList.
	 */
	private ArrayList<SingleOutShotUndoItem> undoList;
	private ArrayList<SingleOutShotUndoItem> redoList;
	
	/**
	 * Board darts of the current visit, filled in order. A slot stays null until thrown, so the
	 * first null slot tells how many darts are still in hand.
	 */
	private BoardStandardCoordinate dart1;
	private BoardStandardCoordinate dart2;
	private BoardStandardCoordinate dart3;
	/**
	 * Set false after the third dart, or after a dart that busts or finishes exactly. Only
	 * boardClear sets it true again.
	 */
	private boolean allowAnotherDart;
	/**
	 * Set false once a team has won. It blocks board touches and is set true again when an undo
	 * removes the win.
	 */
	private boolean allowDartEntry;
	
	/**
	 * True when away throws first in each round. The round position then advances when the turn
	 * comes back to away.
	 */
	private boolean inversePlay;
	private boolean isDualPane;

	/**
	 * Initialize the entire screen.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// The layout is shared with another game type, so the title text is replaced at the end of
		// onCreate.
		this.setContentView(R.layout.double_out_complete);
		
		// landscape orientation uses the dual pane layout.
		if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			isDualPane = true;
		} else {
			isDualPane = false;
		}
		
		// Retrieve the data passed in by the caller.
		Bundle extras = getIntent().getExtras();
		
		// if the player is on the "home" team, then it is their turn.
		// However, if the "starting_team" element contains "away", then
		// it is "inverse play" mode and we are going to go through each
		// team backwards for each round.
		if(extras.getString(STARTING_TEAM).equals("Home")) {
			this.homeTurn = true;
			this.inversePlay = false;
		} else {
			this.homeTurn = false;
			this.inversePlay = true;
		}
		
		// The players always start on round 1 with the first player
		// on each team taking their turn. 
		this.round = 1;
		this.turnsInRound = 1;
		
		this.gameDate = extras.getString(GAME_DATE);
		this.homeTeamName = extras.getString(HOME_TEAM);
		this.awayTeamName = extras.getString(AWAY_TEAM);
		this.playersPerTeam = extras.getInt(PLAYERS_PER_TEAM);
		this.gameTotal = extras.getInt(GAME_TOTAL);
		
		this.undoList = new ArrayList<SingleOutShotUndoItem>();
		this.redoList = new ArrayList<SingleOutShotUndoItem>();
		this.allowDartEntry = true;
		
		// set up all the players on both teams.
		homePlayers = new ArrayList<DataPlayer>();
		awayPlayers = new ArrayList<DataPlayer>();
		homePlayers.add(new DataPlayer(extras.getString(HOME_P1)));
		awayPlayers.add(new DataPlayer(extras.getString(AWAY_P1)));
		// The player lookups index up to playersPerTeam - 1, so playersPerTeam must be between 1
		// and 4 for the lists built here.
		if(playersPerTeam > 1) {
			// If the game is over 2 or more players, add player 2
			homePlayers.add(new DataPlayer(extras.getString(HOME_P2)));
			awayPlayers.add(new DataPlayer(extras.getString(AWAY_P2)));
		}
		if(playersPerTeam > 2) {
			// If the game is over 3 or more players, add player 3
			homePlayers.add(new DataPlayer(extras.getString(HOME_P3)));
			awayPlayers.add(new DataPlayer(extras.getString(AWAY_P3)));
		}
		if(playersPerTeam > 3) {
			// If the game is over 4 or more players, add player 4
			homePlayers.add(new DataPlayer(extras.getString(HOME_P4)));
			awayPlayers.add(new DataPlayer(extras.getString(AWAY_P4)));
		}
	
		// disable the undo, redo, and finish buttons at the start of the 
		// game. We should only see the finish button at the end of the game.
		Button undoButton = (Button) this.findViewById(R.id.undoButton);
		if ( undoButton != null ) {
			undoButton.setEnabled(false);
		}
		Button redoButton = (Button) this.findViewById(R.id.redoButton);
		if ( redoButton != null ) {
			redoButton.setEnabled( false );
		}
		Button finishButton = (Button) this.findViewById(R.id.finishButton);
		if ( finishButton != null ) {
			finishButton.setEnabled(false);
		}
		
		// Show the total amount of the game in the "split" area.
		TextView gameTotalField = (TextView) this.findViewById(R.id.GameTotal);
		gameTotalField.setText(this.gameTotal + "");
		
		// set the scores to show the maximum game total.
		setHomeScore(this.gameTotal);
		setAwayScore(this.gameTotal);
		
		// set both teams' "last" score to zero.
		setHomeLastScore(0);
		setAwayLastScore(0);
		
		// initialize all suggestions and totals
		this.refreshTotals(0, 3, false);
		
		// next team/player and the current round
		this.refreshRoundLabels();
		
		// player has 3 darts to enter
		this.allowAnotherDart = true;
		
		// setup the touch screen "dart" board.
		BoardView myBoard = (BoardView) this.findViewById(R.id.board);
		if ( myBoard != null ) {
			myBoard.setOnTouchListener(this);
		}
		TextView boardTotalField = (TextView) this.findViewById(R.id.boardTotalValue);
		if ( boardTotalField != null ) {
			boardTotalField.setText("0");
		}
		Button divButton = (Button) this.findViewById(R.id.bdiv);
		if ( divButton != null ) {
			divButton.setEnabled(false);
		}
		
		TextView gameTitle = (TextView) this.findViewById(R.id.GameTitle);
		gameTitle.setText(this.getResources().getString(R.string.titles_single_out));
	}

	/**
	 * Save all needed data elements to the bundle before we are 
	 * rotated or killed.  This is so when we return, all of our
	 * scores and game data is not lost.
	 */
	@Override
	public void onSaveInstanceState(Bundle savedInstanceState) {
		savedInstanceState.putBoolean(this.TURN, this.homeTurn);
		savedInstanceState.putInt(this.ROUND, this.round);
		savedInstanceState.putInt(this.TURNS_IN_ROUND, this.turnsInRound);
		savedInstanceState.putSerializable(this.UNDO, this.undoList);
		savedInstanceState.putSerializable(this.REDO, this.redoList);
		savedInstanceState.putSerializable(this.HOME_DATA, this.homePlayers);
		savedInstanceState.putSerializable(this.AWAY_DATA, this.awayPlayers);
		savedInstanceState.putBoolean(this.ALLOW_DART_ENTRY, this.allowDartEntry);
		// Dart slots only exist on the board in the dual pane layout.
		if ( this.isDualPane ) {
			savedInstanceState.putSerializable(this.DART1, this.dart1);
			savedInstanceState.putSerializable(this.DART2, this.dart2);
			savedInstanceState.putSerializable(this.DART3, this.dart3);
			savedInstanceState.putBoolean(this.ALLOW_ANOTHER_DART, this.allowAnotherDart);
		}
		
		// saveViewState also stores IS_DUAL_PANE. The restore side uses it to decide whether dart
		// data was written.
		this.saveViewState(savedInstanceState);
		
		super.onSaveInstanceState(savedInstanceState);
	}
	
	/**
	 * Reload all of the data to the original state
	 * that was present before the onSaveInstanceState method
	 * was called.
	 */
	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState) {
		// This runs after onCreate, which has already built default views and set isDualPane for
		// the new orientation. The values below overwrite those defaults.
		super.onRestoreInstanceState(savedInstanceState);
		
		// Retrieve all the data into their respective variables
		this.homeTurn = savedInstanceState.getBoolean(this.TURN);
		this.round = savedInstanceState.getInt(this.ROUND);
		this.turnsInRound = savedInstanceState.getInt(this.TURNS_IN_ROUND);
		this.undoList = (ArrayList<SingleOutShotUndoItem>) savedInstanceState.getSerializable(this.UNDO);
		this.redoList = (ArrayList<SingleOutShotUndoItem>) savedInstanceState.getSerializable(this.REDO);
		this.homePlayers = (ArrayList<DataPlayer>) savedInstanceState.getSerializable(this.HOME_DATA);
		this.awayPlayers = (ArrayList<DataPlayer>) savedInstanceState.getSerializable(this.AWAY_DATA);
		this.allowDartEntry = savedInstanceState.getBoolean(this.ALLOW_DART_ENTRY);
		// Dart slots are restored only when both the old and the new layout are dual pane.
		// Otherwise they stay null from onCreate, which means three darts in hand.
		if ( this.isDualPane ) {
			boolean fromDualPane = savedInstanceState.getBoolean(this.IS_DUAL_PANE);
			if( fromDualPane == true ) {
				this.dart1 = (BoardStandardCoordinate) savedInstanceState.getSerializable(this.DART1);
				this.dart2 = (BoardStandardCoordinate) savedInstanceState.getSerializable(this.DART2);
				this.dart3 = (BoardStandardCoordinate) savedInstanceState.getSerializable(this.DART3);
				this.allowAnotherDart = savedInstanceState.getBoolean(this.ALLOW_ANOTHER_DART);
			}
		}
		
		this.restoreViewState(savedInstanceState);
	}
	
	/**
	 * Save all views to the savedInstanceState bundle for restoration
	 * later.
	 */
	private void saveViewState(Bundle savedInstanceState) {
		savedInstanceState.putString(this.HOME_TITLE, getHomeTitle());
		savedInstanceState.putString(this.AWAY_TITLE, getAwayTitle());
		savedInstanceState.putInt(this.HOME_TOTAL, getHomeScore());
		savedInstanceState.putInt(this.AWAY_TOTAL, getAwayScore());
		savedInstanceState.putString(this.HOME_SUGGESTIONS_TYPE, ((TextView)this.findViewById(R.id.homeSuggestType)).getText().toString());
		savedInstanceState.putString(this.HOME_SUGGESTIONS_VALUE, ((TextView)this.findViewById(R.id.homeSuggestValue)).getText().toString());
		savedInstanceState.putString(this.AWAY_SUGGESTIONS_TYPE, ((TextView)this.findViewById(R.id.awaySuggestType)).getText().toString());
		savedInstanceState.putString(this.AWAY_SUGGESTIONS_VALUE, ((TextView)this.findViewById(R.id.awaySuggestValue)).getText().toString());
		savedInstanceState.putString(this.NEXT_TEAM, ((TextView)this.findViewById(R.id.nextteam)).getText().toString());
		savedInstanceState.putString(this.NEXT_PLAYER, ((TextView)this.findViewById(R.id.nextplayer)).getText().toString());
		savedInstanceState.putString(this.ROUND_TEXT, ((TextView)this.findViewById(R.id.round)).getText().toString());
		savedInstanceState.putBoolean(this.FINISH_STATE, ((Button)this.findViewById(R.id.finishButton)).isEnabled());
		savedInstanceState.putBoolean(this.ENTER_STATE, this.allowDartEntry);
		savedInstanceState.putBoolean(this.IS_DUAL_PANE, this.isDualPane);
		
		TextView homeLast = (TextView)this.findViewById(R.id.HomeLast);
		if(homeLast != null) {
			savedInstanceState.putString(this.HOME_LAST, homeLast.getText().toString());
		}
		
		TextView awayLast = (TextView)this.findViewById(R.id.AwayLast);
		if(awayLast != null) {
			savedInstanceState.putString(this.AWAY_LAST, awayLast.getText().toString());
		}
		
		if(this.isDualPane) {
			savedInstanceState.putBoolean(this.IS_KEYPAD_SHOWING, this.findViewById(R.id.keypadSection).getVisibility() == View.VISIBLE ? true : false);
			savedInstanceState.putString(this.DART1_VALUE, ((TextView)this.findViewById(R.id.dart1value)).getText().toString());
			savedInstanceState.putString(this.DART2_VALUE, ((TextView)this.findViewById(R.id.dart2value)).getText().toString());
			savedInstanceState.putString(this.DART3_VALUE, ((TextView)this.findViewById(R.id.dart3value)).getText().toString());
			savedInstanceState.putString(this.DARTS_TOTAL, ((TextView)this.findViewById(R.id.boardTotalValue)).getText().toString());
			savedInstanceState.putString(this.KEYPAD_TOTAL, ((TextView)this.findViewById(R.id.keypadvalue)).getText().toString());
			// Darts in hand follow from the first empty slot. No darts thrown gives 3, dart1 alone
			// gives 2, dart1 and dart2 give 1, and all three give 0.
			int dartsLeft = 0;
			if(dart3 == null) {
				dartsLeft = 1;
			}
			if(dart2 == null) {
				dartsLeft = 2;
			}
			if(dart1 == null) {
				dartsLeft = 3;
			}
			savedInstanceState.putInt(this.DARTS_INHAND, dartsLeft);
		}
	}

	/**
	 * Restore all views from the bundle
	 */
	private void restoreViewState(Bundle savedInstanceState) {
		boolean fromDualPane = savedInstanceState.getBoolean(this.IS_DUAL_PANE);
		
		// Set the titles, scores, suggestions, next team/player, and current round
		this.setHomeTitle(savedInstanceState.getString(this.HOME_TITLE));
		this.setAwayTitle(savedInstanceState.getString(this.AWAY_TITLE));
		this.setHomeScore(savedInstanceState.getInt(this.HOME_TOTAL));
		this.setAwayScore(savedInstanceState.getInt(this.AWAY_TOTAL));
		((TextView)this.findViewById(R.id.homeSuggestType)).setText(savedInstanceState.getString(this.HOME_SUGGESTIONS_TYPE));
		((TextView)this.findViewById(R.id.homeSuggestValue)).setText(savedInstanceState.getString(this.HOME_SUGGESTIONS_VALUE));
		((TextView)this.findViewById(R.id.awaySuggestType)).setText(savedInstanceState.getString(this.AWAY_SUGGESTIONS_TYPE));
		((TextView)this.findViewById(R.id.awaySuggestValue)).setText(savedInstanceState.getString(this.AWAY_SUGGESTIONS_VALUE));
		((TextView)this.findViewById(R.id.nextteam)).setText(savedInstanceState.getString(this.NEXT_TEAM));
		((TextView)this.findViewById(R.id.nextplayer)).setText(savedInstanceState.getString(this.NEXT_PLAYER));
		((TextView)this.findViewById(R.id.round)).setText(savedInstanceState.getString(this.ROUND_TEXT));
		((Button)this.findViewById(R.id.finishButton)).setEnabled(savedInstanceState.getBoolean(this.FINISH_STATE));
		
		// Set the "last" shot data
		TextView homeLast = (TextView)this.findViewById(R.id.HomeLast);
		if(homeLast != null) {
			homeLast.setText(savedInstanceState.getString(this.HOME_LAST));
		}
		TextView awayLast = (TextView)this.findViewById(R.id.AwayLast);
		if(awayLast != null) {
			awayLast.setText(savedInstanceState.getString(this.AWAY_LAST));
		}
		
		// Refresh the undo and redo buttons based on data size.
		Button undoButton = (Button) this.findViewById(R.id.undoButton);
		if(undoButton != null) {
			if(this.undoList.size() > 0) {
				undoButton.setEnabled(true);
			} else {
				undoButton.setEnabled(false);
			}
		}
		Button redoButton = (Button) this.findViewById(R.id.redoButton);
		if(redoButton != null) {
			if(this.redoList.size() > 0) {
				redoButton.setEnabled(true);
			} else {
				redoButton.setEnabled(false);
			}
		}
		
		// Refresh the home and away totals based on data size.
		if(!this.isDualPane && fromDualPane) {
			this.refreshTotals(0, 3, false);
		}
		
		// ENTER_STATE mirrors allowDartEntry, so entry stays off after a restored win.
		if(!this.isDualPane) {
			((Button) this.findViewById(R.id.enterNextShotButton)).setEnabled(savedInstanceState.getBoolean(this.ENTER_STATE));
		}
		
		if(this.isDualPane) {
			((Button) this.findViewById(R.id.keypadenter)).setEnabled(savedInstanceState.getBoolean(this.ENTER_STATE));
			((Button) this.findViewById(R.id.boardEnterButton)).setEnabled(savedInstanceState.getBoolean(this.ENTER_STATE));
			
			if(fromDualPane) {
				((TextView)this.findViewById(R.id.dart1value)).setText(savedInstanceState.getString(this.DART1_VALUE));
				((TextView)this.findViewById(R.id.dart2value)).setText(savedInstanceState.getString(this.DART2_VALUE));
				((TextView)this.findViewById(R.id.dart3value)).setText(savedInstanceState.getString(this.DART3_VALUE));
				((TextView)this.findViewById(R.id.boardTotalValue)).setText(savedInstanceState.getString(this.DARTS_TOTAL));
				((TextView)this.findViewById(R.id.keypadvalue)).setText(savedInstanceState.getString(this.KEYPAD_TOTAL));
				int dartsLeft = savedInstanceState.getInt(this.DARTS_INHAND);
				ImageView dartsView = (ImageView) this.findViewById(R.id.dartsInHand);
				if ( dartsLeft == 3 ) {
					dartsView.setImageResource(R.drawable.darts3);
				} else if ( dartsLeft == 2 ) {
					dartsView.setImageResource(R.drawable.darts2);
				} else if ( dartsLeft == 1 ) {
					dartsView.setImageResource(R.drawable.darts1);
				} else {
					dartsView.setImageResource(R.drawable.darts0);
				}
				dartsView.invalidate();
				BoardView boardView = (BoardView)this.findViewById(R.id.board);
				if(dart1 != null) {
					boardView.addDart(dart1);
				}
				if(dart2 != null) {
					boardView.addDart(dart2);
				}
				if(dart3 != null) {
					boardView.addDart(dart3);
				}
				boardView.invalidate();
				
				boolean onKeypad = savedInstanceState.getBoolean(this.IS_KEYPAD_SHOWING);
				// switchToKeypad clears the board. The board was already empty whenever the keypad
				// was showing, because switching to the keypad clears it.
				if(onKeypad) {
					this.switchToKeypad(null);
				}
			}
		}
	}

	/**
	 * Override the back button so the user is asked to confirm
	 * before the current game progress is discarded.
	 */
	public void onBackPressed() {
		// The activity only closes from the OK callback. Choosing No keeps the game as it is.
		PromptDialog dlg = new PromptDialog(this, "Discard game progress?", "Are you sure?", "Yes", "No", false) {
			public boolean onOkClicked(String input) {
				confirmBackPressed();
				return true;
			}
		};
		dlg.show();
	}

	/**
	 * This will only get called if a user says "yes"
	 * when asked if they really want to leave the game.
	 */
	private void confirmBackPressed() {
		super.onBackPressed();
	}

	/**
	 * Skip the menu on extra large screens unless we are running
	 * on BlackBerry PlayBook; everywhere else the menu is created.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		boolean result = true;
		
		int screenSize = (this.getResources().getConfiguration().screenLayout &
				Configuration.SCREENLAYOUT_SIZE_MASK);

		// Returning false hides the menu on extra-large screens, except on the PlayBook.
		if (!VersionHelper.isPlaybook(this)) {
			if (screenSize == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
				// extra large screen that is not a playbook, no menu
				result = false;
			}
		}

		if (result) {
			// only try to load the menu if required
			MenuInflater inflater = getMenuInflater();
			inflater.inflate(R.menu.game_menu, menu);
		}

		return result;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = true;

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

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// Menu entries are found by position. Index 1 follows the undo list and index 2 follows
		// the redo list.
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
		
		return true;
	}

	/**
	 * After declaring a winner, this screen will allow the
	 * user to click the finish button to enter all the scores
	 * into the history database.
	 * 
	 * @param view
	 */
	public void finishGame(View view){
		// Writes one detail row per player, one standings row and one game row, then returns
		// HOME_WINS to the caller.
		LeagueDatabaseAdapter dbHelper = new LeagueDatabaseAdapter(this);
		dbHelper.open();
		ArrayList<Long> homeIndexes = new ArrayList<Long>();
		for(DataPlayer aPlayer : homePlayers) {
			homeIndexes.add(dbHelper.insertDetails(
					this.gameDate,
					"single_out", 
					this.gameTotal, 
					this.homeTeamName, 
					aPlayer.getName(),
					aPlayer.getShotsString(), 
					aPlayer.getLastShotWinning()));
		}
		// if there are fewer than 4 player indexes, pad the list up to four
		// with -1 for the missing players.
		if(homeIndexes.size() == 1) {
			homeIndexes.add(-1L);
			homeIndexes.add(-1L);
			homeIndexes.add(-1L);
		} else if(homeIndexes.size() == 2) {
			homeIndexes.add(-1L);
			homeIndexes.add(-1L);
		} else if(homeIndexes.size() == 3) {
			homeIndexes.add(-1L);
		}
		
		ArrayList<Long> awayIndexes = new ArrayList<Long>();
		for(DataPlayer aPlayer : awayPlayers) {
			awayIndexes.add(dbHelper.insertDetails(
					this.gameDate,
					"single_out",
					this.gameTotal, 
					this.awayTeamName, 
					aPlayer.getName(),
					aPlayer.getShotsString(), 
					aPlayer.getLastShotWinning()));
		}
		// if there are fewer than 4 player indexes, pad the list up to four
		// with -1 for the missing players.
		if(awayIndexes.size() == 1) {
			awayIndexes.add(-1L);
			awayIndexes.add(-1L);
			awayIndexes.add(-1L);
		} else if(awayIndexes.size() == 2) {
			awayIndexes.add(-1L);
			awayIndexes.add(-1L);
		} else if(awayIndexes.size() == 3) {
			awayIndexes.add(-1L);
		}
		
		// The winner is read from the home title text set by determineWin. Any other title counts
		// as an away win.
		boolean homeWins = this.getHomeTitle().equals("Home - Wins!");
		dbHelper.insertStandings(gameDate, homeTeamName, awayTeamName, (homeWins ? 1 : 0), (homeWins ? 0 : 1));
		dbHelper.insertGame(gameDate, "single_out", gameTotal, (homeWins ? "Home" : "Away"), 
				homeTeamName, awayTeamName, homeIndexes.get(0), homeIndexes.get(1), homeIndexes.get(2), 
				homeIndexes.get(3), awayIndexes.get(0), awayIndexes.get(1), awayIndexes.get(2), awayIndexes.get(3));
		dbHelper.close();
		
		Bundle bundle = new Bundle();
		bundle.putBoolean("HOME_WINS", homeWins);
		
		Intent myIntent = new Intent();
		myIntent.putExtras(bundle);
		setResult(RESULT_OK, myIntent);
		finish();
	}

	/**
	 * Launch the grid layout screen that lets you enter each specific dart manually
	 * for the single screen version of the application.
	 * 
	 * @param view
	 */
	public void enterNextShot(View view) {
		Intent intent = new Intent(this, GameSingleOutEntry.class);
		// The entry screen gets the remaining amount of the team to throw, and the shooter text as
		// shown in the next-up fields.
		intent.putExtra("teamtotal", getAmountLeft());
		intent.putExtra("shooter", " " + getNextTeam() + " - " + getNextPlayer());
		startActivityForResult(intent, 1);
	}

	/**
	 * Capture the shot value from the grid layout screen that lets you enter each specific dart manually
	 * for the single screen version of the application.
	 * 
	 * This item will only be visited after the enterNextShot button has been pressed.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		if (resultCode == RESULT_OK) {
			Bundle extras = intent.getExtras();

			// Request code 1 is the one used by enterNextShot. A result other than RESULT_OK
			// enters nothing, so the turn does not pass.
			if (requestCode == 1) {
				int shotValue = Integer.valueOf(extras.getInt("shotvalue"));
				shotEntered(shotValue);
			}
		}
	}

	/**
	 * Undo the last shot entered.
	 * 
	 * @param view
	 */
	public void undo(View view) {
		// This check runs before the pop, so a size of 1 means the list will be empty afterward.
		if(undoList.size() == 1) {
			Button undoButton = (Button) this.findViewById(R.id.undoButton);
			if ( undoButton != null ) {
				undoButton.setEnabled(false);
			}
		}
		Button redoButton = (Button) this.findViewById(R.id.redoButton);
		if ( redoButton != null ) {
			redoButton.setEnabled( true );
		}

		// Move the last shot from the undoList to the
		// redoList.
		SingleOutShotUndoItem undoItem = undoList.get(undoList.size()-1);
		undoList.remove(undoItem);
		redoList.add(undoItem);

		// Remove the last shot for the appropriate player from 
		// the last team.  Use the determineLastPlayer method
		// to make sure we get the correct player.
		DataPlayer lastPlayer = this.determineLastPlayer(undoItem.getHomeTeam());
		ArrayList<DataShot> shots = lastPlayer.getShots();
		shots.remove(shots.size() - 1);

		if ( isDualPane ) {
			this.boardClear(null);
			this.keypadClear(null);
		}

		// determineWin runs after the totals are rebuilt, so removing a winning shot clears the
		// win and turns entry back on. The turn steps back before the labels are refreshed.
		this.refreshLastShot();
		this.refreshTotals(0, 3, false);
		this.determineWin();
		this.setTurnToPreviousPlayer();
		this.refreshRoundLabels();
	}

	/**
	 * Redo the last undone shot.
	 * 
	 * @param view
	 */
	public void redo(View view) {
		if(redoList.size() == 1) {
			Button redoButton = (Button) this.findViewById(R.id.redoButton);
			if ( redoButton != null ) {
				redoButton.setEnabled( false );
			}
		}
		
		Button undoButton = (Button) this.findViewById(R.id.undoButton);
		if ( undoButton != null ) {
			undoButton.setEnabled(true);
		}

		// Move the last shot from the redoList back to the
		// undoList.  This is the exact reverse of the
		// undo procedure.
		SingleOutShotUndoItem undoItem = redoList.get(redoList.size()-1);
		redoList.remove(undoItem);
		undoList.add(undoItem);

		// Add the shot back to the appropriate player of
		// the team.  Use the determineNextPlayer method
		// to make sure we get the correct player.
		DataPlayer nextPlayer = this.determineNextPlayer(undoItem.getHomeTeam());
		ArrayList<DataShot> shots = nextPlayer.getShots();
		shots.add(undoItem.getShotValue());
		
		if(undoItem.getHomeTeam()) {
			this.setHomeLastScore(undoItem.getShotValue().getValue());
		} else {
			this.setAwayLastScore(undoItem.getShotValue().getValue());
		}

		if ( isDualPane ) {
			this.boardClear(null);
			this.keypadClear(null);
		}

		this.refreshTotals(0, 3, false);
		this.determineWin();
		this.setTurnToNextPlayer();
		this.refreshRoundLabels();
	}
	
	/**
	 * Add an item to the undo list and clear the redo
	 * list.  The undo/redo is only valid for the current
	 * scenario.  Entering a shot should always clear the
	 * redo items.
	 * 
	 * @param homeTeam - true if the home team had a shot
	 * @param value - the value of the shot
	 */
	private void addShotUndoItem(boolean homeTeam, DataShot value) {
		// activate the undo button since there is one.
		Button undoButton = (Button) this.findViewById(R.id.undoButton);
		if ( undoButton != null ) {
			undoButton.setEnabled(true);
		}
		
		// since a new shot has been entered, we should remove any
		// items in the redo list.  Any old shots should remain valid.
		Button redoButton = (Button) this.findViewById(R.id.redoButton);
		if ( redoButton != null ) {
			redoButton.setEnabled( false );
		}
	
		// add an item and clear any redo possibilities.
		this.undoList.add(new SingleOutShotUndoItem(homeTeam, value));
		this.redoList.clear();
	}

	/**
	 * The final call for all the methods.  Regardless of input
	 * type (keypad, board, or grid), if a shot is deemed
	 * valid (not too high and not a bogus total), it will be entered
	 * and inserted into the data structures.  If it is found to be
	 * invalid, the player still takes their turn but it is entered
	 * as a score of zero ("miss").
	 * 
	 * The undo is also handled here by adding the new shot to the
	 * undo list.
	 * 
	 * @param value the shot to insert
	 */
	private void shotEntered(int value) {
		// Get the current total for each team.
		// _ONLY_ the entered team number matters
		int team1Score = this.getHomeScore();
		int team2Score = this.getAwayScore();

		// Determine who we are talking about
		int amountLeft = 0;
		// The amount left comes from the score field, which holds committed totals at this point.
		if (homeTurn) {
			amountLeft = team1Score;
		} else {
			amountLeft = team2Score;
		}

		// Check to see if the shot the user is entering is valid.
		if (!validateShot(value, amountLeft)) {
			value = 0;
		}
	
		// Determine which team is playing.  If home,
		// find out which home player is turn...etc.
		ArrayList<DataPlayer> teamPlayers;
		if(homeTurn) {
			teamPlayers = this.homePlayers;
		} else {
			teamPlayers = this.awayPlayers;
		}
		
		// Add the shot to the appropriate player given
		// the current round...
		DataPlayer player = teamPlayers.get(turnsInRound - 1);
		ArrayList<DataShot> playerShots = player.getShots();
		
		// set up the last shot text view.
		if(homeTurn) {
			this.setHomeLastScore(value);
		} else {
			this.setAwayLastScore(value);
		}
		
		// refresh the home/away totals and suggestions
		// after checking to see if the user is about
		// to win the game.
		this.refreshTotals(value, 3, true);
		boolean isWin = this.determineWin();
		
		// Create the actual "shot", and record it into the players
		// array.
		DataShot theShot = new DataShot(value, (amountLeft < 100 ? true : false), isWin);
		playerShots.add(theShot);
		
		// Finally add it to the undo list
		this.addShotUndoItem(homeTurn, theShot);

		// tell the game to figure out who is up next and what round we are on.
		this.setTurnToNextPlayer();
		
		// refresh the next team/player and what round we are all on.
		this.refreshRoundLabels();
	}
	
	/**
	 * determine if the score entered is considered a "possible" score
	 * during a single out scenario.
	 * 
	 * @param newValue
	 * @param amountLeft
	 * @return True if the shot was a possible score, false if it couldn't be valid
	 */
	private boolean validateShot(int newValue, int amountLeft) {
		// A shot is valid when it is between 0 and 180, is not one of the listed impossible
		// totals, is not more than amountLeft, and, for an exact finish, is not an impossible
		// finish. Example: with 40 left, 40 is valid and finishes, while 41 is rejected.
		return (!isImpossibleShot(newValue) && !(amountLeft - newValue == 0 && isImpossibleFinish(newValue)) && (newValue <= amountLeft));
	}

	/**
	 * Update the home/away scores, the suggestions, and the value
	 * that is about to be entered plus the number of darts in hand.
	 * 
	 * @param uncommittedTotal
	 * @param dartsLeft
	 * @param display
	 */
	private void refreshTotals(int uncommittedTotal, int dartsLeft, boolean display) {
		// Determine each teams totals based on what is in the 
		// Players arrays
		Integer team1Total = 0;
		// Totals are rebuilt from every recorded shot, so they stay consistent after undo and
		// redo.
		for (DataPlayer aPlayer: this.homePlayers) {
			ArrayList<DataShot> playerShots = aPlayer.getShots();
			for (DataShot aShot: playerShots) {
				team1Total += aShot.getValue();
			}
		}
	
		Integer team2Total = 0;
		for (DataPlayer aPlayer: this.awayPlayers) {
			ArrayList<DataShot> playerShots = aPlayer.getShots();
			for (DataShot aShot: playerShots) {
				team2Total += aShot.getValue();
			}
		}

		// If this is being shown, then we need to adjust the
		// score to be what is there scores will be when they
		// finish their turn.  Add to these totals the current
		// selection since it is not yet entered.
		if(display) {
			if (homeTurn) {
				this.setHomeScore(gameTotal - team1Total - uncommittedTotal);
				this.setAwayScore(gameTotal - team2Total);
	
			} else {
				this.setHomeScore(gameTotal - team1Total);
				this.setAwayScore(gameTotal - team2Total - uncommittedTotal);
			}
		} else {
			this.setHomeScore(gameTotal - team1Total);
			this.setAwayScore(gameTotal - team2Total);
		}

		// set up the suggestions.
		TextView homeSuggestType = (TextView) this.findViewById(R.id.homeSuggestType);
		TextView homeSuggestValue = (TextView) this.findViewById(R.id.homeSuggestValue);
		TextView awaySuggestType = (TextView) this.findViewById(R.id.awaySuggestType);
		TextView awaySuggestValue = (TextView) this.findViewById(R.id.awaySuggestValue);
		String homeSuggestions[] = null;
		String awaySuggestions[] = null;
		
		// Zero darts in hand gets the same 3-dart suggestions as a full hand.
		if(dartsLeft == 3 || dartsLeft == 0) {
			if (this.homeTurn) {
				// Note: entered total is included
				homeSuggestions = DartFinishes.getSingleOutSuggestion3Darts(gameTotal - team1Total - uncommittedTotal);
			
				// the away can possibly need up to 3 darts, so we'll suggest that as its max
				awaySuggestions = DartFinishes.getSingleOutSuggestion3Darts(gameTotal - team2Total);
			}
			else {
				// the home can possibly need up to 3 darts, so we'll suggest that as its max
				homeSuggestions = DartFinishes.getSingleOutSuggestion3Darts(gameTotal - team1Total);
			
				// Note: entered total is included
				awaySuggestions = DartFinishes.getSingleOutSuggestion3Darts(gameTotal - team2Total - uncommittedTotal);
			}
		} else if(dartsLeft == 2) {
			if (this.homeTurn) {
				// Note: entered total is included
				homeSuggestions = DartFinishes.getSingleOutSuggestion2Darts(gameTotal - team1Total - uncommittedTotal);
			
				// the away can possibly need up to 3 darts, so we'll suggest that as its max
				awaySuggestions = DartFinishes.getSingleOutSuggestion3Darts(gameTotal - team2Total);
			}
			else {
				// the home can possibly need up to 3 darts, so we'll suggest that as its max
				homeSuggestions = DartFinishes.getSingleOutSuggestion3Darts(gameTotal - team1Total);
			
				// Note: entered total is included
				awaySuggestions = DartFinishes.getSingleOutSuggestion2Darts(gameTotal - team2Total - uncommittedTotal);
			}
		} else if(dartsLeft == 1) {
			if (this.homeTurn) {
				// Note: entered total is included
				homeSuggestions = DartFinishes.getSingleOutSuggestion1Darts(gameTotal - team1Total - uncommittedTotal);
			
				// the away can possibly need up to 3 darts, so we'll suggest that as its max
				awaySuggestions = DartFinishes.getSingleOutSuggestion3Darts(gameTotal - team2Total);
			}
			else {
				// the home can possibly need up to 3 darts, so we'll suggest that as its max
				homeSuggestions = DartFinishes.getSingleOutSuggestion3Darts(gameTotal - team1Total);
			
				// Note: entered total is included
				awaySuggestions = DartFinishes.getSingleOutSuggestion1Darts(gameTotal - team2Total - uncommittedTotal);
			}
		}			
		

		// A null result is replaced by an empty pair, so both fields are blanked.
		if (homeSuggestions == null) {
			homeSuggestions = new String[2];
			homeSuggestions[0] = "";
			homeSuggestions[1] = "";
		}
		
		if (awaySuggestions == null) {
			awaySuggestions = new String[2];
			awaySuggestions[0] = "";
			awaySuggestions[1] = "";
		}
		
		// The value shown next to a suggestion always subtracts the uncommitted amount for the
		// throwing team, whatever the display flag.
		String homeValueToShow = "";
		String awayValueToShow = "";
		if(this.homeTurn) {
			homeValueToShow = "" + (gameTotal - team1Total - uncommittedTotal);
			awayValueToShow = "" + (gameTotal - team2Total);
		} else {
			homeValueToShow = "" + (gameTotal - team1Total);
			awayValueToShow = "" + (gameTotal - team2Total - uncommittedTotal);
		}
		
		// show the suggestion prefixed with the remaining value, or
		// nothing at all when there is no suggestion.
		homeSuggestType.setText((homeSuggestions[0].equals("") ? homeSuggestions[0] : homeValueToShow + ": " + homeSuggestions[0]));
		homeSuggestValue.setText(homeSuggestions[1]);
		awaySuggestType.setText((awaySuggestions[0].equals("") ? awaySuggestions[0] : awayValueToShow + ": " + awaySuggestions[0]));
		awaySuggestValue.setText(awaySuggestions[1]);
	}

	/**
	 * Determine based on the current totals if the game is over
	 * or still playable.  A team whose win is no longer valid gets
	 * its title reset and the game resumes; a team that has reached
	 * zero is marked as the winner and the game stops.
	 * 
	 * @return true if the game has reached it's winning conclusion
	 */
	private boolean determineWin() {
		// The titles double as the game-over state. Scores are read from the score fields, so
		// refreshTotals must have run first.
		int team1Total = this.getHomeScore();
		int team2Total = this.getAwayScore();
		String team1Title = this.getHomeTitle();
		String team2Title = this.getAwayTitle();
		boolean isWin = false;
		
		// A stale win is cleared before a new one is set, so undoing a winning shot turns entry
		// back on.
		if (team1Total != 0 && team1Title.equals("Home - Wins!") ) {
			this.setHomeTitle("Home");
			this.resumeGame();
		}

		if (team2Total != 0 && team2Title.equals("Away - Wins!") ) {
			this.setAwayTitle("Away");
			this.resumeGame();
		}

		if (team1Total == 0 && team1Title.equals("Home") ) {
			this.setHomeTitle("Home - Wins!");
			this.stopGame();
			isWin = true;
		}

		if (team2Total == 0 && !team2Title.equals("Away - Wins!") ) {
			this.setAwayTitle("Away - Wins!");
			this.stopGame();
			isWin = true;
		}
		
		// This is true only when a winning title was set during this call.
		return isWin;
	}

	/**
	 * Determine the correct label for what player
	 * is up next and display the correct round.
	 */
	private void refreshRoundLabels() {
		// After a win the next-up fields are blanked. enterNextShot builds its shooter text from
		// these fields.
		if ( getHomeTitle().equals("Home - Wins!") || getAwayTitle().equals("Away - Wins!")) {
			this.setNextTeam("");
			this.setNextPlayer("");
			this.setRound("");
		} else {
			// Set the "next up" label.
			if (homeTurn) {
				this.setNextTeam(this.homeTeamName);
				this.setNextPlayer(this.determineNextPlayer(true).getName());
			} else {
				this.setNextTeam(this.awayTeamName);
				this.setNextPlayer(this.determineNextPlayer(false).getName());
			}
			this.setRound("" + round);
		}
	}
	
	/**
	 * Refresh the last shot fields for both teams.
	 * 
	 * This is used when undoing a previous shot that is no
	 * longer a new shot.
	 */
	private void refreshLastShot() {
		// go back through the arrays and figure out which had the most recent shot.
		DataPlayer lastHomePlayer = this.determineLastPlayer(true);
		ArrayList<DataShot> homeShots = lastHomePlayer.getShots();
		if ( homeShots.size() != 0 ) {
			this.setHomeLastScore(homeShots.get(homeShots.size() - 1).getValue());
		} else {
			this.setHomeLastScore(0);
		}
		
		DataPlayer lastAwayPlayer = this.determineLastPlayer(false);
		ArrayList<DataShot> awayShots = lastAwayPlayer.getShots();
		if ( awayShots.size() != 0 ) {
			this.setAwayLastScore(awayShots.get(awayShots.size() - 1).getValue());
		} else {
			this.setAwayLastScore(0);
		}
	}

	/**
	 * Determine the last player who played for the
	 * current team.  This does not figure out last 
	 * player who played regardless of the team.
	 * 
	 * @param home - true if home, false if away
	 * @return - the player who was the last player to play
	 */
	private DataPlayer determineLastPlayer(boolean home) {
		ArrayList<DataPlayer> players = null;
		if(home) {
			players = this.homePlayers;
		} else {
			players = this.awayPlayers;
		}

		// The scan starts at index playersPerTeam - 2 and picks the first player with more shots
		// than the last player. If none has more, the last player is returned. Example: counts [3,
		// 3, 2, 2] give index 1; equal counts give the last player.
		DataPlayer lastPlayer = players.get(players.size()-1);
		if ( playersPerTeam != 1 ) {
			for (int i = playersPerTeam - 2; i >= 0; i--) {
				DataPlayer tmpPlayer = players.get(i);
				if (tmpPlayer.getShots().size() > lastPlayer.getShots().size()) {
					// the first player found with more shots than the
					// last player is the one who threw most recently.
					lastPlayer = tmpPlayer;
					break;
				}
			}
		}

		return lastPlayer;	
	}

	/**
	 * Returns the first player with fewer shots than player 0, or player 0 when none has fewer.
	 * Example: counts [3, 3, 2, 2] give index 2; equal counts give index 0.
	 */
	private DataPlayer determineNextPlayer(boolean home) {
		ArrayList<DataPlayer> players;
		if(home) {
			players = this.homePlayers;
		} else {
			players = this.awayPlayers;
		}

		DataPlayer nextPlayer = players.get(0);
		if ( playersPerTeam != 1 ) {
			for (int i = 1; i <= playersPerTeam-1; i++) {
				DataPlayer tmpPlayer = players.get(i);
				if (tmpPlayer.getShots().size() < nextPlayer.getShots().size()) {
					// the first player found with fewer shots than the
					// first player is the one who throws next.
					nextPlayer = tmpPlayer;
					break;
				}
			}
		}

		return nextPlayer;	
	}

	/**
	 * turnsInRound advances only when the turn passes back to the team that opens each round: home
	 * normally, away in inverse play. Example with 2 players, home first: home 1, away 1, home 2,
	 * away 2, then round 2 starts at home 1.
	 */
	private void setTurnToNextPlayer() {
		// set the turn to the next player.
		this.homeTurn = !this.homeTurn;
		if ( (this.homeTurn && !this.inversePlay) || (!this.homeTurn && this.inversePlay) ) {
			this.turnsInRound++;
			if ( this.turnsInRound > this.playersPerTeam ) {
				this.turnsInRound = 1;
				this.round++;
			}
		}
	}

	/**
	 * This is the inverse of setTurnToNextPlayer. turnsInRound drops when the turn goes back to
	 * the team that closes each round, and reaching 0 wraps to the last player of the previous
	 * round.
	 */
	private void setTurnToPreviousPlayer() {
		// set the turn to the PREVIOUS player by doing the 
		// exact opposite as above, but going backwards to
		// tie up loose ends.
		this.homeTurn = !this.homeTurn;
		if ( (!this.homeTurn && !this.inversePlay) || (this.homeTurn && this.inversePlay) ) {
			this.turnsInRound--;
			if ( this.turnsInRound == 0 ) {
				this.turnsInRound = this.playersPerTeam;
				this.round--;
			}
		}
	}

	/**
	 * Game is over, get rid of the buttons for scoring and allow
	 * the user to enter it into the "database".
	 */
	private void stopGame() {
		Button keypadButton = (Button) this.findViewById(R.id.keypadenter);
		if ( keypadButton != null ) {
			keypadButton.setEnabled(false);
		}
		Button boardButton = (Button) this.findViewById(R.id.boardEnterButton);
		if ( boardButton != null ) {
			boardButton.setEnabled(false);
		}
		Button enterNextShotButton = (Button) this.findViewById(R.id.enterNextShotButton);
		if ( enterNextShotButton != null ) {
			enterNextShotButton.setEnabled(false);
		}
		Button finishButton = (Button) this.findViewById(R.id.finishButton);
		if ( finishButton != null ) {
			finishButton.setEnabled(true);
		}
		// Board touches check this flag, since they have no button to disable.
		this.allowDartEntry = false;
	}

	/**
	 * When a player is marked as winning, then goes back to a position
	 * that makes the game continue, let's turn all the scoring buttons
	 * back on since the game is now "live" again.
	 */
	private void resumeGame() {
		Button keypadButton = (Button) this.findViewById(R.id.keypadenter);
		if ( keypadButton != null ) {
			keypadButton.setEnabled(true);
		}
		Button boardButton = (Button) this.findViewById(R.id.boardEnterButton);
		if ( boardButton != null ) {
			boardButton.setEnabled(true);
		}
		Button enterNextShotButton = (Button) this.findViewById(R.id.enterNextShotButton);
		if ( enterNextShotButton != null ) {
			enterNextShotButton.setEnabled(true);
		}
		Button finishButton = (Button) this.findViewById(R.id.finishButton);
		if ( finishButton != null ) {
			finishButton.setEnabled(false);
		}
		this.allowDartEntry = true;
	}

	/**
	 * Figure out if the shot was impossible to throw.
	 * 
	 * @param s the shot in question
	 * @return true if shot was impossible to throw
	 */
	private boolean isImpossibleShot(int s) {
		// 163, 166, 169, 172, 173, 175, 176, 178, 179
		return (	(s == 163) ||
				(s == 166) ||
				(s == 169) ||
				(s == 172) ||
				(s == 173) ||
				(s == 175) ||
				(s == 176) ||
				(s == 178) ||
				(s == 179) ||
				(s < 0) ||
				(s > 180)
				);
	}

	private boolean isImpossibleFinish(int s) {
		// The list of impossible finishes is the same as shots above.
		return (isImpossibleShot(s));
	}

	/**
	 * Generate an internal popup with all of the details that
	 * are found in the game, so the user can view all details
	 * on one screen.
	 * 
	 * @param view
	 */
	public void viewDetails(View view) {
		StringBuffer result = new StringBuffer("Player - Total - Details\n");
		result.append("\nHome\n");
		for (DataPlayer aPlayer: this.homePlayers) {
			ArrayList<DataShot> playerShots = aPlayer.getShots();
			int playerTotal = 0;
			StringBuffer playerShotsString = new StringBuffer("");
			for (DataShot aShot: playerShots) {
				playerTotal += aShot.getValue();
				playerShotsString.append(aShot.getValue() + " ");
			}
			result.append(aPlayer.getName() + " - " + playerTotal + " - " + playerShotsString.toString() + "\n");
		}
		
		result.append("\nAway\n");
		for (DataPlayer aPlayer: this.awayPlayers) {
			ArrayList<DataShot> playerShots = aPlayer.getShots();
			int playerTotal = 0;
			StringBuffer playerShotsString = new StringBuffer("");
			for (DataShot aShot: playerShots) {
				playerTotal += aShot.getValue();
				playerShotsString.append(aShot.getValue() + " ");
			}
			result.append(aPlayer.getName() + " - " + playerTotal + " - " + playerShotsString.toString() + "\n");
		}
		
		new InfoDialog(this, "Game Details", result.toString());
	}
	
	/**
	 * Determine the remaining amount of the team whose turn it is.
	 * <p>
	 * This is used to validate a shot that is being entered.
	 * 
	 * @return Amount the current team/player has left to finish the game
	 */
	private int getAmountLeft() {
		// This reads the score field. Only shotEntered passes display true to refreshTotals, and
		// it commits the shot right after, so the field holds committed totals here.
		return homeTurn ? getHomeScore() : getAwayScore();
	}

	/* *****************************************************
	 * These next segments of the code controls the facts
	 * for a "keypad" view/layout.
	 ******************************************************/
	
	/**
	 * Switch from the "keypad" to the board, clearing any
	 * previously entered keypad value first.
	 * 
	 * @param view
	 */
	public void switchToBoard(View view) {
		// Clearing first keeps a typed value from being carried back when the keypad is shown
		// again.
		this.keypadClear(null);
		this.findViewById(R.id.keypadSection).setVisibility(View.INVISIBLE);
		this.findViewById(R.id.boardSection).setVisibility(View.VISIBLE);
	}
	
	/**
	 * Erase the currently entered keypad number and replace
	 * it with zero.
	 * 
	 * @param view
	 */
	public void keypadClear(View view) {
		this.setCurrentNumber("0");
	}
	
	/**
	 * Since there is no easy way to divide something with the
	 * board view, let's go ahead and make it here since it is
	 * pretty simple to do.
	 * 
	 * @param view
	 */
	public void keypadDivide(View view) {
		// grab the current value, figure out if we can divide it by five.
		// if so, divide it and show the result.  Otherwise, show zero.
		int currentNumber = this.getCurrentNumberInt();
		// Only multiples of 5 are divided. Example: 60 becomes 12, 62 becomes 0, and 0 is left
		// unchanged.
		if ( currentNumber != 0 ) {
			int newNumber = 0;
			if ( currentNumber % 5 == 0 ) {
				newNumber = currentNumber / 5;
			}
			
			this.setCurrentNumber(newNumber + "");
		}
	}
	
	/**
	 * Determine what the current keypad value is and enter it
	 * into the variable that holds all of the shots.
	 * 
	 * @param view
	 */
	public void keypadEnter(View view) {
		// An unparseable value gives -1, which validateShot rejects, so it is entered as 0.
		this.shotEntered(this.getCurrentNumberInt());
		this.keypadClear(null);
	}
	
	/**
	 * Another button has been pressed.  Let's look at the button
	 * in question and see how much does that change the current
	 * user-entered value.
	 * <p>
	 * The resulting output will be the previous items followed by this
	 * current button.  Since we can do things like 0, check to see if
	 * the current value is 0 and the button is 0.  If so, then we won't
	 * add a second 0 to the string.
	 * <p>
	 * The other limitation is that we can only allow the string to have
	 * 3 characters in order to be valid.
	 * 
	 * @param view
	 */
	public void keypadNumber(View view) {
		Button theButton = (Button)view;
		String numberButtonPressed = theButton.getText().toString();
		String currentNumber = this.getCurrentNumberString();
		String newNumber = "";
		
		// At most 3 digits are allowed. A leading 0 is replaced, and pressing 0 on "0" is ignored.
		// Example: "0" then 5 gives "5"; "12" then 3 gives "123"; a fourth digit is ignored.
		if(currentNumber.length() <= 2) {
			if(!numberButtonPressed.equals("0") || (numberButtonPressed.equals("0") && !currentNumber.equals("0"))) {
				if (!currentNumber.equals("0")) {
					newNumber = currentNumber + numberButtonPressed;
				} else {
					newNumber = numberButtonPressed;
				}
			
				this.setCurrentNumber(newNumber);
			}
		}
	}
	
	/**
	 * Simple method to grab the current string on the screen.
	 * Since the internal value is only displayed as a String,
	 * this is needed to retrieve it.
	 * 
	 * @return
	 */
	private String getCurrentNumberString() {
		TextView textField = (TextView) this.findViewById(R.id.keypadvalue);
		return textField.getText().toString();
	}
	
	/**
	 * Provide the integer value of what is currently displayed
	 * on the keypad, or -1 if it can't be parsed.
	 * 
	 * @return
	 */
	private int getCurrentNumberInt() {
		String currentNumberString = this.getCurrentNumberString();
		int valueEntered = -1;
		try {
			valueEntered = Integer.parseInt(currentNumberString);
		} catch (NumberFormatException e) {
			// ignore because we shouldn't ever get this.
		}
		
		return valueEntered;
	}
	
	/**
	 * Directly set what is currently shown on the keypad screen.
	 * This is used as a convenience method to keep the calls to
	 * the UI classes in a localized location.
	 * 
	 * @param number
	 */
	private void setCurrentNumber(String number) {
		TextView textField = (TextView) this.findViewById(R.id.keypadvalue);
		textField.setText(number);
	}
	
	/* *****************************************************
	 * These next segments of the code controls the facts
	 * for a "touch" board view/layout.
	 ******************************************************/
	public void switchToKeypad(View view) {
		this.boardClear(null);
		this.findViewById(R.id.keypadSection).setVisibility(View.VISIBLE);
		this.findViewById(R.id.boardSection).setVisibility(View.INVISIBLE);
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		boolean consumed = false;

		// Only the press places a dart. Presses are consumed even when no dart may be placed.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			if ( this.allowAnotherDart && this.allowDartEntry ) {
				// Coordinates are shifted by the board offsets before distance and angle are
				// taken.
				float clickX = event.getX() - ((BoardView)v).getWidthOffset();
				float clickY = event.getY() - ((BoardView)v).getHeightOffset();
	
				double distance = ((BoardView)v).getDistance(clickX, clickY);
				double angle = ((BoardView)v).getAngle(clickX, clickY);
	
				int dartValue = BoardView.getBoardValue((int)distance, angle);
	
				BoardStandardCoordinate coordinate = new BoardStandardCoordinate((int)clickX, (int)clickY, (int)distance, angle, dartValue);
				int dartToValidate = 0;
				if ( dart1 == null ) {
					dart1 = coordinate;
					TextView dart1Field = (TextView) this.findViewById(R.id.dart1value);
					dart1Field.setText(dart1.getDartValue() + "");
					dartToValidate = 1;
				} else if( dart2 == null ) {
					dart2 = coordinate;
					TextView dart2Field = (TextView) this.findViewById(R.id.dart2value);
					dart2Field.setText(dart2.getDartValue() + "");
					dartToValidate = 2;
				} else if( dart3 == null ) {
					dart3 = coordinate;
					TextView dart3Field = (TextView) this.findViewById(R.id.dart3value);
					dart3Field.setText(dart3.getDartValue() + "");
					dartToValidate = 3;
					this.allowAnotherDart = false;
				}
	
				TextView boardTotalField = (TextView) this.findViewById(R.id.boardTotalValue);
				int dart1Value = 0;
				int dart2Value = 0;
				int dart3Value = 0;
				
				if(dart1 != null) {
					dart1Value = dart1.getDartValue();
				}
				if(dart2 != null) {
					dart2Value = dart2.getDartValue();			
				}
				if(dart3 != null) {
					dart3Value = dart3.getDartValue();
				}
				int boardtotal = dart1Value + dart2Value + dart3Value;
				int amountLeft = getAmountLeft();
				boolean validDart = false;
				// validateDart receives what is left after all board darts and adds this dart
				// back. Example: with 40 left and darts of 20 and 25, 40 - 45 = -5, plus 25 gives
				// 20; since 25 > 20 the dart is invalid and no more darts are allowed.
				if ( dartToValidate != 0 ) {
					validDart = this.validateDart(dartToValidate, amountLeft - boardtotal); 
				}
	
				int dartsLeft = 0;
				if(dart3 == null) {
					dartsLeft = 1;
				}
				if(dart2 == null) {
					dartsLeft = 2;
				}
				if(dart1 == null) {
					dartsLeft = 3;
				}
	
				ImageView dartsView = (ImageView) this.findViewById(R.id.dartsInHand);
				if ( dartsLeft == 3 ) {
					if ( dartsView != null ) {
						dartsView.setImageResource(R.drawable.darts3);
					}
				} else if ( dartsLeft == 2 ) {
					if ( dartsView != null ) {
						dartsView.setImageResource(R.drawable.darts2);
					}
				} else if ( dartsLeft == 1 ) {
					if ( dartsView != null ) {
						dartsView.setImageResource(R.drawable.darts1);
					}
				} else {
					if ( dartsView != null ) {
						dartsView.setImageResource(R.drawable.darts0);
					}
				}
				if ( dartsView != null ) {
					dartsView.invalidate();
				}
				if ( validDart ) {
					boardTotalField.setText("" + boardtotal);
				} else {
					// A bust shows 0 with the thrown total in brackets, and boardEnter enters 0
					// when it sees the bracket. The suggestions then act as if no darts were
					// thrown.
					boardTotalField.setText("0" + " (" + boardtotal + ")");
					boardtotal = 0;
					dartsLeft = 3;
				}
	
				((BoardView) v).addDart(coordinate);
				((BoardView) v).invalidate();
				// With display false, board darts change only the suggestions, never the score
				// fields.
				this.refreshTotals(boardtotal, dartsLeft, false);
				consumed = true;
			} else {
				consumed = true;
			}
		}
		return consumed;
	}
	
	public void boardEnter(View view) {
		TextView boardTotalField = (TextView) this.findViewById(R.id.boardTotalValue);
		int shotTotal = 0;
		// The field is read before boardClear, which resets it to "0".
		if(!boardTotalField.getText().toString().contains("(")) {
			shotTotal = Integer.parseInt(boardTotalField.getText().toString());
		}
		this.boardClear(null);
		this.shotEntered(shotTotal);
	}
	
	private boolean validateDart(int index, int amountLeft) {
		boolean valid = false;
		BoardStandardCoordinate theDart = null;
		int remaining = 0;
		if ( index == 1 ) {
			theDart = dart1;
			remaining = amountLeft + theDart.getDartValue();
		} else if ( index == 2 ) {
			theDart = dart2;
			remaining = amountLeft + theDart.getDartValue();
		} else if ( index == 3 ) {
			theDart = dart3;
			remaining = amountLeft + theDart.getDartValue();
		} else {
			return valid;
		}
		
		// A dart above the remaining amount busts. A dart equal to it finishes exactly. Both stop
		// further darts.
		if ( theDart.getDartValue() > remaining ) {
			allowAnotherDart = false;
		} else if ( theDart.getDartValue() == remaining ) {
			allowAnotherDart = false;
			valid = true;
		} else {
			valid = true;
		}
		
		return valid;
	}
	
	public void boardClear(View view) {
		// Clear the board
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
		// All three slots are empty again, so a full hand of darts may be thrown.
		allowAnotherDart = true;
		
		ImageView dartsView = (ImageView) this.findViewById(R.id.dartsInHand);
		if ( dartsView != null ) {
			dartsView.setImageResource(R.drawable.darts3);
		}
		
		this.refreshTotals(0, 3, false);
	}
	
	/* *****************************************************
	 * These next methods are all for the player's and scores
	 * and labels.
	 ******************************************************/
	private String getHomeTitle() {
		TextView textField = (TextView) this.findViewById(R.id.HomeTitle);
		return textField.getText().toString();
	}

	private String getAwayTitle() {
		TextView textField = (TextView) this.findViewById(R.id.AwayTitle);
		return textField.getText().toString();
	}

	private void setHomeTitle(String val) {
		TextView textField = (TextView) this.findViewById(R.id.HomeTitle);
		textField.setText(val);
	}

	private void setAwayTitle(String val) {
		TextView textField = (TextView) this.findViewById(R.id.AwayTitle);
		textField.setText(val);
	}

	private int getHomeScore() {
		TextView textField = (TextView) this.findViewById(R.id.HomeScore);
		return Integer.parseInt(textField.getText().toString());
	}

	private int getAwayScore() {
		TextView textField = (TextView) this.findViewById(R.id.AwayScore);
		return Integer.parseInt(textField.getText().toString());
	}

	private void setHomeScore(int val) {
		TextView textField = (TextView) this.findViewById(R.id.HomeScore);
		textField.setText(val + "");
	}

	private void setAwayScore(int val) {
		TextView textField = (TextView) this.findViewById(R.id.AwayScore);
		textField.setText(val + "");
	}
	
	private void setHomeLastScore(int val) {
		TextView textField = (TextView) this.findViewById(R.id.HomeLast);
		if ( textField != null ) {
			textField.setText("" + val);
		}
	}
	
	private void setAwayLastScore(int val) {
		TextView textField = (TextView) this.findViewById(R.id.AwayLast);
		if ( textField != null ) {
			textField.setText("" + val);
		}
	}

	private void setNextTeam(String val) {
		TextView textField = (TextView) this.findViewById(R.id.nextteam);
		textField.setText(val);
	}

	private void setNextPlayer(String val) {
		TextView textField = (TextView) this.findViewById(R.id.nextplayer);
		textField.setText(val);
	}

	private String getNextTeam() {
		TextView textField = (TextView) this.findViewById(R.id.nextteam);
		return textField.getText().toString();
	}

	private String getNextPlayer() {
		TextView textField = (TextView) this.findViewById(R.id.nextplayer);
		return textField.getText().toString();
	}

	private void setRound(String val) {
		TextView textField = (TextView) this.findViewById(R.id.round);
		textField.setText(val);
	}
}
