package neo.leaguedarts.games;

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

/**
 * Entry screen for one baseball turn. The score comes from up to three darts tapped on the board
 * or from a number typed on the keypad, and is returned as SHOT_VALUE with RESULT_OK.
 */
public class GameBaseballEntry extends Activity implements View.OnTouchListener {
	public static final String ROUND = "round";
	public static final String SHOOTER = "shooter";
	public static final String SHOT_VALUE = "shotvalue";
	public static final int ACTIVITY_ENTRY = 1;

	private int round;
	private boolean allowAnotherDart;
	private BoardStandardCoordinate dart1, dart2, dart3;

	// keys used for remembering saved bundle info
	private final String DART1 = "dart1";
	private final String DART2 = "dart2";
	private final String DART3 = "dart3";
	private final String ALLOW_ANOTHER_DART = "allowanotherdart";
	private final String DART1_VALUE = "dart1value";
	private final String DART2_VALUE = "dart2value";
	private final String DART3_VALUE = "dart3value";
	private final String DARTS_TOTAL = "dartstotal";
	private final String DARTS_INHAND = "dartsinhand";
	private final String KEYPAD_TOTAL = "keypadtotal";
	private final String IS_KEYPAD_SHOWING = "iskeypadshowing";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		int orientation = getResources().getConfiguration().orientation;
		// ACTIVITY_ENTRY (1) differs from RESULT_OK, so the caller can tell that no score came
		// back.
		if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
			// landscape mode isn't handled, so return a result code of 1 and
			// end the activity
			Intent myIntent = new Intent();
			setResult(ACTIVITY_ENTRY, myIntent);
			finish();
		} else {
			// It's a Portrait
			setContentView(R.layout.baseball_entry_complete);

			Bundle extras = getIntent().getExtras();
			// Extras must be present. A dart scores only when it lands on this round's number.
			round = extras.getInt(ROUND);

			// fill in player name
			String shooter = extras.getString(SHOOTER);
			TextView shooterField = (TextView) this
					.findViewById(R.id.shooterName);
			if (shooterField != null) {
				shooterField.setText(shooter);
			}

			// boolean to guarantee only three shots allowed
			allowAnotherDart = true;
			Button finishButton = (Button) this.findViewById(R.id.finishButton);
			if (finishButton != null) {
				finishButton.setEnabled(false);
			}

			// don't allow division button
			Button divButton = (Button) this.findViewById(R.id.bdiv);
			divButton.setEnabled(false);

			// register touch handler on the board
			BoardView myBoard = (BoardView) findViewById(R.id.board);
			myBoard.setOnTouchListener(this);

			// initialize the board value to 0
			TextView boardTotalField = (TextView) this
					.findViewById(R.id.boardTotalValue);
			boardTotalField.setText("0");
		}
	}

	@Override
	public void onSaveInstanceState(Bundle savedInstanceState) {
		// this saves the board entered state after a screen rotation

		// save darts thrown
		savedInstanceState.putSerializable(DART1, dart1);
		savedInstanceState.putSerializable(DART2, dart2);
		savedInstanceState.putSerializable(DART3, dart3);

		// boolean to guarantee only three shots allowed
		savedInstanceState.putBoolean(ALLOW_ANOTHER_DART, allowAnotherDart);

		// save information about the view
		saveViewState(savedInstanceState);

		super.onSaveInstanceState(savedInstanceState);

		
	}

	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState) {
		// Runs after onCreate, so the texts restored here replace the "0" total that onCreate set.
		super.onRestoreInstanceState(savedInstanceState);

		// restore darts thrown
		dart1 = (BoardStandardCoordinate) savedInstanceState
				.getSerializable(DART1);
		dart2 = (BoardStandardCoordinate) savedInstanceState
				.getSerializable(DART2);
		dart3 = (BoardStandardCoordinate) savedInstanceState
				.getSerializable(DART3);

		// boolean to guarantee only three shots allowed
		allowAnotherDart = savedInstanceState.getBoolean(ALLOW_ANOTHER_DART);

		// restore information about the view
		restoreViewState(savedInstanceState);
	}

	private void saveViewState(Bundle savedInstanceState) {
		// set boolean to keep track if the keypad should be displayed or not
		savedInstanceState.putBoolean(IS_KEYPAD_SHOWING, this.findViewById(
				R.id.keypadSection).getVisibility() == View.VISIBLE);

		// save text of each TextView displayed
		savedInstanceState.putString(DART1_VALUE,
				((TextView) findViewById(R.id.dart1value)).getText()
						.toString());
		savedInstanceState.putString(DART2_VALUE,
				((TextView) findViewById(R.id.dart2value)).getText()
						.toString());
		savedInstanceState.putString(DART3_VALUE,
				((TextView) findViewById(R.id.dart3value)).getText()
						.toString());

		// TextView only for storing board total
		savedInstanceState.putString(DARTS_TOTAL,
				((TextView) findViewById(R.id.boardTotalValue)).getText()
						.toString());

		// TextView only for storing keypad text
		savedInstanceState.putString(KEYPAD_TOTAL,
				((TextView) findViewById(R.id.keypadvalue)).getText()
						.toString());

		// darts in hand
		int dartsLeft = 0;
		// Checks run from dart3 back to dart1 so the earliest empty slot decides. Darts fill in
		// order, so this gives the count left: dart1 and dart2 set gives 1, all three set gives 0.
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
		// restore the text of each dart TextView
		((TextView) findViewById(R.id.dart1value)).setText(savedInstanceState
				.getString(DART1_VALUE));
		((TextView) findViewById(R.id.dart2value)).setText(savedInstanceState
				.getString(DART2_VALUE));
		((TextView) findViewById(R.id.dart3value)).setText(savedInstanceState
				.getString(DART3_VALUE));

		// TextView only held for storing board total
		((TextView) findViewById(R.id.boardTotalValue))
				.setText(savedInstanceState.getString(DARTS_TOTAL));

		// TextView only held for storing keypad total
		((TextView) findViewById(R.id.keypadvalue))
				.setText(savedInstanceState.getString(KEYPAD_TOTAL));

		// darts in hand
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

		// draw the darts thrown
		BoardView boardView = (BoardView) findViewById(R.id.board);
		// Darts drawn on the board are not saved with the view texts, so each stored dart is added
		// again.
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

		// see if palette needs switching when there is a screen rotation
		boolean onKeypad = savedInstanceState.getBoolean(IS_KEYPAD_SHOWING);
		// switchToKeypad clears the board darts and totals, but leaves the keypad text restored
		// above.
		if (onKeypad) {
			switchToKeypad(null);
		}
	}

	// ********************************************************************************
	//
	// this method is used for the value message entered event
	//
	// ********************************************************************************
	private void shotEntered(int shot) {
		// bundle the shot value from baseball entry intent & pass back,
		// resume activity
		Bundle b = new Bundle();
		// The value is returned to the caller and this screen closes; nothing else is entered
		// afterwards.
		b.putInt(SHOT_VALUE, shot);

		// set returned value from myIntent
		Intent myIntent = new Intent();
		myIntent.putExtras(b);

		setResult(RESULT_OK, myIntent);

		// resume activity calling baseball entry
		finish();
	}

	// ********************************************************************************
	//
	// this method is used for switching between the keypad entry / board entry
	// on the screen
	//
	// ********************************************************************************
	public void switchToBoard(View view) {
		// clear the numeric keypad whenever the the dart board is viewed
		keypadClear(null);

		// change the optics, but keep the views hidden since they can still be
		// used
		// GONE will remove it from the layout
		findViewById(R.id.keypadSection).setVisibility(View.INVISIBLE);
		findViewById(R.id.boardSection).setVisibility(View.VISIBLE);

	}

	// ********************************************************************************
	//
	// these methods are used for the numeric keypad entry on screen
	//
	// ********************************************************************************
	public void keypadClear(View view) {
		// sets the currently entered value to zero
		setCurrentNumber("0");
	}

	/**
	 * Only multiples of 5 divide, and anything else becomes 0. For example 15 gives 3 and 12 gives
	 * 0. A value of 0 is left as it is.
	 */
	public void keypadDivide(View view) {
		int currentNumber = getCurrentNumberInt();

		if (currentNumber != 0) {
			// calculate the division result
			int newNumber = 0;
			if ((currentNumber % 5) == 0) {
				newNumber = currentNumber / 5;
			}
			setCurrentNumber("" + newNumber);
		}
	}

	/**
	 * Text that doesn't parse is passed back as -1.
	 */
	public void keypadEnter(View view) {
		// pass the keypad entry back to the calling activity
		shotEntered(getCurrentNumberInt());
	}

	public void keypadNumber(View view) {
		// get button text from the view
		Button theButton = (Button) view;
		String numberButtonPressed = theButton.getText().toString();

		// get current number displayed by keypad
		String currentNumber = getCurrentNumberString();

		// verify user tried to enter at most 3 characters
		if (currentNumber.length() <= 2) {
			// prevent multiple zeros from being entered
			if (!((numberButtonPressed.equals("0")) && (currentNumber
					.equals("0")))) {
				String newNumber;
				// A lone "0" is replaced rather than extended, so no leading zeros appear: "0"
				// then "7" gives "7".
				if (!currentNumber.equals("0")) {
					newNumber = currentNumber + numberButtonPressed;
				} else {
					newNumber = numberButtonPressed;
				}

				setCurrentNumber(newNumber);
			}
		}
	}

	private String getCurrentNumberString() {
		TextView textField = (TextView) findViewById(R.id.keypadvalue);
		return textField.getText().toString();
	}

	private int getCurrentNumberInt() {
		String currentNumberString = getCurrentNumberString();

		// -1 marks text that isn't a number, such as an empty string.
		int valueEntered = -1;

		try {
			valueEntered = Integer.parseInt(currentNumberString);
		} catch (NumberFormatException nfe) {
			// nothing to do here, value entered is already -1
		}

		return valueEntered;
	}

	private void setCurrentNumber(String number) {
		TextView textField = (TextView) findViewById(R.id.keypadvalue);
		textField.setText(number);
	}

	// ********************************************************************************
	//
	// these methods are used for switching between the keypad entry / board
	// entry on the screen
	//
	// ********************************************************************************
	public void switchToKeypad(View view) {
		// clear any darts thrown from the dart board whenever the keypad is
		// viewed
		boardClear(null);

		// change the optics, but keep the views hidden since they can still be
		// used
		// GONE will remove it from the layout
		findViewById(R.id.keypadSection).setVisibility(View.VISIBLE);
		findViewById(R.id.boardSection).setVisibility(View.INVISIBLE);
	}

	// ********************************************************************************
	//
	// this method is used for the interactive board on the screen
	//
	// ********************************************************************************
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		boolean handled = false;

		// determine if the board was clicked
		if (event.getAction() == android.view.MotionEvent.ACTION_DOWN) {
			handled = true;

			// if another dart isn't allowed, don't proceed further
			if (!allowAnotherDart) {
				return handled;
			}

			// get horizontal / vertical position in the coordinate system where
			// (0,0) is the geometric center of the board
			float clickX = event.getX() - ((BoardView) v).getWidthOffset();
			float clickY = event.getY() - ((BoardView) v).getHeightOffset();

			// get distance / angle in (polar) board coordinates
			double distance = ((BoardView) v).getDistance(clickX, clickY);
			double angle = ((BoardView) v).getAngle(clickX, clickY);

			// get the board value for the dart given
			int dartValue = BoardView.getBoardValue((int) distance, angle);

			// get the number currently being pursued, which is the hurdle to
			// clear for points awarded!
			int dartNumber = BoardView.getBaseballNumber((int) distance, angle);

			// make sure that only dart value that reach the round number under
			// pursuit
			if (!(dartNumber == round)) {
				dartValue = 0;
			}

			// calculate the true points for the round, i.e. how many times did
			// the round number under pursuit get hit
			if (dartNumber != 0) {
				dartValue /= dartNumber;
			}

			// create standard board coordinate
			BoardStandardCoordinate coordinate = new BoardStandardCoordinate(
					(int) clickX, (int) clickY, (int) distance, angle,
					dartValue);

			// add dart to appropriate view
			// also: check to see if this is the last dart allowed
			if (dart1 == null) {
				dart1 = coordinate;

				TextView dart1Field = (TextView) findViewById(R.id.dart1value);
				dart1Field.setText("" + dart1.getDartValue());
			} else if (dart2 == null) {
				dart2 = coordinate;

				TextView dart2Field = (TextView) findViewById(R.id.dart2value);
				dart2Field.setText("" + dart2.getDartValue());
			} else if (dart3 == null) {
				dart3 = coordinate;

				TextView dart3Field = (TextView) findViewById(R.id.dart3value);
				dart3Field.setText("" + dart3.getDartValue());

				// no more darts are allowed!
				allowAnotherDart = false;
			}

			// add the score to the total
			TextView boardTotalField = (TextView) this
					.findViewById(R.id.boardTotalValue);

			int dart1Value = 0;
			int dart2Value = 0;
			int dart3Value = 0;

			if (dart1 != null) {
				dart1Value = dart1.getDartValue();
			}
			if (dart2 != null) {
				dart2Value = dart2.getDartValue();
			}
			if (dart3 != null) {
				dart3Value = dart3.getDartValue();
			}

			// The total is summed again from all three slots on every throw, so it always matches
			// the slots shown.
			int boardtotal = dart1Value + dart2Value + dart3Value;
			boardTotalField.setText("" + boardtotal);

			// add the dart thrown to the board
			((BoardView) v).addDart(coordinate);
			((BoardView) v).invalidate();

			// change the displayed graphic based on how many darts remain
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
		}

		return handled;
	}

	public void boardEnter(View view) {
		// pass the score in the board total text view back to the calling
		// activity

		TextView boardTotalField = (TextView) this
				.findViewById(R.id.boardTotalValue);

		// Every value this class writes to the total field is an integer string ("0" or a sum), so
		// parsing it here is expected to succeed.
		int shotTotal = Integer.parseInt(boardTotalField.getText().toString());

		shotEntered(shotTotal);
	}

	/**
	 * Resets the darts, the texts and allowAnotherDart so three new darts can be thrown. The
	 * keypad value is left unchanged.
	 */
	public void boardClear(View view) {

		// clear the darts from the screen and set the point accumulation to zero
		BoardView myBoard = (BoardView) findViewById(R.id.board);
		myBoard.clearDarts();
		myBoard.invalidate();
		
		((TextView) findViewById(R.id.dart1value)).setText("");
		((TextView) findViewById(R.id.dart2value)).setText("");
		((TextView) findViewById(R.id.dart3value)).setText("");
		((TextView) findViewById(R.id.boardTotalValue)).setText("0");

		// clear data
		dart1 = null;
		dart2 = null;
		dart3 = null;

		// boolean to guarantee only three actions allowed
		allowAnotherDart = true;
		
		// change the displayed graphic to represent 3 darts
		ImageView dartsView = (ImageView) findViewById(R.id.dartsInHand);
		if (dartsView != null) {
			dartsView.setImageResource(R.drawable.darts3);
		}
		
	}

}
