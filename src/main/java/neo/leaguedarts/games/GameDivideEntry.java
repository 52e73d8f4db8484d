/*
 * An Android screen that takes one player's turn in a darts game scored by dividing by five,
 * entered either as three taps on a board view or as a number on a keypad, and hands the result
 * back to the launching activity. onCreate sets the target to five times the caller's team total.
 * onTouch fills dart1 to dart3 in order, checks each dart with validateDart, updates the totals
 * and calls refreshTotals for finish suggestions. boardEnter and keypadEnter both end in
 * shotEntered, which returns the value and finishes. The dart fields and allowAnotherDart are
 * shared by every handler, and the instance-state methods carry them and the visible texts across
 * recreation.
 */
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
import neo.leaguedarts.utils.DartFinishes;

public class GameDivideEntry extends Activity implements View.OnTouchListener {

	/**
	 * Filled strictly in order by onTouch, so a null slot means that dart and all later ones are
	 * not thrown yet; boardClear nulls all three together.
	 */
	private BoardStandardCoordinate dart1;
	private BoardStandardCoordinate dart2;
	private BoardStandardCoordinate dart3;
	/**
	 * Set false after the third dart or when validateDart ends the turn early; onTouch then
	 * swallows taps until boardClear sets it true again.
	 */
	private boolean allowAnotherDart;
	/**
	 * Points to reach this turn, set once in onCreate; onTouch compares the darts' running total
	 * against it.
	 */
	private int amountLeft;

	/**
	 * Keys into the instance-state Bundle; saveViewState and restoreViewState must use the same
	 * key for each value.
	 */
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
	 * The leading zero makes this an octal literal, whose value is 1; it is sent as the result
	 * code when the screen refuses landscape.
	 */
	public static final int ACTIVITY_ENTRY = 001;

	/**
	 * Extras the caller must put on the launching intent: the shooter's name as a String and the
	 * team total as an int.
	 */
	public static final String SHOOTER = "shooter";
	public static final String TEAM_TOTAL = "teamtotal";

