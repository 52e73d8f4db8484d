/*
 * Collects one batter's score for a simple baseball darts round and returns it to the calling
 * activity. The player either taps up to three darts on the board, where only hits on the round's
 * number count, or types a total on a keypad. The two panels are swapped by visibility, and
 * switching clears the other panel's entry. The dart slots fill in order and are shared by the
 * touch handler, the clear action and the save/restore pair, which rebuilds the fields, the
 * darts-in-hand image and the board's dart markers. Either enter action ends the activity with
 * RESULT_OK and the score under SHOT_VALUE.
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

public class GameSimpleBaseballEntry extends Activity implements View.OnTouchListener
{
	/**
	 * Result code sent when the activity backs out in landscape instead of returning a score.
	 */
	public static final int ACTIVITY_ENTRY = 1;
	
	/**
	 * Key of the int score in the result intent built by shotEntered.
	 */
	public static final String SHOT_VALUE = "shotvalue";
	/**
	 * ROUND and SHOOTER are keys the caller must put in the launching intent's extras.
	 */
	public static final String ROUND = "round";
	public static final String SHOOTER = "shooter";
	
	/**
	 * Bundle keys used only by this activity's save and restore of its own state.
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
	
	/**
	 * Darts thrown this turn, filled strictly in order; a null slot means that dart is still in
	 * hand.
	 */
	private BoardStandardCoordinate dart1, dart2, dart3;
	private int round;
	/**
	 * Set to false when the third dart lands; only boardClear sets it back to true.
	 */
	private boolean allowAnotherDart;
	
	public void onCreate(Bundle savedInstanceState) 
	{
	    super.onCreate(savedInstanceState);
	    
	    
	    Configuration config = getResources().getConfiguration();
	    int orientation = config.orientation;

	    // In landscape the content view is never set and the activity finishes at once, with
	    // ACTIVITY_ENTRY as result code and no SHOT_VALUE.
	    if( orientation == Configuration.ORIENTATION_LANDSCAPE )
	    {
			//Back out of this activity in landscape orientation
			Intent myIntent = new Intent();
	        setResult(ACTIVITY_ENTRY, myIntent);
	        finish();
	    }
	    else
	    {
			//The round to play and the shooter's name are passed in as extras.
			//Darts that don't land on the round's number score nothing.
		    setContentView(R.layout.baseball_simple_entry_complete);
		    // getExtras returns null when the caller added no extras, so the launching intent must
		    // carry ROUND and SHOOTER.
		    Bundle extras = getIntent().getExtras();
		    round = extras.getInt(ROUND);
		    String shooter = extras.getString(SHOOTER);

		    
			TextView shooterField = (TextView) findViewById(R.id.shooterName);

			if( shooterField != null )
			{
				shooterField.setText(shooter);
			}
		    
	    	allowAnotherDart = true;
		    
	    	
		    BoardView myBoard = (BoardView) findViewById(R.id.board);
		    // Touches on the board go to onTouch, which casts the touched view to BoardView.
		    myBoard.setOnTouchListener(this);
		    
		    
		    //Need to set the initial score value to 0 for the first dart.
			TextView boardTotalField = (TextView) findViewById(R.id.boardTotalValue);
			boardTotalField.setText("" + 0 );
			

	    	
			//Disable the division key.
			Button bdiv = (Button) findViewById(R.id.bdiv);
			bdiv.setEnabled(false);
	    }
	}
	
	public void onSaveInstanceState(Bundle savedInstanceState)
	{
		// The coordinates go in as serializable objects and restore casts them back to
		// BoardStandardCoordinate.
		savedInstanceState.putSerializable(DART1, dart1);
		savedInstanceState.putSerializable(DART2, dart2);
		savedInstanceState.putSerializable(DART3, dart3);
		savedInstanceState.putBoolean(ALLOW_ANOTHER_DART, allowAnotherDart);
		
		saveViewState(savedInstanceState);
		
	    super.onSaveInstanceState(savedInstanceState);

	}
	
	public void onRestoreInstanceState (Bundle savedInstanceState)
	{
	    // The dart fields must be read before restoreViewState, which re-adds them to the board
	    // view.
	    super.onRestoreInstanceState(savedInstanceState);
	    dart1 = (BoardStandardCoordinate)savedInstanceState.getSerializable(DART1);
	    dart2 = (BoardStandardCoordinate)savedInstanceState.getSerializable(DART2);
	    dart3 = (BoardStandardCoordinate)savedInstanceState.getSerializable(DART3);
	    allowAnotherDart = savedInstanceState.getBoolean(ALLOW_ANOTHER_DART);
		
	    restoreViewState(savedInstanceState);
	}
	
	private void saveViewState(Bundle savedInstanceState)
	{
		View keypadSection = findViewById(R.id.keypadSection);
		boolean isKeypadSectionShowing = (keypadSection.getVisibility() == View.VISIBLE);
		savedInstanceState.putBoolean(IS_KEYPAD_SHOWING, isKeypadSectionShowing);
		
		savedInstanceState.putString(DART1_VALUE, ((TextView) findViewById(R.id.dart1value)).getText().toString());
		savedInstanceState.putString(DART2_VALUE, ((TextView) findViewById(R.id.dart2value)).getText().toString());
		savedInstanceState.putString(DART3_VALUE, ((TextView) findViewById(R.id.dart3value)).getText().toString());
		savedInstanceState.putString(DARTS_TOTAL, ((TextView) findViewById(R.id.boardTotalValue)).getText().toString());
		savedInstanceState.putString(KEYPAD_TOTAL, ((TextView) findViewById(R.id.keypadvalue)).getText().toString());
		
		// The checks run from dart3 down to dart1, so the lowest empty slot decides: after one
		// dart, dart3 then dart2 are null, giving 1 then 2; with all three thrown no check fires
		// and 0 remains.
		int dartsLeft = 0;
		if( dart3 == null)
		{
			dartsLeft = 1;
		}
		if( dart2 == null)
		{
			dartsLeft = 2;
		}
		if( dart1 == null)
		{
			dartsLeft = 3;
		}
		
		savedInstanceState.putInt(DARTS_INHAND, dartsLeft);
	}

	private void restoreViewState(Bundle savedInstanceState)
	{
		

		((TextView) findViewById(R.id.dart1value)).setText(savedInstanceState.getString(DART1_VALUE));
		((TextView) findViewById(R.id.dart2value)).setText(savedInstanceState.getString(DART2_VALUE));
		((TextView) findViewById(R.id.dart3value)).setText(savedInstanceState.getString(DART3_VALUE));
		((TextView) findViewById(R.id.boardTotalValue)).setText(savedInstanceState.getString(DARTS_TOTAL));
		((TextView) findViewById(R.id.keypadvalue)).setText(savedInstanceState.getString(KEYPAD_TOTAL));
		
		// Picks the hand image from the saved count; any value other than 1 to 3 shows the empty
		// hand.
		int dartsLeft = savedInstanceState.getInt(DARTS_INHAND);
		
		ImageView dartsView = (ImageView) findViewById(R.id.dartsInHand);

		
		if( dartsLeft == 3)
		{
			dartsView.setImageResource(R.drawable.darts3);
		}
		else if( dartsLeft == 2 )
		{
			dartsView.setImageResource(R.drawable.darts2);
		}
		else if( dartsLeft == 1 )
		{
			dartsView.setImageResource(R.drawable.darts1);
		}
		else
		{
			dartsView.setImageResource(R.drawable.darts0);
		}
		
		
		dartsView.invalidate();
		
		
		BoardView boardView = (BoardView)findViewById(R.id.board);
		
		// Markers are re-added in throw order from the restored slots; null slots add nothing.
		if( dart1 != null )
		{
			boardView.addDart(dart1);
		}
		if( dart2 != null )
		{
			boardView.addDart(dart2);
		}
		if( dart3 != null )
		{
			boardView.addDart(dart3);
		}
		

		boardView.invalidate();
		
		
		boolean onKeypad = savedInstanceState.getBoolean(IS_KEYPAD_SHOWING);
		
		if( onKeypad )
		{
			// switchToKeypad also runs boardClear, emptying the dart slots and board fields
			// restored above; the keypad value survives because neither method touches it.
			switchToKeypad(null);
		}
	}
	
	private void shotEntered( int shot )
	{
		 // The score goes back as RESULT_OK with SHOT_VALUE, and finish closes the activity, so
		 // each entry returns at most one shot.
		 Bundle bundle = new Bundle();

		 bundle.putInt(SHOT_VALUE, shot);
		 

		 Intent myIntent = new Intent();
         myIntent.putExtras(bundle);

         setResult(RESULT_OK, myIntent);
         finish();		
	}
	
	public void switchToBoard(View view)
	{
		// Resets the keypad to "0" so a keypad entry does not survive a switch to the board.
		keypadClear(null);
		
		View keypadSection = findViewById(R.id.keypadSection);
		View boardSection = findViewById(R.id.boardSection);

		// INVISIBLE hides the panel while keeping its space in the layout.
		keypadSection.setVisibility(View.INVISIBLE);
		boardSection.setVisibility(View.VISIBLE);
	}
	
	public void keypadClear(View view)
	{
		setCurrentNumber("0");
	}
	
	/*
	 * Divides the keypad value by five when it divides evenly,
	 * otherwise resets it to zero.
	 */
	public void keypadDivide(View view)
	{
		int currentNumber = getCurrentNumberInt();

		// Zero is left unchanged; for example 15 becomes 3 and 12 becomes 0.
		if( currentNumber != 0 )
		{
			int newNumber = 0;
			
			if( (currentNumber % 5) == 0 )
			{
				newNumber = (currentNumber / 5);
			}
			
			setCurrentNumber(newNumber + "");
		}
	}
	
	public void keypadEnter(View view)
	{
		// Keypad text that is not a number yields -1, which is returned as the score unchanged.
		int currentNumber = getCurrentNumberInt();

		shotEntered(currentNumber);
	}
	
	public void keypadNumber(View view)
	{
		Button theButton = (Button)view;
		
		String numberButtonPressed = theButton.getText().toString();
		String currentNumber = getCurrentNumberString();
		
		// For example "12" plus "5" gives "125"; any further press on "125" is ignored.
		if( currentNumber.length() > 2 )
		{
			//Never allow more than three digits.
			return;
		}
		else if( numberButtonPressed.equals("0") && (currentNumber.equals("0")) )
		{
			//We never allow a pair of zeroes to start our score
			return;
		}
		else if( currentNumber.equals("0") )
		{
			//Blow away the 0 and start with what's being pressed
			currentNumber = numberButtonPressed;
		}
		else
		{
			//Just append the button that was pressed.
			currentNumber = currentNumber + numberButtonPressed;
		}
		
		setCurrentNumber(currentNumber);
	}
	
	private String getCurrentNumberString()
	{
		TextView textField = 
			(TextView) findViewById(R.id.keypadvalue);
		
		return textField.getText().toString();
	}
	
	private int getCurrentNumberInt()
	{
		String currentNumberString = getCurrentNumberString();
		
		// -1 is returned for unparseable text, such as an empty field.
		int valueEntered = -1;
		
		try
		{
			valueEntered = Integer.parseInt(currentNumberString);
		} catch( NumberFormatException nfe )
		{
			//Not a number, report -1.
			valueEntered = -1;
		}
		
		return valueEntered;
	}
	
	private void setCurrentNumber( String number )
	{
		TextView textField = 
			(TextView) findViewById(R.id.keypadvalue);

		textField.setText(number);
	}
	
	public void switchToKeypad(View view)
	{
		// Empties the dart slots and board total so only the keypad value can be entered.
		boardClear(null);
		
		View keypadSection = findViewById(R.id.keypadSection);
		View boardSection = findViewById(R.id.boardSection);

		keypadSection.setVisibility(View.VISIBLE);
		boardSection.setVisibility(View.INVISIBLE);
	}
	
	public boolean onTouch(View v, MotionEvent event) 
	{
		boolean processedEvent = false;
		
		// Only a press places a dart; moves and releases return false.
		if( event.getAction() == MotionEvent.ACTION_DOWN )
		{
			
				//If we are out of darts, consume the event without placing a dart.
				if( allowAnotherDart )
				{
			    	// Subtracting the view's offsets gives board-relative coordinates for the
			    	// distance and angle lookups.
			    	float clickX = (event.getX() - ((BoardView)v).getWidthOffset());
			    	float clickY = (event.getY() - ((BoardView)v).getHeightOffset());
			    	double distance = ((BoardView)v).getDistance(clickX, clickY);
			    	double angle = ((BoardView)v).getAngle(clickX, clickY);
			    	
			    	int dartValue = BoardView.getBoardValue((int)distance, angle);
			    	int dartNumber = BoardView.getBaseballNumber((int)distance, angle);
			    	
			    	
			    	// Hits off the round's number score zero; a nonzero number then divides the
			    	// value, so a board value of 15 on number 5 records 3, and integer division
			    	// drops any remainder.
			    	if( dartNumber != round )
			    	{
			    		dartValue = 0;
			    	}
			    	
			    	if( dartNumber == 0 )
			    	{
			    		dartValue = 0;
			    	}
			    	else
			    	{
			    		dartValue = dartValue / dartNumber;
			    	}
			    	
					// The coordinate carries its scored value, which the total below and the
					// restored text both read.
					BoardStandardCoordinate coordinate = new BoardStandardCoordinate((int)clickX, (int)clickY, (int)distance, angle, dartValue);
			    	
			    	// The first empty slot takes the dart; filling dart3 stops any further darts
			    	// until boardClear.
			    	if( dart1 == null )
			    	{
			    		dart1 = coordinate;
			    		TextView dart1Field = (TextView) findViewById(R.id.dart1value);
			    		dart1Field.setText(dart1.getDartValue() + "");
			    	}
			    	else if( dart2 == null )
			    	{
			    		dart2 = coordinate;
			    		TextView dart2Field = (TextView) findViewById(R.id.dart2value);
			    		dart2Field.setText(dart2.getDartValue() + "");
			    	}
			    	else if( dart3 == null )
			    	{
			    		dart3 = coordinate;
			    		TextView dart3Field = (TextView) findViewById(R.id.dart3value);
			    		dart3Field.setText(dart3.getDartValue() + "");
			    		allowAnotherDart = false;
			    	}
			    	
			    	
			    	TextView boardTotalField = (TextView) findViewById(R.id.boardTotalValue);
			    	int dart1Value = 0;
			    	int dart2Value = 0;
			    	int dart3Value = 0;
			    	
			    	if( dart1 != null )
			    	{
			    		dart1Value = dart1.getDartValue();
			    	}
			    	if( dart2 != null )
			    	{
			    		dart2Value = dart2.getDartValue();
			    	}
			    	if( dart3 != null )
			    	{
			    		dart3Value = dart3.getDartValue();
			    	}
			    	
			    	// The total is recomputed from all filled slots on each touch rather than
			    	// accumulated.
			    	int boardtotal = dart1Value + dart2Value + dart3Value;
			    	
					boardTotalField.setText(boardtotal + "");
					
					
			    	((BoardView)v).addDart(coordinate);
			    	((BoardView)v).invalidate();
			    	
			    	//Update the darts in hand graphic to show how many darts are left.
			    	int dartsLeft = 0;
					// Same lowest-empty-slot rule as saveViewState, so the image matches the slots
					// just updated.
					if( dart3 == null)
					{
						dartsLeft = 1;
					}
					if( dart2 == null)
					{
						dartsLeft = 2;
					}
					if( dart1 == null)
					{
						dartsLeft = 3;
					}
			    	
			    	ImageView dartsView = (ImageView) findViewById(R.id.dartsInHand);

			    	if( dartsLeft == 3)
					{
			    		if( dartsView != null )
			    		{
			    			dartsView.setImageResource(R.drawable.darts3);
			    		}
					}
					else if( dartsLeft == 2 )
					{
						if( dartsView != null )
			    		{
							dartsView.setImageResource(R.drawable.darts2);
			    		}
					}
					else if( dartsLeft == 1 )
					{
						if( dartsView != null )
			    		{
							dartsView.setImageResource(R.drawable.darts1);
			    		}
					}
					else
					{
						if( dartsView != null )
			    		{
							dartsView.setImageResource(R.drawable.darts0);
			    		}
					}
					
					
					if( dartsView != null )
		    		{
						dartsView.invalidate();
		    		}
					
					processedEvent = true;
				}
				else
				{
					// With all three darts thrown, presses are still consumed but place no dart.
					processedEvent = true;
				}
		}

		return processedEvent;

	}
	
	
	
	public void boardEnter(View view)
	{
		TextView boardTotalField = (TextView) findViewById(R.id.boardTotalValue);
		
		// parseInt throws on non-numeric text; this field is written with integers by onCreate,
		// onTouch and boardClear, or with a saved copy.
		int shotTotal = Integer.parseInt(boardTotalField.getText().toString());
		
		shotEntered(shotTotal);
	}
	
	
	public void boardClear(View view)
	{
		// Resets markers, dart texts, total, slots, the dart flag and the full-hand image, undoing
		// all state onTouch builds.
		BoardView myBoard = ((BoardView)findViewById(R.id.board));
		myBoard.clearDarts();
    	myBoard.invalidate();
    	
    	TextView dart1Field = (TextView) findViewById(R.id.dart1value);
		dart1Field.setText("");
    	
    	TextView dart2Field = (TextView) findViewById(R.id.dart2value);
		dart2Field.setText("");
    	
    	TextView dart3Field = (TextView) findViewById(R.id.dart3value);
		dart3Field.setText("");
    	
    	TextView boardTotalField = (TextView) findViewById(R.id.boardTotalValue);
		boardTotalField.setText("0");
		
		dart1 = null;
		dart2 = null;
		dart3 = null;
		allowAnotherDart = true;
		
    	ImageView dartsView = (ImageView) findViewById(R.id.dartsInHand);

		if( dartsView != null )
		{
			dartsView.setImageResource(R.drawable.darts3);
		}
	}
	

}
