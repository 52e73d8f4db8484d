/*
 * Collects one visit's score for a double-out darts game, either from taps on a dartboard view or
 * from a number typed on a keypad, and returns it to the calling activity as an int extra.
 * onCreate reads the shooter and the team's remaining score from the launching intent. Board taps
 * fill dart1, dart2 and dart3 in order, and validateDart checks each one against what remains.
 * refreshTotals then shows checkout suggestions from DartFinishes for the rest. Switching between
 * board and keypad clears the side being shown. The dart slots, the allowAnotherDart flag and the
 * displayed texts are saved and restored when the activity is recreated.
 */
package neo.leaguedarts.simplegames;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import neo.leaguedarts.R;
import neo.leaguedarts.utils.BoardStandardCoordinate;
import neo.leaguedarts.utils.BoardView;
import neo.leaguedarts.utils.DartFinishes;

public class GameSimpleDoubleOutEntry extends Activity implements View.OnTouchListener {
	/**
	 * Result code used when the activity closes at once in landscape; it differs from RESULT_OK,
	 * so the caller can tell that no shot was entered.
	 */
	public static final int ACTIVITY_ENTRY = 0x01;
	
	public static final String 
		SHOOTER = "shooter", 		// Incoming extra
		SHOT_VALUE = "shotvalue", 	// Outgoing extra
		TEAM_TOTAL = "teamtotal"; 	// Incoming extra
	
	/**
	 * Keys for the saved-instance-state bundle; each is written in onSaveInstanceState or
	 * saveViewState and read back in the restore methods.
	 */
	private final String
		DART1 = "dart1",
		DART2 = "dart2",
		DART3 = "dart3",
		ALLOW_ANOTHER_DART = "allowanotherdart",
		DART1_VALUE = "dart1value",
		DART2_VALUE = "dart2value",
		DART3_VALUE = "dart3value",
		DARTS_TOTAL = "dartstotal",
		DARTS_INHAND = "dartsinhand",
		KEYPAD_TOTAL = "keypadtotal",
		IS_KEYPAD_SHOWING = "iskeypadshowing",
		SUGGESTIONS_TYPE = "suggestionstype",
		SUGGESTIONS_VALUE = "suggestionsvalue";
	
	/**
	 * Set to false after the third dart, or when validateDart finds a bust or a finish, which
	 * blocks further taps; only boardClear sets it back to true.
	 */
	private boolean allowAnotherDart;	
	/**
	 * Score remaining before this visit, taken from TEAM_TOTAL; nothing here changes it, so every
	 * suggestion and check subtracts the visit's total from it.
	 */
	private int amountLeft;
	
	/**
	 * Slots fill strictly in order, so a null slot and every slot after it are darts still in
	 * hand.
	 */
	private BoardStandardCoordinate dart1, dart2, dart3;
	
	/**
	 * Precondition: the launching intent must carry extras, with TEAM_TOTAL read as an int that
	 * defaults to 0 when absent.
	 */
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Landscape is not supported: close straight away and tell the caller
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			Intent myIntent = new Intent();
			// No SHOT_VALUE extra is attached on this path.
			setResult(ACTIVITY_ENTRY, myIntent);

