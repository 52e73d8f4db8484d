/*
 * Keeps score for a two-team darts Baseball game, taking each turn's value from a separate entry
 * screen in portrait or from an on-screen keypad or tappable board in landscape. Every entry goes
 * through shotEntered, which appends the value to the shooting team's list, records an undo item,
 * moves the turn and round on, checks for a winner and refreshes the labels. Team totals are
 * always recomputed from the two shot lists, while titles, scores and round text live in the views
 * and are read back from them. Undo and redo move items between two stacks and edit the shot lists
 * to match, stepping the turn backwards or forwards. Rotation keeps the game through the
 * saved-state bundle, and unplaced darts survive only when both the old and new layouts are
 * landscape.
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
import neo.leaguedarts.simpleundo.BaseballSimpleShotUndoItem;
import neo.leaguedarts.utils.BoardStandardCoordinate;
import neo.leaguedarts.utils.BoardView;
import neo.leaguedarts.utils.PromptDialog;
import neo.leaguedarts.utils.VersionHelper;

/**
 * Allows for the entry and keeping of scores for a Baseball Dartboard
 * game. The scores are saved by round and displayed for each team.
 */
public class GameSimpleBaseball extends Activity implements View.OnTouchListener
{
	/**
	 * Intent extra keys the launching screen must supply; the starting team is compared with
	 * "Home", and the player count sets how many turns make up one round.
	 */
	public final static String STARTING_TEAM = "starting_team";
	public final static String PLAYERS_PER_TEAM = "players_per_team";

    // Instance fields for onSaveInstanceState.
    private final String TURN = "turn";
    /**
     * Keys for the game state; the view-text keys further down are written by saveViewState.
     */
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
	private final String ROUND_TEXT = "roundtext";
	private final String ENTER_STATE = "enterstate";
	private final String FINISH_STATE = "finishstate";

    /**
     * Landscape-only keys holding the dart and total texts and the number of darts still in hand.
     */
    private final String DART1_VALUE = "dart1value";
    private final String DART2_VALUE = "dart2value";
    private final String DART3_VALUE = "dart3value";
    private final String DARTS_TOTAL = "dartstotal";
    private final String DARTS_INHAND = "dartsinhand";

	private final String KEYPAD_TOTAL = "keypadtotal";
	
	/**
	 * Records whether the layout that saved the state was landscape, so a restore can tell if dart
	 * and keypad data exist.
	 */
	private final String IS_DUAL_PANE = "isdualpane";
	private final String IS_KEYPAD_SHOWING = "iskeypadshowing";

	/**
	 * True while the home team is to throw; flipped once per entered shot.
	 */
	private boolean homeTurn;
	/**
	 * True when the away team started, so the away team's turns open each round and the round
	 * counter advances when the turn comes back to away.
	 */
	private boolean inversePlay;
	private boolean isDualPane;
	/**
	 * Counts from 1; the game ends once a fresh round begins with round above 9.
	 */
	private int round;
	/**
	 * Which player of the starting team is up, from 1 to playersPerTeam, before the round counter
	 * moves on.
	 */
	private int turnsInRound;
	private int playersPerTeam;
	private String startingTeam;
	
	/**
	 * Undo items are pushed in the same order shots are appended to the team lists, so popping the
	 * last item always matches the last shot of that item's team.
	 */
	private ArrayList<BaseballSimpleShotUndoItem> undoList;
	private ArrayList<BaseballSimpleShotUndoItem> redoList;
	/**
	 * Each team's per-turn values; the displayed totals are sums of these lists.
	 */
	private ArrayList<Integer> homeShots;
	private ArrayList<Integer> awayShots;
	
    /**
     * Darts placed on the board this turn, filled in order 1, 2, 3; a null slot means that dart is
     * still in hand.
     */
    private BoardStandardCoordinate dart1;
    private BoardStandardCoordinate dart2;
    private BoardStandardCoordinate dart3;

    /**
     * Turns false after the third dart so further taps are ignored until the board is cleared.
     */
    private boolean allowAnotherDart;

