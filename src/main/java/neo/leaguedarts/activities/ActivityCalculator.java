/*
 * Records up to three darts thrown on a touchable board and shows each dart's score, the running
 * total and how many darts remain in hand. Each press on the board is turned into board-relative
 * coordinates, a distance, an angle and a board value by BoardView, then stored in the first empty
 * of three slots. Filling the third slot blocks further presses until boardClear empties every
 * slot. The slots and allowAnotherDart are saved with the visible texts, and on restore the darts
 * are re-added to the board so its drawing matches the slots.
 */
package neo.leaguedarts.activities;

import android.app.Activity;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import neo.leaguedarts.R;
import neo.leaguedarts.utils.BoardStandardCoordinate;
import neo.leaguedarts.utils.BoardView;

public class ActivityCalculator extends Activity implements View.OnTouchListener
{
	public static final int ACTIVITY_ENTRY = 1;
	
	/**
	 * Slots fill strictly in order, so a null slot means that dart has not been thrown and every
	 * later slot is null as well.
	 */
	private BoardStandardCoordinate dart1;
    private BoardStandardCoordinate dart2;
    private BoardStandardCoordinate dart3;
    /**
     * Set false only when the third slot fills; touches are then swallowed until boardClear sets
     * it back to true.
     */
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
    
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
        this.setContentView(R.layout.calculator_complete);
        
        // A fresh screen accepts darts straight away.
        allowAnotherDart = true;
        
        BoardView myBoard = (BoardView)findViewById(R.id.board);
        myBoard.setOnTouchListener(this);
                
