/*
 * Scores a two-team cricket darts game between Home and Away, keeping each team's mark counts per
 * number in two maps and the running points only in the score TextViews. A turn's marks arrive
 * from GameSimpleCricketEntry in portrait (through onActivityResult), or in the landscape
 * dual-pane layout from the keypad or from taps on the board, and each of these paths ends in
 * commitButtonClicked. That method applies the marks through applyShot, records an undo item,
 * checks for a win and passes the turn. Undo and redo replay the stored counts through applyShot,
 * with negated counts for undo. Titles, totals and last-turn counts live only in views, so saving
 * instance state copies view text as well as fields.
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
import java.util.HashMap;

import neo.leaguedarts.R;
import neo.leaguedarts.simpleundo.CricketSimpleShotUndoItem;
import neo.leaguedarts.utils.BoardCricketCoordinate;
import neo.leaguedarts.utils.BoardView;
import neo.leaguedarts.utils.PromptDialog;
import neo.leaguedarts.utils.VersionHelper;

/**
 * Implements View.OnTouchListener so that onCreate can register it on the board view; onTouch
 * turns taps into up to three dart slots, which boardEnter later commits.
 */
public class GameSimpleCricket extends Activity implements View.OnTouchListener {

	/**
	 * Intent extra key for the starting team. onCreate gives Home the first turn only when the
	 * value equals "Home"; any other value starts Away.
	 */
	public static final String STARTING_TEAM = "starting_team";

	/**
	 * True while Home is throwing. It is read when a turn is committed, both to pick the team and
	 * to tag the undo item, and is flipped afterwards, so between turns it names the team to throw
	 * next.
	 */
	private boolean homeTurn;
	/**
	 * Undo and redo stacks whose last element is the top. A newly committed turn pushes onto
	 * undoList and empties redoList; undo moves the top item to redoList and redo moves it back.
	 */
	private ArrayList<CricketSimpleShotUndoItem> undoList;
	private ArrayList<CricketSimpleShotUndoItem> redoList;

	private boolean isDualPane;
	/**
	 * Marks per number for each team, keyed 20 to 15 plus 25 for bull. A count above 3 means the
	 * extra marks were stored only because they scored points, so removing one of them takes those
	 * points back off.
	 */
	private HashMap<Integer, Integer> homeValues;
	private HashMap<Integer, Integer> awayValues;
	/**
	 * Set to false by stopGame once a team has won, which makes onTouch ignore board taps;
	 * resumeGame sets it back when an undo removes the win.
	 */
	private boolean allowDartEntry;
	/**
	 * False after the third dart slot is filled, so further taps are ignored until boardClear
	 * resets it.
	 */
	private boolean allowAnotherDart;
	/**
	 * Dart slots filled in order by onTouch. A null slot is a dart still in hand, and because
	 * slots fill in order the first empty one gives the darts-in-hand count.
	 */
	private BoardCricketCoordinate dart1;
	private BoardCricketCoordinate dart2;
	private BoardCricketCoordinate dart3;

	/**
	 * Bundle keys for the fields written in onSaveInstanceState.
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

	/**
	 * Bundle keys for view text copied by saveViewState, since titles, totals and last-turn counts
	 * are held only in their TextViews.
	 */
	private final String HOME_TITLE = "hometitle";
	private final String AWAY_TITLE = "awaytitle";
	private final String HOME_TOTAL = "hometotal";
	private final String AWAY_TOTAL = "awaytotal";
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
	private final String ENTER_STATE = "enterstate";
	private final String FINISH_STATE = "finishstate";

	/**
	 * Keys for the dart labels and the number of darts left, written only from the dual-pane
	 * layout.
	 */
	private final String DART1_VALUE = "dart1value";
	private final String DART2_VALUE = "dart2value";
	private final String DART3_VALUE = "dart3value";
	private final String DARTS_INHAND = "dartsinhand";

	/**
	 * Keys for the seven keypad counts, dual pane only.
	 */
	private final String KEYPAD_20 = "keypad20";
	private final String KEYPAD_19 = "keypad19";
	private final String KEYPAD_18 = "keypad18";
	private final String KEYPAD_17 = "keypad17";
	private final String KEYPAD_16 = "keypad16";
	private final String KEYPAD_15 = "keypad15";
	private final String KEYPAD_BULL = "keypadbull";

