/*
 * Runs a two-team cricket darts game on one screen: each turn's marks come from a separate entry
 * screen, a keypad of per-number counts, or taps on a drawn board, and are applied to per-team
 * mark tables that drive the score and the winner. Every entry goes through commitButtonClicked,
 * which calls applyShot (built on addMark and removeMark), records the player's shot, pushes an
 * undo item and advances the turn; undo and redo replay those items backwards or forwards. Turn
 * order lives in homeTurn and turnsInRound, while scores, titles, last-turn counts and keypad
 * counts exist only as label text that is parsed back when needed. Finishing writes player rows,
 * standings and the game row to the league database and hands the outcome back to the caller.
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
import java.util.HashMap;

import neo.leaguedarts.R;
import neo.leaguedarts.data.DataCricketPlayer;
import neo.leaguedarts.data.DataCricketShot;
import neo.leaguedarts.undo.CricketShotUndoItem;
import neo.leaguedarts.utils.BoardCricketCoordinate;
import neo.leaguedarts.utils.BoardView;
import neo.leaguedarts.utils.InfoDialog;
import neo.leaguedarts.utils.LeagueDatabaseAdapter;
import neo.leaguedarts.utils.PromptDialog;
import neo.leaguedarts.utils.VersionHelper;

/**
 * Board taps arrive through the OnTouchListener interface; onCreate registers this activity on the
 * board view.
 */
public class GameCricket extends Activity implements View.OnTouchListener {

	/**
	 * Intent extra keys filled in by the launching screen; onCreate reads the date, team names,
	 * player count, starting team and up to four player names per side from them.
	 */
	public static final String GAME_DATE = "game_date";

	public static final String HOME_TEAM = "home_team";

	public static final String AWAY_TEAM = "away_team";

	public static final String PLAYERS_PER_TEAM = "players_per_team";

	public static final String STARTING_TEAM = "starting_team";

	/**
	 * Player-name keys; only as many of each side as playersPerTeam allows are read.
	 */
	public static final String HOME_P1 = "home_p1";

	public static final String HOME_P2 = "home_p2";

	public static final String HOME_P3 = "home_p3";

	public static final String HOME_P4 = "home_p4";

	public static final String AWAY_P1 = "away_p1";

	public static final String AWAY_P2 = "away_p2";

	public static final String AWAY_P3 = "away_p3";

	public static final String AWAY_P4 = "away_p4";

	/**
	 * Keys for the bundle used by onSaveInstanceState and onRestoreInstanceState; they only need
	 * to be distinct within that bundle.
	 */
	private final String TURN = "turn";

	private final String UNDO = "undo";

	private final String REDO = "redo";

	private final String HOME_DATA = "homedata";

	private final String AWAY_DATA = "awaydata";

	private final String DART1 = "dart1";

	private final String DART2 = "dart2";

	private final String DART3 = "dart3";

	private final String ALLOW_ANOTHER_DART = "allowanotherdart";

	private final String ALLOW_DART_ENTRY = "allowdartentry";

	private final String TURNS_IN_ROUND = "turnsinround";

	private final String HOME_PLAYER_DATA = "homeplayerdata";

	private final String AWAY_PLAYER_DATA = "awayplayerdata";

	private final String HOME_TITLE = "hometitle";

	private final String AWAY_TITLE = "awaytitle";

	private final String HOME_TOTAL = "hometotal";

	private final String AWAY_TOTAL = "awaytotal";

	/**
	 * Keys for the text of each side's last-turn labels, saved as strings and put back unchanged.
	 */
	private final String HOME_LAST_20 = "homelast20";

	private final String HOME_LAST_19 = "homelast19";

	private final String HOME_LAST_18 = "homelast18";

	private final String HOME_LAST_17 = "homelast17";

	private final String HOME_LAST_16 = "homelast16";

	private final String HOME_LAST_15 = "homelast15";

	private final String HOME_LAST_BULL = "homelastbull";

	private final String AWAY_LAST_20 = "awaylast20";

	private final String AWAY_LAST_19 = "awaylast19";

	private final String AWAY_LAST_18 = "awaylast18";

	private final String AWAY_LAST_17 = "awaylast17";

	private final String AWAY_LAST_16 = "awaylast16";

	private final String AWAY_LAST_15 = "awaylast15";

	private final String AWAY_LAST_BULL = "awaylastbull";

	private final String NEXT_TEAM = "nextteam";

	private final String NEXT_PLAYER = "nextplayer";

	private final String ENTER_STATE = "enterstate";

	private final String FINISH_STATE = "finishstate";

	/**
	 * Dual-pane keys: the three dart labels, the keypad counts and the darts still in hand, so a
	 * board or keypad turn in progress survives recreation.
	 */
	private final String DART1_VALUE = "dart1value";

	private final String DART2_VALUE = "dart2value";

	private final String DART3_VALUE = "dart3value";

	private final String DARTS_INHAND = "dartsinhand";

	private final String KEYPAD_20 = "keypad20";

	private final String KEYPAD_19 = "keypad19";

	private final String KEYPAD_18 = "keypad18";

	private final String KEYPAD_17 = "keypad17";

	private final String KEYPAD_16 = "keypad16";

	private final String KEYPAD_15 = "keypad15";

	private final String KEYPAD_BULL = "keypadbull";

	/**
	 * Written by saveViewState so the restore side can tell whether the saved state came from a
	 * dual-pane layout.
	 */
	private final String IS_DUAL_PANE = "isdualpane";

	private final String IS_KEYPAD_SHOWING = "iskeypadshowing";

	private String gameDate;

	/**
	 * True in landscape; only then are the board, keypad and dart fields handled, and only then is
	 * dart state saved.
	 */
	private boolean isDualPane;

	/**
	 * True when the home side throws next; flipped by setTurnToNextPlayer and
	 * setTurnToPreviousPlayer.
	 */
	private boolean homeTurn;

	/**
	 * True when the away side threw first; it decides at which side's turn the round counter
	 * moves.
	 */
	private boolean inversePlay;

	/**
	 * Set false by stopGame once a win is declared so board taps are ignored; resumeGame sets it
	 * back.
	 */
	private boolean allowDartEntry;

	/**
	 * Cleared when the third dart lands on the board and set again by boardClear, capping a board
	 * turn at three darts.
	 */
	private boolean allowAnotherDart;

	/**
	 * One item per committed turn, newest last; undo moves the newest onto redoList.
	 */
	private ArrayList<CricketShotUndoItem> undoList;

	/**
	 * Turns that were undone, newest last; any fresh commit empties it.
	 */
	private ArrayList<CricketShotUndoItem> redoList;

	/**
	 * Marks per number for the home side, keyed 20 down to 15 plus 25 for the bull. Counts go past
	 * 3: every stored mark above 3 is one that scored, which is what lets removeMark take the
	 * points back.
	 */
	private HashMap<Integer, Integer> homeValues;

	private HashMap<Integer, Integer> awayValues;

	/**
	 * Position of the current thrower within the round, from 1; commitButtonClicked uses
	 * turnsInRound - 1 as an index into the throwing side's list, so it has to stay between 1 and
	 * playersPerTeam.
	 */
	private int turnsInRound;

	/**
	 * Players in throwing order, each holding its committed shots; the shot counts decide who
	 * threw last and who throws next.
	 */
	private ArrayList<DataCricketPlayer> homePlayers;

	private ArrayList<DataCricketPlayer> awayPlayers;

	private String homeTeamName;

	private String awayTeamName;

	/**
	 * Each list always gets its first player, plus one more for each of 1, 2 and 3 that this count
	 * exceeds, so both lists hold one to four players and are always the same length.
	 */
	private int playersPerTeam;

	/**
	 * The first dart placed on the board in the current turn, or null if it has
	 * not been thrown yet.
	 */
	private BoardCricketCoordinate dart1;

	/**
	 * The second dart placed on the board in the current turn, or null if it
	 * has not been thrown yet.
	 */
	private BoardCricketCoordinate dart2;

	/**
	 * The third dart placed on the board in the current turn, or null if it has
	 * not been thrown yet.
	 */
	private BoardCricketCoordinate dart3;

	/**
	 * Overridden method that performs all necessary initialization of the
	 * activity.
	 * 
	 * @param savedInstanceState
	 *            Data (if any) that has been saved that can be restored back
	 *            into the UI.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(neo.leaguedarts.R.layout.cricket_complete);
		
		// Landscape is treated as dual pane, which switches on the board, keypad and dart handling
		// elsewhere in this class.
		int orientation = getResources().getConfiguration().orientation;
		if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
			isDualPane = true;
		} else {
			isDualPane = false;
		}

		// Any starting-team value other than Home makes the away side throw first; inversePlay
		// records that so round counting keys on whichever side started.
		Bundle extras = getIntent().getExtras();

		// Fetch the details from the intent that was passed.
		if (extras.getString(STARTING_TEAM).equals("Home")) {
			homeTurn = true;
			inversePlay = false;
		} else {
			homeTurn = false;
			inversePlay = true;
		}

		undoList = new ArrayList<CricketShotUndoItem>();
		redoList = new ArrayList<CricketShotUndoItem>();
		allowDartEntry = true;
		// Both sides begin with their first player.
		turnsInRound = 1;

		gameDate = extras.getString(GAME_DATE);

		homeTeamName = extras.getString(HOME_TEAM);
		awayTeamName = extras.getString(AWAY_TEAM);
		playersPerTeam = extras.getInt(PLAYERS_PER_TEAM);

		homePlayers = new ArrayList<DataCricketPlayer>();
		awayPlayers = new ArrayList<DataCricketPlayer>();

		homePlayers.add(new DataCricketPlayer(extras.getString(HOME_P1)));
		awayPlayers.add(new DataCricketPlayer(extras.getString(AWAY_P1)));

		if (playersPerTeam > 1) {
			homePlayers.add(new DataCricketPlayer(extras.getString(HOME_P2)));
			awayPlayers.add(new DataCricketPlayer(extras.getString(AWAY_P2)));
		}

		if (playersPerTeam > 2) {
			homePlayers.add(new DataCricketPlayer(extras.getString(HOME_P3)));
			awayPlayers.add(new DataCricketPlayer(extras.getString(AWAY_P3)));
		}

		if (playersPerTeam > 3) {
			homePlayers.add(new DataCricketPlayer(extras.getString(HOME_P4)));
			awayPlayers.add(new DataCricketPlayer(extras.getString(AWAY_P4)));
		}

		homeValues = new HashMap<Integer, Integer>();
		awayValues = new HashMap<Integer, Integer>();

		// Every number key must exist before any mark is added, because addMark, removeMark and
		// determineWin unbox the stored value directly.
		homeValues.put(20, 0);
		homeValues.put(19, 0);
		homeValues.put(18, 0);
		homeValues.put(17, 0);
		homeValues.put(16, 0);
		homeValues.put(15, 0);
		homeValues.put(25, 0);

		awayValues.put(20, 0);
		awayValues.put(19, 0);
		awayValues.put(18, 0);
		awayValues.put(17, 0);
		awayValues.put(16, 0);
		awayValues.put(15, 0);
		awayValues.put(25, 0);

		// Nothing is committed yet, so undo and redo start disabled; finish stays off until
		// determineWin calls stopGame. Each button is null-checked because findViewById returns
		// null for ids the current layout lacks.
		Button undoButton = (Button) findViewById(neo.leaguedarts.R.id.undoButton);
		if (undoButton != null) {
			undoButton.setEnabled(false);
		}

		Button redoButton = (Button) findViewById(neo.leaguedarts.R.id.redoButton);
		if (redoButton != null) {
			redoButton.setEnabled(false);
		}

		Button finishButton = (Button) findViewById(neo.leaguedarts.R.id.finishButton);
		if (finishButton != null) {
			finishButton.setEnabled(false);
		}

		// The titles double as win flags: determineWin, refreshRoundLabels and finishGame compare
		// them with these exact strings and their Wins! forms, so they must be set before any
		// turn.
		setHomeTitle("Home");
		setAwayTitle("Away");

		setHomeScore(0);
		setAwayScore(0);

		setHomeLast20(0);
		setAwayLast20(0);

		setHomeLast19(0);
		setAwayLast19(0);

		setHomeLast18(0);
		setAwayLast18(0);

		setHomeLast17(0);
		setAwayLast17(0);

		setHomeLast16(0);
		setAwayLast16(0);

		setHomeLast15(0);
		setAwayLast15(0);

		setHomeLastBull(0);
		setAwayLastBull(0);

		// Draws the all-zero mark tables, then shows the starting side and its first player as
		// next to throw.
		refreshMarks();

		refreshRoundLabels();

		allowAnotherDart = true;
		// Board taps go to onTouch; the board may be absent from the layout, hence the null check.
		BoardView myBoard = (BoardView) findViewById(neo.leaguedarts.R.id.board);
		if (myBoard != null) {
			myBoard.setOnTouchListener(this);
		}
	}

	/**
	 * Overridden method that stores the state of the current innings to allow
	 * for backgrounding of the application.
	 */
	@Override
	public void onSaveInstanceState(Bundle savedInstanceState) {

		// Model state is saved here, label text such as scores and titles by saveViewState. Team
		// names, date, player count and inversePlay are not saved, because onCreate reads them
		// again from the launch intent before restore runs.
		savedInstanceState.putBoolean(TURN, homeTurn);

		// Copy the various data structures that hold the state of the game.
		savedInstanceState.putSerializable(UNDO, undoList);
		savedInstanceState.putSerializable(REDO, redoList);

		savedInstanceState.putSerializable(HOME_DATA, homeValues);
		savedInstanceState.putSerializable(AWAY_DATA, awayValues);

		savedInstanceState.putBoolean(ALLOW_DART_ENTRY, allowDartEntry);

		savedInstanceState.putInt(TURNS_IN_ROUND, turnsInRound);
		savedInstanceState.putSerializable(HOME_PLAYER_DATA, homePlayers);
		savedInstanceState.putSerializable(AWAY_PLAYER_DATA, awayPlayers);

		// Board darts only exist in the dual-pane layout.
		if (isDualPane) {

			savedInstanceState.putSerializable(DART1, dart1);
			savedInstanceState.putSerializable(DART2, dart2);
			savedInstanceState.putSerializable(DART3, dart3);
			savedInstanceState.putBoolean(ALLOW_ANOTHER_DART, allowAnotherDart);
		}

		// Explicitly save the view state too
		saveViewState(savedInstanceState);

		// Always call the superclass so it can restore the view hierarchy
		super.onSaveInstanceState(savedInstanceState);
	}