			finish();

		} else {
			setContentView(R.layout.double_out_simple_entry_complete);

			// Discover the values passed in
			Bundle extras = getIntent().getExtras(); 
			String shooter = extras.getString(SHOOTER);
			amountLeft = extras.getInt(TEAM_TOTAL);
			
			// Display the name of the shooter
			TextView shooterField = (TextView)findViewById(R.id.shooterName);
			if (shooterField!=null) {
				shooterField.setText(shooter);
			}
			
			allowAnotherDart = true;
			
			BoardView myBoard = (BoardView)findViewById(R.id.board);			
			myBoard.setOnTouchListener(this);
			
	        TextView boardTotalText = (TextView) findViewById(R.id.boardTotalValue);
	        boardTotalText.setText("0");
	        
			Button divButton = (Button)findViewById(R.id.bdiv);
			divButton.setEnabled(false);

			// Starts with three darts and nothing thrown, so the suggestion is for the whole
			// amountLeft.
			refreshTotals(0, 3);
		}
	}
	
	/**
	 * The dart objects go in through putSerializable, so BoardStandardCoordinate has to stay
	 * Serializable for this to compile.
	 */
	public void onSaveInstanceState(Bundle savedInstanceState) {
		// Save the objects
		savedInstanceState.putSerializable(DART1, dart1);
		savedInstanceState.putSerializable(DART2, dart2);
		savedInstanceState.putSerializable(DART3, dart3);
		savedInstanceState.putBoolean(ALLOW_ANOTHER_DART, allowAnotherDart);
		saveViewState(savedInstanceState);
		
		super.onSaveInstanceState(savedInstanceState);
	}
	
	/**
	 * Runs after onCreate has already reset the flag and the suggestions, so the values read here
	 * overwrite those defaults.
	 */
	public void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		
		// Restore the objects
	    dart1 = (BoardStandardCoordinate)savedInstanceState.getSerializable(DART1);
	    dart2 = (BoardStandardCoordinate)savedInstanceState.getSerializable(DART2);
	    dart3 = (BoardStandardCoordinate)savedInstanceState.getSerializable(DART3);	

	    allowAnotherDart = savedInstanceState.getBoolean(ALLOW_ANOTHER_DART);	    
	    restoreViewState(savedInstanceState);
	}

	private void saveViewState(Bundle savedInstanceState) {
		savedInstanceState.putBoolean(IS_KEYPAD_SHOWING, findViewById(R.id.keypadSection).getVisibility()==View.VISIBLE);
		savedInstanceState.putString(DART1_VALUE, ((TextView)findViewById(R.id.dart1value)).getText().toString());
		savedInstanceState.putString(DART2_VALUE, ((TextView)findViewById(R.id.dart2value)).getText().toString());
		savedInstanceState.putString(DART3_VALUE, ((TextView)findViewById(R.id.dart3value)).getText().toString());
		savedInstanceState.putString(DARTS_TOTAL, ((TextView)findViewById(R.id.boardTotalValue)).getText().toString());
		savedInstanceState.putString(KEYPAD_TOTAL, ((TextView)findViewById(R.id.keypadvalue)).getText().toString());
		savedInstanceState.putString(SUGGESTIONS_TYPE, ((TextView)findViewById(R.id.suggestType)).getText().toString());
		savedInstanceState.putString(SUGGESTIONS_VALUE, ((TextView)findViewById(R.id.suggestValue)).getText().toString());
		
		// Calculate the number of darts left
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


	private void restoreViewState(Bundle savedInstanceState) {
		((TextView)findViewById(R.id.dart1value)).setText(savedInstanceState.getString(DART1_VALUE));
		((TextView)findViewById(R.id.dart2value)).setText(savedInstanceState.getString(DART2_VALUE));
		((TextView)findViewById(R.id.dart3value)).setText(savedInstanceState.getString(DART3_VALUE));
		((TextView)findViewById(R.id.boardTotalValue)).setText(savedInstanceState.getString(DARTS_TOTAL));
		((TextView)findViewById(R.id.keypadvalue)).setText(savedInstanceState.getString(KEYPAD_TOTAL));
		((TextView)findViewById(R.id.suggestType)).setText(savedInstanceState.getString(SUGGESTIONS_TYPE));
		((TextView)findViewById(R.id.suggestValue)).setText(savedInstanceState.getString(SUGGESTIONS_VALUE));
		
		// Any count other than 1 to 3 falls through to the empty-hand image.
		int dartsLeft = savedInstanceState.getInt(DARTS_INHAND);		
        ImageView dartsView = (ImageView)findViewById(R.id.dartsInHand);
		
		if (dartsLeft==3) {
			dartsView.setImageResource(R.drawable.darts3);
		} else if (dartsLeft==2) {
			dartsView.setImageResource(R.drawable.darts2);
		} else if (dartsLeft==1) {
			dartsView.setImageResource(R.drawable.darts1);
		} else {
			dartsView.setImageResource(R.drawable.darts0);
		}
		dartsView.invalidate();
		
		BoardView boardView = (BoardView)findViewById(R.id.board);		
		// The board view's drawn darts are rebuilt from the restored slots, because the bundle
		// holds only the coordinates.
		if (dart1!=null) {
			boardView.addDart(dart1);
		}
		if (dart2!=null) {
			boardView.addDart(dart2);
		}
		if (dart3!=null) {
			boardView.addDart(dart3);
		}
		boardView.invalidate();
		
		// Check to see if keypad should be shown or not
		boolean onKeypad = savedInstanceState.getBoolean(IS_KEYPAD_SHOWING);
		// switchToKeypad calls boardClear, which wipes the darts just restored and sets
		// allowAnotherDart back to true. The restored keypad value is kept, because only
		// switchToBoard clears it.
		if (onKeypad) {
			switchToKeypad(null);
		}
	}
	
	// ----------------------------------------------------------------
	// -- Shot Entry routines
	// ----------------------------------------------------------------
	
	/**
	 * Shot has been entered - return value to caller
	 */
	private void shotEntered(int shot) {
		// The shot goes back under SHOT_VALUE with RESULT_OK, and finish returns control to the
		// caller.
		Bundle bundle = new Bundle();
		bundle.putInt(SHOT_VALUE, shot);

		Intent myIntent = new Intent();
		myIntent.putExtras(bundle);
		setResult(RESULT_OK, myIntent);
		
		finish();
	}
	
	// ----------------------------------------------------------------
	// -- Suggestion routines
	// ----------------------------------------------------------------
	
	private void refreshTotals(int uncommittedTotal, int dartsLeft) {
		// uncommittedTotal is this visit's board total, so each lookup is for amountLeft minus it.
		// For example, with amountLeft 100 and two darts of 20, one dart is left and the lookup is
		// the 1-dart suggestion for 60.
		TextView suggestType = (TextView)findViewById(R.id.suggestType);
		TextView suggestValue = (TextView)findViewById(R.id.suggestValue);
		String[] suggestions = (String[])null;

		// A count of 0 uses the 3-dart table. After a bust, onTouch also passes 3 with a total of
		// 0, so the suggestion returns to the full amount.
		if (dartsLeft==3||dartsLeft==0) {
			suggestions = DartFinishes.getDoubleOutSuggestion3Darts(amountLeft-uncommittedTotal);
		} else if (dartsLeft==2) {
			suggestions = DartFinishes.getDoubleOutSuggestion2Darts(amountLeft-uncommittedTotal);
		} else if (dartsLeft==1) {
			suggestions = DartFinishes.getDoubleOutSuggestion1Darts(amountLeft-uncommittedTotal);
		}
		
		// With no suggestion, both fields are blanked; any array returned must have at least two
		// entries.
		if (suggestions==null) {
			suggestions = new String[]{"",""};
		}

        // An empty suggestion type is shown bare. Otherwise it is prefixed with the remaining
        // score, as in "60: " followed by the type.
        if (suggestions[0].equals("")) {
            suggestType.setText(suggestions[0]);
            suggestValue.setText(suggestions[1]);
        } else {
        
            suggestType.setText((amountLeft-uncommittedTotal) + ": " + suggestions[0]);
            suggestValue.setText(suggestions[1]);
		}
	}
	
	// ----------------------------------------------------------------
	// -- Navigational routines
	// ----------------------------------------------------------------

	public void switchToBoard(View view) {
		// Leaving the keypad resets its display to "0", so a stale number is not kept.
		keypadClear(null);
		findViewById(R.id.keypadSection).setVisibility(View.INVISIBLE);
		findViewById(R.id.boardSection).setVisibility(View.VISIBLE);
	}

	// ----------------------------------------------------------------
	// -- Keypad routines
	// ----------------------------------------------------------------
	
	public void keypadClear(View view) {
		setCurrentNumber("0");
	}
	
	/**
	 * Divide the current number by 5; numbers that are not a multiple of 5 become 0
	 */
	public void keypadDivide(View view) {		
		// Unparseable text gives -1, which is not a multiple of 5 and so becomes 0. For example,
		// 60 becomes 12, 62 becomes 0, and 0 is left alone.
		int currentNumber = getCurrentNumberInt();
		
		if (currentNumber != 0) {
			int newNumber = 0;
			if (currentNumber % 5 == 0) {
				newNumber = currentNumber/5;
			}			
			setCurrentNumber(newNumber+"");
		}
	}
	
	/**
	 * Shot has been entered - return value to caller
	 */
	public void keypadEnter(View view) {		
		// The displayed number is sent as it stands, or -1 if the text does not parse as an
		// integer.
		shotEntered(getCurrentNumberInt());
	}
	
	/**
	 * Handle a number being entered.
	 */
	public void keypadNumber(View view) {
		// What was pressed
		Button theButton = (Button)view;
		// The button's label is the digit to append.
		String numberButtonPressed = theButton.getText().toString();	
		String newNumber;
		String currentNumber = getCurrentNumberString();
		
		// A display already three characters long takes no more digits, which caps entry at 999.
		if (currentNumber.length() > 2) {
			// You can't enter more than 3 digits
			return;
		}
		
		// If you enter 00, 000, ...etc, ignore it
		if (numberButtonPressed.equals("0") && currentNumber.equals("0")) {
			return;
		}		
		
		// If not starting with a 0, append the number
		if (!currentNumber.equals("0")) {
			newNumber = currentNumber + numberButtonPressed;
		} else {
			newNumber = numberButtonPressed;
		}

		setCurrentNumber(newNumber);		
	}
	
	/**
	 * Retrieve the string value of the current number in the keypad display 
	 */
	private String getCurrentNumberString() {
		TextView textField = (TextView)findViewById(R.id.keypadvalue);
		return textField.getText().toString();
	}

	/**
	 * Retrieve the value of the current number in the keypad display as an 
	 * Integer, or -1 if it is not a number.
	 */
	private int getCurrentNumberInt() {
		String currentNumberString = getCurrentNumberString();
		// Stays -1 when parseInt throws, so callers receive a number even for empty or non-numeric
		// text.
		int valueEntered = -1;		
		try {
			valueEntered = Integer.parseInt(currentNumberString);
		} catch (NumberFormatException nfe) {
			// Not a number: keep -1
		}
		
		return valueEntered;
	}

	/**
	 * Set the string value of the current number in the keypad display
	 */
	private void setCurrentNumber(String textToShow) {
		TextView textField = (TextView)findViewById(R.id.keypadvalue);
		textField.setText(textToShow);		
	}
	
	public void switchToKeypad(View view) {
		// Entering keypad mode throws away any darts placed on the board.
		boardClear(null);
		findViewById(R.id.keypadSection).setVisibility(View.VISIBLE);
		findViewById(R.id.boardSection).setVisibility(View.INVISIBLE);
	}

	// ----------------------------------------------------------------
	// -- Board entry routines
	// ----------------------------------------------------------------
	public boolean onTouch(View v, MotionEvent event) {

		// Only ACTION_DOWN places a dart and consumes the event; any other action returns false.
		if (event.getAction()==MotionEvent.ACTION_DOWN) {
			// Can we keep entering darts
			if (!allowAnotherDart) {
				// While blocked, taps are still consumed but change nothing until boardClear runs.
				return true;
			}

			// Subtracting the view's offsets gives board-relative coordinates, from which
			// BoardView derives the distance and angle to the centre.
			float clickX = event.getX() - ((BoardView)v).getWidthOffset();
			float clickY = event.getY() - ((BoardView)v).getHeightOffset();

			// Derive a distance from the click to the centre of the board
			double distance = ((BoardView)v).getDistance(clickX, clickY);				
			double angle = ((BoardView)v).getAngle(clickX, clickY);

			// Derive the score of the segment that was hit
			int dartValue = BoardView.getBoardValue((int)distance, angle);
			
			BoardStandardCoordinate coordinate = new BoardStandardCoordinate((int)clickX, (int)clickY, (int)distance, angle, dartValue);

			// Store the position in the first free dart slot
			int dartToValidate = 0; // Invalid
			
			if (dart1==null) {
				dart1 = coordinate;

				TextView dart1Field = (TextView)findViewById(R.id.dart1value);
				dart1Field.setText(dart1.getDartValue()+"");
				dartToValidate = 1;

			} else if (dart2==null) {
				dart2 = coordinate;

				TextView dart2Field = (TextView)findViewById(R.id.dart2value);
				dart2Field.setText(dart2.getDartValue()+"");
				dartToValidate = 2;

			} else if (dart3==null) {
				dart3 = coordinate;
				
				TextView dart3Field = (TextView)findViewById(R.id.dart3value);
				dart3Field.setText(dart3.getDartValue()+"");
				dartToValidate = 3;
				
				// The third dart always ends entry, whatever validateDart later decides.
				allowAnotherDart = false;
			}
			
			TextView boardTotalField = (TextView)findViewById(R.id.boardTotalValue);
			int dart1Value = 0, dart2Value = 0, dart3Value = 0;
			if (dart1!=null) {
				dart1Value = dart1.getDartValue();
			}
			if (dart2!=null) {
				dart2Value = dart2.getDartValue();
			}
			if (dart3!=null) {
				dart3Value = dart3.getDartValue();
			}
			// The sum of every dart thrown so far in this visit, not only the latest one.
			int boardtotal = dart1Value + dart2Value + dart3Value;;
			
			// VALIDATE - May make allowAnotherDart false and may return true or false
			boolean validDart = false;
			if (dartToValidate != 0) {
				// The second argument is what remains after this dart; validateDart adds the dart
				// back to get what remained before it.
				validDart = validateDart(dartToValidate, amountLeft-boardtotal);
			}
			
			// Counted after the new slot is filled, so the image shows the darts still to throw.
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
            ImageView dartsView = (ImageView)findViewById(R.id.dartsInHand);
			
			if (dartsLeft==3) {
				if (dartsView!=null) {
					dartsView.setImageResource(R.drawable.darts3);
				}
			} else if (dartsLeft==2) {
				if (dartsView!=null) {
					dartsView.setImageResource(R.drawable.darts2);
				}
			} else if (dartsLeft==1) {
				if (dartsView!=null) {
					dartsView.setImageResource(R.drawable.darts1);
				}
			} else {
				if (dartsView!=null) {
					dartsView.setImageResource(R.drawable.darts0);
				}
			}
			if (dartsView!=null) {
				dartsView.invalidate();
			}
			
			// On a bust the field shows "0 (n)", and the total and dart count reset so the
			// suggestions cover the full amount again. For example, with amountLeft 40, a 20 then
			// a 19 leaves 1, which is a bust, and the field reads "0 (39)".
			if (validDart) {
				boardTotalField.setText(boardtotal+"");				
			} else {
				boardTotalField.setText("0 (" + boardtotal + ")");
				boardtotal = 0;
				dartsLeft = 3;
			}
			
			((BoardView)v).addDart(coordinate);
			((BoardView)v).invalidate();
			
			refreshTotals(boardtotal, dartsLeft);
			return true;
		}
		
		return false;
	}
	
    public void boardEnter(View view) {
		// Text containing "(" marks a bust, so the shot returned is 0; otherwise the plain total
		// is parsed, which is "0" before any dart.
		TextView boardTotalField = (TextView)findViewById(R.id.boardTotalValue);
		int shotTotal = 0;
		if (!boardTotalField.getText().toString().contains("(")) {
			shotTotal = Integer.parseInt(boardTotalField.getText().toString());
		}
		shotEntered(shotTotal);
	}
    
    /*
     * Check whether the given dart leaves a valid (non-bust) score
     */
    private boolean validateDart(int dartIndex, int amountLeft) {
    	// limit is the score remaining before this dart, since the parameter amountLeft, which
    	// shadows the field, is the remainder after it. For a checkout, a value equal to limit
    	// counts only if BoardView.isDouble accepts the distance. For example, with 40 left, a hit
    	// on double 20 returns true and still blocks further darts.
    	BoardStandardCoordinate theDart;
    	int limit;
    	boolean dartOK = false;
    	
    	// check validity of the registered score (dart may result in a bust)
		if (dartIndex==1) {
			// dart1
			theDart = dart1;
			limit = amountLeft + theDart.getDartValue();
		} else if (dartIndex==2) {
			// dart2
			theDart = dart2;
			limit = amountLeft + theDart.getDartValue();
		} else if (dartIndex==3) {
			// dart3
			theDart = dart3;
			limit = amountLeft + theDart.getDartValue();
		} else {
			// An index outside 1 to 3 counts as invalid and leaves allowAnotherDart untouched.
			return dartOK;
		}
    	
		// Every branch except the last, plain scoring one ends the visit by setting
		// allowAnotherDart to false.
		if (theDart.getDartValue() > limit) {
			// BUST! Going below zero
			allowAnotherDart = false;

		} else if (theDart.getDartValue() == (limit-1) ) {
			// BUST! You can't have 1 left
			allowAnotherDart = false;

		} else if (theDart.getDartValue() == limit) {
			// POSSIBLE BUST - the finishing dart must be a double
			allowAnotherDart = false;
						
			// If you haven't hit a double, you bust.
			if (BoardView.isDouble(theDart.getDistance())) {						
				dartOK = true;
			}
			
		} else {
			dartOK = true;
		}
    	
		return dartOK;
    }

	public void boardClear(View view) {
		// The board's drawn darts and the three value fields are cleared along with the slots, so
		// the display and the state stay in step.
		BoardView myBoard = (BoardView)findViewById(R.id.board);		
		myBoard.clearDarts();
		myBoard.invalidate();
		
		TextView dart1Field = (TextView)findViewById(R.id.dart1value);
		dart1Field.setText("");
		TextView dart2Field = (TextView)findViewById(R.id.dart2value);
		dart2Field.setText("");
		TextView dart3Field = (TextView)findViewById(R.id.dart3value);
		dart3Field.setText("");
		TextView boardTotalField = (TextView)findViewById(R.id.boardTotalValue);
		boardTotalField.setText("0");
		
		// Nulling all three slots makes the darts-left count 3 again for saveViewState and
		// onTouch.
		dart1 = null;
		dart2 = null;
		dart3 = null;
		
		allowAnotherDart = true;
		
        ImageView dartsView = (ImageView)findViewById(R.id.dartsInHand);
		if (dartsView!=null) {
			dartsView.setImageResource(R.drawable.darts3);
		}
		
		// Suggestions return to the full amountLeft with three darts.
		refreshTotals(0, 3);
	}

}
