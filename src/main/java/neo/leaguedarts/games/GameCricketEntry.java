/*
 * Collects one cricket turn for a named shooter and returns the marks scored on 20 through 15 and
 * bull to the launching activity. Marks come either from up to three touches on a board view, held
 * in dart1..dart3, or from a keypad whose per-number counts live only as text in TextViews and are
 * parsed on every read. Switching modes clears the other mode's entries, so only one source is
 * pending when the turn is committed. Both enter paths end in commitButtonClicked, which sets
 * RESULT_OK with one int extra per SHOT_ key and finishes. Dart fields and view contents are saved
 * and rebuilt across recreation in onSaveInstanceState and onRestoreInstanceState.
 */
package neo.leaguedarts.games;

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
 * Handles touches on the board view itself; keypad buttons and the mode, enter and clear buttons
 * reach the public methods that take a View argument.
 */
public class GameCricketEntry extends Activity implements View.OnTouchListener {

    /**
     * Intent extra key for the shooter name. onCreate reads it from getIntent().getExtras(), so
     * the launching intent is expected to carry extras.
     */
    public static final String SHOOTER = "shooter";
    /**
     * Result extra keys; each holds the number of marks for that target, for example 3 for a
     * triple 20 under SHOT_20.
     */
    public static final String SHOT_20 = "shot20";
    public static final String SHOT_19 = "shot19";
    public static final String SHOT_18 = "shot18";
    public static final String SHOT_17 = "shot17";
    public static final String SHOT_16 = "shot16";
    public static final String SHOT_15 = "shot15";
    public static final String SHOT_BULL = "shotbull";

    /**
     * Result code used when the activity exits in landscape without entering anything. It differs
     * from RESULT_OK, so the caller can tell that no extras were returned.
     */
    public static final int ACTIVITY_ENTRY = 1;

    /**
     * Board darts in throw order. onTouch fills the first null slot, so a null slot means that
     * dart has not been thrown, and every later slot is null too.
     */
    private BoardCricketCoordinate dart1;
    private BoardCricketCoordinate dart2;
    private BoardCricketCoordinate dart3;
    /**
     * Set false once the third dart is placed, after which onTouch consumes touches without
     * recording them; boardClear sets it true again.
     */
    private boolean allowAnotherDart;

    /**
     * Bundle keys for the dart coordinates and the touch gate saved in onSaveInstanceState.
     */
    private final String DART1 = "dart1";
    private final String DART2 = "dart2";
    private final String DART3 = "dart3";
    private final String ALLOW_ANOTHER_DART = "allowanotherdart";

    /**
     * Bundle keys for the text of the three dart labels, such as T20 or D25.
     */
    private final String DART1_VALUE = "dart1value";
    private final String DART2_VALUE = "dart2value";
    private final String DART3_VALUE = "dart3value";

    /**
     * Bundle key for the darts-in-hand count, 0 to 3, which picks the image shown on restore.
     */
    private final String DARTS_INHAND = "dartsinhand";

    /**
     * Bundle keys for the keypad count text, which exists only in the views and would otherwise be
     * lost.
     */
    private final String KEYPAD_20 = "keypad20";
    private final String KEYPAD_19 = "keypad19";
    private final String KEYPAD_18 = "keypad18";
    private final String KEYPAD_17 = "keypad17";
    private final String KEYPAD_16 = "keypad16";
    private final String KEYPAD_15 = "keypad15";
    private final String KEYPAD_BULL = "keypadbull";

    /**
     * Bundle key recording whether the keypad section was visible, so the same mode is shown after
     * restore.
     */
    private final String IS_KEYPAD_SHOWING = "iskeypadshowing";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Configuration configuration = getResources().getConfiguration();