	/**
	 * Overridden method to allow for a restored instance of a backgrounded state to
	 * be restored.
	 * 
	 * @param savedInstanceState
	 *            The saved state of the activity if it has been previously
	 *            backgrounded.
	 */
	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState) {

		// Always call the superclass to restore the view hierarchy
		super.onRestoreInstanceState(savedInstanceState);

		// onCreate has already rebuilt defaults from the intent; these assignments overwrite the
		// game state with the saved values.
		homeTurn = savedInstanceState.getBoolean(TURN);

		undoList = (ArrayList<CricketShotUndoItem>) savedInstanceState.getSerializable(UNDO);
		redoList = (ArrayList<CricketShotUndoItem>) savedInstanceState.getSerializable(REDO);

		homeValues = (HashMap<Integer, Integer>) savedInstanceState.getSerializable(HOME_DATA);
		awayValues = (HashMap<Integer, Integer>) savedInstanceState.getSerializable(AWAY_DATA);

		allowDartEntry = savedInstanceState.getBoolean(ALLOW_DART_ENTRY);

		turnsInRound = savedInstanceState.getInt(TURNS_IN_ROUND);
		homePlayers = (ArrayList<DataCricketPlayer>) savedInstanceState.getSerializable(HOME_PLAYER_DATA);
		awayPlayers = (ArrayList<DataCricketPlayer>) savedInstanceState.getSerializable(AWAY_PLAYER_DATA);

		// isDualPane here is the new layout's value from onCreate; darts come back only when both
		// the old and new layouts were dual pane, otherwise they stay null.
		if (isDualPane) {

			boolean fromDualPane = savedInstanceState.getBoolean(IS_DUAL_PANE);
			if (fromDualPane) {
				dart1 = (BoardCricketCoordinate) savedInstanceState.getSerializable(DART1);
				dart2 = (BoardCricketCoordinate) savedInstanceState.getSerializable(DART2);
				dart3 = (BoardCricketCoordinate) savedInstanceState.getSerializable(DART3);
				allowAnotherDart = savedInstanceState.getBoolean(ALLOW_ANOTHER_DART);
			}
		}

		// Use savedInstanceState to restore view state here
		restoreViewState(savedInstanceState);
	}

	/**
	 * Save all appropriate fields from the UI.
	 * 
	 * @param savedInstanceState
	 *            The store to extract the data from the UI and store into.
	 */
	private void saveViewState(Bundle savedInstanceState) {

		// Scores, titles and last-turn counts live only in labels, so their text is what gets
		// saved.
		savedInstanceState.putString(HOME_TITLE, getHomeTitle());
		savedInstanceState.putString(AWAY_TITLE, getAwayTitle());
		savedInstanceState.putInt(HOME_TOTAL, getHomeScore());
		savedInstanceState.putInt(AWAY_TOTAL, getAwayScore());
		savedInstanceState.putString(HOME_LAST_20, ((TextView) findViewById(neo.leaguedarts.R.id.home20last))
				.getText().toString());
		savedInstanceState.putString(HOME_LAST_19, ((TextView) findViewById(neo.leaguedarts.R.id.home19last))
				.getText().toString());
		savedInstanceState.putString(HOME_LAST_18, ((TextView) findViewById(neo.leaguedarts.R.id.home18last))
				.getText().toString());
		savedInstanceState.putString(HOME_LAST_17, ((TextView) findViewById(neo.leaguedarts.R.id.home17last))
				.getText().toString());
		savedInstanceState.putString(HOME_LAST_16, ((TextView) findViewById(neo.leaguedarts.R.id.home16last))
				.getText().toString());
		savedInstanceState.putString(HOME_LAST_15, ((TextView) findViewById(neo.leaguedarts.R.id.home15last))
				.getText().toString());
		savedInstanceState.putString(HOME_LAST_BULL, ((TextView) findViewById(neo.leaguedarts.R.id.homeBulllast))
				.getText().toString());
		savedInstanceState.putString(AWAY_LAST_20, ((TextView) findViewById(neo.leaguedarts.R.id.away20last))
				.getText().toString());
		savedInstanceState.putString(AWAY_LAST_19, ((TextView) findViewById(neo.leaguedarts.R.id.away19last))
				.getText().toString());
		savedInstanceState.putString(AWAY_LAST_18, ((TextView) findViewById(neo.leaguedarts.R.id.away18last))
				.getText().toString());
		savedInstanceState.putString(AWAY_LAST_17, ((TextView) findViewById(neo.leaguedarts.R.id.away17last))
				.getText().toString());
		savedInstanceState.putString(AWAY_LAST_16, ((TextView) findViewById(neo.leaguedarts.R.id.away16last))
				.getText().toString());
		savedInstanceState.putString(AWAY_LAST_15, ((TextView) findViewById(neo.leaguedarts.R.id.away15last))
				.getText().toString());
		savedInstanceState.putString(AWAY_LAST_BULL, ((TextView) findViewById(neo.leaguedarts.R.id.awayBulllast))
				.getText().toString());

		savedInstanceState.putString(NEXT_TEAM, ((TextView) findViewById(neo.leaguedarts.R.id.nextteam)).getText()
				.toString());
		savedInstanceState.putString(NEXT_PLAYER, ((TextView) findViewById(neo.leaguedarts.R.id.nextplayer)).getText()
				.toString());

		// The finish button's enabled state shows whether a win was declared.
		savedInstanceState.putBoolean(FINISH_STATE, ((Button) findViewById(neo.leaguedarts.R.id.finishButton)).isEnabled());
		savedInstanceState.putBoolean(ENTER_STATE, allowDartEntry);

		savedInstanceState.putBoolean(IS_DUAL_PANE, isDualPane);
		if (isDualPane) {
			View keypadSection = findViewById(neo.leaguedarts.R.id.keypadSection);
			savedInstanceState.putBoolean(IS_KEYPAD_SHOWING, keypadSection.getVisibility() == View.VISIBLE);
			savedInstanceState.putString(DART1_VALUE, ((TextView) findViewById(neo.leaguedarts.R.id.dart1value)).getText()
					.toString());
			savedInstanceState.putString(DART2_VALUE, ((TextView) findViewById(neo.leaguedarts.R.id.dart2value)).getText()
					.toString());
			savedInstanceState.putString(DART3_VALUE, ((TextView) findViewById(neo.leaguedarts.R.id.dart3value)).getText()
					.toString());

			savedInstanceState.putString(KEYPAD_20, ((TextView) findViewById(neo.leaguedarts.R.id.val20)).getText().toString());
			savedInstanceState.putString(KEYPAD_19, ((TextView) findViewById(neo.leaguedarts.R.id.val19)).getText().toString());
			savedInstanceState.putString(KEYPAD_18, ((TextView) findViewById(neo.leaguedarts.R.id.val18)).getText().toString());
			savedInstanceState.putString(KEYPAD_17, ((TextView) findViewById(neo.leaguedarts.R.id.val17)).getText().toString());
			savedInstanceState.putString(KEYPAD_16, ((TextView) findViewById(neo.leaguedarts.R.id.val16)).getText().toString());
			savedInstanceState.putString(KEYPAD_15, ((TextView) findViewById(neo.leaguedarts.R.id.val15)).getText().toString());
			savedInstanceState.putString(KEYPAD_BULL, ((TextView) findViewById(neo.leaguedarts.R.id.valBull)).getText().toString());

			// Counts darts still in hand; later checks override earlier ones, so the first empty
			// slot decides. Example: dart1 set, dart2 and dart3 null gives 1, then 2, and stays at
			// 2.
			int dartsLeft = 0;
			if (dart3 == null) {
				dartsLeft = 1;
			}
			if (dart2 == null) {
				dartsLeft = 2;
			}
			if (dart1 == null) {
				dartsLeft = 3;
			}
			savedInstanceState.putInt(DARTS_INHAND, dartsLeft);
		}
	}

	/**
	 * Retrieve all appropriate fields from the view that is being restored.
	 * 
	 * @param savedInstanceState
	 *            The store to extract the data stored in the UI and replace into
	 *            the UI.
	 */
	private void restoreViewState(Bundle savedInstanceState) {

		// The saved layout flag, compared with the current one so pane-only fields are restored
		// only when both layouts had them.
		boolean fromDualPane = savedInstanceState.getBoolean(IS_DUAL_PANE);

		setHomeTitle(savedInstanceState.getString(HOME_TITLE));
		setAwayTitle(savedInstanceState.getString(AWAY_TITLE));
		setHomeScore(savedInstanceState.getInt(HOME_TOTAL));
		setAwayScore(savedInstanceState.getInt(AWAY_TOTAL));

		((TextView) findViewById(neo.leaguedarts.R.id.home20last)).setText(savedInstanceState.getString(HOME_LAST_20));
		((TextView) findViewById(neo.leaguedarts.R.id.home19last)).setText(savedInstanceState.getString(HOME_LAST_19));
		((TextView) findViewById(neo.leaguedarts.R.id.home18last)).setText(savedInstanceState.getString(HOME_LAST_18));
		((TextView) findViewById(neo.leaguedarts.R.id.home17last)).setText(savedInstanceState.getString(HOME_LAST_17));
		((TextView) findViewById(neo.leaguedarts.R.id.home16last)).setText(savedInstanceState.getString(HOME_LAST_16));
		((TextView) findViewById(neo.leaguedarts.R.id.home15last)).setText(savedInstanceState.getString(HOME_LAST_15));
		((TextView) findViewById(neo.leaguedarts.R.id.homeBulllast)).setText(savedInstanceState.getString(HOME_LAST_BULL));

		((TextView) findViewById(neo.leaguedarts.R.id.away20last)).setText(savedInstanceState.getString(AWAY_LAST_20));
		((TextView) findViewById(neo.leaguedarts.R.id.away19last)).setText(savedInstanceState.getString(AWAY_LAST_19));
		((TextView) findViewById(neo.leaguedarts.R.id.away18last)).setText(savedInstanceState.getString(AWAY_LAST_18));
		((TextView) findViewById(neo.leaguedarts.R.id.away17last)).setText(savedInstanceState.getString(AWAY_LAST_17));
		((TextView) findViewById(neo.leaguedarts.R.id.away16last)).setText(savedInstanceState.getString(AWAY_LAST_16));
		((TextView) findViewById(neo.leaguedarts.R.id.away15last)).setText(savedInstanceState.getString(AWAY_LAST_15));
		((TextView) findViewById(neo.leaguedarts.R.id.awayBulllast)).setText(savedInstanceState.getString(AWAY_LAST_BULL));
		((TextView) findViewById(neo.leaguedarts.R.id.nextteam)).setText(savedInstanceState.getString(NEXT_TEAM));
		((TextView) findViewById(neo.leaguedarts.R.id.nextplayer)).setText(savedInstanceState.getString(NEXT_PLAYER));

		((Button) findViewById(neo.leaguedarts.R.id.finishButton)).setEnabled(savedInstanceState.getBoolean(FINISH_STATE));

		// Undo and redo are not saved; their state follows from whether the restored lists are
		// empty.
		Button undoButton = (Button) findViewById(neo.leaguedarts.R.id.undoButton);
		if (undoButton != null) {
			if (undoList.size() > 0) {
				undoButton.setEnabled(true);
			} else {
				undoButton.setEnabled(false);
			}
		}
		Button redoButton = (Button) findViewById(neo.leaguedarts.R.id.redoButton);
		if (redoButton != null) {
			if (redoList.size() > 0) {
				redoButton.setEnabled(true);
			} else {
				redoButton.setEnabled(false);
			}
		}

		// Mark images are not saved; they are redrawn from the restored mark tables.
		refreshMarks();

		// Each layout has its own entry control: the button that opens the entry screen in single
		// pane, the keypad and board enter buttons in dual pane.
		if (!isDualPane) {
			((Button) findViewById(neo.leaguedarts.R.id.enterNextShotButton)).setEnabled(savedInstanceState
					.getBoolean(ENTER_STATE));
		}

		if (isDualPane) {
			((Button) findViewById(neo.leaguedarts.R.id.keypadenter)).setEnabled(savedInstanceState.getBoolean(ENTER_STATE));
			((Button) findViewById(neo.leaguedarts.R.id.boardEnterButton)).setEnabled(savedInstanceState.getBoolean(ENTER_STATE));
			if (fromDualPane) {
				((TextView) findViewById(neo.leaguedarts.R.id.dart1value)).setText(savedInstanceState.getString(DART1_VALUE));
				((TextView) findViewById(neo.leaguedarts.R.id.dart2value)).setText(savedInstanceState.getString(DART2_VALUE));
				((TextView) findViewById(neo.leaguedarts.R.id.dart3value)).setText(savedInstanceState.getString(DART3_VALUE));

				((TextView) findViewById(neo.leaguedarts.R.id.val20)).setText(savedInstanceState.getString(KEYPAD_20));
				((TextView) findViewById(neo.leaguedarts.R.id.val19)).setText(savedInstanceState.getString(KEYPAD_19));
				((TextView) findViewById(neo.leaguedarts.R.id.val18)).setText(savedInstanceState.getString(KEYPAD_18));
				((TextView) findViewById(neo.leaguedarts.R.id.val17)).setText(savedInstanceState.getString(KEYPAD_17));
				((TextView) findViewById(neo.leaguedarts.R.id.val16)).setText(savedInstanceState.getString(KEYPAD_16));
				((TextView) findViewById(neo.leaguedarts.R.id.val15)).setText(savedInstanceState.getString(KEYPAD_15));
				((TextView) findViewById(neo.leaguedarts.R.id.valBull)).setText(savedInstanceState.getString(KEYPAD_BULL));

				// Picks the darts-in-hand image from the saved count; anything other than 1, 2 or
				// 3 shows the empty image.
				int dartsLeft = savedInstanceState.getInt(DARTS_INHAND);
				ImageView dartsView = (ImageView) findViewById(neo.leaguedarts.R.id.dartsInHand);
				if (dartsLeft == 3) {
					dartsView.setImageResource(neo.leaguedarts.R.drawable.darts3);
				} else if (dartsLeft == 2) {
					dartsView.setImageResource(neo.leaguedarts.R.drawable.darts2);
				} else if (dartsLeft == 1) {
					dartsView.setImageResource(neo.leaguedarts.R.drawable.darts1);
				} else {
					dartsView.setImageResource(neo.leaguedarts.R.drawable.darts0);
				}
				dartsView.invalidate();

				// The board view starts empty after recreation, so the restored coordinates are
				// added back to it.
				BoardView boardView = (BoardView) findViewById(neo.leaguedarts.R.id.board);
				if (dart1 != null) {
					boardView.addDart(dart1);
				}
				if (dart2 != null) {
					boardView.addDart(dart2);
				}
				if (dart3 != null) {
					boardView.addDart(dart3);
				}
				boardView.invalidate();

				// switchToKeypad also calls boardClear, which removes the darts just re-added;
				// that matches the normal keypad state, where the board holds no darts.
				boolean onKeypad = savedInstanceState.getBoolean(IS_KEYPAD_SHOWING);
				if (onKeypad) {
					switchToKeypad(null);
				}
			}
		}
	}

	/**
	 * Overridden method that allows the back button to be overridden (in this
	 * case to display a dialog).
	 */
	@Override
	public void onBackPressed() {
		// Backing out discards the game, so it only goes ahead after the user confirms; choosing
		// No keeps the activity open.
		PromptDialog dlg = new PromptDialog(this, "Discard game progress?", "Are you sure?", "Yes", "No", false) {
			@Override
			public boolean onOkClicked(String input) {
				confirmBackPressed();
				return true; // Close the dialog.
			}
		};

		dlg.show();

	}

	/**
	 * Goes straight to Activity's back handling; calling onBackPressed here would reach this
	 * class's override and show the prompt again.
	 */
	private void confirmBackPressed() {
		// Call the super
		super.onBackPressed();
	}

	/**
	 * Overridden method used to initialise the options menu for the activity.
	 * 
	 * @param menu
	 *            The menu that is being initialised.
	 */
	public boolean onCreateOptionsMenu(Menu menu) {
		boolean result = true;
		// The menu is inflated when VersionHelper.isPlaybook reports true or the screen is smaller
		// than extra-large; otherwise returning false leaves the activity without an options menu.
		if (VersionHelper.isPlaybook(this) || (getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) != Configuration.SCREENLAYOUT_SIZE_XLARGE) {
			MenuInflater inflater = getMenuInflater();
			inflater.inflate(neo.leaguedarts.R.menu.game_menu, menu);
		} else {
			result = false;
		}
		return result;

	}

	/**
	 * Overridden method that allows the handling of the options menu for the
	 * activity.
	 * 
	 * @param item
	 *            The item that has been selected from the menu.
	 */
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = true;

		// Menu items reuse the button handlers with a null View, which none of them reads.
		if (item.getItemId() == neo.leaguedarts.R.id.undoMenuItem) {
			undo(null);
		} else if (item.getItemId() == neo.leaguedarts.R.id.redoMenuItem) {
			redo(null);
		} else if (item.getItemId() == neo.leaguedarts.R.id.viewDetailsMenuItem) {
			viewDetails(null);
		} else {
			// All other menu items.
			result = super.onOptionsItemSelected(item);
		}

		return result;
	}

	/**
	 * Overridden method to initialize specific menu options.
	 * 
	 * @param menu
	 *            The menu that is being initialised.
	 */
	public boolean onPrepareOptionsMenu(Menu menu) {
		// Undo - disable if there is nothing.
		if (undoList.size() > 0) {
			// Items are addressed by position, so undo must be second and redo third in game_menu;
			// reordering that menu resource would toggle the wrong items.
			menu.getItem(1).setEnabled(true);
		} else {
			menu.getItem(1).setEnabled(false);
		}

		// Redo - disable if there is nothing.
		if (redoList.size() > 0) {
			menu.getItem(2).setEnabled(true);
		} else {
			menu.getItem(2).setEnabled(false);
		}

		return true;
	}

	/**
	 * Event handler (OnClick) that opens the shot entry screen for the next
	 * shooter.
	 */
	public void enterNextShot(View view) {

		// Request code 1 is what onActivityResult checks for; the shooter label is copied from the
		// next-team and next-player labels, so refreshRoundLabels must have filled them first.
		Intent nextShotIntent = new Intent(this, GameCricketEntry.class);
		nextShotIntent.putExtra("shooter", " " + getNextTeam() + " - " + getNextPlayer());

		startActivityForResult(nextShotIntent, 1);
	}

	/**
	 * Overridden method to retrieve the results from an activity that has been
	 * called for a result.
	 * 
	 * @param requestCode
	 *            The code used to affirm to the results that they are indeed from
	 *            the activity being tracked.
	 * @param resultCode
	 *            The result code that was passed back by the activity;
	 * @param intent
	 *            The intent data that was passed back by the activity.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {

		super.onActivityResult(requestCode, resultCode, intent);

		// A cancelled entry screen commits nothing, and the turn does not advance.
		if (resultCode == RESULT_OK) {
			Bundle extras = intent.getExtras();

			// The entry screen returns one mark count per number; Bundle.getInt gives 0 for a
			// missing key, so an absent number counts as no marks.
			if (requestCode == 1) {

				// Retrieve the data from the shot entry intent.
				int c20 = Integer.valueOf(extras.getInt("shot20")).intValue();
				int c19 = Integer.valueOf(extras.getInt("shot19")).intValue();
				int c18 = Integer.valueOf(extras.getInt("shot18")).intValue();
				int c17 = Integer.valueOf(extras.getInt("shot17")).intValue();
				int c16 = Integer.valueOf(extras.getInt("shot16")).intValue();
				int c15 = Integer.valueOf(extras.getInt("shot15")).intValue();
				int cBu = Integer.valueOf(extras.getInt("shotbull")).intValue();

				// Submit the results of the turn.
				commitButtonClicked(c20, c19, c18, c17, c16, c15, cBu);

			}
		}
	}

	/**
	 * Event handler (OnClick) for the finish button which completes the game and
	 * sets the outcome.
	 */
	public void finishGame(View view) {

		// Reachable once the finish button is enabled, which stopGame does on a declared win.
		// Player rows, standings and the game row are all written through this one open adapter
		// before it is closed.
		LeagueDatabaseAdapter dbHelper = new LeagueDatabaseAdapter(this); // Instantiate
		// new
		// dbAdapter
		// class.
		dbHelper.open(); // Open the datasource.

		// Update home team players.
		ArrayList<Long> homeIndexes = new ArrayList<Long>();
		// Each player's shots go in as the same string convertCricketShotsFromString parses; the
		// returned row ids link the players to the game row.
		for (DataCricketPlayer aPlayer : this.homePlayers) {
			long homeIndex = dbHelper.insertDetails(gameDate, "cricket", Integer.valueOf(0), homeTeamName,
					aPlayer.getName(), aPlayer.getShotsString(), "N");
			homeIndexes.add(homeIndex);
		}

		// insertGame takes exactly four player ids per side, so shorter teams are padded with -1.
		// Example: two players give ids [a, b, -1, -1].
		if (homeIndexes.size() == 1) {
			homeIndexes.add(Long.valueOf(-1));
			homeIndexes.add(Long.valueOf(-1));
			homeIndexes.add(Long.valueOf(-1));
		} else if (homeIndexes.size() == 2) {
			homeIndexes.add(Long.valueOf(-1));
			homeIndexes.add(Long.valueOf(-1));
		} else if (homeIndexes.size() == 3) {
			homeIndexes.add(Long.valueOf(-1));
		}

		// Update away team players.
		ArrayList<Long> awayIndexes = new ArrayList<Long>();
		for (DataCricketPlayer aPlayer : this.awayPlayers) {
			long awayIndex = dbHelper.insertDetails(gameDate, "cricket", Integer.valueOf(0), awayTeamName,
					aPlayer.getName(), aPlayer.getShotsString(), "N");
			awayIndexes.add(awayIndex);
		}

		if (awayIndexes.size() == 1) {
			awayIndexes.add(Long.valueOf(-1));
			awayIndexes.add(Long.valueOf(-1));
			awayIndexes.add(Long.valueOf(-1));
		} else if (awayIndexes.size() == 2) {
			awayIndexes.add(Long.valueOf(-1));
			awayIndexes.add(Long.valueOf(-1));
		} else if (awayIndexes.size() == 3) {
			awayIndexes.add(Long.valueOf(-1));
		}

		boolean homeWins;

		// The home title is the only win test; any other title text records the away side as
		// winner.
		if (getHomeTitle().equals("Home - Wins!")) {
			homeWins = true;
		} else {
			homeWins = false;
		}

		// Update the standings for these teams based on this game's outcome.
		dbHelper.insertStandings(gameDate, homeTeamName, awayTeamName, homeWins ? 1 : 0, homeWins ? 0 : 1);

		// Update the game details for the season.
		dbHelper.insertGame(gameDate, "cricket", 0, homeWins ? "Home" : "Away", homeTeamName, awayTeamName,
				homeIndexes.get(0), homeIndexes.get(1), homeIndexes.get(2), homeIndexes.get(3),
				awayIndexes.get(0), awayIndexes.get(1), awayIndexes.get(2), awayIndexes.get(3));

		dbHelper.close();

		// Return the outcome of the game.
		Bundle bundle = new Bundle();
		// The caller reads the winner under HOME_WINS; RESULT_OK marks a completed game, whereas
		// leaving through back finishes without setting a result.
		bundle.putBoolean("HOME_WINS", homeWins);
		Intent myIntent = new Intent();
		myIntent.putExtras(bundle);
		setResult(RESULT_OK, myIntent);

		finish();

	}

	/**
	 * Event handler (OnClick) for the undo button. If there are items in the undo
	 * list then undo the top item or do nothing.
	 */
	public void undo(View view) {
		// Popping the only item leaves nothing to undo, so the button is turned off first; redo
		// always has an item afterwards.
		if (undoList.size() == 1) {
			Button undoButton = (Button) findViewById(neo.leaguedarts.R.id.undoButton);
			if (undoButton != null) {
				undoButton.setEnabled(false);
			}
		}
		Button redoButton = (Button) findViewById(neo.leaguedarts.R.id.redoButton);
		if (redoButton != null) {
			redoButton.setEnabled(true);
		}

		// Expects a non-empty list, which the disabled button and menu item guard. The item moves
		// to redoList so redo can replay it.
		CricketShotUndoItem item = undoList.get(undoList.size() - 1);
		undoList.remove(item);
		redoList.add(item);

		/*
		 * We have the old, new and what has been used so remove the shot from the
		 * specific player object and revert back to the previous data set. We then
		 * refresh all the components of the UI.
		 */

		DataCricketPlayer lastPlayer = determineLastPlayer(item.getHomeTeam());
		// determineLastPlayer has to run before the shot is removed, because it finds the thrower
		// by comparing shot counts.
		ArrayList<DataCricketShot> shots = lastPlayer.getShots();
		shots.remove(shots.size() - 1);

		// newValue holds the raw entered counts, previousValue the last-turn labels shown before
		// this turn, usedData the marks that actually counted.
		ArrayList<Integer> newData = item.getNewValue();
		ArrayList<Integer> oldData = item.getPreviousValue();
		ArrayList<Integer> usedData = item.getUsedData();

		int c20 = newData.get(0).intValue();
		int c19 = newData.get(1).intValue();
		int c18 = newData.get(2).intValue();
		int c17 = newData.get(3).intValue();
		int c16 = newData.get(4).intValue();
		int c15 = newData.get(5).intValue();
		int cBu = newData.get(6).intValue();

		int l20 = oldData.get(0).intValue();
		int l19 = oldData.get(1).intValue();
		int l18 = oldData.get(2).intValue();
		int l17 = oldData.get(3).intValue();
		int l16 = oldData.get(4).intValue();
		int l15 = oldData.get(5).intValue();
		int lBu = oldData.get(6).intValue();

		int u20 = usedData.get(0).intValue();
		int u19 = usedData.get(1).intValue();
		int u18 = usedData.get(2).intValue();
		int u17 = usedData.get(3).intValue();
		int u16 = usedData.get(4).intValue();
		int u15 = usedData.get(5).intValue();
		int uBu = usedData.get(6).intValue();

		// The last-turn labels go back to what they showed before this turn.
		if (item.getHomeTeam() == true) {
			setHomeLast20(l20);
			setHomeLast19(l19);
			setHomeLast18(l18);
			setHomeLast17(l17);
			setHomeLast16(l16);
			setHomeLast15(l15);
			setHomeLastBull(lBu);
		} else {
			setAwayLast20(l20);
			setAwayLast19(l19);
			setAwayLast18(l18);
			setAwayLast17(l17);
			setAwayLast16(l16);
			setAwayLast15(l15);
			setAwayLastBull(lBu);
		}

		// Negated used counts make applyShot remove exactly the marks this turn added, and
		// removeMark takes back points for any that scored. Example: used 20 = 2 with home at 5
		// marks: 5 to 3, and 40 points off.
		applyShot(u20 * -1, u19 * -1, u18 * -1, u17 * -1, u16 * -1, u15 * -1, uBu * -1, item.getHomeTeam());

		// In dual pane the undone entry is put back on the keypad for editing, and the board is
		// emptied.
		if (isDualPane) {
			setKeypadValues(c20, c19, c18, c17, c16, c15, cBu);
			boardClear(null);
		}

		// determineWin runs after the marks change, so a win this turn had declared is withdrawn
		// and entry is re-enabled.
		refreshMarks();

		// See if we have a winner.
		determineWin();

		// Select next person to shoot...
		setTurnToPreviousPlayer();

		// Refresh the details for the next player to shoot.
		refreshRoundLabels();
	}

	/**
	 * Event handler (OnClick) for the redo button. If there are items in the redo
	 * list then redo the top item or do nothing.
	 */
	public void redo(View view) {
		// Redoing the only item empties the list, so its button is turned off; undo always has an
		// item afterwards.
		if (redoList.size() == 1) {
			Button redoButton = (Button) findViewById(neo.leaguedarts.R.id.redoButton);
			if (redoButton != null) {
				redoButton.setEnabled(false);
			}
		}
		Button undoButton = (Button) findViewById(neo.leaguedarts.R.id.undoButton);
		if (undoButton != null) {
			undoButton.setEnabled(true);
		}

		// Pull the top item out of the redo list.
		CricketShotUndoItem item = redoList.get(redoList.size() - 1);

		// Remove the top item from the redo list.
		redoList.remove(item);

		// Add it back to the undo list.
		undoList.add(item);

		/*
		 * We have the old, new and what has been used so add the shot back to the
		 * specific player object and reapply the new data set. We then refresh
		 * all the components of the UI.
		 */

		DataCricketPlayer nextPlayer = determineNextPlayer(item.getHomeTeam());
		// After an undo, the player whose turn is replayed again has the fewest shots, so
		// determineNextPlayer finds them; the stored shot object is added back as it was.
		ArrayList<DataCricketShot> shots = nextPlayer.getShots();
		shots.add(item.getTheShot());

		ArrayList<Integer> newData = item.getNewValue();
		ArrayList<Integer> usedData = item.getUsedData();

		int c20 = newData.get(0).intValue();
		int c19 = newData.get(1).intValue();
		int c18 = newData.get(2).intValue();
		int c17 = newData.get(3).intValue();
		int c16 = newData.get(4).intValue();
		int c15 = newData.get(5).intValue();
		int cBu = newData.get(6).intValue();

		int u20 = usedData.get(0).intValue();
		int u19 = usedData.get(1).intValue();
		int u18 = usedData.get(2).intValue();
		int u17 = usedData.get(3).intValue();
		int u16 = usedData.get(4).intValue();
		int u15 = usedData.get(5).intValue();
		int uBu = usedData.get(6).intValue();

		// Last-turn labels show the used counts, as a fresh commit would.
		if (item.getHomeTeam() == true) {
			setHomeLast20(u20);
			setHomeLast19(u19);
			setHomeLast18(u18);
			setHomeLast17(u17);
			setHomeLast16(u16);
			setHomeLast15(u15);
			setHomeLastBull(uBu);
		} else {
			setAwayLast20(u20);
			setAwayLast19(u19);
			setAwayLast18(u18);
			setAwayLast17(u17);
			setAwayLast16(u16);
			setAwayLast15(u15);
			setAwayLastBull(uBu);
		}

		// The raw entered counts are applied again, not the used ones, so addMark works out what
		// counts from the current tables, which after the undo match those at the original commit.
		applyShot(c20, c19, c18, c17, c16, c15, cBu, item.getHomeTeam());

		// Both entry areas are emptied, as after a normal keypad or board enter.
		if (isDualPane) {
			boardClear(null);
			keypadClear(null);
		}

		// Win check, turn advance and labels follow in the same order as in commitButtonClicked.
		refreshMarks();

		// See if we have a winner.
		determineWin();

		// Select next person to shoot...
		setTurnToNextPlayer();

		// Refresh the details for the next player to shoot.
		refreshRoundLabels();

	}

	/**
	 * Applies one turn's entered counts (20 down to bull) for the side whose turn it is. The used
	 * counts, not the entered ones, go on the player and into the last-turn labels; the undo item
	 * keeps both plus the labels' earlier text. Example: entering 20 = 3 when both sides have
	 * closed 20 gives used 0.
	 */
	private void commitButtonClicked(int c20, int c19, int c18, int c17, int c16, int c15, int cBu) {

		/*
		 * The shot has been specified. Apply the shot to the internal counters and
		 * then refresh marks.
		 */

		ArrayList<Integer> usedShots = applyShot(c20, c19, c18, c17, c16, c15, cBu, homeTurn);

		ArrayList<DataCricketPlayer> teamPlayers;
		if (homeTurn == true) {
			teamPlayers = this.homePlayers;
		} else {
			teamPlayers = this.awayPlayers;
		}

		// The thrower is picked here by turnsInRound; undo, redo and refreshRoundLabels find
		// players by comparing shot counts instead.
		DataCricketPlayer player = teamPlayers.get(turnsInRound - 1);
		ArrayList<DataCricketShot> playerShots = player.getShots();
		DataCricketShot theShot = new DataCricketShot(usedShots.get(0).intValue(), usedShots.get(1).intValue(),
				usedShots.get(2).intValue(), usedShots.get(3).intValue(), usedShots.get(4).intValue(), usedShots.get(5)
						.intValue(), usedShots.get(6).intValue());

		playerShots.add(theShot);

		// Remember what was previous last.
		int l20;
		int l19;
		int l18;
		int l17;
		int l16;
		int l15;
		int lBu;

		// The old label text is read before it is overwritten, so undo can restore it; parseInt
		// needs these labels to hold integer text.
		if (homeTurn) {
			// Remember what was previous last.
			l20 = Integer.parseInt(((TextView) findViewById(neo.leaguedarts.R.id.home20last)).getText()
					.toString());
			l19 = Integer.parseInt(((TextView) findViewById(neo.leaguedarts.R.id.home19last)).getText()
					.toString());
			l18 = Integer.parseInt(((TextView) findViewById(neo.leaguedarts.R.id.home18last)).getText()
					.toString());
			l17 = Integer.parseInt(((TextView) findViewById(neo.leaguedarts.R.id.home17last)).getText()
					.toString());
			l16 = Integer.parseInt(((TextView) findViewById(neo.leaguedarts.R.id.home16last)).getText()
					.toString());
			l15 = Integer.parseInt(((TextView) findViewById(neo.leaguedarts.R.id.home15last)).getText()
					.toString());
			lBu = Integer.parseInt(((TextView) findViewById(neo.leaguedarts.R.id.homeBulllast)).getText()
					.toString());

			// Commit shot to last marks.
			setHomeLast20(usedShots.get(0).intValue());
			setHomeLast19(usedShots.get(1).intValue());
			setHomeLast18(usedShots.get(2).intValue());
			setHomeLast17(usedShots.get(3).intValue());
			setHomeLast16(usedShots.get(4).intValue());
			setHomeLast15(usedShots.get(5).intValue());
			setHomeLastBull(usedShots.get(6).intValue());
		} else {
			// Remember what was previous last.
			l20 = Integer.parseInt(((TextView) findViewById(neo.leaguedarts.R.id.away20last)).getText()
					.toString());
			l19 = Integer.parseInt(((TextView) findViewById(neo.leaguedarts.R.id.away19last)).getText()
					.toString());
			l18 = Integer.parseInt(((TextView) findViewById(neo.leaguedarts.R.id.away18last)).getText()
					.toString());
			l17 = Integer.parseInt(((TextView) findViewById(neo.leaguedarts.R.id.away17last)).getText()
					.toString());
			l16 = Integer.parseInt(((TextView) findViewById(neo.leaguedarts.R.id.away16last)).getText()
					.toString());
			l15 = Integer.parseInt(((TextView) findViewById(neo.leaguedarts.R.id.away15last)).getText()
					.toString());
			lBu = Integer.parseInt(((TextView) findViewById(neo.leaguedarts.R.id.awayBulllast)).getText()
					.toString());

			// Commit shot to last marks.
			setAwayLast20(usedShots.get(0).intValue());
			setAwayLast19(usedShots.get(1).intValue());
			setAwayLast18(usedShots.get(2).intValue());
			setAwayLast17(usedShots.get(3).intValue());
			setAwayLast16(usedShots.get(4).intValue());
			setAwayLast15(usedShots.get(5).intValue());
			setAwayLastBull(usedShots.get(6).intValue());
		}

		// newData keeps the raw entry for redo and the keypad, lastData the pre-turn label values
		// for undo.
		ArrayList<Integer> newData = new ArrayList<Integer>();
		ArrayList<Integer> lastData = new ArrayList<Integer>();

		newData.add(Integer.valueOf(c20));
		newData.add(Integer.valueOf(c19));
		newData.add(Integer.valueOf(c18));
		newData.add(Integer.valueOf(c17));
		newData.add(Integer.valueOf(c16));
		newData.add(Integer.valueOf(c15));
		newData.add(Integer.valueOf(cBu));

		lastData.add(Integer.valueOf(l20));
		lastData.add(Integer.valueOf(l19));
		lastData.add(Integer.valueOf(l18));
		lastData.add(Integer.valueOf(l17));
		lastData.add(Integer.valueOf(l16));
		lastData.add(Integer.valueOf(l15));
		lastData.add(Integer.valueOf(lBu));

		refreshMarks();

		// See if we have a winner.
		determineWin();

		// Has to come before setTurnToNextPlayer, because the undo item records homeTurn as the
		// side that threw.
		addShotUndoItem(lastData, newData, usedShots, theShot);

		// Select next person to shoot...
		setTurnToNextPlayer();

		// Refresh the details for the next player to shoot.
		refreshRoundLabels();

	}

	/**
	 * Adds marks for positive counts and removes them for negative ones, one at a time, returning
	 * how many took effect in order 20, 19, 18, 17, 16, 15, bull. amountToReduce counts those that
	 * did not and is subtracted from each request.
	 */
	private ArrayList<Integer> applyShot(int c20, int c19, int c18, int c17, int c16, int c15, int cBu,
			boolean homeTeam) {

		int amountToReduce = 0;

		// Example: 20 = 3 when both sides have closed 20: no addMark succeeds, amountToReduce ends
		// at 3, used 20 is 0.
		for (int i = 0; i < Math.abs(c20); i++) {
			if (c20 > 0) {
				boolean used = addMark(20, homeTeam);
				if (!used) {
					amountToReduce++;
				}
			} else {
				// Removal has no effect once the count is at zero. Example: -2 with one mark left:
				// one removeMark succeeds, amountToReduce ends at -1, used is -2 - (-1) = -1.
				boolean used = removeMark(20, homeTeam);
				if (!used) {
					amountToReduce--;
				}
			}
		}
		c20 -= amountToReduce;

		amountToReduce = 0;
		for (int i = 0; i < Math.abs(c19); i++) {
			if (c19 > 0) {
				boolean used = addMark(19, homeTeam);
				if (!used) {
					amountToReduce++;
				}
			} else {
				boolean used = removeMark(19, homeTeam);
				if (!used) {
					amountToReduce--;
				}
			}
		}
		c19 -= amountToReduce;

		amountToReduce = 0;
		for (int i = 0; i < Math.abs(c18); i++) {
			if (c18 > 0) {
				boolean used = addMark(18, homeTeam);
				if (!used) {
					amountToReduce++;
				}
			} else {
				boolean used = removeMark(18, homeTeam);
				if (!used) {
					amountToReduce--;
				}
			}
		}
		c18 -= amountToReduce;

		amountToReduce = 0;
		for (int i = 0; i < Math.abs(c17); i++) {
			if (c17 > 0) {
				boolean used = addMark(17, homeTeam);
				if (!used) {
					amountToReduce++;
				}
			} else {
				boolean used = removeMark(17, homeTeam);
				if (!used) {
					amountToReduce--;
				}
			}
		}
		c17 -= amountToReduce;

		amountToReduce = 0;
		for (int i = 0; i < Math.abs(c16); i++) {
			if (c16 > 0) {
				boolean used = addMark(16, homeTeam);
				if (!used) {
					amountToReduce++;
				}
			} else {
				boolean used = removeMark(16, homeTeam);
				if (!used) {
					amountToReduce--;
				}
			}
		}
		c16 -= amountToReduce;

		amountToReduce = 0;
		for (int i = 0; i < Math.abs(c15); i++) {
			if (c15 > 0) {
				boolean used = addMark(15, homeTeam);
				if (!used) {
					amountToReduce++;
				}
			} else {
				boolean used = removeMark(15, homeTeam);
				if (!used) {
					amountToReduce--;
				}
			}
		}
		c15 -= amountToReduce;

		amountToReduce = 0;
		for (int i = 0; i < Math.abs(cBu); i++) {
			if (cBu > 0) {
				boolean used = addMark(25, homeTeam);
				if (!used) {
					amountToReduce++;
				}
			} else {
				boolean used = removeMark(25, homeTeam);
				if (!used) {
					amountToReduce--;
				}
			}
		}

		// The bull's used count is worked out here, since its loop has no subtraction line of its
		// own.
		ArrayList<Integer> valuesUsed = new ArrayList<Integer>();
		valuesUsed.add(Integer.valueOf(c20));
		valuesUsed.add(Integer.valueOf(c19));
		valuesUsed.add(Integer.valueOf(c18));
		valuesUsed.add(Integer.valueOf(c17));
		valuesUsed.add(Integer.valueOf(c16));
		valuesUsed.add(Integer.valueOf(c15));
		valuesUsed.add(Integer.valueOf(cBu - amountToReduce));
		return valuesUsed;
	}

	/**
	 * Adds one mark for a side and reports whether it counted. The first three always count; later
	 * ones count only while the opponent has fewer than three there, each adding the number (25
	 * for bull) to the score. A mark that doesn't count is not stored. Example: home 20 at 3, away
	 * at 1: stored 4, home score +20.
	 */
	private boolean addMark(int number, boolean homeTeam) {

		int currentValue;
		boolean used = false;
		if (homeTeam == true) {
			currentValue = homeValues.get(number).intValue();
			currentValue++;
			if (currentValue <= 3) {
				used = true;
			} else {
				if (awayValues.get(number).intValue() < 3) {
					addToHomeScore(number);
					used = true;
				}
			}
			if (used) {
				homeValues.put(number, currentValue);
			}
		} else {
			currentValue = awayValues.get(number).intValue();
			currentValue++;
			if (currentValue <= 3) {
				used = true;
			} else {
				if (homeValues.get(number).intValue() < 3) {
					addToAwayScore(number);
					used = true;
				}
			}
			if (used) {
				awayValues.put(number, currentValue);
			}
		}
		return used;
	}

	/**
	 * Takes one mark back, never below zero; a mark above 3 was a scoring one under addMark, so
	 * its points are subtracted first. Example: bull at 4 goes to 3 and the score drops by 25.
	 * Returns false when there was no mark to remove.
	 */
	private boolean removeMark(int number, boolean homeTeam) {

		int currentValue;
		boolean used = false;
		if (homeTeam == true) {
			currentValue = homeValues.get(number).intValue();
			if (currentValue > 0) {

				if (currentValue > 3) {
					addToHomeScore(number * -1);
				}
				currentValue--;
				used = true;
				homeValues.put(number, currentValue);
			}
		} else {
			currentValue = awayValues.get(number).intValue();

			if (currentValue > 0) {

				if (currentValue > 3) {
					addToAwayScore(number * -1);
				}
				currentValue--;
				used = true;
				awayValues.put(number, currentValue);
			}
		}
		return used;
	}

	/**
	 * Only acts when the keypad is in the layout, because the setters use the keypad labels
	 * without a null check.
	 */
	private void setKeypadValues(int c20, int c19, int c18, int c17, int c16, int c15, int cBu) {
		if (findViewById(neo.leaguedarts.R.id.keypadSection) != null) {
			set20Val(c20);
			set19Val(c19);
			set18Val(c18);
			set17Val(c17);
			set16Val(c16);
			set15Val(c15);
			setBullVal(cBu);
		}
	}

	/**
	 * Records a committed turn for undo, taking the side from homeTurn. A new turn makes the
	 * undone history unreachable, so the redo list is cleared and its button disabled.
	 */
	private void addShotUndoItem(ArrayList<Integer> oldValue, ArrayList<Integer> newValue, ArrayList<Integer> usedData,
			DataCricketShot theShot) {

		Button undoButton = (Button) findViewById(neo.leaguedarts.R.id.undoButton);
		if (undoButton != null) {
			undoButton.setEnabled(true);
		}
		Button redoButton = (Button) findViewById(neo.leaguedarts.R.id.redoButton);
		if (redoButton != null) {
			redoButton.setEnabled(false);
		}

		undoList.add(new CricketShotUndoItem(oldValue, newValue, usedData, homeTurn, theShot));
		redoList.clear();
	}

	/**
	 * Shows who throws next, or blanks both labels while either side's title shows a win. The
	 * player comes from determineNextPlayer, that is from shot counts, not from turnsInRound.
	 */
	private void refreshRoundLabels() {

		if (getHomeTitle().equals("Home - Wins!") || getAwayTitle().equals("Away - Wins!")) {

			setNextTeam("");
			setNextPlayer("");

		} else {

			if (homeTurn == true) {

				setNextTeam(homeTeamName);
				setNextPlayer(determineNextPlayer(true).getName());

			} else {

				setNextTeam(awayTeamName);
				setNextPlayer(determineNextPlayer(false).getName());

			}
		}
	}

	/**
	 * Finds who in a team threw most recently, relying on players throwing in list order so shot
	 * counts never rise along the list. Scanning back from the second-to-last, the first player
	 * with more shots than the last one threw last; if none, the last player did. Example: [2, 2,
	 * 1] gives the second player; [2, 2, 2] the last.
	 */
	private DataCricketPlayer determineLastPlayer(boolean home) {

		ArrayList<DataCricketPlayer> players;
		if (home == true) {

			players = homePlayers;

		} else {

			players = awayPlayers;
		}

		DataCricketPlayer lastPlayer = players.get(players.size() - 1);

		if (players.size() != 1) {
			for (int i = players.size() - 2; i >= 0; i--) {
				DataCricketPlayer tmpPlayer = players.get(i);
				if (tmpPlayer.getShots().size() > lastPlayer.getShots().size()) {
					lastPlayer = tmpPlayer;
					break;
				}
			}
		}
		return lastPlayer;
	}

	/**
	 * Counterpart of determineLastPlayer: the first player after the first one who has fewer shots
	 * than the first is next; if all are equal the round starts over with the first player.
	 * Example: [2, 1, 1] gives the second player; [2, 2, 2] the first.
	 */
	private DataCricketPlayer determineNextPlayer(boolean home) {

		ArrayList<DataCricketPlayer> players;
		if (home == true) {

			players = homePlayers;

		} else {

			players = awayPlayers;
		}

		DataCricketPlayer nextPlayer = players.get(0);

		if (players.size() != 1) {
			for (int i = 1; i <= players.size() - 1; i++) {
				DataCricketPlayer tmpPlayer = players.get(i);
				if (tmpPlayer.getShots().size() < nextPlayer.getShots().size()) {
					nextPlayer = tmpPlayer;
					break;
				}
			}
		}
		return nextPlayer;
	}

	/**
	 * Both branches redraw both sides, so the turn makes no difference here.
	 */
	private void refreshMarks() {
		// Update the home and away marks.
		if (homeTurn) {
			refreshHomeMarks();
			refreshAwayMarks();
		} else {
			refreshHomeMarks();
			refreshAwayMarks();
		}
	}

	private void refreshHomeMarks() {
		// Home...
		refreshMark(getHome20View(), homeValues.get(20).intValue());
		refreshMark(getHome19View(), homeValues.get(19).intValue());
		refreshMark(getHome18View(), homeValues.get(18).intValue());
		refreshMark(getHome17View(), homeValues.get(17).intValue());
		refreshMark(getHome16View(), homeValues.get(16).intValue());
		refreshMark(getHome15View(), homeValues.get(15).intValue());
		refreshMark(getHomeBullView(), homeValues.get(25).intValue());

	}

	private void refreshAwayMarks() {
		// Away...
		refreshMark(getAway20View(), awayValues.get(20).intValue());
		refreshMark(getAway19View(), awayValues.get(19).intValue());
		refreshMark(getAway18View(), awayValues.get(18).intValue());
		refreshMark(getAway17View(), awayValues.get(17).intValue());
		refreshMark(getAway16View(), awayValues.get(16).intValue());
		refreshMark(getAway15View(), awayValues.get(15).intValue());
		refreshMark(getAwayBullView(), awayValues.get(25).intValue());

	}

	/**
	 * Any count of 3 or more shows the closed image; scoring marks beyond 3 are not drawn
	 * separately.
	 */
	private void refreshMark(ImageView aField, int value) {

		if (value >= 3) {
			aField.setImageResource(neo.leaguedarts.R.drawable.mark3);
			aField.invalidate();
		} else if (value == 2) {
			aField.setImageResource(neo.leaguedarts.R.drawable.mark2);
			aField.invalidate();
		} else if (value == 1) {
			aField.setImageResource(neo.leaguedarts.R.drawable.mark1);
			aField.invalidate();
		} else {
			aField.setImageResource(neo.leaguedarts.R.drawable.mark0);
			aField.invalidate();
		}
	}

	/**
	 * Flips the side and moves turnsInRound on only when play returns to the side that started, so
	 * the n-th players of both sides share one value. Example: home starts with two players: home
	 * 1, away 1, home 2, away 2, then home 1 again.
	 */
	private void setTurnToNextPlayer() {

		homeTurn = !homeTurn;

		if ((homeTurn && !inversePlay) || (!homeTurn && inversePlay)) {
			turnsInRound++;

			if (turnsInRound > playersPerTeam) {
				turnsInRound = 1;
			}
		}
	}

	/**
	 * Reverses setTurnToNextPlayer: the counter steps back when play returns to the side that did
	 * not start, wrapping 0 to playersPerTeam. Example: home started and is to throw with
	 * turnsInRound 2; afterwards away throws with turnsInRound 1.
	 */
	private void setTurnToPreviousPlayer() {

		homeTurn = !homeTurn;

		if ((!homeTurn && !inversePlay) || (homeTurn && inversePlay)) {
			turnsInRound--;

			if (turnsInRound == 0) {
				turnsInRound = playersPerTeam;
			}
		}
	}

	/**
	 * Called when a win is declared: disables every entry control the layout has, enables finish,
	 * and stops board taps through allowDartEntry.
	 */
	private void stopGame() {

		Button keypadButton = (Button) findViewById(neo.leaguedarts.R.id.keypadenter);
		if (keypadButton != null) {
			keypadButton.setEnabled(false);
		}

		Button boardButton = (Button) findViewById(neo.leaguedarts.R.id.boardEnterButton);
		if (boardButton != null) {
			boardButton.setEnabled(false);
		}

		Button enterNextShotButton = (Button) findViewById(neo.leaguedarts.R.id.enterNextShotButton);
		if (enterNextShotButton != null) {
			enterNextShotButton.setEnabled(false);
		}

		Button finishButton = (Button) findViewById(neo.leaguedarts.R.id.finishButton);
		if (finishButton != null) {
			finishButton.setEnabled(true);
		}

		allowDartEntry = false;
	}

	/**
	 * Reverses stopGame when determineWin withdraws a win after an undo.
	 */
	private void resumeGame() {

		Button keypadButton = (Button) findViewById(neo.leaguedarts.R.id.keypadenter);
		if (keypadButton != null) {
			keypadButton.setEnabled(true);
		}

		Button boardButton = (Button) findViewById(neo.leaguedarts.R.id.boardEnterButton);
		if (boardButton != null) {
			boardButton.setEnabled(true);
		}

		Button enterNextShotButton = (Button) findViewById(neo.leaguedarts.R.id.enterNextShotButton);
		if (enterNextShotButton != null) {
			enterNextShotButton.setEnabled(true);
		}

		Button finishButton = (Button) findViewById(neo.leaguedarts.R.id.finishButton);
		if (finishButton != null) {
			finishButton.setEnabled(false);
		}

		allowDartEntry = true;
	}

	/**
	 * A side wins when all seven numbers have at least three marks and its score is not below the
	 * other side's. The titles hold the win state: a declared win that no longer holds is cleared
	 * first, then a newly met win is declared. Example: home has closed everything at 40 to 20
	 * points; the home title becomes Home - Wins! and entry stops.
	 */
	private void determineWin() {
		boolean team1Done = false;
		boolean team2Done = false;

		int home20s = homeValues.get(20).intValue();
		int home19s = homeValues.get(19).intValue();
		int home18s = homeValues.get(18).intValue();
		int home17s = homeValues.get(17).intValue();
		int home16s = homeValues.get(16).intValue();
		int home15s = homeValues.get(15).intValue();
		int home25s = homeValues.get(25).intValue();

		int away20s = awayValues.get(20).intValue();
		int away19s = awayValues.get(19).intValue();
		int away18s = awayValues.get(18).intValue();
		int away17s = awayValues.get(17).intValue();
		int away16s = awayValues.get(16).intValue();
		int away15s = awayValues.get(15).intValue();
		int away25s = awayValues.get(25).intValue();

		if (home20s >= 3 && home19s >= 3 && home18s >= 3 && home17s >= 3 && home16s >= 3 && home15s >= 3
				&& home25s >= 3) {
			team1Done = true;
		}
		if (away20s >= 3 && away19s >= 3 && away18s >= 3 && away17s >= 3 && away16s >= 3 && away15s >= 3
				&& away25s >= 3) {
			team2Done = true;
		}

		int team1ScoreValue = getHomeScore();
		int team2ScoreValue = getAwayScore();

		// Withdrawal comes before declaration, so an undo that takes a win away re-enables entry
		// through resumeGame.
		if (team1Done == false || team1ScoreValue < team2ScoreValue) {
			if (getHomeTitle().equals("Home - Wins!")) {
				setHomeTitle("Home");
				resumeGame();
			}
		}
		if (team2Done == false || team2ScoreValue < team1ScoreValue) {
			if (getAwayTitle().equals("Away - Wins!")) {
				setAwayTitle("Away");
				resumeGame();
			}
		}
		// The plain-title check inside declares the win only once, so stopGame does not run again
		// on later checks.
		if (team1Done == true && team1ScoreValue >= team2ScoreValue) {

			/*
			 * Only declare the win if it has not already been declared.
			 */
			if (getHomeTitle().equals("Home")) {
				setHomeTitle("Home - Wins!");
				stopGame();
			}
		}
		if (team2Done == true && team2ScoreValue >= team1ScoreValue) {
			/*
			 * Only declare the win if it has not already been declared.
			 */
			if (getAwayTitle().equals("Away")) {
				setAwayTitle("Away - Wins!");
				stopGame();
			}
		}
	}

	/**
	 * Builds a text summary of each player's total marks and turn-by-turn shots, home then away,
	 * and passes it to InfoDialog.
	 */
	public void viewDetails(View view) {
		StringBuffer result = new StringBuffer("Player - Total - Details\n");

		result.append("\nHome\n");
		for (DataCricketPlayer aPlayer : this.homePlayers) {
			result.append(convertPlayerDetailsToString(aPlayer));
		}

		result.append("\nAway\n");
		for (DataCricketPlayer aPlayer : this.awayPlayers) {
			result.append(convertPlayerDetailsToString(aPlayer));
		}

		new InfoDialog(this, "Game Details", result.toString());
	}

	/**
	 * One line per player: name, total marks over all turns, then each turn in readable form.
	 * Example: a shots string of 3;0;0;0;0;0;1 0;0;0;0;0;0;0 gives total 4 and 3x20&Bull 0.
	 */
	private String convertPlayerDetailsToString(DataCricketPlayer aPlayer) {

		String shotsString = aPlayer.getShotsString();
		ArrayList<Integer> shots = convertCricketShotsFromString(shotsString);

		int pTotal = 0;
		for (Integer aShot : shots) {
			pTotal += aShot.intValue();
		}
		shotsString = convertCricketShotsString(shotsString);

		return aPlayer.getName() + " - " + pTotal + " - " + shotsString.trim() + "\n";
	}

	/**
	 * Splits the shots string on single spaces into per-turn mark totals; null or empty gives an
	 * empty list.
	 */
	private ArrayList<Integer> convertCricketShotsFromString(String shotString) {

		ArrayList<Integer> shots;
		if (shotString == null || shotString.length() == 0) {
			shots = new ArrayList<Integer>();
		} else {

			shots = new ArrayList<Integer>();

			String remainingString = shotString;
			boolean done = false;

			while (!done) {

				String nextShot;

				int position = remainingString.indexOf(" ");
				if (position == -1) {
					nextShot = remainingString;
					done = true;
				} else {
					nextShot = remainingString.substring(0, position);
					remainingString = remainingString.substring(position + 1);
				}

				shots.add(convertCricketShot(nextShot));
			}
		}
		return shots;
	}

	/**
	 * Sums one turn's semicolon-separated counts. Example: 0;2;0;0;0;0;1 gives 3.
	 */
	private Integer convertCricketShot(String aShot) {

		int shotValue = 0;
		String remainingString = aShot;
		boolean done = false;

		while (!done) {

			String nextShot;

			int position = remainingString.indexOf(";");
			if (position == -1) {
				nextShot = remainingString;
				done = true;
			} else {
				nextShot = remainingString.substring(0, position);
				remainingString = remainingString.substring(position + 1);
			}

			shotValue += Integer.valueOf(nextShot).intValue();
		}

		return Integer.valueOf(shotValue);
	}

	/**
	 * Joins each turn's readable form with single spaces; every piece gets a leading space and the
	 * first one is dropped at the end.
	 */
	private String convertCricketShotsString(String shotString) {
		if (shotString == null || shotString.length() == 0) {
			return "";
		} else {
			String result = "";
			String remainingString = shotString;
			boolean done = false;

			while (!done) {

				String nextShot;

				int position = remainingString.indexOf(" ");
				if (position == -1) {
					nextShot = remainingString;
					done = true;
				} else {
					nextShot = remainingString.substring(0, position);
					remainingString = remainingString.substring(position + 1);
				}

				result += " " + convertCricketShotString(nextShot);
			}
			if (result.length() > 0) {
				result = result.substring(1);
			}

			return result;
		}
	}

	/**
	 * Fields are read as 20, 19, 18, 17, 16, 15 and Bull in that order; zeros are skipped, a 1
	 * gives the number alone, anything else count x number, all joined with &. A turn with no
	 * marks reads 0. Example: 0;2;0;0;0;0;1 gives 2x19&Bull.
	 */
	private String convertCricketShotString(String aShot) {

		String result = "";
		String remainingString = aShot;
		boolean done = false;
		String number = "20";

		while (!done) {

			String nextShot;

			int position = remainingString.indexOf(";");
			if (position == -1) {
				nextShot = remainingString;
				done = true;
			} else {
				nextShot = remainingString.substring(0, position);
				remainingString = remainingString.substring(position + 1);
			}

			if (!nextShot.equals("0")) {
				if (!result.equals("")) {
					result += "&";
				}
				if (nextShot.equals("1")) {
					result += number;
				} else {
					result += nextShot + "x" + number;
				}
			}
			if (number.equals("20")) {
				number = "19";
			} else if (number.equals("19")) {
				number = "18";
			} else if (number.equals("18")) {
				number = "17";
			} else if (number.equals("17")) {
				number = "16";
			} else if (number.equals("16")) {
				number = "15";
			} else if (number.equals("15")) {
				number = "Bull";
			}
		}
		if (result.length() == 0) {
			result = "0";
		}
		return result;
	}

	/**
	 * Keypad counts are zeroed when switching to the board, so a partial keypad entry does not
	 * stay behind the board. INVISIBLE hides a section while it keeps its layout space.
	 */
	public void switchToBoard(View view) {
		keypadClear(null);

		findViewById(neo.leaguedarts.R.id.keypadSection).setVisibility(View.INVISIBLE);
		findViewById(neo.leaguedarts.R.id.boardSection).setVisibility(View.VISIBLE);
	}

	/**
	 * Commits the keypad counts, then zeroes them for the next turn.
	 */
	public void keypadEnter(View view) {
		commitButtonClicked(get20Val(), get19Val(), get18Val(), get17Val(), get16Val(), get15Val(), getBullVal());
		keypadClear(null);
	}

	public void keypadClear(View view) {

		set20Val(0);
		set19Val(0);
		set18Val(0);
		set17Val(0);
		set16Val(0);
		set15Val(0);
		setBullVal(0);
	}

	/**
	 * Checks to see if adding the appropriate number to the current inning is a
	 * valid entry.
	 * 
	 * @param addingTo
	 *            The current (new) number that needs to be applied to the
	 *            calculation.
	 * @return Flag indicating whether the calculation is valid.
	 */
	private boolean validateAdd(int addingTo) {

		// The keypad holds marks rather than darts, so a turn allows at most 9 marks (three
		// triples), and the fewest darts needed for each number are added up. Once three darts are
		// accounted for, a further mark is accepted only on a number already hit whose count is
		// not a multiple of 3 (for bull, whose darts take two marks at most, not a multiple of 2).
		// Only then can an existing dart become a double or triple. Example:
		// 20=3, 19=1, 18=1 uses three darts. Another 19 turns that dart into a double and is
		// accepted; another 20 would need a fourth dart and is refused.
		boolean valid;
		int dartsUsed = 0;

		int c20 = get20Val();
		int c19 = get19Val();
		int c18 = get18Val();
		int c17 = get17Val();
		int c16 = get16Val();
		int c15 = get15Val();
		int cBu = getBullVal();

		// The test is on the total already entered, so at 9 every further add is refused while 8
		// still allows one more.
		if (c20 + c19 + c18 + c17 + c16 + c15 + cBu >= 9) {
			valid = false;
		} else {

			dartsUsed = dartsUsed + calculateUsedDarts(c20);
			dartsUsed = dartsUsed + calculateUsedDarts(c19);
			dartsUsed = dartsUsed + calculateUsedDarts(c18);
			dartsUsed = dartsUsed + calculateUsedDarts(c17);
			dartsUsed = dartsUsed + calculateUsedDarts(c16);
			dartsUsed = dartsUsed + calculateUsedDarts(c15);
			// A bull dart gives at most two marks, so bull darts are the count halved and rounded
			// up. Example: 3 bull marks need 2 darts.
			dartsUsed = dartsUsed + (cBu + 1) / 2;

			// With fewer than three darts any mark passes, since it can start a new dart. Example:
			// 20 = 6 uses two darts, so a first 19 is allowed.
			if (dartsUsed == 3) {
				boolean usedNumber = false;
				boolean addNewDart = false;
				switch (addingTo) {
				case 20:
					if (c20 > 0) {
						usedNumber = true;
					}
					// Either flag refuses; only a number already on a dart with room left on it
					// passes.
					if (c20 == 0 || c20 == 3 || c20 == 6) {
						addNewDart = true;
					}
					break;
				case 19:
					if (c19 > 0) {
						usedNumber = true;
					}
					if (c19 == 0 || c19 == 3 || c19 == 6) {
						addNewDart = true;
					}
					break;
				case 18:
					if (c18 > 0) {
						usedNumber = true;
					}
					if (c18 == 0 || c18 == 3 || c18 == 6) {
						addNewDart = true;
					}
					break;
				case 17:
					if (c17 > 0) {
						usedNumber = true;
					}
					if (c17 == 0 || c17 == 3 || c17 == 6) {
						addNewDart = true;
					}
					break;
				case 16:
					if (c16 > 0) {
						usedNumber = true;
					}
					if (c16 == 0 || c16 == 3 || c16 == 6) {
						addNewDart = true;
					}
					break;
				case 15:
					if (c15 > 0) {
						usedNumber = true;
					}
					if (c15 == 0 || c15 == 3 || c15 == 6) {
						addNewDart = true;
					}
					break;
				case 25:
					if (cBu > 0) {
						usedNumber = true;
					}
					// Example: bull = 4 is two full double bulls, so another bull mark would need
					// a fourth dart.
					if (cBu == 0 || cBu == 2 || cBu == 4 || cBu == 6) {
						addNewDart = true;
					}
					break;
				}

				if (!usedNumber) {
					return false;
				} else if (addNewDart) {
					return false;
				}
			}
			valid = true;
		}

		return valid;
	}

	/**
	 * Fewest darts for one number's count at three marks a dart: 1 to 3 need one, 4 to 6 two, 7 or
	 * more three.
	 */
	private int calculateUsedDarts(int value) {

		int darts;

		if (value >= 7) {
			darts = 3;
		} else if (value >= 4) {
			darts = 2;
		} else if (value >= 1) {
			darts = 1;
		} else {
			darts = 0;
		}

		return darts;
	}

	/**
	 * A refused add writes the unchanged value back, so the label simply stays the same.
	 */
	public void add20(View view) {
		int value = get20Val();
		if (validateAdd(20)) {
			value++;
		}
		set20Val(value);
	}

	public void add19(View view) {
		int value = get19Val();
		if (validateAdd(19)) {
			value++;
		}
		set19Val(value);
	}

	public void add18(View view) {
		int value = get18Val();
		if (validateAdd(18)) {
			value++;
		}
		set18Val(value);
	}

	public void add17(View view) {
		int value = get17Val();
		if (validateAdd(17)) {
			value++;
		}
		set17Val(value);
	}

	public void add16(View view) {
		int value = get16Val();
		if (validateAdd(16)) {
			value++;
		}
		set16Val(value);
	}

	public void add15(View view) {
		int value = get15Val();
		if (validateAdd(15)) {
			value++;
		}
		set15Val(value);
	}

	/**
	 * The bull goes through validateAdd as 25, the same key the mark tables use.
	 */
	public void addBull(View view) {
		int value = getBullVal();
		if (validateAdd(25)) {
			value++;
		}
		setBullVal(value);
	}

	/**
	 * Counts never go below zero.
	 */
	public void sub20(View view) {
		int value = get20Val();
		if (value > 0) {
			value--;
		}
		set20Val(value);
	}

	public void sub19(View view) {
		int value = get19Val();
		if (value > 0) {
			value--;
		}
		set19Val(value);
	}

	public void sub18(View view) {
		int value = get18Val();
		if (value > 0) {
			value--;
		}
		set18Val(value);
	}

	public void sub17(View view) {
		int value = get17Val();
		if (value > 0) {
			value--;
		}
		set17Val(value);
	}

	public void sub16(View view) {
		int value = get16Val();
		if (value > 0) {
			value--;
		}
		set16Val(value);
	}

	public void sub15(View view) {
		int value = get15Val();
		if (value > 0) {
			value--;
		}
		set15Val(value);
	}

	public void subBull(View view) {
		int value = getBullVal();
		if (value > 0) {
			value--;
		}
		setBullVal(value);
	}

	/**
	 * Showing the keypad empties the board, the counterpart of switchToBoard.
	 */
	public void switchToKeypad(View view) {
		boardClear(null);

		findViewById(neo.leaguedarts.R.id.keypadSection).setVisibility(View.VISIBLE);
		findViewById(neo.leaguedarts.R.id.boardSection).setVisibility(View.INVISIBLE);
	}

	/**
	 * Handles only the press, each press being one dart. While a win is declared or three darts
	 * are already down, presses are consumed and ignored.
	 */
	public boolean onTouch(View v, MotionEvent event) {
		boolean handled = false;

		if (event.getAction() == MotionEvent.ACTION_DOWN) {

			if (!allowAnotherDart || !allowDartEntry) {
				handled = true;
			} else {

				// Touch coordinates are shifted by the board's offsets before distance and angle
				// are taken.
				float clickX = event.getX() - ((BoardView) v).getWidthOffset();
				float clickY = event.getY() - ((BoardView) v).getHeightOffset();
				double distance = ((BoardView) v).getDistance(clickX, clickY);
				double angle = ((BoardView) v).getAngle(clickX, clickY);

				int dartValue = BoardView.getBoardValue((int) distance, angle);
				int dartNumber = BoardView.getCricketNumber((int) distance, angle);
				String dartText = "0";
				// Only 15 to 20 and the bull become text; any other segment or a miss is stored as
				// 0 and counts for nothing later.
				if (dartNumber == 15 || dartNumber == 16 || dartNumber == 17 || dartNumber == 18 || dartNumber == 19
						|| dartNumber == 20 || dartNumber == 25) {

					// The multiplier is the segment value over the number. Example: a value of 60
					// on 20 gives 3 and the text T20.
					int multiplier = dartValue / dartNumber;
					if (multiplier == 3) {
						dartText = "T" + dartNumber;
					} else if (multiplier == 2) {
						dartText = "D" + dartNumber;
					} else {
						dartText = "" + dartNumber;
					}
				}

				BoardCricketCoordinate coordinate = new BoardCricketCoordinate((int) clickX, (int) clickY,
						(int) distance, angle, dartText);

				// The dart fills the first free slot; the third also blocks further darts until
				// boardClear.
				if (dart1 == null) {
					dart1 = coordinate;
					TextView dart1Field = (TextView) findViewById(neo.leaguedarts.R.id.dart1value);
					dart1Field.setText("" + dart1.getDartValue());
				} else if (dart2 == null) {
					dart2 = coordinate;
					TextView dart2Field = (TextView) findViewById(neo.leaguedarts.R.id.dart2value);
					dart2Field.setText("" + dart2.getDartValue());
				} else if (dart3 == null) {
					dart3 = coordinate;
					TextView dart3Field = (TextView) findViewById(neo.leaguedarts.R.id.dart3value);
					dart3Field.setText("" + dart3.getDartValue());
					allowAnotherDart = false;
				}
				((BoardView) v).addDart(coordinate);
				((BoardView) v).invalidate();

				// Same darts-in-hand count as in saveViewState: the first empty slot decides.
				int dartsLeft = 0;
				if (dart3 == null) {
					dartsLeft = 1;
				}
				if (dart2 == null) {
					dartsLeft = 2;
				}
				if (dart1 == null) {
					dartsLeft = 3;
				}
				ImageView dartsView = (ImageView) findViewById(neo.leaguedarts.R.id.dartsInHand);
				if (dartsLeft == 3) {
					if (dartsView != null) {
						dartsView.setImageResource(neo.leaguedarts.R.drawable.darts3);
					}
				} else if (dartsLeft == 2) {
					if (dartsView != null) {
						dartsView.setImageResource(neo.leaguedarts.R.drawable.darts2);
					}
				} else if (dartsLeft == 1) {
					if (dartsView != null) {
						dartsView.setImageResource(neo.leaguedarts.R.drawable.darts1);
					}
				} else {
					if (dartsView != null) {
						dartsView.setImageResource(neo.leaguedarts.R.drawable.darts0);
					}
				}
				if (dartsView != null) {
					dartsView.invalidate();
				}
				// Darts on the board don't change the mark tables until boardEnter commits them.
				refreshMarks();

				// Returning true consumes the press, so the board view does not handle it further.
				handled = true;
			}
		}

		return handled;
	}

	/**
	 * Counts are read before boardClear, which nulls the dart fields they come from; the commit
	 * then runs with an empty board.
	 */
	public void boardEnter(View view) {
		int[] darts = getDartValues();
		boardClear(null);
		commitButtonClicked(darts[0], darts[1], darts[2], darts[3], darts[4], darts[5], darts[6]);
	}

	/**
	 * Turns the three dart texts into per-number mark counts in the order commitButtonClicked
	 * takes. A D or T prefix becomes a multiplier of 2 or 3; an empty slot or 0 adds nothing.
	 * Example: T20, D20 and 19 give 20 = 5 and 19 = 1.
	 */
	private int[] getDartValues() {
		String dart1Text = "0";
		String dart2Text = "0";
		String dart3Text = "0";

		if (dart1 != null) {
			dart1Text = dart1.getDartValue();
		}
		if (dart2 != null) {
			dart2Text = dart2.getDartValue();
		}
		if (dart3 != null) {
			dart3Text = dart3.getDartValue();
		}

		int dart1Multiplier = 1;
		int dart2Multiplier = 1;
		int dart3Multiplier = 1;

		// Each text carries at most one prefix, as onTouch builds it.
		if (dart1Text.startsWith("D")) {
			dart1Multiplier = 2;
			dart1Text = dart1Text.substring(1);
		}
		if (dart1Text.startsWith("T")) {
			dart1Multiplier = 3;
			dart1Text = dart1Text.substring(1);
		}
		if (dart2Text.startsWith("D")) {
			dart2Multiplier = 2;
			dart2Text = dart2Text.substring(1);
		}
		if (dart2Text.startsWith("T")) {
			dart2Multiplier = 3;
			dart2Text = dart2Text.substring(1);
		}
		if (dart3Text.startsWith("D")) {
			dart3Multiplier = 2;
			dart3Text = dart3Text.substring(1);
		}
		if (dart3Text.startsWith("T")) {
			dart3Multiplier = 3;
			dart3Text = dart3Text.substring(1);
		}

		int dart1Value = Integer.parseInt(dart1Text);
		int dart2Value = Integer.parseInt(dart2Text);
		int dart3Value = Integer.parseInt(dart3Text);

		int c20 = 0;
		int c19 = 0;
		int c18 = 0;
		int c17 = 0;
		int c16 = 0;
		int c15 = 0;
		int cBu = 0;

		if (dart1Value == 20) {
			c20 += dart1Multiplier;
		} else if (dart1Value == 19) {
			c19 += dart1Multiplier;
		} else if (dart1Value == 18) {
			c18 += dart1Multiplier;
		} else if (dart1Value == 17) {
			c17 += dart1Multiplier;
		} else if (dart1Value == 16) {
			c16 += dart1Multiplier;
		} else if (dart1Value == 15) {
			c15 += dart1Multiplier;
		} else if (dart1Value == 25) {
			cBu += dart1Multiplier;
		}

		if (dart2Value == 20) {
			c20 += dart2Multiplier;
		} else if (dart2Value == 19) {
			c19 += dart2Multiplier;
		} else if (dart2Value == 18) {
			c18 += dart2Multiplier;
		} else if (dart2Value == 17) {
			c17 += dart2Multiplier;
		} else if (dart2Value == 16) {
			c16 += dart2Multiplier;
		} else if (dart2Value == 15) {
			c15 += dart2Multiplier;
		} else if (dart2Value == 25) {
			cBu += dart2Multiplier;
		}

		if (dart3Value == 20) {
			c20 += dart3Multiplier;
		} else if (dart3Value == 19) {
			c19 += dart3Multiplier;
		} else if (dart3Value == 18) {
			c18 += dart3Multiplier;
		} else if (dart3Value == 17) {
			c17 += dart3Multiplier;
		} else if (dart3Value == 16) {
			c16 += dart3Multiplier;
		} else if (dart3Value == 15) {
			c15 += dart3Multiplier;
		} else if (dart3Value == 25) {
			cBu += dart3Multiplier;
		}

		int[] result = new int[7];
		result[0] = c20;
		result[1] = c19;
		result[2] = c18;
		result[3] = c17;
		result[4] = c16;
		result[5] = c15;
		result[6] = cBu;
		return result;
	}

	/**
	 * Resets board entry to a fresh turn: no darts, blank dart labels, three darts in hand and
	 * taps allowed again.
	 */
	public void boardClear(View view) {

		// Clear the darts from the board area.
		BoardView myBoard = (BoardView) findViewById(neo.leaguedarts.R.id.board);
		myBoard.clearDarts();
		myBoard.invalidate();

		((TextView) findViewById(neo.leaguedarts.R.id.dart1value)).setText("");
		((TextView) findViewById(neo.leaguedarts.R.id.dart2value)).setText("");
		((TextView) findViewById(neo.leaguedarts.R.id.dart3value)).setText("");

		dart1 = null;
		dart2 = null;
		dart3 = null;
		allowAnotherDart = true;

		ImageView dartsView = (ImageView) findViewById(neo.leaguedarts.R.id.dartsInHand);
		if (dartsView != null) {
			dartsView.setImageResource(neo.leaguedarts.R.drawable.darts3);
		}
		refreshMarks();
	}

	/**
	 * The score exists only as label text, so adding means parse, add and write back.
	 */
	private void addToHomeScore(int value) {

		setHomeScore(getHomeScore() + value);
	}

	private void addToAwayScore(int value) {

		setAwayScore(getAwayScore() + value);
	}

	/**
	 * Mark images, one per number and side, looked up by id on each call.
	 */
	private ImageView getHome20View() {
		return (ImageView) findViewById(neo.leaguedarts.R.id.home20mark);
	}

	private ImageView getHome19View() {
		return (ImageView) findViewById(neo.leaguedarts.R.id.home19mark);
	}

	private ImageView getHome18View() {
		return (ImageView) findViewById(neo.leaguedarts.R.id.home18mark);
	}

	private ImageView getHome17View() {
		return (ImageView) findViewById(neo.leaguedarts.R.id.home17mark);
	}

	private ImageView getHome16View() {
		return (ImageView) findViewById(neo.leaguedarts.R.id.home16mark);
	}

	private ImageView getHome15View() {
		return (ImageView) findViewById(neo.leaguedarts.R.id.home15mark);
	}

	private ImageView getHomeBullView() {
		return (ImageView) findViewById(neo.leaguedarts.R.id.homeBullmark);
	}

	private ImageView getAway20View() {
		return (ImageView) findViewById(neo.leaguedarts.R.id.away20mark);
	}

	private ImageView getAway19View() {
		return (ImageView) findViewById(neo.leaguedarts.R.id.away19mark);
	}

	private ImageView getAway18View() {
		return (ImageView) findViewById(neo.leaguedarts.R.id.away18mark);
	}

	private ImageView getAway17View() {
		return (ImageView) findViewById(neo.leaguedarts.R.id.away17mark);
	}

	private ImageView getAway16View() {
		return (ImageView) findViewById(neo.leaguedarts.R.id.away16mark);
	}

	private ImageView getAway15View() {
		return (ImageView) findViewById(neo.leaguedarts.R.id.away15mark);
	}

	private ImageView getAwayBullView() {
		return (ImageView) findViewById(neo.leaguedarts.R.id.awayBullmark);
	}

	/**
	 * The title text doubles as the win flag; see determineWin.
	 */
	private String getHomeTitle() {
		TextView textField = (TextView) findViewById(neo.leaguedarts.R.id.HomeTitle);
		return textField.getText().toString();
	}

	private String getAwayTitle() {
		TextView textField = (TextView) findViewById(neo.leaguedarts.R.id.AwayTitle);
		return textField.getText().toString();
	}

	private void setHomeTitle(String val) {
		TextView textField = (TextView) findViewById(neo.leaguedarts.R.id.HomeTitle);
		textField.setText(val);
	}

	private void setAwayTitle(String val) {
		TextView textField = (TextView) findViewById(neo.leaguedarts.R.id.AwayTitle);
		textField.setText(val);
	}

	private void setNextTeam(String val) {
		TextView textField = (TextView) findViewById(neo.leaguedarts.R.id.nextteam);
		textField.setText(val);
	}

	private void setNextPlayer(String val) {
		TextView textField = (TextView) findViewById(neo.leaguedarts.R.id.nextplayer);
		textField.setText(val);
	}

	private String getNextTeam() {
		TextView textField = (TextView) findViewById(neo.leaguedarts.R.id.nextteam);
		return textField.getText().toString();
	}

	private String getNextPlayer() {
		TextView textField = (TextView) findViewById(neo.leaguedarts.R.id.nextplayer);
		return textField.getText().toString();
	}

	/**
	 * parseInt needs the score label to hold integer text, which setHomeScore always writes.
	 */
	private int getHomeScore() {
		TextView textField = (TextView) findViewById(neo.leaguedarts.R.id.homeTotalScore);
		return Integer.parseInt(textField.getText().toString());
	}

	private int getAwayScore() {
		TextView textField = (TextView) findViewById(neo.leaguedarts.R.id.awayTotalScore);
		return Integer.parseInt(textField.getText().toString());
	}

	private void setHomeScore(int val) {
		TextView textField = (TextView) findViewById(neo.leaguedarts.R.id.homeTotalScore);
		textField.setText("" + val);
	}

	private void setAwayScore(int val) {
		TextView textField = (TextView) findViewById(neo.leaguedarts.R.id.awayTotalScore);
		textField.setText("" + val);
	}

	/**
	 * Missing last-turn labels are skipped, as findViewById returns null for ids the layout lacks.
	 */
	private void setHomeLast20(int val) {
		TextView textField = (TextView) findViewById(neo.leaguedarts.R.id.home20last);
		if (textField != null) {
			textField.setText("" + val);
		}
	}

	private void setHomeLast19(int val) {
		TextView textField = (TextView) findViewById(neo.leaguedarts.R.id.home19last);
		if (textField != null) {
			textField.setText("" + val);
		}
	}

	private void setHomeLast18(int val) {
		TextView textField = (TextView) findViewById(neo.leaguedarts.R.id.home18last);
		if (textField != null) {
			textField.setText("" + val);
		}
	}

	private void setHomeLast17(int val) {
		TextView textField = (TextView) findViewById(neo.leaguedarts.R.id.home17last);
		if (textField != null) {
			textField.setText("" + val);
		}
	}

	private void setHomeLast16(int val) {
		TextView textField = (TextView) findViewById(neo.leaguedarts.R.id.home16last);
		if (textField != null) {
			textField.setText("" + val);
		}
	}

	private void setHomeLast15(int val) {
		TextView textField = (TextView) findViewById(neo.leaguedarts.R.id.home15last);
		if (textField != null) {
			textField.setText("" + val);
		}
	}

	private void setHomeLastBull(int val) {
		TextView textField = (TextView) findViewById(neo.leaguedarts.R.id.homeBulllast);
		if (textField != null) {
			textField.setText("" + val);
		}
	}

	private void setAwayLast20(int val) {
		TextView textField = (TextView) findViewById(neo.leaguedarts.R.id.away20last);
		if (textField != null) {
			textField.setText("" + val);
		}
	}

	private void setAwayLast19(int val) {
		TextView textField = (TextView) findViewById(neo.leaguedarts.R.id.away19last);
		if (textField != null) {
			textField.setText("" + val);
		}
	}

	private void setAwayLast18(int val) {
		TextView textField = (TextView) findViewById(neo.leaguedarts.R.id.away18last);
		if (textField != null) {
			textField.setText("" + val);
		}
	}

	private void setAwayLast17(int val) {
		TextView textField = (TextView) findViewById(neo.leaguedarts.R.id.away17last);
		if (textField != null) {
			textField.setText("" + val);
		}
	}

	private void setAwayLast16(int val) {
		TextView textField = (TextView) findViewById(neo.leaguedarts.R.id.away16last);
		if (textField != null) {
			textField.setText("" + val);
		}
	}

	private void setAwayLast15(int val) {
		TextView textField = (TextView) findViewById(neo.leaguedarts.R.id.away15last);
		if (textField != null) {
			textField.setText("" + val);
		}
	}

	private void setAwayLastBull(int val) {
		TextView textField = (TextView) findViewById(neo.leaguedarts.R.id.awayBulllast);
		if (textField != null) {
			textField.setText("" + val);
		}
	}

	/**
	 * Keypad counts are kept only in these labels; validateAdd and keypadEnter read them back by
	 * parsing.
	 */
	private int get20Val() {
		TextView textField = (TextView) findViewById(neo.leaguedarts.R.id.val20);
		return Integer.parseInt(textField.getText().toString());
	}

	private void set20Val(int val) {
		TextView textField = (TextView) findViewById(neo.leaguedarts.R.id.val20);
		textField.setText("" + val);
	}

	private int get19Val() {
		TextView textField = (TextView) findViewById(neo.leaguedarts.R.id.val19);
		return Integer.parseInt(textField.getText().toString());
	}

	private void set19Val(int val) {
		TextView textField = (TextView) findViewById(neo.leaguedarts.R.id.val19);
		textField.setText("" + val);
	}

	private int get18Val() {
		TextView textField = (TextView) findViewById(neo.leaguedarts.R.id.val18);
		return Integer.parseInt(textField.getText().toString());
	}

	private void set18Val(int val) {
		TextView textField = (TextView) findViewById(neo.leaguedarts.R.id.val18);
		textField.setText("" + val);
	}

	private int get17Val() {
		TextView textField = (TextView) findViewById(neo.leaguedarts.R.id.val17);
		return Integer.parseInt(textField.getText().toString());
	}

	private void set17Val(int val) {
		TextView textField = (TextView) findViewById(neo.leaguedarts.R.id.val17);
		textField.setText("" + val);
	}

	private int get16Val() {
		TextView textField = (TextView) findViewById(neo.leaguedarts.R.id.val16);
		return Integer.parseInt(textField.getText().toString());
	}

	private void set16Val(int val) {
		TextView textField = (TextView) findViewById(neo.leaguedarts.R.id.val16);
		textField.setText("" + val);
	}

	private int get15Val() {
		TextView textField = (TextView) findViewById(neo.leaguedarts.R.id.val15);
		return Integer.parseInt(textField.getText().toString());
	}

	private void set15Val(int val) {
		TextView textField = (TextView) findViewById(neo.leaguedarts.R.id.val15);
		textField.setText("" + val);
	}

	private int getBullVal() {
		TextView textField = (TextView) findViewById(neo.leaguedarts.R.id.valBull);
		return Integer.parseInt(textField.getText().toString());
	}

	private void setBullVal(int val) {
		TextView textField = (TextView) findViewById(neo.leaguedarts.R.id.valBull);
		textField.setText("" + val);
	}
}
