/*
 * Runs a two-team double-out darts match in which each side counts down from a game total and must
 * reach exactly zero. A shot can arrive as a whole-turn total from a separate entry activity, as a
 * total typed on the on-screen keypad, or dart by dart from taps on a BoardView. Every path ends
 * in shotEntered, which validates the total, appends it to the team's shot list, pushes an undo
 * item, recomputes the remaining scores and finish suggestions, checks for a win and then advances
 * the turn. Remaining scores and team titles are held only as TextView text and are parsed back
 * from the views, so refreshTotals must run before determineWin. Undo and redo move items between
 * two stacks and replay the same refresh, win and turn steps in reverse or forward order, and all
 * of this state is saved to and restored from a Bundle.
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
import neo.leaguedarts.simpleundo.DoubleOutSimpleShotUndoItem;
import neo.leaguedarts.utils.BoardStandardCoordinate;
import neo.leaguedarts.utils.BoardView;
import neo.leaguedarts.utils.DartFinishes;
import neo.leaguedarts.utils.PromptDialog;
import neo.leaguedarts.utils.VersionHelper;

/**
 * 
 * Simple Double Out Card with dual pane support for inputting output.
 *
 */
public class GameSimpleDoubleOut extends Activity implements View.OnTouchListener {

	/**
	 * Keys for the launching intent's extras: the starting team name, the number of players per
	 * team, and the score each team counts down from.
	 */
	public static final String STARTING_TEAM = "starting_team";
	public static final String PLAYERS_PER_TEAM = "players_per_team";
	public static final String GAME_TOTAL = "game_total";
	
	/**
	 * True while the home team is to shoot. It is flipped after every entered, undone or redone
	 * shot.
	 */
	private boolean homeTurn;
	private boolean inversePlay;  // If true, means away player has first turn, and so round incrementing happens when home team shoots
	/**
	 * One-based round counter shown in the round label. It changes only when turnsInRound wraps
	 * past playersPerTeam or back below 1.
	 */
	private int round;
	private int turnsInRound;  // Assumes both sides have equal number of turns for each round
	private int playersPerTeam;
	private int gameTotal;
	/**
	 * Undo and redo stacks of entered shots, with the top at the end of each list. Entering a new
	 * shot empties the redo stack.
	 */
	private ArrayList<DoubleOutSimpleShotUndoItem> undoList;
	private ArrayList<DoubleOutSimpleShotUndoItem> redoList;
	/**
	 * Per-team shot totals in throw order. A team's remaining score is always gameTotal minus the
	 * sum of its list, recomputed by refreshTotals.
	 */
	private ArrayList<Integer> homeShots;
	private ArrayList<Integer> awayShots;
	
	// Dual-pane vars
	private boolean isDualPane;
	/**
	 * Set false by stopGame once a team has won and true again by resumeGame. onTouch ignores taps
	 * while it is false.
	 */
	private boolean allowDartEntry;
	/**
	 * Darts of the current board turn, filled in order by onTouch. Null means the dart has not
	 * been thrown yet, and boardClear resets all three.
	 */
	private BoardStandardCoordinate dart1;
	private BoardStandardCoordinate dart2;
	private BoardStandardCoordinate dart3;
	/**
	 * Cleared after the third dart or after any dart that busts or lands on the exact remaining
	 * score. onTouch then ignores taps until boardClear sets it again.
	 */
	private boolean allowAnotherDart;

	  /**
	   * Bundle keys for game state. The dart keys below are written only when the activity is
	   * dual-pane.
	   */
	  private final String TURN = "turn";
	  private final String ROUND = "round";
	  private final String TURNS_IN_ROUND = "turnsinround";
	  private final String UNDO = "undo";
	  private final String REDO = "redo";
	  private final String HOME_DATA = "homedata";
	  private final String AWAY_DATA = "awaydata";

	  // Dual pane variables.
	  private final String DART1 = "dart1";
	  private final String DART2 = "dart2";
	  private final String DART3 = "dart3";
	  private final String ALLOW_ANOTHER_DART = "allowanotherdart";
	  private final String ALLOW_DART_ENTRY = "allowdartentry";
	  
