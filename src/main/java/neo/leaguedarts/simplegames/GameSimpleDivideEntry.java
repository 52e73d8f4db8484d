/*
 * Collects the score of one visit in a divide game and returns it to the calling activity, either
 * from darts tapped on a BoardView or from a number typed on a keypad. The amount left to score is
 * computed once from the caller's team total; each tap is scored by BoardView, checked by
 * validateDart against that amount, summed, and, after a valid third dart, shown divided by five.
 * refreshTotals shows a DartFinishes suggestion for what remains after every change. The three
 * dart fields and allowAnotherDart are the shared state of the board mode, and they are saved and
 * restored with the displayed text so a recreated screen looks the same. Switching between the
 * board and the keypad clears the side being left, and every exit goes through setResult and
 * finish.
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

public class GameSimpleDivideEntry extends Activity implements View.OnTouchListener {
	// Public static Strings - for outside activities to pass in arguments
	public static final String SHOOTER = "shooter"; // name of the player throwing
	public static final String TEAM_TOTAL = "teamtotal"; // amount left for the divide is five times this value
	public static final String SHOT_VALUE = "shotvalue"; // Will pass back the result of the shot

	/**
	 * Result code used when the screen is opened in landscape; the caller then gets no SHOT_VALUE
	 * extra, unlike the RESULT_OK path in shotEntered.
	 */
	public static final int ACTIVITY_ENTRY = 1;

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
	private final String SUGGESTIONS_TYPE = "suggestionstype";
	private final String SUGGESTIONS_VALUE = "suggestionsvalue";

	/**
	 * Filled strictly in order dart1, dart2, dart3 by onTouch; null means that dart has not been
	 * thrown, and the count of nulls gives the darts still in hand.
	 */
	private BoardStandardCoordinate dart1;
	private BoardStandardCoordinate dart2;
	private BoardStandardCoordinate dart3;

	/**
	 * Cleared after the third dart or when validateDart sees a bust, a zero or an exact finish;
	 * only boardClear sets it back to true.
	 */
	private boolean allowAnotherDart;

	/**
	 * Set once in onCreate and never changed afterwards; onTouch reads it through a local copy of
	 * the same name.
	 */
	private int amountLeft;
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			Intent myIntent = new Intent();
			// The empty intent carries no extras, so nothing is scored for this visit.
			setResult(ACTIVITY_ENTRY, myIntent);
			finish();
			return;
		} // if this screen was called in landscape mode, exit immediately

		setContentView(R.layout.divide_simple_entry_complete);
		
		// Assumes extras are present; a missing TEAM_TOTAL reads as 0, which makes amountLeft 0.
		Bundle extras = getIntent().getExtras();
		String shooter = extras.getString(SHOOTER);
		int teamTotal = extras.getInt(TEAM_TOTAL);
		// For example, a team total of 20 gives 100 to score in this visit.
		amountLeft = teamTotal * 5;

		TextView shooterField = (TextView) findViewById(R.id.shooterName);
		if (shooterField != null) {
			shooterField.setText(shooter);
		}
		
		// if this is a fresh activity, initialise values
		allowAnotherDart = true;
		// These defaults run on every create; after recreation onRestoreInstanceState runs later
		// and overwrites the darts, the flag and the view text.
		BoardView myBoard = (BoardView) findViewById(R.id.board);
		myBoard.setOnTouchListener(this);

		TextView boardTotalField = (TextView) findViewById(R.id.boardTotalValue);
		boardTotalField.setText("0");

		// Shows the suggestion for the whole amountLeft with three darts in hand and nothing yet
		// scored.
		refreshTotals(0, 3);
	}

	public void onSaveInstanceState(Bundle savedInstanceState) {
		// Darts are stored so their markers can be redrawn on the board in restoreViewState.
		savedInstanceState.putSerializable(DART1, dart1);
		savedInstanceState.putSerializable(DART2, dart2);
		savedInstanceState.putSerializable(DART3, dart3);
		savedInstanceState.putBoolean(ALLOW_ANOTHER_DART, allowAnotherDart);

		// Totals and suggestions exist only as TextView text, and boardEnter reads its score back
		// from that text, so the text has to be kept as well.
		saveViewState( savedInstanceState);

		super.onSaveInstanceState( savedInstanceState);
	}

	public void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState( savedInstanceState);

		// Fields are restored before restoreViewState because it redraws every non-null dart onto
		// the board.
		dart1 = (BoardStandardCoordinate)savedInstanceState.getSerializable(DART1);
		dart2 = (BoardStandardCoordinate)savedInstanceState.getSerializable(DART2);
		dart3 = (BoardStandardCoordinate)savedInstanceState.getSerializable(DART3);
		allowAnotherDart = savedInstanceState.getBoolean(ALLOW_ANOTHER_DART);

		restoreViewState( savedInstanceState);
	}

	private void saveViewState(Bundle savedInstanceState) {
		View myView = (View) findViewById(R.id.keypadSection);
		savedInstanceState.putBoolean(IS_KEYPAD_SHOWING, (myView.getVisibility() == View.VISIBLE));

		TextView myText = (TextView) findViewById(R.id.dart1value);
		savedInstanceState.putString(DART1_VALUE, myText.getText().toString());
		myText = (TextView) findViewById(R.id.dart2value);
		savedInstanceState.putString(DART2_VALUE, myText.getText().toString());
		myText = (TextView) findViewById(R.id.dart3value);
		savedInstanceState.putString(DART3_VALUE, myText.getText().toString());

		myText = (TextView) findViewById(R.id.boardTotalValue);
		savedInstanceState.putString(DARTS_TOTAL, myText.getText().toString());
		myText = (TextView) findViewById(R.id.keypadvalue);
		savedInstanceState.putString(KEYPAD_TOTAL, myText.getText().toString());

		myText = (TextView) findViewById(R.id.suggestType);
		savedInstanceState.putString(SUGGESTIONS_TYPE, myText.getText().toString());
		myText = (TextView) findViewById(R.id.suggestValue);
		savedInstanceState.putString(SUGGESTIONS_VALUE, myText.getText().toString());

		// Checks run from dart3 back to dart1, so the earliest empty slot decides; with only dart1
		// set this gives 2, and with all three set it stays 0.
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
		TextView myText = (TextView) findViewById(R.id.dart1value);
		myText.setText(savedInstanceState.getString(DART1_VALUE));
		myText = (TextView) findViewById(R.id.dart2value);
		myText.setText(savedInstanceState.getString(DART2_VALUE));
		myText = (TextView) findViewById(R.id.dart3value);
		myText.setText(savedInstanceState.getString(DART3_VALUE));

		myText = (TextView) findViewById(R.id.boardTotalValue);
		myText.setText(savedInstanceState.getString(DARTS_TOTAL));
		myText = (TextView) findViewById(R.id.keypadvalue);
		myText.setText(savedInstanceState.getString(KEYPAD_TOTAL));

		myText = (TextView) findViewById(R.id.suggestType);
		myText.setText(savedInstanceState.getString(SUGGESTIONS_TYPE));
		myText = (TextView) findViewById(R.id.suggestValue);
		myText.setText(savedInstanceState.getString(SUGGESTIONS_VALUE));

		int dartsLeft = savedInstanceState.getInt(DARTS_INHAND); 
		ImageView dartsView = (ImageView)findViewById(R.id.dartsInHand);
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

		// Re-adds each saved dart to the board view so its marker is drawn again.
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

		boolean onKeypad = savedInstanceState.getBoolean(IS_KEYPAD_SHOWING);
		if (onKeypad) {
			// switchToKeypad calls boardClear, so any restored board darts, board total and
			// suggestion are reset here, while the restored keypad value is kept.
			switchToKeypad(null);
		}
	}

	/**
	 * The only path that returns RESULT_OK, with the score in SHOT_VALUE; the activity closes
	 * straight away.
	 */
	private void shotEntered(int shot) {
		Bundle bundle = new Bundle();
		bundle.putInt(SHOT_VALUE, shot);
		
		Intent myIntent = new Intent();
		myIntent.putExtras(bundle);
		setResult(RESULT_OK, myIntent);
		finish();
	}

	/**
	 * Suggests a finish for amountLeft minus the darts scored so far, using the helper that
	 * matches the darts in hand. If none is found and one or two darts remain, a "To Divide" hint
	 * from getDividableValue(uncommittedTotal % 5) is shown instead; for example, a running total
	 * of 23 passes a remainder of 3.
	 */
	private void refreshTotals(int uncommittedTotal, int dartsLeft) {
		TextView suggestType = (TextView)findViewById(R.id.suggestType);
		TextView suggestValue = (TextView)findViewById(R.id.suggestValue);
		
		// Stays null when dartsLeft is 0, which ends in blank suggestion fields.
		String suggest[] = (String[])null;
		if (dartsLeft == 3) {
			suggest = DartFinishes.getDivideSuggestion3Darts(amountLeft - uncommittedTotal);
		}
		else if (dartsLeft == 2) {
			suggest = DartFinishes.getDivideSuggestion2Darts(amountLeft - uncommittedTotal);
		}
		else if (dartsLeft == 1) {
			suggest = DartFinishes.getDivideSuggestion1Darts(amountLeft - uncommittedTotal);
		}

		// no finishes found, default to "to divide" finish
		if (suggest == null) {
			suggest = new String[] {"", ""};
			
			if ((dartsLeft == 2) || (dartsLeft == 1)) {
				if ((uncommittedTotal % 5) != 0) {
					String result = DartFinishes.getDividableValue(uncommittedTotal % 5);
					suggest = new String[2];
					suggest[0] = "To Divide - ";
					suggest[1] = result;
				}
			}
		}
		
		// A blank type clears both fields; otherwise the type is prefixed with the amount still
		// needed, e.g. amountLeft 100 and a running total of 40 give "60: " before it.
		if (suggest[0].equals("")) {
			suggestType.setText(suggest[0]);
			suggestValue.setText(suggest[1]);
		}
		else {
			suggestType.setText("" + (amountLeft - uncommittedTotal) + ": " + suggest[0]);
			suggestValue.setText(suggest[1]);
		}
		
	}
	
	/**
	 * Resets the keypad entry to "0" before showing the board; the view argument is not read, so
	 * code can pass null.
	 */
	public void switchToBoard(View view) {
		keypadClear(null);
		findViewById(R.id.keypadSection).setVisibility(View.INVISIBLE);
		findViewById(R.id.boardSection).setVisibility(View.VISIBLE);
	}

	public void keypadClear(View view) {
		setCurrentNumber("0");
	}

	/**
	 * Replaces the entry with a fifth of it when it divides exactly, otherwise with 0: 45 becomes
	 * 9 and 43 becomes 0. An entry of 0 is left alone.
	 */
	public void keypadDivide(View view) {
		int currentNumber = getCurrentNumberInt();
		if (currentNumber != 0) {
			int newNumber = 0;
			if ((currentNumber % 5) == 0) {
				newNumber = currentNumber / 5;
			}
			setCurrentNumber("" + newNumber);
		}
	}
	
	public void keypadEnter(View view) {
		// Sends the entry as typed, without dividing it; an unparsable entry is sent as -1.
		shotEntered(getCurrentNumberInt());
	}

	/**
	 * The pressed button's own text is the digit to append.
	 */
	public void keypadNumber(View view) {
		Button theButton = (Button)view;
		String numberButtonPressed = theButton.getText().toString();

		String currentNumber = getCurrentNumberString();
		// Caps the entry at three characters, so presses after that are ignored.
		if (currentNumber.length() > 2) {
			return;
		}

		if (numberButtonPressed.equals("0") && currentNumber.equals("0")) {
			return;
		}

		String newNumber;
		// A lone "0" is replaced rather than extended, so "0" then "7" gives "7", and a further
		// "5" gives "75".
		if (!currentNumber.equals("0")) {
			newNumber = currentNumber + numberButtonPressed;			
		}
		else {
			newNumber = numberButtonPressed;
		}

		setCurrentNumber(newNumber);
	}

	private String getCurrentNumberString() {
		TextView textField = (TextView)findViewById(R.id.keypadvalue);
		return textField.getText().toString();
	}

	/**
	 * Returns -1 when the text is not an integer, for example when it is empty.
	 */
	private int getCurrentNumberInt() {
		String currentNumberString = getCurrentNumberString();
		int valueEntered = -1;
		try {
			valueEntered = Integer.parseInt(currentNumberString);
		}
		catch (NumberFormatException nfe) {
			// unparsable input leaves the value at -1
		}
		
		return valueEntered;
	}
	
	private void setCurrentNumber(String number) {
		TextView textField = (TextView)findViewById(R.id.keypadvalue);
		textField.setText(number);		
	}

	public void switchToKeypad(View view) {
		// Clears the board darts first, so switching modes loses any darts already tapped.
		boardClear(null);
		findViewById(R.id.keypadSection).setVisibility(View.VISIBLE);
		findViewById(R.id.boardSection).setVisibility(View.INVISIBLE);		
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Only the first touch of a gesture places a dart; other events are not consumed.
		if (event.getAction() != MotionEvent.ACTION_DOWN) {
			return false;
		}

		// Once throwing has stopped, taps are consumed but ignored until boardClear runs.
		if (!allowAnotherDart) {
			return true;
		}

		// translate the touch position into board coordinates
		float clickX = event.getX() - ((BoardView)v).getWidthOffset();
		float clickY = event.getY() - ((BoardView)v).getHeightOffset();
		
		double distance = ((BoardView)v).getDistance(clickX, clickY);
		double angle = ((BoardView)v).getAngle(clickX, clickY);
		
		int dartValue = BoardView.getBoardValue((int)distance, angle);
		
		BoardStandardCoordinate coordinate = new BoardStandardCoordinate((int)clickX, (int)clickY,
				(int)distance, angle, dartValue);

		TextView text;
		ImageView dartsView;

		int dartToValidate = 0;
		
		// Only the first empty slot takes the dart, and dartToValidate records which one it was so
		// validateDart checks that dart.
		if (dart1 == null) {
			dart1 = coordinate;
			text = (TextView)findViewById(R.id.dart1value);
			text.setText("" + dart1.getDartValue());
			dartToValidate = 1;
		}
		else if (dart2 == null) {
			dart2 = coordinate;
			text = (TextView)findViewById(R.id.dart2value);
			text.setText("" + dart2.getDartValue());
			dartToValidate = 2;
		}
		else if (dart3 == null) {
			dart3 = coordinate;
			text = (TextView)findViewById(R.id.dart3value);
			text.setText("" + dart3.getDartValue());
			dartToValidate = 3;
			allowAnotherDart = false;
		}

		TextView boardTotalField = (TextView)findViewById(R.id.boardTotalValue);
		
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
		int boardtotal = dart1Value + dart2Value + dart3Value;

		int dividedValue = 0;
		// For example, 60 gives 12; 58 gives 0 because it does not divide by five.
		if ((boardtotal % 5) == 0) {
			dividedValue = boardtotal / 5;
		}
		
		int amountLeft = this.amountLeft;
		
		boolean validDart = false;
		
		if (dartToValidate != 0) {
			// The value passed is what remains after all darts so far; validateDart adds this dart
			// back, e.g. amountLeft 100 and darts of 40 then 20 pass 40 for the second dart and
			// give a target of 60.
			validDart = validateDart(dartToValidate, amountLeft - boardtotal);
		}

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
		dartsView = (ImageView)findViewById(R.id.dartsInHand);
		if (dartsLeft == 3) {
			if (dartsView != null) {
				dartsView.setImageResource(R.drawable.darts3);
			}
		}
		else if (dartsLeft == 2) {
			if (dartsView != null) {
				dartsView.setImageResource(R.drawable.darts2);
			}
		}
		else if (dartsLeft == 1) {
			if (dartsView != null) {
				dartsView.setImageResource(R.drawable.darts1);
			}
		}
		else {
			if (dartsView != null) {
				dartsView.setImageResource(R.drawable.darts0);
			}
		}
		if (dartsView != null) {
			dartsView.invalidate();
		}

		// The divided score is shown only after a valid third dart, e.g. 20, 20, 20 against 100
		// shows "12 (60)"; before that the score stays 0 with the running total in brackets.
		if (validDart) {
			if (dartsLeft != 0) {
				boardTotalField.setText("0" + " (" + boardtotal + ")");
			}
			else {
				boardTotalField.setText(dividedValue + " (" + boardtotal + ")");				
			}
		}
		else {
			boardTotalField.setText("0" + " (" + boardtotal + ")");
			// A bust or early finish shows 0 and builds suggestions as if three darts were in hand
			// again, with nothing scored.
			dartsLeft = 3;
			boardtotal = 0;
		}
		
		((BoardView)v).addDart(coordinate);
		((BoardView)v).invalidate();

		// After a valid dart the suggestion uses the running total and the darts still in hand.
		refreshTotals(boardtotal, dartsLeft);
		
		return true;
	}
	
	/**
	 * Returns 0 unless all three darts were thrown; then the score is the number shown before the
	 * bracket, so a bust returns 0.
	 */
	public void boardEnter(View view) {
		TextView boardTotalField = (TextView)findViewById(R.id.boardTotalValue);		
		int shotTotal = 0;
		
		if (dart1 != null && dart2 != null && dart3 != null) {
			String totalValue = boardTotalField.getText().toString();
			// Takes the text up to the space before "(", e.g. "12 (60)" gives "12".
			String actualShotTotal = totalValue.substring(0, totalValue.indexOf("(") - 1);
			shotTotal = Integer.parseInt(actualShotTotal);
		}
		
		shotEntered(shotTotal);
	}
	
	/**
	 * target is what remained before this dart. A dart above the target is a bust, a zero dart
	 * stops throwing, and hitting the target exactly also stops throwing but counts as valid only
	 * on the third dart. Any other dart is valid and throwing continues. Every case except the
	 * last clears allowAnotherDart.
	 */
	private boolean validateDart(int index, int amountLeft) {
		boolean result = false;
		BoardStandardCoordinate theDart;
		int target;
				
		if (index == 1) {
			theDart = dart1;
			target = amountLeft + theDart.getDartValue();
		}
		else if (index == 2) {
			theDart = dart2;
			target = amountLeft + theDart.getDartValue();
		}
		else if (index == 3) {
			theDart = dart3;
			target = amountLeft + theDart.getDartValue();
		}
		else {
			// An index outside 1 to 3 is invalid and leaves allowAnotherDart unchanged.
			return result;
		}
		
		if (theDart.getDartValue() > target) {
			allowAnotherDart = false;
		}
		else if (theDart.getDartValue() == 0) {
			allowAnotherDart = false;
		}
		else if (theDart.getDartValue() == target) {
			allowAnotherDart = false;
			if (index == 3) {
				result = true;
			}
		}
		else {
			result = true;
		}
		
		return result;
	}

	/**
	 * Returns the board to its start state: no darts, blank dart values, a total of 0, three darts
	 * in hand and a fresh suggestion. The keypad entry is left as it was.
	 */
	public void boardClear(View view) {
		BoardView myBoard = (BoardView)findViewById(R.id.board);
		myBoard.clearDarts();
		myBoard.invalidate();

		TextView text;
		text = (TextView)findViewById(R.id.dart1value);
		text.setText("");
		text = (TextView)findViewById(R.id.dart2value);
		text.setText("");
		text = (TextView)findViewById(R.id.dart3value);
		text.setText("");
		text = (TextView)findViewById(R.id.boardTotalValue);
		text.setText("0");
		dart1 = null;
		dart2 = null;
		dart3 = null;
		allowAnotherDart = true;

		ImageView dartsView;
		dartsView = (ImageView)findViewById(R.id.dartsInHand);
		if (dartsView != null) {
			dartsView.setImageResource(R.drawable.darts3);
		}
		
		refreshTotals(0, 3);
	}
}
