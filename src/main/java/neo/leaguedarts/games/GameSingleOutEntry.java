/*
 * Collects the score of one visit of up to three darts and returns it to the calling activity. The
 * caller passes the shooter name and the remaining team total as extras. The player either taps
 * darts on a BoardView, where each touch is checked against the remaining amount for a bust or an
 * exact finish, or types a score on a keypad. Both paths end in shotEntered, which returns the
 * score under SHOT_VALUE with RESULT_OK and finishes. The three dart slots and allowAnotherDart
 * are shared by the touch handler, the clear methods and save/restore, and the slots are filled
 * strictly in order, which the darts-in-hand counts rely on; finishing suggestions from
 * DartFinishes are refreshed after every change.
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

public class GameSingleOutEntry extends Activity implements View.OnTouchListener{

    /**
     * Intent extra keys: callers supply the shooter name under SHOOTER and the remaining total
     * under TEAM_TOTAL, and read the entered score back under SHOT_VALUE.
     */
    public static final String SHOOTER = "shooter";
    /**
     * Result code sent back when the activity is opened in landscape and closes at once, instead
     * of RESULT_OK with a score.
     */
    public static final int ACTIVITY_ENTRY = 1;
    public static final String SHOT_VALUE = "shotvalue";
    public static final String TEAM_TOTAL = "teamtotal";
    
    /**
     * Points still needed before this visit, read once from TEAM_TOTAL; every bust check and
     * suggestion subtracts the darts thrown from it.
     */
    private int amountLeft;
    
    //Values saved on the instance (and board view)
    private BoardStandardCoordinate dart1;
    /**
     * Slots stay null until thrown and are filled in order, so a null dart2 implies a null dart3.
     */
    private BoardStandardCoordinate dart2;
    private BoardStandardCoordinate dart3;
    /**
     * Cleared after the third dart or when a dart busts or finishes exactly; while false, board
     * touches are swallowed without adding darts. Only boardClear sets it back to true.
     */
    private boolean allowAnotherDart;
    
    //Keys used to save state on the instance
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
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // In landscape the layout is never inflated, and the activity returns ACTIVITY_ENTRY with
        // an empty Intent.
        if(this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
            //Switch back to prev. activity immediately
            Intent myIntent = new Intent();
            setResult(ACTIVITY_ENTRY, myIntent);
            finish();
        }
        else{
            setContentView(R.layout.double_out_entry_complete);
        
            Bundle extras = getIntent().getExtras();
            String shooter = extras.getString(SHOOTER);
            amountLeft = extras.getInt(TEAM_TOTAL);
            
            TextView shooterField = (TextView) findViewById( R.id.shooterName);
            if( shooterField != null){
                shooterField.setText( shooter);
            }
             
            allowAnotherDart = true;
            
            BoardView myBoard = (BoardView) findViewById(R.id.board);
            myBoard.setOnTouchListener(this);
            
            TextView valueText = (TextView) findViewById( R.id.boardTotalValue);
            valueText.setText("0");
            
            Button divButton = (Button) findViewById( R.id.bdiv);
            divButton.setEnabled(false);
    
            // Shows the three-dart suggestion for the full remaining amount before any dart is
            // thrown.
            refreshTotals( 0, 3);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        // Dart coordinates go into the bundle as Serializable objects so the board markers can be
        // redrawn after recreation.
        savedInstanceState.putSerializable( DART1, dart1);
        savedInstanceState.putSerializable( DART2, dart2);
        savedInstanceState.putSerializable( DART3, dart3);
        savedInstanceState.putBoolean( ALLOW_ANOTHER_DART, allowAnotherDart);
        // The on-screen texts are copied verbatim, including a bust display such as "0 (45)", so
        // restoring needs no recomputation.
        saveViewState( savedInstanceState);
        // Always call the superclass so it can save the view hierarchy state
        super.onSaveInstanceState(savedInstanceState);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        // Always call the superclass so it can restore the view hierarchy
        super.onRestoreInstanceState(savedInstanceState);

        // onRestoreInstanceState runs after onCreate, so these overwrite the null slots and the
        // true flag set there.
        dart1 = (BoardStandardCoordinate) savedInstanceState.getSerializable(DART1);
        dart2 = (BoardStandardCoordinate) savedInstanceState.getSerializable(DART2);
        dart3 = (BoardStandardCoordinate) savedInstanceState.getSerializable(DART3);
        allowAnotherDart = savedInstanceState.getBoolean( ALLOW_ANOTHER_DART);
        
        restoreViewState( savedInstanceState);
    }
    
    private void saveViewState( Bundle savedInstanceState){
        //Keypad showing?
        View keypadSection = findViewById( R.id.keypadSection);
        // The sections are hidden with INVISIBLE, so only VISIBLE counts as showing.
        boolean showingKeypad = keypadSection.getVisibility() == View.VISIBLE;
        savedInstanceState.putBoolean( IS_KEYPAD_SHOWING, showingKeypad);
        //Dart 1-3 values
        TextView dart1Field = (TextView) findViewById( R.id.dart1value);
        savedInstanceState.putString( DART1_VALUE, dart1Field.getText().toString());
        TextView dart2Field = (TextView) findViewById( R.id.dart2value);
        savedInstanceState.putString( DART2_VALUE, dart2Field.getText().toString());
        TextView dart3Field = (TextView) findViewById( R.id.dart3value);
        savedInstanceState.putString( DART3_VALUE, dart3Field.getText().toString());
        TextView dartsTotalField = (TextView) findViewById( R.id.boardTotalValue);
        savedInstanceState.putString( DARTS_TOTAL, dartsTotalField.getText().toString());
        //Keypad total
        TextView keypadTotalField = (TextView) findViewById( R.id.keypadvalue);
        savedInstanceState.putString( KEYPAD_TOTAL, keypadTotalField.getText().toString());
        //Suggestions
        TextView suggestType = (TextView) findViewById(R.id.suggestType);
        savedInstanceState.putString( SUGGESTIONS_TYPE, suggestType.getText().toString());
        TextView suggestValue = (TextView) findViewById(R.id.suggestValue);
        savedInstanceState.putString( SUGGESTIONS_VALUE, suggestValue.getText().toString());
        //Darts in hand
        int dartsLeft = 0;
        // Checks run from dart3 back to dart1 so the last match wins: with only dart1 set, dart3
        // gives 1, then dart2 overrides it to 2; with all three set it stays 0.
        if(dart3 == null){
            dartsLeft = 1;
        }
        if(dart2 == null){
            dartsLeft = 2;
        }
        if(dart1 == null){
            dartsLeft = 3;
        }
        savedInstanceState.putInt( DARTS_INHAND, dartsLeft);
    }
    
    private void restoreViewState(Bundle savedInstanceState) {
        TextView dart1Field = (TextView) findViewById( R.id.dart1value);
        dart1Field.setText( savedInstanceState.getString(DART1_VALUE));
        TextView dart2Field = (TextView) findViewById( R.id.dart2value);
        dart2Field.setText( savedInstanceState.getString(DART2_VALUE));
        TextView dart3Field = (TextView) findViewById( R.id.dart3value);
        dart3Field.setText( savedInstanceState.getString(DART3_VALUE));
        TextView dartsTotalField = (TextView) findViewById( R.id.boardTotalValue);
        dartsTotalField.setText( savedInstanceState.getString(DARTS_TOTAL));
        TextView keypadTotalField = (TextView) findViewById( R.id.keypadvalue);
        keypadTotalField.setText( savedInstanceState.getString(KEYPAD_TOTAL));
        //Suggestions
        TextView suggestType = (TextView) findViewById(R.id.suggestType);
        suggestType.setText( savedInstanceState.getString(SUGGESTIONS_TYPE));
        TextView suggestValue = (TextView) findViewById(R.id.suggestValue);
        suggestValue.setText( savedInstanceState.getString(SUGGESTIONS_VALUE));
        //Darts in hand
        int dartsLeft = savedInstanceState.getInt( DARTS_INHAND);
        ImageView dartsView = (ImageView) findViewById( R.id.dartsInHand);
        if( dartsLeft == 3){
            dartsView.setImageResource(R.drawable.darts3);
        }
        else if( dartsLeft == 2){
            dartsView.setImageResource(R.drawable.darts2);
        }
        else if( dartsLeft == 1){
            dartsView.setImageResource(R.drawable.darts1);
        }
        else{
            dartsView.setImageResource(R.drawable.darts0);
        }
        dartsView.invalidate();
        //Board darts
        BoardView boardView = (BoardView) findViewById( R.id.board);
        // The board's markers are rebuilt from the restored slots in throw order.
        if( dart1 != null){
            boardView.addDart(dart1);
        }
        if( dart2 != null){
            boardView.addDart(dart2);
        }
        if( dart3 != null){
            boardView.addDart(dart3);
        }
        boardView.invalidate();
        //Show keypad?
        boolean onKeypad = savedInstanceState.getBoolean( IS_KEYPAD_SHOWING);
        // switchToKeypad calls boardClear, so when the keypad was showing, the darts, texts, flag
        // and suggestions restored above are reset and only the keypad total survives, the same as
        // switching to the keypad by hand.
        if( onKeypad){
            switchToKeypad(null);
        }
    }
    
    /**
     * Single exit for both the board and the keypad: the score goes back under SHOT_VALUE with
     * RESULT_OK and the activity finishes.
     */
    private void shotEntered( int shot){
        Bundle bundle = new Bundle();
        bundle.putInt(SHOT_VALUE, shot);
        Intent myIntent = new Intent();
        myIntent.putExtras(bundle);
        setResult(Activity.RESULT_OK, myIntent);
        finish();
    }
    
    /**
     * uncommittedTotal is the sum of the darts already on the board, so the suggestion is for what
     * would still be left. Example: amountLeft 60, uncommittedTotal 20 and dartsLeft 2 call the
     * two-dart lookup with 40 and, if it returns a finish, show "40: " before its first string.
     */
    private void refreshTotals( int uncommittedTotal, int dartsLeft){
        TextView suggestType = (TextView) findViewById(R.id.suggestType);
        TextView suggestValue = (TextView) findViewById(R.id.suggestValue);
        String[] result = (String[]) null;
        // A dartsLeft of 0 also asks for a three-dart finish, since the next visit starts with a
        // full hand.
        if( dartsLeft == 3 || dartsLeft == 0){
            result = DartFinishes.getSingleOutSuggestion3Darts(amountLeft - uncommittedTotal);
        }
        else if( dartsLeft == 2){
            result = DartFinishes.getSingleOutSuggestion2Darts(amountLeft - uncommittedTotal);
        }
        else if( dartsLeft == 1){
            result = DartFinishes.getSingleOutSuggestion1Darts(amountLeft - uncommittedTotal);
        }
        
        // When no finish is found, both fields are blanked rather than left stale.
        if( result == null){
            result = new String[] {"",""};
        }
        
        // An empty first string clears both lines; otherwise the remaining amount is put before
        // the first string.
        if( result[0].equals("")){
            suggestType.setText( result[0]);
            suggestValue.setText(result[1]);
        }
        else{
            suggestType.setText( (amountLeft - uncommittedTotal) + ": " + result[0]);
            suggestValue.setText(result[1]);
        }
    }
    
    //***********************
    // KeyPad part of the activity:
    //***********************
    
    public void switchToBoard( View view){
        // Resetting the keypad to "0" means a later return to the keypad starts from zero.
        keypadClear( null);
        View keypadSection = findViewById( R.id.keypadSection);
        keypadSection.setVisibility(View.INVISIBLE);
        View boardSection = findViewById( R.id.boardSection);
        boardSection.setVisibility(View.VISIBLE);
    }
    
    public void keypadClear( View view){
        setCurrentNumber( "0");
    }
    
    /**
     * Only multiples of five are divided; any other non-zero value, including -1 from unparseable
     * text, becomes 0. Example: 45 becomes 9, 43 becomes 0, and a current 0 is left as is.
     */
    public void keypadDivide( View view){
        int currentNumber = getCurrentNumberInt();
        if( currentNumber != 0){
            int newNumber = 0;
            if( currentNumber % 5 == 0){
                newNumber = currentNumber / 5;
            }
            setCurrentNumber(newNumber + "");
        }
    }
    
    public void keypadEnter( View view){
        // Sends the parsed keypad value; text that is not an integer would send -1.
        shotEntered( getCurrentNumberInt());
    }
    
    public void keypadNumber( View view){
        Button theButton = (Button) view;
        //Get value typed
        String numberButtonPressed = theButton.getText().toString();
        //Get current value
        String currentNumber = getCurrentNumberString();
        //Add to it
        if( currentNumber.length() > 2 || (numberButtonPressed.equals( "0") && currentNumber.equals("0"))){
            // Rejected presses: a fourth digit, since the text already has three characters and so
            // the maximum is 999, and a zero on a lone 0, which would only add a leading zero.
            return;
        }
        String newNumber;
        // The initial 0 is replaced rather than appended to, so pressing 7 on "0" gives "7" and
        // pressing 2 on "12" gives "122".
        if( (!currentNumber.equals( "0"))){
            newNumber = currentNumber + numberButtonPressed;
        }
        else{
            newNumber = numberButtonPressed;
        }
        //Update text view
        setCurrentNumber(newNumber);
    }
    
    private String getCurrentNumberString(){
        TextView textField = (TextView) findViewById( R.id.keypadvalue);
        return textField.getText().toString();
    }
    
    private int getCurrentNumberInt(){
        String currentNumberString = getCurrentNumberString();
        // -1 marks text that is not an integer, such as an empty field.
        int valueEntered = -1; //Invalid
        try{
            valueEntered = Integer.parseInt( currentNumberString);
        }
        catch( NumberFormatException nfe){
            //Do nothing
        }
        return valueEntered;
    }
    
    private void setCurrentNumber( String value){
        TextView textField = (TextView) findViewById( R.id.keypadvalue);
        textField.setText(value);
    }
    
    /**
     * Clearing the board first discards any darts thrown there and resets the suggestion to the
     * full amount before the keypad takes over.
     */
    public void switchToKeypad( View view){
        boardClear( null);
        View keypadSection = findViewById( R.id.keypadSection);
        keypadSection.setVisibility(View.VISIBLE);
        View boardSection = findViewById( R.id.boardSection);
        boardSection.setVisibility(View.INVISIBLE);
    }
    
    //***********************
    // Board part of the activity:
    //***********************
    
    @Override
    public boolean onTouch( final View view, final MotionEvent event){
        
        // Only the initial press places a dart; returning false for moves and releases leaves
        // those events unconsumed.
        if( event.getAction() != MotionEvent.ACTION_DOWN){
            return false;
        }
        
        // Once the hand is over, presses are consumed but add nothing.
        if( allowAnotherDart == false){
            return true;
        }
        
        // The touch position is shifted by the board's offsets so that radius, angle and the
        // scored value are measured in board coordinates.
        float clickX = event.getX() - ((BoardView) view).getWidthOffset();
        float clickY = event.getY() - ((BoardView) view).getHeightOffset();
        double radius = ((BoardView) view).getDistance( clickX, clickY);
        double angle = ((BoardView) view).getAngle( clickX, clickY);
        int dartValue = BoardView.getBoardValue( (int) radius, angle);
        
        BoardStandardCoordinate coordinate = new BoardStandardCoordinate( (int) clickX, (int) clickY, (int) radius, angle, dartValue);
        
        int dartToValidate = 0;
        // The press fills the first empty slot and its text; the third slot also ends the hand. If
        // all slots were already full, no slot changes and dartToValidate stays 0, so the hand is
        // shown as a bust.
        if( dart1 == null){
            dart1 = coordinate;
            TextView dart1Field = (TextView) findViewById( R.id.dart1value);
            dart1Field.setText("" + dart1.getDartValue());
            dartToValidate = 1;
        }
        else if( dart2 == null){
            dart2 = coordinate;
            TextView dart2Field = (TextView) findViewById( R.id.dart2value);
            dart2Field.setText("" + dart2.getDartValue());
            dartToValidate = 2;
        }
        else if( dart3 == null){
            dart3 = coordinate;
            TextView dart3Field = (TextView) findViewById( R.id.dart3value);
            dart3Field.setText("" + dart3.getDartValue());
            dartToValidate = 3;
            allowAnotherDart = false;
        }
        
        TextView boardTotalField = (TextView) findViewById( R.id.boardTotalValue);

        // Sum of every dart thrown so far, including the new one.
        int boardtotal = 0;
        if( dart1 != null){
            boardtotal += dart1.getDartValue();
        }
        if( dart2 != null){
            boardtotal += dart2.getDartValue();
        }
        if( dart3 != null){
            boardtotal += dart3.getDartValue();
        }
        
        boolean validDart = false;
        if( dartToValidate != 0){
            // Passes what would be left after all darts; validateDart adds the new dart back to
            // get what was left before it.
            validDart = validateDart( dartToValidate, (amountLeft - boardtotal));
        }
        
        // Same in-order count as saveViewState: 3, 2, 1 or 0 darts remaining.
        int dartsLeft = 0;
        if(dart3 == null){
            dartsLeft = 1;
        }
        if(dart2 == null){
            dartsLeft = 2;
        }
        if(dart1 == null){
            dartsLeft = 3;
        }
        ImageView dartsView = (ImageView) findViewById( R.id.dartsInHand);
        if( dartsLeft == 3){
            if( dartsView != null){
                dartsView.setImageResource(R.drawable.darts3);
            }
        }
        else if( dartsLeft == 2){
            if( dartsView != null){
                dartsView.setImageResource(R.drawable.darts2);
            }
        }
        else if( dartsLeft == 1){
            if( dartsView != null){
                dartsView.setImageResource(R.drawable.darts1);
            }
        }
        else{
            if( dartsView != null){
                dartsView.setImageResource(R.drawable.darts0);
            }
        }
        if( dartsView != null){
            dartsView.invalidate();
        }
        
        // A bust shows 0 with the real sum in brackets, e.g. "0 (45)", and the suggestion falls
        // back to the full amount with three darts.
        if(validDart){
            boardTotalField.setText( boardtotal + "");
        }
        else{
            boardTotalField.setText( "0 ("+boardtotal + ")");
            boardtotal = 0;
            dartsLeft = 3;
        }
        
        ((BoardView) view).addDart( coordinate);
        view.invalidate();
        
        refreshTotals(boardtotal,dartsLeft);
        
        return true; //already handled
    }
    
    public void boardEnter( View view){
        TextView boardTotalField = (TextView) findViewById( R.id.boardTotalValue);
        int shotTotal = 0;
        // A bracket means the hand busted, so 0 is entered; otherwise the displayed sum is parsed.
        if( !boardTotalField.getText().toString().contains("(")){
            shotTotal = Integer.parseInt( boardTotalField.getText().toString());
        }
        shotEntered( shotTotal);
    }
    
    /**
     * The parameter amountLeft shadows the field and is the amount left after all darts, so limit
     * is the amount left before this dart. Example with 40 left: a first dart of 20 gives 20 and a
     * limit of 40, which is valid. A second 20 gives 0 and a limit of 20, an exact finish that
     * stops further darts. A second 25 gives -5 and a limit of 20, a bust that also stops darts
     * and returns false.
     */
    private boolean validateDart( int dart, int amountLeft){
        boolean valid = false;
        //Check if over, to disable entering further darts
        BoardStandardCoordinate theDart;
        int limit;
        if( dart == 1){
            theDart = dart1;
            limit = amountLeft + theDart.getDartValue(); 
        }
        else if( dart == 2){
            theDart = dart2;
            limit = amountLeft + theDart.getDartValue();
        }
        else if (dart == 3){
            theDart = dart3;
            limit = amountLeft + theDart.getDartValue();
        }
        else{
            // Any other index is reported invalid without touching the flag.
            return valid;
        }
        // A value above the limit is the same test as the remainder going below zero, and equality
        // is the remainder reaching exactly zero.
        if( theDart.getDartValue() > limit){
            allowAnotherDart = false;
        }
        else if( theDart.getDartValue() == limit){
            allowAnotherDart = false;
            valid = true;
        }
        else{
            valid = true;
        }
        return valid;
    }
    
    /**
     * Markers, texts, slots, the flag and the image all go back to a fresh three-dart hand, and
     * the suggestion goes back to the full amount.
     */
    public void boardClear( View view){
        BoardView myBoard = (BoardView) findViewById( R.id.board);
        myBoard.clearDarts();
        myBoard.invalidate();
        
        TextView dart1Field = (TextView) findViewById( R.id.dart1value);
        dart1Field.setText("");
        TextView dart2Field = (TextView) findViewById( R.id.dart2value);
        dart2Field.setText("");
        TextView dart3Field = (TextView) findViewById( R.id.dart3value);
        dart3Field.setText("");
        TextView boardTotalField = (TextView) findViewById( R.id.boardTotalValue);
        boardTotalField.setText( "0");
        dart1 = null;
        dart2 = null;
        dart3 = null;
        
        allowAnotherDart = true;
        
        ImageView dartsView = (ImageView) findViewById( R.id.dartsInHand);
        if( dartsView != null){
            dartsView.setImageResource(R.drawable.darts3);
        }
        refreshTotals( 0, 3);
    }
}