    /**
     * Turns false when the game is won, blocking board taps and disabling the enter buttons.
     */
    private boolean allowDartEntry;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.baseball_simple_complete);

        // Landscape selects the dual-pane layout with keypad and board; other orientations use the
        // separate entry screen.
        int orientation = this.getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE)
        {
        	// Landscape orientation
        	isDualPane = true;
        }
        else
        {
        	// Other orientation
        	isDualPane = false;
        }

        // Intent based variables.
        Bundle bundle = this.getIntent().getExtras();
        // Both extras must be present; startingTeam is dereferenced next and any value other than
        // "Home" makes the away team start.
        startingTeam = bundle.getString(STARTING_TEAM);
        playersPerTeam = bundle.getInt(PLAYERS_PER_TEAM);
        
        // Handle the starting values for the game.
        if (startingTeam.equals("Home"))
        {
        	homeTurn = true;
        	inversePlay = false;
        }
        else
        {
        	homeTurn = false;
        	inversePlay = true;
        }
        // Both counters start at 1, so the first turn is player 1 of round 1.
        round = 1;
        turnsInRound = 1;
        
        // Handle the starting graphic values for the game.
        undoList = new ArrayList<BaseballSimpleShotUndoItem>();
        redoList = new ArrayList<BaseballSimpleShotUndoItem>();
        homeShots = new ArrayList<Integer>();
        awayShots = new ArrayList<Integer>();
        allowDartEntry = true;

        // Each button lookup is null-checked, so a layout without that view is tolerated.
        Button undoButton = (Button) this.findViewById(R.id.undoButton);
        if (undoButton != null)
        {
	        undoButton.setEnabled(false);
        }
        Button redoButton = (Button) this.findViewById(R.id.redoButton);
        if (redoButton != null)
        {
	        redoButton.setEnabled(false);
        }
        Button finishButton = (Button) this.findViewById(R.id.finishButton);
        if (finishButton != null)
        {
	        finishButton.setEnabled(false);
        }

        // Scores are written as "0" first because later code reads them back by parsing the view
        // text.
        setHomeScore(0);
        setAwayScore(0);
        
    	setHomeLastScore(0);
    	setAwayLastScore(0);
        
        refreshTotals();
		refreshRoundLabels();

        allowAnotherDart = true;

        // Touches on the board become darts through onTouch.
        BoardView myBoard = (BoardView)(this.findViewById(R.id.board));
        if (myBoard != null)
        {
	        myBoard.setOnTouchListener(this);
        }

        TextView boardTotalField = (TextView) this.findViewById(R.id.boardTotalValue);
        if (boardTotalField != null)
        {
        	boardTotalField.setText("0");
        }
        
        // The divide key starts disabled and nothing here turns it back on.
        Button divButton = (Button) this.findViewById(R.id.bdiv);
        if (divButton != null)
        {
        	divButton.setEnabled(false);
        }
    }

    /**
     * Dart slots are saved only in landscape because only that layout places darts.
     */
    @Override
	public void onSaveInstanceState(Bundle savedInstanceState)
	{
		savedInstanceState.putBoolean(TURN, homeTurn);
		savedInstanceState.putInt(ROUND, round);
		savedInstanceState.putInt(TURNS_IN_ROUND, turnsInRound);
		savedInstanceState.putSerializable(UNDO, undoList);
		savedInstanceState.putSerializable(REDO, redoList);
		savedInstanceState.putSerializable(HOME_DATA, homeShots);
		savedInstanceState.putSerializable(AWAY_DATA, awayShots);
		savedInstanceState.putBoolean(ALLOW_DART_ENTRY, allowDartEntry);
		
		// In portrait the dart slots and allowAnotherDart are not written, so they keep their
		// default values on the next restore.
		if(isDualPane)
		{
			savedInstanceState.putSerializable(DART1, dart1);
			savedInstanceState.putSerializable(DART2, dart2);
			savedInstanceState.putSerializable(DART3, dart3);
			savedInstanceState.putBoolean(ALLOW_ANOTHER_DART, allowAnotherDart);
		}
		
		this.saveViewState(savedInstanceState);
		
		super.onSaveInstanceState(savedInstanceState);
	}

	/**
	 * Runs after onCreate, so isDualPane already describes the new layout while the bundle's
	 * IS_DUAL_PANE describes the old one.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState)
	{
		super.onRestoreInstanceState(savedInstanceState);

		homeTurn = savedInstanceState.getBoolean(TURN);
		round = savedInstanceState.getInt(ROUND);
		turnsInRound = savedInstanceState.getInt(TURNS_IN_ROUND);
		undoList = (ArrayList<BaseballSimpleShotUndoItem>) savedInstanceState.getSerializable(UNDO);
		redoList = (ArrayList<BaseballSimpleShotUndoItem>) savedInstanceState.getSerializable(REDO);
		homeShots = (ArrayList<Integer>) savedInstanceState.getSerializable(HOME_DATA);
		awayShots = (ArrayList<Integer>) savedInstanceState.getSerializable(AWAY_DATA);
		allowDartEntry = savedInstanceState.getBoolean(ALLOW_DART_ENTRY);

		// Dart slots are read only when both layouts are landscape, since a portrait save never
		// wrote them.
		if(isDualPane)
		{
			boolean fromDualPane = savedInstanceState.getBoolean(IS_DUAL_PANE);
			if(fromDualPane)
			{
				dart1 = (BoardStandardCoordinate) savedInstanceState.getSerializable(DART1);
				dart2 = (BoardStandardCoordinate) savedInstanceState.getSerializable(DART2);
				dart3 = (BoardStandardCoordinate) savedInstanceState.getSerializable(DART3);
				allowAnotherDart = savedInstanceState.getBoolean(ALLOW_ANOTHER_DART);
			}
		}
		
		this.restoreViewState(savedInstanceState);
	}
	
	/**
	 * Copies view texts that are not rebuilt from fields, such as titles, totals, next team and
	 * round, so a restore can put them back unchanged.
	 */
	private void saveViewState(Bundle savedInstanceState)
	{
		savedInstanceState.putString(HOME_TITLE, getHomeTitle());
		savedInstanceState.putString(AWAY_TITLE, getAwayTitle());
		savedInstanceState.putInt(HOME_TOTAL, getHomeScore());
		savedInstanceState.putInt(AWAY_TOTAL, getAwayScore());
		savedInstanceState.putString(NEXT_TEAM, ((TextView)findViewById(R.id.nextteam)).getText().toString());
		savedInstanceState.putString(ROUND_TEXT, ((TextView)findViewById(R.id.round)).getText().toString());
		savedInstanceState.putBoolean(FINISH_STATE, ((Button)findViewById(R.id.finishButton)).isEnabled());
		savedInstanceState.putBoolean(ENTER_STATE, allowDartEntry);
		savedInstanceState.putBoolean(IS_DUAL_PANE, isDualPane);

		TextView homeLast = (TextView)findViewById(R.id.HomeLast);
		if (homeLast != null)
		{
			savedInstanceState.putString(HOME_LAST, homeLast.getText().toString());
		}

		TextView awayLast = (TextView)findViewById(R.id.AwayLast);
		if (awayLast != null)
		{
			savedInstanceState.putString(AWAY_LAST, awayLast.getText().toString());
		}

		if(isDualPane)
		{
			savedInstanceState.putBoolean(IS_KEYPAD_SHOWING, findViewById(R.id.keypadSection).getVisibility() == View.VISIBLE);

			savedInstanceState.putString(DART1_VALUE, ((TextView) findViewById(R.id.dart1value)).getText().toString());
			savedInstanceState.putString(DART2_VALUE, ((TextView) findViewById(R.id.dart2value)).getText().toString());
			savedInstanceState.putString(DART3_VALUE, ((TextView) findViewById(R.id.dart3value)).getText().toString());
			savedInstanceState.putString(DARTS_TOTAL, ((TextView) findViewById(R.id.boardTotalValue)).getText().toString());
			savedInstanceState.putString(KEYPAD_TOTAL, ((TextView) findViewById(R.id.keypadvalue)).getText().toString());

			// Checks run from dart3 down to dart1 so the earliest empty slot wins; for example
			// dart1 set and dart2 null gives 2 darts left.
			int dartsLeft = 0;
			if (dart3 == null) {dartsLeft = 1;}
			if (dart2 == null) {dartsLeft = 2;}
			if (dart1 == null) {dartsLeft = 3;}
			savedInstanceState.putInt(DARTS_INHAND, dartsLeft);
		}
	}

	/**
	 * Restores view texts and re-derives the undo and redo button states from the restored stacks
	 * rather than saving them.
	 */
	private void restoreViewState(Bundle savedInstanceState)
	{
		boolean fromDualPane = savedInstanceState.getBoolean(IS_DUAL_PANE);
		
		setHomeTitle(savedInstanceState.getString(HOME_TITLE));
		setAwayTitle(savedInstanceState.getString(AWAY_TITLE));
		setHomeScore(savedInstanceState.getInt(HOME_TOTAL));
		setAwayScore(savedInstanceState.getInt(AWAY_TOTAL));
		((TextView)findViewById(R.id.nextteam)).setText(savedInstanceState.getString(NEXT_TEAM));
		((TextView)findViewById(R.id.round)).setText(savedInstanceState.getString(ROUND_TEXT));
		((Button)findViewById(R.id.finishButton)).setEnabled(savedInstanceState.getBoolean(FINISH_STATE));

		TextView homeLast = (TextView)findViewById(R.id.HomeLast);
		if (homeLast != null)
		{
			homeLast.setText(savedInstanceState.getString(HOME_LAST));
		}

		TextView awayLast = (TextView)findViewById(R.id.AwayLast);
		if (awayLast != null)
		{
			awayLast.setText(savedInstanceState.getString(AWAY_LAST));
		}
		
		// Undo is enabled only when the restored undo stack has items, matching what the undo
		// method expects.
		Button undoButton = (Button)findViewById(R.id.undoButton);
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
		
		Button redoButton = (Button)findViewById(R.id.redoButton);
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
		
		// Portrait has a single button that opens the entry screen; landscape has two enter
		// buttons, and both follow the saved entry flag.
		if(!isDualPane)
		{
			((Button)findViewById(R.id.enterNextShotButton)).setEnabled(savedInstanceState.getBoolean(ENTER_STATE));
		}
		
		if(isDualPane)
		{
			((Button)findViewById(R.id.keypadenter)).setEnabled(savedInstanceState.getBoolean(ENTER_STATE));
			((Button)findViewById(R.id.boardEnterButton)).setEnabled(savedInstanceState.getBoolean(ENTER_STATE));
			
			// Dart texts, the darts-in-hand image and the board's darts are rebuilt only if the
			// previous layout was also landscape.
			if(fromDualPane)
			{
				((TextView) findViewById(R.id.dart1value)).setText(savedInstanceState.getString(DART1_VALUE));
				((TextView) findViewById(R.id.dart2value)).setText(savedInstanceState.getString(DART2_VALUE));
				((TextView) findViewById(R.id.dart3value)).setText(savedInstanceState.getString(DART3_VALUE));
				((TextView) findViewById(R.id.boardTotalValue)).setText(savedInstanceState.getString(DARTS_TOTAL));
	
				((TextView) findViewById(R.id.keypadvalue)).setText(savedInstanceState.getString(KEYPAD_TOTAL));
	
				// Maps 3, 2 and 1 to their images and any other count, including 0, to the
				// empty-hand image.
				int dartsLeft = savedInstanceState.getInt(DARTS_INHAND);
				ImageView dartsView = (ImageView) findViewById(R.id.dartsInHand);
				if (dartsLeft == 3) {
					dartsView.setImageResource(R.drawable.darts3);
				}
				else if (dartsLeft == 2) {
					dartsView.setImageResource(R.drawable.darts2);
				}
				else if (dartsLeft == 1) {
					dartsView.setImageResource(R.drawable.darts1);
				}
				else {
					dartsView.setImageResource(R.drawable.darts0);
				}
				dartsView.invalidate();
	
				// The restored dart slots are redrawn on the fresh board view, which starts
				// without darts.
				BoardView boardView = (BoardView)findViewById(R.id.board);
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
				
				// Showing the keypad again goes through switchToKeypad, which also clears the
				// board.
				boolean onKeypad = savedInstanceState.getBoolean(IS_KEYPAD_SHOWING);
				if(onKeypad)
				{
					switchToKeypad(null);
				}
			}
		}
	}
	
	/**
	 * Asks for confirmation first; only the dialog's OK path reaches the default back behavior.
	 */
	@Override
	public void onBackPressed()
	{
		PromptDialog dlg = new PromptDialog(this, "End the game?", "Are you sure?", "Yes", "No", false)
		{
			@Override
			public boolean onOkClicked(String input)
			{
				GameSimpleBaseball.this.confirmBackPressed();
				return true;
			}
		};
		dlg.show();
	}
	
	/**
	 * Gives the dialog's callback a way to run the Activity's default back handling.
	 */
	private void confirmBackPressed()
	{
		super.onBackPressed();
	}

	/**
	 * On extra-large screens no menu is shown unless VersionHelper.isPlaybook reports true.
	 */
	@Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
		if (!VersionHelper.isPlaybook(this) &&
			(this.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE)
		{
			return false;
		}

		MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.game_menu, menu);
        return true;
    }

    /**
     * Menu undo and redo call the same methods as the buttons, passing null since no view is used.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // Handle item selection
        if (item.getItemId() == R.id.undoMenuItem)
        {
        	this.undo(null);
            return true;
        }
        else if (item.getItemId() == R.id.redoMenuItem)
        {
        	this.redo(null);
            return true;
        }
        else
        {
            return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Items are addressed by position: the first is hidden, the second follows the undo stack and
     * the third follows the redo stack.
     */
    public boolean onPrepareOptionsMenu(Menu menu)
    {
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

    /**
     * Finish is enabled only by stopGame, after a winner is declared.
     */
    public void finishGame(View view)
	{
		finish();
	}

	/**
	 * Opens the entry screen with the round and shooter text; request code 1 is what
	 * onActivityResult checks.
	 */
	public void enterNextShot(View view)
    {
        Intent i = new Intent(this, GameSimpleBaseballEntry.class);
        i.putExtra("round", round);
        i.putExtra("shooter", ((homeTurn) ? " Home Team" : " Away Team"));  
        this.startActivityForResult(i, 1);
    }

    /**
     * Only a successful result with request code 1 is scored; a cancelled entry leaves the turn
     * unchanged.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent intent)
    {
        super.onActivityResult(requestCode, resultCode, intent);
        if (resultCode == RESULT_OK)
        {
            Bundle extras = intent.getExtras();
            if (requestCode == 1)
            {
    	        // The returned value goes through the same path as keypad and board entries.
    	        int shotValue = Integer.valueOf(extras.getInt("shotvalue"));
    	        shotEntered(shotValue);
            }
        }
    }

    /**
     * Precondition: undoList must not be empty; the button and menu enabling keep it so. Undo is
     * disabled when the list is about to become empty.
     */
    public void undo(View view)
    {
    	if (undoList.size() == 1)
    	{
	    	Button undoButton = (Button) this.findViewById(R.id.undoButton);
	    	if (undoButton != null)
	    	{
		        undoButton.setEnabled(false);
	    	}
    	}
        
    	Button redoButton = (Button) this.findViewById(R.id.redoButton);
        if (redoButton != null)
        {
        	redoButton.setEnabled(true);
        }
        
        // The popped item moves onto the redo stack so redo can replay it in reverse order.
        BaseballSimpleShotUndoItem undoItem = undoList.get(undoList.size()-1);
        undoList.remove(undoItem);
        redoList.add(undoItem);

        // This local shadows the field and points at whichever team list the item belongs to, so
        // that team's last shot is the one removed.
        ArrayList<Integer> homeShots;
        if (undoItem.getHomeTeam() == true)
        {
        	homeShots = this.homeShots;
        }
        else
        {
        	homeShots = this.awayShots;
        }
        homeShots.remove(homeShots.size()-1);

		// Any partly entered darts or keypad number are dropped because the turn is changing.
		if(isDualPane)
		{
			boardClear(null);
			keypadClear(null);
		}

		// Last-shot labels are rebuilt from the lists, since the undone value no longer shows;
		// totals are then recomputed and the turn stepped back.
		refreshLastShot();
		refreshTotals();
		setTurnToPreviousPlayer();
		determineWin();
		refreshRoundLabels();
    }

    /**
     * Mirror of undo: takes the newest redo item, puts it back on the undo stack and re-appends
     * its shot.
     */
    public void redo(View view)
    {
    	if (redoList.size() == 1)
    	{
	    	Button redoButton = (Button) this.findViewById(R.id.redoButton);
	    	if (redoButton != null)
	    	{
		        redoButton.setEnabled(false);
	    	}
    	}
        
    	Button undoButton = (Button) this.findViewById(R.id.undoButton);
        if (undoButton != null)
        {
        	undoButton.setEnabled(true);
        }
        
        BaseballSimpleShotUndoItem undoItem = redoList.get(redoList.size()-1);
        redoList.remove(undoItem);
        undoList.add(undoItem);

        ArrayList<Integer> shots;
        if (undoItem.getHomeTeam() == true)
        {
        	shots = homeShots;
        }
        else
        {
        	shots = awayShots;
        }
        // The team and value stored in the item are used, so the shot lands on the same team
        // whatever the current turn is.
        shots.add(Integer.valueOf(undoItem.getShotValue()));
        
        if (undoItem.getHomeTeam() == true)
        {
        	this.setHomeLastScore(undoItem.getShotValue());
        }
        else
        {
        	this.setAwayLastScore(undoItem.getShotValue());
        }

		if(isDualPane)
		{
			boardClear(null);
			keypadClear(null);
		}

		refreshTotals();
		setTurnToNextPlayer();
		determineWin();
		refreshRoundLabels();
    }
    
    /**
     * A new shot clears the redo stack, so only shots undone since the last entry can be redone.
     */
    private void addShotUndoItem(boolean homeTeam, int value)
    {
    	Button undoButton = (Button) this.findViewById(R.id.undoButton);
    	if (undoButton != null)
    	{
    		undoButton.setEnabled(true);
    	}
       	Button redoButton = (Button) this.findViewById(R.id.redoButton);
       	if (redoButton != null)
       	{
       		redoButton.setEnabled(false);
       	}
     
       	undoList.add(new BaseballSimpleShotUndoItem(homeTeam, value));
       	redoList.clear();
    }
    
	/**
	 * Common path for all three entry methods; the order matters because determineWin reads the
	 * refreshed totals and the turn state that was just advanced.
	 */
	private void shotEntered(int value)
	{
        // Values above 9 are recorded as 0; for example an entry of 12 adds 0 to the team list.
        value = (validateShot(value)) ? value : 0;
        
        ArrayList<Integer> teamShots;
        if (homeTurn)
        {
        	teamShots = homeShots;
        }
        else
        {
        	teamShots = awayShots;
        }
        teamShots.add(Integer.valueOf(value));
        
        if (homeTurn)
        {
        	this.setHomeLastScore(value);
        }
        else
        {
        	this.setAwayLastScore(value);
        }

        this.refreshTotals();
        // The undo item stores the team before the turn flips, so undo and redo know whose list to
        // edit.
        this.addShotUndoItem(homeTurn, value);
		this.setTurnToNextPlayer();
		this.determineWin();
		this.refreshRoundLabels();
	}

	private boolean validateShot(int newValue)
	{
		if (isImpossibleShot(newValue))
		{
			return false;
		}
		else
		{
			return true;
		}
	}
	
	/**
	 * Sums each list from scratch, so totals always match the lists after undo, redo or restore.
	 */
	private void refreshTotals()
	{
		Integer team1Total = Integer.valueOf(0);
		for (Integer aShot : homeShots)
		{
			team1Total = team1Total + aShot;
		}

		Integer team2Total = Integer.valueOf(0);
		for (Integer aShot : awayShots)
		{
			team2Total = team2Total + aShot;
		}
		
		setHomeScore(team1Total);
		setAwayScore(team2Total);
	}
	
	/**
	 * The team titles double as the win flag, which lets undo and redo clear a win simply by
	 * changing the title text back.
	 */
	private void determineWin()
	{
		boolean gameComplete = false;
		int team1Total = getHomeScore();
		int team2Total = getAwayScore();

		// True only when the starting team is to throw with player 1 up, meaning both teams have
		// finished the previous round.
		boolean allRoundsEqual = false;
		if ((inversePlay == false && homeTurn == true && turnsInRound == 1) ||
			(inversePlay == true && homeTurn == false && turnsInRound == 1))
		{
			allRoundsEqual = true;
		}

        // With playersPerTeam 1 and home starting, after both teams throw in round 9 the turn
        // returns to home with round 10, so the game is complete.
        if (allRoundsEqual == true && round > 9)
        {
			gameComplete = true;
        }
        
        // A win is withdrawn, and entry re-enabled, when an undo takes the game back before
        // completion.
        if (gameComplete == false && getHomeTitle().equals("Home - Wins!"))
        {
        	setHomeTitle("Home");
        	this.resumeGame();
        }
        
        if (gameComplete == false && getAwayTitle().equals("Away - Wins!"))
        {
        	setAwayTitle("Away");
        	this.resumeGame();
        }
        
        // If totals are equal at completion neither branch runs, so play goes on into further
        // rounds until a team leads at the start of one.
        if (gameComplete == true && team1Total > team2Total &&
        	getHomeTitle().equals("Home"))
        {
        	setHomeTitle("Home - Wins!");
			this.stopGame();
        }
        else if (gameComplete == true && team2Total > team1Total
        		&& !getAwayTitle().equals("Away - Wins!"))
        {
        	setAwayTitle("Away - Wins!");
			this.stopGame();
        }
	}

	/**
	 * After a win the next-team and round labels are blanked; otherwise they show the team to
	 * throw and the round number.
	 */
	private void refreshRoundLabels()
	{
		if (getHomeTitle().equals("Home - Wins!") ||
			getAwayTitle().equals("Away - Wins!"))
		{
			this.setNextTeam("");
			this.setRound("");
		}
		else
		{
			if (homeTurn)
			{
				this.setNextTeam("Home Team");
			}
			else
			{
				this.setNextTeam("Away Team");
			}

			this.setRound("" + round);
		}
	}
	
	/**
	 * An empty list shows 0 as the last score.
	 */
	private void refreshLastShot()
	{
		if (homeShots.size() != 0)
		{
			this.setHomeLastScore(homeShots.get(homeShots.size()-1));
		}
		else
		{
			this.setHomeLastScore(0);
		}

		if (awayShots.size() != 0)
		{
			this.setAwayLastScore(awayShots.get(awayShots.size()-1));
		}
		else
		{
			this.setAwayLastScore(0);
		}
	}
	
	/**
	 * The turn flips every shot, but turnsInRound only moves when the turn returns to the starting
	 * team. With 2 players and home starting: home r1 t1, away, home r1 t2, away, then t3 exceeds
	 * 2, so home r2 t1.
	 */
	private void setTurnToNextPlayer()
	{
		homeTurn = !homeTurn;
		if (homeTurn == true && inversePlay == false ||
			homeTurn == false && inversePlay == true)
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
	 * Exact reverse of setTurnToNextPlayer: after flipping, the counters step back only when the
	 * turn lands on the non-starting team, and turnsInRound 0 wraps to playersPerTeam in the
	 * previous round.
	 */
	private void setTurnToPreviousPlayer()
	{
		homeTurn = !homeTurn;
		if (homeTurn == false && inversePlay == false ||
			homeTurn == true && inversePlay == true)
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
	 * Disables every entry button that exists in the layout and enables Finish; allowDartEntry
	 * also stops board taps.
	 */
	private void stopGame()
	{
        Button keypadButton = (Button) this.findViewById(R.id.keypadenter);
        if (keypadButton != null)
        {
        	keypadButton.setEnabled(false);
        }
        Button boardButton = (Button) this.findViewById(R.id.boardEnterButton);
        if (boardButton != null)
        {
        	boardButton.setEnabled(false);
        }
        Button enterNextShotButton = (Button) this.findViewById(R.id.enterNextShotButton);
        if (enterNextShotButton != null)
        {
        	enterNextShotButton.setEnabled(false);
        }
        Button finishButton = (Button) this.findViewById(R.id.finishButton);
        if (finishButton != null)
        {
        	finishButton.setEnabled(true);
        }
		this.allowDartEntry = false;
	}
	
	/**
	 * Undoes stopGame when a win is withdrawn by undo.
	 */
	private void resumeGame()
	{
        Button keypadButton = (Button) this.findViewById(R.id.keypadenter);
        if (keypadButton != null)
        {
        	keypadButton.setEnabled(true);
        }
        Button boardButton = (Button) this.findViewById(R.id.boardEnterButton);
        if (boardButton != null)
        {
        	boardButton.setEnabled(true);
        }
        Button enterNextShotButton = (Button) this.findViewById(R.id.enterNextShotButton);
        if (enterNextShotButton != null)
        {
        	enterNextShotButton.setEnabled(true);
        }
        Button finishButton = (Button) this.findViewById(R.id.finishButton);
        if (finishButton != null)
        {
        	finishButton.setEnabled(false);
        }
		this.allowDartEntry = true;
	}
	
	/**
	 * Only values above 9 count as impossible; validateShot maps them to 0.
	 */
	private boolean isImpossibleShot(int s)
	{
		return s > 9;
	}

	// ********************************************************
	// * Keypad Functions
	// ********************************************************
    public void switchToBoard(View view)
    {
    	// The keypad number is reset so a half-typed value is not carried to the board.
    	keypadClear(null);
        findViewById(R.id.keypadSection).setVisibility(View.INVISIBLE);
        findViewById(R.id.boardSection).setVisibility(View.VISIBLE);
    }
    
    public void keypadClear(View view)
    {
    	setCurrentNumber("0");
    }

    /**
     * Divides the typed number by 5 only when it divides evenly, otherwise shows 0; for example 15
     * becomes 3 and 7 becomes 0. A 0 or non-number entry is left as is.
     */
    public void keypadDivide(View view)
    {
    	int currentNumber = getCurrentNumberInt();
    	if (currentNumber != 0)
    	{
    		int newNumber = 0;
    		
    		if (currentNumber % 5 == 0)
    		{
    			newNumber = currentNumber / 5;
    		}
	    	
	    	setCurrentNumber("" + newNumber);
    	}
    }
    
    /**
     * The keypad text is scored as typed, then reset to "0" for the next turn.
     */
    public void keypadEnter(View view)
    {
    	shotEntered(getCurrentNumberInt());
    	keypadClear(null);
    }
    
    /**
     * Appends the pressed digit while the field holds at most two characters, so at most three
     * digits are shown; a lone "0" is replaced rather than extended, so "0" then "5" gives "5".
     */
    public void keypadNumber(View view)
    {
    	Button theButton = (Button) view;
    	String numberButtonPressed = theButton.getText().toString();
    	String currentNumber = getCurrentNumberString();
    	
    	// Length needs to be small enough.
    	if (currentNumber.length() <= 2)
    	{
    		// Only one "0" per field.
        	if (!(numberButtonPressed.equals("0") && currentNumber.equals("0")))
        	{
        		String newNumber;
        		// Replacing the "0" avoids leading zeros such as "05".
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
    	TextView textField = (TextView) findViewById(R.id.keypadvalue);
    	return textField.getText().toString();
    }

    /**
     * Returns -1 when the field text does not parse as an integer.
     */
    private int getCurrentNumberInt()
    {
    	String currentNumberString = getCurrentNumberString();
    	
    	int valueEntered = -1;
    	try
    	{
    		valueEntered = Integer.parseInt(currentNumberString);
    	}
    	catch (NumberFormatException e) {}
    	
    	return valueEntered;
    }

    private void setCurrentNumber(String number)
    {
    	TextView textField = (TextView) findViewById(R.id.keypadvalue);
    	textField.setText(number);
    }

    // ********************************************************
	// * Dartboard Functions
	// ********************************************************
	public void switchToKeypad(View view)
    {
    	// Placed darts are discarded so the board and keypad never hold an entry at the same time.
    	boardClear(null);
        findViewById(R.id.keypadSection).setVisibility(View.VISIBLE);
        findViewById(R.id.boardSection).setVisibility(View.INVISIBLE);
    }

    /**
     * Each touch-down places one dart while fewer than three are placed and the game is running,
     * and it is consumed even when ignored; other actions return false.
     */
    public boolean onTouch(View v, MotionEvent event)
    {
        if (event.getAction() == MotionEvent.ACTION_DOWN)
        {
            if (allowAnotherDart && allowDartEntry)
            {
            	// Offsets from the board view turn the touch point into coordinates that the
            	// view's distance and angle helpers use.
            	float clickX = event.getX() - ((BoardView) v).getWidthOffset();
            	float clickY = event.getY() - ((BoardView) v).getHeightOffset();
            	
            	double distance = ((BoardView)v).getDistance(clickX, clickY);
            	double angle = ((BoardView)v).getAngle(clickX, clickY);
            	
            	// A dart counts only if its baseball number equals the current round; otherwise
            	// its value becomes 0.
            	int dartValue = BoardView.getBoardValue((int)distance, angle);
            	int dartNumber = BoardView.getBaseballNumber((int)distance, angle);
            	if (dartNumber != round)
            	{
            		dartValue = 0;
            	}
            	// The board value is divided by the segment number; for example a board value of 6
            	// with number 3 in round 3 gives 2, and number 0 gives 0 without dividing.
            	int dartResult = (dartNumber != 0) ? dartValue / dartNumber : 0;
            	
                BoardStandardCoordinate coordinate = new BoardStandardCoordinate((int)clickX, (int)clickY, (int)distance, angle, dartResult);

                // The new dart fills the first empty slot and its value is shown in the matching
                // field.
                if (dart1 == null)
            	{
            		dart1 = coordinate;
                	TextView dart1Field = (TextView) this.findViewById(R.id.dart1value);
                	dart1Field.setText("" + dart1.getDartValue());
            	}
            	else if (dart2 == null)
            	{
            		dart2 = coordinate;
                	TextView dart2Field = (TextView) this.findViewById(R.id.dart2value);
                	dart2Field.setText("" + dart2.getDartValue());
            	}
            	else if (dart3 == null)
            	{
            		dart3 = coordinate;
                	TextView dart3Field = (TextView) this.findViewById(R.id.dart3value);
                	dart3Field.setText("" + dart3.getDartValue());
            		
            		// After the third dart no more taps are taken until boardClear runs, usually
            		// through boardEnter.
            		allowAnotherDart = false;
            	}

            	TextView boardTotalField = (TextView) this.findViewById(R.id.boardTotalValue);
            	
            	int dart1Value = 0;
            	int dart2Value = 0;
            	int dart3Value = 0;
            	if (dart1 != null) dart1Value = dart1.getDartValue();
            	if (dart2 != null) dart2Value = dart2.getDartValue();
            	if (dart3 != null) dart3Value = dart3.getDartValue();
            	
            	int boardtotal = dart1Value + dart2Value + dart3Value;
            	boardTotalField.setText("" + boardtotal);
            	
                // Add the dart to the board.
                ((BoardView)v).addDart(coordinate);
                ((BoardView)v).invalidate();

                // Same earliest-empty-slot count as saveViewState, here used to pick the
                // darts-in-hand image.
                int dartsLeft = 0;
                if (dart3 == null) {dartsLeft = 1;}
                if (dart2 == null) {dartsLeft = 2;}
                if (dart1 == null) {dartsLeft = 3;}

                ImageView dartsView = (ImageView) this.findViewById(R.id.dartsInHand);
                if (dartsLeft == 3) {
                	if (dartsView != null) dartsView.setImageResource(R.drawable.darts3);
            	}
            	else if (dartsLeft == 2) {
                	if (dartsView != null) dartsView.setImageResource(R.drawable.darts2);
            	}
            	else if (dartsLeft == 1) {
                	if (dartsView != null) dartsView.setImageResource(R.drawable.darts1);
            	}
            	else {
                	if (dartsView != null) dartsView.setImageResource(R.drawable.darts0);
            	}
                if (dartsView != null) dartsView.invalidate();

                // Totals are recomputed from the lists only; placed darts are not scored until
                // boardEnter.
                this.refreshTotals();
            }
            return true;
        }
        return false;
    }

	/**
	 * Reads the board total before boardClear resets its field to "0", then scores it.
	 */
	public void boardEnter(View view)
    {
    	TextView boardTotalField = (TextView) this.findViewById(R.id.boardTotalValue);
    	// The field holds "0" after a clear or a sum of ints, so it always parses here.
    	int shotTotal = Integer.parseInt(boardTotalField.getText().toString());
    	
    	boardClear(null);
    	
    	shotEntered(shotTotal);
    }

    /**
     * Resets all three slots and their fields and restores three darts in hand, so the next tap
     * fills dart1 again.
     */
    public void boardClear(View view)
    {
        BoardView myBoard = (BoardView)(this.findViewById(R.id.board));
        myBoard.clearDarts();
        myBoard.invalidate();

        ((TextView) findViewById(R.id.dart1value)).setText("");
        ((TextView) findViewById(R.id.dart2value)).setText("");
        ((TextView) findViewById(R.id.dart3value)).setText("");
        ((TextView) findViewById(R.id.boardTotalValue)).setText("0");

        dart1 = null;
        dart2 = null;
        dart3 = null;
        // Allows darts again even if three were placed.
        allowAnotherDart = true;

        ImageView dartsView = (ImageView) this.findViewById(R.id.dartsInHand);
        if (dartsView != null) dartsView.setImageResource(R.drawable.darts3);

        refreshTotals();
    }
    
	// ********************************************************
	// * Screen view load and set functions.
	// ********************************************************
	private String getHomeTitle()
	{
		// Titles are read back as text because determineWin and refreshRoundLabels test the exact
		// "Wins!" strings.
		TextView textField = (TextView) findViewById(R.id.HomeTitle);
		return textField.getText().toString();
	}

	private String getAwayTitle()
	{
		TextView textField = (TextView) findViewById(R.id.AwayTitle);
		return textField.getText().toString();
	}

	private void setHomeTitle(String val)
	{
		TextView textField = (TextView) findViewById(R.id.HomeTitle);
		textField.setText(val);
	}

	private void setAwayTitle(String val)
	{
		TextView textField = (TextView) findViewById(R.id.AwayTitle);
		textField.setText(val);
	}

	/**
	 * Parses the score view, so it must always hold an integer; setHomeScore and refreshTotals
	 * keep it that way.
	 */
	private int getHomeScore()
	{
		TextView textField = (TextView) findViewById(R.id.HomeScore);
		return Integer.parseInt(textField.getText().toString());
	}
	
	private int getAwayScore()
	{
		TextView textField = (TextView) findViewById(R.id.AwayScore);
		return Integer.parseInt(textField.getText().toString());
	}
	
	private void setHomeScore(int val)
	{
		TextView textField = (TextView) findViewById(R.id.HomeScore);
		textField.setText("" + val);
	}

	private void setAwayScore(int val)
	{
		TextView textField = (TextView) findViewById(R.id.AwayScore);
		textField.setText("" + val);
	}

	/**
	 * Null-checked because a layout may omit the last-score labels.
	 */
	private void setHomeLastScore(int val)
	{
		TextView textField = (TextView) findViewById(R.id.HomeLast);
		if (textField != null)
		{
			textField.setText("" + val);
		}
	}
	
	private void setAwayLastScore(int val)
	{
		TextView textField = (TextView) findViewById(R.id.AwayLast);
		if (textField != null)
		{
			textField.setText("" + val);
		}
	}

	/**
	 * Round and next-team labels are also copied by saveViewState and restored as text.
	 */
	private void setNextTeam(String val)
	{
		TextView textField = (TextView) findViewById(R.id.nextteam);
		textField.setText(val);
	}
	
	private void setRound(String val)
	{
		TextView textField = (TextView) findViewById(R.id.round);
		textField.setText(val);
	}
}
