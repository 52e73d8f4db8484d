/*
 * Lets a shooter record one turn's score, either by tapping up to three darts on a board view or
 * by typing a number on a keypad, and hands that score back to the calling activity. onCreate
 * reads the shooter name and the remaining total from the intent extras. Each tap goes through
 * onTouch, which stores the dart in the next free slot and checks it against the remaining total
 * with validateDart. It then updates the dart fields, the darts-in-hand icon and the finish
 * suggestions from refreshTotals. boardEnter or keypadEnter passes the final number to
 * shotEntered, which returns it under SHOT_VALUE with RESULT_OK. The instance-state methods keep
 * the darts and the displayed text when the activity is recreated.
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

public class GameSimpleSingleOutEntry extends Activity implements View.OnTouchListener
{
	/**
	 * Result code used when the activity finishes in landscape; that result carries no SHOT_VALUE
	 * extra.
	 */
	public static final int ACTIVITY_ENTRY = 1;
	/**
	 * Extra keys: TEAM_TOTAL is the int score remaining, SHOOTER the name shown, SHOT_VALUE the
	 * int score returned.
	 */
	public static final String TEAM_TOTAL = "teamtotal";
	public static final String SHOOTER = "shooter";
	public static final String SHOT_VALUE = "shotvalue";
	
	/**
	 * Filled strictly in order dart1, dart2, dart3; null means not thrown yet, and the saved
	 * darts-in-hand count relies on that order.
	 */
	private BoardStandardCoordinate dart1;
	private BoardStandardCoordinate dart2;
	private BoardStandardCoordinate dart3;
	/**
	 * Set to false after the third dart, a bust or a checkout, so onTouch ignores further taps
	 * until boardClear resets it.
	 */
	private boolean allowAnotherDart;

	/**
	 * Score remaining at the start of the turn; it is read once from the extras and never changed
	 * here.
	 */
	private int amountLeft;

	//to save state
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
	
	/** Called when the activity is first created. */
    @Override
    public void onCreate (Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        
        // In landscape no layout is set, so none of the view lookups below run before finish().
        if ( getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE )
        {
        	//normally we would just inflate the view that would go here
        	//but since we don't have landscape layout, just finish() and go back to portait
        	Intent myIntent = new Intent();
			setResult(GameSimpleSingleOutEntry.ACTIVITY_ENTRY,myIntent);

			finish();       	
        }
        else
        {
			setContentView(R.layout.double_out_simple_entry_complete);

			// The caller must supply extras, since getExtras() returns null when the intent has
			// none.
			Bundle extras = getIntent().getExtras();
			
			String shooter = extras.getString(SHOOTER);
			amountLeft = extras.getInt(TEAM_TOTAL);
			
			TextView shooterField = (TextView) findViewById(R.id.shooterName);
    	    
			if ( shooterField != null )
				shooterField.setText(shooter);
			
			allowAnotherDart=true;
			
			BoardView myBoard = (BoardView) findViewById(R.id.board);
			// Board taps are routed to onTouch, which does all the dart scoring.
			myBoard.setOnTouchListener(this);
			
			TextView boardTotalField = (TextView) findViewById(R.id.boardTotalValue);	 
			boardTotalField.setText("0");
			
			Button divButton = (Button) findViewById(R.id.bdiv);
			divButton.setEnabled(false);
			
			// Starts with suggestions for the full remaining score with three darts in hand.
			refreshTotals(0, 3);
		}
    }
    
	public void onSaveInstanceState(Bundle savedInstanceState)
	{
		// putSerializable needs BoardStandardCoordinate to be Serializable; the view text is saved
		// separately in saveViewState.
		savedInstanceState.putSerializable(DART1, dart1);
		savedInstanceState.putSerializable(DART2, dart2);
		savedInstanceState.putSerializable(DART3, dart3);
		savedInstanceState.putBoolean(ALLOW_ANOTHER_DART, allowAnotherDart);
		
		saveViewState(savedInstanceState);
		
		super.onSaveInstanceState(savedInstanceState);
	}
	
	public void onRestoreInstanceState(Bundle savedInstanceState)
	{
		// super runs first so the restored field values and texts below are applied after the
		// default view-state restore.
		super.onRestoreInstanceState(savedInstanceState);
		
		dart1 = (BoardStandardCoordinate) savedInstanceState.getSerializable(DART1);
		dart2 = (BoardStandardCoordinate) savedInstanceState.getSerializable(DART2);
		dart3 = (BoardStandardCoordinate) savedInstanceState.getSerializable(DART3);
		allowAnotherDart = savedInstanceState.getBoolean(ALLOW_ANOTHER_DART);

		restoreViewState(savedInstanceState);
	}
	
	private void saveViewState (Bundle savedInstanceState)
	{
		// Records which entry mode was visible so restoreViewState can reopen the keypad.
		savedInstanceState.putBoolean(IS_KEYPAD_SHOWING, findViewById(R.id.keypadSection).getVisibility() == View.VISIBLE);

		savedInstanceState.putString(DART1_VALUE, ((TextView)findViewById(R.id.dart1value)).getText().toString());
		savedInstanceState.putString(DART2_VALUE, ((TextView)findViewById(R.id.dart2value)).getText().toString());
		savedInstanceState.putString(DART3_VALUE, ((TextView)findViewById(R.id.dart3value)).getText().toString());
		savedInstanceState.putString(DARTS_TOTAL, ((TextView)findViewById(R.id.boardTotalValue)).getText().toString());
		savedInstanceState.putString(KEYPAD_TOTAL, ((TextView)findViewById(R.id.keypadvalue)).getText().toString());
		savedInstanceState.putString(SUGGESTIONS_TYPE, ((TextView)findViewById(R.id.suggestType)).getText().toString());
		savedInstanceState.putString(SUGGESTIONS_VALUE, ((TextView)findViewById(R.id.suggestValue)).getText().toString());
		
		// The checks run from dart3 back to dart1 so the last match wins; with only dart1 thrown,
		// dart3 null gives 1, dart2 null gives 2, and dart1 set leaves 2 darts in hand.
		int dartsLeft = 0;	//assume all darts exist unless we find otherwise
		if ( dart3 == null )
			dartsLeft = 1;	//at least 1 dart doesn't exist
		if ( dart2 == null )
			dartsLeft = 2;	//at least 2 darts don't exist
		if ( dart1 == null )
			dartsLeft = 3;	//at least 3 darts don't exist (thus defaulting to maximum)

		savedInstanceState.putInt(DARTS_INHAND, dartsLeft);
	}
	
	private void restoreViewState (Bundle savedInstanceState)
	{	
		((TextView)findViewById(R.id.dart1value)).setText(savedInstanceState.getString(DART1_VALUE));
		((TextView)findViewById(R.id.dart2value)).setText(savedInstanceState.getString(DART2_VALUE));
		((TextView)findViewById(R.id.dart3value)).setText(savedInstanceState.getString(DART3_VALUE));
		((TextView)findViewById(R.id.boardTotalValue)).setText(savedInstanceState.getString(DARTS_TOTAL));
		((TextView)findViewById(R.id.keypadvalue)).setText(savedInstanceState.getString(KEYPAD_TOTAL));
		((TextView)findViewById(R.id.suggestType)).setText(savedInstanceState.getString(SUGGESTIONS_TYPE));
		((TextView)findViewById(R.id.suggestValue)).setText(savedInstanceState.getString(SUGGESTIONS_VALUE));

		//set number of darts in hand icon
		int dartsLeft = savedInstanceState.getInt(DARTS_INHAND);

		// A count of 0, meaning all three darts were thrown, shows the empty icon.
		ImageView dartsView = (ImageView)findViewById(R.id.dartsInHand);

		if ( dartsLeft == 3 )
		{
			dartsView.setImageResource(R.drawable.darts3);
		}
		else if ( dartsLeft == 2 )
		{
			dartsView.setImageResource(R.drawable.darts2);
		}
		else if ( dartsLeft == 1 )
		{
			dartsView.setImageResource(R.drawable.darts1);
		}
		else
		{
			dartsView.setImageResource(R.drawable.darts0);
		}
		dartsView.invalidate();
		
		
		
		//put darts on board and invalidate board
		BoardView boardView = ((BoardView)findViewById(R.id.board));
		// The board's drawn darts are not in the bundle, so they are re-added from the restored
		// dart fields.
		if ( dart1 != null )
			boardView.addDart(dart1);
		if ( dart2 != null )
			boardView.addDart(dart2);
		if ( dart3 != null )
			boardView.addDart(dart3);

		boardView.invalidate();
		
		
		
		
		boolean onKeypad = savedInstanceState.getBoolean(IS_KEYPAD_SHOWING);
		
		// switchToKeypad calls boardClear, so restoring into keypad mode wipes the darts and board
		// texts just restored and keeps only the keypad value.
		if ( onKeypad )
			switchToKeypad(null);
	}
	
	private void shotEntered (int shot)
	{
		// The score goes back to the caller as an int extra under SHOT_VALUE.
		Bundle bundle = new Bundle();
		bundle.putInt(SHOT_VALUE, shot);
		Intent myIntent = new Intent();
		myIntent.putExtras(bundle);
		setResult(RESULT_OK,myIntent);

		finish();
	}
	
	/**
	 * Suggestions are for amountLeft minus the darts already scored this turn; e.g. amountLeft
	 * 100, uncommittedTotal 60 and 1 dart left looks up the 1-dart finish for 40.
	 */
	private void refreshTotals (int uncommittedTotal, int dartsLeft)
	{
		TextView suggestType = (TextView) findViewById(R.id.suggestType);
		TextView suggestValue = (TextView) findViewById(R.id.suggestValue);

		String[] suggestions = null;
		
		// Zero darts left is treated like a fresh three-dart turn, so after the third dart the
		// next visit's finish is shown.
		if ( (dartsLeft == 3) || (dartsLeft == 0) )
		{
			suggestions = DartFinishes.getSingleOutSuggestion3Darts(amountLeft-uncommittedTotal);
		}
		else if ( dartsLeft == 2 )
		{
			suggestions = DartFinishes.getSingleOutSuggestion2Darts(amountLeft-uncommittedTotal);
		}
		else if ( dartsLeft == 1 )
		{
			suggestions = DartFinishes.getSingleOutSuggestion1Darts(amountLeft-uncommittedTotal);
		}
		
		// A null result blanks both suggestion fields instead of failing on the index below.
		if ( suggestions == null )
		{
			String[] sugs = {"",""};
			suggestions = sugs;
		}
		
		// An empty type skips the "remaining: " prefix, so no stray score is shown when there is
		// no suggestion.
		if ( suggestions[0].equals("") )
		{
			suggestType.setText(suggestions[0]);
			suggestValue.setText(suggestions[1]);
		}
		else
		{
			suggestType.setText((amountLeft-uncommittedTotal) + ": "+suggestions[0]);
			suggestValue.setText(suggestions[1]);
		}
	}
	
	//To make a new button, create it in the xml
	//add an onClick to the xml similar to an existing button
	
	//keypad section
	
	public void switchToBoard (View view)
	{
		// Leaving the keypad always resets its value to "0", so a half-typed number is not kept.
		keypadClear(null);
		
		findViewById(R.id.keypadSection).setVisibility(View.INVISIBLE);
		
		findViewById(R.id.boardSection).setVisibility(View.VISIBLE);
	}
	
	public void keypadClear (View view)
	{
		setCurrentNumber("0");
	}
	
	public void keypadDivide (View view)
	{
		int currentNumber = getCurrentNumberInt();
		
		if ( currentNumber != 0 )
		{
			// A multiple of 5 is divided by 5 (60 becomes 12); any other non-zero value, including
			// the -1 parse fallback, becomes 0.
			if ( currentNumber % 5 == 0 )
				currentNumber = currentNumber / 5;
			
			else
				currentNumber = 0;
			
			setCurrentNumber(currentNumber+"");
		}
	}
	
	public void keypadEnter (View view)
	{
		// An unparsable keypad value yields -1, which is sent as the shot value.
		shotEntered(getCurrentNumberInt());
	}
	
	public void keypadNumber (View view)
	{
		Button theButton = (Button) view;
		
		String numberButtonPressed = theButton.getText().toString();
		
		String currentNumber = getCurrentNumberString();
		
		//only add another digit if we're not already at 3
		if ( currentNumber.length() <= 2 )
		{
			// Skips only a 0 pressed on a 0 display; otherwise a leading "0" is replaced, so "0"
			// then "7" gives "7" and "7" then "0" gives "70".
			if ( !numberButtonPressed.equals("0") || !currentNumber.equals("0") )
			{
				String newNumber;
				if ( !currentNumber.equals("0"))
					newNumber = currentNumber+numberButtonPressed;
				else
					newNumber = numberButtonPressed;
				setCurrentNumber(newNumber);
			}
		}
	}
	
	private String getCurrentNumberString ()
	{
		TextView textField = (TextView) findViewById(R.id.keypadvalue);
		
		String currentNumber = textField.getText().toString();
		
		return currentNumber;
	}
	
	private int getCurrentNumberInt ()
	{
		String currentNumberString = getCurrentNumberString();
		
		// Returned unchanged when the text does not parse as an int.
		int valueEntered = -1;
		
		try
		{
			valueEntered = Integer.parseInt(currentNumberString);
		}
		catch ( NumberFormatException e )
		{
			//do nothing
		}
			
		return valueEntered;
	}
	
	private void setCurrentNumber (String number)
	{
		TextView textField = (TextView) findViewById(R.id.keypadvalue);
		
		textField.setText(number);
	}
	
	//board section
	//To make a new button, create it in the xml
	//add an onClick to the xml similar to an existing button
	
	public void switchToKeypad (View view)
	{
		// Entering keypad mode discards any darts placed on the board and resets their totals.
		boardClear(null);
		
		findViewById(R.id.keypadSection).setVisibility(View.VISIBLE);
		
		findViewById(R.id.boardSection).setVisibility(View.INVISIBLE);
	}
	
	public boolean onTouch(View v, MotionEvent event)
	{
		boolean result = false;

		// Only the down action is handled; other actions return false, while every down is
		// consumed even when no dart is accepted.
		if (event.getAction() == MotionEvent.ACTION_DOWN)
		{
			//don't allow another dart after 3, a bust or a checkout
			if ( allowAnotherDart==false )
			{
				result = true;
			}
			else
			{
				//normalize x and y so (0,0) is board centre
				float clickX = event.getX() - ((BoardView)v).getWidthOffset();
				float clickY = event.getY() - ((BoardView)v).getHeightOffset();

				double distance = ((BoardView)v).getDistance(clickX,clickY);
				
				double angle = ((BoardView)v).getAngle(clickX,clickY);

				int dartValue = BoardView.getBoardValue((int)distance, angle);
				BoardStandardCoordinate coordinate = new BoardStandardCoordinate((int)clickX, (int)clickY, (int)distance, angle, dartValue);
				// Stays 0 only when all three slots are already filled, which leaves validDart
				// false and shows a bust.
				int dartToValidate = 0; //0 = no dart, 1 = dart1, 2 = dart2, 3 = dart3... warning, same as numbers below

				if ( dart1 == null )
				{
					dart1 = coordinate;

					TextView dart1Field = (TextView) findViewById(R.id.dart1value);	 
					dart1Field.setText(""+dart1.getDartValue());
					
					dartToValidate = 1;
				}
				else if ( dart2 == null )
				{
					dart2 = coordinate;

					TextView dart2Field = (TextView) findViewById(R.id.dart2value);	 
					dart2Field.setText(""+dart2.getDartValue());
					
					dartToValidate = 2;
				}
				else if ( dart3 == null )
				{
					dart3 = coordinate;

					TextView dart3Field = (TextView) findViewById(R.id.dart3value);	 
					dart3Field.setText(""+dart3.getDartValue());
					
					dartToValidate = 3;
					// The third dart ends the turn whatever validateDart decides.
					allowAnotherDart=false;
				}
				
				TextView boardTotalField = (TextView) findViewById(R.id.boardTotalValue);	 

				int dart1Value = 0;
				int dart2Value = 0;
				int dart3Value = 0;
				
				if ( dart1 != null )
					dart1Value = dart1.getDartValue();
				if ( dart2 != null )
					dart2Value = dart2.getDartValue();
				if ( dart3 != null )
					dart3Value = dart3.getDartValue();

				// Sum of every dart thrown so far this turn, including the one just added.
				int boardtotal = dart1Value + dart2Value + dart3Value;
				
				boolean validDart = false;
				
				if ( dartToValidate != 0 )
				{
					// validateDart receives what would remain after this dart; with amountLeft 40
					// and darts 20 then 25 it gets -5, adds 25 back to a limit of 20 and finds a
					// bust.
					validDart = validateDart(dartToValidate, amountLeft-boardtotal);
				}
				
				int dartsLeft = 0;	//assume all darts exist unless we find otherwise
				if ( dart3 == null )
					dartsLeft = 1;	//at least 1 dart doesn't exist
				if ( dart2 == null )
					dartsLeft = 2;	//at least 2 darts don't exist
				if ( dart1 == null )
					dartsLeft = 3;	//at least 3 darts don't exist (thus defaulting to maximum)

				//set number of darts in hand icon
				ImageView dartsView = (ImageView)findViewById(R.id.dartsInHand);

				if ( dartsLeft == 3 )
				{
					if ( dartsView != null )
						dartsView.setImageResource(R.drawable.darts3);
				}
				else if ( dartsLeft == 2 )
				{
					if ( dartsView != null )
						dartsView.setImageResource(R.drawable.darts2);
				}
				else if ( dartsLeft == 1 )
				{
					if ( dartsView != null )
						dartsView.setImageResource(R.drawable.darts1);
				}
				else
				{
					if ( dartsView != null )
						dartsView.setImageResource(R.drawable.darts0);
				}
				
				if ( dartsView != null )
					dartsView.invalidate();
				
				if ( validDart )
				{
					//add all 3
					boardTotalField.setText(""+boardtotal);
				}
				else
				{
					// A bust shows zero with the thrown total in brackets, and the suggestions
					// revert to the full remaining score with three darts.
					boardTotalField.setText("0 ("+boardtotal+")");
					boardtotal = 0;
					dartsLeft = 3;
				}
				
				(( BoardView ) v).addDart(coordinate);
				(( BoardView ) v).invalidate();
				
				refreshTotals(boardtotal,dartsLeft);
				
				result = true;
			}
		}

		return result;
	}
	
	public void boardEnter (View view)
	{
		TextView boardTotalField = (TextView) findViewById(R.id.boardTotalValue);

		//if card shows a bust amount, then enter 0 (if card shows a bust amount, then the value is in brackets)
		int shotTotal = 0;
		// A bracketed total marks a bust and scores 0; otherwise the field holds plain digits from
		// onTouch, boardClear or a restore, and is parsed.
		if ( !boardTotalField.getText().toString().contains("(") )
			shotTotal = Integer.parseInt(boardTotalField.getText().toString());
		
		shotEntered(shotTotal);
	}
	
	/**
	 * The parameter shadows the field and is the score left after this dart, so limit is the score
	 * left before it; a dart above limit busts, one equal to it checks out and ends the turn, and
	 * one below allows another dart.
	 */
	private boolean validateDart (int dartNum, int amountLeft)
	{
		boolean valid = false;
		
		BoardStandardCoordinate theDart;
		int limit;
		
		if ( dartNum == 1 )
		{
			theDart = dart1;
			limit = amountLeft+dart1.getDartValue();
		}
		else if ( dartNum == 2 )
		{
			theDart = dart2;
			limit = amountLeft+dart2.getDartValue();
		}
		else if ( dartNum == 3 )
		{
			theDart = dart3;
			limit = amountLeft+dart3.getDartValue();
		}
		else
		{
			//if passed an invalid dart, return false (which will be interpreted as a bust)
			return valid;
		}
		
		if ( theDart.getDartValue() > limit )
		{
			//no more darts allowed, bust
			allowAnotherDart = false;
		}
		else if ( theDart.getDartValue() == limit )
		{
			//checkout
			allowAnotherDart = false;
			valid = true;
		}
		else
		{
			//valid, allow another dart
			valid = true;
		}
		
		return valid;
	}
	
	/**
	 * Returns the board to the start of a turn: no darts, total "0", three darts in hand, further
	 * taps allowed and suggestions for the full remaining score.
	 */
	public void boardClear (View view)
	{
		BoardView myBoard = (BoardView) findViewById(R.id.board);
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
		
		//set number of darts in hand icon
		ImageView dartsView = (ImageView)findViewById(R.id.dartsInHand);

		if ( dartsView != null )
			dartsView.setImageResource(R.drawable.darts3);
		
		refreshTotals (0, 3);
	}
}
