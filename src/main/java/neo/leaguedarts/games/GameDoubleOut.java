/*
 * Runs a two-team double-out darts match as an Android activity: each team counts down from a
 * starting total, and the first team to reach exactly zero wins. Scores arrive three ways, all
 * funnelled into shotEntered: a result returned by GameDoubleOutEntry, a value typed on the
 * keypad, or darts tapped on a BoardView in landscape. shotEntered validates the score, records a
 * DataShot on the current player, pushes an undo item and advances the turn. Remaining scores are
 * not kept in fields: refreshTotals recomputes them from every player's shot list and writes them
 * into TextViews, which determineWin, getAmountLeft and shotEntered read back. Team titles serve
 * as the win state, and undo and redo replay shots through the same refresh, win-check and turn
 * steps, while rotation saves and restores both fields and visible text through the instance
 * Bundle.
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

import neo.leaguedarts.R;
import neo.leaguedarts.data.DataPlayer;
import neo.leaguedarts.data.DataShot;
import neo.leaguedarts.undo.DoubleOutShotUndoItem;
import neo.leaguedarts.utils.BoardStandardCoordinate;
import neo.leaguedarts.utils.BoardView;
import neo.leaguedarts.utils.DartFinishes;
import neo.leaguedarts.utils.InfoDialog;
import neo.leaguedarts.utils.LeagueDatabaseAdapter;
import neo.leaguedarts.utils.PromptDialog;
import neo.leaguedarts.utils.VersionHelper;

/**
 * Implements a Double Out game.
 * 
 */
public class GameDoubleOut extends Activity implements View.OnTouchListener
{
	/**
	 * Intent extra keys read by onCreate; the caller must supply STARTING_TEAM, GAME_DATE, both
	 * team names, PLAYERS_PER_TEAM, GAME_TOTAL and one player-name key per team member up to that
	 * count.
	 */
	public static final String STARTING_TEAM = "starting_team";
	public static final String GAME_DATE = "game_date";
	public static final String HOME_TEAM = "home_team";
	public static final String AWAY_TEAM = "away_team";
	public static final String PLAYERS_PER_TEAM = "players_per_team";
	public static final String HOME_P1 = "home_p1";
	public static final String HOME_P2 = "home_p2";
	public static final String HOME_P3 = "home_p3";
	public static final String HOME_P4 = "home_p4";
	public static final String AWAY_P1 = "away_p1";
	public static final String AWAY_P2 = "away_p2";
	public static final String AWAY_P3 = "away_p3";
	public static final String AWAY_P4 = "away_p4";
	public static final String GAME_TOTAL = "game_total";
	
	/**
	 * Bundle keys used only by the save and restore methods of this activity.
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

	private String gameDate;
	/**
	 * True while the home team is to shoot; flipped once for every entered, undone or redone shot.
	 */
	private boolean homeTurn;
	/**
	 * True when the away team opened the game; the turn helpers use it to know which team's turn
	 * marks a new position in the round.
	 */
	private boolean inversePlay;
	private int round;
	/**
	 * One-based position within the round of the player about to shoot; shotEntered uses
	 * turnsInRound - 1 as the index into the current team's list.
	 */
	private int turnsInRound;
	private String homeTeamName;
	private String awayTeamName;
	private int playersPerTeam;
	private int gameTotal;
	/**
	 * Undo holds shots in the order they were entered; redo holds undone shots, newest last, and
	 * is emptied whenever a fresh shot is entered.
	 */
	private ArrayList<DoubleOutShotUndoItem> undoList;
	private ArrayList<DoubleOutShotUndoItem> redoList;
	/**
	 * One DataPlayer per team member, in throwing order; both lists always have the same length,
	 * from one to four entries.
	 */
	private ArrayList<DataPlayer> homePlayers;
	private ArrayList<DataPlayer> awayPlayers;
	/**
	 * False once a team has won, which blocks board touches; it is also saved as the enabled state
	 * of the enter buttons.
	 */
	private boolean allowDartEntry;	
	/**
	 * False after the third board dart, or after a dart that busts, leaves 1 or reaches zero, so
	 * further touches are ignored until the board is cleared.
	 */
	private boolean allowAnotherDart;
	/**
	 * Darts tapped on the board for the current visit, filled in order; a null slot means that
	 * dart has not been thrown yet.
	 */
	private BoardStandardCoordinate dart1, dart2, dart3;
	/**
	 * Set from the orientation in onCreate: landscape enables the board and keypad code paths,
	 * portrait relies on the separate entry activity.
	 */
	private boolean isDualPane;
	
	/*
	 * (non-Javadoc)
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.double_out_complete);
		
		// Pane mode follows orientation alone, not screen size.
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
		{
			isDualPane = true;
		}
		else
		{
			isDualPane = false;
		}
		
		// Retrieve passed values, initialize data.
		Bundle extras = getIntent().getExtras(); 
		
		// Any STARTING_TEAM value other than exactly "Home" makes the away team shoot first, and
		// inversePlay records that for round counting.
		if (extras.getString(STARTING_TEAM).equals("Home"))
		{
			homeTurn = true;
			inversePlay = false;
		}
		else
		{
			homeTurn = false;
			inversePlay = true;
		}
		
		// Play starts in round one with the first player of each team.
		round = 1;
		turnsInRound = 1;		
		
		gameDate = extras.getString(GAME_DATE);
		homeTeamName = extras.getString(HOME_TEAM);
		awayTeamName = extras.getString(AWAY_TEAM);
		playersPerTeam = extras.getInt(PLAYERS_PER_TEAM);
		gameTotal = extras.getInt(GAME_TOTAL);
		undoList = new ArrayList<DoubleOutShotUndoItem>();
		redoList = new ArrayList<DoubleOutShotUndoItem>();
		allowDartEntry = true;
		
		homePlayers = new ArrayList<DataPlayer>();
		awayPlayers = new ArrayList<DataPlayer>();
		homePlayers.add(new DataPlayer(extras.getString(HOME_P1)));
		awayPlayers.add(new DataPlayer(extras.getString(AWAY_P1)));
		// Players are added in pairs, so a given position always exists in both teams' lists.
		if (playersPerTeam > 1)
		{
			homePlayers.add(new DataPlayer(extras.getString(HOME_P2)));
			awayPlayers.add(new DataPlayer(extras.getString(AWAY_P2)));
		}
		if (playersPerTeam > 2)
		{
			homePlayers.add(new DataPlayer(extras.getString(HOME_P3)));
			awayPlayers.add(new DataPlayer(extras.getString(AWAY_P3)));
		}
		if (playersPerTeam > 3)
		{
			homePlayers.add(new DataPlayer(extras.getString(HOME_P4)));
			awayPlayers.add(new DataPlayer(extras.getString(AWAY_P4)));
		}
		
		// Set up the GUI.
				
		Button finButton = (Button)findViewById(R.id.undoButton);
		// Buttons are null-checked because findViewById returns null when the current layout lacks
		// them; nothing can be undone, redone or finished at the start.
		if (finButton != null)
		{
			finButton.setEnabled(false);
		}

		finButton = (Button)findViewById(R.id.redoButton);
		if (finButton != null)
		{
			finButton.setEnabled(false);
		}
		
		finButton = (Button)findViewById(R.id.finishButton);
		if (finButton != null)
		{
			finButton.setEnabled(false);
		}
		
		// The score TextViews are the running state that later code parses back with
		// Integer.parseInt, so they must hold numbers before any shot is entered.
		TextView textField = (TextView)findViewById(R.id.GameTotal);
		textField.setText("" + gameTotal);
		
		setHomeScore(gameTotal);
		setAwayScore(gameTotal);
		
		setHomeLastScore(0);
		setAwayLastScore(0);
		
		// No pending darts and three darts in hand: this fills in the opening finish suggestions
		// for both teams.
		refreshTotals(0, 3, false);
		
		refreshRoundLabels();
		
		allowAnotherDart = true;
		
		// Board touches go to onTouch; the null check covers layouts without a board.
		BoardView myBoard = (BoardView) findViewById(R.id.board);
		if (myBoard != null)
		{
			myBoard.setOnTouchListener(this);
		}
		
		textField = (TextView)findViewById(R.id.boardTotalValue);
		if (textField != null)
		{
			textField.setText("0");
		}
		
		// Disable the divide button.
		Button theButton = (Button)findViewById(R.id.bdiv);
		if (theButton != null)
		{
			theButton.setEnabled(false);
		}
	}
	
	/**
	 * The lists go into the Bundle with putSerializable, so DoubleOutShotUndoItem and DataPlayer
	 * must be serializable for a rotation to keep game progress.
	 */
	public void onSaveInstanceState(Bundle outState)
	{
		outState.putBoolean(TURN, homeTurn);
		outState.putInt(ROUND, round);
		outState.putInt(TURNS_IN_ROUND, turnsInRound);
		outState.putSerializable(UNDO, undoList);
		outState.putSerializable(REDO, redoList);
		outState.putSerializable(HOME_DATA, homePlayers);
		outState.putSerializable(AWAY_DATA, awayPlayers);
		outState.putBoolean(ALLOW_DART_ENTRY, allowDartEntry);
		
		// Board darts exist only in dual-pane mode, so they are saved only then; the restore side
		// checks the saved IS_DUAL_PANE flag before reading them.
		if (isDualPane == true)
		{
			outState.putSerializable(DART1, dart1);
			outState.putSerializable(DART2, dart2);
			outState.putSerializable(DART3, dart3);
			outState.putBoolean(ALLOW_ANOTHER_DART, allowAnotherDart);
		}
		
		// View text is saved after the game fields; saveViewState also records IS_DUAL_PANE, which
		// restoreViewState uses to detect a change of pane mode.
		saveViewState(outState);
		
	    // call superclass to save any view hierarchy
	    super.onSaveInstanceState(outState);
	}
	
