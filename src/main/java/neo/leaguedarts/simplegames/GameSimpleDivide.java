/*
 * Runs a two-team darts game in which each visit's total is divided by five and the result is
 * taken off a shared starting total; the first team brought to exactly zero wins. Shots arrive
 * from a separate entry activity in portrait, or in landscape from a keypad or from taps that
 * place up to three darts on a BoardView. Every path ends in shotEntered, which checks the value,
 * adds it to the team's shot list, rebuilds both remaining scores from gameTotal, checks for a
 * win, pushes an undo item and passes the turn. Remaining scores are held only in the score text
 * views, so refreshTotals must run before determineWin or anything else reads them. Undo and redo
 * replay that sequence backward or forward, and all state, including darts already placed in a
 * visit, goes through the instance-state bundle across rotations.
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
import neo.leaguedarts.simpleundo.DivideSimpleShotUndoItem;
import neo.leaguedarts.utils.BoardStandardCoordinate;
import neo.leaguedarts.utils.BoardView;
import neo.leaguedarts.utils.DartFinishes;
import neo.leaguedarts.utils.PromptDialog;
import neo.leaguedarts.utils.VersionHelper;

public class GameSimpleDivide extends Activity implements View.OnTouchListener {

    /**
     * Public intent-extra key read in onCreate: the value "Home" lets the home team throw first,
     * and any other value lets the away team throw first.
     */
    public static final String STARTING_TEAM = "starting_team";
    /**
     * Private bundle keys, written by onSaveInstanceState and saveViewState and read back by
     * onRestoreInstanceState and restoreViewState; a key renamed on only one side would silently
     * restore defaults.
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
     * Intent extra giving how many turns each team takes before the round counter advances.
     */
    public static final String PLAYERS_PER_TEAM = "players_per_team";
    /**
     * Intent extra for the starting total that each team's divided shots are subtracted from.
     */
    public static final String GAME_TOTAL = "game_total";
    /**
     * One-based round number; setTurnToNextPlayer raises it only after each team has thrown
     * playersPerTeam times, and setTurnToPreviousPlayer lowers it again.
     */
    private int round;
    /**
     * Position within the current round, kept in 1..playersPerTeam by the turn methods.
     */
    private int turnsInRound;
    /**
     * Darts placed on the board in this visit, filled in order dart1, dart2, dart3; null means
     * that dart has not been thrown. Only the landscape layout fills them, and boardClear resets
     * all three.
     */
    private BoardStandardCoordinate dart1;
    private BoardStandardCoordinate dart2;
    private BoardStandardCoordinate dart3;
    /**
     * Turned off after the third dart or when validateDart ends the visit early (a miss, a bust or
     * an exact finish), so onTouch ignores later taps.
     */
    private boolean allowAnotherDart;
    /**
     * Turned off once a team has won. It is saved so that the entry buttons of the other
     * orientation's layout come back with the right state.
     */
    private boolean allowDartEntry;
    /**
     * Taken from the current orientation in onCreate, which runs before onRestoreInstanceState, so
     * after a rotation it can differ from the saved IS_DUAL_PANE flag.
     */
    private boolean isDualPane;
    private boolean homeTurn;
    /**
     * True when the away team started; it tells the turn methods which team's turn opens a new
     * round.
     */
    private boolean inversePlay;
    private int gameTotal;
    private int playersPerTeam;
    /**
     * Undo items are pushed by addShotUndoItem and moved between the two lists by undo and redo;
     * any new shot empties redoList.
     */
    private ArrayList<DivideSimpleShotUndoItem> undoList;
    private ArrayList<DivideSimpleShotUndoItem> redoList;
    /**
     * Recorded shot values (already busted to 0 when invalid) for each team. Scores are always
     * rebuilt from these lists, never adjusted in place.
     */
    private ArrayList<Integer> homeShots;
    private ArrayList<Integer> awayShots;

    /**
     * {@inheritDoc}
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.divide_simple_complete);

        // Check for rotation
        Configuration config = getResources().getConfiguration();
        // Landscape uses the dual-pane layout with the board and keypad; portrait uses a button
        // that opens the separate entry activity.
        if (config.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            this.isDualPane = true;
        } else {
            this.isDualPane = false;
        }

        // Get the extras
        Bundle extras = getIntent().getExtras();
        // Any starting-team value other than "Home" gives the first throw to the away team and
        // marks the play as inverse for round counting.
        if (extras.getString(STARTING_TEAM).equals("Home")) {
            this.homeTurn = true;
            this.inversePlay = false;
        } else {
            this.homeTurn = false;
            this.inversePlay = true;
        }
        this.round = 1;
        this.turnsInRound = 1;
        this.playersPerTeam = extras.getInt(PLAYERS_PER_TEAM);
        this.gameTotal = extras.getInt(GAME_TOTAL);
        this.undoList = new ArrayList<DivideSimpleShotUndoItem>();
        this.redoList = new ArrayList<DivideSimpleShotUndoItem>();
        this.homeShots = new ArrayList<Integer>();
        this.awayShots = new ArrayList<Integer>();
        // Turn, round and lists start fresh here; onRestoreInstanceState overwrites them after a
        // rotation.
        this.allowDartEntry = true;

        // Get the buttons and disable buttons that should be disabled initially
        Button button = (Button) findViewById(R.id.undoButton);
        // Undo, redo and finish start disabled because there is nothing to undo yet and no winner;
        // the null checks allow for layouts that lack these buttons.
        if (button != null) {
            button.setEnabled(false);
        }
        button = (Button) findViewById(R.id.redoButton);
        if (button != null) {
            button.setEnabled(false);
        }
        button = (Button) findViewById(R.id.finishButton);
        if (button != null) {
            button.setEnabled(false);
        }

        // Set some initial values
        TextView container = (TextView) findViewById(R.id.GameTotal);
        // Both scores start at the game total, which refreshTotals then recomputes from the empty
        // shot lists while filling in the first suggestions.
        container.setText("" + this.gameTotal);
        setHomeScore(this.gameTotal);
        setAwayScore(this.gameTotal);

        // Set defaults for the last field labels
        setHomeLastScore(0);
        setAwayLastScore(0);
        refreshTotals(0, 3); // Refresh the total label and the suggestions

        // Refresh the round labels
        refreshRoundLabels();
        this.allowAnotherDart = true;

        // Make an event so we can handle the dart tosses
        BoardView myBoard = (BoardView) findViewById(R.id.board);
        if (myBoard != null) {
            // Board taps reach onTouch only in layouts that contain the board view.
            myBoard.setOnTouchListener(this);
        }

        // Set the initial board total to zero
        TextView boardView = (TextView) findViewById(R.id.boardTotalValue);
        if (boardView != null) {
            boardView.setText("0");
        }

    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        // Save UI state changes to the savedInstanceState.
        // This bundle will be passed to onCreate if the process is
        // killed and restarted.
        savedInstanceState.putBoolean(this.TURN, this.homeTurn);
        // Only model state is stored here; the text shown in the views is captured separately by
        // saveViewState.
        savedInstanceState.putInt(this.ROUND, this.round);
        savedInstanceState.putInt(this.TURNS_IN_ROUND, this.turnsInRound);
        savedInstanceState.putSerializable(this.UNDO, this.undoList);
        savedInstanceState.putSerializable(this.REDO, this.redoList);
        savedInstanceState.putSerializable(this.HOME_DATA, this.homeShots);
        savedInstanceState.putSerializable(this.AWAY_DATA, this.awayShots);
        savedInstanceState.putBoolean(this.ALLOW_DART_ENTRY, this.allowDartEntry);

        // Save the dual pane state
        if (this.isDualPane) {
            // Placed darts exist only in the landscape layout, so they are stored only then, and
            // restore reads them back only when the saved state came from landscape as well.
            savedInstanceState.putSerializable(this.DART1, this.dart1);
            savedInstanceState.putSerializable(this.DART2, this.dart2);
            savedInstanceState.putSerializable(this.DART3, this.dart3);
            savedInstanceState.putBoolean(this.ALLOW_ANOTHER_DART, this.allowAnotherDart);
        }

        // Save the state of all view items that can change while playing the
        // game
        saveViewState(savedInstanceState);

        // Always call the superclass so it can save the view hierarchy state
        super.onSaveInstanceState(savedInstanceState);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        // Always call the superclass so it can restore the view hierarchy
        super.onRestoreInstanceState(savedInstanceState);
        // The lists are replaced with the deserialized copies from the bundle, so any list built
        // in onCreate is discarded.
        this.homeTurn = savedInstanceState.getBoolean(this.TURN);
        this.round = savedInstanceState.getInt(this.ROUND);
        this.turnsInRound = savedInstanceState.getInt(this.TURNS_IN_ROUND);
        this.undoList = (ArrayList<DivideSimpleShotUndoItem>) savedInstanceState.getSerializable(this.UNDO);
        this.redoList = (ArrayList<DivideSimpleShotUndoItem>) savedInstanceState.getSerializable(this.REDO);
        this.homeShots = (ArrayList<Integer>) savedInstanceState.getSerializable(this.HOME_DATA);
        this.awayShots = (ArrayList<Integer>) savedInstanceState.getSerializable(this.AWAY_DATA);
        this.allowDartEntry = savedInstanceState.getBoolean(this.ALLOW_DART_ENTRY);

        // Restore the dual pane state
        if (this.isDualPane) {
            // Only restore if we were in dual pane before so we don't error out
            // otherwise
            boolean fromDualPane = savedInstanceState.getBoolean(IS_DUAL_PANE);
            if (fromDualPane) {
                this.dart1 = (BoardStandardCoordinate) savedInstanceState.getSerializable(this.DART1);
                this.dart2 = (BoardStandardCoordinate) savedInstanceState.getSerializable(this.DART2);
                this.dart3 = (BoardStandardCoordinate) savedInstanceState.getSerializable(this.DART3);
                this.allowAnotherDart = savedInstanceState.getBoolean(this.ALLOW_ANOTHER_DART);
            }
        }

        // Restore view components
        restoreViewState(savedInstanceState);

    }

    /**
     * Captures every view value that play can change: titles, scores, suggestion lines, round
     * labels, the finish button state and, in landscape, the dart and keypad fields. The score
     * views are stored as ints because the score getters parse them.
     */
    private void saveViewState(Bundle savedInstanceState) {
        // Save the team titles and scores
        savedInstanceState.putString(this.HOME_TITLE, getHomeTitle());
        savedInstanceState.putString(this.AWAY_TITLE, getAwayTitle());
        savedInstanceState.putInt(this.HOME_TOTAL, getHomeScore());
        savedInstanceState.putInt(this.AWAY_TOTAL, getAwayScore());

        // Save the suggestion items
        TextView textField = (TextView) findViewById(R.id.homeSuggestType);
        savedInstanceState.putString(this.HOME_SUGGESTIONS_TYPE, textField.getText().toString());
        textField = (TextView) findViewById(R.id.homeSuggestValue);
        savedInstanceState.putString(this.HOME_SUGGESTIONS_VALUE, textField.getText().toString());

        textField = (TextView) findViewById(R.id.awaySuggestType);
        savedInstanceState.putString(this.AWAY_SUGGESTIONS_TYPE, textField.getText().toString());
        textField = (TextView) findViewById(R.id.awaySuggestValue);
        savedInstanceState.putString(this.AWAY_SUGGESTIONS_VALUE, textField.getText().toString());

        // Save the round labels
        textField = (TextView) findViewById(R.id.nextteam);
        savedInstanceState.putString(this.NEXT_TEAM, textField.getText().toString());
        textField = (TextView) findViewById(R.id.round);
        savedInstanceState.putString(this.ROUND_TEXT, textField.getText().toString());

        // Save the enabled/disabled stated of various buttons
        Button button = (Button) findViewById(R.id.finishButton);
        // The finish button's enabled state records whether a win has been reached, since stopGame
        // and resumeGame are the only code that toggles it after onCreate.
        savedInstanceState.putBoolean(this.FINISH_STATE, button.isEnabled());
        savedInstanceState.putBoolean(this.ENTER_STATE, this.allowDartEntry);

        // The dual pane flag in case user changes orientation
        savedInstanceState.putBoolean(this.IS_DUAL_PANE, this.isDualPane);

        // Home and Away Last Score
        textField = (TextView) findViewById(R.id.HomeLast);
        if (textField != null) {
            savedInstanceState.putString(this.HOME_LAST, textField.getText().toString());
        }
        textField = (TextView) findViewById(R.id.AwayLast);
        if (textField != null) {
            savedInstanceState.putString(this.AWAY_LAST, textField.getText().toString());
        }

        if (this.isDualPane) {
            // Records which landscape section is visible so that restore can switch back to the
            // keypad.
            boolean keypadShowing = findViewById(R.id.keypadSection).getVisibility() == View.VISIBLE;
            savedInstanceState.putBoolean(this.IS_KEYPAD_SHOWING, keypadShowing);

            // All dual pane values
            textField = (TextView) findViewById(R.id.dart1value);
            savedInstanceState.putString(this.DART1_VALUE, textField.getText().toString());
            textField = (TextView) findViewById(R.id.dart2value);
            savedInstanceState.putString(this.DART2_VALUE, textField.getText().toString());
            textField = (TextView) findViewById(R.id.dart3value);
            savedInstanceState.putString(this.DART3_VALUE, textField.getText().toString());
            textField = (TextView) findViewById(R.id.boardTotalValue);
            savedInstanceState.putString(this.DARTS_TOTAL, textField.getText().toString());

            textField = (TextView) findViewById(R.id.keypadvalue);
            savedInstanceState.putString(this.KEYPAD_TOTAL, textField.getText().toString());

            // The checks run from dart3 down to dart1 so that the earliest empty slot decides the
            // count. For example, dart1 set with dart2 and dart3 empty gives 1, then 2; all three
            // set leaves 0.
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
            savedInstanceState.putInt(this.DARTS_INHAND, dartsLeft);
        }
    }

    /**
     * Rebuilds the views from the bundle. Layout-specific parts depend on both the current
     * orientation (isDualPane) and the saved one (fromDualPane).
     */
    private void restoreViewState(Bundle savedInstanceState) {
        boolean fromDualPane = savedInstanceState.getBoolean(IS_DUAL_PANE);
        // Restore the title and score values
        setHomeTitle(savedInstanceState.getString(this.HOME_TITLE));
        setAwayTitle(savedInstanceState.getString(this.AWAY_TITLE));
        // The scores go back into the text views, which the score getters read, so determineWin
        // and getAmountLeft see the saved totals.
        setHomeScore(savedInstanceState.getInt(this.HOME_TOTAL));
        setAwayScore(savedInstanceState.getInt(this.AWAY_TOTAL));

        // Restore the suggestion items
        TextView textField = (TextView) findViewById(R.id.homeSuggestType);
        textField.setText(savedInstanceState.getString(this.HOME_SUGGESTIONS_TYPE));
        textField = (TextView) findViewById(R.id.homeSuggestValue);
        textField.setText(savedInstanceState.getString(this.HOME_SUGGESTIONS_VALUE));
        textField = (TextView) findViewById(R.id.awaySuggestType);
        textField.setText(savedInstanceState.getString(this.AWAY_SUGGESTIONS_TYPE));
        textField = (TextView) findViewById(R.id.awaySuggestValue);
        textField.setText(savedInstanceState.getString(this.AWAY_SUGGESTIONS_VALUE));

        // restore the round labels
        textField = (TextView) findViewById(R.id.nextteam);
        textField.setText(savedInstanceState.getString(this.NEXT_TEAM));

        textField = (TextView) findViewById(R.id.round);
        textField.setText(savedInstanceState.getString(this.ROUND_TEXT));

        // Restore the button enabled/disabled status
        Button button = (Button) findViewById(R.id.finishButton);
        button.setEnabled(savedInstanceState.getBoolean(this.FINISH_STATE));

        // Restore the home and away last score
        textField = (TextView) findViewById(R.id.HomeLast);
        if (textField != null) {
            textField.setText(savedInstanceState.getString(this.HOME_LAST));
        }
        textField = (TextView) findViewById(R.id.AwayLast);
        if (textField != null) {
            textField.setText(savedInstanceState.getString(this.AWAY_LAST));
        }

        // Handle disabling of action bar items
        button = (Button) findViewById(R.id.undoButton);
        // Undo and redo are enabled again from the restored list sizes rather than from saved
        // button states.
        if (button != null) {
            if (this.undoList.size() > 0) {
                button.setEnabled(true);
            } else {
                button.setEnabled(false);
            }
        }
        button = (Button) findViewById(R.id.redoButton);
        if (button != null) {
            if (this.redoList.size() > 0) {
                button.setEnabled(true);
            } else {
                button.setEnabled(false);
            }
        }

        // Handle rotation issues
        if (!this.isDualPane && fromDualPane) {
            refreshTotals(0, 3); // Re-create the suggestions
        }

        // Handle enabling/disabling of entry buttons
        if (!this.isDualPane) {
            button = (Button) findViewById(R.id.enterNextShotButton);
            button.setEnabled(savedInstanceState.getBoolean(this.ENTER_STATE));
        }

        // Restore all dual pane values
        if (this.isDualPane) {
            // Both landscape entry buttons follow ENTER_STATE, whatever orientation the state came
            // from, so a finished game stays locked after a rotation.
            button = (Button) findViewById(R.id.keypadenter);
            button.setEnabled(savedInstanceState.getBoolean(this.ENTER_STATE));
            button = (Button) findViewById(R.id.boardEnterButton);
            button.setEnabled(savedInstanceState.getBoolean(this.ENTER_STATE));

            if (fromDualPane) { // Only do these if we were originally in dual
                // pane mode
                // TextFields
                textField = (TextView) findViewById(R.id.dart1value);
                textField.setText(savedInstanceState.getString(this.DART1_VALUE));
                textField = (TextView) findViewById(R.id.dart2value);
                textField.setText(savedInstanceState.getString(this.DART2_VALUE));
                textField = (TextView) findViewById(R.id.dart3value);
                textField.setText(savedInstanceState.getString(this.DART3_VALUE));
                textField = (TextView) findViewById(R.id.boardTotalValue);
                textField.setText(savedInstanceState.getString(this.DARTS_TOTAL));
                textField = (TextView) findViewById(R.id.keypadvalue);
                textField.setText(savedInstanceState.getString(this.KEYPAD_TOTAL));
                // Shows the hand image that matches the saved dart count: 3, 2 or 1 darts, or none
                // when the count is 0 or any other value.
                int dartsLeft = savedInstanceState.getInt(this.DARTS_INHAND);
                ImageView imageView = (ImageView) findViewById(R.id.dartsInHand);
                if (dartsLeft == 3) {
                    imageView.setImageResource(R.drawable.darts3);
                } else if (dartsLeft == 2) {
                    imageView.setImageResource(R.drawable.darts2);
                } else if (dartsLeft == 1) {
                    imageView.setImageResource(R.drawable.darts1);
                } else {
                    imageView.setImageResource(R.drawable.darts0);
                }
                imageView.invalidate();

                // Dart toss values
                BoardView boardView = (BoardView) findViewById(R.id.board);
                // The dart coordinates were restored in onRestoreInstanceState; adding them to the
                // board view redraws the marks from before the rotation.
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

                boolean onKeypad = savedInstanceState.getBoolean(IS_KEYPAD_SHOWING);
                if (onKeypad) {
                    // switchToKeypad also runs boardClear, which empties the board view, the dart
                    // fields and the dart slots, and refreshes the suggestions.
                    switchToKeypad(null);
                }
            }
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onBackPressed() {
        // Asks before leaving; confirmBackPressed is reached only from the dialog's OK handler.
        PromptDialog dlg = new PromptDialog(this, "End the game?", "Are you sure?", "Yes", "No", false) {
            @Override
            public boolean onOkClicked(String input) {
                confirmBackPressed();
                return true;
            }
        };
        dlg.show();
    }

    private void confirmBackPressed() {
        // Calls the Activity default directly; calling onBackPressed here would open the dialog
        // again.
        super.onBackPressed();
    }

    /**
     * Returning false on an extra-large screen that is not a PlayBook means no options menu is
     * shown there; other devices get undo and redo through game_menu.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        boolean rvalue = true;
        // Extra-large non-playbook devices get no options menu
        if (!VersionHelper.isPlaybook(this) && (getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
            rvalue = false;
        } else {
            MenuInflater inflater = getMenuInflater();
            inflater.inflate(R.menu.game_menu, menu);
        }
        return rvalue;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        boolean result = true;
        if (menuItem.getItemId() == R.id.undoMenuItem) {
            undo(null);
        } else if (menuItem.getItemId() == R.id.redoMenuItem) {
            redo(null);
        } else {
            result = super.onOptionsItemSelected(menuItem);
        }
        return result;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Works by position in game_menu: the first item is hidden and the second and third are
        // enabled only when their undo or redo list has entries, which keeps undo and redo from
        // running on an empty list.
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

    /**
     * Closes the game without saving a result; the finish button is enabled only after stopGame.
     */
    public void finishGame(View view) {
        finish();
    }

    /**
     * Opens the entry activity with the shooting team's remaining score; the result comes back in
     * onActivityResult under request code 1.
     */
    public void enterNextShot(View view) {
        Intent intent = new Intent(this, GameSimpleDivideEntry.class);
        intent.putExtra("teamtotal", getAmountLeft());
        intent.putExtra("shooter", this.homeTurn ? " Home Team" : " Away Team");
        startActivityForResult(intent, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a RESULT_OK reply to request 1 counts; a cancelled entry leaves the turn unchanged.
        switch (resultCode) {
            case RESULT_OK:
                Bundle extras = data.getExtras();
                if (requestCode == 1) {
                    int shotValue = Integer.valueOf(extras.getInt("shotvalue"));
                    shotEntered(shotValue);
                }
        }
    }

    /**
     * Reverts the newest shot. Precondition: undoList is not empty, which the undo button and menu
     * item enforce by staying disabled otherwise. The item's team flag picks which shot list loses
     * its last entry; the other team's list is left alone.
     */
    public void undo(View view) {
        // If this is the last thing in the list we will want to disable the
        // undo button
        if (this.undoList.size() == 1) {
            Button button = (Button) findViewById(R.id.undoButton);
            if (button != null) {
                button.setEnabled(false);
            }
        }
        Button button2 = (Button) findViewById(R.id.redoButton);
        if (button2 != null) {
            button2.setEnabled(true);
        }
        DivideSimpleShotUndoItem undoItem = this.undoList.get(this.undoList.size() - 1);
        this.undoList.remove(undoItem);
        this.redoList.add(undoItem);

        // What shot was undone
        ArrayList<Integer> shots;
        if (undoItem.getHomeTeam()) {
            shots = this.homeShots;
        } else {
            shots = this.awayShots;
        }

        // Undo the shot
        shots.remove(shots.size() - 1);

        // Clear the board and keypad
        if (this.isDualPane) {
            // Darts or keypad digits entered for the turn being abandoned would otherwise stay on
            // screen and be counted against the wrong team.
            boardClear(null);
            keypadClear(null);
        }

        // The order matters: last-shot labels, then scores (written to the views), then
        // determineWin reading those views, which may reopen play with resumeGame, then the turn
        // flips back and the labels use the final turn and titles.
        refreshLastShot();
        refreshTotals(0, 3); // Refresh the totals and suggestions
        determineWin();
        setTurnToPreviousPlayer();
        refreshRoundLabels();
    }

    /**
     * Replays the newest undone shot by appending its stored value to the team's list.
     * Precondition: redoList is not empty. The value was already busted when first entered, so it
     * is not checked again here.
     */
    public void redo(View view) {
        // If this is the last thing in the list we will want to disable the
        // redo button
        if (this.redoList.size() == 1) {
            Button button = (Button) findViewById(R.id.redoButton);
            if (button != null) {
                button.setEnabled(false);
            }
        }
        Button button2 = (Button) findViewById(R.id.undoButton);
        if (button2 != null) {
            button2.setEnabled(true);
        }
        DivideSimpleShotUndoItem undoItem = this.redoList.get(this.redoList.size() - 1);
        this.redoList.remove(undoItem);
        this.undoList.add(undoItem);

        // What shot was redone
        ArrayList<Integer> shots;
        if (undoItem.getHomeTeam()) {
            shots = this.homeShots;
        } else {
            shots = this.awayShots;
        }

        // Redo the shot
        shots.add(undoItem.getShotValue());
        // The last-score label is set straight from the replayed value; undo instead rebuilds both
        // labels from the lists with refreshLastShot.
        if (undoItem.getHomeTeam()) {
            setHomeLastScore(undoItem.getShotValue());
        } else {
            setAwayLastScore(undoItem.getShotValue());
        }

        // Clear the board and keypad
        if (this.isDualPane) {
            boardClear(null);
            keypadClear(null);
        }

        refreshTotals(0, 3); // Refresh the totals
        determineWin();
        // The turn moves forward just as it did when the shot was first entered, so the round
        // counters return to the same place.
        setTurnToNextPlayer();
        refreshRoundLabels();
    }

    /**
     * Called once for each new shot after scoring; enabling undo, disabling redo and clearing
     * redoList ensure redo can only replay shots undone since the latest new entry.
     */
    private void addShotUndoItem(boolean homeTeam, int value) {
        // If user has more undo capability fix the button state
        Button button = (Button) findViewById(R.id.undoButton);
        if (button != null) {
            button.setEnabled(true);
        }
        button = (Button) findViewById(R.id.redoButton);
        if (button != null) {
            button.setEnabled(false);
        }

        // User has started a new thread of undo so we need to clear the redo
        // list
        this.undoList.add(new DivideSimpleShotUndoItem(homeTeam, value));
        this.redoList.clear();

    }

    /**
     * Single entry point for a shot from any source (entry activity, keypad or board). The
     * remaining score is read from the text views, so they must be current when this is called.
     */
    private void shotEntered(int value) {
        int team1Score = getHomeScore();
        int team2Score = getAwayScore();
        int amountLeft;
        if (this.homeTurn) {
            amountLeft = team1Score;
        } else {
            amountLeft = team2Score;
        }

        // Make sure the shot is valid
        boolean isValid = validateShot(value, amountLeft);
        // A shot that fails validation is recorded as 0, so the turn still passes and undo still
        // has an item for it. For example, 8 entered with 5 left is stored as 0.
        if (!isValid) {
            value = 0; // Bust the shot
        }

        // Record the shot
        ArrayList<Integer> shots;
        if (this.homeTurn) {
            shots = this.homeShots;
        } else {
            shots = this.awayShots;
        }
        shots.add(value);
        if (this.homeTurn) {
            setHomeLastScore(value);
        } else {
            setAwayLastScore(value);
        }
        // Scores must be refreshed before determineWin, which reads the text views; the undo item
        // is pushed with the busted value so that redo replays exactly what was scored.
        refreshTotals(0, 3); // Refresh the totals and suggestions
        determineWin();
        addShotUndoItem(this.homeTurn, value);
        setTurnToNextPlayer();
        refreshRoundLabels();
    }

    /**
     * A shot counts only if it is an allowed value and does not exceed the remaining score, so a
     * score can reach zero but never go below it.
     */
    private boolean validateShot(int newValue, int amountLeft) {
        boolean isValid = !isImpossibleShot(newValue) && newValue <= amountLeft;
        return isValid;
    }

    /**
     * Rebuilds both remaining scores as gameTotal minus the sum of each team's shot list, then
     * fills in the checkout suggestions. uncommittedTotal is the raw board total already thrown by
     * the shooting team, and dartsLeft is how many darts that team still holds (3 or 0 means a
     * full visit).
     */
    private void refreshTotals(int uncommittedTotal, int dartsLeft) {
        Integer team1Total = 0;
        for (Integer aShot : this.homeShots) {
            team1Total += aShot;
        }
        Integer team2Total = 0;
        for (Integer aShot : this.awayShots) {
            team2Total += aShot;
        }
        // Set the scores in the text fields
        if (this.homeTurn) {
            setHomeScore(this.gameTotal - team1Total);
            setAwayScore(this.gameTotal - team2Total);

        } else {
            setHomeScore(this.gameTotal - team1Total);
            setAwayScore(this.gameTotal - team2Total);
        }

        // Show what the target scores will be and what the possible checkouts
        // are
        TextView homeSuggestType = (TextView) findViewById(R.id.homeSuggestType);
        TextView homeSuggestValue = (TextView) findViewById(R.id.homeSuggestValue);
        TextView awaySuggestType = (TextView) findViewById(R.id.awaySuggestType);
        TextView awaySuggestValue = (TextView) findViewById(R.id.awaySuggestValue);

        // Get the right values
        String[] homeSuggestions = null;
        String[] awaySuggestions = null;

        // Suggestions work in undivided points, so the remaining score is multiplied by five and
        // only the shooting team loses the darts already thrown. For example, 20 left is 100
        // points; after two darts totalling 57 with one dart left, 43 goes to the one-dart lookup,
        // while the other team always gets a three-dart lookup.
        if (dartsLeft == 3 || dartsLeft == 0) {
            if (this.homeTurn) {
                homeSuggestions = DartFinishes.getDivideSuggestion3Darts(5 * (this.gameTotal - team1Total) - uncommittedTotal);
                awaySuggestions = DartFinishes.getDivideSuggestion3Darts(5 * (this.gameTotal - team2Total));
            } else {
                homeSuggestions = DartFinishes.getDivideSuggestion3Darts(5 * (this.gameTotal - team1Total));
                awaySuggestions = DartFinishes.getDivideSuggestion3Darts(5 * (this.gameTotal - team2Total) - uncommittedTotal);
            }
        } else if (dartsLeft == 2) {
            if (this.homeTurn) {
                homeSuggestions = DartFinishes.getDivideSuggestion2Darts(5 * (this.gameTotal - team1Total) - uncommittedTotal);
                awaySuggestions = DartFinishes.getDivideSuggestion3Darts(5 * (this.gameTotal - team2Total));
            } else {
                homeSuggestions = DartFinishes.getDivideSuggestion3Darts(5 * (this.gameTotal - team1Total));
                awaySuggestions = DartFinishes.getDivideSuggestion2Darts(5 * (this.gameTotal - team2Total) - uncommittedTotal);
            }
        } else if (dartsLeft == 1) {
            if (this.homeTurn) {
                homeSuggestions = DartFinishes.getDivideSuggestion1Darts(5 * (this.gameTotal - team1Total) - uncommittedTotal);
                awaySuggestions = DartFinishes.getDivideSuggestion3Darts(5 * (this.gameTotal - team2Total));
            } else {
                homeSuggestions = DartFinishes.getDivideSuggestion3Darts(5 * (this.gameTotal - team1Total));
                awaySuggestions = DartFinishes.getDivideSuggestion1Darts(5 * (this.gameTotal - team2Total) - uncommittedTotal);
            }
        }

        // We need to check if they are null by this point and set an easier to
        // process value
        if (homeSuggestions == null) {
            homeSuggestions = new String[]{"", ""};

            // There is a possibility the user needs help to get to an even
            // multiple of five
            if ((this.homeTurn) && ((dartsLeft == 2) || (dartsLeft == 1)) && (uncommittedTotal % 5 != 0)) {
                String result = DartFinishes.getDividableValue(uncommittedTotal % 5);
                homeSuggestions = new String[]{"To Divide - ", result};
            }
        }
        if (awaySuggestions == null) {
            awaySuggestions = new String[]{"", ""};
            if ((!this.homeTurn) && ((dartsLeft == 2) || (dartsLeft == 1)) && (uncommittedTotal % 5 != 0)) {
                String result = DartFinishes.getDividableValue(uncommittedTotal % 5);
                awaySuggestions = new String[]{"To Divide - ", result};
            }
        }

        // Show multiplied shots
        String homeValueToShow;
        String awayValueToShow;
        if (this.homeTurn) {
            homeValueToShow = "" + (5 * (this.gameTotal - team1Total) - uncommittedTotal);
            awayValueToShow = "" + 5 * (this.gameTotal - team2Total);

        } else {
            homeValueToShow = "" + 5 * (this.gameTotal - team1Total);
            awayValueToShow = "" + (5 * (this.gameTotal - team2Total) - uncommittedTotal);
        }
        String temp;
        // The points figure is shown in front of the suggestion type only when a suggestion
        // exists; otherwise the type line stays empty.
        temp = homeSuggestions[0].equals("") ? homeSuggestions[0] : homeValueToShow + ": " + homeSuggestions[0];
        homeSuggestType.setText(temp);
        homeSuggestValue.setText(homeSuggestions[1]);
        temp = awaySuggestions[0].equals("") ? awaySuggestions[0] : awayValueToShow + ": " + awaySuggestions[0];
        awaySuggestType.setText(temp);
        awaySuggestValue.setText(awaySuggestions[1]);
    }

    /**
     * The titles double as the game-over marker. A score above zero under a winning title (after
     * an undo) puts the plain title back and reopens play; a score of zero sets the winning title
     * and locks entry through stopGame. It reads the score views, so refreshTotals must run first.
     */
    private void determineWin() {
        // Read total values
        int team1Total = getHomeScore();
        int team2Total = getAwayScore();
        String team1Title = getHomeTitle();
        String team2Title = getAwayTitle();

        if ((team1Total != 0) && (team1Title.equals("Home - Wins!"))) {
            setHomeTitle("Home");
            resumeGame();
        }
        if ((team2Total != 0) && (team2Title.equals("Away - Wins!"))) {
            setAwayTitle("Away");
            resumeGame();
        }

        if ((team1Total == 0) && (team1Title.equals("Home"))) {
            setHomeTitle("Home - Wins!");
            stopGame();
        }
        if ((team2Total == 0) && (!team2Title.equals("Away - Wins!"))) {
            setAwayTitle("Away - Wins!");
            stopGame();
        }
    }

    /**
     * Reads the titles set by determineWin, so it runs after that method; once a team has won, the
     * next-team and round labels are blanked.
     */
    private void refreshRoundLabels() {
        if ((getHomeTitle().equals("Home - Wins!")) || (getAwayTitle().equals("Away - Wins!"))) {
            setNextTeam("");
            setRound("");
        } else {
            if (this.homeTurn) {
                setNextTeam("Home Team");
            } else {
                setNextTeam("Away Team");
            }
            setRound("" + this.round);
        }
    }

    /**
     * Each label shows the newest entry in its team's list, or 0 when the list is empty.
     */
    private void refreshLastShot() {
        // Refresh the last shots
        if (this.homeShots.size() != 0) {
            setHomeLastScore(this.homeShots.get(this.homeShots.size() - 1));
        } else {
            setHomeLastScore(0);
        }
        if (this.awayShots.size() != 0) {
            setAwayLastScore(this.awayShots.get(this.awayShots.size() - 1));
        } else {
            setAwayLastScore(0);
        }
    }

    /**
     * Flips the turn. A round step happens only when the turn returns to the team that starts. For
     * example, with 2 players per team and home first, after home, away, home, away, turnsInRound
     * reaches 3, resets to 1 and round becomes 2.
     */
    private void setTurnToNextPlayer() {
        this.homeTurn = !this.homeTurn;

        // See if we're starting a new round
        if ((this.homeTurn && !this.inversePlay) || (!this.homeTurn && this.inversePlay)) {
            this.turnsInRound++;
            if (this.turnsInRound > this.playersPerTeam) {
                this.turnsInRound = 1;
                this.round++;
            }
        }
    }

    /**
     * Reverses setTurnToNextPlayer. After the flip, landing on the team that does not start means
     * a step is being undone. For example, at round 2, turn 1 with home starting, undo moves to
     * away, turnsInRound drops to 0, wraps to playersPerTeam and round returns to 1.
     */
    private void setTurnToPreviousPlayer() {
        this.homeTurn = !this.homeTurn;

        // See if we're going back to the previous round
        if ((!this.homeTurn && !this.inversePlay) || (this.homeTurn && this.inversePlay)) {
            this.turnsInRound--;
            if (this.turnsInRound == 0) {
                this.turnsInRound = this.playersPerTeam;
                this.round--;
            }
        }
    }

    /**
     * Locks every entry control present in the current layout and enables the finish button;
     * allowDartEntry also blocks board taps in onTouch and is saved for the other orientation.
     */
    private void stopGame() {
        // keypad enter when in keypad mode
        Button keypadButton = (Button) findViewById(R.id.keypadenter);
        if (keypadButton != null) {
            keypadButton.setEnabled(false);
        }

        // board enter when in dart-toss mode
        keypadButton = (Button) findViewById(R.id.boardEnterButton);
        if (keypadButton != null) {
            keypadButton.setEnabled(false);
        }

        // Buttons that change based on current game state
        keypadButton = (Button) findViewById(R.id.enterNextShotButton);
        if (keypadButton != null) {
            keypadButton.setEnabled(false);
        }

        keypadButton = (Button) findViewById(R.id.finishButton);
        if (keypadButton != null) {
            keypadButton.setEnabled(true);
        }

        // Needed across pages
        this.allowDartEntry = false;
    }

    /**
     * Exact inverse of stopGame, used when an undo takes a winning team's score back above zero.
     */
    private void resumeGame() {
        // keypad enter when in keypad mode
        Button keypadButton = (Button) findViewById(R.id.keypadenter);
        if (keypadButton != null) {
            keypadButton.setEnabled(true);
        }

        // board enter when in dart-toss mode
        keypadButton = (Button) findViewById(R.id.boardEnterButton);
        if (keypadButton != null) {
            keypadButton.setEnabled(true);
        }

        // Buttons that change based on current game state
        keypadButton = (Button) findViewById(R.id.enterNextShotButton);
        if (keypadButton != null) {
            keypadButton.setEnabled(true);
        }

        keypadButton = (Button) findViewById(R.id.finishButton);
        if (keypadButton != null) {
            keypadButton.setEnabled(false);
        }

        // Needed across pages
        this.allowDartEntry = true;
    }

    /**
     * Values entered after dividing by five: negatives (including the -1 from an unreadable
     * keypad), 35 and anything above 36 are rejected and busted to 0 by shotEntered.
     */
    private boolean isImpossibleShot(int shot) {
        return shot == 35 || shot < 0 || shot > 36;
    }

    /**
     * Remaining score of the team now throwing, read from the score text views.
     */
    private int getAmountLeft() {
        return (this.homeTurn ? getHomeScore() : getAwayScore());
    }

    /**
     * Hides the keypad and shows the board; the keypad is reset first so a half-typed number does
     * not reappear later.
     */
    public void switchToBoard(View view) {
        // Clear out the keypad before we switch
        keypadClear(null);

        findViewById(R.id.keypadSection).setVisibility(View.INVISIBLE);
        findViewById(R.id.boardSection).setVisibility(View.VISIBLE);
    }

    public void keypadClear(View view) {
        setCurrentNumber("0");
    }

    /**
     * Replaces the typed points with the divided shot value: a multiple of five is divided,
     * anything else becomes 0 (for example 60 becomes 12, 61 becomes 0), and 0 is left as it is.
     */
    public void keypadDivide(View view) {
        int currentNumber = getCurrentNumberInt();
        if (currentNumber != 0) {
            int newNumber = 0;
            if (currentNumber % 5 == 0) {
                newNumber = currentNumber / 5;
            }
            setCurrentNumber("" + newNumber);
        }
    }

    /**
     * The number is taken as typed; if it was not divided first, shotEntered checks the raw figure
     * against the remaining score.
     */
    public void keypadEnter(View view) {
        // Get the value
        shotEntered(getCurrentNumberInt());

        // Reset the currentNumber
        keypadClear(null);
    }

    /**
     * Appends the pressed digit, allowing at most three digits. A leading zero is replaced rather
     * than kept, and pressing 0 on a display of "0" does nothing.
     */
    public void keypadNumber(View view) {
        Button theButton = (Button) view;
        String numberButtonPressed = theButton.getText().toString();
        String currentNumber = getCurrentNumberString();

        // If we have too many digits limit the entry
        if (currentNumber.length() <= 2) {
            // Don't allow a zero to be added to a zero
            if (!((numberButtonPressed.equals("0")) && (currentNumber.equals("0")))) {
                // If our current value is a zero then don't keep that zero
                if (!currentNumber.equals("0")) {
                    numberButtonPressed = currentNumber + numberButtonPressed;
                }
                setCurrentNumber(numberButtonPressed);
            }
        }
    }

    private String getCurrentNumberString() {
        TextView textField = (TextView) findViewById(R.id.keypadvalue);
        return textField.getText().toString();
    }

    /**
     * Returns -1 for text that cannot be parsed, which isImpossibleShot rejects, so shotEntered
     * records it as 0.
     */
    private int getCurrentNumberInt() {
        String currentNumberString = getCurrentNumberString();
        int valueEntered = -1;
        try {
            valueEntered = Integer.parseInt(currentNumberString);
        } catch (NumberFormatException e) {
            // Unparseable entry stays -1 and is rejected as a shot
        }
        return valueEntered;
    }

    private void setCurrentNumber(String number) {
        TextView textField = (TextView) findViewById(R.id.keypadvalue);
        textField.setText(number);
    }

    /**
     * Clears any darts placed before hiding the board, so they cannot be entered later from a
     * stale board.
     */
    public void switchToKeypad(View view) {
        // Clear out the board before we switch
        boardClear(null);

        findViewById(R.id.keypadSection).setVisibility(View.VISIBLE);
        findViewById(R.id.boardSection).setVisibility(View.INVISIBLE);
    }

    /**
     * Consumes only touch-down events, each placing at most one dart while allowAnotherDart and
     * allowDartEntry are both set. The tap is shifted by the board's offsets and turned into
     * distance and angle, and BoardView maps those to a dart value.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        boolean rvalue = true;
        int dartToValidate = 0;
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (this.allowAnotherDart && this.allowDartEntry) {
                float clickX = event.getX() - ((BoardView) v).getWidthOffset();
                float clickY = event.getY() - ((BoardView) v).getHeightOffset();
                double distance = ((BoardView) v).getDistance(clickX, clickY);
                double angle = ((BoardView) v).getAngle(clickX, clickY);
                int dartValue = BoardView.getBoardValue((int) distance, angle);
                BoardStandardCoordinate coordinate = new BoardStandardCoordinate((int) clickX, (int) clickY, (int) distance, angle, dartValue);

                // Let's try to assign this dart
                if (this.dart1 == null) {
                    this.dart1 = coordinate;
                    TextView dart1 = (TextView) findViewById(R.id.dart1value);
                    dart1.setText(this.dart1.getDartValue() + "");
                    dartToValidate = 1;
                } else if (this.dart2 == null) {
                    this.dart2 = coordinate;
                    TextView dart2 = (TextView) findViewById(R.id.dart2value);
                    dart2.setText(this.dart2.getDartValue() + "");
                    dartToValidate = 2;
                } else if (this.dart3 == null) {
                    this.dart3 = coordinate;
                    TextView dart3 = (TextView) findViewById(R.id.dart3value);
                    dart3.setText(this.dart3.getDartValue() + "");
                    dartToValidate = 3;
                    this.allowAnotherDart = false;
                }

                // Set the total of the board
                TextView boardView = (TextView) findViewById(R.id.boardTotalValue);
                int dart1Value = 0;
                int dart2Value = 0;
                int dart3Value = 0;
                if (this.dart1 != null) {
                    dart1Value = this.dart1.getDartValue();
                }
                if (this.dart2 != null) {
                    dart2Value = this.dart2.getDartValue();
                }
                if (this.dart3 != null) {
                    dart3Value = this.dart3.getDartValue();
                }
                // The board shows the divided value only when the raw total is a multiple of five;
                // otherwise the divided part is 0. For example, 20+20+20=60 gives 12.
                int boardtotal = dart1Value + dart2Value + dart3Value;
                int dividedValue = 0;
                if (boardtotal % 5 == 0) {
                    dividedValue = boardtotal / 5;
                }
                // validateDart receives the team's remaining points (five times the score) minus
                // the board total including this dart, and adds the dart back to get that dart's
                // own limit.
                int amountLeft = getAmountLeft();
                amountLeft = 5 * amountLeft;
                boolean validDart = false;
                if (dartToValidate != 0) {
                    validDart = validateDart(dartToValidate, amountLeft - boardtotal);
                }

                // Update the dart avatar with a different value now that we've
                // added a dart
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
                ImageView imageView = (ImageView) findViewById(R.id.dartsInHand);
                if (dartsLeft == 3) {
                    if (imageView != null) {
                        imageView.setImageResource(R.drawable.darts3);
                    }
                } else if (dartsLeft == 2) {
                    if (imageView != null) {
                        imageView.setImageResource(R.drawable.darts2);
                    }
                } else if (dartsLeft == 1) {
                    if (imageView != null) {
                        imageView.setImageResource(R.drawable.darts1);
                    }
                } else {
                    if (imageView != null) {
                        imageView.setImageResource(R.drawable.darts0);
                    }
                }
                if (imageView != null) {
                    imageView.invalidate();
                }

                // If this dart is valid we will want to show the board total
                if (validDart) {
                    // Until all three darts are thrown, the divided part shows 0 with the raw
                    // total in brackets. boardEnter parses only the part before the bracket, so a
                    // visit with fewer than three darts enters 0.
                    if (dartsLeft != 0) {
                        boardView.setText("0" + " (" + boardtotal + ")");
                    } else {
                        boardView.setText(dividedValue + " (" + boardtotal + ")");
                    }
                } else {
                    // After an invalid dart, the suggestions are refreshed as for a fresh
                    // three-dart visit, with nothing scored.
                    boardView.setText("0" + " (" + boardtotal + ")");
                    // After an invalid dart the suggestions are recomputed as for a fresh
                    // three-dart visit with nothing scored.
                    dartsLeft = 3;
                    boardtotal = 0;
                }

                // Show the dart
                ((BoardView) v).addDart(coordinate);
                ((BoardView) v).invalidate();

                // Refresh totals
                refreshTotals(boardtotal, dartsLeft);
            }
        } else {
            rvalue = false;
        }
        return rvalue;
    }

    /**
     * Reads the divided shot from the board label, formatted as value, space, bracketed total; it
     * is read only when all three darts are set, otherwise 0 is entered. The board is cleared
     * before shotEntered so that its refresh uses a zero uncommitted total.
     */
    public void boardEnter(View view) {
        // Get the value of the board
        TextView boardView = (TextView) findViewById(R.id.boardTotalValue);
        int shotTotal = 0;
        if ((this.dart1 != null) && (this.dart2 != null) && (this.dart3 != null)) {
            // Contains a formatted string e.g. 36 (180)
            String totalValue = boardView.getText().toString();
            // For example, "12 (60)" is cut one character before the "(" to give "12".
            String actualShotTotal = totalValue.substring(0, (totalValue.indexOf("(") - 1));
            shotTotal = Integer.parseInt(actualShotTotal);
        }
        // reset the board
        boardClear(null);
        shotEntered(shotTotal);
    }

    /**
     * amountLeft is the team's remaining points minus the board total including this dart, so
     * limit equals the remaining points minus the earlier darts. For example, with 50 points left
     * and a first dart of 20, the limit is 50 and 20 is valid; a second dart of 30 equals its
     * limit of 30, ending the visit as invalid because only the third dart may finish.
     */
    private boolean validateDart(int index, int amountLeft) {
        BoardStandardCoordinate theDart;
        int limit;
        boolean result = false;

        // Decide which dart we're working with
        if (index == 1) {
            theDart = this.dart1;
            limit = amountLeft + theDart.getDartValue();
        } else if (index == 2) {
            theDart = this.dart2;
            limit = amountLeft + theDart.getDartValue();
        } else if (index == 3) {
            theDart = this.dart3;
            limit = amountLeft + theDart.getDartValue();
        } else {
            // Returns false for any index other than 1 to 3; the caller passes 0 only when no slot
            // was filled, and skips this call then.
            return result;
        }

        // This shot goes over the limit
        if (theDart.getDartValue() > limit) {
            this.allowAnotherDart = false;
        } else if (theDart.getDartValue() == 0) { // User missed the board
            this.allowAnotherDart = false;
        } else if (theDart.getDartValue() == limit) {

            this.allowAnotherDart = false;

            // Only the third dart counts as valid when it hits the limit
            // exactly
            if (index == 3) {
                result = true;
            }
        } else {
            result = true;
        }
        return result;
    }

    /**
     * Removes the dart marks and values, empties all three slots, re-enables throwing and
     * refreshes suggestions for a full visit; undo, redo, board entry and switching to the keypad
     * all rely on this reset.
     */
    public void boardClear(View view) {
        BoardView myBoard = (BoardView) findViewById(R.id.board);
        myBoard.clearDarts();
        myBoard.invalidate();

        // Clear the board value
        TextView boardView = (TextView) findViewById(R.id.dart1value);
        boardView.setText("");
        boardView = (TextView) findViewById(R.id.dart2value);
        boardView.setText("");
        boardView = (TextView) findViewById(R.id.dart3value);
        boardView.setText("");
        boardView = (TextView) findViewById(R.id.boardTotalValue);
        boardView.setText("0");
        this.dart1 = null;
        this.dart2 = null;
        this.dart3 = null;
        this.allowAnotherDart = true;

        // Reset the dart avatar to a full hand
        ImageView imageView = (ImageView) findViewById(R.id.dartsInHand);
        if (imageView != null) {
            imageView.setImageResource(R.drawable.darts3);
        }

        refreshTotals(0, 3);
    }

    /**
     * The title text is compared against fixed strings by determineWin and refreshRoundLabels, so
     * these exact strings act as the win state.
     */
    private String getHomeTitle() {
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

    /**
     * Scores are held only as view text, written by setHomeScore and setAwayScore; parsing fails
     * if that text is not an integer.
     */
    private int getHomeScore() {
        TextView textField = (TextView) findViewById(R.id.HomeScore);
        return Integer.parseInt(textField.getText().toString());
    }

    private int getAwayScore() {
        TextView textField = (TextView) findViewById(R.id.AwayScore);
        return Integer.parseInt(textField.getText().toString());
    }

    private void setHomeScore(int val) {
        TextView textField = (TextView) findViewById(R.id.HomeScore);
        textField.setText("" + val);
    }

    private void setAwayScore(int val) {
        TextView textField = (TextView) findViewById(R.id.AwayScore);
        textField.setText("" + val);
    }

    /**
     * The last-score labels may be absent from a layout, so the setters skip them when
     * findViewById returns null.
     */
    private void setHomeLastScore(int val) {
        TextView textField = (TextView) findViewById(R.id.HomeLast);
        if (textField != null) {
            textField.setText("" + val);
        }
    }

    private void setAwayLastScore(int val) {
        TextView textField = (TextView) findViewById(R.id.AwayLast);
        if (textField != null) {
            textField.setText("" + val);
        }
    }

    private void setNextTeam(String val) {
        TextView textField = (TextView) findViewById(R.id.nextteam);
        textField.setText(val);
    }

    private void setRound(String val) {
        TextView textField = (TextView) findViewById(R.id.round);
        textField.setText(val);
    }

}
