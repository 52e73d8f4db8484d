/*
 * Runs a two-team countdown darts game in which each team starts at a set total and the first to
 * reach exactly zero wins; a shot that is invalid or would overshoot is recorded as 0. A
 * three-dart visit comes in one of three ways: a separate entry activity, a keypad, or touches on
 * a board view, and each one ends in shotEntered. The remaining scores and the win titles are kept
 * only as text in the TextViews and are read back from there. Shots are stored per team and are
 * also mirrored into undo/redo stacks, so undo and redo rebuild the totals by re-summing the lists
 * and then stepping the turn back or forward. The activity's own state and the view text are saved
 * and restored through a Bundle across rotation, where the landscape layout adds the board and
 * keypad panes.
 */
package neo.leaguedarts.simplegames;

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
import neo.leaguedarts.simpleundo.SingleOutSimpleShotUndoItem;
import neo.leaguedarts.utils.BoardStandardCoordinate;
import neo.leaguedarts.utils.BoardView;
import neo.leaguedarts.utils.DartFinishes;
import neo.leaguedarts.utils.PromptDialog;
import neo.leaguedarts.utils.VersionHelper;

/**
 * Handles board touches as well as activity lifecycle. Almost every handler ends in refreshTotals,
 * which rederives both remaining scores from the shot lists.
 */
public class GameSimpleSingleOut extends Activity implements View.OnTouchListener {

	/**
	 * Public keys for the intent extras that start this activity: team size, the starting team
	 * ("Home" or anything else for away) and the starting total.
	 */
	public static final String PLAYERS_PER_TEAM = "players_per_team";
	public static final String STARTING_TEAM = "starting_team";
	public static final String GAME_TOTAL = "game_total";

	/**
	 * Private Bundle keys for game state, saved in onSaveInstanceState and read in
	 * onRestoreInstanceState.
	 */
	private final String TURN = "turn";
	private final String ROUND = "round";
	private final String TURNS_IN_ROUND = "turnsinround";
	private final String UNDO = "undo";
	private final String REDO = "redo";
	private final String HOME_DATA = "homedata";
	private final String AWAY_DATA = "awaydata";
	
	/**
	 * Keys for the dual-pane board state; these are only written when the activity is in
	 * landscape.
	 */
	private final String DART1 = "dart1";
	private final String DART2 = "dart2";
	private final String DART3 = "dart3";
	private final String ALLOW_ANOTHER_DART = "allowanotherdart";
	private final String ALLOW_DART_ENTRY = "allowdartentry";
	
	/**
	 * Keys for the view text saved by saveViewState and put back by restoreViewState.
	 */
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
	
	/**
	 * True when the away team shot first. setTurnToNextPlayer and setTurnToPreviousPlayer use it
	 * so that a round advances when play returns to the team that started.
	 */
	private boolean inversePlay;
	private boolean isDualPane;
	/**
	 * Each undo item records the team and the recorded shot value. undoList holds shots in entry
	 * order, and redoList holds undone shots, last undone at the end.
	 */
	private ArrayList<SingleOutSimpleShotUndoItem> undoList;
	private ArrayList<SingleOutSimpleShotUndoItem> redoList;
	/**
	 * Recorded shot values per team, in order, with 0 for a bust. A team's remaining score is
	 * gameTotal minus the sum of its list.
	 */
	private ArrayList<Integer> homeShots;
	private ArrayList<Integer> awayShots;
	/**
	 * Number of shots each team takes per round, taken from the intent extras.
	 */
	private int playersPerTeam;
	private int turnsInRound;  // player turn within the current round
	private int round;
	private int gameTotal;
	private boolean homeTurn; // if home's turn to shoot
	/**
	 * Board darts of the visit in progress, filled in order dart1, dart2, dart3. A null entry
	 * means that dart has not been thrown yet.
	 */
	private BoardStandardCoordinate dart1, dart2, dart3;
	/**
	 * False once a team has won, which blocks board touches; stopGame clears it and resumeGame
	 * sets it again.
	 */
	private boolean allowDartEntry;
	/**
	 * False after the third board dart or after a dart that busts or checks out, so that further
	 * touches are ignored until boardClear.
	 */
	private boolean allowAnotherDart;
	