	/**
	 * Runs after onCreate has set up a fresh game, so the fields read here overwrite what onCreate
	 * set, while isDualPane keeps the value onCreate derived from the new orientation.
	 */
	public void onRestoreInstanceState(Bundle savedInstanceState)
	{
		super.onRestoreInstanceState(savedInstanceState);
		
		homeTurn = savedInstanceState.getBoolean(TURN);
		round = savedInstanceState.getInt(ROUND);
		turnsInRound = savedInstanceState.getInt(TURNS_IN_ROUND);
		// The unchecked casts depend on onSaveInstanceState having stored ArrayLists under these
		// keys.
		undoList = (ArrayList<DoubleOutShotUndoItem>)savedInstanceState.getSerializable(UNDO);
		redoList = (ArrayList<DoubleOutShotUndoItem>)savedInstanceState.getSerializable(REDO);
		homePlayers = (ArrayList<DataPlayer>)savedInstanceState.getSerializable(HOME_DATA);
		awayPlayers = (ArrayList<DataPlayer>)savedInstanceState.getSerializable(AWAY_DATA);
		allowDartEntry = savedInstanceState.getBoolean(ALLOW_DART_ENTRY);

		// Darts are read back only when both the previous and the current instance were dual pane;
		// otherwise the dart slots stay null.
		if (isDualPane == true)
		{
			boolean isRestoredDualPane = savedInstanceState.getBoolean(IS_DUAL_PANE);
			
			if (isRestoredDualPane == true)
			{
				dart1 = (BoardStandardCoordinate)savedInstanceState.getSerializable(DART1);
				dart2 = (BoardStandardCoordinate)savedInstanceState.getSerializable(DART2);
				dart3 = (BoardStandardCoordinate)savedInstanceState.getSerializable(DART3);
				allowAnotherDart = savedInstanceState.getBoolean(ALLOW_ANOTHER_DART);	
			}
		}
				
		// Fields are restored first because restoreViewState reads undoList and redoList to set
		// the button states.
		restoreViewState(savedInstanceState);
	}

	/**
	 * Copies the visible titles, scores, suggestions, labels and finish-button state into the
	 * Bundle, since those views carry state that no field holds.
	 */
	private void saveViewState(Bundle outState)
	{
		outState.putString(HOME_TITLE, getHomeTitle());
		outState.putString(AWAY_TITLE, getAwayTitle());
		outState.putInt(HOME_TOTAL, getHomeScore());
		outState.putInt(AWAY_TOTAL, getAwayScore());
		TextView textField = (TextView)findViewById(R.id.homeSuggestType);
		outState.putString(HOME_SUGGESTIONS_TYPE, textField.getText().toString());
		textField = (TextView)findViewById(R.id.homeSuggestValue);
		outState.putString(HOME_SUGGESTIONS_VALUE, textField.getText().toString());
		textField = (TextView)findViewById(R.id.awaySuggestType);
		outState.putString(AWAY_SUGGESTIONS_TYPE, textField.getText().toString());
		textField = (TextView)findViewById(R.id.awaySuggestValue);
		outState.putString(AWAY_SUGGESTIONS_VALUE, textField.getText().toString());
		textField = (TextView)findViewById(R.id.nextteam);
		outState.putString(NEXT_TEAM, textField.getText().toString());
		textField = (TextView)findViewById(R.id.nextplayer);
		outState.putString(NEXT_PLAYER, textField.getText().toString());
		textField = (TextView)findViewById(R.id.round);
		outState.putString(ROUND_TEXT, textField.getText().toString());
		Button theButton = (Button)findViewById(R.id.finishButton);
		outState.putBoolean(FINISH_STATE, theButton.isEnabled());
		
		outState.putBoolean(ENTER_STATE, allowDartEntry);

		outState.putBoolean(IS_DUAL_PANE, isDualPane);
		
		// Last-score views are absent in some layouts, so they are saved only when present.
		textField = (TextView)findViewById(R.id.HomeLast);
		if (textField != null)
		{
			outState.putString(HOME_LAST, textField.getText().toString());
		}
		textField = (TextView)findViewById(R.id.AwayLast);
		if (textField != null)
		{
			outState.putString(AWAY_LAST, textField.getText().toString());
		}

		
		// Dual-pane extras: which input pane is showing, each dart's label, the running board
		// total, the keypad entry and how many darts remain.
		if (isDualPane == true)
		{
			boolean onKeypad;
			
			if (findViewById(R.id.keypadSection).getVisibility() == View.VISIBLE)
			{
				onKeypad = true;
			}
			else
			{
				onKeypad = false;
			}
			outState.putBoolean(IS_KEYPAD_SHOWING, onKeypad);
			
			textField = (TextView)findViewById(R.id.dart1value);
			outState.putString(DART1_VALUE, textField.getText().toString());
			
			textField = (TextView)findViewById(R.id.dart2value);
			outState.putString(DART2_VALUE, textField.getText().toString());
			
			textField = (TextView)findViewById(R.id.dart3value);
			outState.putString(DART3_VALUE, textField.getText().toString());
			
			textField = (TextView)findViewById(R.id.boardTotalValue);
			outState.putString(DARTS_TOTAL, textField.getText().toString());
			
			textField = (TextView)findViewById(R.id.keypadvalue);
			outState.putString(KEYPAD_TOTAL, textField.getText().toString());
			
			// Counts the darts still in hand from the null slots; later checks override earlier
			// ones, so the first null slot decides. Example: dart1 set and dart2 null gives 2, and
			// all three set leaves 0.
			int dartsLeft = 0;
			
			if (dart3 == null)
			{
				dartsLeft = 1;
			}

			if (dart2 == null)
			{
				dartsLeft = 2;
			}
			
			if (dart1 == null)
			{
				dartsLeft = 3;
			}
			
			outState.putInt(DARTS_INHAND, dartsLeft);
		}		
	}
	