        // In landscape no layout is set and the activity finishes at once with ACTIVITY_ENTRY and
        // an empty intent.
        if ( configuration.orientation == Configuration.ORIENTATION_LANDSCAPE ) {
            // Do not support landscape mode... just bail
            Intent myIntent = new Intent();
            setResult(ACTIVITY_ENTRY, myIntent);
            finish();
        } else {
            setContentView(R.layout.cricket_entry_complete);

            // get the starting arguments
            Bundle extras = getIntent().getExtras();
            String shooter = extras.getString(SHOOTER);

            TextView shooterField = (TextView) findViewById(R.id.shooterName);
            if ( shooterField != null ) {
                shooterField.setText(shooter);
            }

            // A new turn starts with no darts thrown, so touches on the board are accepted.
            allowAnotherDart = true;

            BoardView myBoard = (BoardView)findViewById(R.id.board);
            // Routes board touches to onTouch, where dart positions are turned into scores.
            myBoard.setOnTouchListener(this);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        // The coordinates are stored as Serializable objects and cast back to
        // BoardCricketCoordinate in onRestoreInstanceState.
        savedInstanceState.putSerializable(DART1, dart1);
        savedInstanceState.putSerializable(DART2, dart2);
        savedInstanceState.putSerializable(DART3, dart3);
        savedInstanceState.putBoolean(ALLOW_ANOTHER_DART, allowAnotherDart);

        // saveViewState stores what exists only in the views: keypad visibility, dart labels,
        // keypad counts and the darts left in hand.
        saveViewState(savedInstanceState);

        super.onSaveInstanceState(savedInstanceState);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        // The dart fields must be restored before restoreViewState, because it redraws the board
        // from dart1..dart3.
        super.onRestoreInstanceState(savedInstanceState);

        // Restore state members from saved instance
        dart1 = (BoardCricketCoordinate)savedInstanceState.getSerializable(DART1);
        dart2 = (BoardCricketCoordinate)savedInstanceState.getSerializable(DART2);
        dart3 = (BoardCricketCoordinate)savedInstanceState.getSerializable(DART3);
        allowAnotherDart = savedInstanceState.getBoolean(ALLOW_ANOTHER_DART);

        restoreViewState(savedInstanceState);
    }

    private void saveViewState(Bundle savedInstanceState) {
        // Saves true only when the keypad section is VISIBLE; both INVISIBLE and GONE count as
        // board mode.
        savedInstanceState.putBoolean(IS_KEYPAD_SHOWING, findViewById(R.id.keypadSection).getVisibility() == View.VISIBLE);

        savedInstanceState.putString(DART1_VALUE, ((TextView) findViewById(R.id.dart1value)).getText().toString());
        savedInstanceState.putString(DART2_VALUE, ((TextView) findViewById(R.id.dart2value)).getText().toString());
        savedInstanceState.putString(DART3_VALUE, ((TextView) findViewById(R.id.dart3value)).getText().toString());

        savedInstanceState.putString(KEYPAD_20, ((TextView) findViewById(R.id.val20)).getText().toString());
        savedInstanceState.putString(KEYPAD_19, ((TextView) findViewById(R.id.val19)).getText().toString());
        savedInstanceState.putString(KEYPAD_18, ((TextView) findViewById(R.id.val18)).getText().toString());
        savedInstanceState.putString(KEYPAD_17, ((TextView) findViewById(R.id.val17)).getText().toString());
        savedInstanceState.putString(KEYPAD_16, ((TextView) findViewById(R.id.val16)).getText().toString());
        savedInstanceState.putString(KEYPAD_15, ((TextView) findViewById(R.id.val15)).getText().toString());
        savedInstanceState.putString(KEYPAD_BULL, ((TextView) findViewById(R.id.valBull)).getText().toString());

        // Checks run from the third slot back to the first, so the first empty slot decides the
        // count. With only dart1 set, dart3 gives 1 and then dart2 gives 2, so 2 darts are left.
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
        ((TextView) findViewById(R.id.dart1value)).setText(savedInstanceState.getString(DART1_VALUE));
        ((TextView) findViewById(R.id.dart2value)).setText(savedInstanceState.getString(DART2_VALUE));
        ((TextView) findViewById(R.id.dart3value)).setText(savedInstanceState.getString(DART3_VALUE));

        ((TextView) findViewById(R.id.val20)).setText(savedInstanceState.getString(KEYPAD_20));
        ((TextView) findViewById(R.id.val19)).setText(savedInstanceState.getString(KEYPAD_19));
        ((TextView) findViewById(R.id.val18)).setText(savedInstanceState.getString(KEYPAD_18));
        ((TextView) findViewById(R.id.val17)).setText(savedInstanceState.getString(KEYPAD_17));
        ((TextView) findViewById(R.id.val16)).setText(savedInstanceState.getString(KEYPAD_16));
        ((TextView) findViewById(R.id.val15)).setText(savedInstanceState.getString(KEYPAD_15));
        ((TextView) findViewById(R.id.valBull)).setText(savedInstanceState.getString(KEYPAD_BULL));

        // Any count other than 1, 2 or 3, including 0, shows the empty-hand image.
        int dartsLeft = savedInstanceState.getInt(DARTS_INHAND);
        ImageView dartsView = (ImageView) findViewById(R.id.dartsInHand);
        if ( dartsLeft == 3 ) {
            dartsView.setImageResource(R.drawable.darts3);
        } else if ( dartsLeft == 2 ) {
            dartsView.setImageResource(R.drawable.darts2);
        } else if ( dartsLeft == 1 ) {
            dartsView.setImageResource(R.drawable.darts1);
        } else {
            dartsView.setImageResource(R.drawable.darts0);
        }
        dartsView.invalidate();

        // Re-adds each stored dart so the markers drawn on the board match the restored fields.
        BoardView boardView = (BoardView)findViewById(R.id.board);

        // walk through the darts
        if ( dart1 != null ) {
            boardView.addDart(dart1);
        }
        if ( dart2 != null ) {
            boardView.addDart(dart2);
        }
        if ( dart3 != null ) {
            boardView.addDart(dart3);
        }
        boardView.invalidate();

        boolean onKeypad = savedInstanceState.getBoolean(IS_KEYPAD_SHOWING);

        // switchToKeypad runs boardClear, which empties the darts just re-added. The keypad counts
        // set above are left untouched, because only the board is cleared.
        if ( onKeypad ) {
            switchToKeypad(null);
        }
    }