	  // UI variables
	  private final String HOME_TITLE = "hometitle";
	  /**
	   * Keys for values copied out of the views by saveViewState. Scores and titles exist only as
	   * view text, so they have to travel through the bundle.
	   */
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
	  /**
	   * Records the layout at save time, so a restore can tell whether dart data and dual-pane
	   * view text were saved at all.
	   */
	  private final String IS_DUAL_PANE = "isdualpane";
	  private final String IS_KEYPAD_SHOWING = "iskeypadshowing";
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState); // always the first line
        setContentView(R.layout.double_out_simple_complete);
        
        // Landscape is treated as dual-pane, with board and keypad entry. Views looked up by id
        // are null-checked wherever the layout for the current orientation might not contain them.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
        {
        	isDualPane = true;
        }
        else
        {
        	isDualPane = false;
        }
        
        // Take parameters from intent.
        Bundle bundle = this.getIntent().getExtras();
        // Any value other than exactly "Home" makes the away team start and sets inversePlay,
        // which moves the point where setTurnToNextPlayer counts a turn.
        if (bundle.getString(STARTING_TEAM).equals("Home"))
        {
            homeTurn = true;
            inversePlay = false;
        }
        else
        {
        	homeTurn = false;
        	inversePlay = true;
        }
        // Play starts at round 1, turn 1 of playersPerTeam turns per side.
        round = 1;
        turnsInRound = 1;
        playersPerTeam = bundle.getInt(PLAYERS_PER_TEAM);
        gameTotal = bundle.getInt(GAME_TOTAL);
        undoList = new ArrayList<DoubleOutSimpleShotUndoItem>();
        redoList = new ArrayList<DoubleOutSimpleShotUndoItem>();
        homeShots = new ArrayList<Integer>();
        awayShots = new ArrayList<Integer>();
        allowDartEntry = true;
        
        // Update the UI.
	    TextView gameTotalField = (TextView) findViewById(R.id.GameTotal);
	    gameTotalField.setText(gameTotal + "");
        Button undoButton = (Button) findViewById(R.id.undoButton);
        if (undoButton != null)
        {
        	undoButton.setEnabled(false);  // Can't undo before at least 1 shot.
        }
        Button redoButton = (Button) findViewById(R.id.redoButton);
        if (redoButton != null)
        {
        	redoButton.setEnabled(false);  // Can't redo before at least 1 undo.
        }
        Button finishButton = (Button) findViewById(R.id.finishButton);
        if (finishButton != null)
        {
        	finishButton.setEnabled(false);  // Only allow finish once the game is won.
        }

        // The scores are seeded before refreshTotals, which recomputes both from the empty shot
        // lists (gameTotal each) and fills the suggestion labels for three darts.
        setHomeScore(gameTotal);
        setAwayScore(gameTotal);
	    setHomeLastScore(0);
	    setAwayLastScore(0);
	    refreshTotals(0, 3);
	    refreshRoundLabels();

	    // Initialize dual-pane variables.
        allowAnotherDart = true;

        // Only a layout that contains a board gets the touch listener. onTouch casts the touched
        // view to BoardView.
        BoardView myBoard = (BoardView) findViewById(R.id.board);
       	if (myBoard != null)
       	{
       		myBoard.setOnTouchListener(this);
       	}
       	TextView boardTotalField = (TextView) findViewById(R.id.boardTotalValue);
       	if (boardTotalField != null)
       	{
       		boardTotalField.setText("0");
       	}
       	
       	// Disable board division button for Simple Game.
	    Button divButton = (Button) findViewById(R.id.bdiv);
	    if (divButton != null)
	    {
	    	divButton.setEnabled(false);
	    }
	}

	  @Override
	  public void onSaveInstanceState(Bundle savedInstanceState) {
	    // Scores, titles and label text are not stored here; saveViewState copies them out of the
	    // views.
	    savedInstanceState.putBoolean(TURN, homeTurn);
	    savedInstanceState.putInt(ROUND, round);
	    savedInstanceState.putInt(TURNS_IN_ROUND, turnsInRound);
	    savedInstanceState.putSerializable(UNDO, undoList);
	    savedInstanceState.putSerializable(REDO, redoList);
	    savedInstanceState.putSerializable(HOME_DATA, homeShots);
	    savedInstanceState.putSerializable(AWAY_DATA, awayShots);
	    savedInstanceState.putBoolean(ALLOW_DART_ENTRY, allowDartEntry);
	    // Dart coordinates are saved only when dual-pane. onRestoreInstanceState reads them back
	    // only if both the saved layout and the current layout are dual-pane.
	    if (isDualPane)
	    {
	    	savedInstanceState.putSerializable(DART1, dart1);
	    	savedInstanceState.putSerializable(DART2, dart2);
	    	savedInstanceState.putSerializable(DART3, dart3);
	    	savedInstanceState.putBoolean(ALLOW_ANOTHER_DART, allowAnotherDart);
	    }
	    // The views are read before the superclass saves its own state.
	    saveViewState(savedInstanceState);
	    super.onSaveInstanceState(savedInstanceState);
	  }

	  @SuppressWarnings("unchecked")
	  @Override
	  public void onRestoreInstanceState(Bundle savedInstanceState) {
	    // onCreate has already run with the same intent, so gameTotal, playersPerTeam and
	    // inversePlay come from the intent rather than from this bundle.
	    super.onRestoreInstanceState(savedInstanceState);
	    homeTurn = savedInstanceState.getBoolean(TURN);
	    round = savedInstanceState.getInt(ROUND);
	    turnsInRound = savedInstanceState.getInt(TURNS_IN_ROUND);
	    undoList = (ArrayList<DoubleOutSimpleShotUndoItem>) savedInstanceState.getSerializable(UNDO);
	    redoList = (ArrayList<DoubleOutSimpleShotUndoItem>) savedInstanceState.getSerializable(REDO);
	    homeShots = (ArrayList<Integer>) savedInstanceState.getSerializable(HOME_DATA);
	    awayShots = (ArrayList<Integer>) savedInstanceState.getSerializable(AWAY_DATA);
	    allowDartEntry = savedInstanceState.getBoolean(ALLOW_DART_ENTRY);
	    if (isDualPane)
	    {
		    // A portrait save holds no dart entries, so the slots are read only when the previous
		    // layout was also dual-pane. Otherwise they keep their default null values.
		    boolean fromDualPane = savedInstanceState.getBoolean(IS_DUAL_PANE);
		    if (fromDualPane)
		    {
			    dart1 = (BoardStandardCoordinate) savedInstanceState.getSerializable(DART1);
			    dart2 = (BoardStandardCoordinate) savedInstanceState.getSerializable(DART2);
			    dart3 = (BoardStandardCoordinate) savedInstanceState.getSerializable(DART3);
		    	allowAnotherDart = savedInstanceState.getBoolean(ALLOW_ANOTHER_DART);
		    }
	    }
	    // This must follow the list restore above, because restoreViewState sets the undo and redo
	    // buttons from the list sizes.
	    restoreViewState(savedInstanceState);
	  }

	  /**
	   * Copies the displayed text and button states into the bundle. Optional views are saved only
	   * when present in the current layout.
	   */
	  private void saveViewState(Bundle savedInstanceState)
	  {
		  savedInstanceState.putString(HOME_TITLE, getHomeTitle());
		  savedInstanceState.putString(AWAY_TITLE, getAwayTitle());
		  savedInstanceState.putInt(HOME_TOTAL, getHomeScore());
		  savedInstanceState.putInt(AWAY_TOTAL, getAwayScore());
		  savedInstanceState.putString(HOME_SUGGESTIONS_TYPE, ((TextView) findViewById(R.id.homeSuggestType)).getText().toString());
		  savedInstanceState.putString(HOME_SUGGESTIONS_VALUE, ((TextView) findViewById(R.id.homeSuggestValue)).getText().toString());
		  savedInstanceState.putString(AWAY_SUGGESTIONS_TYPE, ((TextView) findViewById(R.id.awaySuggestType)).getText().toString());
		  savedInstanceState.putString(AWAY_SUGGESTIONS_VALUE, ((TextView) findViewById(R.id.awaySuggestValue)).getText().toString());
		  savedInstanceState.putString(NEXT_TEAM, ((TextView) findViewById(R.id.nextteam)).getText().toString());
		  savedInstanceState.putString(ROUND_TEXT, ((TextView) findViewById(R.id.round)).getText().toString());
		  savedInstanceState.putBoolean(FINISH_STATE, ((Button) findViewById(R.id.finishButton)).isEnabled());

		  savedInstanceState.putBoolean(ENTER_STATE, allowDartEntry);
		  savedInstanceState.putBoolean(IS_DUAL_PANE, isDualPane);
		  TextView homeLast = (TextView) findViewById(R.id.HomeLast);
		  if (homeLast != null)
		  {
		  	  savedInstanceState.putString(HOME_LAST, homeLast.getText().toString());
		  }
		  TextView awayLast = (TextView) findViewById(R.id.AwayLast);
		  if (awayLast != null)
		  {
		  	savedInstanceState.putString(AWAY_LAST, awayLast.getText().toString());
		  }
		  if (isDualPane)
		  {
			  savedInstanceState.putBoolean(IS_KEYPAD_SHOWING, findViewById(R.id.keypadSection).getVisibility() == View.VISIBLE);
			  savedInstanceState.putString(DART1_VALUE, ((TextView) findViewById(R.id.dart1value)).getText().toString());
			  savedInstanceState.putString(DART2_VALUE, ((TextView) findViewById(R.id.dart2value)).getText().toString());
			  savedInstanceState.putString(DART3_VALUE, ((TextView) findViewById(R.id.dart3value)).getText().toString());
			  savedInstanceState.putString(DARTS_TOTAL, ((TextView) findViewById(R.id.boardTotalValue)).getText().toString());
			  savedInstanceState.putString(KEYPAD_TOTAL, ((TextView) findViewById(R.id.keypadvalue)).getText().toString());
			  // The checks run from dart3 down to dart1, so the earliest empty slot decides the
			  // count. No darts thrown gives 3, only dart1 gives 2, dart1 and dart2 give 1, and
			  // all three give 0.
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
			  savedInstanceState.putInt(DARTS_INHAND, dartsLeft);
		  }
	  }

	  private void restoreViewState(Bundle savedInstanceState)
	  {
		  // False when the bundle came from a portrait save; it gates every dart-related restore
		  // below.
		  boolean fromDualPane = savedInstanceState.getBoolean(IS_DUAL_PANE);
		  setHomeTitle(savedInstanceState.getString(HOME_TITLE));
		  setAwayTitle(savedInstanceState.getString(AWAY_TITLE));
		  // Restores the score text that getHomeScore and getAwayScore parse. Later scoring starts
		  // from these values.
		  setHomeScore(savedInstanceState.getInt(HOME_TOTAL));
		  setAwayScore(savedInstanceState.getInt(AWAY_TOTAL));
		  ((TextView) findViewById(R.id.homeSuggestType)).setText(savedInstanceState.getString(HOME_SUGGESTIONS_TYPE));
		  ((TextView) findViewById(R.id.homeSuggestValue)).setText(savedInstanceState.getString(HOME_SUGGESTIONS_VALUE));
		  ((TextView) findViewById(R.id.awaySuggestType)).setText(savedInstanceState.getString(AWAY_SUGGESTIONS_TYPE));
		  ((TextView) findViewById(R.id.awaySuggestValue)).setText(savedInstanceState.getString(AWAY_SUGGESTIONS_VALUE));
		  ((TextView) findViewById(R.id.nextteam)).setText(savedInstanceState.getString(NEXT_TEAM));
		  ((TextView) findViewById(R.id.round)).setText(savedInstanceState.getString(ROUND_TEXT));
		  ((Button) findViewById(R.id.finishButton)).setEnabled(savedInstanceState.getBoolean(FINISH_STATE));
	  	  TextView homeLast = (TextView) findViewById(R.id.HomeLast);
	  	  if (homeLast != null)
	  	  {
	  	  	  homeLast.setText(savedInstanceState.getString(HOME_LAST));
	  	  }
	  	  TextView awayLast = (TextView) findViewById(R.id.AwayLast);
	  	  if (awayLast != null)
	  	  {
	  	  	awayLast.setText(savedInstanceState.getString(AWAY_LAST));
	  	  }
	  	  
	  	  // Button states follow the restored stacks: undo is enabled when any shot is recorded,
	  	  // redo when any undone shot is waiting.
	  	  Button undoButton = (Button) findViewById(R.id.undoButton);
          if (undoButton != null)
          {
          	if (undoList.size() > 0)
          	{
          		undoButton.setEnabled(true);
          	}
          	else
          	{
          		undoButton.setEnabled(false);
          	}
          }
          Button redoButton = (Button) findViewById(R.id.redoButton);
          if (redoButton != null)
          {
          	if (redoList.size() > 0)
          	{
          		redoButton.setEnabled(true);
          		}
          	else
          	{
          		redoButton.setEnabled(false);
          	}
          }
	  	  
	    // Moving from landscape to portrait recomputes the suggestions with no uncommitted darts.
	    // The restored labels may have been built from a partial board total that no longer exists
	    // in this layout.
	    if (!isDualPane && fromDualPane)
	    {
		    refreshTotals(0, 3);
	    }
	    
		  // The single-pane entry button mirrors the saved entry flag, so a finished game stays
		  // locked after rotation.
		  if (!isDualPane)
		  {
			 Button enterNextShotButton = (Button) findViewById(R.id.enterNextShotButton); 
			 enterNextShotButton.setEnabled(savedInstanceState.getBoolean(ENTER_STATE));
		  }
		  
	    if (isDualPane)
	    {
	    	  // Both dual-pane entry buttons take the same saved entry flag.
	    	  Button keypadButton = (Button) findViewById(R.id.keypadenter);
	    	  keypadButton.setEnabled(savedInstanceState.getBoolean(ENTER_STATE));

			 Button boardButton = (Button) findViewById(R.id.boardEnterButton); 
			 boardButton.setEnabled(savedInstanceState.getBoolean(ENTER_STATE));
			 
			 if (fromDualPane)
			 {
				((TextView) findViewById(R.id.dart1value)).setText(savedInstanceState.getString(DART1_VALUE));
				((TextView) findViewById(R.id.dart2value)).setText(savedInstanceState.getString(DART2_VALUE));
				((TextView) findViewById(R.id.dart3value)).setText(savedInstanceState.getString(DART3_VALUE));
				
				((TextView) findViewById(R.id.boardTotalValue)).setText(savedInstanceState.getString(DARTS_TOTAL));
				((TextView) findViewById(R.id.keypadvalue)).setText(savedInstanceState.getString(KEYPAD_TOTAL));

				// Picks the darts-in-hand image. Any count other than 1 to 3 shows the empty
				// image.
				int dartsLeft = savedInstanceState.getInt(DARTS_INHAND);
				ImageView dartsView = (ImageView) findViewById(R.id.dartsInHand);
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

				// The restored dart slots are drawn again on the newly created BoardView.
				BoardView boardView = (BoardView) findViewById(R.id.board);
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
				
				// switchToKeypad runs boardClear, so when the keypad was showing, the board darts
				// just re-added are cleared and the dart slots reset.
				boolean onKeypad = savedInstanceState.getBoolean(IS_KEYPAD_SHOWING);
				if (onKeypad)
				{
					switchToKeypad(null);
				}
			 }
	    }
	  }
	  
	  @Override
	  public void onBackPressed() {
		  // The confirm callback goes through confirmBackPressed because, inside the anonymous
		  // PromptDialog subclass, a bare super call would refer to the dialog rather than to this
		  // activity.
		  PromptDialog dlg = new PromptDialog(this, "End the game?", "Are you sure?", "Yes", "No", false) {
			    @Override
			    public boolean onOkClicked(String input) {
			    	confirmBackPressed();
			        return true;
			    };
			  };
			  dlg.show();
	  }
	  
	  private void confirmBackPressed()
	  {
		  // Leave the game without prompting again.
		  super.onBackPressed();
	  }

		@Override
		public boolean onCreateOptionsMenu(Menu menu) {

		    // The menu is inflated when VersionHelper.isPlaybook reports true or the screen size
		    // class is anything other than XLARGE. Returning false shows no menu.
		    boolean result;

		    // Show the menu except on extra large screens that are not a Playbook.

		    if (VersionHelper.isPlaybook(this) ||
		            (getResources().getConfiguration().screenLayout
		             & Configuration.SCREENLAYOUT_SIZE_MASK)
		             != Configuration.SCREENLAYOUT_SIZE_XLARGE) {

		        result = true;

		        MenuInflater inflater = getMenuInflater();
		        inflater.inflate(R.menu.game_menu, menu);

		    } else {
		        result = false;
		    }

		    return result;
		}
	  
	  /**
	   * Menu undo and redo call the same handlers as the buttons, passing a null view; neither
	   * handler reads its view argument.
	   */
	  public boolean onOptionsItemSelected(MenuItem item) {
			// Handle item selection
			boolean result = true;

			if (item.getItemId() == R.id.undoMenuItem) {
				undo(null);
			} else if (item.getItemId() == R.id.redoMenuItem) {
				redo(null);
			} else {
				result = super.onOptionsItemSelected(item);
			}
			return result;
		}
	  
	  @Override
	  public boolean onPrepareOptionsMenu(Menu menu) {
	  	// Position 0 is always hidden. Positions 1 and 2 are enabled from the undo and redo list
	  	// sizes, so the menu cannot reach undo or redo while the matching list is empty.
	  	menu.getItem(0).setVisible(false);
	  	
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
	
	public void finishGame(View view)
	{
		// Note: This button is disabled unless the game is over.
		  // Go back to the Games Page.
		  this.finish();
	}



	/**
	 * Starts GameSimpleDoubleOutEntry with request code 1. The shot comes back through
	 * onActivityResult.
	 */
	public void enterNextShot(View view)
	{
		// Bring up the keypad.
		Intent intent = new Intent(this, GameSimpleDoubleOutEntry.class);
		intent.putExtra("teamtotal", getAmountLeft());  // may not be used
		intent.putExtra("shooter", homeTurn ? " Home Team" : " Away Team");  // may not be used
		this.startActivityForResult(intent, 1);
	}
	
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	  super.onActivityResult(requestCode, resultCode, data);

	  if (resultCode == RESULT_OK) {
	    // Get the result from the returned Intent
		  Bundle bundle = data.getExtras();
		  
		  // Only request code 1 with RESULT_OK is handled. The int extra "shotvalue" goes through
		  // the same shotEntered path as keypad and board entries.
		  if (requestCode == 1) {
		  
		    int shotValue = Integer.valueOf(bundle.getInt("shotvalue"));
		    shotEntered(shotValue);

		  }
	    
	  }
	}
	
	/**
	 * Moves the top undo item onto the redo stack and drops the last shot from that item's team.
	 * The undo list must not be empty: the button is disabled when its last item is taken, and the
	 * menu item is disabled while the list is empty.
	 */
	public void undo(View view)
	{
		// A player has entered (and wants to undo) a shot.
		// Remove the shot.
		if (undoList.size() == 1)
		{
			// Nothing left to undo after this one.
			Button undoButton = (Button) findViewById(R.id.undoButton);
			if (undoButton != null)
			{
				undoButton.setEnabled(false);
			}
		}
		
		// Enable the redo button.
		Button redoButton = (Button) findViewById(R.id.redoButton);
		if (redoButton != null)
		{
			redoButton.setEnabled(true);
		}
		
		// Remove the item from the undo array list and put it in the redo array list. 
		DoubleOutSimpleShotUndoItem undoItem = undoList.get(undoList.size() - 1);
		undoList.remove(undoItem);
		redoList.add(undoItem);
		
		// Remove the last shot entered for the team that made the undo.
		ArrayList<Integer> homeShots;
		// This local shadows the field and points at whichever team's list the undone item belongs
		// to.
		if (undoItem.getHomeTeam())
		{
			homeShots = this.homeShots;
		}
		else
		{
			homeShots = awayShots;
		}
		
		// Simply remove the last shot in the array list.
		homeShots.remove(homeShots.size() - 1);
		
		// Any partly thrown board darts or keypad digits are discarded, so they are not applied
		// against the changed score.
		if (isDualPane)
		{
			boardClear(null);
			keypadClear(null);
		}
		
		// Labels and totals are refreshed before determineWin, which reads the score views. A
		// winner lifted back above zero is reset there and entry resumes; only then does the turn
		// step back to the team whose shot was removed.
		refreshLastShot();
		refreshTotals(0, 3);
		determineWin();
		setTurnToPreviousPlayer();
		refreshRoundLabels();
	}
	
	/**
	 * Mirror of undo: the top redo item is re-applied to its team's list and the turn moves
	 * forward again. The redo list must not be empty, which the disabled button and menu item
	 * ensure.
	 */
	public void redo(View view)
	{
		// A player wants to redo an undone shot.
		// Put the shot back.
		if (redoList.size() == 1)
		{
			// Nothing left to redo after this one.
			Button redoButton = (Button) findViewById(R.id.redoButton);
			if (redoButton != null)
			{
				redoButton.setEnabled(false);
			}
		}
		
		// Enable the undo button.
		Button undoButton = (Button) findViewById(R.id.undoButton);
		if (undoButton != null)
		{
			undoButton.setEnabled(true);
		}
		
		// Remove the item from the redo array list and put it in the undo array list. 
		DoubleOutSimpleShotUndoItem undoItem = redoList.get(redoList.size() - 1);
		redoList.remove(undoItem);
		undoList.add(undoItem);
		
		// Put the last shot back entered for the team that made the redo.
		ArrayList<Integer> shots;
		if (undoItem.getHomeTeam())
		{
			shots = homeShots;
		}
		else
		{
			shots = awayShots;
		}
		
		// Simply add the last shot in the array list.
		shots.add(Integer.valueOf(undoItem.getShotValue()));
		
		// The re-added shot is that team's latest, so its last-score label is set directly. The
		// other team's label is unchanged.
		if (undoItem.getHomeTeam())
		{
			setHomeLastScore(undoItem.getShotValue());
		}
		else
		{
			setAwayLastScore(undoItem.getShotValue());
		}

		// As in undo, a partial board or keypad entry is dropped because the score it was counted
		// against has changed.
		if (isDualPane)
		{
			boardClear(null);
			keypadClear(null);
		}

		refreshTotals(0, 3);
		determineWin();
		// The turn advances only after the win check, matching the order used in shotEntered.
		setTurnToNextPlayer();
		refreshRoundLabels();
	}
	
	/**
	 * Any new shot makes the redo history unusable, so the redo stack is emptied and its button
	 * disabled while undo becomes available.
	 */
	private void addShotUndoItem(boolean homeTeam, int shotValue)
	{
		Button undoButton = (Button) findViewById(R.id.undoButton);
		if (undoButton != null)
		{
			undoButton.setEnabled(true);
		}
		Button redoButton = (Button) findViewById(R.id.redoButton);
		if (redoButton != null)
		{
			redoButton.setEnabled(false);  // A new shot clears the redo list below.
		}
		undoList.add(new DoubleOutSimpleShotUndoItem(homeTeam, shotValue));
		redoList.clear();
	}
	
	/**
	 * Scores one whole turn for the team on turn. A rejected total is still recorded, as 0, so the
	 * team loses the turn instead of re-entering it.
	 */
	private void shotEntered(int shot)
	{
		// Determine whether the shot is okay.
		// TODO: Should add logging for rejected shots.
		int team1Score = getHomeScore();
		int team2Score = getAwayScore();
		int amountLeft;
		int shotToReport = shot;
		if (homeTurn)
		{
			amountLeft = team1Score;
		}
		else
		{
			amountLeft = team2Score;
		}

		// Example: with 32 left, an entry of 31 would leave 1, so it fails validateShot and 0 is
		// stored in its place.
		if (!validateShot(shotToReport, amountLeft))
		{
			shotToReport = 0;
		}

		// Save the shot.
		ArrayList<Integer> teamShots;
		if (homeTurn)
		{
			teamShots = homeShots;
		}
		else
		{
			teamShots = awayShots;
		}
		teamShots.add(Integer.valueOf(shotToReport));
		if (homeTurn)
		{
			setHomeLastScore(shotToReport);
		}
		else
		{
			setAwayLastScore(shotToReport);
		}

		// Must come before determineWin, which reads the score views this call rewrites.
		refreshTotals(0, 3);
		determineWin();
		// Recorded with homeTurn before setTurnToNextPlayer flips it, so the item names the team
		// that threw.
		addShotUndoItem(homeTurn, shotToReport);
		setTurnToNextPlayer();
		refreshRoundLabels();
	}

	/**
	 * Checks run in order: an impossible turn total, an exact finish on an impossible finishing
	 * total, an overshoot, and leaving exactly 1. Example with 40 left: 40 is valid, 41 overshoots
	 * and 39 leaves 1. A whole-turn total carries no dart detail, so the double on the last dart
	 * is checked only on the board path.
	 */
	private boolean validateShot(int newShot, int amountLeft)
	{
		boolean valid = true;
		
		// TODO: Would be better if this was a setting (validate shots or not)
		// In the future we could fill this in so players don't miss having this help.
		// Wouldn't hurt to flash a message when the shot is rejected.
		if (isImpossibleShot(newShot))
		{
			valid = false;
		}
		else if (amountLeft - newShot == 0 && isImpossibleFinish(newShot))
		{
			valid = false;
		}
		else if (newShot > amountLeft)
		{
			valid = false;
		}
		else if (amountLeft - newShot == 1)
		{
			// We don't allow an odd bust in doubles play.
			// TODO: May want to handle this a little more explicitly instead of overloading the return value like this.
			valid = false;
		}

		return valid;
	}
	
	/**
	 * uncommittedTotal is the partial board total of the team on turn and is subtracted only for
	 * that team. A dartsLeft of 3 or 0 uses the three-dart table and 2 or 1 the smaller ones; any
	 * other value leaves both suggestions blank. The team not on turn always gets three-dart
	 * suggestions.
	 */
	private void refreshTotals(int uncommittedTotal, int dartsLeft)
	{
		Integer team1Total = 0;
		for (Integer aShot : homeShots)
		{
			team1Total += aShot;
		}

		Integer team2Total = 0;
		for (Integer aShot : awayShots)
		{
			team2Total += aShot;
		}
		// Example: with a game total of 501 and home shots of 100 and 140, the home score shows
		// 261.
		setHomeScore(gameTotal - team1Total);
		setAwayScore(gameTotal - team2Total);

		TextView homeSuggestType = (TextView) findViewById(R.id.homeSuggestType);
		TextView homeSuggestValue = (TextView) findViewById(R.id.homeSuggestValue);
		TextView awaySuggestType = (TextView) findViewById(R.id.awaySuggestType);
		TextView awaySuggestValue = (TextView) findViewById(R.id.awaySuggestValue);

		String[] homeSuggestions = null;
		String[] awaySuggestions = null;

		if (dartsLeft == 3 || dartsLeft == 0)
		{
			if (homeTurn)
			{
				// Example: home on turn with 261 left, a board total of 60 and 2 darts left asks
				// getDoubleOutSuggestion2Darts for 201.
				homeSuggestions = DartFinishes.getDoubleOutSuggestion3Darts(
						gameTotal - team1Total - uncommittedTotal);
				awaySuggestions = DartFinishes.getDoubleOutSuggestion3Darts(
						gameTotal - team2Total);
			}
			else
			{
				homeSuggestions = DartFinishes.getDoubleOutSuggestion3Darts(
						gameTotal - team1Total);
				awaySuggestions = DartFinishes.getDoubleOutSuggestion3Darts(
						gameTotal - team2Total - uncommittedTotal);
			}
		}
		else if (dartsLeft == 2)
		{
			if (homeTurn)
			{
				homeSuggestions = DartFinishes.getDoubleOutSuggestion2Darts(
						gameTotal - team1Total - uncommittedTotal);
				awaySuggestions = DartFinishes.getDoubleOutSuggestion3Darts(
						gameTotal - team2Total);
			}
			else
			{
				homeSuggestions = DartFinishes.getDoubleOutSuggestion3Darts(
						gameTotal - team1Total);
				awaySuggestions = DartFinishes.getDoubleOutSuggestion2Darts(
						gameTotal - team2Total - uncommittedTotal);
			}
		}
		else if (dartsLeft == 1)
		{
			if (homeTurn)
			{
				homeSuggestions = DartFinishes.getDoubleOutSuggestion1Darts(
						gameTotal - team1Total - uncommittedTotal);
				awaySuggestions = DartFinishes.getDoubleOutSuggestion3Darts(
						gameTotal - team2Total);
			}
			else
			{
				homeSuggestions = DartFinishes.getDoubleOutSuggestion3Darts(
						gameTotal - team1Total);
				awaySuggestions = DartFinishes.getDoubleOutSuggestion1Darts(
						gameTotal - team2Total - uncommittedTotal);
			}
		}

		// A null result means no suggestion is available, and blank labels are shown for it.
		if (homeSuggestions == null)
		{
			homeSuggestions = new String[] { "", "" };
		}
		if (awaySuggestions == null)
		{
			awaySuggestions = new String[] { "", "" };
		}

		String homeValueToShow;
		String awayValueToShow;
		if (homeTurn)
		{
			// The prefix shown with a suggestion is the score it was computed for, including any
			// uncommitted darts of the team on turn.
			homeValueToShow = (gameTotal - team1Total - uncommittedTotal) + "";
			awayValueToShow = (gameTotal - team2Total) + "";
		}
		else
		{
			homeValueToShow = (gameTotal - team1Total) + "";
			awayValueToShow = (gameTotal - team2Total - uncommittedTotal) + "";
		}

		// A non-empty suggestion type is prefixed with that score, for example "201: " followed by
		// the type text. An empty type is shown as is.
		homeSuggestType.setText(homeSuggestions[0].equals("") ? homeSuggestions[0]
				: homeValueToShow + ": " + homeSuggestions[0]);
		homeSuggestValue.setText(homeSuggestions[1]);
		awaySuggestType.setText(awaySuggestions[0].equals("") ? awaySuggestions[0]
				: awayValueToShow + ": " + awaySuggestions[0]);
		awaySuggestValue.setText(awaySuggestions[1]);
		
		// TODO: There are still some issues with suggested finishes to account for here:
		// Generally you can't use 3 darts for suggestions on a two dart finish - the optimal
		// finish, if there is one, should be shown.
		// When there's no finish using the uncommitted dart value, it should be displayed that way
		// (without using the uncommitted value)
	}
	
	/**
	 * The team titles double as win flags. It runs after every score change: a title marked as
	 * winning on a non-zero score is reset and entry resumes, and a zero score sets the winning
	 * title and stops entry. The reset checks run before the win checks.
	 */
	private void determineWin()
	{
		// Has the game been won?
		int team1Total = getHomeScore();
		int team2Total = getAwayScore();
		String team1Title = getHomeTitle();
		String team2Title = getAwayTitle();

		if (team1Total != 0 && team1Title.equals("Home - Wins!"))
		{
			setHomeTitle("Home");
			resumeGame();
		}

		if (team2Total != 0 && team2Title.equals("Away - Wins!"))
		{
			setAwayTitle("Away");
			resumeGame();
		}

		if (team1Total == 0 && team1Title.equals("Home"))
		{
			setHomeTitle("Home - Wins!");
			stopGame();
		}
		if (team2Total == 0 && !team2Title.equals("Away - Wins!"))
		{
			setAwayTitle("Away - Wins!");
			stopGame();
		}
	}
	
	/**
	 * Once either title shows a win, the next-team and round labels are blanked; otherwise they
	 * show the team on turn and the round number.
	 */
	private void refreshRoundLabels()
	{
		// Set the next team message.
		if (getHomeTitle().equals("Home - Wins!") || getAwayTitle().equals("Away - Wins!"))
		{
			setNextTeam("");
			setRound("");
		}
		else
		{
		    if (homeTurn)
		    {
		        setNextTeam("Home Team");
		    }
		    else
		    {
		        setNextTeam("Away Team");
		    }
		    setRound(round + "");
		}
	}
	
	/**
	 * Used after undo, when the removed shot may have been a team's only one; an empty list shows
	 * 0.
	 */
	private void refreshLastShot()
	{
		// Show the last score of each team.
		if (homeShots.size() != 0)
		{
		    setHomeLastScore(homeShots.get(homeShots.size() - 1).intValue());
		}
		else
		{
			setHomeLastScore(0);
		}
		if (awayShots.size() != 0)
		{
		    setAwayLastScore(awayShots.get(awayShots.size() - 1).intValue());
		}
		else
		{
			setAwayLastScore(0);
		}
	}
	
	/**
	 * A turn is counted each time play returns to the starting team. Example: home starts with
	 * playersPerTeam 2, and turnsInRound goes 1, 2 on home turns; the next return to home makes it
	 * 3, which wraps to 1 and moves round to 2.
	 */
	private void setTurnToNextPlayer()
	{
		homeTurn = !homeTurn;
		
		if (homeTurn && !inversePlay || !homeTurn && inversePlay)
		{
			turnsInRound++;
			if (turnsInRound > playersPerTeam)
			{
				turnsInRound = 1;
				round++;
			}
		}
	}
	
	/**
	 * Exact inverse of setTurnToNextPlayer. Example: home starts, playersPerTeam 2, home on turn
	 * at round 2, turn 1; stepping back gives away on turn, turnsInRound 0 wraps to 2, and round
	 * becomes 1.
	 */
	private void setTurnToPreviousPlayer()
	{
		homeTurn = !homeTurn;
		
		if (!homeTurn && !inversePlay || homeTurn && inversePlay)
		{
			turnsInRound--;
			if (turnsInRound == 0)
			{
				turnsInRound = playersPerTeam;
				round--;
			}
		}
	}
	
	/**
	 * Disables every entry button present in the current layout and enables finish. The
	 * allowDartEntry flag also blocks board taps, which have no button of their own.
	 */
	private void stopGame()
	{
		// Disable the enter next shot button.
	    Button keypadButton = (Button) findViewById(R.id.keypadenter);
	    if (keypadButton != null)
	    {
	    	keypadButton.setEnabled(false);
	    }
	    Button boardButton = (Button) findViewById(R.id.boardEnterButton);
	    if (boardButton != null)
	    {
	    	boardButton.setEnabled(false);
	    }
	    Button enterNextShotButton = (Button) findViewById(R.id.enterNextShotButton);
	    if (enterNextShotButton != null)
	    {
	    	enterNextShotButton.setEnabled(false);
	    }
	    // Enable the finish button.
	    Button finishButton = (Button) findViewById(R.id.finishButton);
	    if (finishButton != null)
	    {
	    	finishButton.setEnabled(true);
	    }
	    
	    allowDartEntry = false;
	}
	
	/**
	 * Undoes stopGame after a win is taken back: entry buttons on, finish off, and board taps
	 * accepted again.
	 */
	private void resumeGame()
	{
		// Enable the enter next shot button.
	    Button keypadButton = (Button) findViewById(R.id.keypadenter);
	    if (keypadButton != null)
	    {
	    	keypadButton.setEnabled(true);
	    }
	    Button boardButton = (Button) findViewById(R.id.boardEnterButton);
	    if (boardButton != null)
	    {
	    	boardButton.setEnabled(true);
	    }
	    Button enterNextShotButton = (Button) findViewById(R.id.enterNextShotButton);
	    if (enterNextShotButton != null)
	    {
	    	enterNextShotButton.setEnabled(true);
	    }
	    // Disable the finish button.
	    Button finishButton = (Button) findViewById(R.id.finishButton);
	    if (finishButton != null)
	    {
	    	finishButton.setEnabled(false);
	    }
	    
	    allowDartEntry = true;
	}
	
	/**
	 * Rejects negative values, values above 180 and each listed total. The -1 that an unparsable
	 * keypad entry produces is rejected here.
	 */
	private boolean isImpossibleShot(int shot)
	{
		if (shot == 163 || shot == 166 || shot == 169 || shot == 172 || shot == 173 || shot == 175 || shot == 176
				|| shot == 178 || shot == 179 || shot < 0 || shot > 180)
		{
			return true;
		}
		else
		{
			return false;
		}
	}	
	
	/**
	 * Consulted only when the shot equals the amount left. Any value above 170 and each listed
	 * value is refused as a finishing total.
	 */
	private boolean isImpossibleFinish(int shot)
	{
		if (shot == 159 || shot == 162 || shot == 163 || shot == 165 || shot == 166 || shot == 168
				|| shot == 169 || shot > 170)
		{
			return true;
		}
		else
		{
			return false;
		}
	}
	
	private int getAmountLeft()
	{
		// Read from the score view of the team on turn, so it reflects the last refreshTotals.
		return homeTurn ? getHomeScore() : getAwayScore();
	}
	
	// Keypad Section
	public void switchToBoard(View view)
	{
		// Turns off keypad button actions.
		keypadClear(null);  // Clear the display of a partial entry.
		// Set the visibilities.
		findViewById(R.id.keypadSection).setVisibility(View.INVISIBLE);
		findViewById(R.id.boardSection).setVisibility(View.VISIBLE);
	}
	
	/**
	 * "0" stands for an empty display; keypadNumber replaces it rather than appending to it.
	 */
	public void keypadClear(View view)
	{
		setCurrentNumber("0");
	}
	
	public void keypadDivide(View view)
	{
		// Replaces the display with its fifth when that divides evenly, and with 0 otherwise.
		// Examples: 100 gives 20, 60 gives 12, 7 gives 0. A display of 0 is left as is.
		int currentNumber = getCurrentNumberInt();
		if (currentNumber != 0)
		{
			int newNumber = 0;
			if (currentNumber % 5 == 0)
			{
				newNumber = currentNumber / 5;
			}
			setCurrentNumber(newNumber + "");
		}
	}
	
	public void keypadEnter(View view)
	{
		// An unparsable display arrives as -1 and is recorded as 0 by shotEntered.
		int score = getCurrentNumberInt();
		shotEntered(score);
		keypadClear(null);
	}
	
	public void keypadNumber(View view)
	{
		String newNumber;
		Button theButton = (Button) view;
		String numberButtonPressed = theButton.getText().toString();
		String currentNumber = getCurrentNumberString();
		// At most three digits are kept, and a leading zero is replaced. Examples: "0" then 7
		// gives "7", "12" then 3 gives "123", and a fourth digit is ignored.
		if (currentNumber.length() > 2)
		{
			// Disallow more than 3 digits.
		}
		else if (numberButtonPressed.equals("0") && currentNumber.equals("0"))
		{
			// Disallow multiple zeros.
		}
		else
		{
			// Get the existing text and append the digit.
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
	
	private String getCurrentNumberString()
	{
		TextView textField = (TextView) findViewById(R.id.keypadvalue);
		return textField.getText().toString();
	}
	
	private int getCurrentNumberInt()
	{
		String currentNumberString = getCurrentNumberString();
		// -1 marks an unparsable entry and can never pass validateShot.
		int valueEntered = -1;
		try {
			valueEntered = Integer.parseInt(currentNumberString);
		}
		catch (NumberFormatException e)
		{
			// Keep -1 for an unparsable entry.
		}
		return valueEntered;
	}
	
	private void setCurrentNumber(String number)
	{
		TextView textField = (TextView) findViewById(R.id.keypadvalue);
		textField.setText(number);
	}
	
	public void switchToKeypad(View view)
	{
		// Turns off board actions.
		boardClear(null);  // Clear the display of a partial entry.
		// Set the visibilities.
		findViewById(R.id.keypadSection).setVisibility(View.VISIBLE);
		findViewById(R.id.boardSection).setVisibility(View.INVISIBLE);
	}
	
	// Dart Board Section
	// TODO: Some code duplication going on here (x3).
	@Override
	public boolean onTouch(View v, MotionEvent event) {

		// Only ACTION_DOWN counts as a throw. Returning false for other actions leaves them
		// unconsumed.
		if (event.getAction() != MotionEvent.ACTION_DOWN) {
			return false;
		}
		
		// Do nothing if this game is not allowing dart entry.
		if (!allowAnotherDart || !allowDartEntry) {
			// Taps are consumed but ignored after a win, after the third dart, or after a bust or
			// finish.
			return true;
		}

		// Coordinates are made relative to the board's offset before BoardView turns distance and
		// angle into a dart value.
		float clickX = event.getX() - ((BoardView) v).getWidthOffset();
		float clickY = event.getY() - ((BoardView) v).getHeightOffset();
		double distance = ((BoardView) v).getDistance(clickX, clickY);
		double angle = ((BoardView) v).getAngle(clickX, clickY);
		int dartValue = BoardView.getBoardValue((int) distance, angle);

		BoardStandardCoordinate coordinate = new BoardStandardCoordinate((int) clickX, (int) clickY, (int) distance, angle,
				dartValue);
		
		// Holds the slot just filled, or 0 if all three were already full.
		int dartToValidate = 0;
		if (dart1 == null)
		{
			dart1 = coordinate;
			TextView dart1Field = (TextView) findViewById(R.id.dart1value);
			dart1Field.setText(dart1.getDartValue() + "");
			
			dartToValidate = 1;
		}
		else if (dart2 == null)
		{
			dart2 = coordinate;
			TextView dart2Field = (TextView) findViewById(R.id.dart2value);
			dart2Field.setText(dart2.getDartValue() + "");
			dartToValidate = 2;
		}
		else if (dart3 == null)
		{
			dart3 = coordinate;
			TextView dart3Field = (TextView) findViewById(R.id.dart3value);
			dart3Field.setText(dart3.getDartValue() + "");
			dartToValidate = 3;
			// Was the last dart.
			allowAnotherDart = false;
		}
		
		
		// Add up the darts so far.
		TextView boardTotalField = (TextView) findViewById(R.id.boardTotalValue);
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
		// The total includes the new dart, so validateDart receives the amount left after every
		// dart thrown so far.
		int boardtotal = dart1Value + dart2Value + dart3Value;
		int amountLeft = getAmountLeft();
		
		boolean validDart = false;
		if (dartToValidate != 0)
		{
			validDart = validateDart(dartToValidate, amountLeft - boardtotal);
		}

		// Same slot count as in saveViewState: the earliest empty slot decides between 3, 2, 1 and
		// 0.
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
		
		ImageView dartsView = (ImageView) findViewById(R.id.dartsInHand);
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
		
		// On a bust or a finish not on a double, the turn is shown as "0 (total)" and the
		// suggestions go back to the full score with three darts. boardEnter treats the "(" as a
		// bust marker and scores 0.
		if (validDart)
		{
			boardTotalField.setText(boardtotal + "");
		}
		else
		{
			boardTotalField.setText("0 (" + boardtotal + ")");
			boardtotal = 0;
			dartsLeft = 3;
		}
		((BoardView) v).addDart(coordinate);
		((BoardView) v).invalidate();
		refreshTotals(boardtotal, dartsLeft);
		
		return true;
	}
	
	/**
	 * Scores the board total as one turn, or 0 when the total shows the bust marker. Example:
	 * darts of 20, 5 and 1 display "26" and score 26. The board is cleared before scoring.
	 */
	public void boardEnter(View view)
	{
		// Add the shot.
		int shotTotal = 0;
		TextView boardTotalField = (TextView) findViewById(R.id.boardTotalValue);
		if (!boardTotalField.getText().toString().contains("("))
		{
			shotTotal = Integer.parseInt(boardTotalField.getText().toString());
		}
		boardClear(null);
		shotEntered(shotTotal);
	}
	
	/**
	 * limit is the remaining score before this dart. Example with 40 left before the dart: 40 on a
	 * double finishes and is valid, single 20 leaves 20 and is valid, 39 leaves 1 and busts, and
	 * 50 overshoots. Every case except an ordinary non-finishing dart also stops further darts.
	 */
	private boolean validateDart(int dart, int amountLeft)
	{
		// Determines whether the most recent dart thrown will bust the game or not.
		BoardStandardCoordinate theDart;
		boolean result = false;
		int limit;
		
		if (dart == 1)
		{
			theDart = dart1;
			limit = amountLeft + theDart.getDartValue();
		}
		else if (dart == 2)
		{
			theDart = dart2;
			limit = amountLeft + theDart.getDartValue();
		}
		else if (dart == 3)
		{
			theDart = dart3;
			limit = amountLeft + theDart.getDartValue();
		}
		else
		{
			return result;
		}
		
		// limit is the max value this dart could be
		if (theDart.getDartValue() > limit)
		{
			// Bust can't be valid.
			allowAnotherDart = false;
		}
		else if (theDart.getDartValue() == limit - 1)
		{
			// We don't allow an odd bust in doubles play.
			// TODO: May want to handle this a little more explicitly instead of overloading the return value like this.
			allowAnotherDart = false;
		}
		else if (theDart.getDartValue() == limit)
		{
			allowAnotherDart = false;
			if (BoardView.isDouble(theDart.getDistance()))
			{
				result = true;
			}
		}
		else
		{
			result = true;
		}
		
		return result;
	}
	
	/**
	 * Resets the board, the dart slots and the darts-in-hand image, re-allows darts, and
	 * recomputes suggestions without any uncommitted total.
	 */
	public void boardClear(View view)
	{
		BoardView myBoard = (BoardView) findViewById(R.id.board);
		myBoard.clearDarts();
		myBoard.invalidate();
		((TextView) findViewById(R.id.dart1value)).setText("");
		((TextView) findViewById(R.id.dart2value)).setText("");
		((TextView) findViewById(R.id.dart3value)).setText("");
		((TextView) findViewById(R.id.boardTotalValue)).setText("0");
		dart1 = null;
		dart2 = null;
		dart3 = null;
		allowAnotherDart = true;
		
		ImageView dartsView = (ImageView) findViewById(R.id.dartsInHand);
		if (dartsView != null)
		{
			dartsView.setImageResource(R.drawable.darts3);
		}
		
		refreshTotals(0, 3);
	}
	
	// Utility methods for the screen
	// Get and Set methods.
	private String getHomeTitle()
	{
		// determineWin and refreshRoundLabels compare this title text with exact strings, so the
		// labels set there act as the game's win state.
		TextView textField = (TextView) findViewById(R.id.HomeTitle);
		return textField.getText().toString();
	}
	private String getAwayTitle()
	{
		TextView textField = (TextView) findViewById((R.id.AwayTitle));
		return textField.getText().toString();
	}
	private void setHomeTitle(String val)
	{
		TextView textField = (TextView) findViewById(R.id.HomeTitle);
		textField.setText(val);
	}
	private void setAwayTitle(String val)
	{
		TextView textField = (TextView) findViewById((R.id.AwayTitle));
		textField.setText(val);
		
	}
	
	private int getHomeScore()
	{
		// The score exists only as view text. Integer.parseInt throws on non-numeric text, and
		// every writer of this view writes an integer.
		TextView textField = (TextView) findViewById(R.id.HomeScore);
	    String homeScore = textField.getText().toString();
		return Integer.parseInt(homeScore);
	}
	
	private int getAwayScore()
	{
		TextView textField = (TextView) findViewById(R.id.AwayScore);
	    String awayScore = textField.getText().toString();
	    return Integer.parseInt(awayScore);
	}

	private void setHomeScore(int val)
	{
	    TextView textField = (TextView)findViewById(R.id.HomeScore);
	    textField.setText(val + "");
	}
	private void setAwayScore(int val)
	{
	    TextView textField = (TextView)findViewById(R.id.AwayScore);
		textField.setText(val + "");
	}
	
	/**
	 * The last-score views are null-checked because the current layout may not include them.
	 */
	private void setHomeLastScore(int val)
	{
	    TextView textField = (TextView)findViewById(R.id.HomeLast);
	    if (textField != null)
	    {
	    	textField.setText(val + "");
	    }
	}
	private void setAwayLastScore(int val)
	{
	    TextView textField = (TextView)findViewById(R.id.AwayLast);
	    if (textField != null)
	    {
	    	textField.setText(val + "");
	    }
	}
	
	private void setNextTeam(String val)
	{
	    TextView textField = (TextView)findViewById(R.id.nextteam);
	    textField.setText(val);
	}
	private void setRound(String val)
	{
        TextView textField = (TextView)findViewById(R.id.round);
        textField.setText(val);
	}	
}