	/**
	 * Writes the saved text back into the views and re-derives the undo, redo and enter button
	 * states for whichever layout is now showing.
	 */
	private void restoreViewState(Bundle savedInstanceState)
	{
		boolean isSavedInstanceDualPane = savedInstanceState.getBoolean(IS_DUAL_PANE);
		
		setHomeTitle(savedInstanceState.getString(HOME_TITLE));
		setAwayTitle(savedInstanceState.getString(AWAY_TITLE));
		setHomeScore(savedInstanceState.getInt(HOME_TOTAL));
		setAwayScore(savedInstanceState.getInt(AWAY_TOTAL));
		TextView textField = (TextView)findViewById(R.id.homeSuggestType);
		textField.setText(savedInstanceState.getString(HOME_SUGGESTIONS_TYPE));
		textField = (TextView)findViewById(R.id.homeSuggestValue);
		textField.setText(savedInstanceState.getString(HOME_SUGGESTIONS_VALUE));
		textField = (TextView)findViewById(R.id.awaySuggestType);
		textField.setText(savedInstanceState.getString(AWAY_SUGGESTIONS_TYPE));
		textField = (TextView)findViewById(R.id.awaySuggestValue);
		textField.setText(savedInstanceState.getString(AWAY_SUGGESTIONS_VALUE));
		textField = (TextView)findViewById(R.id.nextteam);
		textField.setText(savedInstanceState.getString(NEXT_TEAM));
		textField = (TextView)findViewById(R.id.nextplayer);
		textField.setText(savedInstanceState.getString(NEXT_PLAYER));
		textField = (TextView)findViewById(R.id.round);
		textField.setText(savedInstanceState.getString(ROUND_TEXT));
		Button theButton = (Button)findViewById(R.id.finishButton);
		theButton.setEnabled(savedInstanceState.getBoolean(FINISH_STATE));
		textField = (TextView)findViewById(R.id.HomeLast);
		if (textField != null)
		{
			textField.setText(savedInstanceState.getString(HOME_LAST));
		}
		textField = (TextView)findViewById(R.id.AwayLast);
		if (textField != null)
		{
			textField.setText(savedInstanceState.getString(AWAY_LAST));
		}
		// The undo and redo button states come from the restored lists rather than the Bundle, so
		// they always match undoList and redoList.
		theButton = (Button)findViewById(R.id.undoButton);
		if (theButton != null)
		{
			if (undoList.size() > 0)
			{
				theButton.setEnabled(true);
			}
			else
			{
				theButton.setEnabled(false);
			}
		}

		theButton = (Button)findViewById(R.id.redoButton);
		if (theButton != null)
		{
			if (redoList.size() > 0)
			{
				theButton.setEnabled(true);
			}
			else
			{
				theButton.setEnabled(false);
			}
		}

		// When switching from dual-pane to single-pane mode, rebuild the totals display.
		if ((isDualPane == false) && (isSavedInstanceDualPane == true))
		{
			// Recomputing with no darts in hand replaces suggestions that had been reduced by
			// pending board darts, since single pane restores no darts.
			refreshTotals(0, 3, false);
		}
		
		// Special case for phones and tablets, enabling or disabling the "Enter next shot" button.
		if (isDualPane == false)
		{
			theButton = (Button)findViewById(R.id.enterNextShotButton);
			theButton.setEnabled(savedInstanceState.getBoolean(ENTER_STATE));
		}

		if (isDualPane == true)
		{
			// Both dual-pane enter buttons follow the saved ENTER_STATE, which is false after a
			// win.
			theButton = (Button)findViewById(R.id.keypadenter);
			theButton.setEnabled(savedInstanceState.getBoolean(ENTER_STATE));

			theButton = (Button)findViewById(R.id.boardEnterButton);
			theButton.setEnabled(savedInstanceState.getBoolean(ENTER_STATE));

			// Make sure this is not a switch from phone mode.
			if (isSavedInstanceDualPane == true)
			{
				textField = (TextView)findViewById(R.id.dart1value);
				textField.setText(savedInstanceState.getString(DART1_VALUE));
				
				textField = (TextView)findViewById(R.id.dart2value);
				textField.setText(savedInstanceState.getString(DART2_VALUE));
				
				textField = (TextView)findViewById(R.id.dart3value);
				textField.setText(savedInstanceState.getString(DART3_VALUE));
				
				textField = (TextView)findViewById(R.id.boardTotalValue);
				textField.setText(savedInstanceState.getString(DARTS_TOTAL));
				
				textField = (TextView)findViewById(R.id.keypadvalue);
				textField.setText(savedInstanceState.getString(KEYPAD_TOTAL));
				
				// Picks the darts-in-hand image for the saved count; any value other than 1, 2 or
				// 3 shows the empty image.
				int dartsLeft = savedInstanceState.getInt(DARTS_INHAND);
				ImageView dartsView = (ImageView)findViewById(R.id.dartsInHand);
				if (dartsLeft == 3)
				{
					dartsView.setImageResource(R.drawable.darts3);
				}
				else if (dartsLeft == 2)
				{
					dartsView.setImageResource(R.drawable.darts2);
				}
				else if (dartsLeft == 1)
				{
					dartsView.setImageResource(R.drawable.darts1);
				}
				else
				{
					dartsView.setImageResource(R.drawable.darts0);
				}
				dartsView.invalidate();
				
				// The restored coordinates are redrawn so the board matches the restored dart
				// slots and labels.
				BoardView boardView = (BoardView)findViewById(R.id.board);
				if (dart1 != null)
				{
					boardView.addDart(dart1);
				}
				if (dart2 != null)
				{
					boardView.addDart(dart2);
				}
				if (dart3 != null)
				{
					boardView.addDart(dart3);
				}
				boardView.invalidate();
										
				// switchToKeypad goes through boardClear, which empties the dart slots and labels
				// restored above and resets the board total, before showing the keypad; the
				// restored keypad value is kept.
				boolean onKeypad = savedInstanceState.getBoolean(IS_KEYPAD_SHOWING);
				if (onKeypad == true)
				{
					switchToKeypad(null);
				}				
			}
		}
	}

	
	
	/* (non-Javadoc)
	 * @see android.app.Activity#onBackPressed()
	 */
	@Override
	public void onBackPressed()
	{
		// The OK handler goes through confirmBackPressed because super inside the anonymous
		// PromptDialog subclass would refer to PromptDialog, not to this activity.
		PromptDialog dlg = new PromptDialog(this, "Discard game progress?", "Are you sure?", "Yes", "No", false)
        {
            @Override
            public boolean onOkClicked(String input)
            {
            	confirmBackPressed();
            	return true;
            }
        };
        dlg.show();
	}
	
	/*
	 * Performs the default back action once the user has confirmed.
	 */
	private void confirmBackPressed()
	{
		super.onBackPressed();
	}

	/**
	 * The mask isolates the size class from screenLayout before it is compared with XLARGE; any
	 * other size, or a device for which VersionHelper.isPlaybook returns true, gets the game menu.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) 
	{
		// Don't inflate the menu if this is an extra large screen android.
		if ((VersionHelper.isPlaybook(this) == false) && ((getResources().getConfiguration().screenLayout & 
				                                         Configuration.SCREENLAYOUT_SIZE_MASK) ==
				                                         Configuration.SCREENLAYOUT_SIZE_XLARGE))
		{
			return false;
		}
		else
		{
			MenuInflater inflater = getMenuInflater();
			inflater.inflate(R.menu.game_menu, menu);
		}
		
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		// Menu items call the public click handlers with a null view, which none of those handlers
		// read.
		boolean returnValue = true;
		
		if (item.getItemId() == R.id.undoMenuItem)
		{
			undo(null);
		}
		else if (item.getItemId() == R.id.redoMenuItem)
		{
			redo(null);
		}
		else if (item.getItemId() == R.id.viewDetailsMenuItem)
		{
			viewDetails(null);
		}
		else
		{
			returnValue = super.onOptionsItemSelected(item);
		}
		
		return returnValue; 
	}
	
	@Override
	public boolean onPrepareOptionsMenu(Menu menu)
	{
		// Enables the items at menu positions 1 and 2 from whether the undo and redo lists hold
		// anything; undo and redo read the last list element and require a non-empty list.
		if (undoList.size() > 0)
		{
			menu.getItem(1).setEnabled(true);
		}
		else
		{
			menu.getItem(1).setEnabled(false);
		}
		
		if (redoList.size() > 0)
		{
			menu.getItem(2).setEnabled(true);
		}
		else
		{
			menu.getItem(2).setEnabled(false);
		}
		
		return true;
	}
	
	/*
	 * Called when a game is completed. Saves the game results to the database. 
	 */
	public void finishGame(View view)
	{
		// Writes one detail row per player, then a standings row and a game row that refers to the
		// detail rows, and returns the winner to the calling activity.
		LeagueDatabaseAdapter dbHelper = new LeagueDatabaseAdapter(this);
		dbHelper.open();
		
		ArrayList<Long> homeIndexes = new ArrayList<Long>();
		for (DataPlayer aPlayer : homePlayers)
		{
			homeIndexes.add(dbHelper.insertDetails(gameDate, "double_out", Integer.valueOf(gameTotal), homeTeamName,
					               aPlayer.getName(), aPlayer.getShotsString(), aPlayer.getLastShotWinning()));
		}
		// insertGame takes exactly four detail ids per team, so missing slots are padded with -1.
		// Example: a two-player team yields its two row ids followed by -1, -1.
		if (homeIndexes.size() == 1)
		{
			homeIndexes.add(Long.valueOf(-1L));
			homeIndexes.add(Long.valueOf(-1L));
			homeIndexes.add(Long.valueOf(-1L));
		}
		else if (homeIndexes.size() == 2)
		{
			homeIndexes.add(Long.valueOf(-1L));
			homeIndexes.add(Long.valueOf(-1L));			
		}
		else if (homeIndexes.size() == 3)
		{
			homeIndexes.add(Long.valueOf(-1L));
		}

		ArrayList<Long> awayIndexes = new ArrayList<Long>();
		for (DataPlayer aPlayer : awayPlayers)
		{
			awayIndexes.add(dbHelper.insertDetails(gameDate, "double_out", Integer.valueOf(gameTotal), awayTeamName,
					               aPlayer.getName(), aPlayer.getShotsString(), aPlayer.getLastShotWinning()));
		}
		if (awayIndexes.size() == 1)
		{
			awayIndexes.add(Long.valueOf(-1L));
			awayIndexes.add(Long.valueOf(-1L));
			awayIndexes.add(Long.valueOf(-1L));
		}
		else if (awayIndexes.size() == 2)
		{
			awayIndexes.add(Long.valueOf(-1L));
			awayIndexes.add(Long.valueOf(-1L));			
		}
		else if (awayIndexes.size() == 3)
		{
			awayIndexes.add(Long.valueOf(-1L));
		}

		// The winner is read from the home title text set by determineWin; any other title counts
		// as an away win.
		boolean homeWins = getHomeTitle().equals("Home - Wins!");
		dbHelper.insertStandings(gameDate, homeTeamName, awayTeamName, 
				                 (homeWins ? 1 : 0), (homeWins ? 0 : 1));
		dbHelper.insertGame(gameDate, "double_out", gameTotal, 
                            homeWins ? "Home" : "Away", homeTeamName, awayTeamName,
		                    homeIndexes.get(0), homeIndexes.get(1), homeIndexes.get(2), homeIndexes.get(3), 
		                    awayIndexes.get(0), awayIndexes.get(1), awayIndexes.get(2), awayIndexes.get(3));
		
		dbHelper.close();
		
		// The caller receives RESULT_OK with a HOME_WINS boolean extra.
		Bundle bundle = new Bundle();
		bundle.putBoolean("HOME_WINS", homeWins);
		Intent myIntent = new Intent();
		myIntent.putExtras(bundle);
		setResult(RESULT_OK, myIntent);
		finish();
	}