    /**
     * Shared end of both entry modes. The seven counts go out as int extras under the SHOT_ keys
     * with RESULT_OK, and the activity finishes.
     */
    private void commitButtonClicked(int c20, int c19, int c18, int c17, int c16, int c15, int cBu ) {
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

    // Allow the users to switch back and forth from keypad
    // to board scoring

    public void switchToBoard(View view) {
        // Zeroing the keypad counts first means a later board entry cannot be mixed with counts
        // left over from the keypad.
        keypadClear(null);
        findViewById(R.id.keypadSection).setVisibility(View.INVISIBLE);
        findViewById(R.id.boardSection).setVisibility(View.VISIBLE);
    }
    
    // for the keypad sequence, get the values and enter
    
    public void keypadEnter( View view ) {
        // Reads each count back from its TextView at the moment enter is pressed, in the same
        // order as commitButtonClicked's parameters.
        commitButtonClicked(get20Val(), get19Val(), get18Val(),
                            get17Val(), get16Val(), get15Val(),
                            getBullVal() );
    }
    
    // reset all the values to zero
    
    public void keypadClear( View view ) {
        // Writes 0 into each count view; switchToBoard also uses this to discard keypad entries.
        set20Val(0);
        set19Val(0);
        set18Val(0);
        set17Val(0);
        set16Val(0);
        set15Val(0);
        setBullVal(0);
    }

    /*
     * This validate the sequence to keep players from
     * shooting 4 darts from the keypad...
     */

    private boolean validateAdd( int addingTo ) {
        // Decides whether one more mark on addingTo (20 to 15, or 25 for bull) could still come
        // from at most three darts. Example: 20=3, 19=3, 18=2 is 8 marks and 3 darts, and 18 is
        // off a boundary, so adding to 18 is allowed and gives 9. After that, every add is refused
        // by the total check.
        boolean status = true;
        int c20 = get20Val();
        int c19 = get19Val();
        int c18 = get18Val();
        int c17 = get17Val();
        int c16 = get16Val();
        int c15 = get15Val();
        int cBu = getBullVal();

        // Nine marks is the most three darts can make (three triples), so a total of 9 or more
        // refuses every add before darts are counted.
        if ( (c20+c19+c18+c17+c16+c15+cBu) < 9 ) {
             // With fewer than three darts counted, any add is allowed and the switch below is
             // skipped.
             int dartsUsed = 0;
             dartsUsed += calculateUsedDarts(c20);
             dartsUsed += calculateUsedDarts(c19);
             dartsUsed += calculateUsedDarts(c18);
             dartsUsed += calculateUsedDarts(c17);
             dartsUsed += calculateUsedDarts(c16);
             dartsUsed += calculateUsedDarts(c15);
             // Bull has no triple, so each dart adds at most two marks: 1 or 2 marks is one dart,
             // 3 or 4 is two, 5 or 6 is three.
             dartsUsed += (cBu + 1) / 2;

             // With three darts spent, a mark may only be added where it still fits inside a dart
             // already counted. The number must already have marks, and its count must not sit on
             // a dart boundary (0, 3 or 6; for bull 0, 2, 4 or 6). Example: 20=1, 19=1, 18=1 lets 20 go to 2, making a
             // double. Adding to 17 is refused, and so is adding to 20 once it reaches 3.
             if ( dartsUsed == 3 ) {
                 boolean usedNumber = false;
                 boolean addNewDart = false;

                 // An addingTo value outside these cases leaves both flags false, so it is refused
                 // when three darts are already counted.
                 switch (addingTo) {
                     case 20:
                        if ( c20 > 0 ) usedNumber = true;
                        if ( c20 == 0 || c20 == 3 || c20 == 6) addNewDart = true;
                        break;
                     case 19:
                        if ( c19 > 0 ) usedNumber = true;
                        if ( c19 == 0 || c19 == 3 || c19 == 6) addNewDart = true;
                        break;
                     case 18:
                        if ( c18 > 0 ) usedNumber = true;
                        if ( c18 == 0 || c18 == 3 || c18 == 6) addNewDart = true;
                        break;
                     case 17:
                        if ( c17 > 0 ) usedNumber = true;
                        if ( c17 == 0 || c17 == 3 || c17 == 6) addNewDart = true;
                        break;
                     case 16:
                        if ( c16 > 0 ) usedNumber = true;
                        if ( c16 == 0 || c16 == 3 || c16 == 6) addNewDart = true;
                        break;
                     case 15:
                        if ( c15 > 0 ) usedNumber = true;
                        if ( c15 == 0 || c15 == 3 || c15 == 6) addNewDart = true;
                        break;
                     case 25:
                        if ( cBu > 0 ) usedNumber = true;
                        if ( cBu == 0 || cBu == 2 || cBu == 4 || cBu == 6) addNewDart = true;
                        break;
                 }

                 if ( ! usedNumber ) {
                     status = false;
                 } else if ( addNewDart ) {
                     status = false;
                 }
             }
        } else {
            status = false;
        }

        return status;
    }

    /**
     * Gives the fewest darts that could make this many marks on a number with triples: 1 to 3
     * marks is one dart, 4 to 6 is two, 7 or more is three.
     */
    private int calculateUsedDarts( int value ) {
        int dartsUsed = 0;

        if ( value >= 7 ) {
            dartsUsed = 3;
        } else if ( value >= 4 ) {
            dartsUsed = 2;
        } else if ( value >= 1 ) {
            dartsUsed = 1;
        } else {
            dartsUsed = 0;
        }

        return dartsUsed;
    }

    /**
     * Keypad plus handler. The count goes up by one only when validateAdd allows it, and the
     * result is written back either way.
     */
    public void add20(View view) {
        int value = get20Val();

        if ( validateAdd(20) ) value++;

        set20Val(value);
    }

    public void add19(View view) {
        int value = get19Val();

        if ( validateAdd(19) ) value++;

        set19Val(value);
    }

    public void add18(View view) {
        int value = get18Val();

        if ( validateAdd(18) ) value++;

        set18Val(value);
    }

    public void add17(View view) {
        int value = get17Val();

        if ( validateAdd(17) ) value++;

        set17Val(value);
    }

    public void add16(View view) {
        int value = get16Val();

        if ( validateAdd(16) ) value++;

        set16Val(value);
    }

    public void add15(View view) {
        int value = get15Val();

        if ( validateAdd(15) ) value++;

        set15Val(value);
    }

    public void addBull(View view) {
        int value = getBullVal();

        if ( validateAdd(25) ) value++;

        setBullVal(value);
    }

    /**
     * Keypad minus handler. It needs no validation because removing a mark can never push the
     * darts needed above three, and it stops at 0.
     */
    public void sub20(View view) {
        int value = get20Val();
        if ( value > 0 ) {
            value--;
        }
        set20Val(value);
    }

    public void sub19(View view) {
        int value = get19Val();
        if ( value > 0 ) {
            value--;
        }
        set19Val(value);
    }

    public void sub18(View view) {
        int value = get18Val();
        if ( value > 0 ) {
            value--;
        }
        set18Val(value);
    }

    public void sub17(View view) {
        int value = get17Val();
        if ( value > 0 ) {
            value--;
        }
        set17Val(value);
    }

    public void sub16(View view) {
        int value = get16Val();
        if ( value > 0 ) {
            value--;
        }
        set16Val(value);
    }

    public void sub15(View view) {
        int value = get15Val();
        if ( value > 0 ) {
            value--;
        }
        set15Val(value);
    }

    public void subBull(View view) {
        int value = getBullVal();
        if ( value > 0 ) {
            value--;
        }
        setBullVal(value);
    }

    /**
     * Clearing the board first means a later keypad entry cannot be mixed with darts left on the
     * board.
     */
    public void switchToKeypad(View view) {
        boardClear(null);

        findViewById(R.id.keypadSection).setVisibility(View.VISIBLE);
        findViewById(R.id.boardSection).setVisibility(View.INVISIBLE);
    }
    
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        boolean isProcessed = false;
    
        if ( event.getAction() == MotionEvent.ACTION_DOWN ) {
            if ( ! allowAnotherDart ) {
                // do not allow more entries
                isProcessed = true;
            } else {
                // Subtracts the board's offsets from the raw touch point before computing distance
                // and angle; the same offset-adjusted point is stored in the coordinate.
                float clickX = event.getX() - ((BoardView) v).getWidthOffset();
                float clickY = event.getY() - ((BoardView) v).getHeightOffset();
                double distance = ((BoardView) v).getDistance(clickX, clickY);
                double angle = ((BoardView) v).getAngle(clickX, clickY);
                int boardvalue = BoardView.getBoardValue((int) distance, angle);
                int cricketValue = BoardView.getCricketNumber((int) distance, angle);
    
                // A miss or a non-cricket number stays "0". It still uses up a dart slot, but
                // getDartValues counts it for nothing.
                String dartValue = "0";

                if (cricketValue == 15 || cricketValue == 16 || cricketValue == 17 ||
                        cricketValue == 18 || cricketValue == 19 || cricketValue == 20 ||
                        cricketValue == 25) {
                    // Integer division recovers the ring. A board value of 57 on cricket number 19
                    // gives 3, so the label is T19, and 38 gives 2, so D19. For bull, 50 / 25
                    // gives D25.
                    int multiplier = boardvalue / cricketValue;
                    if (multiplier == 3) {
                        dartValue = "T" + cricketValue;
                    } else if (multiplier == 2) {
                        dartValue = "D" + cricketValue;
                    } else {
                        dartValue = "" + cricketValue;
                    }
                }
    
                BoardCricketCoordinate coordinate = new BoardCricketCoordinate((int) clickX, (int) clickY, (int) distance, angle, dartValue);
                // Fills the first empty slot and mirrors its label into that slot's text view;
                // placing the third dart closes the gate.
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
                    allowAnotherDart = false;
                }
                ((BoardView) v).addDart(coordinate);
                ((BoardView) v).invalidate();

                // Same first-empty-slot count as saveViewState, here used to update the
                // darts-in-hand image straight after the throw.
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
                // This image lookup is null-checked on each use, unlike the one in
                // restoreViewState.
                ImageView dartsView = (ImageView) findViewById(R.id.dartsInHand);
                if ( dartsLeft == 3 ) {
                    if ( dartsView != null ) dartsView.setImageResource(R.drawable.darts3);
                } else if ( dartsLeft == 2 ) {
                    if ( dartsView != null ) dartsView.setImageResource(R.drawable.darts2);
                } else if ( dartsLeft == 1 ) {
                    if ( dartsView != null ) dartsView.setImageResource(R.drawable.darts1);
                } else {
                    if ( dartsView != null ) dartsView.setImageResource(R.drawable.darts0);
                }
                if ( dartsView != null ) dartsView.invalidate();

                isProcessed = true;
            }
        }
        return isProcessed;
    }
    
    /*
     * Once the darts are scored, this counts the number of each value,
     * and reports them up.
     */
    
    public void boardEnter( View view ) {
        // Turns the board darts into per-number counts in getDartValues' order: 20, 19, 18, 17,
        // 16, 15, bull.
        int darts[] = getDartValues();
        commitButtonClicked(darts[0], darts[1], darts[2], darts[3], darts[4], darts[5], darts[6]);
    }
    
    /**
     * Parses each dart label back into a multiplier and a number, then adds the multiplier to that
     * number's count. Example: T20, 20 and D25 give 20=4 and bull=2, with the rest 0. An unthrown
     * slot is read as "0".
     */
    private int[] getDartValues() {
        String d1 = "0";
        String d2 = "0";
        String d3 = "0";

        if ((dart1 != null)) {
            d1 = dart1.getDartValue();
        }
        if ((dart2 != null)) {
            d2 = dart2.getDartValue();
        }
        if ((dart3 != null)) {
            d3 = dart3.getDartValue();
        }

        // check for double and triple

        int dart1multiplier = 1;
        int dart2multiplier = 1;
        int dart3multiplier = 1;

        // A label has at most one prefix: D strips to a multiplier of 2, T to 3, and a bare number
        // keeps 1.
        if (d1.startsWith("D")) {
            dart1multiplier = 2;
            d1 = d1.substring(1);
        }
        if (d1.startsWith("T")) {
            dart1multiplier = 3;
            d1 = d1.substring(1);
        }

        if (d2.startsWith("D")) {
            dart2multiplier = 2;
            d2 = d2.substring(1);
        }
        if (d2.startsWith("T")) {
            dart2multiplier = 3;
            d2 = d2.substring(1);
        }

        if (d3.startsWith("D")) {
            dart3multiplier = 2;
            d3 = d3.substring(1);
        }
        if (d3.startsWith("T")) {
            dart3multiplier = 3;
            d3 = d3.substring(1);
        }
        
        // These locals hide the dart1..dart3 fields, so from here on the names mean the parsed
        // board numbers.
        int dart1 = Integer.parseInt(d1);
        int dart2 = Integer.parseInt(d2);
        int dart3 = Integer.parseInt(d3);
        
        int c20 = 0;
        int c19 = 0;
        int c18 = 0;
        int c17 = 0;
        int c16 = 0;
        int c15 = 0;
        int cBu = 0;

        // A parsed 0, from a miss or an unthrown dart, matches no branch and adds nothing.
        if (dart1 == 20) {
            c20 += dart1multiplier;
        } else if (dart1 == 19) {
            c19 += dart1multiplier;
        } else if (dart1 == 18) {
            c18 += dart1multiplier;
        } else if (dart1 == 17) {
            c17 += dart1multiplier;
        } else if (dart1 == 16) {
            c16 += dart1multiplier;
        } else if (dart1 == 15) {
            c15 += dart1multiplier;
        } else if (dart1 == 25) {
            cBu += dart1multiplier;
        }

        if (dart2 == 20) {
            c20 += dart2multiplier;
        } else if (dart2 == 19) {
            c19 += dart2multiplier;
        } else if (dart2 == 18) {
            c18 += dart2multiplier;
        } else if (dart2 == 17) {
            c17 += dart2multiplier;
        } else if (dart2 == 16) {
            c16 += dart2multiplier;
        } else if (dart2 == 15) {
            c15 += dart2multiplier;
        } else if (dart2 == 25) {
            cBu += dart2multiplier;
        }

        if (dart3 == 20) {
            c20 += dart3multiplier;
        } else if (dart3 == 19) {
            c19 += dart3multiplier;
        } else if (dart3 == 18) {
            c18 += dart3multiplier;
        } else if (dart3 == 17) {
            c17 += dart3multiplier;
        } else if (dart3 == 16) {
            c16 += dart3multiplier;
        } else if (dart3 == 15) {
            c15 += dart3multiplier;
        } else if (dart3 == 25) {
            cBu += dart3multiplier;
        }

        int[] retVal = new int[7];
        retVal[0] = c20;
        retVal[1] = c19;
        retVal[2] = c18;
        retVal[3] = c17;
        retVal[4] = c16;
        retVal[5] = c15;
        retVal[6] = cBu;

        return retVal;
    }
    
    /**
     * Removes all darts from the board view and its labels, reopens touch entry and shows the full
     * three-dart image. It serves both the clear button and switchToKeypad.
     */
    public void boardClear(View view) {
        BoardView myBoard = (BoardView) findViewById(R.id.board);
        myBoard.clearDarts();
        myBoard.invalidate();
        
        ((TextView) findViewById(R.id.dart1value)).setText("");
        ((TextView) findViewById(R.id.dart2value)).setText("");
        ((TextView) findViewById(R.id.dart3value)).setText("");

        dart1 = null;
        dart2 = null;
        dart3 = null;
        allowAnotherDart = true;

        ImageView dartsView = (ImageView) findViewById(R.id.dartsInHand);
        if ( dartsView != null ) dartsView.setImageResource(R.drawable.darts3);
    }

    // Internal methods for handling the values

    private int get20Val() {
        // Each keypad count lives only in its TextView text and is parsed as a decimal integer on
        // every read; the setters always write a plain integer back.
        TextView textField = (TextView)findViewById(R.id.val20);
        String valString = textField.getText().toString();
        return Integer.parseInt(valString);
    }

    /**
     * Writes the count as decimal text so the matching getter can parse it back.
     */
    private void set20Val( int val ) {
        TextView textField = (TextView)findViewById(R.id.val20);
        textField.setText(""+val);
    }

    private int get19Val() {
        TextView textField = (TextView)findViewById(R.id.val19);
        String valString = textField.getText().toString();
        return Integer.parseInt(valString);
    }

    private void set19Val( int val ) {
        TextView textField = (TextView)findViewById(R.id.val19);
        textField.setText(""+val);
    }

    private int get18Val() {
        TextView textField = (TextView)findViewById(R.id.val18);
        String valString = textField.getText().toString();
        return Integer.parseInt(valString);
    }

    private void set18Val( int val ) {
        TextView textField = (TextView)findViewById(R.id.val18);
        textField.setText(""+val);
    }

    private int get17Val() {
        TextView textField = (TextView)findViewById(R.id.val17);
        String valString = textField.getText().toString();
        return Integer.parseInt(valString);
    }

    private void set17Val( int val ) {
        TextView textField = (TextView)findViewById(R.id.val17);
        textField.setText(""+val);
    }

    private int get16Val() {
        TextView textField = (TextView)findViewById(R.id.val16);
        String valString = textField.getText().toString();
        return Integer.parseInt(valString);
    }

    private void set16Val( int val ) {
        TextView textField = (TextView)findViewById(R.id.val16);
        textField.setText(""+val);
    }

    private int get15Val() {
        TextView textField = (TextView)findViewById(R.id.val15);
        String valString = textField.getText().toString();
        return Integer.parseInt(valString);
    }

    private void set15Val( int val ) {
        TextView textField = (TextView)findViewById(R.id.val15);
        textField.setText(""+val);
    }

    private int getBullVal() {
        TextView textField = (TextView)findViewById(R.id.valBull);
        String valString = textField.getText().toString();
        return Integer.parseInt(valString);
    }

    private void setBullVal( int val ) {
        TextView textField = (TextView)findViewById(R.id.valBull);
        textField.setText(""+val);
    }
}
