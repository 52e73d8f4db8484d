package neo.leaguedarts.simplegames;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import neo.leaguedarts.R;
import neo.leaguedarts.utils.BoardCricketCoordinate;
import neo.leaguedarts.utils.BoardView;

/**
 * The purpose of this activity of the Simple Cricket project is to capture how many time the player
 * hit the various target numbers.  Two different methods can be used to capture this information.
 * One is a keypad where each target number has its own row with a couple buttons to increase and decrease
 * the number of times you hit that number.  The other option is with a dart board where the player aims
 * at the board and the app records where the dart lands.
 */

public class GameSimpleCricketEntry extends Activity implements View.OnTouchListener
{
	/** Request code used when launching this entry activity */
	public static final int ACTIVITY_ENTRY = 1;
	
	/** The name of the shooter */
	public static final String SHOOTER = "shooter";

	/** How many shot at the 15 target */
	public static final String SHOT_15 = "shot15";
	
	/** How many shot at the 16 target */
	public static final String SHOT_16 = "shot16";
	
	/** How many shot at the 17 target */
	public static final String SHOT_17 = "shot17";
	
	/** How many shot at the 18 target */
	public static final String SHOT_18 = "shot18";
	
	/** How many shot at the 19 target */
	public static final String SHOT_19 = "shot19";
	
	/** How many shot at the 20 target */
	public static final String SHOT_20 = "shot20";
	
	/** How many shot at the bull target */
	public static final String SHOT_BULL = "shotbull";

	/** Location of the first dart */
	private BoardCricketCoordinate dart1;
	
	/** Location of the second dart */
	private BoardCricketCoordinate dart2;
	
	/** Location of the third dart */
	private BoardCricketCoordinate dart3;
    
	/** Whether or not the player is allowed to add another dart */
    private boolean allowAnotherDart;
	
    /** Constant used to uniquely identify the dart 1 value for the saved instance state */
	private final String DART1 = "dart1";

    /** Constant used to uniquely identify the dart 2 value for the saved instance state */
	private final String DART2 = "dart2";

    /** Constant used to uniquely identify the dart 3 value for the saved instance state */
	private final String DART3 = "dart3";

    /** Constant used to uniquely identify the value that indicates whether another dart 
     *  can be thrown. 
     */
	private final String ALLOW_ANOTHER_DART = "allowanotherdart";
	
    /** Constant used to uniquely identify the dart 1 value widget for the saved instance state */
	private final String DART1_VALUE = "dart1value";

    /** Constant used to uniquely identify the dart 2 value widget for the saved instance state */
	private final String DART2_VALUE = "dart2value";

    /** Constant used to uniquely identify the dart 3 value widget for the saved instance state */
	private final String DART3_VALUE = "dart3value";

    /** Constant used to uniquely identify how many darts you have left */
	private final String DARTS_INHAND = "dartsinhand";
	
    /** Constant used to uniquely identify the value of the 20 number on the keypad */
	private final String KEYPAD_20 = "keypad20";
	
    /** Constant used to uniquely identify the value of the 19 number on the keypad */
	private final String KEYPAD_19 = "keypad19";
	
    /** Constant used to uniquely identify the value of the 18 number on the keypad */
	private final String KEYPAD_18 = "keypad18";
	
    /** Constant used to uniquely identify the value of the 17 number on the keypad */
	private final String KEYPAD_17 = "keypad17";
	
    /** Constant used to uniquely identify the value of the 16 number on the keypad */
	private final String KEYPAD_16 = "keypad16";
	
    /** Constant used to uniquely identify the value of the 15 number on the keypad */
	private final String KEYPAD_15 = "keypad15";
	
    /** Constant used to uniquely identify the value of the bull on the keypad */
	private final String KEYPAD_BULL = "keypadbull";
	
    /** Constant used to uniquely identify whether the keypad is showing or not */
	private final String IS_KEYPAD_SHOWING = "iskeypadshowing";
	
	
    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        
    	// If in landscape mode, do not allow this activity to be called, just return
        if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
        {
    		// Send a result back and get out
    	    Intent myIntent = new Intent();
    	    setResult(ACTIVITY_ENTRY, myIntent);
    	    finish();
        }
        