	/*
	 * Called when the "Enter next shot" button is clicked. 
	 * Starts the "enter score" activity, passing in the 
	 * value of the current team total, and the name of the
	 * current shooter.
	 */
	public void enterNextShot(View view)
	{
		// Portrait entry path: request code 1 ties the result back to onActivityResult, and the
		// extras carry the remaining score of the team on turn and the next team and player labels
		// shown on screen.
		Intent intent = new Intent(this, GameDoubleOutEntry.class);
		intent.putExtra("teamtotal", getAmountLeft());
		intent.putExtra("shooter", " " + getNextTeam() + " - " + getNextPlayer());
		startActivityForResult(intent, 1);		
	}

	/*
	 * The "enter score" activity has finished and returned a value.
	 * Handle the return.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		
		// A cancelled entry changes nothing; only request code 1 with RESULT_OK reaches
		// shotEntered.
		if (resultCode == RESULT_OK)
		{
			Bundle extras = data.getExtras();

			if (requestCode == 1)
			{
				// The returned score is passed on unvalidated; shotEntered applies the bust and
				// finish rules.
				int shotValue = Integer.valueOf(extras.getInt("shotvalue"));
				shotEntered(shotValue);
			}
		}
	}
		
	/*
	 * Called when the "Undo" button on the main game screen is clicked.  
	 * Retrieves the undo info for the next shot, and rolls back to that play.
	 */
	public void undo(View view)
	{
		// The undo button is disabled when this call takes the final item; the list must be
		// non-empty on entry because its last element is read unconditionally.
		if (undoList.size() == 1)
		{
			Button theButton = (Button)findViewById(R.id.undoButton);
			if (theButton != null)
			{
				theButton.setEnabled(false);
			}
		}

		Button theButton = (Button)findViewById(R.id.redoButton);
		if (theButton != null)
		{
			theButton.setEnabled(true);
		}

		// Undo is last in, first out: the newest item moves to the redo list so redo can replay
		// it.
		DoubleOutShotUndoItem undoItem = undoList.get(undoList.size() - 1);
		
		undoList.remove(undoItem);
		redoList.add(undoItem);
				
		// At this point, the current shot total is stored in the shot list for the current player.
		// Remove that total, and make sure everything gets recalculated.
		
		DataPlayer dataPlayer = determineLastPlayer(undoItem.getHomeTeam());
		// The shot removed belongs to the most recent shooter of the team recorded in the item,
		// found by comparing shot counts, so no player index needs to be stored.
		ArrayList<DataShot> shotArray = dataPlayer.getShots();
		shotArray.remove(shotArray.size() - 1);
	
		// Any darts or keypad digits in progress are discarded; boardClear also refreshes the
		// totals.
		if (isDualPane == true)
		{
			boardClear(null);
			keypadClear(null);
		}
		
		// Order matters: totals are rebuilt from the shortened shot lists before determineWin
		// reads the score views, so undoing a winning shot restores the team title and re-enables
		// entry. Turn and round move back only after that.
		refreshLastShot();
		refreshTotals(0, 3, false);
		determineWin();

		setTurnToPreviousPlayer();
		refreshRoundLabels();
	}
	
	/*
	 * Called when the "Redo" button on the main game screen is clicked.  
	 * Retrieves the most recently undone shot, and plays it again.
	 */
	public void redo(View view)
	{
		// Mirrors undo: the redo button is disabled when its last item is taken, and undo becomes
		// available.
		if (redoList.size() == 1)
		{
			Button theButton = (Button)findViewById(R.id.redoButton);
			if (theButton != null)
			{
				theButton.setEnabled(false);
			}
		}

		Button theButton = (Button)findViewById(R.id.undoButton);
		if (theButton != null)
		{
			theButton.setEnabled(true);
		}
		
		DoubleOutShotUndoItem undoItem = redoList.get(redoList.size() - 1);
		
		redoList.remove(undoItem);
		undoList.add(undoItem);
		
		// The replayed shot goes to the player determineNextPlayer picks for that team, the same
		// player the round labels name.
		DataPlayer dataPlayer = determineNextPlayer(undoItem.getHomeTeam());
		ArrayList<DataShot> shotArray = dataPlayer.getShots();		
		shotArray.add(undoItem.getShotValue());

		// Only the replaying team's last-score view is updated; the other team's view stays as it
		// is.
		if (undoItem.getHomeTeam())
		{
			setHomeLastScore(undoItem.getShotValue().getValue());
		}
		else
		{
			setAwayLastScore(undoItem.getShotValue().getValue());
		}
	
		if (isDualPane == true)
		{
			boardClear(null);
			keypadClear(null);
		}
		
		// The shot is already in the player's list, so totals are rebuilt with no uncommitted
		// amount before the win check.
		refreshTotals(0, 3, false);
		determineWin();

		setTurnToNextPlayer();
		refreshRoundLabels();
	}
	
	/*
	 * Adds item to the Undo list.
	 */
	private void addShotUndoItem(boolean isHome, DataShot value)
	{
		// A new shot makes the undone history unreachable, so the redo list is cleared and its
		// button disabled, while undo becomes available.
		Button theButton = (Button)findViewById(R.id.undoButton);
		if (theButton != null)
		{
			theButton.setEnabled(true);
		}

		theButton = (Button)findViewById(R.id.redoButton);
		if (theButton != null)
		{
			theButton.setEnabled(false);
		}
		
		undoList.add(new DoubleOutShotUndoItem(isHome, value));
		redoList.clear();
	}