	/**
	 * Key of the int score placed in the result intent by shotEntered.
	 */
	public static final String SHOT_VALUE = "shotvalue";

	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);

		/*
		 * Games only render in portrait mode.
		 */
		int orientation = getResources().getConfiguration().orientation;
		// In landscape no layout is set; the activity finishes at once with result code
		// ACTIVITY_ENTRY and an empty intent instead of a score.
		if (orientation == Configuration.ORIENTATION_LANDSCAPE)
		{
			Intent myIntent = new Intent();
			setResult(ACTIVITY_ENTRY, myIntent);
			finish();
		}
		else
		{
			setContentView(R.layout.divide_entry_complete);

			// Expects the launching intent to carry extras with both keys.
			Bundle extras = getIntent().getExtras(); 
			String shooter = extras.getString(SHOOTER);
			int ppd = extras.getInt(TEAM_TOTAL);
			// For example, a team total of 12 gives a target of 60.
			amountLeft = (ppd * 5);

			TextView shooterField = (TextView)findViewById(R.id.shooterName);
			if (shooterField != null)
				shooterField.setText(shooter);

			allowAnotherDart = true;

			BoardView myBoard = (BoardView) findViewById(R.id.board);
			myBoard.setOnTouchListener(this);

			TextView boardTotalField = (TextView)findViewById(R.id.boardTotalValue);
			boardTotalField.setText("0");

			// Starts the suggestion lines from the full target with three darts in hand.
			refreshTotals(0, 3);
		}
	}

	@Override
	public void onSaveInstanceState(Bundle savedInstanceState) 
	{
		// Darts are stored whole so restoreViewState can draw them on the board again.
		savedInstanceState.putSerializable(DART1, dart1);
		savedInstanceState.putSerializable(DART2, dart2);
		savedInstanceState.putSerializable(DART3, dart3);
		savedInstanceState.putBoolean(ALLOW_ANOTHER_DART, allowAnotherDart);

		saveViewState(savedInstanceState);

		super.onSaveInstanceState(savedInstanceState);
	}

	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState) 
	{
		// Runs after onCreate, so the layout exists and the texts set below replace those onCreate
		// wrote.
		super.onRestoreInstanceState(savedInstanceState);

		dart1 = (BoardStandardCoordinate)savedInstanceState.getSerializable(DART1);
		dart2 = (BoardStandardCoordinate)savedInstanceState.getSerializable(DART2);
		dart3 = (BoardStandardCoordinate)savedInstanceState.getSerializable(DART3);
		allowAnotherDart = savedInstanceState.getBoolean(ALLOW_ANOTHER_DART);

		restoreViewState(savedInstanceState);
	}

	private void saveViewState(Bundle savedInstanceState)
	{
		/* The keypad's visibility tells which section is showing. */
		View theKeypad = findViewById(R.id.keypadSection);
		// Only the keypad's visibility is stored; the board is assumed showing when it is false.
		boolean isKeypadShowing = theKeypad.getVisibility() == View.VISIBLE; 
		savedInstanceState.putBoolean(IS_KEYPAD_SHOWING, isKeypadShowing);

		TextView textField = (TextView)findViewById(R.id.dart1value);
		String text = textField.getText().toString();
		savedInstanceState.putString(DART1_VALUE, text);

		textField = (TextView)findViewById(R.id.dart2value);
		text = textField.getText().toString();
		savedInstanceState.putString(DART2_VALUE, text);

		textField = (TextView)findViewById(R.id.dart3value);
		text = textField.getText().toString();
		savedInstanceState.putString(DART3_VALUE, text);

		textField = (TextView)findViewById(R.id.boardTotalValue);
		text = textField.getText().toString();
		savedInstanceState.putString(DARTS_TOTAL, text);

		textField = (TextView)findViewById(R.id.keypadvalue);
		text = textField.getText().toString();
		savedInstanceState.putString(KEYPAD_TOTAL, text);	

		textField = (TextView)findViewById(R.id.suggestType);
		text = textField.getText().toString();
		savedInstanceState.putString(SUGGESTIONS_TYPE, text);

		textField = (TextView)findViewById(R.id.suggestValue);
		text = textField.getText().toString();
		savedInstanceState.putString(SUGGESTIONS_VALUE, text);

		// The checks run from the third slot back to the first, so the earliest null slot decides:
		// dart1 thrown and dart2 null gives 2, all three thrown gives 0.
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

	private void restoreViewState(Bundle savedInstanceState)
	{
		TextView textField = (TextView)findViewById(R.id.dart1value);
		textField.setText(savedInstanceState.getString(DART1_VALUE));

		textField = (TextView)findViewById(R.id.dart2value);
		textField.setText(savedInstanceState.getString(DART2_VALUE));

		textField = (TextView)findViewById(R.id.dart3value);
		textField.setText(savedInstanceState.getString(DART3_VALUE));

		textField = (TextView)findViewById(R.id.boardTotalValue);
		textField.setText(savedInstanceState.getString(DARTS_TOTAL));

		textField = (TextView)findViewById(R.id.keypadvalue);
		textField.setText(savedInstanceState.getString(KEYPAD_TOTAL));

		textField = (TextView)findViewById(R.id.suggestType);
		textField.setText(savedInstanceState.getString(SUGGESTIONS_TYPE));

		textField = (TextView)findViewById(R.id.suggestValue);
		textField.setText(savedInstanceState.getString(SUGGESTIONS_VALUE));

		// Chooses the darts-in-hand image from the count saved by saveViewState; any count other
		// than 1 to 3 shows the empty image.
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

		// The board view's own dart list is not saved, so each thrown dart is added back before
		// redrawing.
		BoardView boardView = (BoardView)findViewById(R.id.board);
		if (dart1 != null)
			boardView.addDart(dart1);
		if (dart2 != null)
			boardView.addDart(dart2);
		if (dart3 != null)
			boardView.addDart(dart3);
		boardView.invalidate();

		boolean onKeypad = savedInstanceState.getBoolean(IS_KEYPAD_SHOWING);
		// switchToKeypad runs boardClear, which empties the darts and texts restored above; this
		// matches the cleared board that switching to the keypad leaves, and the keypad value
		// stays as restored.
		if (onKeypad)
		{
			switchToKeypad(null);
		}
	}

	/**
	 * Both input modes end here: the score goes into the result under SHOT_VALUE with RESULT_OK,
	 * and the activity closes.
	 */
	private void shotEntered(int shot)
	{
		Bundle bundle = new Bundle();
		bundle.putInt(SHOT_VALUE, shot);
		Intent myIntent = new Intent();
		myIntent.putExtras(bundle);
		setResult(RESULT_OK, myIntent);
		finish();
	}

	/**
	 * Asks DartFinishes for a suggestion pair for the points still needed, amountLeft minus
	 * uncommittedTotal, using the method for the given number of darts left.
	 */
	private void refreshTotals(int uncommittedTotal, int dartsLeft)
	{
		TextView suggestType = (TextView)findViewById(R.id.suggestType);
		TextView suggestValue = (TextView)findViewById(R.id.suggestValue);

		String[] suggestions = null;

		if (dartsLeft == 3)
		{
			suggestions = DartFinishes.getDivideSuggestion3Darts(amountLeft - uncommittedTotal);
		}
		else if (dartsLeft == 2)
		{
			suggestions = DartFinishes.getDivideSuggestion2Darts(amountLeft - uncommittedTotal);
		}
		else if (dartsLeft == 1)
		{
			suggestions = DartFinishes.getDivideSuggestion1Darts(amountLeft - uncommittedTotal);
		}

		// No pair comes back when dartsLeft is 0 or when DartFinishes has no suggestion for that
		// amount.
		if (suggestions == null)
		{
			suggestions = new String[] { "", "" };

			// With one or two darts left and a running total that is not a multiple of five, shows
			// a value for the remainder instead; with target 60 and 23 thrown, 23 % 5 = 3 is
			// passed to getDividableValue.
			if (dartsLeft == 2 || dartsLeft == 1)
			{
				if ((uncommittedTotal % 5) != 0)
				{
					String result = DartFinishes.getDividableValue(uncommittedTotal % 5);
					suggestions = new String[] { "To Divide - ", result };
				}
			}
		}

		//
		// Update the display text with the suggestions
		//
		if (suggestions[0].equals(""))
		{
			// An empty type leaves both lines blank and adds no amount prefix.
			suggestType.setText(suggestions[0]);
			suggestValue.setText(suggestions[1]);
		}
		else
		{
			// Puts the points still needed in front of the type, e.g. "37: " for target 60 after
			// 23.
			suggestType.setText((amountLeft - uncommittedTotal) + ": " + suggestions[0]);
			suggestValue.setText(suggestions[1]);
		}
	}


	/**
	 * Takes a View so it can serve as a click handler; internal callers pass null.
	 */
	public void switchToBoard(View view) 
	{
		//-- Reset the keypad
		keypadClear(null);  

		//-- Hide the keypad
		View theKeypad = findViewById(R.id.keypadSection);
		// INVISIBLE hides the section but keeps its layout space, and the board section is then
		// shown in the same place.
		theKeypad.setVisibility(View.INVISIBLE);  

		//-- Show the board
		View theBoard = findViewById(R.id.boardSection);
		theBoard.setVisibility(View.VISIBLE);

	}

	public void keypadClear(View view) 	
	{
		setCurrentNumber("0");
	}

	/**
	 * Replaces a multiple of five with its fifth and anything else with 0: 45 becomes 9, 47
	 * becomes 0, and unparseable text (-1) also becomes 0.
	 */
	public void keypadDivide(View view) 
	{
		int currentNumber = getCurrentNumberInt();
		if (currentNumber != 0)
		{
			currentNumber = ((currentNumber % 5) == 0) ? (currentNumber / 5) : 0;
			setCurrentNumber("" + currentNumber);
		}
	}

	/**
	 * Sends whatever the keypad shows, including 0, or -1 if the text does not parse.
	 */
	public void keypadEnter(View view) 
	{
		int value = getCurrentNumberInt();
		shotEntered(value);
	}

	public void keypadNumber(View view)
	{
		Button theButton = (Button)view;
		String numberButtonPressed = theButton.getText().toString();

		String currentNumber = getCurrentNumberString();
		// Caps entry at three digits: once "180" is showing, a fourth press is ignored.
		if (currentNumber.length() > 2)
		{
			return;
		}

		else if (numberButtonPressed.equals("0") && currentNumber.equals("0"))
		{
			return;
		}

		else if (!currentNumber.equals("0"))
		{
			currentNumber += numberButtonPressed;
		}
		else
		{
			currentNumber = numberButtonPressed;
		}

		setCurrentNumber(currentNumber);
	}

	private String getCurrentNumberString()
	{
		TextView textField = (TextView) findViewById(R.id.keypadvalue);
		String numberString = textField.getText().toString();
		return numberString;
	}

	private int getCurrentNumberInt()
	{
		String currentNumberString = getCurrentNumberString();
		// -1 stands for text that is not a number; keypadDivide turns it into 0, keypadEnter sends
		// it as is.
		int valueEntered = -1;

		try
		{
			valueEntered = Integer.parseInt(currentNumberString);
		}
		catch (NumberFormatException e)
		{
			//-- Not a number, -1 is returned
		}
		return valueEntered;
	}

	private void setCurrentNumber(String text)
	{
		TextView textField = (TextView) findViewById(R.id.keypadvalue);
		textField.setText(text);
	}

	public void switchToKeypad(View view)
	{
		//-- Reset the board
		boardClear(null);  

		//-- Hide the board
		View theBoard = findViewById(R.id.boardSection);
		theBoard.setVisibility(View.INVISIBLE);

		//-- Show the keypad
		View theKeypad = findViewById(R.id.keypadSection);
		theKeypad.setVisibility(View.VISIBLE);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) 
	{
		// Only the initial press scores a dart; for any other action the method returns false and
		// does nothing.
		if (event.getAction() != MotionEvent.ACTION_DOWN)
		{
			return false;
		}
		if (!allowAnotherDart)
		{
			// The tap is consumed but ignored while the turn is closed.
			return true;
		}


		// Converts the touch to board-relative coordinates, then to distance and angle from the
		// centre, which getBoardValue maps to a score.
		float scoreboardX = event.getX() - ((BoardView)v).getWidthOffset();
		float scoreboardY = event.getY() - ((BoardView)v).getHeightOffset();

		double distance = ((BoardView)v).getDistance(scoreboardX, scoreboardY);
		double angle = ((BoardView)v).getAngle(scoreboardX, scoreboardY);
		int dartValue = BoardView.getBoardValue((int)distance, angle);

		BoardStandardCoordinate coordinate = new BoardStandardCoordinate((int)scoreboardX, (int)scoreboardY, (int)distance, angle, dartValue);

		// Records which slot this tap filled so validateDart checks that dart; 0 means no slot was
		// free.
		int dartToValidate = 0;

		if (dart1 == null)
		{
			dart1 = coordinate;
			TextView dart1Field = (TextView)findViewById(R.id.dart1value);
			dart1Field.setText("" + dart1.getDartValue());

			dartToValidate = 1;
		}
		else if (dart2 == null)
		{
			dart2 = coordinate;
			TextView dart2Field = (TextView)findViewById(R.id.dart2value);
			dart2Field.setText("" + dart2.getDartValue());

			dartToValidate = 2;
		}
		else if (dart3 == null)
		{
			dart3 = coordinate;
			TextView dart3Field = (TextView)findViewById(R.id.dart3value);
			dart3Field.setText("" + dart3.getDartValue());

			// The third dart always closes the turn, whatever validateDart decides.
			allowAnotherDart = false;
			dartToValidate = 3;
		}


		//
		// Update the board total value
		//
		TextView boardTotalField = (TextView)findViewById(R.id.boardTotalValue);
		int dart1Value = 0;
		int dart2Value = 0;
		int dart3Value = 0;
		if (dart1 != null)
			dart1Value = dart1.getDartValue();
		if (dart2 != null)
			dart2Value = dart2.getDartValue();
		if (dart3 != null)
			dart3Value = dart3.getDartValue();

		// Only an exact multiple of five is divided: 20 + 15 + 25 = 60 gives 12, while 61 gives 0.
		int boardtotal = dart1Value + dart2Value + dart3Value;
		int dividedValue = 0;
		if ((boardtotal % 5) == 0)
			dividedValue = boardtotal / 5;

		// A local copy of the target that hides the field for the rest of the method.
		int amountLeft = this.amountLeft;

		boolean validDart = false;
		if (dartToValidate != 0)
		{
			// Passes the points that would remain after every dart so far, this one included.
			validDart = validateDart(dartToValidate, amountLeft - boardtotal);
		}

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
				dartsView.setImageResource(R.drawable.darts3);
		}
		else if (dartsLeft == 2)
		{
			if (dartsView != null)
				dartsView.setImageResource(R.drawable.darts2);
		}
		else if (dartsLeft == 1)
		{
			if (dartsView != null)
				dartsView.setImageResource(R.drawable.darts1);
		}
		else
		{
			if (dartsView != null)
				dartsView.setImageResource(R.drawable.darts0);
		}

		if (dartsView != null)
			dartsView.invalidate();

		// A bust, a miss or an early exact hit shows 0 with the raw total in brackets, and the
		// suggestions go back to the full target with three darts.
		if (!validDart)
		{
			boardTotalField.setText("0" + " (" + boardtotal + ")");
			dartsLeft = 3;
			boardtotal = 0;
		}
		else
		{
			// The divided score is shown only after a valid third dart; before that the score
			// stays 0 and only the raw total in brackets changes.
			if (dartsLeft == 0)
				boardTotalField.setText(dividedValue + " (" + boardtotal + ")");
			else
				boardTotalField.setText("0" + " (" + boardtotal + ")");
		}

		((BoardView)v).addDart(coordinate);
		((BoardView)v).invalidate();

		// Suggestions follow the running total and darts left, or the reset values chosen above
		// when the dart was not valid.
		refreshTotals(boardtotal, dartsLeft);
		return true;
	}

	/**
	 * Reads the score back from the total text, whose format is set by onTouch.
	 */
	public void boardEnter(View view)
	{
		TextView boardTotalField = (TextView)findViewById(R.id.boardTotalValue);
		/*
		 * If one of the darts is not thrown, just enter zero.
		 */
		int shotTotal = 0;
		// With any dart missing, the entered score is 0.
		if (dart1 != null && dart2 != null && dart3 != null)
		{
			String totalValue = boardTotalField.getText().toString();
			// Takes the text before " (": for "12 (60)" indexOf("(") is 3, so the substring is
			// "12".
			String actualShotTotal = totalValue.substring(0, totalValue.indexOf("(") - 1);
			shotTotal = Integer.parseInt(actualShotTotal); 
		}
		shotEntered(shotTotal);
	}

	/**
	 * limit is the amount that was still needed before this dart, because amountLeft already has
	 * this dart's value subtracted. With target 60, 30 already thrown and a 40: amountLeft is -10,
	 * limit is 30, and 40 > 30 makes a bust. A bust or a zero closes the turn and is not valid.
	 * Hitting the limit exactly closes the turn and is valid only on the third dart; any other
	 * dart is valid and the turn goes on.
	 */
	private boolean validateDart(int index, int amountLeft)
	{
		boolean result = false;

		int limit = 0;
		BoardStandardCoordinate theDart = null;

		if (index == 1)
		{
			theDart = dart1;
			limit = amountLeft + theDart.getDartValue();
		}
		else if (index == 2)
		{
			theDart = dart2;
			limit = amountLeft + theDart.getDartValue();
		}
		else if (index == 3)
		{
			theDart = dart3;
			limit = amountLeft + theDart.getDartValue();
		}
		else
			return result;

		if (theDart.getDartValue() > limit)
		{
			allowAnotherDart = false;
		}
		else if (theDart.getDartValue() == 0)
		{
			allowAnotherDart = false;
		}
		else if (theDart.getDartValue() == limit)
		{
			allowAnotherDart = false;
			if (index == 3)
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
	 * Empties the board, the three dart texts and the total, frees all slots, reopens the turn,
	 * and resets the image and suggestions to three darts; switchToKeypad calls it before hiding
	 * the board.
	 */
	public void boardClear(View view)
	{
		BoardView myBoard = (BoardView) findViewById(R.id.board);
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

		dart1 = null;
		dart2 = null;
		dart3 = null;
		allowAnotherDart = true;

		ImageView dartsView = (ImageView) findViewById(R.id.dartsInHand);
		if (dartsView != null)
			dartsView.setImageResource(R.drawable.darts3);

		refreshTotals(0, 3);
	}
}