        // Portrait, so go ahead and continue processing the entry
        else
        {        
	        // Set the view for this activity
	        setContentView(R.layout.cricket_simple_entry_complete);
	        
	        // Get the shooter passed in
	  	    Bundle extras = getIntent().getExtras(); 
	  	    // The launching intent must carry extras holding the SHOOTER name.
	  	    String shooter = extras.getString(SHOOTER);  	    
	  	    
	  	    // Initialize current shooter display
	    	TextView shooterField = (TextView)findViewById(R.id.shooterName);    	    	
	  	    if(shooterField != null)
	  	    {
	  	    	shooterField.setText(shooter);
	  	    }
	  	    
	  	    allowAnotherDart = true;
	  	    
	        // Set up the touch listener for the board view after the activity is recreated
	    	BoardView myBoard = (BoardView)findViewById(R.id.board);
	        // The board is the only view this activity listens to, so onTouch can cast its view to
	        // BoardView.
	        myBoard.setOnTouchListener(this);        
        }
    } 
    
    /*
     *   Save instance state
     */
    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) 
    {
        savedInstanceState.putSerializable(DART1, dart1);
        savedInstanceState.putSerializable(DART2, dart2);
        savedInstanceState.putSerializable(DART3, dart3);
        savedInstanceState.putBoolean(ALLOW_ANOTHER_DART, allowAnotherDart);
        
        // Widget text and the darts-in-hand count are saved alongside the dart objects so the
        // labels and image can be rebuilt without recomputing them.
        saveViewState(savedInstanceState);

        super.onSaveInstanceState(savedInstanceState);
    }
    
    /*
     *   Restore instance state
     */
    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) 
    {
        super.onRestoreInstanceState(savedInstanceState);
        
        // The dart fields must be restored before restoreViewState, because that method puts these
        // same darts back on the board view.
        dart1 = (BoardCricketCoordinate)savedInstanceState.getSerializable(DART1);
        dart2 = (BoardCricketCoordinate)savedInstanceState.getSerializable(DART2);
        dart3 = (BoardCricketCoordinate)savedInstanceState.getSerializable(DART3);
        allowAnotherDart = savedInstanceState.getBoolean(ALLOW_ANOTHER_DART);
        
        restoreViewState(savedInstanceState);
    }    
    
    /*
     *   Save values of all the view widgets and variables
     */
    private void saveViewState(Bundle savedInstanceState)
    {
        boolean keypadShowing;

        // Only VISIBLE counts as showing. The switch methods toggle between VISIBLE and INVISIBLE,
        // so the board section is assumed showing otherwise.
        if(findViewById(R.id.keypadSection).getVisibility() == View.VISIBLE)
        	keypadShowing = true;
        else
        	keypadShowing = false;
        
        savedInstanceState.putBoolean(IS_KEYPAD_SHOWING, keypadShowing);
        
		// Save text widget values
    	TextView text = (TextView) findViewById(R.id.dart1value);
    	savedInstanceState.putString(DART1_VALUE, text.getText().toString());
    	
    	text = (TextView) findViewById(R.id.dart2value);
    	savedInstanceState.putString(DART2_VALUE, text.getText().toString());
    	
    	text = (TextView) findViewById(R.id.dart3value);
    	savedInstanceState.putString(DART3_VALUE, text.getText().toString());    	
    	
    	text = (TextView) findViewById(R.id.val20);
    	savedInstanceState.putString(KEYPAD_20, text.getText().toString());
    	
    	text = (TextView) findViewById(R.id.val19);
    	savedInstanceState.putString(KEYPAD_19, text.getText().toString());
    	
    	text = (TextView) findViewById(R.id.val18);
    	savedInstanceState.putString(KEYPAD_18, text.getText().toString());
    	
    	text = (TextView) findViewById(R.id.val17);
    	savedInstanceState.putString(KEYPAD_17, text.getText().toString());
    	
    	text = (TextView) findViewById(R.id.val16);
    	savedInstanceState.putString(KEYPAD_16, text.getText().toString());
    	
    	text = (TextView) findViewById(R.id.val15);
    	savedInstanceState.putString(KEYPAD_15, text.getText().toString());
    	
    	text = (TextView) findViewById(R.id.valBull);
    	savedInstanceState.putString(KEYPAD_BULL, text.getText().toString());
    	
    	// The checks run from the third dart to the first, so a later check overrides an earlier
    	// one. If dart1 is null the result is 3, whatever the others hold. With dart1 set and
    	// dart2 null it is 2, and with all three set it stays 0.
    	int dartsLeft = 0;
    	if(dart3 == null)
    		dartsLeft = 1;
    	if(dart2 == null)
    			dartsLeft = 2;
    	if(dart1 == null)
    			dartsLeft = 3;
    	
    	savedInstanceState.putInt(DARTS_INHAND, dartsLeft);
    	
    }
    
    /*
     *   Restore values of all the view widgets and variables
     */
    private void restoreViewState(Bundle savedInstanceState)
    {        
		// Update text widget value
    	TextView text = (TextView) findViewById(R.id.dart1value);
    	text.setText(savedInstanceState.getString(DART1_VALUE));
    	
    	text = (TextView) findViewById(R.id.dart2value);
    	text.setText(savedInstanceState.getString(DART2_VALUE));
    	
    	text = (TextView) findViewById(R.id.dart3value);
    	text.setText(savedInstanceState.getString(DART3_VALUE));
    	
    	text = (TextView) findViewById(R.id.val20);
    	text.setText(savedInstanceState.getString(KEYPAD_20));
    	
    	text = (TextView) findViewById(R.id.val19);
    	text.setText(savedInstanceState.getString(KEYPAD_19));
    	
    	text = (TextView) findViewById(R.id.val18);
    	text.setText(savedInstanceState.getString(KEYPAD_18));
    	
    	text = (TextView) findViewById(R.id.val17);
    	text.setText(savedInstanceState.getString(KEYPAD_17));
    	
    	text = (TextView) findViewById(R.id.val16);
    	text.setText(savedInstanceState.getString(KEYPAD_16));
    	
    	text = (TextView) findViewById(R.id.val15);
    	text.setText(savedInstanceState.getString(KEYPAD_15));
    	
    	text = (TextView) findViewById(R.id.valBull);
    	text.setText(savedInstanceState.getString(KEYPAD_BULL));

    	
    	
    	// Update dartsInHand graphic
    	int dartsLeft = savedInstanceState.getInt(DARTS_INHAND);
		// Any count other than 1, 2 or 3 shows the empty-hand image.
		ImageView target  = (ImageView)findViewById(R.id.dartsInHand);
		
		if(dartsLeft == 3)
		{
	    	target.setImageResource(R.drawable.darts3);
		}
		else if(dartsLeft == 2)
		{
	    	target.setImageResource(R.drawable.darts2);
		}
		else if(dartsLeft == 1)
		{
	    	target.setImageResource(R.drawable.darts1);
		}
		else
		{
			target.setImageResource(R.drawable.darts0);
		}

		target.invalidate();
		
    	// Put the saved darts back on the board
    	BoardView boardView = (BoardView) findViewById(R.id.board);
    	if(dart1 != null)
    	{
    		boardView.addDart(dart1);
    	}
    	
    	if(dart2 != null)
    	{
    		boardView.addDart(dart2);
    	}
    	
    	if(dart3 != null)
    	{
    		boardView.addDart(dart3);
    	}
    	
    	boardView.invalidate();
    	
    	
		// Set the correct keypad or board visible
		boolean onKeypad = savedInstanceState.getBoolean(IS_KEYPAD_SHOWING);
		// Switching to the keypad runs boardClear, which empties the board darts and dart labels
		// but leaves the keypad counts restored above. This step therefore has to come last.
		if(onKeypad)
			switchToKeypad(null);   	
    }
    
    /**
     * Commit what is on this page
     */
    private void commitButtonClicked(int c20, int c19, int c18, int c17, int c16, int c15, int cBu) 
    {
    	Bundle bundle = new Bundle();
    	bundle.putInt(SHOT_20, c20);
    	bundle.putInt(SHOT_19, c19);
    	bundle.putInt(SHOT_18, c18);
    	bundle.putInt(SHOT_17, c17);
    	bundle.putInt(SHOT_16, c16);
    	bundle.putInt(SHOT_15, c15);
    	bundle.putInt(SHOT_BULL, cBu);
 	    
 	    Intent myIntent = new Intent();
 	    myIntent.putExtras(bundle);
 	    setResult(RESULT_OK, myIntent);
 	    finish();   
    }
    
    /**
     * Switch to the board entry
     */
    public void switchToBoard(View view)
    {
    	keypadClear(null);
    	
    	// Make the board section visible
    	findViewById(R.id.keypadSection).setVisibility(View.INVISIBLE);
    	findViewById(R.id.boardSection).setVisibility(View.VISIBLE);
    }
    
    /**
     * Commits the keypad counts as they stand; each getter parses its field's text.
     */
    public void keypadEnter(View view)
    {
    	int c20 = 0;
    	int c19 = 0;
    	int c18 = 0;
    	int c17 = 0;
    	int c16 = 0;
    	int c15 = 0;
    	int cBu = 0;
    	  	
    	c20 = get20Val();
    	c19 = get19Val();
    	c18 = get18Val();
    	c17 = get17Val();
    	c16 = get16Val();
    	c15 = get15Val();
    	cBu = getBullVal();
    	
    	commitButtonClicked(c20, c19, c18, c17, c16, c15, cBu);
    }
    
    public void keypadClear(View view)
    {
    	set20Val(0);
    	set19Val(0);
    	set18Val(0);
    	set17Val(0);
    	set16Val(0);
    	set15Val(0);
    	setBullVal(0);
    }
    
    private boolean validateAdd(int addingTo)
    {
    	// Grab the current counts for everything
    	int count20 = get20Val();
    	int count19 = get19Val();
    	int count18 = get18Val();
    	int count17 = get17Val();
    	int count16 = get16Val();
    	int count15 = get15Val();
    	int countBull = getBullVal();
    	
    	// The total amount of times you can hit the target for a leg is 9
    	// If you are already at 9, we need to keep you from adding more
    	if(count20 + count19 + count18 + count17 + count16 + count15 + countBull >= 9)
    	{
    		return false;
    	}
    	
    	// When all 3 darts are already used, only allow adding to a number that was hit
    	// and whose dart can still take another mark
		int darts = 0;
		darts = calculateUsedDarts(count20);		
		darts = darts + calculateUsedDarts(count19);
		darts = darts + calculateUsedDarts(count18);
		darts = darts + calculateUsedDarts(count17);
		darts = darts + calculateUsedDarts(count16);
		darts = darts + calculateUsedDarts(count15);
		darts = darts + (countBull + 1) / 2;
		
		if(darts == 3)
		{
			boolean nonFull = false;
			
	    	// With all three darts used, a target only takes another mark if its count is not a
	    	// multiple of three. A count of 1, 2, 4, 5, 7 or 8 leaves room on its last dart; 0, 3
	    	// or 6 would need a fourth dart. A bull dart takes two marks at most, so for bull 2 and 4
	    	// need one too. Any addingTo value not listed here leaves nonFull
	    	// false and is refused.
	    	switch(addingTo)
	    	{
	    		case 20:
	    			if(count20 > 0)
	    				nonFull = true;
	    			
	    			if(count20 == 0 || count20 ==3 || count20 ==6)
	    				return false;
	    			
	    			break;
	
	    		case 19:
	    			if(count19 > 0)
	    				nonFull = true;
	    			
	    			if(count19 == 0 || count19 ==3 || count19 ==6)
	    				return false;
	    			
	    			break;
	    			
	    		case 18:
	    			if(count18 > 0)
	    				nonFull = true;
	    			
	    			if(count18 == 0 || count18 ==3 || count18 ==6)
	    				return false;
	    			
	    			break;
	    			
	    		case 17:
	    			if(count17 > 0)
	    				nonFull = true;
	    			
	    			if(count17 == 0 || count17 ==3 || count17 ==6)
	    				return false;
	    			
	    			break;
	    			
	    		case 16:
	    			if(count16 > 0)
	    				nonFull = true;
	    			
	    			if(count16 == 0 || count16 ==3 || count16 ==6)
	    				return false;
	    			
	    			break;
	    			
	    		case 15:
	    			if(count15 > 0)
	    				nonFull = true;
	    			
	    			if(count15 == 0 || count15 ==3 || count15 ==6)
	    				return false;
	    			
	    			break;
	    			
	    		case 25:
	    			if(countBull > 0)
	    				nonFull = true;
	    			
	    			if(countBull == 0 || countBull ==2 || countBull ==4 || countBull ==6)
	    				return false;
	    			
	    			break;
	    	}
	    	
	    	if(nonFull == false)
	    	{
	    		return false;
	    	}
		}		
    	
    	return true;
    }
    
    /**
     * Converts a mark count on one target into the fewest darts that could have produced it, at up
     * to three marks per dart. 1-3 marks need 1 dart, 4-6 need 2 and 7-9 need 3; for example, 5
     * marks need 2 darts.
     */
    private int calculateUsedDarts(int value)
    {
		int darts = 0;
		
    	if(value >= 7)
    	{
    		darts = 3;
    	}
    	else if(value >= 4)
    	{
    		darts = 2;
    	}
    	else if(value >= 1)
    	{
    		darts = 1;
    	}
    	
    	return darts;
    }
    
    public void add20(View view)
    {
    	int value = get20Val();
    	
    	// The count is read first and written back either way, so a refused add leaves the field
    	// unchanged.
    	if(validateAdd(20))
    		value++;
    	
    	set20Val(value);
    }
        
    public void add19(View view)
    {
    	int value = get19Val();
    	
    	if(validateAdd(19))
    		value++;
    	
    	set19Val(value);
    }
    
    public void add18(View view)
    {
    	int value = get18Val();
    	
    	if(validateAdd(18))
    		value++;
    	
    	set18Val(value);
    }
    
    public void add17(View view)
    {
    	int value = get17Val();
    	
    	if(validateAdd(17))
    		value++;
    	
    	set17Val(value);
    }
    
    public void add16(View view)
    {
    	int value = get16Val();
    	
    	if(validateAdd(16))
    		value++;
    	
    	set16Val(value);
    }
       
    public void add15(View view)
    {
    	int value = get15Val();
    	
    	if(validateAdd(15))
    		value++;
    	
    	set15Val(value);
    }
    
    public void addBull(View view)
    {
    	int value = getBullVal();
    	
    	if(validateAdd(25))
    		value++;
    	
    	setBullVal(value);
    }
    
    public void sub20(View view)
    {
    	int value = get20Val();
    	
    	// Counts never drop below 0.
    	if(value > 0)
    		value--;
    	
    	set20Val(value);
    }
    
    public void sub19(View view)
    {
    	int value = get19Val();
    	
    	if(value > 0)
    		value--;
    	
    	set19Val(value);
    }
    
    public void sub18(View view)
    {
    	int value = get18Val();
    	
    	if(value > 0)
    		value--;
    	
    	set18Val(value);
    }
    
    public void sub17(View view)
    {
    	int value = get17Val();
    	
    	if(value > 0)
    		value--;
    	
    	set17Val(value);
    }
    
    public void sub16(View view)
    {
    	int value = get16Val();
    	
    	if(value > 0)
    		value--;
    	
    	set16Val(value);
    }
    
    public void sub15(View view)
    {
    	int value = get15Val();
    	
    	if(value > 0)
    		value--;
    	
    	set15Val(value);
    }
    
    public void subBull(View view)
    {
    	int value = getBullVal();
    	
    	if(value > 0)
    		value--;
    	
    	setBullVal(value);
    }
    
    
    
    /**
     * Clears the board darts, dart labels and dart count before showing the keypad.
     */
    public void switchToKeypad(View view)
    {
    	boardClear(null);
    	
    	// Make the keypad section visible
    	findViewById(R.id.keypadSection).setVisibility(View.VISIBLE);
    	findViewById(R.id.boardSection).setVisibility(View.INVISIBLE);
    }    
    
    /**
     * Only ACTION_DOWN places a dart and consumes the event; any other action returns false.
     */
    @Override
    public boolean onTouch(View view, MotionEvent event)
    {
    	boolean retVal = false;
    	
    	// Listen for touches on the image
    	if (event.getAction() == MotionEvent.ACTION_DOWN) 
    	{
    		// After the third dart the touch is still consumed but ignored until boardClear
    		// re-enables entry.
    		if(allowAnotherDart == false)
    		{
    			return true;
    		}
    		
    		// Figure out where on the board the touch took place
    		float x = event.getX() - ((BoardView)view).getWidthOffset();
    		float y = event.getY() - ((BoardView)view).getHeightOffset();
    		
    		double reverseDistance = ((BoardView)view).getDistance(x,y);
    		double reverseAngle = ((BoardView)view).getAngle(x,y);
    		
    		int value = BoardView.getBoardValue((int)reverseDistance,reverseAngle);
    		int cricketNumber = BoardView.getCricketNumber((int)reverseDistance,reverseAngle);
    		
    		String model = "0";
    		if(cricketNumber == 15 || cricketNumber == 16 ||cricketNumber == 17 || cricketNumber == 18 || 
				cricketNumber == 19 ||cricketNumber == 20 || cricketNumber == 25)
    		{
    			// Integer division recovers the ring from the board value. For example, value 60
    			// on number 20 gives 3 and "T20", 40 gives "D20", and 50 on the bull (25) gives
    			// "D25". A touch outside the cricket numbers keeps the label "0", which later
    			// counts toward nothing.
    			int multiplier = value / cricketNumber;    			
    			
    			if(multiplier == 3)
    				model = "T" + cricketNumber;
    			else if(multiplier == 2)
    				model = "D" + cricketNumber;
    			else
    				model = "" + cricketNumber;
    		}
    		
			// Create a new dart where the user touched
			BoardCricketCoordinate coordinate = new BoardCricketCoordinate((int)x, (int)y, (int)reverseDistance, reverseAngle, model);
			
    		// Store the location in the appropriate dart variable
        	TextView text;
    		// Slots fill strictly in order: the first empty one takes the new dart.
    		if(dart1 == null)
    		{
    			dart1 = coordinate;
    	    	text = (TextView) findViewById(R.id.dart1value);
    	    	text.setText("" + dart1.getDartValue());
    		}    			
    		else if(dart2 == null) 
    		{
    			dart2 = coordinate;
    	    	text = (TextView) findViewById(R.id.dart2value);
    	    	text.setText("" + dart2.getDartValue());		
    		}
    		else if(dart3 == null) 
    		{
    			dart3 = coordinate;
    	    	text = (TextView) findViewById(R.id.dart3value);
    	    	text.setText("" + dart3.getDartValue());
    	    	
    	    	// They have maxed out no another dart is allowed
    	    	allowAnotherDart = false;
    		}
    			
    		retVal = true;
    		
    		// Notify the dart board that a new dart has been added
    		((BoardView)view).addDart(coordinate);
    		((BoardView)view).invalidate();
    		
        	// Update dartsInHand graphic
    		int dartsLeft = 0;
        	if(dart3 == null)
        		dartsLeft = 1;
        	if(dart2 == null)
        		dartsLeft = 2;
        	if(dart1 == null)
        		dartsLeft = 3;
        	
    		ImageView target  = (ImageView)findViewById(R.id.dartsInHand);
    		
    		if(dartsLeft == 3)
    		{
    			if(target != null)
    			{
    				target.setImageResource(R.drawable.darts3);
    			}
    		}
    		else if(dartsLeft == 2)
    		{
    			if(target != null)
    			{
    				target.setImageResource(R.drawable.darts2);
    			}
    		}
    		else if(dartsLeft == 1)
    		{
    			if(target != null)
    			{
    				target.setImageResource(R.drawable.darts1);
    			}
    		}
    		else
    		{
    			if(target != null)
    			{
    				target.setImageResource(R.drawable.darts0);
    			}
    		}

    		if(target != null)
    		{
    			target.invalidate();
    		}
		}

    	return retVal;
    }
    
    /**
     * Counts come only from the darts placed on the board; keypad fields are not read.
     */
    public void boardEnter(View view)
    {
    	int c20 = 0;
    	int c19 = 0;
    	int c18 = 0;
    	int c17 = 0;
    	int c16 = 0;
    	int c15 = 0;
    	int cBu = 0;
    	
    	int values[] = getDartValues();
    	
    	c20 = values[0];
    	c19 = values[1];
    	c18 = values[2];
    	c17 = values[3];
    	c16 = values[4];
    	c15 = values[5];
    	cBu = values[6];
    	
    	commitButtonClicked(c20, c19, c18, c17, c16, c15, cBu);
    }
    
    private int[] getDartValues()
    {
    	// list of values - these will be updated per variable below
    	int[] retList = {0, 0, 0, 0, 0, 0, 0}; // initially 0
    	
    	String dartVal1 = "0";
    	String dartVal2 = "0";
    	String dartVal3 = "0";
    	int dart1Multiplier = 1;
    	int dart2Multiplier = 1;
    	int dart3Multiplier = 1;
    	
    	if(dart1 != null)
    	{
    		dartVal1 = dart1.getDartValue();
    	}
    	
    	if(dart2 != null)
    	{
    		dartVal2 = dart2.getDartValue();
    	}
    	
    	if(dart3 != null)
    	{
    		dartVal3 = dart3.getDartValue();
    	}

    	// Grab the multiplier for the dart
    	if(dartVal1.startsWith("D"))
    	{
    		dart1Multiplier = 2;
    		dartVal1 = dartVal1.substring(1);
    	}
    	
    	if(dartVal1.startsWith("T"))
    	{
    		dart1Multiplier = 3;
    		dartVal1 = dartVal1.substring(1);
    	}
    	
    	if(dartVal2.startsWith("D"))
    	{
    		dart2Multiplier = 2;
    		dartVal2 = dartVal2.substring(1);
    	}
    	
    	if(dartVal2.startsWith("T"))
    	{
    		dart2Multiplier = 3;
    		dartVal2 = dartVal2.substring(1);
    	}
    	
    	if(dartVal3.startsWith("D"))
    	{
    		dart3Multiplier = 2;
    		dartVal3 = dartVal3.substring(1);
    	}
    	
    	if(dartVal3.startsWith("T"))
    	{
    		dart3Multiplier = 3;
    		dartVal3 = dartVal3.substring(1);
    	}
    	
    	int value1 = Integer.parseInt(dartVal1);
    	int value2 = Integer.parseInt(dartVal2);
    	int value3 = Integer.parseInt(dartVal3);
    	
    	// Each dart adds its multiplier to the slot of the number it hit. Two darts on the same
    	// number accumulate, so a single 19 and a double 19 give 3 at index 1.
    	if(value1 == 20)
    	{
    		retList[0] = retList[0] + (1 * dart1Multiplier);
    	}
    	else if(value1 == 19)
    	{
    		retList[1] = retList[1] + (1 * dart1Multiplier);
    	}
    	else if(value1 == 18)
    	{
    		retList[2] = retList[2] + (1 * dart1Multiplier);
    	}
    	else if(value1 == 17)
    	{
    		retList[3] = retList[3] + (1 * dart1Multiplier);
    	}
    	else if(value1 == 16)
    	{
    		retList[4] = retList[4] + (1 * dart1Multiplier);
    	}
    	else if(value1 == 15)
    	{
    		retList[5] = retList[5] + (1 * dart1Multiplier);
    	}
    	else if(value1 == 25)
    	{
    		retList[6] = retList[6] + (1 * dart1Multiplier);
    	}
    	
    	if(value2 == 20)
    	{
    		retList[0] = retList[0] + (1 * dart2Multiplier);
    	}
    	else if(value2 == 19)
    	{
    		retList[1] = retList[1] + (1 * dart2Multiplier);
    	}
    	else if(value2 == 18)
    	{
    		retList[2] = retList[2] + (1 * dart2Multiplier);
    	}
    	else if(value2 == 17)
    	{
    		retList[3] = retList[3] + (1 * dart2Multiplier);
    	}
    	else if(value2 == 16)
    	{
    		retList[4] = retList[4] + (1 * dart2Multiplier);
    	}
    	else if(value2 == 15)
    	{
    		retList[5] = retList[5] + (1 * dart2Multiplier);
    	}
    	else if(value2 == 25)
    	{
    		retList[6] = retList[6] + (1 * dart2Multiplier);
    	}

    	if(value3 == 20)
    	{
    		retList[0] = retList[0] + (1 * dart3Multiplier);
    	}
    	else if(value3 == 19)
    	{
    		retList[1] = retList[1] + (1 * dart3Multiplier);
    	}
    	else if(value3 == 18)
    	{
    		retList[2] = retList[2] + (1 * dart3Multiplier);
    	}
    	else if(value3 == 17)
    	{
    		retList[3] = retList[3] + (1 * dart3Multiplier);
    	}
    	else if(value3 == 16)
    	{
    		retList[4] = retList[4] + (1 * dart3Multiplier);
    	}
    	else if(value3 == 15)
    	{
    		retList[5] = retList[5] + (1 * dart3Multiplier);
    	}
    	else if(value3 == 25)
    	{
    		retList[6] = retList[6] + (1 * dart3Multiplier);
    	}
    	
    	return retList;
    }
    
    /**
     * Returns the board to its starting state: no darts, empty labels, three darts in hand and
     * entry re-enabled.
     */
    public void boardClear(View view)
    {
    	BoardView myBoard = (BoardView)findViewById(R.id.board);
    	myBoard.clearDarts();
    	myBoard.invalidate();
    	
    	TextView text = (TextView) findViewById(R.id.dart1value);
    	text.setText("");
    	
    	text = (TextView) findViewById(R.id.dart2value);
    	text.setText("");
    	
    	text = (TextView) findViewById(R.id.dart3value);
    	text.setText("");

		dart1 = null;
		dart2 = null;
		dart3 = null;
		
		allowAnotherDart = true;
		
		ImageView target  = (ImageView)findViewById(R.id.dartsInHand);
		
		if(target != null)
		{
			target.setImageResource(R.drawable.darts3);
		}
    }

    /**
     * Each keypad field must always hold decimal digits. The getters parse the field text
     * directly, and the setters are the only places that write it.
     */
    private int get20Val()
    {
    	TextView textField = (TextView)findViewById(R.id.val20);
        return Integer.parseInt(textField.getText().toString());
    }
    
    private void set20Val(int val)
    {
    	TextView textField = (TextView)findViewById(R.id.val20);
        textField.setText("" + val);
    }
    
    private int get19Val()
    {
    	TextView textField = (TextView)findViewById(R.id.val19);
        return Integer.parseInt(textField.getText().toString());
    }
    
    private void set19Val(int val)
    {
    	TextView textField = (TextView)findViewById(R.id.val19);
        textField.setText("" + val);
    }
    
    private int get18Val()
    {
    	TextView textField = (TextView)findViewById(R.id.val18);
        return Integer.parseInt(textField.getText().toString());
    }
    
    private void set18Val(int val)
    {
    	TextView textField = (TextView)findViewById(R.id.val18);
        textField.setText("" + val);
    }
    
    private int get17Val()
    {
    	TextView textField = (TextView)findViewById(R.id.val17);
        return Integer.parseInt(textField.getText().toString());
    }
    
    private void set17Val(int val)
    {
    	TextView textField = (TextView)findViewById(R.id.val17);
        textField.setText("" + val);
    }
    
    private int get16Val()
    {
    	TextView textField = (TextView)findViewById(R.id.val16);
        return Integer.parseInt(textField.getText().toString());
    }
    
    private void set16Val(int val)
    {
    	TextView textField = (TextView)findViewById(R.id.val16);
        textField.setText("" + val);
    }

    private int get15Val()
    {
    	TextView textField = (TextView)findViewById(R.id.val15);
        return Integer.parseInt(textField.getText().toString());
    }
    
    private void set15Val(int val)
    {
    	TextView textField = (TextView)findViewById(R.id.val15);
        textField.setText("" + val);
    }
    
    private int getBullVal()
    {
    	TextView textField = (TextView)findViewById(R.id.valBull);
        return Integer.parseInt(textField.getText().toString());
    }
    
    private void setBullVal(int val)
    {
    	TextView textField = (TextView)findViewById(R.id.valBull);
        textField.setText("" + val);
    }
}