	/*
	 * Handle value entered by current player.
	 */
	private void shotEntered(int value)
	{
		// Retrieve previous shot total.
		int team1Score = getHomeScore();
		int team2Score = getAwayScore();
		int amountLeft = 0;
		
		if (homeTurn == true)
		{
			amountLeft = team1Score;
		}
		else
		{
			amountLeft = team2Score;
		}

		// An invalid score, such as a bust, is recorded as 0 rather than rejected, so the turn
		// still advances. Example: with 40 left, an entry of 39 would leave 1, so 0 is stored.
		boolean validShotValue = validateShot(value, amountLeft);
		
		if (validShotValue == false)
		{
			value = 0;
		}
		
		// Determine who got the shot, get the correct data object.
		
		ArrayList<DataPlayer> currentPlayer;
		if (homeTurn == true)
		{
			currentPlayer = homePlayers;
		}
		else
		{
			currentPlayer = awayPlayers;
		}
		
		// Update the set of shots fired by this player.
		
		DataPlayer dataPlayer = currentPlayer.get(turnsInRound - 1);
		ArrayList<DataShot> shotArray = dataPlayer.getShots();
		
		// Set the "last" indicator for the team.
		// IMPORTANT - This is made before the win recognized below.
		
		if (homeTurn == true)
		{
			setHomeLastScore(value);
		}
		else
		{
			setAwayLastScore(value);
		}
		
		// Display the new total for the player who just shot.
			
		refreshTotals(value, 3, true);
		// The shot is not yet in shotArray, so refreshTotals above received it as the uncommitted
		// amount and lowered the score of the team on turn. determineWin then parses that updated
		// score view; adding the shot first and also passing it would count it twice.
		boolean isWin = determineWin();
		
		// The DataShot records the value, whether the team had under 100 left before this shot,
		// and whether the shot won the game.
		DataShot theShot = new DataShot(Integer.valueOf(value), (amountLeft < 100)?true:false, isWin);
		
		shotArray.add(theShot);
			
		// The undo item is pushed after the shot is stored, and only then does the turn move on;
		// refreshRoundLabels blanks the labels if this shot won.
		addShotUndoItem(homeTurn, theShot);

		setTurnToNextPlayer();
		refreshRoundLabels();
	}
		
	/**
	 * Returns false for a score in the impossible-shot set, a score above what is left, a score
	 * that would leave exactly 1, or a checkout equal to what is left that lies in the
	 * impossible-finish set. Whether the last dart was a double is not checked here; only the
	 * board path checks that, in validateDart. Example: 60 left and 61 entered fails because it
	 * exceeds what is left.
	 */
	private boolean validateShot(int newTotal, int amountLeft)
	{
		boolean rv = true;
		
		if ((isImpossibleShot(newTotal) == true) ||
            ((amountLeft - newTotal == 0) && (isImpossibleFinish(newTotal) == true)) ||
	         (newTotal > amountLeft) ||
	         (amountLeft - newTotal == 1))
		{
			rv = false;
		}
				
		return rv;
	}

	/**
	 * Each team's remaining score is gameTotal minus the sum of all its players' shots.
	 * uncommittedTotal is extra pending score for the team on turn, and dartsLeft picks which
	 * suggestion table applies to that team.
	 */
	private void refreshTotals(int uncommittedTotal, int dartsLeft, boolean shotJustEntered)
	{
		// Display the sum of the team scores.
		// Display the next shot suggestion for the team's next player.
				
		// Adjust the total board score for any darts in hand.
		
		// For each shot of each team member, total the darts entered for that player.
		Integer team1Total = 0;
		for (DataPlayer dataPlayer : homePlayers)
		{
			ArrayList<DataShot> shotArray = dataPlayer.getShots();
			for (DataShot theShot : shotArray)
			{
				team1Total = team1Total + theShot.getValue();
			}
		}

		Integer team2Total = 0;
		for (DataPlayer dataPlayer : awayPlayers)
		{
			ArrayList<DataShot> shotArray = dataPlayer.getShots();
			for (DataShot theShot : shotArray)
			{
				team2Total = team2Total + theShot.getValue();
			}
		}
		
		// Only a just-entered shot lowers the displayed score. Board darts in progress, passed
		// with shotJustEntered false, change the suggestions and their label but leave the score
		// view at the committed value. Example: in a 301 game with 200 committed for home and 60
		// on the board, HomeScore shows 101 while the suggestion uses 41.
		if (shotJustEntered == true)
		{
			if (homeTurn == true)
			{
				setHomeScore(gameTotal - team1Total - uncommittedTotal);
				setAwayScore(gameTotal - team2Total);
			}
			else
			{
				setHomeScore(gameTotal - team1Total);
				setAwayScore(gameTotal - team2Total - uncommittedTotal);
			}
		}
		else
		{
			setHomeScore(gameTotal - team1Total);
			setAwayScore(gameTotal - team2Total);
		}

		// Fields showing the finish suggestions for each team.
		TextView homeSuggestType = (TextView)findViewById(R.id.homeSuggestType);
		TextView homeSuggestValue = (TextView)findViewById(R.id.homeSuggestValue);
		
		TextView awaySuggestType = (TextView)findViewById(R.id.awaySuggestType);
		TextView awaySuggestValue = (TextView)findViewById(R.id.awaySuggestValue);

		// Finish suggestions, based on the number of darts still in hand.
		String[] homeDarts = null;
		String[] awayDarts = null;
		
		// Zero darts left, as when all three board darts are in, uses the three-dart table like a
		// fresh visit; the team not on turn always gets three-dart suggestions. Any other
		// dartsLeft value leaves both arrays null.
		if ((dartsLeft == 3) || (dartsLeft == 0))
		{
			if (homeTurn == true)
			{
				homeDarts = DartFinishes.getDoubleOutSuggestion3Darts(gameTotal - team1Total - uncommittedTotal);
				awayDarts = DartFinishes.getDoubleOutSuggestion3Darts(gameTotal - team2Total);
			}
			else
			{
				homeDarts = DartFinishes.getDoubleOutSuggestion3Darts(gameTotal - team1Total);
				awayDarts = DartFinishes.getDoubleOutSuggestion3Darts(gameTotal - team2Total - uncommittedTotal);
			}
		}
		else if (dartsLeft == 2)
		{
			if (homeTurn == true)
			{
				homeDarts = DartFinishes.getDoubleOutSuggestion2Darts(gameTotal - team1Total - uncommittedTotal);
				awayDarts = DartFinishes.getDoubleOutSuggestion3Darts(gameTotal - team2Total);
			}
			else
			{
				homeDarts = DartFinishes.getDoubleOutSuggestion3Darts(gameTotal - team1Total);
				awayDarts = DartFinishes.getDoubleOutSuggestion2Darts(gameTotal - team2Total - uncommittedTotal);
			}
		}
		else if (dartsLeft == 1)
		{
			if (homeTurn == true)
			{
				homeDarts = DartFinishes.getDoubleOutSuggestion1Darts(gameTotal - team1Total - uncommittedTotal);
				awayDarts = DartFinishes.getDoubleOutSuggestion3Darts(gameTotal - team2Total);
			}
			else
			{
				homeDarts = DartFinishes.getDoubleOutSuggestion3Darts(gameTotal - team1Total);
				awayDarts = DartFinishes.getDoubleOutSuggestion1Darts(gameTotal - team2Total - uncommittedTotal);
			}
		}
		
		// A null result from DartFinishes means no suggestion and is shown as two blank fields.
		if (homeDarts == null)
		{
			homeDarts = new String[]{"", ""};
		}
		
		if (awayDarts == null)
		{
			awayDarts = new String[]{"", ""};
		}
		
		// Rebuild the display elements.  Make sure to check for matching the "home" team.
		
		String homeValueToShow, awayValueToShow;
		
		if (homeTurn == true)
		{
			homeValueToShow = "" + (gameTotal - team1Total - uncommittedTotal);
			awayValueToShow = "" + (gameTotal - team2Total);					
		}
		else
		{
			homeValueToShow = "" + (gameTotal - team1Total);
			awayValueToShow = "" + (gameTotal - team2Total - uncommittedTotal);					
		}
				
		// The remaining value is prefixed only when a suggestion type exists; with the 41 example
		// the type line reads 41, a colon, then the type text.
		homeSuggestType.setText(homeDarts[0].equals("") ? homeDarts[0] : (homeValueToShow + ": " + homeDarts[0]));
		homeSuggestValue.setText(homeDarts[1]);

		awaySuggestType.setText(awayDarts[0].equals("") ? awayDarts[0] : (awayValueToShow + ": " + awayDarts[0]));
		awaySuggestValue.setText(awayDarts[1]);
	}
	