        TextView boardTotal = (TextView)findViewById(R.id.boardTotalValue);
        boardTotal.setText("0");
	}
	
	@Override
    public void onSaveInstanceState(Bundle savedInstanceState) 
	{  
		savedInstanceState.putSerializable(DART1, dart1);
        savedInstanceState.putSerializable(DART2, dart2);
        savedInstanceState.putSerializable(DART3, dart3);
        // The dart slots are serialized alongside the texts so restored touches continue from the
        // correct slot.
        savedInstanceState.putBoolean(ALLOW_ANOTHER_DART, allowAnotherDart);
        saveViewState(savedInstanceState);
        super.onSaveInstanceState(savedInstanceState);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState)
    {
        super.onRestoreInstanceState(savedInstanceState);
        dart1 = (BoardStandardCoordinate)savedInstanceState.getSerializable(DART1);
        dart2 = (BoardStandardCoordinate)savedInstanceState.getSerializable(DART2);
        dart3 = (BoardStandardCoordinate)savedInstanceState.getSerializable(DART3);
        allowAnotherDart = savedInstanceState.getBoolean(ALLOW_ANOTHER_DART);
        // Runs after the slots are restored because restoreViewState re-adds the restored darts to
        // the board.
        restoreViewState(savedInstanceState);
    }
	
	private void saveViewState(Bundle savedInstanceState)
	{
		// save dart1,2 and 3 point values
		savedInstanceState.putString(DART1_VALUE, ((TextView)findViewById(R.id.dart1value)).getText().toString());
		savedInstanceState.putString(DART2_VALUE, ((TextView)findViewById(R.id.dart2value)).getText().toString());
		savedInstanceState.putString(DART3_VALUE, ((TextView)findViewById(R.id.dart3value)).getText().toString());
		
		// save calculator total
		savedInstanceState.putString(DARTS_TOTAL, ((TextView)findViewById(R.id.boardTotalValue)).getText().toString());
		
		// save darts in hand
		int dartsInHand = 0;
    	// The checks run from dart3 down to dart1, so the last match wins: with only dart1 thrown,
    	// dart3 gives 1, then dart2 overwrites it with 2; with all three thrown it stays 0.
    	if (dart3 == null) { dartsInHand = 1; }
    	if (dart2 == null) { dartsInHand = 2; }
    	if (dart1 == null) { dartsInHand = 3; }
    	savedInstanceState.putInt(DARTS_INHAND, dartsInHand);
	}
	
	private void restoreViewState(Bundle savedInstanceState)
	{
		// restore dart1,2 and 3 text values
		((TextView)findViewById(R.id.dart1value)).setText(savedInstanceState.getString(DART1_VALUE));
		((TextView)findViewById(R.id.dart2value)).setText(savedInstanceState.getString(DART2_VALUE));
		((TextView)findViewById(R.id.dart3value)).setText(savedInstanceState.getString(DART3_VALUE));
		
		// restore the calculator darts total
		((TextView)findViewById(R.id.boardTotalValue)).setText(savedInstanceState.getString(DARTS_TOTAL));
		
		// restore the darts in hand
		int dartsInHand = savedInstanceState.getInt(DARTS_INHAND);
    	ImageView dartsInHandIV = (ImageView)findViewById(R.id.dartsInHand);
    	// Any count other than 1 to 3, including 0, shows the empty-hand image.
    	if (dartsInHand == 3) { dartsInHandIV.setImageResource(R.drawable.darts3); }
    	else if (dartsInHand == 2) { dartsInHandIV.setImageResource(R.drawable.darts2); }
    	else if (dartsInHand == 1) { dartsInHandIV.setImageResource(R.drawable.darts1); }
    	else { dartsInHandIV.setImageResource(R.drawable.darts0); }
        dartsInHandIV.invalidate();
        
        // restore the darts on the board
        BoardView boardView = (BoardView)findViewById(R.id.board);
		// Darts are re-added in throw order, skipping slots that were empty when state was saved.
		if (dart1 != null) { boardView.addDart(dart1); }
		if (dart2 != null) { boardView.addDart(dart2); }
		if (dart3 != null) { boardView.addDart(dart3); }
        boardView.invalidate();        
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) 
	{
		// Only presses place darts; move and release events are left unconsumed.
		if (event.getAction() != MotionEvent.ACTION_DOWN) 
		{
			return false;
	    }
	
		if (allowAnotherDart == false)
		{
			// The press is consumed but ignored once three darts are down.
			return true;
		}
		
		// Subtracting the board's offsets gives coordinates relative to the board origin, which
		// getDistance and getAngle expect.
		float x = event.getX() - ((BoardView)v).getWidthOffset();
		float y = event.getY() - ((BoardView)v).getHeightOffset();
		
		// calculate the distance and angle
		double distance = ((BoardView)v).getDistance(x, y);
		double angle = ((BoardView)v).getAngle(x, y);

		// calculate the boardValue
		int boardValue = BoardView.getBoardValue((int)distance, angle);
		
		// create a dart coordinate object
		BoardStandardCoordinate coordinate = new BoardStandardCoordinate((int)x, (int)y, (int)distance, angle, boardValue);
		
		// Records which slot took this dart; it stays 0 if no slot was empty.
		int validDart = 0;
		if (dart1 == null)
		{
			dart1 = coordinate;
			TextView dart1Text = (TextView)findViewById(R.id.dart1value);
			dart1Text.setText("" + dart1.getDartValue());
			validDart = 1;
		}
		else if (dart2 == null)
		{
			dart2 = coordinate;
			TextView dart2Text = (TextView)findViewById(R.id.dart2value);
			dart2Text.setText("" + dart2.getDartValue());
			validDart = 2;
		}
		else if (dart3 == null)
		{
			dart3 = coordinate;
			TextView dart3Text = (TextView)findViewById(R.id.dart3value);
			dart3Text.setText("" + dart3.getDartValue());
			validDart = 3;
			// The third dart ends the turn, blocking further touches.
			allowAnotherDart = false;
		}
		
		TextView boardValueText = (TextView)findViewById(R.id.boardTotalValue);
		
		// update the total
		int d1 = 0;
		if (dart1 != null) { d1 = dart1.getDartValue(); }
		
		int d2 = 0;
		if (dart2 != null) { d2 = dart2.getDartValue(); }
		
		int d3 = 0;
		if (dart3 != null) { d3 = dart3.getDartValue(); }
		
		// Sums only filled slots, e.g. darts of 20 and 60 with dart3 empty give 80.
		int boardtotal = d1 + d2 + d3;
		
		// When no slot took the dart, counted stays false and the total is shown in the "0
		// (total)" form.
		boolean counted = false;
		if (validDart != 0)
		{
			counted = validateDart(validDart);
		}
		
		int dartsInHand = 0;
    	if (dart3 == null) { dartsInHand = 1; }
    	if (dart2 == null) { dartsInHand = 2; }
    	if (dart1 == null) { dartsInHand = 3; }
    	
    	// The darts-in-hand count is recomputed with the same descending checks as saveViewState.
    	ImageView dartsInHandIV = (ImageView)findViewById(R.id.dartsInHand);
    	if (dartsInHand == 3)
    	{
    		if (dartsInHandIV != null) { dartsInHandIV.setImageResource(R.drawable.darts3); }
    	}
    	else if (dartsInHand == 2)
    	{
    		if (dartsInHandIV != null) { dartsInHandIV.setImageResource(R.drawable.darts2); }
    	}
    	else if (dartsInHand == 1)
    	{
    		if (dartsInHandIV != null) { dartsInHandIV.setImageResource(R.drawable.darts1); }
    	}
    	else
    	{
    		if (dartsInHandIV != null) { dartsInHandIV.setImageResource(R.drawable.darts0); }
    	}
    	// Each image update is guarded because the darts-in-hand view is null-checked throughout
    	// this method.
    	if (dartsInHandIV != null) { dartsInHandIV.invalidate(); }
    			    	
    	if (counted == true)        
    	{
    		boardValueText.setText("" + boardtotal);   	
    	}
    	else        
    	{
    		// For example, an uncounted total of 80 is shown as "0 (80)".
    		boardValueText.setText("0 (" + boardtotal + ")");
    	}

		// add the dart to the board
		((BoardView)v).addDart(coordinate);
		((BoardView)v).invalidate();     
		
		return true;
	}
	
	private boolean validateDart(int dart)
	{
		// Accepts slot numbers 1 to 3; onTouch calls it only when a slot actually took the dart.
		return (dart >= 1 && dart <= 3);
	}
	
	public void boardClear(View view)
	{
		// clear the boardview and reset the dart points
        BoardView myBoard = (BoardView)findViewById(R.id.board);
        // The board drops its drawn darts before the slots are nulled, keeping drawing and state
        // in step.
        myBoard.clearDarts();
        myBoard.invalidate();

        // reset the text views
        ((TextView)findViewById(R.id.dart1value)).setText("");
        ((TextView)findViewById(R.id.dart2value)).setText("");
        ((TextView)findViewById(R.id.dart3value)).setText("");
        ((TextView)findViewById(R.id.boardTotalValue)).setText("0");

        // reset the darts
        dart1 = dart2 = dart3 = null;
        // Re-enables touches and resets the hand image to three darts, matching the three empty
        // slots.
        allowAnotherDart = true;
        
        ImageView dartsInHandIV = (ImageView)findViewById(R.id.dartsInHand);
        if (dartsInHandIV != null) { dartsInHandIV.setImageResource(R.drawable.darts3); }
	}
}
