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

/**
 * Display a numerical or graphical dart score entry input form for a double-out game.
 * The form is only shown in portrait mode; in landscape mode the activity exits immediately.
 */
public class GameDoubleOutEntry extends Activity implements View.OnTouchListener {

	// Intent data passed in by the launching function
	public final static String SHOOTER = "shooter";
	/**
	 * Key for the score the team still needs. It becomes amountLeft.
	 */
	public final static String TEAM_TOTAL = "teamtotal";
	
	// Resulting data to be delivered back to the caller
	public final static String SHOT_VALUE = "shotvalue";
	
	// Activity identifier passed into the startActivityForResult method
	public final static int ACTIVITY_ENTRY = 1;
	
	// Temporary variables used for board view management
	// (e.g. more than just the number of darts thrown, we need to know the actual locations).
	private BoardStandardCoordinate dart1;
	private BoardStandardCoordinate dart2;
	private BoardStandardCoordinate dart3;
	private boolean allowAnotherDart;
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
	
	// The amount left to get to zero (determines whether our dart score is within bounds of win)
	private int amountLeft;
	
	/**
     * When the activity is created, connect all the standard
     * UI widgets to pieces of the central engine.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) 
    {
    	super.onCreate(savedInstanceState);

    	// The entry form is not displayed in landscape mode
    	if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
		{
    		// Exit immediately with a non-OK result code.
    		Intent myIntent = new Intent();
    		setResult(ACTIVITY_ENTRY, myIntent);
    		finish();
		}
    	else
    	{
    		setContentView( R.layout.double_out_entry_complete );
    		Bundle extras = getIntent().getExtras();
    		String shooter = extras.getString(SHOOTER);
    		// A missing extra reads as 0. This is the score still needed, and every bust and
    		// suggestion is measured against it.
    		amountLeft = extras.getInt(TEAM_TOTAL);

    		// Indicate who's shooting
    		TextView shooterField = (TextView)findViewById(R.id.shooterName);
    		if (shooterField != null)
    		{
    			shooterField.setText(shooter);
    		}

    		allowAnotherDart = true;
    		BoardView myBoard = (BoardView)findViewById(R.id.board);
    		myBoard.setOnTouchListener(this);

    		// Make sure our "correct" button knows our total score is 0 until we have another
    		((TextView)findViewById(R.id.boardTotalValue)).setText("0");

    		// Disable the division button on the keypad
    		Button divButton = (Button)findViewById(R.id.bdiv);
    		divButton.setEnabled(false);

    		// Initialize our "suggestions" view
    		refreshTotals(0,3);
    	}

    }

    /*
     * Load up our state for storage so the user can rotate between landscape and
     * portrait modes and still maintain a consistent state.
     */
    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) 
    {
    	// The dart coordinates go in as Serializable, so BoardStandardCoordinate has to stay
    	// Serializable for these calls to compile.
    	savedInstanceState.putSerializable(DART1, dart1);
    	savedInstanceState.putSerializable(DART2, dart2);
    	savedInstanceState.putSerializable(DART3, dart3);
    	savedInstanceState.putBoolean(ALLOW_ANOTHER_DART, allowAnotherDart);
    	this.saveViewState(savedInstanceState);

    	super.onSaveInstanceState(savedInstanceState);
    }

    /*
     * Retrieve our previous state for display purposes so the user can rotate between landscape and
     * portrait modes and still maintain a consistent state.
     */
    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState)
    {
    	super.onRestoreInstanceState(savedInstanceState);

    	// onCreate has already reset the views by this point. Everything read here overwrites
    	// those defaults.
    	dart1 = (BoardStandardCoordinate)savedInstanceState.getSerializable(DART1);
    	dart2 = (BoardStandardCoordinate)savedInstanceState.getSerializable(DART2);
    	dart3 = (BoardStandardCoordinate)savedInstanceState.getSerializable(DART3);
    	allowAnotherDart = savedInstanceState.getBoolean(ALLOW_ANOTHER_DART);

    	restoreViewState(savedInstanceState);
    }

    /*
     * Save our view state so we can revert to this form easily on a rotation
     */
    private void saveViewState(Bundle savedInstanceState)
	{
    	savedInstanceState.putBoolean(IS_KEYPAD_SHOWING, findViewById(R.id.keypadSection).getVisibility() == View.VISIBLE );
    	savedInstanceState.putString(DART1_VALUE, ((TextView)this.findViewById(R.id.dart1value)).getText().toString() );
    	savedInstanceState.putString(DART2_VALUE, ((TextView)this.findViewById(R.id.dart2value)).getText().toString() );
    	savedInstanceState.putString(DART3_VALUE, ((TextView)this.findViewById(R.id.dart3value)).getText().toString() );
    	savedInstanceState.putString(DARTS_TOTAL, ((TextView)findViewById(R.id.boardTotalValue)).getText().toString() );
    	savedInstanceState.putString(KEYPAD_TOTAL, ((TextView)findViewById(R.id.keypadvalue)).getText().toString());
    	savedInstanceState.putString(SUGGESTIONS_TYPE, ((TextView)findViewById(R.id.suggestType)).getText().toString() );
    	savedInstanceState.putString(SUGGESTIONS_VALUE, ((TextView)findViewById(R.id.suggestValue)).getText().toString() );
    	
    	// We want to save how many darts are left rather than just the image resource.
    	int dartsLeft = 0;
    	if (dart3 == null) dartsLeft = 1;
    	if (dart2 == null) dartsLeft = 2;
    	if (dart1 == null) dartsLeft = 3;
    	savedInstanceState.putInt(DARTS_INHAND, dartsLeft);
	}

    /*
     * Restore the previous state to make sure the view doesn't change with a coordinate system rotation
     */
    private void restoreViewState(Bundle savedInstanceState)
    {
    	 TextView myTextField = (TextView)findViewById(R.id.dart1value);
    	 myTextField.setText(savedInstanceState.getString(DART1_VALUE));
    	 myTextField = (TextView)findViewById(R.id.dart2value);
    	 myTextField.setText(savedInstanceState.getString(DART2_VALUE));
    	 myTextField = (TextView)findViewById(R.id.dart3value);
    	 myTextField.setText(savedInstanceState.getString(DART3_VALUE));
    	 myTextField = (TextView)findViewById(R.id.boardTotalValue);
    	 myTextField.setText(savedInstanceState.getString(DARTS_TOTAL));
    	 myTextField = (TextView)findViewById(R.id.keypadvalue);
    	 myTextField.setText(savedInstanceState.getString(KEYPAD_TOTAL));
    	 myTextField = (TextView)findViewById(R.id.suggestType);
    	 myTextField.setText(savedInstanceState.getString(SUGGESTIONS_TYPE));
    	 myTextField = (TextView)findViewById(R.id.suggestValue);
    	 myTextField.setText(savedInstanceState.getString(SUGGESTIONS_VALUE));
    	 
    	 int dartsLeft = savedInstanceState.getInt(DARTS_INHAND);
    	 ImageView dartsView = (ImageView)findViewById(R.id.dartsInHand);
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
    	 // The board view is rebuilt with the activity, so the saved darts are drawn onto it
    	 // again.
    	 BoardView boardView = (BoardView)findViewById(R.id.board);
    	 if (dart1 != null) boardView.addDart(dart1);
    	 if (dart2 != null) boardView.addDart(dart2);
    	 if (dart3 != null) boardView.addDart(dart3);
    	 boardView.invalidate();    	 
    	 
    	 boolean onKeypad = savedInstanceState.getBoolean(IS_KEYPAD_SHOWING);
    	 // switchToKeypad clears the board, so it must run after the board has been restored. The
    	 // board was already empty whenever the keypad was showing, because switching to the
    	 // keypad clears it.
    	 if (onKeypad)
    	 {
    		switchToKeypad(null);
    	 }
    }

    /**
     * If the shooter has completed his task successfully (indicate the value
     * thrown), end the activity and indicate success.
     */
    private void shotEntered(int shot)
    {
		Bundle bundle = new Bundle();
		bundle.putInt(SHOT_VALUE, shot);
		Intent myIntent = new Intent();
		myIntent.putExtras(bundle);
		// The caller reads the score from SHOT_VALUE. A bust arrives here as 0.
		setResult(RESULT_OK, myIntent);
		finish();
    }
    
    /*
     * Recreate the "suggestions" area of the view to contain the new total.
     * This is much like a 'click' event, but it isn't really one.
     */
    private void refreshTotals(int uncommittedTotal, int dartsLeft)
    {
    	TextView suggestType = (TextView)this.findViewById(R.id.suggestType);
    	TextView suggestValue = (TextView)this.findViewById(R.id.suggestValue);

    	String[] suggestions = (String[])null;
    	// Am I throwing three darts ? Then need a three-dart scenario
    	if (dartsLeft == 3 || dartsLeft == 0)
    	{
    		suggestions = DartFinishes.getDoubleOutSuggestion3Darts(amountLeft - uncommittedTotal);
    	}
    	if (dartsLeft == 2)
    	{
    		suggestions = DartFinishes.getDoubleOutSuggestion2Darts(amountLeft - uncommittedTotal);
    	}
    	else if (dartsLeft == 1)
    	{
    		suggestions = DartFinishes.getDoubleOutSuggestion1Darts(amountLeft - uncommittedTotal);
    	}
    	// A null from the finish lookup is treated as no suggestion.
    	if (suggestions==null)
    	{
    		suggestions = new String[] {"",""};
    	}
    	// An empty first entry leaves both fields blank with no remaining-amount prefix.
    	// Otherwise, with 100 left and 40 uncommitted, the type reads "60: " followed by the
    	// suggestion.
    	if (suggestions[0].equals(""))
    	{
        	suggestType.setText(suggestions[0]);
        	suggestValue.setText(suggestions[1]);
    	}
    	else
    	{
        	suggestType.setText((amountLeft - uncommittedTotal) + ": " + suggestions[0]);
        	suggestValue.setText(suggestions[1]);    		
    	}
    	
    }
    
    /**
     * Provide navigation between the UI portions of the screen.
     */
    public void switchToBoard(View view)
    {
		// Make sure the value reset to zero
		this.keypadClear(null);
		
		// Hide the keypad and show the board.
    	findViewById(R.id.keypadSection).setVisibility(View.INVISIBLE);
    	findViewById(R.id.boardSection).setVisibility(View.VISIBLE);
    }
    
    /**
     * Clear the value of the keypad value.
     */
    public void keypadClear(View view)
    {
    	this.setCurrentNumber("0");
    }
    
    /**
     * Divide by 5 in order to reach the dart scores keypad entry.
     * A value that isn't a multiple of 5 becomes zero.
     */
    public void keypadDivide(View view)
    {
    	int currentNumber = this.getCurrentNumberInt();
    	if (currentNumber != 0)
    	{
    		int newNumber = 0;
        	// For example, 60 becomes 12 and 62 becomes 0. A zero is left untouched.
        	if (currentNumber % 5 == 0) 
        	{
        		newNumber = currentNumber / 5;
        	}
        	this.setCurrentNumber("" + newNumber);
    	}
    }

    /**
     * Return the value typed on the keypad as the shot.
     */
    public void keypadEnter(View view)
    {
    	this.shotEntered(this.getCurrentNumberInt());
    }
    
    /*
     * Add the new number onto the original and set the new value for the textview
     */
    public void keypadNumber(View view)
    {
    	Button theButton = (Button)view;
    	String numberButtonPressed = theButton.getText().toString();
    	String currentNumber = getCurrentNumberString();
    	// Limits the entry to three digits. For example, "12" plus "3" gives "123", and a fourth
    	// press is ignored.
    	if (currentNumber.length() <= 2)
    	{
    		if (!(numberButtonPressed.equals("0") && currentNumber.equals("0"))) 
    		{
    	    	String newNumber;
    	    	// A lone "0" is replaced rather than extended, so "0" then "7" reads "7", never
    	    	// "07".
    	    	if (!currentNumber.equals("0")) 
    	    	{
    	    		newNumber = currentNumber + numberButtonPressed;
    	    	}
    	    	else
    	    	{
    	    		newNumber = numberButtonPressed;
    	    	}
    	    	this.setCurrentNumber(newNumber);
    		}	    		
    	}    	
    }

    /*
     * Extract the value currently shown on the keypad.
     */
    private String getCurrentNumberString()
    {
		TextView textField = (TextView)findViewById(R.id.keypadvalue);
		return textField.getText().toString();    	    	
    }
    
    /*
     * Extract the value currently shown on the keypad, or -1 if it isn't a number.
     */
    private int getCurrentNumberInt()
    {
    	String currentNumberString = this.getCurrentNumberString();
    	// A keypad value that is not an integer comes back as -1, and keypadEnter passes it to the
    	// caller unchanged.
    	int valueEntered = -1;
		try
		{
			valueEntered = Integer.parseInt(currentNumberString);
		}
		catch (NumberFormatException nfe)
		{
			// Don't do anything -- we'll just return -1
		}
    	return valueEntered;
    }

    /*
     * Set the value currently shown on the keypad.
     */
    private void setCurrentNumber(String text)
    {
		TextView textField = (TextView)findViewById(R.id.keypadvalue);
		textField.setText(text);
    }
    
    /**
     * Provide navigation between the UI portions of the screen.
     */
    public void switchToKeypad(View view)
    {
		// Make sure the board cleared
		this.boardClear(null);
		
    	findViewById(R.id.keypadSection).setVisibility(View.VISIBLE);
    	findViewById(R.id.boardSection).setVisibility(View.INVISIBLE);
    }

    /*
     * Draw the dart shots on the board and calculate the scores for display.
     * @see android.view.View.OnTouchListener#onTouch(android.view.View, android.view.MotionEvent)
     */
	@Override
	public boolean onTouch(View v, MotionEvent event) 
	{
		boolean value = false;
		
		// Only the press is handled. Other touch actions return false and are not consumed.
		if (event.getAction() == MotionEvent.ACTION_DOWN)
		{
			// Set after the third dart, a bust or a checkout. Touches are swallowed until
			// boardClear resets it.
			if (!allowAnotherDart)
			{
				// Ignore this next click. I need to "OK" my score before the next shot
				value = true;
			}
			else
			{
				float clickX = (event.getX() - ((BoardView)v).getWidthOffset());
				float clickY = (event.getY() - ((BoardView)v).getHeightOffset());
				double distance = (((BoardView)v).getDistance(clickX, clickY));
				double angle = (((BoardView)v).getAngle(clickX, clickY));
				int dartValue = BoardView.getBoardValue((int)distance, angle);
				BoardStandardCoordinate coordinate = new BoardStandardCoordinate((int)clickX, (int)clickY, (int)distance,
						angle, dartValue);

					TextView myTextField = null;

					// Which dart is in the hand?
					int dartToValidate = 0;
					// Slots fill strictly in order, and a null slot means that dart has not been
					// thrown.
					if (dart1 == null)		// normally if 1 then 2 then 3
					{
						dart1 = coordinate;
						TextView textField = (TextView)findViewById(R.id.dart1value);
						textField.setText("" + dart1.getDartValue());
						dartToValidate = 1;
					}
					else if (dart2 == null)
					{
						dart2 = coordinate;
						TextView textField = (TextView)findViewById(R.id.dart2value);
						textField.setText("" + dart2.getDartValue());
						dartToValidate = 2;
					}
					else if (dart3 == null)
					{
						dart3 = coordinate;
						TextView textField = (TextView)findViewById(R.id.dart3value);
						textField.setText("" + dart3.getDartValue());
						dartToValidate = 3;
						allowAnotherDart = false;
					}

					// Determine if I'm going to "BUST", "OUT", or neither "BUST nor OUT"
					myTextField = (TextView)findViewById(R.id.boardTotalValue);
					int dart1Value = 0;
					if (dart1 != null) dart1Value = dart1.getDartValue();
					int dart2Value = 0;
					if (dart2 != null) dart2Value = dart2.getDartValue();
					int dart3Value = 0;
					if (dart3 != null) dart3Value = dart3.getDartValue();
					int boardtotal = dart1Value + dart2Value + dart3Value;

		    		// Check for BUST or OUT to disable any future elected selections
					boolean validDart = false;
		    		if (dartToValidate != 0)
		    		{
		        		validDart = this.validateDart(dartToValidate, this.amountLeft - boardtotal);
		    		}

		    		// Display the number of darts remaining for entry
		    		int dartsLeft = 0;
		        	if (dart3 == null) dartsLeft = 1;
		        	if (dart2 == null) dartsLeft = 2;
		        	if (dart1 == null) dartsLeft = 3;
		    		ImageView dartsView = (ImageView)findViewById(R.id.dartsInHand);
		    		if (dartsLeft == 3)
		    		{
		    			if (dartsView != null) dartsView.setImageResource(R.drawable.darts3);
		    		}
		    		else if (dartsLeft == 2)
		    		{
		    			if (dartsView != null) dartsView.setImageResource(R.drawable.darts2);
		    		}
		    		else if (dartsLeft == 1)
		    		{
		    			if (dartsView != null) dartsView.setImageResource(R.drawable.darts1);
		    		}
		    		else
		    		{
		    			if (dartsView != null) dartsView.setImageResource(R.drawable.darts0);
		    		}
		    		if (dartsView != null) dartsView.invalidate();
		    		
					if (validDart)
					{
						myTextField.setText("" + boardtotal );	
					}
					else
					{
						myTextField.setText("0 (" + boardtotal + ")");
						boardtotal = 0;	
						dartsLeft = 3;
					}
							
					((BoardView)v).addDart(coordinate);
					((BoardView)v).invalidate();
					this.refreshTotals(boardtotal, dartsLeft);					
					value = true;
			}
		}
		return value;
	}

	/**
     * Return the total thrown on the board as the shot.
     */
    public void boardEnter(View view)
    {		
		// Read the total shown for the board
		TextView boardTotalField = (TextView)findViewById(R.id.boardTotalValue);
		int shotTotal = 0;
		// A bust is shown as "0 (total)", which counts as zero
		if (boardTotalField.getText().toString().contains("("))
		{
			shotTotal = 0;
		}
		else
		{
			shotTotal = Integer.parseInt(boardTotalField.getText().toString());
		}
		this.shotEntered(shotTotal);
    }
        
    /**
     * Decides whether the dart just placed in slot index keeps the turn alive. Every outcome
     * except a plain scoring dart also blocks further board touches until the board is cleared.
     */
    private boolean validateDart(int index, int amountLeft)
	{
		boolean isValid = false;
		BoardStandardCoordinate theDart;
		int adjusted;
		if (index == 1) {
			theDart = dart1;
			adjusted = amountLeft + theDart.getDartValue();
		}
		else if (index == 2) {
			theDart = dart2;
			adjusted = amountLeft + theDart.getDartValue();
		}
		else if (index == 3) {
			theDart = dart3;
			adjusted = amountLeft + theDart.getDartValue();
		}
		else
		{
			return isValid;	// default to false
		}
		
		// If any exception is met, I'll make sure any more clicks on the dart board are ignored
		if (theDart.getDartValue() > adjusted)
		{
			// BUST!
			allowAnotherDart = false;
		}
		else if (theDart.getDartValue() == (adjusted - 1))
		{
			// BUST: a remainder of 1 can't be finished on a double
			allowAnotherDart = false;
		}
		else if (theDart.getDartValue() == adjusted)
		{
			allowAnotherDart = false;
			if (BoardView.isDouble(theDart.getDistance()))
			{
				// Checked out on a double
				isValid = true;
			}
		}
		else
		{
			// Any dart leaving 2 or more keeps the turn going, and later touches are still
			// accepted unless this was the third dart.
			isValid = true;
		}
		return isValid;
	}

	/*
     * Clear the current scores accumulated off the board.
     */
    public void boardClear(View view)
    {
		BoardView myBoard = (BoardView)findViewById(R.id.board);
		myBoard.clearDarts();
		myBoard.invalidate();

		((TextView)findViewById(R.id.dart1value)).setText("");
		((TextView)findViewById(R.id.dart2value)).setText("");
		((TextView)findViewById(R.id.dart3value)).setText("");
		((TextView)findViewById(R.id.boardTotalValue)).setText("0");
		
		dart1 = null;
		dart2 = null;
		dart3 = null;
		// Reopens the board for a new turn of three darts.
		allowAnotherDart = true;
		// Modify the darts-inhand image (draw the three darts)
		ImageView dartsInHandView = (ImageView)findViewById(R.id.dartsInHand);
		if (dartsInHandView != null) dartsInHandView.setImageResource(R.drawable.darts3);
		this.refreshTotals(0,3);
    }


}