	/*
	 * Update the team titles when a team finishes,
	 * or when a finish is no longer reached.
	 */
	private boolean determineWin()
	{
		// Team titles act as the win flag. The score views are compared with the titles: first a
		// win whose score is no longer zero, as after an undo, is reverted, then a new win is
		// marked. Returns true only when a title changed to a win during this call.
		int team1Total = getHomeScore();
		int team2Total = getAwayScore();
		
		String team1Title = getHomeTitle();
		String team2Title = getAwayTitle();
		
		// Reverting a win re-enables shot entry through resumeGame.
		if ((team1Total != 0) && (team1Title.equals("Home - Wins!")))
		{
			setHomeTitle("Home");
			resumeGame();
		}
		
		if ((team2Total != 0) && (team2Title.equals("Away - Wins!")))
		{
			setAwayTitle("Away");
			resumeGame();
		}
		
		boolean isWin = false;
		// A home win is marked only when the title is exactly "Home"; an away win whenever the
		// title does not already read as a win. Example: away score 0 with title "Away" becomes
		// "Away - Wins!" and returns true, while a second call in the same state returns false.
		if ((team1Total == 0) && (team1Title.equals("Home")))
		{
			setHomeTitle("Home - Wins!");
			stopGame();
			isWin = true;
		}
		
		if ((team2Total == 0) && (!team2Title.equals("Away - Wins!")))
		{
			setAwayTitle("Away - Wins!");
			stopGame();
			isWin = true;
		}
		
		return isWin;
	}

	private void refreshRoundLabels()
	{
		// After a win the next-team, next-player and round labels are blanked; stopGame has
		// already disabled the entry buttons by then.
		if (getHomeTitle().equals("Home - Wins!") || getAwayTitle().equals("Away - Wins!"))
		{
			setNextTeam("");
			setNextPlayer("");
			setRound("");				
		}
		else
		{
			// The shown player comes from determineNextPlayer, so it follows the shot counts of
			// the team on turn.
			if (homeTurn == true)
			{
				setNextTeam(homeTeamName);
				DataPlayer dataPlayer = determineNextPlayer(true);
				setNextPlayer(dataPlayer.getName());
			}
			else
			{
				setNextTeam(awayTeamName);
				DataPlayer dataPlayer = determineNextPlayer(false);
				setNextPlayer(dataPlayer.getName());
			}
			setRound("" + round);
		}
	}

	private void refreshLastShot()
	{
		// Each team's last-score view shows the final shot of its most recent shooter, or 0 when
		// that player has no shots, as at the start or after undoing a team's only shot.
		DataPlayer dataPlayerHome = determineLastPlayer(true);
		ArrayList<DataShot> homePlayerShots = dataPlayerHome.getShots();
		
		if (homePlayerShots.size() != 0)
		{
			Integer value = homePlayerShots.get(homePlayerShots.size() - 1).getValue();
			setHomeLastScore(value);
		}
		else
		{
			setHomeLastScore(0);
		}

		DataPlayer dataPlayerAway = determineLastPlayer(false);
		ArrayList<DataShot> awayPlayerShots = dataPlayerAway.getShots();
		
		if (awayPlayerShots.size() != 0)
		{
			Integer value = awayPlayerShots.get(awayPlayerShots.size() - 1).getValue();
			setAwayLastScore(value);
		}
		else
		{
			setAwayLastScore(0);
		}
	}

	/**
	 * Finds who shot most recently in a team, relying on members throwing in list order: it starts
	 * from the last member and scans backwards for the first with more shots than that member.
	 * Example: counts 2,2,1 give the second member, 2,2,2 the third, 1,0,0 the first; a team with
	 * no shots gives the last member.
	 */
	private DataPlayer determineLastPlayer(boolean home)
	{
		ArrayList<DataPlayer> currentPlayer;
		if (home == true)
		{
			currentPlayer = homePlayers;
		}
		else
		{
			currentPlayer = awayPlayers;
		}

		DataPlayer lastPlayer = currentPlayer.get(currentPlayer.size() - 1);

		if (playersPerTeam != 1)
		{
			for (int i = playersPerTeam - 2; i >= 0; i--)
			{
				DataPlayer tmpPlayer = currentPlayer.get(i);
				if (tmpPlayer.getShots().size() > lastPlayer.getShots().size())
				{
					lastPlayer = tmpPlayer;
					break;
				}
			}
		}
		
		return lastPlayer;
	}
	
	/**
	 * Finds who throws next in a team: the first later member whose shot count is below the first
	 * member's, or the first member when none is. Example: counts 2,2,1 give the third member,
	 * 2,2,2 the first, 1,0,0 the second.
	 */
	private DataPlayer determineNextPlayer(boolean home)
	{
		ArrayList<DataPlayer> currentPlayer;
		if (home == true)
		{
			currentPlayer = homePlayers;
		}
		else
		{
			currentPlayer = awayPlayers;
		}

		DataPlayer nextPlayer = currentPlayer.get(0);

		if (playersPerTeam != 1)
		{
			for (int i = 1; i <= playersPerTeam - 1; i++)
			{
				DataPlayer tmpPlayer = currentPlayer.get(i);
				if (tmpPlayer.getShots().size() < nextPlayer.getShots().size())
				{
					nextPlayer = tmpPlayer;
					break;
				}
			}
		}
		
		return nextPlayer;
	}
	
	/**
	 * Flips the team; the position in the round advances only when play returns to the team that
	 * started, so both teams' Nth players share one position. Example: two per team, home first:
	 * after home and away shoot, turnsInRound becomes 2; after two more shots it passes 2, wraps
	 * to 1 and round becomes 2.
	 */
	private void setTurnToNextPlayer()
	{
		homeTurn = !homeTurn;
		
		if (((homeTurn == true) && (inversePlay == false)) ||
				((homeTurn == false) && (inversePlay == true)))
		{
			turnsInRound = turnsInRound + 1;
			if (turnsInRound > playersPerTeam)
			{
				turnsInRound = 1;
				round = round + 1;
			}
		}		
	}

	/**
	 * Inverse of setTurnToNextPlayer: flips the team and steps the position back when the turn
	 * moves off the starting team, wrapping from 0 to the last position of the previous round.
	 * Example: two per team, round 2 position 1, undoing away's shot gives round 1 position 2.
	 */
	private void setTurnToPreviousPlayer()
	{
		homeTurn = !homeTurn;
		
		if (((homeTurn == false) && (inversePlay == false)) ||
				((homeTurn == true) && (inversePlay == true)))
		{
			turnsInRound = turnsInRound - 1;
			if (turnsInRound == 0)
			{
				turnsInRound = playersPerTeam;
				round = round - 1;
			}
		}		
	}

	/**
	 * Disables every shot-entry button present in the layout and enables finish; clearing
	 * allowDartEntry also blocks board touches.
	 */
	private void stopGame()
	{
		Button theButton = (Button)findViewById(R.id.keypadenter);
		if (theButton != null)
		{
			theButton.setEnabled(false);
		}

		theButton = (Button)findViewById(R.id.boardEnterButton);
		if (theButton != null)
		{
			theButton.setEnabled(false);
		}
		
		theButton = (Button)findViewById(R.id.enterNextShotButton);
		if (theButton != null)
		{
			theButton.setEnabled(false);
		}

		theButton = (Button)findViewById(R.id.finishButton);
		if (theButton != null)
		{
			theButton.setEnabled(true);
		}
	
		allowDartEntry = false;
	}
	
	/**
	 * Reverse of stopGame, reached when undo takes a winning team off zero.
	 */
	private void resumeGame()
	{
		Button theButton = (Button)findViewById(R.id.keypadenter);
		if (theButton != null)
		{
			theButton.setEnabled(true);
		}

		theButton = (Button)findViewById(R.id.boardEnterButton);
		if (theButton != null)
		{
			theButton.setEnabled(true);
		}
		
		theButton = (Button)findViewById(R.id.enterNextShotButton);
		if (theButton != null)
		{
			theButton.setEnabled(true);
		}

		theButton = (Button)findViewById(R.id.finishButton);
		if (theButton != null)
		{
			theButton.setEnabled(false);
		}
	
		allowDartEntry = true;
	}