	/**
	 * IS_DUAL_PANE records which layout wrote the bundle, so a restore after rotation knows
	 * whether dual-pane keys are present.
	 */
	private final String IS_DUAL_PANE = "isdualpane";
	private final String IS_KEYPAD_SHOWING = "iskeypadshowing";

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.cricket_simple_complete);

		// Landscape uses the dual pane layout, with board and keypad in this activity. Otherwise
		// turns are entered through GameSimpleCricketEntry.
		if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			this.isDualPane = true;
		} else {
			this.isDualPane = false;
		}

		// getExtras() must return a Bundle carrying STARTING_TEAM, because the call chain
		// dereferences both the Bundle and the string directly.
		if (this.getIntent().getExtras().getString(STARTING_TEAM)
				.equals("Home")) {
			this.homeTurn = true;
		} else {
			this.homeTurn = false;
		}

		// Dart entry starts open; stopGame closes it when a team wins.
		this.undoList = new ArrayList<CricketSimpleShotUndoItem>();
		this.redoList = new ArrayList<CricketSimpleShotUndoItem>();
		this.allowDartEntry = true;

		// Both teams start with zero marks on all seven numbers. Every key must be present,
		// because addMark, removeMark, refreshHomeMarks and determineWin unbox the map values
		// directly and a missing key would throw.
		this.homeValues = new HashMap<Integer, Integer>();
		this.awayValues = new HashMap<Integer, Integer>();
		this.homeValues.put(20, 0);
		this.homeValues.put(19, 0);
		this.homeValues.put(18, 0);
		this.homeValues.put(17, 0);
		this.homeValues.put(16, 0);
		this.homeValues.put(15, 0);
		this.homeValues.put(25, 0);
		this.awayValues.put(20, 0);
		this.awayValues.put(19, 0);
		this.awayValues.put(18, 0);
		this.awayValues.put(17, 0);
		this.awayValues.put(16, 0);
		this.awayValues.put(15, 0);
		this.awayValues.put(25, 0);

		// Undo, redo and finish start disabled; the null checks let the same code run on a layout
		// without these buttons.
		Button undoButton = (Button) findViewById(R.id.undoButton);
		if (undoButton != null) {
			undoButton.setEnabled(false);
		}
		Button redoButton = (Button) findViewById(R.id.redoButton);
		if (redoButton != null) {
			redoButton.setEnabled(false);
		}
		Button finishButton = (Button) findViewById(R.id.finishButton);
		if (finishButton != null) {
			finishButton.setEnabled(false);
		}

		// These exact title strings are compared later by determineWin and refreshRoundLabels to
		// tell whether a win is showing, so they must stay "Home" and "Away".
		this.setHomeTitle("Home");
		this.setAwayTitle("Away");
		this.setHomeScore(0);
		this.setAwayScore(0);
		this.setHomeLast20(0);
		this.setAwayLast20(0);
		this.setHomeLast19(0);
		this.setAwayLast19(0);
		this.setHomeLast18(0);
		this.setAwayLast18(0);
		this.setHomeLast17(0);
		this.setAwayLast17(0);
		this.setHomeLast16(0);
		this.setAwayLast16(0);
		this.setHomeLast15(0);
		this.setAwayLast15(0);
		this.setHomeLastBull(0);
		this.setAwayLastBull(0);
		// Draws the empty mark images and names the starting team in the next-team label.
		this.refreshMarks();
		this.refreshRoundLabels();

		this.allowAnotherDart = true;

		// When the layout has a board view, taps on it are routed to onTouch.
		BoardView myBoard = (BoardView) findViewById(R.id.board);
		if (myBoard != null) {
			myBoard.setOnTouchListener(this);
		}
	}

	@Override
	public void onSaveInstanceState(Bundle savedInstanceState) {
		// Model state goes first: the turn flag and the serializable lists and maps.
		savedInstanceState.putBoolean(TURN, this.homeTurn);
		savedInstanceState.putSerializable(UNDO, this.undoList);
		savedInstanceState.putSerializable(REDO, this.redoList);
		savedInstanceState.putSerializable(HOME_DATA, this.homeValues);
		savedInstanceState.putSerializable(AWAY_DATA, this.awayValues);
		savedInstanceState.putBoolean(ALLOW_DART_ENTRY, this.allowDartEntry);
		// Dart coordinates exist only in the dual-pane layout, so only that layout stores them.
		if (this.isDualPane) {
			savedInstanceState.putSerializable(DART1, this.dart1);
			savedInstanceState.putSerializable(DART2, this.dart2);
			savedInstanceState.putSerializable(DART3, this.dart3);
			savedInstanceState.putBoolean(ALLOW_ANOTHER_DART,
					this.allowAnotherDart);
		}
		// saveViewState adds the values held in views, plus the IS_DUAL_PANE flag that the restore
		// checks.
		this.saveViewState(savedInstanceState);
		super.onSaveInstanceState(savedInstanceState);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState) {
		// This runs after onCreate, so it overwrites the fresh zeroed state built there with the
		// saved game.
		super.onRestoreInstanceState(savedInstanceState);
		this.homeTurn = savedInstanceState.getBoolean(TURN);
		this.undoList = (ArrayList<CricketSimpleShotUndoItem>) savedInstanceState
				.getSerializable(UNDO);
		this.redoList = (ArrayList<CricketSimpleShotUndoItem>) savedInstanceState
				.getSerializable(REDO);
		this.homeValues = (HashMap<Integer, Integer>) savedInstanceState
				.getSerializable(HOME_DATA);
		this.awayValues = (HashMap<Integer, Integer>) savedInstanceState
				.getSerializable(AWAY_DATA);
		this.allowDartEntry = savedInstanceState.getBoolean(ALLOW_DART_ENTRY);
		// Without this check, getBoolean would return its false default for ALLOW_ANOTHER_DART
		// from a portrait bundle and the board would refuse taps. The dart slots stay null from
		// onCreate instead.
		if (this.isDualPane) {
			boolean fromDualPane = savedInstanceState.getBoolean(IS_DUAL_PANE);
			if (fromDualPane) {
				this.dart1 = (BoardCricketCoordinate) savedInstanceState
						.getSerializable(DART1);
				this.dart2 = (BoardCricketCoordinate) savedInstanceState
						.getSerializable(DART2);
				this.dart3 = (BoardCricketCoordinate) savedInstanceState
						.getSerializable(DART3);
				this.allowAnotherDart = savedInstanceState
						.getBoolean(ALLOW_ANOTHER_DART);
			}
		}
		// Must run after the maps and lists are restored, since it enables undo and redo from the
		// list sizes and redraws the marks from the maps.
		this.restoreViewState(savedInstanceState);
	}

	/**
	 * Copies every game value that lives only in views. The finish button's enabled state is saved
	 * too, because stopGame and resumeGame keep it in step with whether the game has ended.
	 */
	private void saveViewState(Bundle savedInstanceState) {
		savedInstanceState.putString(HOME_TITLE, this.getHomeTitle());
		savedInstanceState.putString(AWAY_TITLE, this.getAwayTitle());
		savedInstanceState.putInt(HOME_TOTAL, this.getHomeScore());
		savedInstanceState.putInt(AWAY_TOTAL, this.getAwayScore());
		savedInstanceState.putString(HOME_LAST_20,
				((TextView) findViewById(R.id.home20last)).getText().toString());
		savedInstanceState.putString(HOME_LAST_19,
				((TextView) findViewById(R.id.home19last)).getText().toString());
		savedInstanceState.putString(HOME_LAST_18,
				((TextView) findViewById(R.id.home18last)).getText().toString());
		savedInstanceState.putString(HOME_LAST_17,
				((TextView) findViewById(R.id.home17last)).getText().toString());
		savedInstanceState.putString(HOME_LAST_16,
				((TextView) findViewById(R.id.home16last)).getText().toString());
		savedInstanceState.putString(HOME_LAST_15,
				((TextView) findViewById(R.id.home15last)).getText().toString());
		savedInstanceState.putString(HOME_LAST_BULL,
				((TextView) findViewById(R.id.homeBulllast)).getText()
						.toString());
		savedInstanceState.putString(AWAY_LAST_20,
				((TextView) findViewById(R.id.away20last)).getText().toString());
		savedInstanceState.putString(AWAY_LAST_19,
				((TextView) findViewById(R.id.away19last)).getText().toString());
		savedInstanceState.putString(AWAY_LAST_18,
				((TextView) findViewById(R.id.away18last)).getText().toString());
		savedInstanceState.putString(AWAY_LAST_17,
				((TextView) findViewById(R.id.away17last)).getText().toString());
		savedInstanceState.putString(AWAY_LAST_16,
				((TextView) findViewById(R.id.away16last)).getText().toString());
		savedInstanceState.putString(AWAY_LAST_15,
				((TextView) findViewById(R.id.away15last)).getText().toString());
		savedInstanceState.putString(AWAY_LAST_BULL,
				((TextView) findViewById(R.id.awayBulllast)).getText()
						.toString());
		savedInstanceState.putString(NEXT_TEAM,
				((TextView) findViewById(R.id.nextteam)).getText().toString());
		savedInstanceState.putBoolean(FINISH_STATE,
				((Button) findViewById(R.id.finishButton)).isEnabled());
		savedInstanceState.putBoolean(ENTER_STATE, this.allowDartEntry);

		// Written in both layouts, so a later restore in either layout can tell where the bundle
		// came from.
		savedInstanceState.putBoolean(IS_DUAL_PANE, this.isDualPane);
		// Keypad visibility, dart labels and keypad counts exist only in the dual-pane layout.
		if (this.isDualPane) {
			boolean isKeypadShowing = findViewById(R.id.keypadSection)
					.getVisibility() == View.VISIBLE;
			savedInstanceState.putBoolean(IS_KEYPAD_SHOWING, isKeypadShowing);
			savedInstanceState.putString(DART1_VALUE,
					((TextView) findViewById(R.id.dart1value)).getText()
							.toString());
			savedInstanceState.putString(DART2_VALUE,
					((TextView) findViewById(R.id.dart2value)).getText()
							.toString());
			savedInstanceState.putString(DART3_VALUE,
					((TextView) findViewById(R.id.dart3value)).getText()
							.toString());
			savedInstanceState.putString(KEYPAD_20,
					((TextView) findViewById(R.id.val20)).getText().toString());
			savedInstanceState.putString(KEYPAD_19,
					((TextView) findViewById(R.id.val19)).getText().toString());
			savedInstanceState.putString(KEYPAD_18,
					((TextView) findViewById(R.id.val18)).getText().toString());
			savedInstanceState.putString(KEYPAD_17,
					((TextView) findViewById(R.id.val17)).getText().toString());
			savedInstanceState.putString(KEYPAD_16,
					((TextView) findViewById(R.id.val16)).getText().toString());
			savedInstanceState.putString(KEYPAD_15,
					((TextView) findViewById(R.id.val15)).getText().toString());
			savedInstanceState.putString(KEYPAD_BULL,
					((TextView) findViewById(R.id.valBull)).getText()
							.toString());
			// Slots fill in order, so the first null slot gives the darts left: dart1 null gives
			// 3, dart2 null gives 2, only dart3 null gives 1, and none null gives 0. Each later
			// check overrides the earlier ones to produce this.
			int dartsLeft = 0;
			if (this.dart3 == null) {
				dartsLeft = 1;
			}
			if (this.dart2 == null) {
				dartsLeft = 2;
			}
			if (this.dart1 == null) {
				dartsLeft = 3;
			}
			savedInstanceState.putInt(DARTS_INHAND, dartsLeft);
		}
	}

	private void restoreViewState(Bundle savedInstanceState) {
		// Read first, so the dual-pane branch below knows whether the bundle holds dart and keypad
		// values.
		boolean fromDualPane = savedInstanceState.getBoolean(IS_DUAL_PANE);
		this.setHomeTitle(savedInstanceState.getString(HOME_TITLE));
		this.setAwayTitle(savedInstanceState.getString(AWAY_TITLE));
		this.setHomeScore(savedInstanceState.getInt(HOME_TOTAL));
		this.setAwayScore(savedInstanceState.getInt(AWAY_TOTAL));
		((TextView) findViewById(R.id.home20last))
				.setText(savedInstanceState.getString(HOME_LAST_20));
		((TextView) findViewById(R.id.home19last))
				.setText(savedInstanceState.getString(HOME_LAST_19));
		((TextView) findViewById(R.id.home18last))
				.setText(savedInstanceState.getString(HOME_LAST_18));
		((TextView) findViewById(R.id.home17last))
				.setText(savedInstanceState.getString(HOME_LAST_17));
		((TextView) findViewById(R.id.home16last))
				.setText(savedInstanceState.getString(HOME_LAST_16));
		((TextView) findViewById(R.id.home15last))
				.setText(savedInstanceState.getString(HOME_LAST_15));
		((TextView) findViewById(R.id.homeBulllast))
				.setText(savedInstanceState.getString(HOME_LAST_BULL));
		((TextView) findViewById(R.id.away20last))
				.setText(savedInstanceState.getString(AWAY_LAST_20));
		((TextView) findViewById(R.id.away19last))
				.setText(savedInstanceState.getString(AWAY_LAST_19));
		((TextView) findViewById(R.id.away18last))
				.setText(savedInstanceState.getString(AWAY_LAST_18));
		((TextView) findViewById(R.id.away17last))
				.setText(savedInstanceState.getString(AWAY_LAST_17));
		((TextView) findViewById(R.id.away16last))
				.setText(savedInstanceState.getString(AWAY_LAST_16));
		((TextView) findViewById(R.id.away15last))
				.setText(savedInstanceState.getString(AWAY_LAST_15));
		((TextView) findViewById(R.id.awayBulllast))
				.setText(savedInstanceState.getString(AWAY_LAST_BULL));
		((TextView) findViewById(R.id.nextteam)).setText(savedInstanceState
				.getString(NEXT_TEAM));
		((Button) findViewById(R.id.finishButton)).setEnabled(savedInstanceState
				.getBoolean(FINISH_STATE));
		// Undo and redo availability is not saved; it is derived from the restored lists.
		Button undoButton = (Button) findViewById(R.id.undoButton);
		if (undoButton != null) {
			if (this.undoList.size() > 0) {
				undoButton.setEnabled(true);
			} else {
				undoButton.setEnabled(false);
			}
		}
		Button redoButton = (Button) findViewById(R.id.redoButton);
		if (redoButton != null) {
			if (this.redoList.size() > 0) {
				redoButton.setEnabled(true);
			} else {
				redoButton.setEnabled(false);
			}
		}

		// Mark images are not saved; they are redrawn from the restored maps.
		this.refreshMarks();

		// Each layout has its own entry buttons, and all of them take the saved ENTER_STATE, so a
		// finished game stays locked after rotation.
		if (!this.isDualPane) {
			((Button) findViewById(R.id.enterNextShotButton))
					.setEnabled(savedInstanceState.getBoolean(ENTER_STATE));
		}

		if (this.isDualPane) {
			((Button) findViewById(R.id.keypadenter))
					.setEnabled(savedInstanceState.getBoolean(ENTER_STATE));
			((Button) findViewById(R.id.boardEnterButton))
					.setEnabled(savedInstanceState.getBoolean(ENTER_STATE));

			// Only a dual-pane bundle carries dart labels, keypad counts and board darts. Coming
			// from portrait, the landscape entry widgets are left as they are.
			if (fromDualPane) {
				((TextView) findViewById(R.id.dart1value)).setText(savedInstanceState.getString(DART1_VALUE));
				((TextView) findViewById(R.id.dart2value)).setText(savedInstanceState.getString(DART2_VALUE));
				((TextView) findViewById(R.id.dart3value)).setText(savedInstanceState.getString(DART3_VALUE));
				((TextView) findViewById(R.id.val20)).setText(savedInstanceState.getString(KEYPAD_20));
				((TextView) findViewById(R.id.val19)).setText(savedInstanceState.getString(KEYPAD_19));
				((TextView) findViewById(R.id.val18)).setText(savedInstanceState.getString(KEYPAD_18));
				((TextView) findViewById(R.id.val17)).setText(savedInstanceState.getString(KEYPAD_17));
				((TextView) findViewById(R.id.val16)).setText(savedInstanceState.getString(KEYPAD_16));
				((TextView) findViewById(R.id.val15)).setText(savedInstanceState.getString(KEYPAD_15));
				((TextView) findViewById(R.id.valBull)).setText(savedInstanceState.getString(KEYPAD_BULL));
				// Picks the darts-in-hand picture from the saved count; any value other than 1, 2
				// or 3 shows none left.
				int dartsLeft = savedInstanceState.getInt(DARTS_INHAND);
				ImageView dartsView = (ImageView) findViewById(R.id.dartsInHand);
				if (dartsLeft == 3) {
					dartsView.setImageResource(R.drawable.darts3);
				} else if (dartsLeft == 2) {
					dartsView.setImageResource(R.drawable.darts2);
				} else if (dartsLeft == 1) {
					dartsView.setImageResource(R.drawable.darts1);
				} else {
					dartsView.setImageResource(R.drawable.darts0);
				}
				dartsView.invalidate();
				// The board view is recreated without darts, so the restored slots are drawn onto
				// it again.
				BoardView boardView = (BoardView) findViewById(R.id.board);
				if (this.dart1 != null) {
					boardView.addDart(this.dart1);
				}
				if (this.dart2 != null) {
					boardView.addDart(this.dart2);
				}
				if (this.dart3 != null) {
					boardView.addDart(this.dart3);
				}
				boardView.invalidate();
				// switchToKeypad also calls boardClear, so when the keypad was showing, any darts
				// re-added above are removed again and the slots are emptied.
				boolean onKeypad = savedInstanceState
						.getBoolean(IS_KEYPAD_SHOWING);
				if (onKeypad) {
					this.switchToKeypad(null);
				}
			}
		}
	}

	@Override
	public void onBackPressed() {
		// Back leaves the game only through onOkClicked, after the player confirms in the dialog.
		PromptDialog dlg = new PromptDialog(this, "End the game?",
				"Are you sure?", "Yes", "No", false) {
			@Override
			public boolean onOkClicked(String input) {
				GameSimpleCricket.this.confirmBackPressed();
				return true;
			}
		};
		dlg.show();
	}

	private void confirmBackPressed() {
		// Gives the dialog a way to run the superclass back behaviour, which this class's own
		// onBackPressed override otherwise replaces.
		super.onBackPressed();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		boolean handled = false;
		// The menu is inflated unless the screen is extra large, and VersionHelper.isPlaybook
		// forces it on regardless of size. Returning false leaves the activity without this menu.
		if (VersionHelper.isPlaybook(this)
				|| (this.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) != Configuration.SCREENLAYOUT_SIZE_XLARGE) {
			MenuInflater inflater = this.getMenuInflater();
			inflater.inflate(R.menu.game_menu, menu);
			handled = true;
		}
		return handled;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean handled = false;
		if (item.getItemId() == R.id.undoMenuItem) {
			handled = true;
			this.undo(null);
		} else if (item.getItemId() == R.id.redoMenuItem) {
			handled = true;
			this.redo(null);
		} else {
			handled = super.onOptionsItemSelected(item);
		}
		return handled;
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// Items are addressed by position. Item 0 is hidden, item 1 is enabled only when there is
		// undo history, and item 2 only when there is redo history, matching the on-screen
		// buttons.
		menu.getItem(0).setVisible(false);
		if (this.undoList.size() > 0) {
			menu.getItem(1).setEnabled(true);
		} else {
			menu.getItem(1).setEnabled(false);
		}
		if (this.redoList.size() > 0) {
			menu.getItem(2).setEnabled(true);
		} else {
			menu.getItem(2).setEnabled(false);
		}
		return true;
	}

	public void enterNextShot(View view) {
		// Portrait entry. The entry screen gets a label for the team throwing and returns its
		// counts to onActivityResult under request code 1.
		Intent i = new Intent(GameSimpleCricket.this,
				GameSimpleCricketEntry.class);
		i.putExtra("shooter", this.homeTurn ? " Home Team" : " Away Team");

		startActivityForResult(i, 1);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);

		// A cancelled entry screen changes nothing.
		if (resultCode == RESULT_OK) {
			Bundle extras = intent.getExtras();

			// check if this is the entry window
			if (requestCode == 1) {
				// Bundle.getInt returns 0 for a missing key, so an absent number counts as no
				// marks.
				int c20 = Integer.valueOf(extras.getInt("shot20"));
				int c19 = Integer.valueOf(extras.getInt("shot19"));
				int c18 = Integer.valueOf(extras.getInt("shot18"));
				int c17 = Integer.valueOf(extras.getInt("shot17"));
				int c16 = Integer.valueOf(extras.getInt("shot16"));
				int c15 = Integer.valueOf(extras.getInt("shot15"));
				int cBu = Integer.valueOf(extras.getInt("shotbull"));

				// Uses the same commit path as the keypad and the board in dual pane.
				this.commitButtonClicked(c20, c19, c18, c17, c16, c15, cBu);
			}
		}
	}

	public void finishGame(View view) {
		this.finish();
	}

	public void undo(View view) {
		// When the item being popped is the last one, the undo button is disabled first. Redo is
		// enabled because the popped item moves onto redoList.
		if (this.undoList.size() == 1) {
			Button undoButton = (Button) findViewById(R.id.undoButton);
			if (undoButton != null) {
				undoButton.setEnabled(false);
			}
		}
		Button redoButton = (Button) findViewById(R.id.redoButton);
		if (redoButton != null) {
			redoButton.setEnabled(true);
		}

		// Takes the top (last) item. An empty undoList would make get(-1) throw, so this must only
		// be reachable while undo history exists, as the button and menu states arrange.
		CricketSimpleShotUndoItem item = this.undoList.get(this.undoList.size() - 1);
		this.undoList.remove(item);
		this.redoList.add(item);

		// Each list holds seven values in the order 20, 19, 18, 17, 16, 15, bull: the counts
		// entered, the last-turn labels shown before the turn, and the marks applyShot actually
		// used.
		ArrayList<Integer> newData = item.getNewValue();
		ArrayList<Integer> oldData = item.getPreviousValue();
		ArrayList<Integer> usedData = item.getUsedData();
		int c20 = newData.get(0);
		int c19 = newData.get(1);
		int c18 = newData.get(2);
		int c17 = newData.get(3);
		int c16 = newData.get(4);
		int c15 = newData.get(5);
		int cBu = newData.get(6);
		int l20 = oldData.get(0);
		int l19 = oldData.get(1);
		int l18 = oldData.get(2);
		int l17 = oldData.get(3);
		int l16 = oldData.get(4);
		int l15 = oldData.get(5);
		int lBu = oldData.get(6);
		int u20 = usedData.get(0);
		int u19 = usedData.get(1);
		int u18 = usedData.get(2);
		int u17 = usedData.get(3);
		int u16 = usedData.get(4);
		int u15 = usedData.get(5);
		int uBu = usedData.get(6);

		// Puts back the last-turn labels that were showing before this turn was committed.
		if (item.getHomeTeam()) {
			this.setHomeLast20(l20);
			this.setHomeLast19(l19);
			this.setHomeLast18(l18);
			this.setHomeLast17(l17);
			this.setHomeLast16(l16);
			this.setHomeLast15(l15);
			this.setHomeLastBull(lBu);
		} else {
			this.setAwayLast20(l20);
			this.setAwayLast19(l19);
			this.setAwayLast18(l18);
			this.setAwayLast17(l17);
			this.setAwayLast16(l16);
			this.setAwayLast15(l15);
			this.setAwayLastBull(lBu);
		}

		// Reverses only the marks that took effect, by passing their negated counts through
		// applyShot. Example: 3 entered on 20 with 1 used gives -1, so one mark comes off, along
		// with its 20 points if the count was above 3.
		this.applyShot(u20 * -1, u19 * -1, u18 * -1, u17 * -1, u16 * -1,
				u15 * -1, uBu * -1, item.getHomeTeam());

		// In dual pane, the entered counts go back onto the keypad so the turn can be edited and
		// entered again, and any board darts are cleared.
		if (this.isDualPane) {
			this.setKeypadValues(c20, c19, c18, c17, c16, c15, cBu);
			this.boardClear(null);
		}

		this.refreshMarks();
		// determineWin can take back a shown win here, which reopens entry.
		this.determineWin();
		// The turn returns to the team that threw the undone turn.
		this.setTurnToPreviousPlayer();
		this.refreshRoundLabels();
	}

	public void redo(View view) {
		// Mirrors undo: the redo button goes off when this is the last redo item, and undo is
		// enabled because the item returns to undoList.
		if (this.redoList.size() == 1) {
			Button redoButton = (Button) findViewById(R.id.redoButton);
			if (redoButton != null) {
				redoButton.setEnabled(false);
			}
		}
		Button undoButton = (Button) findViewById(R.id.undoButton);
		if (undoButton != null) {
			undoButton.setEnabled(true);
		}

		CricketSimpleShotUndoItem item = this.redoList.get(this.redoList.size() - 1);
		this.redoList.remove(item);
		this.undoList.add(item);

		ArrayList<Integer> newData = item.getNewValue();
		ArrayList<Integer> usedData = item.getUsedData();
		int c20 = newData.get(0);
		int c19 = newData.get(1);
		int c18 = newData.get(2);
		int c17 = newData.get(3);
		int c16 = newData.get(4);
		int c15 = newData.get(5);
		int cBu = newData.get(6);
		int u20 = usedData.get(0);
		int u19 = usedData.get(1);
		int u18 = usedData.get(2);
		int u17 = usedData.get(3);
		int u16 = usedData.get(4);
		int u15 = usedData.get(5);
		int uBu = usedData.get(6);

		// Shows the marks that counted as the team's last turn, the same values
		// commitButtonClicked displayed.
		if (item.getHomeTeam()) {
			this.setHomeLast20(u20);
			this.setHomeLast19(u19);
			this.setHomeLast18(u18);
			this.setHomeLast17(u17);
			this.setHomeLast16(u16);
			this.setHomeLast15(u15);
			this.setHomeLastBull(uBu);
		} else {
			this.setAwayLast20(u20);
			this.setAwayLast19(u19);
			this.setAwayLast18(u18);
			this.setAwayLast17(u17);
			this.setAwayLast16(u16);
			this.setAwayLast15(u15);
			this.setAwayLastBull(uBu);
		}

		// Replays the full entered counts, not the used ones. The board is back in the state it
		// had before the undo, so addMark refuses the same marks again and the same marks end up
		// applied.
		this.applyShot(c20, c19, c18, c17, c16, c15, cBu, item.getHomeTeam());

		// Both entry areas are emptied because the turn is committed again.
		if (this.isDualPane) {
			this.boardClear(null);
			this.keypadClear(null);
		}

		this.refreshMarks();
		this.determineWin();
		this.setTurnToNextPlayer();
		this.refreshRoundLabels();
	}

	private void commitButtonClicked(int c20, int c19, int c18, int c17,
			int c16, int c15, int cBu) {
		// Applies the marks first, then reads the last-turn labels before overwriting them, so the
		// undo item can restore what was displayed.
		ArrayList<Integer> usedShots = this.applyShot(c20, c19, c18, c17, c16,
				c15, cBu, this.homeTurn);
		int l20;
		int l19;
		int l18;
		int l17;
		int l16;
		int l15;
		int lBu;

		// The labels hold the previous turn's used counts as integer text and are parsed back
		// here.
		if (this.homeTurn) {
			l20 = Integer.parseInt(((TextView) findViewById(R.id.home20last))
					.getText().toString());
			l19 = Integer.parseInt(((TextView) findViewById(R.id.home19last))
					.getText().toString());
			l18 = Integer.parseInt(((TextView) findViewById(R.id.home18last))
					.getText().toString());
			l17 = Integer.parseInt(((TextView) findViewById(R.id.home17last))
					.getText().toString());
			l16 = Integer.parseInt(((TextView) findViewById(R.id.home16last))
					.getText().toString());
			l15 = Integer.parseInt(((TextView) findViewById(R.id.home15last))
					.getText().toString());
			lBu = Integer.parseInt(((TextView) findViewById(R.id.homeBulllast))
					.getText().toString());

			this.setHomeLast20(usedShots.get(0));
			this.setHomeLast19(usedShots.get(1));
			this.setHomeLast18(usedShots.get(2));
			this.setHomeLast17(usedShots.get(3));
			this.setHomeLast16(usedShots.get(4));
			this.setHomeLast15(usedShots.get(5));
			this.setHomeLastBull(usedShots.get(6));
		} else {
			l20 = Integer.parseInt(((TextView) findViewById(R.id.away20last))
					.getText().toString());
			l19 = Integer.parseInt(((TextView) findViewById(R.id.away19last))
					.getText().toString());
			l18 = Integer.parseInt(((TextView) findViewById(R.id.away18last))
					.getText().toString());
			l17 = Integer.parseInt(((TextView) findViewById(R.id.away17last))
					.getText().toString());
			l16 = Integer.parseInt(((TextView) findViewById(R.id.away16last))
					.getText().toString());
			l15 = Integer.parseInt(((TextView) findViewById(R.id.away15last))
					.getText().toString());
			lBu = Integer.parseInt(((TextView) findViewById(R.id.awayBulllast))
					.getText().toString());

			this.setAwayLast20(usedShots.get(0));
			this.setAwayLast19(usedShots.get(1));
			this.setAwayLast18(usedShots.get(2));
			this.setAwayLast17(usedShots.get(3));
			this.setAwayLast16(usedShots.get(4));
			this.setAwayLast15(usedShots.get(5));
			this.setAwayLastBull(usedShots.get(6));
		}

		// Values are stored in the fixed order 20, 19, 18, 17, 16, 15, bull, which undo and redo
		// read by position.
		ArrayList<Integer> newData = new ArrayList<Integer>();
		ArrayList<Integer> lastData = new ArrayList<Integer>();

		newData.add(c20);
		newData.add(c19);
		newData.add(c18);
		newData.add(c17);
		newData.add(c16);
		newData.add(c15);
		newData.add(cBu);

		lastData.add(l20);
		lastData.add(l19);
		lastData.add(l18);
		lastData.add(l17);
		lastData.add(l16);
		lastData.add(l15);
		lastData.add(lBu);

		// determineWin runs before the item is recorded, so a winning turn is still on the undo
		// stack and can be undone.
		this.refreshMarks();
		this.determineWin();
		// Must run before setTurnToNextPlayer, because the undo item is tagged with homeTurn as
		// the team that just threw.
		this.addShotUndoItem(lastData, newData, usedShots);
		this.setTurnToNextPlayer();
		this.refreshRoundLabels();
	}

	private ArrayList<Integer> applyShot(int c20, int c19, int c18, int c17,
			int c16, int c15, int cBu, boolean homeTeam) {
		// amountToReduce counts marks that had no effect: +1 for each refused add and -1 for each
		// failed removal. Subtracting it from the request gives the marks used. Example: Home has
		// 2 on 20, Away has closed 20, and 3 are entered; the first add closes 20 and the next two
		// are refused, so used20 = 3 - 2 = 1.
		int amountToReduce = 0;
		for (int i = 0; i < Math.abs(c20); i++) {
			if (c20 > 0) {
				boolean used = this.addMark(20, homeTeam);
				if (!used) {
					amountToReduce++;
				}
			} else {
				// With a negative count, each step removes one mark. A removal at zero fails and
				// moves the counter down; for example, -2 with one mark present gives -2 - (-1) =
				// -1 used.
				boolean used = this.removeMark(20, homeTeam);
				if (!used) {
					amountToReduce--;
				}
			}
		}
		// The counter is reset so that each number is tallied on its own.
		int used20 = c20 - amountToReduce;
		amountToReduce = 0;

		for (int i = 0; i < Math.abs(c19); i++) {
			if (c19 > 0) {
				boolean used = this.addMark(19, homeTeam);
				if (!used) {
					amountToReduce++;
				}
			} else {
				boolean used = this.removeMark(19, homeTeam);
				if (!used) {
					amountToReduce--;
				}
			}
		}
		int used19 = c19 - amountToReduce;
		amountToReduce = 0;

		for (int i = 0; i < Math.abs(c18); i++) {
			if (c18 > 0) {
				boolean used = this.addMark(18, homeTeam);
				if (!used) {
					amountToReduce++;
				}
			} else {
				boolean used = this.removeMark(18, homeTeam);
				if (!used) {
					amountToReduce--;
				}
			}
		}
		int used18 = c18 - amountToReduce;
		amountToReduce = 0;

		for (int i = 0; i < Math.abs(c17); i++) {
			if (c17 > 0) {
				boolean used = this.addMark(17, homeTeam);
				if (!used) {
					amountToReduce++;
				}
			} else {
				boolean used = this.removeMark(17, homeTeam);
				if (!used) {
					amountToReduce--;
				}
			}
		}
		int used17 = c17 - amountToReduce;
		amountToReduce = 0;

		for (int i = 0; i < Math.abs(c16); i++) {
			if (c16 > 0) {
				boolean used = this.addMark(16, homeTeam);
				if (!used) {
					amountToReduce++;
				}
			} else {
				boolean used = this.removeMark(16, homeTeam);
				if (!used) {
					amountToReduce--;
				}
			}
		}
		int used16 = c16 - amountToReduce;
		amountToReduce = 0;

		for (int i = 0; i < Math.abs(c15); i++) {
			if (c15 > 0) {
				boolean used = this.addMark(15, homeTeam);
				if (!used) {
					amountToReduce++;
				}
			} else {
				boolean used = this.removeMark(15, homeTeam);
				if (!used) {
					amountToReduce--;
				}
			}
		}
		int used15 = c15 - amountToReduce;
		amountToReduce = 0;

		for (int i = 0; i < Math.abs(cBu); i++) {
			if (cBu > 0) {
				boolean used = this.addMark(25, homeTeam);
				if (!used) {
					amountToReduce++;
				}
			} else {
				boolean used = this.removeMark(25, homeTeam);
				if (!used) {
					amountToReduce--;
				}
			}
		}

		// Returned in the same order as the parameters, with the bull figure computed inline from
		// the last loop's counter.
		ArrayList<Integer> valuesUsed = new ArrayList<Integer>();
		valuesUsed.add(used20);
		valuesUsed.add(used19);
		valuesUsed.add(used18);
		valuesUsed.add(used17);
		valuesUsed.add(used16);
		valuesUsed.add(used15);
		valuesUsed.add(cBu - amountToReduce);

		return valuesUsed;
	}

	/**
	 * Applies a mark to a number
	 * 
	 * @param number
	 * @return boolean for if mark was used
	 */
	private boolean addMark(int number, boolean homeTeam) {
		// The new count is stored only when the mark is used. Up to 3, the mark counts towards
		// closing the number. Beyond 3, it scores the number's value (25 for bull), but only while
		// the opponent has fewer than 3 on it. A refused mark leaves the map unchanged and returns
		// false.
		boolean used = false;

		int currentValue = 0;
		if (homeTeam) {
			currentValue = this.homeValues.get(number);
			currentValue++;
			if (currentValue <= 3) {
				used = true;
			} else if (this.awayValues.get(number) < 3) {
				this.addToHomeScore(number);
				used = true;
			}
			if (used) {
				this.homeValues.put(number, currentValue);
			}
		} else {
			currentValue = this.awayValues.get(number);
			currentValue++;
			if (currentValue <= 3) {
				used = true;
			} else if (this.homeValues.get(number) < 3) {
				this.addToAwayScore(number);
				used = true;
			}
			if (used) {
				this.awayValues.put(number, currentValue);
			}
		}

		return used;
	}

	/**
	 * Removes a mark to a number
	 * 
	 * @param number
	 * @return boolean for if mark was removed
	 */
	private boolean removeMark(int number, boolean homeTeam) {
		boolean used = false;
		int currentValue = 0;

		if (homeTeam) {
			currentValue = this.homeValues.get(number);
			// At zero nothing changes and false is returned. A count above 3 came from a scoring
			// mark, so its points come off before the count drops; going from 3 to 2 only reopens
			// the number.
			if (currentValue > 0) {
				if (currentValue > 3) {
					this.addToHomeScore(number * -1);
				}
				currentValue--;
				this.homeValues.put(number, currentValue);
				used = true;
			}
		} else {
			currentValue = this.awayValues.get(number);
			if (currentValue > 0) {
				if (currentValue > 3) {
					this.addToAwayScore(number * -1);
				}
				currentValue--;
				this.awayValues.put(number, currentValue);
				used = true;
			}
		}

		return used;
	}

	private void setKeypadValues(int c20, int c19, int c18, int c17, int c16,
			int c15, int cBu) {
		// Writes the counts only when the layout has a keypad section.
		if (findViewById(R.id.keypadSection) != null) {
			this.set20Val(c20);
			this.set19Val(c19);
			this.set18Val(c18);
			this.set17Val(c17);
			this.set16Val(c16);
			this.set15Val(c15);
			this.setBullVal(cBu);
		}
	}

	private void addShotUndoItem(ArrayList<Integer> oldValue,
			ArrayList<Integer> newValue, ArrayList<Integer> usedData) {
		Button undoButton = (Button) findViewById(R.id.undoButton);
		if (undoButton != null) {
			undoButton.setEnabled(true);
		}
		Button redoButton = (Button) findViewById(R.id.redoButton);
		if (redoButton != null) {
			redoButton.setEnabled(false);
		}

		// Tagged with homeTurn, which still names the team that threw because the turn has not
		// been passed yet.
		this.undoList.add(new CricketSimpleShotUndoItem(oldValue, newValue,
				usedData, this.homeTurn));
		// A new turn discards the redo history, in step with the redo button disabled above.
		this.redoList.clear();
	}

	private void refreshRoundLabels() {
		// When a win title is showing, the next-team label is blanked; otherwise it names the team
		// to throw.
		if (this.getHomeTitle().equals("Home - Wins!")
				|| this.getAwayTitle().equals("Away - Wins!")) {
			this.setNextTeam("");
		} else {
			if (this.homeTurn) {
				this.setNextTeam("Home Team");
			} else {
				this.setNextTeam("Away Team");
			}
		}
	}

	/**
	 * Updates the marks ImageViews
	 */
	private void refreshMarks() {
		// Both branches refresh both teams, so the result does not depend on whose turn it is.
		if (this.homeTurn) {
			this.refreshHomeMarks();
			this.refreshAwayMarks();
		} else {
			this.refreshHomeMarks();
			this.refreshAwayMarks();
		}
	}

	private void refreshHomeMarks() {
		this.refreshMark(this.getHome20View(), this.homeValues.get(20));
		this.refreshMark(this.getHome19View(), this.homeValues.get(19));
		this.refreshMark(this.getHome18View(), this.homeValues.get(18));
		this.refreshMark(this.getHome17View(), this.homeValues.get(17));
		this.refreshMark(this.getHome16View(), this.homeValues.get(16));
		this.refreshMark(this.getHome15View(), this.homeValues.get(15));
		this.refreshMark(this.getHomeBullView(), this.homeValues.get(25));
	}

	private void refreshAwayMarks() {
		this.refreshMark(this.getAway20View(), this.awayValues.get(20));
		this.refreshMark(this.getAway19View(), this.awayValues.get(19));
		this.refreshMark(this.getAway18View(), this.awayValues.get(18));
		this.refreshMark(this.getAway17View(), this.awayValues.get(17));
		this.refreshMark(this.getAway16View(), this.awayValues.get(16));
		this.refreshMark(this.getAway15View(), this.awayValues.get(15));
		this.refreshMark(this.getAwayBullView(), this.awayValues.get(25));
	}

	private void refreshMark(ImageView field, int value) {
		// Any count of 3 or more shows the closed image; scoring marks above 3 are not drawn
		// separately.
		if (value >= 3) {
			field.setImageResource(R.drawable.mark3);
			field.invalidate();
		} else if (value == 2) {
			field.setImageResource(R.drawable.mark2);
			field.invalidate();
		} else if (value == 1) {
			field.setImageResource(R.drawable.mark1);
			field.invalidate();
		} else {
			field.setImageResource(R.drawable.mark0);
			field.invalidate();
		}
	}

	private void setTurnToNextPlayer() {
		// Next and previous both toggle homeTurn, so either one reverses the other.
		this.homeTurn = !this.homeTurn;
	}

	private void setTurnToPreviousPlayer() {
		this.homeTurn = !this.homeTurn;
	}

	/**
	 * Disables whichever entry buttons exist in the layout, enables finish, and clears
	 * allowDartEntry so board taps are ignored.
	 */
	private void stopGame() {
		Button keypadButton = (Button) findViewById(R.id.keypadenter);
		if (keypadButton != null) {
			keypadButton.setEnabled(false);
		}
		Button boardButton = (Button) findViewById(R.id.boardEnterButton);
		if (boardButton != null) {
			boardButton.setEnabled(false);
		}
		Button enterNextShotButton = (Button) findViewById(R.id.enterNextShotButton);
		if (enterNextShotButton != null) {
			enterNextShotButton.setEnabled(false);
		}
		Button finishButton = (Button) findViewById(R.id.finishButton);
		if (finishButton != null) {
			finishButton.setEnabled(true);
		}
		this.allowDartEntry = false;
	}

	/**
	 * Reverse of stopGame, called by determineWin when a shown win no longer holds.
	 */
	private void resumeGame() {
		Button keypadButton = (Button) findViewById(R.id.keypadenter);
		if (keypadButton != null) {
			keypadButton.setEnabled(true);
		}
		Button boardButton = (Button) findViewById(R.id.boardEnterButton);
		if (boardButton != null) {
			boardButton.setEnabled(true);
		}
		Button enterNextShotButton = (Button) findViewById(R.id.enterNextShotButton);
		if (enterNextShotButton != null) {
			enterNextShotButton.setEnabled(true);
		}
		Button finishButton = (Button) findViewById(R.id.finishButton);
		if (finishButton != null) {
			finishButton.setEnabled(false);
		}
		this.allowDartEntry = true;
	}

	/**
	 * A team is done when all seven numbers have at least 3 marks. It wins when it is done and its
	 * score is at least equal to the opponent's. Example: Home closes everything with 40 points to
	 * Away's 40, and the Home title becomes the win text.
	 */
	private void determineWin() {
		boolean team1Done = false;
		boolean team2Done = false;
		int home20s = this.homeValues.get(20);
		int home19s = this.homeValues.get(19);
		int home18s = this.homeValues.get(18);
		int home17s = this.homeValues.get(17);
		int home16s = this.homeValues.get(16);
		int home15s = this.homeValues.get(15);
		int home25s = this.homeValues.get(25);
		int away20s = this.awayValues.get(20);
		int away19s = this.awayValues.get(19);
		int away18s = this.awayValues.get(18);
		int away17s = this.awayValues.get(17);
		int away16s = this.awayValues.get(16);
		int away15s = this.awayValues.get(15);
		int away25s = this.awayValues.get(25);

		if ((home20s >= 3) && (home19s >= 3) && (home18s >= 3)
				&& (home17s >= 3) && (home16s >= 3) && (home15s >= 3)
				&& (home25s >= 3)) {
			team1Done = true;
		}
		if ((away20s >= 3) && (away19s >= 3) && (away18s >= 3)
				&& (away17s >= 3) && (away16s >= 3) && (away15s >= 3)
				&& (away25s >= 3)) {
			team2Done = true;
		}
		int team1ScoreValue = this.getHomeScore();
		int team2ScoreValue = this.getAwayScore();

		// Taking back wins comes before granting them. This lets an undo clear a win that no
		// longer holds, which resumes entry, before any remaining win is set again. The title text
		// is the only record of whether a win is showing.
		if ((!team1Done) || (team1ScoreValue < team2ScoreValue)) {
			if (this.getHomeTitle().equals("Home - Wins!")) {
				this.setHomeTitle("Home");
				this.resumeGame();
			}
		}
		if ((!team2Done) || (team2ScoreValue < team1ScoreValue)) {
			if (this.getAwayTitle().equals("Away - Wins!")) {
				this.setAwayTitle("Away");
				this.resumeGame();
			}
		}
		// The title comparisons make each win apply once: a title already showing the win text is
		// left alone and stopGame is not called again.
		if (team1Done && (team1ScoreValue >= team2ScoreValue)) {
			if (this.getHomeTitle().equals("Home")) {
				this.setHomeTitle("Home - Wins!");
				this.stopGame();
			}
		}
		if (team2Done && (team2ScoreValue >= team1ScoreValue)) {
			if (this.getAwayTitle().equals("Away")) {
				this.setAwayTitle("Away - Wins!");
				this.stopGame();
			}
		}
	}

	public void switchToBoard(View view) {
		// Clears the keypad counts so that values entered there cannot linger unseen while the
		// board is used.
		this.keypadClear(null);
		findViewById(R.id.keypadSection).setVisibility(View.INVISIBLE);
		findViewById(R.id.boardSection).setVisibility(View.VISIBLE);
	}

	public void keypadEnter(View view) {
		// Commits the keypad counts as the turn, then zeroes them for the next team.
		this.commitButtonClicked(get20Val(), get19Val(), this.get18Val(),
				this.get17Val(), this.get16Val(), this.get15Val(),
				this.getBullVal());

		this.keypadClear(null);
	}

	public void keypadClear(View view) {
		this.set20Val(0);
		this.set19Val(0);
		this.set18Val(0);
		this.set17Val(0);
		this.set16Val(0);
		this.set15Val(0);
		this.setBullVal(0);
	}

	/**
	 * Limits keypad entry to what three darts can hit. Total marks are capped at 9, three trebles.
	 * Once the entered counts already need three darts, a mark may only go on a number already
	 * hit, and only if it still fits in that number's last dart, i.e. the count is not 0, 3 or 6
	 * (for bull, whose darts take two marks at most, not 0, 2, 4 or 6).
	 * Example: 20=3, 19=1, 18=1 needs three darts. Adding to 19 (to 2) is allowed; adding to 20
	 * (to 4) or a first mark on 17 would need a fourth dart and is refused.
	 */
	private boolean validateAdd(int addingTo) {
		boolean allowAdd = true;

		int c20 = this.get20Val();
		int c19 = this.get19Val();
		int c18 = this.get18Val();
		int c17 = this.get17Val();
		int c16 = this.get16Val();
		int c15 = this.get15Val();
		int cBu = this.getBullVal();

		// The 9-mark cap is checked first; darts are counted only below it.
		if (c20 + c19 + c18 + c17 + c16 + c15 + cBu >= 9) {
			allowAdd = false;
		} else {
			// calculateUsedDarts gives the fewest darts for a count at three marks per dart. Bull
			// uses (count + 1) / 2 because a bull dart gives at most two marks; for example, 3
			// bull marks need 2 darts.
			int dartsUsed = 0;
			dartsUsed = dartsUsed + this.calculateUsedDarts(c20);
			dartsUsed = dartsUsed + this.calculateUsedDarts(c19);
			dartsUsed = dartsUsed + this.calculateUsedDarts(c18);
			dartsUsed = dartsUsed + this.calculateUsedDarts(c17);
			dartsUsed = dartsUsed + this.calculateUsedDarts(c16);
			dartsUsed = dartsUsed + this.calculateUsedDarts(c15);
			dartsUsed = dartsUsed + (cBu + 1) / 2;
			// With fewer than 3 darts in use, any add is accepted, since it can still go on a new
			// dart.
			if (dartsUsed == 3) {
				boolean usedNumber = false;
				boolean addNewDart = false;

				// usedNumber means the number already has a dart. addNewDart means its darts are
				// exactly full or it has none, so one more mark would start another dart.
				switch (addingTo) {
				case 20:
					if (c20 > 0) {
						usedNumber = true;
					}
					if ((c20 == 0) || (c20 == 3) || (c20 == 6)) {
						addNewDart = true;
					}
					break;
				case 19:
					if (c19 > 0) {
						usedNumber = true;
					}
					if ((c19 == 0) || (c19 == 3) || (c19 == 6)) {
						addNewDart = true;
					}
					break;
				case 18:
					if (c18 > 0) {
						usedNumber = true;
					}
					if ((c18 == 0) || (c18 == 3) || (c18 == 6)) {
						addNewDart = true;
					}
					break;
				case 17:
					if (c17 > 0) {
						usedNumber = true;
					}
					if ((c17 == 0) || (c17 == 3) || (c17 == 6)) {
						addNewDart = true;
					}
					break;
				case 16:
					if (c16 > 0) {
						usedNumber = true;
					}
					if ((c16 == 0) || (c16 == 3) || (c16 == 6)) {
						addNewDart = true;
					}
					break;
				case 15:
					if (c15 > 0) {
						usedNumber = true;
					}
					if ((c15 == 0) || (c15 == 3) || (c15 == 6)) {
						addNewDart = true;
					}
					break;
				case 25:
					if (cBu > 0) {
						usedNumber = true;
					}
					if ((cBu == 0) || (cBu == 2) || (cBu == 4) || (cBu == 6)) {
						addNewDart = true;
					}
					break;
				}
				// Either condition refuses the add. An addingTo value outside the seven numbers
				// matches no case and is refused as well.
				if (!usedNumber) {
					allowAdd = false;
				} else if (addNewDart) {
					allowAdd = false;
				}
			}
		}

		return allowAdd;
	}

	/**
	 * Fewest darts for a number's marks at up to three per dart: 0 for 0, 1 for 1 to 3, 2 for 4 to
	 * 6, and 3 for 7 or more.
	 */
	private int calculateUsedDarts(int value) {
		int darts = 1;
		if (value >= 7) {
			darts = 3;
		} else if (value >= 4) {
			darts = 2;
		} else if (value < 1) {
			darts = 0;
		}
		return darts;
	}

	public void add20(View view) {
		int value = this.get20Val();
		// When the add is refused, the unchanged count is written back.
		if (this.validateAdd(20)) {
			value++;
		}
		this.set20Val(value);
	}

	public void add19(View view) {
		int value = this.get19Val();
		if (this.validateAdd(19)) {
			value++;
		}
		this.set19Val(value);
	}

	public void add18(View view) {
		int value = this.get18Val();
		if (this.validateAdd(18)) {
			value++;
		}
		this.set18Val(value);
	}

	public void add17(View view) {
		int value = this.get17Val();
		if (this.validateAdd(17)) {
			value++;
		}
		this.set17Val(value);
	}

	public void add16(View view) {
		int value = this.get16Val();
		if (this.validateAdd(16)) {
			value++;
		}
		this.set16Val(value);
	}

	public void add15(View view) {
		int value = this.get15Val();
		if (this.validateAdd(15)) {
			value++;
		}
		this.set15Val(value);
	}

	public void addBull(View view) {
		int value = this.getBullVal();
		if (this.validateAdd(25)) {
			value++;
		}
		this.setBullVal(value);
	}

	public void sub20(View view) {
		int value = this.get20Val();
		// Keypad counts stop at zero.
		if (value > 0) {
			value--;
		}
		this.set20Val(value);
	}

	public void sub19(View view) {
		int value = this.get19Val();
		if (value > 0) {
			value--;
		}
		this.set19Val(value);
	}

	public void sub18(View view) {
		int value = this.get18Val();
		if (value > 0) {
			value--;
		}
		this.set18Val(value);
	}

	public void sub17(View view) {
		int value = this.get17Val();
		if (value > 0) {
			value--;
		}
		this.set17Val(value);
	}

	public void sub16(View view) {
		int value = this.get16Val();
		if (value > 0) {
			value--;
		}
		this.set16Val(value);
	}

	public void sub15(View view) {
		int value = this.get15Val();
		if (value > 0) {
			value--;
		}
		this.set15Val(value);
	}

	public void subBull(View view) {
		int value = this.getBullVal();
		if (value > 0) {
			value--;
		}
		this.setBullVal(value);
	}

	public void switchToKeypad(View view) {
		// Clears any board darts before the keypad shows, so dart slots and keypad counts are not
		// both pending.
		this.boardClear(null);
		findViewById(R.id.keypadSection).setVisibility(View.VISIBLE);
		findViewById(R.id.boardSection).setVisibility(View.INVISIBLE);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		boolean consumed = false;

		// Every ACTION_DOWN is consumed even when no dart is taken; other actions are not.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			consumed = true;

			// Taps add darts only while a slot is free and no team has won.
			if ((this.allowAnotherDart) && (this.allowDartEntry)) {
				// Tap coordinates are shifted by the board's offsets before the distance and angle
				// are measured.
				float clickX = event.getX()
						- ((BoardView) v).getWidthOffset();
				float clickY = event.getY()
						- ((BoardView) v).getHeightOffset();
				double distance = ((BoardView) v).getDistance(clickX, clickY);
				double angle = ((BoardView) v).getAngle(clickX, clickY);
				// dartValue is the score of the tapped spot and dartNumber the number hit. Any
				// dartNumber other than 15 to 20 or 25 keeps the label "0", which adds no marks
				// when committed.
				int dartValue = BoardView.getBoardValue((int) distance, angle);
				int dartNumber = BoardView.getCricketNumber((int) distance,
						angle);
				String dartText = "0";

				if ((dartNumber == 20) || (dartNumber == 19)
						|| (dartNumber == 18) || (dartNumber == 17)
						|| (dartNumber == 16) || (dartNumber == 15)
						|| (dartNumber == 25)) {
					// The multiplier is the score divided by the number: three times the number
					// gives a T label and twice gives a D label. Example: if getBoardValue returns
					// 50 for dartNumber 25, the multiplier is 2 and the label is D25.
					int multiplier = dartValue / dartNumber;
					if (multiplier == 3) {
						dartText = "T" + dartNumber;
					} else if (multiplier == 2) {
						dartText = "D" + dartNumber;
					} else {
						dartText = "" + dartNumber;
					}
				}

				BoardCricketCoordinate coordinate = new BoardCricketCoordinate(
						(int) clickX, (int) clickY, (int) distance, angle,
						dartText);
				// The coordinate goes into the first empty slot, and its label is shown beside it.
				if (this.dart1 == null) {
					this.dart1 = coordinate;
					TextView dart1Field = (TextView) findViewById(R.id.dart1value);
					dart1Field.setText("" + this.dart1.getDartValue());
				} else if (this.dart2 == null) {
					this.dart2 = coordinate;
					TextView dart2Field = (TextView) findViewById(R.id.dart2value);
					dart2Field.setText("" + this.dart2.getDartValue());
				} else if (this.dart3 == null) {
					this.dart3 = coordinate;
					TextView dart3Field = (TextView) findViewById(R.id.dart3value);
					dart3Field.setText("" + this.dart3.getDartValue());
					this.allowAnotherDart = false;
				}
				((BoardView) v).addDart(coordinate);
				((BoardView) v).invalidate();
				// Uses the same first-empty-slot count as saveViewState. dartsView may be missing
				// from the layout, hence the null checks.
				int dartsLeft = 0;
				if (this.dart3 == null) {
					dartsLeft = 1;
				}
				if (this.dart2 == null) {
					dartsLeft = 2;
				}
				if (this.dart1 == null) {
					dartsLeft = 3;
				}
				ImageView dartsView = (ImageView) findViewById(R.id.dartsInHand);
				if (dartsLeft == 3) {
					if (dartsView != null) {
						dartsView.setImageResource(R.drawable.darts3);
					}
				} else if (dartsLeft == 2) {
					if (dartsView != null) {
						dartsView.setImageResource(R.drawable.darts2);
					}
				} else if (dartsLeft == 1) {
					if (dartsView != null) {
						dartsView.setImageResource(R.drawable.darts1);
					}
				} else {
					if (dartsView != null) {
						dartsView.setImageResource(R.drawable.darts0);
					}
				}
				if (dartsView != null) {
					dartsView.invalidate();
				}
				this.refreshMarks();
			}
		}

		return consumed;
	}

	public void boardEnter(View view) {
		// Reads the slot labels before boardClear nulls them, then commits the counts as the turn.
		int[] darts = this.getDartValues();
		this.boardClear(null);
		this.commitButtonClicked(darts[0], darts[1], darts[2], darts[3],
				darts[4], darts[5], darts[6]);
	}

	private int[] getDartValues() {
		// Empty slots read as "0", which parses to 0 and adds to no number.
		String dart1Text = "0";
		String dart2Text = "0";
		String dart3Text = "0";
		if (this.dart1 != null) {
			dart1Text = this.dart1.getDartValue();
		}
		if (this.dart2 != null) {
			dart2Text = this.dart2.getDartValue();
		}
		if (this.dart3 != null) {
			dart3Text = this.dart3.getDartValue();
		}

		int dart1Multiplier = 1;
		int dart2Multiplier = 1;
		int dart3Multiplier = 1;
		// A D or T prefix is stripped and sets the multiplier; the remaining text is parsed as the
		// number.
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
		// Each dart adds its multiplier to its number's count. Example: T20, 20 and D25 give c20 =
		// 4 and cBu = 2.
		if (dart1Value == 20) {
			c20 = c20 + dart1Multiplier;
		} else if (dart1Value == 19) {
			c19 = c19 + dart1Multiplier;
		} else if (dart1Value == 18) {
			c18 = c18 + dart1Multiplier;
		} else if (dart1Value == 17) {
			c17 = c17 + dart1Multiplier;
		} else if (dart1Value == 16) {
			c16 = c16 + dart1Multiplier;
		} else if (dart1Value == 15) {
			c15 = c15 + dart1Multiplier;
		} else if (dart1Value == 25) {
			cBu = cBu + dart1Multiplier;
		}
		if (dart2Value == 20) {
			c20 = c20 + dart2Multiplier;
		} else if (dart2Value == 19) {
			c19 = c19 + dart2Multiplier;
		} else if (dart2Value == 18) {
			c18 = c18 + dart2Multiplier;
		} else if (dart2Value == 17) {
			c17 = c17 + dart2Multiplier;
		} else if (dart2Value == 16) {
			c16 = c16 + dart2Multiplier;
		} else if (dart2Value == 15) {
			c15 = c15 + dart2Multiplier;
		} else if (dart2Value == 25) {
			cBu = cBu + dart2Multiplier;
		}
		if (dart3Value == 20) {
			c20 = c20 + dart3Multiplier;
		} else if (dart3Value == 19) {
			c19 = c19 + dart3Multiplier;
		} else if (dart3Value == 18) {
			c18 = c18 + dart3Multiplier;
		} else if (dart3Value == 17) {
			c17 = c17 + dart3Multiplier;
		} else if (dart3Value == 16) {
			c16 = c16 + dart3Multiplier;
		} else if (dart3Value == 15) {
			c15 = c15 + dart3Multiplier;
		} else if (dart3Value == 25) {
			cBu = cBu + dart3Multiplier;
		}

		// Ordered 20 to 15 and then bull, matching commitButtonClicked's parameters.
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

	public void boardClear(View view) {
		BoardView myBoard = (BoardView) findViewById(R.id.board);
		// Removes the drawn darts and their labels, empties all slots, reopens dart entry and
		// shows three darts in hand.
		myBoard.clearDarts();
		myBoard.invalidate();
		((TextView) findViewById(R.id.dart1value)).setText("");
		((TextView) findViewById(R.id.dart2value)).setText("");
		((TextView) findViewById(R.id.dart3value)).setText("");
		this.dart1 = null;
		this.dart2 = null;
		this.dart3 = null;
		this.allowAnotherDart = true;
		ImageView dartsView = (ImageView) findViewById(R.id.dartsInHand);
		if (dartsView != null) {
			dartsView.setImageResource(R.drawable.darts3);
		}
		this.refreshMarks();
	}

	private void addToHomeScore(int value) {
		// The running total exists only as the score TextView's text, which is read and rewritten
		// here.
		this.setHomeScore(this.getHomeScore() + value);
	}

	private void addToAwayScore(int value) {
		this.setAwayScore(this.getAwayScore() + value);
	}

	private ImageView getHome20View() {
		return (ImageView) findViewById(R.id.home20mark);
	}

	private ImageView getHome19View() {
		return (ImageView) findViewById(R.id.home19mark);
	}

	private ImageView getHome18View() {
		return (ImageView) findViewById(R.id.home18mark);
	}

	private ImageView getHome17View() {
		return (ImageView) findViewById(R.id.home17mark);
	}

	private ImageView getHome16View() {
		return (ImageView) findViewById(R.id.home16mark);
	}

	private ImageView getHome15View() {
		return (ImageView) findViewById(R.id.home15mark);
	}

	private ImageView getHomeBullView() {
		return (ImageView) findViewById(R.id.homeBullmark);
	}

	private ImageView getAway20View() {
		return (ImageView) findViewById(R.id.away20mark);
	}

	private ImageView getAway19View() {
		return (ImageView) findViewById(R.id.away19mark);
	}

	private ImageView getAway18View() {
		return (ImageView) findViewById(R.id.away18mark);
	}

	private ImageView getAway17View() {
		return (ImageView) findViewById(R.id.away17mark);
	}

	private ImageView getAway16View() {
		return (ImageView) findViewById(R.id.away16mark);
	}

	private ImageView getAway15View() {
		return (ImageView) findViewById(R.id.away15mark);
	}

	private ImageView getAwayBullView() {
		return (ImageView) findViewById(R.id.awayBullmark);
	}

	private String getHomeTitle() {
		// The title text also records whether a win is showing: determineWin and
		// refreshRoundLabels compare it.
		TextView textField = (TextView) findViewById(R.id.HomeTitle);
		return textField.getText().toString();
	}

	private String getAwayTitle() {
		TextView textField = (TextView) findViewById(R.id.AwayTitle);
		return textField.getText().toString();
	}

	private void setHomeTitle(String val) {
		TextView textField = (TextView) findViewById(R.id.HomeTitle);
		textField.setText(val);
	}

	private void setAwayTitle(String val) {
		TextView textField = (TextView) findViewById(R.id.AwayTitle);
		textField.setText(val);
	}

	private void setNextTeam(String val) {
		TextView textField = (TextView) findViewById(R.id.nextteam);
		textField.setText(val);
	}

	private int getHomeScore() {
		// Parsed from the label text, so the label must hold an integer; onCreate seeds it with 0.
		TextView textField = (TextView) findViewById(R.id.homeTotalScore);
		return Integer.parseInt(textField.getText().toString());
	}

	private int getAwayScore() {
		TextView textField = (TextView) findViewById(R.id.awayTotalScore);
		return Integer.parseInt(textField.getText().toString());
	}

	private void setHomeScore(int val) {
		TextView textField = (TextView) findViewById(R.id.homeTotalScore);
		textField.setText("" + val);
	}

	private void setAwayScore(int val) {
		TextView textField = (TextView) findViewById(R.id.awayTotalScore);
		textField.setText("" + val);
	}

	private void setHomeLast20(int val) {
		TextView textField = (TextView) findViewById(R.id.home20last);
		// The null check lets this run when the layout has no such label.
		if (textField != null) {
			textField.setText("" + val);
		}
	}

	private void setHomeLast19(int val) {
		TextView textField = (TextView) findViewById(R.id.home19last);
		if (textField != null) {
			textField.setText("" + val);
		}
	}

	private void setHomeLast18(int val) {
		TextView textField = (TextView) findViewById(R.id.home18last);
		if (textField != null) {
			textField.setText("" + val);
		}
	}

	private void setHomeLast17(int val) {
		TextView textField = (TextView) findViewById(R.id.home17last);
		if (textField != null) {
			textField.setText("" + val);
		}
	}

	private void setHomeLast16(int val) {
		TextView textField = (TextView) findViewById(R.id.home16last);
		if (textField != null) {
			textField.setText("" + val);
		}
	}

	private void setHomeLast15(int val) {
		TextView textField = (TextView) findViewById(R.id.home15last);
		if (textField != null) {
			textField.setText("" + val);
		}
	}

	private void setHomeLastBull(int val) {
		TextView textField = (TextView) findViewById(R.id.homeBulllast);
		if (textField != null) {
			textField.setText("" + val);
		}
	}

	private void setAwayLast20(int val) {
		TextView textField = (TextView) findViewById(R.id.away20last);
		if (textField != null) {
			textField.setText("" + val);
		}
	}

	private void setAwayLast19(int val) {
		TextView textField = (TextView) findViewById(R.id.away19last);
		if (textField != null) {
			textField.setText("" + val);
		}
	}

	private void setAwayLast18(int val) {
		TextView textField = (TextView) findViewById(R.id.away18last);
		if (textField != null) {
			textField.setText("" + val);
		}
	}

	private void setAwayLast17(int val) {
		TextView textField = (TextView) findViewById(R.id.away17last);
		if (textField != null) {
			textField.setText("" + val);
		}
	}

	private void setAwayLast16(int val) {
		TextView textField = (TextView) findViewById(R.id.away16last);
		if (textField != null) {
			textField.setText("" + val);
		}
	}

	private void setAwayLast15(int val) {
		TextView textField = (TextView) findViewById(R.id.away15last);
		if (textField != null) {
			textField.setText("" + val);
		}
	}

	private void setAwayLastBull(int val) {
		TextView textField = (TextView) findViewById(R.id.awayBulllast);
		if (textField != null) {
			textField.setText("" + val);
		}
	}

	private int get20Val() {
		TextView textField = (TextView) findViewById(R.id.val20);
		// Keypad counts are stored only as label text and are parsed on each read.
		return Integer.parseInt(textField.getText().toString());
	}

	private void set20Val(int val) {
		TextView textField = (TextView) findViewById(R.id.val20);
		textField.setText("" + val);
	}

	private int get19Val() {
		TextView textField = (TextView) findViewById(R.id.val19);
		return Integer.parseInt(textField.getText().toString());
	}

	private void set19Val(int val) {
		TextView textField = (TextView) findViewById(R.id.val19);
		textField.setText("" + val);
	}

	private int get18Val() {
		TextView textField = (TextView) findViewById(R.id.val18);
		return Integer.parseInt(textField.getText().toString());
	}

	private void set18Val(int val) {
		TextView textField = (TextView) findViewById(R.id.val18);
		textField.setText("" + val);
	}

	private int get17Val() {
		TextView textField = (TextView) findViewById(R.id.val17);
		return Integer.parseInt(textField.getText().toString());
	}

	private void set17Val(int val) {
		TextView textField = (TextView) findViewById(R.id.val17);
		textField.setText("" + val);
	}

	private int get16Val() {
		TextView textField = (TextView) findViewById(R.id.val16);
		return Integer.parseInt(textField.getText().toString());
	}

	private void set16Val(int val) {
		TextView textField = (TextView) findViewById(R.id.val16);
		textField.setText("" + val);
	}

	private int get15Val() {
		TextView textField = (TextView) findViewById(R.id.val15);
		return Integer.parseInt(textField.getText().toString());
	}

	private void set15Val(int val) {
		TextView textField = (TextView) findViewById(R.id.val15);
		textField.setText("" + val);
	}

	private int getBullVal() {
		TextView textField = (TextView) findViewById(R.id.valBull);
		return Integer.parseInt(textField.getText().toString());
	}

	private void setBullVal(int val) {
		TextView textField = (TextView) findViewById(R.id.valBull);
		textField.setText("" + val);
	}
}