	/**
	 * Sets up a fresh game from the intent extras. When the activity is recreated, the framework
	 * calls onRestoreInstanceState after this method, and that call overwrites these defaults.
	 */
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.double_out_simple_complete);
		
		// Landscape uses the dual-pane layout, which has the board and keypad; the null checks
		// further down cover views that a layout may not contain.
		if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) { 
			isDualPane = true;
		} else {
			isDualPane = false;
		}
		
		Bundle myBundle = this.getIntent().getExtras();
		// Any value other than exactly "Home" makes the away team start, and that also sets
		// inversePlay.
		String start = myBundle.getString(STARTING_TEAM);
		if(start.equals("Home")) {
			this.homeTurn = true;
			inversePlay = false;
		} else {
			this.homeTurn = false;
			inversePlay = true;
		}
		
		this.round = 1;
		this.turnsInRound = 1;
		
		this.playersPerTeam = myBundle.getInt(PLAYERS_PER_TEAM);
		this.gameTotal = myBundle.getInt(GAME_TOTAL);
		
		// Both shot lists start empty, so refreshTotals below shows the full gameTotal for each
		// team.
		this.undoList = new ArrayList<SingleOutSimpleShotUndoItem>();
		this.redoList = new ArrayList<SingleOutSimpleShotUndoItem>();
		this.homeShots = new ArrayList<Integer>();
		this.awayShots = new ArrayList<Integer>();
		this.allowDartEntry = true;
		
		TextView tv = (TextView) findViewById(R.id.GameTotal);
		tv.setText(""+this.gameTotal);
		
		// disable undo/redo
		Button b = (Button) findViewById(R.id.undoButton);
		if(b != null) { b.setEnabled(false); }
		b = (Button) findViewById(R.id.redoButton);
		if(b != null) { b.setEnabled(false); }
		// disable finish
		b = (Button) findViewById(R.id.finishButton);
		if(b != null) { b.setEnabled(false); }
		// Scores must be written before refreshTotals and determineWin run, because the UI getters
		// parse these TextViews.
		this.setHomeScore(this.gameTotal);
		this.setAwayScore(this.gameTotal);
		this.setHomeLastScore(0);
		this.setAwayLastScore(0);
		// 0 darts thrown with 3 in hand gives the three-dart suggestions for both teams.
		this.refreshTotals(0, 3);
		this.refreshRoundLabels();
		this.allowAnotherDart = true;
		
		
		// Only a layout that contains the board receives touches. The bdiv button is disabled at
		// the start.
		BoardView myBoard = (BoardView) findViewById(R.id.board);
		if(myBoard != null) { myBoard.setOnTouchListener(this); }
		tv = (TextView) findViewById(R.id.boardTotalValue);
		if(tv != null) { tv.setText("" + 0); }
		b = (Button) findViewById(R.id.bdiv);
		if(b != null) { b.setEnabled(false); }
		
		TextView myText = (TextView) findViewById(R.id.GameTitle);
		myText.setText(this.getResources().getString(R.string.titles_single_out));
		
	}
	
	/**
	 * The lists are saved as Serializable. The board darts are only saved in landscape, because
	 * only that layout can create them.
	 */
	@Override
	public void onSaveInstanceState(Bundle outState) {
		outState.putBoolean(TURN, this.homeTurn);
		outState.putInt(ROUND, this.round);
		outState.putInt(TURNS_IN_ROUND, this.turnsInRound);
		outState.putSerializable(UNDO, this.undoList);
		outState.putSerializable(REDO, this.redoList);
		outState.putSerializable(HOME_DATA, this.homeShots);
		outState.putSerializable(AWAY_DATA, this.awayShots);
		outState.putBoolean(ALLOW_DART_ENTRY, this.allowDartEntry);
		if(this.isDualPane == true) {
			outState.putSerializable(DART1, this.dart1);
			outState.putSerializable(DART2, this.dart2);
			outState.putSerializable(DART3, this.dart3);
			outState.putBoolean(ALLOW_ANOTHER_DART, this.allowAnotherDart);
		}
		this.saveViewState(outState);
		super.onSaveInstanceState(outState);
	}
	
	/**
	 * The casts are unchecked because getSerializable returns Object; they match the types saved
	 * in onSaveInstanceState.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		this.homeTurn = savedInstanceState.getBoolean(TURN);
		this.round = savedInstanceState.getInt(ROUND);
		this.turnsInRound = savedInstanceState.getInt(TURNS_IN_ROUND);
		this.undoList = (ArrayList<SingleOutSimpleShotUndoItem>)savedInstanceState.getSerializable(UNDO);
		this.redoList = (ArrayList<SingleOutSimpleShotUndoItem>)savedInstanceState.getSerializable(REDO);
		this.homeShots = (ArrayList<Integer>)savedInstanceState.getSerializable(HOME_DATA);
		this.awayShots = (ArrayList<Integer>)savedInstanceState.getSerializable(AWAY_DATA);
		this.allowDartEntry = savedInstanceState.getBoolean(ALLOW_DART_ENTRY);

		// Darts are only restored when both the old and the new layout are dual pane; otherwise
		// the fields keep the values from onCreate.
		if(this.isDualPane == true) {
			boolean fromDualPane = savedInstanceState.getBoolean(IS_DUAL_PANE);
			if(fromDualPane == true) {
				this.dart1 = (BoardStandardCoordinate) savedInstanceState.getSerializable(DART1);
				this.dart2 = (BoardStandardCoordinate) savedInstanceState.getSerializable(DART2);
				this.dart3 = (BoardStandardCoordinate) savedInstanceState.getSerializable(DART3);
				this.allowAnotherDart = savedInstanceState.getBoolean(ALLOW_ANOTHER_DART);
			}
		}
		this.restoreViewState(savedInstanceState);
	}
	
	/**
	 * Saves the displayed text as it stands, including the scores and the win titles that later
	 * logic reads back as game state.
	 */
	private void saveViewState(Bundle outState) {
		outState.putString(HOME_TITLE, this.getHomeTitle());
		outState.putString(AWAY_TITLE, this.getAwayTitle());
		outState.putInt(HOME_TOTAL, this.getHomeScore());
		outState.putInt(AWAY_TOTAL, this.getAwayScore());
		outState.putString(HOME_SUGGESTIONS_TYPE, ((TextView)findViewById(R.id.homeSuggestType)).getText().toString());
		outState.putString(HOME_SUGGESTIONS_VALUE, ((TextView)findViewById(R.id.homeSuggestValue)).getText().toString());
		outState.putString(AWAY_SUGGESTIONS_TYPE, ((TextView)findViewById(R.id.awaySuggestType)).getText().toString());
		outState.putString(AWAY_SUGGESTIONS_VALUE, ((TextView)findViewById(R.id.awaySuggestValue)).getText().toString());
		outState.putString(NEXT_TEAM, ((TextView)findViewById(R.id.nextteam)).getText().toString());
		outState.putString(ROUND_TEXT, ((TextView)findViewById(R.id.round)).getText().toString());
		// The finish button is enabled only after a win, so its enabled flag also stands for
		// whether the game is over.
		outState.putBoolean(FINISH_STATE, ((Button)findViewById(R.id.finishButton)).isEnabled());
		outState.putBoolean(ENTER_STATE, this.allowDartEntry);
		outState.putBoolean(IS_DUAL_PANE, this.isDualPane);
		TextView tv = (TextView)findViewById(R.id.HomeLast);
		if(tv != null) {  
			outState.putString(HOME_LAST, tv.getText().toString()); 
		}
		tv = (TextView)findViewById(R.id.AwayLast);
		if(tv != null) {  
			outState.putString(AWAY_LAST, tv.getText().toString()); 
		}
		
		if(this.isDualPane == true) {
			outState.putBoolean(IS_KEYPAD_SHOWING, this.findViewById(R.id.keypadSection).getVisibility() == View.VISIBLE);
			outState.putString(DART1_VALUE, ((TextView)findViewById(R.id.dart1value)).getText().toString());
			outState.putString(DART2_VALUE, ((TextView)findViewById(R.id.dart2value)).getText().toString());
			outState.putString(DART3_VALUE, ((TextView)findViewById(R.id.dart3value)).getText().toString());
			outState.putString(DARTS_TOTAL, ((TextView)findViewById(R.id.boardTotalValue)).getText().toString());
			outState.putString(KEYPAD_TOTAL, ((TextView)findViewById(R.id.keypadvalue)).getText().toString());
			// The checks run from dart3 to dart1 so that the earliest empty slot wins; for
			// example, dart1 set and dart2 null gives 2 darts in hand.
			int dartsLeft = 0;
			if(this.dart3 == null) { dartsLeft = 1; }
			if(this.dart2 == null) { dartsLeft = 2; }
			if(this.dart1 == null) { dartsLeft = 3; }
			outState.putInt(DARTS_INHAND, dartsLeft);
		}
	}

	/**
	 * Writes saved text back into the views, then brings the button states and the board in line
	 * with the restored lists and darts.
	 */
	private void restoreViewState(Bundle savedInstanceState) {
		boolean fromDualPane = savedInstanceState.getBoolean(IS_DUAL_PANE);
		this.setHomeTitle(savedInstanceState.getString(HOME_TITLE));
		this.setAwayTitle(savedInstanceState.getString(AWAY_TITLE));
		this.setHomeScore(savedInstanceState.getInt(HOME_TOTAL));
		this.setAwayScore(savedInstanceState.getInt(AWAY_TOTAL));
		((TextView)findViewById(R.id.homeSuggestType)).setText(savedInstanceState.getString(HOME_SUGGESTIONS_TYPE));
		((TextView)findViewById(R.id.homeSuggestValue)).setText(savedInstanceState.getString(HOME_SUGGESTIONS_VALUE));
		((TextView)findViewById(R.id.awaySuggestType)).setText(savedInstanceState.getString(AWAY_SUGGESTIONS_TYPE));
		((TextView)findViewById(R.id.awaySuggestValue)).setText(savedInstanceState.getString(AWAY_SUGGESTIONS_VALUE));
		((TextView)findViewById(R.id.nextteam)).setText(savedInstanceState.getString(NEXT_TEAM));
		((TextView)findViewById(R.id.round)).setText(savedInstanceState.getString(ROUND_TEXT));
		((Button)findViewById(R.id.finishButton)).setEnabled(savedInstanceState.getBoolean(FINISH_STATE));
		TextView tv = (TextView)findViewById(R.id.HomeLast);
		if(tv != null) {  tv.setText(savedInstanceState.getString(HOME_LAST)); }
		tv = (TextView)findViewById(R.id.AwayLast);
		if(tv != null) {  tv.setText(savedInstanceState.getString(AWAY_LAST)); }
		Button b = (Button) findViewById(R.id.undoButton);
		if(b != null) {
			if(this.undoList.size() > 0) { b.setEnabled(true); } else { b.setEnabled(false); }
		}
		b = (Button) findViewById(R.id.redoButton);
		if(b != null) {
			if(this.redoList.size() > 0) { b.setEnabled(true); } else { b.setEnabled(false); }
		}
		// After turning from landscape to portrait, any partial-visit suggestions are dropped and
		// rebuilt for a full three-dart visit.
		if(this.isDualPane == false && fromDualPane == true) { this.refreshTotals(0, 3); }
		if(this.isDualPane == false) { ((Button)findViewById(R.id.enterNextShotButton)).setEnabled(savedInstanceState.getBoolean(ENTER_STATE)); }
		
		if(this.isDualPane == true) {
			((Button)findViewById(R.id.keypadenter)).setEnabled(savedInstanceState.getBoolean(ENTER_STATE));
			((Button)findViewById(R.id.boardEnterButton)).setEnabled(savedInstanceState.getBoolean(ENTER_STATE));
			
			// Board text and darts are only restored when the saved state came from the dual-pane
			// layout.
			if(fromDualPane == true) {
				((TextView)findViewById(R.id.dart1value)).setText(savedInstanceState.getString(DART1_VALUE));
				((TextView)findViewById(R.id.dart2value)).setText(savedInstanceState.getString(DART2_VALUE));
				((TextView)findViewById(R.id.dart3value)).setText(savedInstanceState.getString(DART3_VALUE));
				((TextView)findViewById(R.id.boardTotalValue)).setText(savedInstanceState.getString(DARTS_TOTAL));
				((TextView)findViewById(R.id.keypadvalue)).setText(savedInstanceState.getString(KEYPAD_TOTAL));
				// Picks the darts-in-hand image from the count that saveViewState stored.
				int dartsLeft = savedInstanceState.getInt(DARTS_INHAND);
				ImageView iv = (ImageView) findViewById(R.id.dartsInHand);
				if(dartsLeft == 3)      { iv.setImageResource(R.drawable.darts3); } 
				else if(dartsLeft == 2) { iv.setImageResource(R.drawable.darts2); } 
				else if(dartsLeft == 1) { iv.setImageResource(R.drawable.darts1); } 
				else                    { iv.setImageResource(R.drawable.darts0); }
				iv.invalidate();
				// Redraws the restored darts on the board view, which is itself new after the
				// rotation.
				BoardView myBoard = (BoardView) findViewById(R.id.board);
				if(this.dart1 != null) { myBoard.addDart(this.dart1); }
				if(this.dart2 != null) { myBoard.addDart(this.dart2); }
				if(this.dart3 != null) { myBoard.addDart(this.dart3); }
				myBoard.invalidate();
				// switchToKeypad calls boardClear, which sets dart1 to dart3 to null, resets the
				// board total to "0" and refreshes the suggestions for a full visit.
				boolean onKeypad = savedInstanceState.getBoolean(IS_KEYPAD_SHOWING);
				if(onKeypad == true) {
					switchToKeypad(null);
				}
			}
		}
	}
	
	/**
	 * Asks for confirmation before leaving; the default back behaviour runs only if OK is pressed.
	 */
	@Override
	public void onBackPressed() {
		PromptDialog dlg = new PromptDialog(this, "End the game?", "Are you sure?", "Yes", "No", false) {
		    public boolean onOkClicked(String input) {
		        confirmBackPressed();
				return true;
		    }
		};
		dlg.show();
	}
	
	/**
	 * Needed because super inside the dialog's anonymous class would refer to PromptDialog and not
	 * to this activity.
	 */
	private void confirmBackPressed() {
		super.onBackPressed();
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Shows the game menu when VersionHelper.isPlaybook returns true or the screen size class
		// is not extra large; otherwise no menu is created.
		if(VersionHelper.isPlaybook(this) || (this.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) != Configuration.SCREENLAYOUT_SIZE_XLARGE) {

			MenuInflater inflater = getMenuInflater();
			inflater.inflate(R.menu.game_menu, menu);
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * Undo and redo from the menu call the same methods as the buttons, with a null view.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = true;
		if (item.getItemId() == R.id.undoMenuItem) {
			this.undo(null);
		} else if (item.getItemId() == R.id.redoMenuItem) {
			this.redo(null);
		} else {
			result = super.onOptionsItemSelected(item);
		}
		return result;
	}
	
	/**
	 * Works by position in the inflated menu: item 0 is hidden, and items 1 and 2 are enabled only
	 * while the undo and redo lists are non-empty.
	 */
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		menu.getItem(0).setVisible(false);
		if(undoList.size() > 0) { menu.getItem(1).setEnabled(true); } else { menu.getItem(1).setEnabled(false); }
		if(redoList.size() > 0) { menu.getItem(2).setEnabled(true); } else { menu.getItem(2).setEnabled(false); }

		return true;
	}
	
	/**
	 * Enabled only by stopGame after a win.
	 */
	public void finishGame(View view) { this.finish(); }
	
	/**
	 * Portrait entry path: it passes the current team's remaining score and a label, and the
	 * result comes back in onActivityResult under request code 1.
	 */
	public void enterNextShot(View view) {
		Intent i = new Intent(this, GameSimpleSingleOutEntry.class);
		i.putExtra("teamtotal", this.getAmountLeft());
		i.putExtra("shooter", (homeTurn ? " Home Team" : " Away Team"));
		startActivityForResult(i, 1);
	}
	
	/**
	 * Handles only request 1 with RESULT_OK; a cancelled entry records nothing and does not move
	 * the turn.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			Bundle bundle = data.getExtras();
			if(requestCode == 1) {
				int shotvalue = Integer.valueOf(bundle.getInt("shotvalue"));
				this.shotEntered(shotvalue);

			}
		}
	}
	
	/**
	 * Reverts the most recent shot. This needs a non-empty undoList, and the button and menu item
	 * are disabled whenever it is empty.
	 */
	public void undo(View view) {
		// When only one item is left, undo is disabled before it is taken, because the list is
		// about to be empty.
		if(undoList.size() == 1) {
			Button b = (Button) findViewById(R.id.undoButton);
			if(b != null) { b.setEnabled(false); }
		}
		Button b = (Button) findViewById(R.id.redoButton);
		if(b != null) { b.setEnabled(true); }
		SingleOutSimpleShotUndoItem item = undoList.get(undoList.size() - 1);
		undoList.remove(item);
		redoList.add(item);
		ArrayList<Integer> myShots;
		
		// The shot lists grow in the same order as undoList, so the last value in the item's team
		// list is the shot being undone.
		if(item.getHomeTeam()) { myShots = homeShots; } else { myShots = awayShots; }
		myShots.remove(myShots.size() - 1);
		// A board or keypad visit in progress is dropped because the turn is about to change.
		if(this.isDualPane == true) { this.boardClear(null); this.keypadClear(null); }
		this.refreshLastShot();
		this.refreshTotals(0, 3);
		this.determineWin();
		this.setTurnToPreviousPlayer();
		this.refreshRoundLabels();
	}
	
	/**
	 * Replays the most recently undone shot as the mirror of undo; the value stored in the item is
	 * appended again without being revalidated.
	 */
	public void redo(View view) {
		if(redoList.size() == 1) {
			Button b = (Button) findViewById(R.id.redoButton);
			if(b != null) { b.setEnabled(false); }
		}
		Button b = (Button) findViewById(R.id.undoButton);
		if(b != null) { b.setEnabled(true); }
		
		SingleOutSimpleShotUndoItem item = redoList.get(redoList.size() - 1);
		redoList.remove(item);
		undoList.add(item);
		ArrayList<Integer> players;
		
		if(item.getHomeTeam()) { players = homeShots; } else { players = awayShots; }
		// The stored value is the shot as it was recorded, already 0 if it was a bust.
		players.add(item.getShotValue());
		if(item.getHomeTeam()) { this.setHomeLastScore(item.getShotValue()); } else { this.setAwayLastScore(item.getShotValue()); }
		if(this.isDualPane == true) { this.boardClear(null); this.keypadClear(null);}
		this.refreshTotals(0, 3);
		this.determineWin();
		this.setTurnToNextPlayer();
		this.refreshRoundLabels();
	}
	
	/**
	 * Records a newly entered shot for undo and enables the undo button.
	 */
	private void addShotUndoItem(boolean team, int shot) {
		Button b = (Button) findViewById(R.id.undoButton);
		if(b != null) { b.setEnabled(true); }
		b = (Button) findViewById(R.id.redoButton);
		if(b != null) { b.setEnabled(false); }
		undoList.add(new SingleOutSimpleShotUndoItem(team, shot));
		redoList.clear(); // remove if you want redo to persist even after a new shot is added
	}
	
	/**
	 * Common end of all three entry paths: it records the shot for the current team, updates the
	 * display, checks for a win and passes the turn.
	 */
	private void shotEntered(int shot) {
		// pull last two totals first
		int first = this.getHomeScore();
		int second = this.getAwayScore();
		int amtLeft = (this.homeTurn ? first : second);
		// An invalid shot still uses the team's turn and is recorded as 0. For example, with 32
		// left a shot of 40 fails the overshoot check and stores 0.
		if(this.validateShot(shot, amtLeft) == false) {
			shot = 0;
		}
		
		ArrayList<Integer> shots;
		if(this.homeTurn) { shots = homeShots; } else { shots = awayShots; }
		shots.add(shot);
		if(this.homeTurn) { this.setHomeLastScore(shot); } else { this.setAwayLastScore(shot); }

		// Scores are recomputed before determineWin, because determineWin reads them back from the
		// TextViews.
		this.refreshTotals(0, 3);
		this.determineWin();
		// The undo item uses homeTurn before it is flipped, so it names the team that actually
		// shot.
		this.addShotUndoItem(this.homeTurn, shot);
		this.setTurnToNextPlayer();
		this.refreshRoundLabels();
	}
	
   /**
    * Rejects a value that isImpossibleShot flags, a shot that reaches exactly zero with a value
    * isImpossibleFinish flags, and any shot larger than the amount left.
    */
   private boolean validateShot(int newShotValue, int amountLeftBeforeShot) {
    	boolean valid = true;
    	
    	if(!valid || this.isImpossibleShot(newShotValue)) { 
    		valid = false;
    	}
    	if(!valid || amountLeftBeforeShot - newShotValue == 0 && this.isImpossibleFinish(newShotValue)) { 
    		valid = false;
    	}
    	// For example, with 20 left a shot of 20 passes and a shot of 21 fails.
    	if(!valid || newShotValue > amountLeftBeforeShot) {
    		valid = false;
    	}
    	
    	return valid;
    }
	
	/**
	 * dartsTotal is the sum of board darts thrown so far in this visit and is subtracted only from
	 * the shooting team; dartsLeft selects the 3-, 2- or 1-dart suggestion for that team.
	 */
	private void refreshTotals(int dartsTotal, int dartsLeft) {
		// The sums are rebuilt from the full lists every time, so undo, redo and new shots need no
		// incremental bookkeeping.
		Integer total1 = 0, total2 = 0;
		for(Integer it : this.homeShots) { total1 += it; }
		for(Integer it : this.awayShots) { total2 += it; }
		setHomeScore(this.gameTotal - total1);
		setAwayScore(this.gameTotal - total2);
		
		TextView homeShot = (TextView) findViewById(R.id.homeSuggestType);
		TextView homeShot2 = (TextView) findViewById(R.id.homeSuggestValue);
		TextView awayShot = (TextView) findViewById(R.id.awaySuggestType);
		TextView awayShot2 = (TextView) findViewById(R.id.awaySuggestValue);
		String[] thisTeam = (String[]) null;
		String[] otherTeam = (String[]) null;
		// 0 darts left is treated like a fresh visit. For example, with gameTotal 301, home shots
		// 100 and 60, home to shoot, dartsTotal 40 and dartsLeft 2, home gets the two-dart
		// suggestion for 101 and away gets the three-dart one for its full remainder.
		if(dartsLeft == 3 || dartsLeft == 0) {
			if(this.homeTurn) {
				thisTeam = DartFinishes.getSingleOutSuggestion3Darts(this.gameTotal - total1 - dartsTotal);
				otherTeam = DartFinishes.getSingleOutSuggestion3Darts(this.gameTotal - total2);
			} else {
				thisTeam = DartFinishes.getSingleOutSuggestion3Darts(this.gameTotal - total1);
				otherTeam = DartFinishes.getSingleOutSuggestion3Darts(this.gameTotal - total2 - dartsTotal);
			}
		} else if (dartsLeft == 2) {
			if(this.homeTurn) {
				thisTeam = DartFinishes.getSingleOutSuggestion2Darts(this.gameTotal - total1 - dartsTotal);
				otherTeam = DartFinishes.getSingleOutSuggestion3Darts(this.gameTotal - total2);
			} else {
				thisTeam = DartFinishes.getSingleOutSuggestion3Darts(this.gameTotal - total1);
				otherTeam = DartFinishes.getSingleOutSuggestion2Darts(this.gameTotal - total2 - dartsTotal);
			}
		} else if (dartsLeft == 1) {
			if(this.homeTurn) {
				thisTeam = DartFinishes.getSingleOutSuggestion1Darts(this.gameTotal - total1 - dartsTotal);
				otherTeam = DartFinishes.getSingleOutSuggestion3Darts(this.gameTotal - total2);
			} else {
				thisTeam = DartFinishes.getSingleOutSuggestion3Darts(this.gameTotal - total1);
				otherTeam = DartFinishes.getSingleOutSuggestion1Darts(this.gameTotal - total2 - dartsTotal);
			}
		}
		
		// A missing suggestion becomes a pair of empty strings, so both labels are cleared and not
		// left stale.
		if(thisTeam == null) { thisTeam = new String[]{"", ""}; }
		if(otherTeam == null) { otherTeam = new String[]{"", ""}; }

		String homeval = "";
		String awayval = "";
		// These are the numbers shown before each suggestion, counting the darts already on the
		// board for the shooting team.
		if(this.homeTurn) {
			homeval = "" + (this.gameTotal - total1 - dartsTotal);
			awayval = "" + (this.gameTotal - total2);
		} else {
			homeval = "" + (this.gameTotal - total1);
			awayval = "" + (this.gameTotal - total2 - dartsTotal);
		}
		// The remaining amount prefix is only added when a suggestion exists, giving text such as
		// "101: " followed by the suggestion.
		homeShot.setText((thisTeam[0].equals("") ? thisTeam[0] : homeval + ": " + thisTeam[0]));
		homeShot2.setText(thisTeam[1]);

		awayShot.setText((otherTeam[0].equals("") ? otherTeam[0] : awayval + ": " + otherTeam[0]));
		awayShot2.setText(otherTeam[1]);
	}
	
	
	/**
	 * The win state is held in the title text. A score of zero sets the "Wins!" title and stops
	 * entry, and a non-zero score under a "Wins!" title, as after undo, restores the plain title
	 * and resumes play.
	 */
	private void determineWin() {
		// pull last two totals first
		int first = this.getHomeScore();
		int second = this.getAwayScore();
		String home = this.getHomeTitle();
		String away = this.getAwayTitle();
		// The reset checks come first, so that an undo which takes a winner back above zero
		// reopens entry.
		if(first != 0 && home.equals("Home - Wins!")) {
			this.setHomeTitle("Home");
			resumeGame();
		}
		if(second != 0 && away.equals("Away - Wins!")) {
			this.setAwayTitle("Away");
			resumeGame();
		}
		
		if(first == 0 && home.equals("Home")) {
			this.setHomeTitle("Home - Wins!");
			stopGame();
		}
		if(second == 0 && !away.equals("Away - Wins!")) {
			this.setAwayTitle("Away - Wins!");
			stopGame();
		}
	}
	
	/**
	 * Clears the next-team and round labels once either title shows a win; otherwise it shows the
	 * team now to shoot and the round number.
	 */
	private void refreshRoundLabels() {
		if(this.getHomeTitle().equals("Home - Wins!") || this.getAwayTitle().equals("Away - Wins!")) {
			this.setNextTeam("");
			this.setRound("");
		} else {
			if(this.homeTurn) { 
				this.setNextTeam("Home Team");
			} else { 
				this.setNextTeam("Away Team");
			}
			this.setRound("" + this.round);
		}
	}
	
	/**
	 * Used after undo: each team's last-shot label shows the final value in its list, or 0 when
	 * the list is empty.
	 */
	private void refreshLastShot() {
		if(homeShots.size() != 0) {
			this.setHomeLastScore(homeShots.get(homeShots.size() - 1));
		} else {
			this.setHomeLastScore(0);
		}
		if(awayShots.size() != 0) {
			this.setAwayLastScore(awayShots.get(awayShots.size() - 1));
		} else {
			this.setAwayLastScore(0);
		}
	}
	
	/**
	 * Passes the turn to the other team. turnsInRound only advances when play returns to the team
	 * that started, and it wraps into a new round after playersPerTeam. For example, with 2
	 * players and home starting, H A H A gives turnsInRound 2 and then, on the next home turn,
	 * turnsInRound 1 in round 2.
	 */
	private void setTurnToNextPlayer() {
		homeTurn = !homeTurn;
		if((homeTurn && !inversePlay) || (!homeTurn && inversePlay)) {
			turnsInRound++;
			if(turnsInRound > playersPerTeam) { turnsInRound = 1; round++; }
		}
	}
	
	/**
	 * Exact inverse of setTurnToPreviousPlayer's partner: it decrements when stepping back onto
	 * the team that did not start, and from 1 it wraps to playersPerTeam in the previous round.
	 */
	private void setTurnToPreviousPlayer() {
		homeTurn = !homeTurn;
		if((!homeTurn && !inversePlay) || (homeTurn && inversePlay))  {
			turnsInRound--;
			if(turnsInRound == 0) { turnsInRound = playersPerTeam; round--; }
		}
	}
	
	/**
	 * Disables every entry control that the layout has, enables finish and blocks board touches.
	 */
	private void stopGame() {
		Button b = (Button) findViewById(R.id.keypadenter);
		if(b != null) { b.setEnabled(false); }
		b = (Button) findViewById(R.id.boardEnterButton);
		if(b != null) { b.setEnabled(false); }
		b = (Button) findViewById(R.id.enterNextShotButton);
		if(b != null) { b.setEnabled(false); }
		b = (Button) findViewById(R.id.finishButton);
		if(b != null) { b.setEnabled(true); }
		this.allowDartEntry = false;
	}
	
	/**
	 * Mirror of stopGame, used when undo or redo takes a winner off zero.
	 */
	private void resumeGame() {
		Button b = (Button) findViewById(R.id.keypadenter);
		if(b != null) { b.setEnabled(true); }
		b = (Button) findViewById(R.id.boardEnterButton);
		if(b != null) { b.setEnabled(true); }
		b = (Button) findViewById(R.id.enterNextShotButton);
		if(b != null) { b.setEnabled(true); }
		b = (Button) findViewById(R.id.finishButton);
		if(b != null) { b.setEnabled(false); }
		this.allowDartEntry = true;
	}
	
	/* LOGIC FOR GAME */
	private boolean isImpossibleShot(int input) {
		// True for any negative value, any value above 180, and a fixed list of values in between.
		return (input == 163 || input == 166 || input == 169 || input == 172 || input == 173 || input == 175 || input == 176 
    		|| input == 178 || input == 179 || input < 0  || input > 180);
	}
	
	/**
	 * Delegates to isImpossibleShot, so a finishing shot faces the same value rules as any other
	 * shot.
	 */
	private boolean isImpossibleFinish(int input) {
		return this.isImpossibleShot(input);
	}
	
	/**
	 * Reads the shooting team's displayed remaining score, without subtracting any board darts in
	 * progress.
	 */
	private int getAmountLeft() {
		int result = homeTurn ? this.getHomeScore() : this.getAwayScore();
		return result;
	}
	/* BOARD INPUT */
	public void switchToBoard(View view) {
		// Drops any half-typed keypad number so that it cannot be entered after switching back.
		this.keypadClear(null);
		// The board and keypad panes are never both visible.
		findViewById(R.id.keypadSection).setVisibility(View.INVISIBLE);
    	findViewById(R.id.boardSection).setVisibility(View.VISIBLE);
	}
	
	/**
	 * Resets the keypad display to "0", which getCurrentNumberInt reads as a shot of 0.
	 */
	public void keypadClear(View view) {
    	this.setCurrentNumber("0");
    }
    
    /**
     * Divides the keypad number by 5 when it divides evenly and otherwise sets it to 0; for
     * example, 60 becomes 12 and 61 becomes 0. A value of 0 is left as it is.
     */
    public void keypadDivide(View view) {
    	int currentNumber = this.getCurrentNumberInt();
    	if(currentNumber != 0) {
	    	int oldNumber = currentNumber;
	    	currentNumber = 0;
	    	if(oldNumber % 5 == 0) { currentNumber = oldNumber / 5; }
	    	this.setCurrentNumber("" + currentNumber);
    	}
    }
	
	/**
	 * The keypad value goes through the same validation in shotEntered as every other entry path;
	 * the display is then reset for the next visit.
	 */
	public void keypadEnter(View view) {
	    int shotValue = this.getCurrentNumberInt();
	    this.shotEntered(shotValue);
	    this.keypadClear(null);
	}
	    
    /**
     * Appends the pressed button's digit text to the keypad value.
     */
    public void keypadNumber(View view) {
    	Button theButton = (Button)view;
	    String numberButtonPressed = theButton.getText().toString();
	    String currentNumber = this.getCurrentNumberString();
	    // A digit is only appended while the current text has at most two characters, so the value
	    // is capped at three digits.
	    if(currentNumber.length() <= 2) {
	    	// A leading "0" is replaced and never extended, and pressing 0 on "0" does nothing.
	    	if(!(numberButtonPressed.equals("0") && currentNumber.equals("0"))) {
	    		if(!currentNumber.equals("0")) { currentNumber += numberButtonPressed; } else { currentNumber = numberButtonPressed; }
	    		this.setCurrentNumber(currentNumber);
	    	}
	    }
	}
    
    private String getCurrentNumberString() {
    	TextView textField = (TextView)(findViewById(R.id.keypadvalue));
    	return textField.getText().toString();
    }
    
    /**
     * Parses the keypad text and falls back to -1 when it is not a number.
     */
    private int getCurrentNumberInt() {
    	String currentNumberString = this.getCurrentNumberString();
	    // -1 is later rejected by isImpossibleShot as negative, so unparseable text is recorded as
	    // 0.
	    int valueEntered = -1;
	    try {
	    	valueEntered = Integer.parseInt(currentNumberString);
	    } catch(NumberFormatException e) {  }
	    return valueEntered;
    }
    
    private void setCurrentNumber(String number) {
    	TextView textField = (TextView)(findViewById(R.id.keypadvalue));
    	textField.setText(number);
    }
    
	/**
	 * Clears the board so that darts placed on it cannot be entered later; restoreViewState calls
	 * it with a null view.
	 */
	public void switchToKeypad(View view) {
    	this.boardClear(null);
    	findViewById(R.id.keypadSection).setVisibility(View.VISIBLE);
    	findViewById(R.id.boardSection).setVisibility(View.INVISIBLE);
    }
	
	/**
	 * Turns a touch on the board into a dart value, fills the next free dart slot, updates the
	 * running total and in-hand image, and refreshes the suggestions for what remains.
	 */
	public boolean onTouch(View bv, MotionEvent event) {
		boolean result = true;
		// Only the initial press counts, so a drag or release cannot add further darts.
		if(event.getAction() != MotionEvent.ACTION_DOWN) { return false; }
		// The touch is consumed but ignored after a win, or once the visit has ended on three
		// darts, a bust or a checkout.
		if(this.allowAnotherDart == false || this.allowDartEntry == false) { return result; }

		// Coordinates are made relative to the offsets BoardView reports, and these are then
		// converted to the distance and angle that getBoardValue maps to a score.
		float inputX = event.getX() - ((BoardView)bv).getWidthOffset();
		float inputY = event.getY() - ((BoardView)bv).getHeightOffset();

		double distance = ((BoardView)bv).getDistance(inputX, inputY);
		double angle = ((BoardView)bv).getAngle(inputX, inputY);
		
		int boardValue = BoardView.getBoardValue((int) distance, angle);
		
		BoardStandardCoordinate coord = new BoardStandardCoordinate((int)inputX, (int)inputY, (int) distance, angle, boardValue);
		int triggered = 0;
		// Slots are filled in order, so the first touch is dart1.
		if(this.dart1 == null) { 
			this.dart1 = coord; 
			TextView myText = (TextView) findViewById(R.id.dart1value);
			myText.setText("" + this.dart1.getDartValue());
			triggered = 1;
		} else if(this.dart2 == null) { 
			this.dart2 = coord; 
			TextView myText = (TextView) findViewById(R.id.dart2value);
			myText.setText("" + this.dart2.getDartValue());
			triggered = 2;
		} else if(this.dart3 == null) { 
			this.dart3 = coord; 
			TextView myText = (TextView) findViewById(R.id.dart3value);
			myText.setText("" + this.dart3.getDartValue());
			triggered = 3;
			// Three darts end the visit until boardClear.
			this.allowAnotherDart = false;
		}
		TextView boardTotalField = (TextView)findViewById(R.id.boardTotalValue);
		int dart1value = 0;
		int dart2value = 0;
		int dart3value = 0;
		if(this.dart1 != null) { dart1value = this.dart1.getDartValue(); }
		if(this.dart2 != null) { dart2value = this.dart2.getDartValue(); }
		if(this.dart3 != null) { dart3value = this.dart3.getDartValue(); }
		int boardtotal = dart1value + dart2value + dart3value;
		
		// amountLeft - boardtotal is what would remain after all darts so far, and validateDart
		// judges the newest dart against it.
		int amountLeft = this.getAmountLeft();
		boolean valid = false;
		if(triggered != 0) {
			valid = this.validateDart(triggered, amountLeft - boardtotal);
		}
		// The checks run in reverse, so the first null slot sets the count; after the third dart
		// none is null and 0 remain.
		int dartsLeft = 0;
		if(this.dart3 == null) { dartsLeft = 1; }
		if(this.dart2 == null) { dartsLeft = 2; }
		if(this.dart1 == null) { dartsLeft = 3; }

		
		ImageView iv = (ImageView) findViewById(R.id.dartsInHand);
		if(dartsLeft == 3) {
			if(iv != null) { iv.setImageResource(R.drawable.darts3); }
		} else if(dartsLeft == 2) {
			if(iv != null) { iv.setImageResource(R.drawable.darts2); }
		} else if(dartsLeft ==1) {
			if(iv != null) { iv.setImageResource(R.drawable.darts1); }
		} else {
			if(iv != null) { iv.setImageResource(R.drawable.darts0); }
		}
		if(iv != null) { iv.invalidate(); }
		// For example, with 40 left, darts of 20 then 25 give 45. validateDart sees 25 against the
		// 20 that remained and flags a bust, so the field shows "0 (45)" and the suggestions go
		// back to a full 40 with three darts.
		if(valid) {
			boardTotalField.setText("" + boardtotal);
		} else {
			// The "(" in this text is what boardEnter checks to record 0.
			boardTotalField.setText("0 (" + boardtotal + ")");
			boardtotal = 0;
			dartsLeft = 3;
		}
		
		((BoardView)bv).addDart(coord);
		((BoardView)bv).invalidate();
		// boardtotal and dartsLeft have already been reset on a bust, so the suggestions ignore
		// the busted darts.
		this.refreshTotals(boardtotal, dartsLeft);
		
		return result;
	}
	
	/**
	 * Submits the board visit; a total marked as a bust is entered as 0, and otherwise the number
	 * shown is used.
	 */
	public void boardEnter(View view) {
		TextView boardTotalField = (TextView)findViewById(R.id.boardTotalValue);
		int value = 0;
		if(!boardTotalField.getText().toString().contains("(")) {
			value = Integer.parseInt(boardTotalField.getText().toString());
		}
		// The board is cleared before shotEntered, so the next team starts with an empty board and
		// three darts.
		this.boardClear(null);
		this.shotEntered(value);
	}
	
	/**
	 * Judges the newest dart alone: it adds the dart back to get what remained before it and
	 * compares the two values.
	 */
	private boolean validateDart(int dartNum, int amountLeftLessOtherDarts) {
		boolean valid = false;
		
		BoardStandardCoordinate dart = null;
		int amountLeft = 0;
		// A dart number outside 1 to 3 returns false before any dart is touched.
		if(dartNum == 1) {
			dart = dart1;
			amountLeft = amountLeftLessOtherDarts + dart.getDartValue();
		} else if(dartNum == 2){
			dart = dart2;
			amountLeft = amountLeftLessOtherDarts + dart.getDartValue();
		} else if(dartNum == 3) {
			dart = dart3;
			amountLeft = amountLeftLessOtherDarts + dart.getDartValue();
		} else {
			return valid; // bad
		}
		// Going over ends the visit as a bust, and hitting exactly ends it as a checkout that is
		// still valid; any smaller value is valid and allows another dart.
		if(dart.getDartValue() > amountLeft) {
			this.allowAnotherDart = false;
		} else if(dart.getDartValue() == amountLeft) {
			this.allowAnotherDart = false;
			valid = true;
		} else {
			valid = true;
		}
		return valid;
	}
	
	/**
	 * Resets the board visit in the view and in the fields, and shows three-dart suggestions for
	 * the current team's full remaining score.
	 */
	public void boardClear(View view) {
		BoardView myBoard = (BoardView) findViewById(R.id.board);
		myBoard.clearDarts();
		myBoard.invalidate();
		((TextView)findViewById(R.id.dart1value)).setText("");
		((TextView)findViewById(R.id.dart2value)).setText("");
		((TextView)findViewById(R.id.dart3value)).setText("");
		((TextView)findViewById(R.id.boardTotalValue)).setText("0");
	
		// Setting the slots to null and allowing another dart together reopen board input; entry
		// after a win is still blocked by allowDartEntry.
		this.dart1 = null; this.dart2 = null; this.dart3 = null;
		this.allowAnotherDart = true;
		
		ImageView iv = (ImageView) findViewById(R.id.dartsInHand);
		if(iv != null) { iv.setImageResource(R.drawable.darts3); }
		
		this.refreshTotals(0, 3);
	}
	
	/* * * UI * * */
	private String getHomeTitle() {
		// The title text is read back as win state by determineWin and refreshRoundLabels.
		TextView textField = (TextView)(findViewById(R.id.HomeTitle));
    	return textField.getText().toString();
	}
	private String getAwayTitle() {
		TextView textField = (TextView)(findViewById(R.id.AwayTitle));
    	return textField.getText().toString();
	}
	private void setHomeTitle(String val) {
		TextView textField = (TextView)(findViewById(R.id.HomeTitle));
    	textField.setText(val);
	}
	private void setAwayTitle(String val) {
		TextView textField = (TextView)(findViewById(R.id.AwayTitle));
    	textField.setText(val);
	}
	/**
	 * Parses the displayed score. This text is only written as an int by setHomeScore, so the
	 * parse expects that form.
	 */
	private int getHomeScore() {
		TextView textField = (TextView)(findViewById(R.id.HomeScore));
    	return Integer.parseInt(textField.getText().toString());
	}
	private int getAwayScore() {
		TextView textField = (TextView)(findViewById(R.id.AwayScore));
    	return Integer.parseInt(textField.getText().toString());
	}
	private void setHomeScore(int val) {
		TextView textField = (TextView)(findViewById(R.id.HomeScore));
    	textField.setText(""+val);
	}
	private void setAwayScore(int val) {
		TextView textField = (TextView)(findViewById(R.id.AwayScore));
    	textField.setText(""+val);
	}
	/**
	 * The last-shot label may be missing from the layout, in which case the value is not shown.
	 */
	private void setHomeLastScore(int val) {
		TextView textField = (TextView)(findViewById(R.id.HomeLast));
		if(textField != null) { textField.setText(""+val); }
	}
	private void setAwayLastScore(int val) {
		TextView textField = (TextView)(findViewById(R.id.AwayLast));
		if(textField != null) { textField.setText(""+val); }
	}
	/**
	 * Cleared once a team wins, through refreshRoundLabels.
	 */
	private void setNextTeam(String val) {
		TextView textField = (TextView)(findViewById(R.id.nextteam));
    	textField.setText(val);
	}
	private void setRound(String val) {
		TextView textField = (TextView)(findViewById(R.id.round));
    	textField.setText(val);
	}
	
}