	/**
	 * Rejects negative scores, scores above 180 and a fixed set of values in between; a keypad
	 * value that fails to parse arrives as -1 and is rejected here.
	 */
	private boolean isImpossibleShot(int s)
	{
		return (
				(s == 163) || (s == 166) ||
				(s == 169) || (s == 172) ||
				(s == 173) || (s == 175) ||
				(s == 176) || (s == 178) ||
				(s == 179) ||
				(s < 0)    || (s > 180)
				);
	}

	/**
	 * Checkout values that validateShot refuses when they equal what is left: anything above 170
	 * plus a fixed set of values below it.
	 */
	private boolean isImpossibleFinish(int s)
	{
		return (
				(s == 159) || 
				(s == 162) || (s == 163) ||
				(s == 165) || (s == 166) ||
				(s == 168) || (s == 169) ||
				(s > 170)
				);
	}
	
	/*
	 * Called when the current user wants to view game details.
	 */
	public void viewDetails(View view)
	{
		// Builds one line per player with name, sum of shots and each shot value in order, home
		// team first, and shows the text in an InfoDialog; scores recorded as busts appear as 0.
		StringBuffer sb = new StringBuffer("Player - Total - Details\n");		

		sb.append("\nHome\n");
		for (DataPlayer dataPlayer : homePlayers)
		{			
			ArrayList<DataShot> shotArray = dataPlayer.getShots();
			
			int playerTotal = 0;
			StringBuffer playerShots = new StringBuffer("");
			
			for (DataShot theShot : shotArray)
			{			
				playerTotal = playerTotal + theShot.getValue();
				playerShots.append(theShot.getValue() + " ");
			}
						
			sb.append(dataPlayer.getName() + " - " + playerTotal + " - " + playerShots.toString() + "\n");
		}

		sb.append("\nAway\n");
		for (DataPlayer dataPlayer : awayPlayers)
		{			
			ArrayList<DataShot> shotArray = dataPlayer.getShots();
			
			int playerTotal = 0;
			StringBuffer playerShots = new StringBuffer("");
			
			for (DataShot theShot : shotArray)
			{			
				playerTotal = playerTotal + theShot.getValue();
				playerShots.append(theShot.getValue() + " ");
			}
						
			sb.append(dataPlayer.getName() + " - " + playerTotal + " - " + playerShots.toString() + "\n");
		}
		
		new InfoDialog(this, "Game Details", sb.toString()); 
	}

	/**
	 * Reads the displayed remaining score of the team on turn; during board entry this is the
	 * committed score, since pending darts do not change the score views.
	 */
	private int getAmountLeft()
	{
		int amountLeft = 0;

		if (homeTurn == true)
		{
			amountLeft = getHomeScore();
		}
		else
		{
			amountLeft = getAwayScore();
		}

		return amountLeft;
	}
	
	///////////////////////////////////////////////////////////////////////////////
	// Keypad
	
	public void switchToBoard(View view)
	{
		// Pending keypad digits are cleared before the keypad is hidden, so a typed value is not
		// carried over to the board pane.
		keypadClear(null);
		
		findViewById(R.id.keypadSection).setVisibility(View.INVISIBLE);
		findViewById(R.id.boardSection).setVisibility(View.VISIBLE);
	}
	
	public void keypadClear(View view)
	{
		setCurrentNumber("0");
	}
	
	public void keypadDivide(View view)
	{
		// Replaces the keypad value with a fifth of itself when it divides by 5, otherwise with 0;
		// a value of 0 stays unchanged. Example: 60 becomes 12, and 61 becomes 0.
		int currentNumber = getCurrentNumberInt();
		
		if (currentNumber != 0)
		{
			int newNumber = 0;
			
			if ((currentNumber % 5) == 0)
			{
				newNumber = currentNumber / 5;
			}
			setCurrentNumber("" + newNumber);
		}
	}
	
	public void keypadEnter(View view)
	{
		// The typed value goes through the same validation as any other shot, then the display
		// resets to 0.
		shotEntered(getCurrentNumberInt());
		keypadClear(null);
	}
	
	public void keypadNumber(View view)
	{
		Button theButton = (Button)view;
		String numberButtonPressed = theButton.getText().toString();
		
		String currentNumber = getCurrentNumberString();
		
		// A digit is appended only while the text has at most two characters, which caps entries
		// at three digits. Example: 12 then 3 gives 123, and a fourth digit is ignored.
		if (currentNumber.length() <= 2)
		{
			// Prevent leading zeroes.
			if ((!numberButtonPressed.equals("0")) || (!currentNumber.equals("0")))
			{
				String newNumber;
				// A lone 0 is replaced rather than extended: 0 then 7 gives 7, while 0 then 0 is
				// stopped by the check above.
				if (!currentNumber.equals("0"))
				{
					newNumber = currentNumber + numberButtonPressed;
				}
				else
				{
					newNumber = numberButtonPressed;
				}
				setCurrentNumber(newNumber);
			}			
		}		
	}
	
	private String getCurrentNumberString()
	{
		TextView textField = (TextView)findViewById(R.id.keypadvalue);
		return textField.getText().toString();
	}
	
	private int getCurrentNumberInt()
	{
		String currentNumberString = getCurrentNumberString();
		
		// Returns -1 when the text does not parse, which shotEntered's validation turns into a
		// recorded 0.
		int valueEntered = -1;
		try
		{
			valueEntered = Integer.parseInt(currentNumberString);
		}
		catch (NumberFormatException nfe)
		{
		}
		
        return valueEntered;
	}
	
	private void setCurrentNumber(String number)
	{
		TextView textField = (TextView)findViewById(R.id.keypadvalue);
		textField.setText(number);		
	}
	
	///////////////////////////////////////////////////////////////////////////////
	// Board
	
	public void switchToKeypad(View view)
	{
		// Board darts in progress are discarded, and the board total and suggestions reset, before
		// the keypad is shown.
		boardClear(null);
		
		findViewById(R.id.keypadSection).setVisibility(View.VISIBLE);
		findViewById(R.id.boardSection).setVisibility(View.INVISIBLE);
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event)
	{
		// Only ACTION_DOWN is consumed, so each tap registers one dart; other actions return
		// false.
		boolean rv = true;
		
		if (event.getAction() == MotionEvent.ACTION_DOWN)
		{
			// Short circuit processing of touches if last dart was thrown for this point.
			if ((allowAnotherDart == true) && (allowDartEntry == true))
			{
				// Convert to board coordinates.
				
				float bw = ((BoardView)v).getWidthOffset();
				float bh = ((BoardView)v).getHeightOffset();		
				// The BoardView offsets shift the touch into the coordinate frame its getDistance
				// and getAngle expect.
				float cx = event.getX() - bw;
				float cy = event.getY() - bh;
				
				// Determine hit value.
				
				double distance = ((BoardView)v).getDistance(cx, cy);
				double angle = ((BoardView)v).getAngle(cx, cy);
				int dartValue = BoardView.getBoardValue((int)distance, angle);
				
				// Store the coordinates for display on the board.
				
				BoardStandardCoordinate coordinate = new BoardStandardCoordinate((int)cx, (int)cy, (int)distance, angle, dartValue);
				// The dart goes into the first empty slot, and the third dart stops further taps.
				// dartToValidate stays 0 only when all slots were already full.
				int dartToValidate = 0;
				if (dart1 == null)
				{
					dart1 = coordinate;
					
					TextView textField = (TextView)findViewById(R.id.dart1value);
					textField.setText("" + dart1.getDartValue());
					
					dartToValidate = 1;
				}
				else if (dart2 == null)
				{
					dart2 = coordinate;
					
					TextView textField = (TextView)findViewById(R.id.dart2value);
					textField.setText("" + dart2.getDartValue());
					
					dartToValidate = 2;				
				}
				else if (dart3 == null)
				{
					dart3 = coordinate;
					
					TextView textField = (TextView)findViewById(R.id.dart3value);
					textField.setText("" + dart3.getDartValue());
					
					dartToValidate = 3;		
					
					allowAnotherDart = false;
				}
				
				TextView textField = (TextView)findViewById(R.id.boardTotalValue);				
				int dart1Value = 0;
				int dart2Value = 0;
				int dart3Value = 0;
				if (dart1 != null)
				{
					dart1Value = dart1.getDartValue();
				}
				if (dart2 != null)
				{
					dart2Value = dart2.getDartValue();
				}
				if (dart3 != null)
				{
					dart3Value = dart3.getDartValue();
				}
				
				// The board total sums every dart thrown so far in this visit.
				int boardtotal = dart1Value + dart2Value + dart3Value;
				
				int amountLeft = getAmountLeft();
				boolean validDart = false;
				if (dartToValidate != 0 )
				{
					 // amountLeft minus the board total is what remains after this dart;
					 // validateDart adds this dart back to get what remained before it.
					 validDart = validateDart(dartToValidate, amountLeft - boardtotal);
				}
								
				// Same count as in saveViewState: the first empty slot decides, and 0 means all
				// three darts are in.
				int dartsLeft = 0;
				
				if (dart3 == null)
				{
					dartsLeft = 1;
				}

				if (dart2 == null)
				{
					dartsLeft = 2;
				}
				
				if (dart1 == null)
				{
					dartsLeft = 3;
				}
				
				ImageView dartsView = (ImageView)findViewById(R.id.dartsInHand);
				if (dartsLeft == 3)
				{
					if (dartsView != null)
					{
						dartsView.setImageResource(R.drawable.darts3);
					}
				}
				else if (dartsLeft == 2)
				{
					if (dartsView != null)
					{
						dartsView.setImageResource(R.drawable.darts2);
					}
				}
				else if (dartsLeft == 1)
				{
					if (dartsView != null)
					{
						dartsView.setImageResource(R.drawable.darts1);
					}
				}
				else
				{
					if (dartsView != null)
					{
						dartsView.setImageResource(R.drawable.darts0);
					}
				}
				if (dartsView != null)
				{
					dartsView.invalidate();
				}
				
				// A bust, a remaining 1, or a checkout not on a double shows 0 with the raw sum in
				// parentheses, and suggestions refresh as if no darts were thrown. Example: 40
				// left with darts 20 and 25 shows 0 (45).
				if (validDart == true)
				{
					textField.setText("" + boardtotal);
				}
				else
				{
					textField.setText("0" + " (" + boardtotal + ")");
					boardtotal = 0;
					dartsLeft = 3;
				}
							
				((BoardView)v).addDart(coordinate);
				((BoardView)v).invalidate();
				// The dart is drawn even when invalid, and suggestions use the pending total
				// without changing the score views.
				refreshTotals(boardtotal, dartsLeft, false);
			}
		}
		else
		{
			rv = false;
		}
		
		return rv;
	}	
	
	public void boardEnter(View view)
	{
		// Enter shot only if valid.
		
		TextView textField = (TextView)findViewById(R.id.boardTotalValue);
		// The parenthesised form written by onTouch marks an invalid visit and is entered as 0;
		// otherwise the shown sum is parsed. The board is cleared before shotEntered so the
		// refreshes that follow start with no darts in hand.
		int shotTotal = 0;
		if (!textField.getText().toString().contains("("))
		{
			shotTotal = Integer.parseInt(textField.getText().toString());
		}
		
		boardClear(null);
		shotEntered(shotTotal);
	}
	
	private boolean validateDart(int dartToValidate, int amountLeft)
	{
		// amountLeft is what remains after this dart, so tmpAmount is what remained before it.
		// Example: 50 left before a 20 gives amountLeft 30 and tmpAmount 50.
		boolean valid = false;
		BoardStandardCoordinate coordinate = null;
		
		int tmpAmount = 0;
		
		if (dartToValidate == 1)
		{
			coordinate = dart1;
			tmpAmount = amountLeft + coordinate.getDartValue();
		}
		else if (dartToValidate == 2)
		{
			coordinate = dart2;
			tmpAmount = amountLeft + coordinate.getDartValue();
		}
		else if (dartToValidate == 3)
		{
			coordinate = dart3;
			tmpAmount = amountLeft + coordinate.getDartValue();
		}
		else
		{
			return valid;
		}

		// A dart that busts, leaves 1 or reaches zero ends the visit by clearing allowAnotherDart;
		// a dart that reaches zero counts as valid only when BoardView.isDouble accepts its
		// distance.
		if (coordinate.getDartValue() > tmpAmount)		// Bust!
		{
			allowAnotherDart = false;
		}
		else if (coordinate.getDartValue() == (tmpAmount - 1))		// Left one!
		{
			allowAnotherDart = false;
		}
		else if (coordinate.getDartValue() == tmpAmount)
		{
			allowAnotherDart = false;
			
			// The finishing dart only counts if it is a double.
			if (BoardView.isDouble(coordinate.getDistance()))
			{
				valid = true;
			}
		}
		else
		{
			valid = true;
		}
		
		return valid;
	}
	
	/**
	 * Resets the whole visit: the board drawing, the three dart labels, the total, the dart slots,
	 * the darts-in-hand image and the suggestions, and allows another dart. Most of these views
	 * are not null-checked; the undo, redo and restore paths call this only in dual-pane mode.
	 */
	public void boardClear(View view)
	{
		// Clear the BoardView.
		BoardView myBoard = (BoardView) findViewById(R.id.board);
		myBoard.clearDarts();
		myBoard.invalidate();
		
		// Clear the TextFields.
		TextView textField = (TextView)findViewById(R.id.dart1value);
		textField.setText("");
		
		textField = (TextView)findViewById(R.id.dart2value);
		textField.setText("");
		
		textField = (TextView)findViewById(R.id.dart3value);
		textField.setText("");
		
		textField = (TextView)findViewById(R.id.boardTotalValue);
		textField.setText("0");
		
		dart1 = null;
		dart2 = null;
		dart3 = null;
		
		allowAnotherDart = true;
		
		ImageView dartsView = (ImageView)findViewById(R.id.dartsInHand);
		if (dartsView != null)
		{
			dartsView.setImageResource(R.drawable.darts3);
		}
		
		refreshTotals(0, 3, false);
	}
		
	// UI Functions
	
	private String getHomeTitle()
	{
		// Titles are read back as win state by determineWin, refreshRoundLabels and finishGame.
		TextView textField = (TextView)findViewById(R.id.HomeTitle);
		return textField.getText().toString();
	}
	
	private String getAwayTitle()
	{
		TextView textField = (TextView)findViewById(R.id.AwayTitle);
		return textField.getText().toString();
	}
	
	private void setHomeTitle(String val)
	{
		TextView textField = (TextView)findViewById(R.id.HomeTitle);
		textField.setText(val);		
	}
	
	private void setAwayTitle(String val)
	{
		TextView textField = (TextView)findViewById(R.id.AwayTitle);
		textField.setText(val);		
	}
	
	/**
	 * Score views are parsed back as integers, so they must always hold a plain number; the score
	 * setters write nothing else.
	 */
	private int getHomeScore()
	{
		TextView textField = (TextView)findViewById(R.id.HomeScore);
		return Integer.parseInt(textField.getText().toString());		
	}
	
	private int getAwayScore()
	{
		TextView textField = (TextView)findViewById(R.id.AwayScore);
		return Integer.parseInt(textField.getText().toString());		
	}
	
	private void setHomeScore(int val)
	{
		TextView textField = (TextView)findViewById(R.id.HomeScore);
		textField.setText("" + val);		
	}
	
	private void setAwayScore(int val)
	{
		TextView textField = (TextView)findViewById(R.id.AwayScore);
		textField.setText("" + val);		
	}
	
	/**
	 * Last-score views may be absent from the layout, in which case the write is skipped.
	 */
	private void setHomeLastScore(int val)
	{
		TextView textField = (TextView)findViewById(R.id.HomeLast);
		if (textField != null)
		{
			textField.setText("" + val);		
		}
	}
	
	private void setAwayLastScore(int val)
	{
		TextView textField = (TextView)findViewById(R.id.AwayLast);
		if (textField != null)
		{
			textField.setText("" + val);		
		}
	}
	
	private void setNextTeam(String val)
	{
		TextView textField = (TextView)findViewById(R.id.nextteam);
		textField.setText(val);
	}
	
	private void setNextPlayer(String val)
	{
		TextView textField = (TextView)findViewById(R.id.nextplayer);
		textField.setText(val);
	}
	
	/**
	 * Next team and player are read back from their labels to build the shooter text for the entry
	 * activity.
	 */
	private String getNextTeam()
	{
		TextView textField = (TextView)findViewById(R.id.nextteam);
		return textField.getText().toString();
	}
	
	private String getNextPlayer()
	{
		TextView textField = (TextView)findViewById(R.id.nextplayer);
		return textField.getText().toString();
	}
	
	private void setRound(String val)
	{
		TextView textField = (TextView)findViewById(R.id.round);
		textField.setText(val);
	}
}
