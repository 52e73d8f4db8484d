/*
 * Draws a dartboard inside the largest centred square of the view, draws dart markers on it, and
 * turns a point on the board into a score. onSizeChanged must run first. It crops the view to a
 * square, records the offsets, sets the static ring radii and picks a text size. onDraw and the
 * static scoring methods all read those values. getDistance and getAngle turn a point into a
 * distance and an angle about the board centre. getBoardValue, getBaseballNumber, getCricketNumber
 * and isDouble then map that pair to a result for each game type through getBoardNumber and
 * getBoardMultiplier.
 */
package neo.leaguedarts.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;

import neo.leaguedarts.R;

public class BoardView extends View {
	
	/**
	 * After onSizeChanged these hold the side of the cropped square, not the raw view size, so the
	 * two are always equal.
	 */
	private int width = 0;
	private int height = 0;
	
	/**
	 * Distance from the view's top-left corner to the square's top-left corner. onDraw translates
	 * by these, and a view-space touch point must have them subtracted before it is scored.
	 */
	private int widthOffset = 0;
	private int heightOffset = 0;
	
	private int textSize = 40;

	/**
	 * Dart positions in board coordinates. They stay until clearDarts is called.
	 */
	private ArrayList<BoardCoordinate> darts = new ArrayList<BoardCoordinate>();

	/**
	 * Ring radii in pixels. They are static, so every instance and the static scoring methods
	 * share them, and the view sized last sets them. Before any sizing they are all 0, so every
	 * positive distance scores as outside the board.
	 */
	private static int double_bull_distance = 0;
	private static int single_bull_distance = 0;
	private static int triple_start_distance = 0;
	private static int triple_end_distance = 0;
	private static int double_start_distance = 0;
	private static int double_end_distance = 0;
	
	public BoardView(Context context) {
		super(context);
	}
	
	public BoardView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public BoardView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	/**
	 * Does not invalidate the view, so the marker only appears on the next draw pass.
	 */
	public void addDart(BoardCoordinate aDart) {
		this.darts.add(aDart);
	}
	
	public void clearDarts() {
		this.darts.clear();
	}
	
	public int getBoardWidth() {
		return width;
	}
	
	public int getBoardHeight() {
		return height;
	}
	
	public int getWidthOffset() {
		return widthOffset;
	}
	
	public int getHeightOffset() {
		return heightOffset;
	}
	
	
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		width = w;
		height = h;
				
		// Crops to a square and centres it. For example, 800x480 gives widthOffset 160 and a
		// 480x480 board. Equal sides need no crop and set both offsets to 0.
		if (width > height) { // landscape
			widthOffset = (width - height) / 2;
			heightOffset = 0;
			width = height;
		} else if (height > width) { // portrait
			heightOffset = (height - width) / 2;
			widthOffset = 0;
			height = width;
		} else {
			widthOffset = 0;
			heightOffset = 0;
		}
		
		// Each radius is a fixed fraction of the side, truncated to int. For a 440-pixel side,
		// double_end_distance is 220, exactly half the side, which is the board's outer edge.
		double_bull_distance = (int)(0.05454545454545454D*height);
		single_bull_distance = (int)(0.10909090909090909D*height);
		triple_start_distance = (int)(0.18181818181818182D*height);
		triple_end_distance = (int)(0.2727272727272727D*height);
		double_start_distance = (int)(0.41818181818181815D*height);
		double_end_distance = (int)(0.5D*height);
		
		// The mask keeps only the size class. Small and undefined layouts fall through to 10.
		int screenLayout = getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
		if (screenLayout ==  Configuration.SCREENLAYOUT_SIZE_XLARGE ) {
			textSize = 40;
		} else if (screenLayout ==  Configuration.SCREENLAYOUT_SIZE_LARGE) {
			textSize = 35;
		} else if (screenLayout ==  Configuration.SCREENLAYOUT_SIZE_NORMAL) {
			textSize = 20;
		} else {
			textSize = 10;
		}
	}
	
	
	@Override
	protected void onDraw(Canvas canvas) {
        // After this translation, all drawing uses square coordinates from (0,0) to
        // (width,height).
        canvas.translate(widthOffset, heightOffset);

		Paint myPaint = new Paint();
        myPaint.setAntiAlias(true);
        int boardGreen = Color.rgb(29, 114, 0);
        int boardRed = Color.rgb(193,0,0);
        int boardWhite = Color.rgb(255,241,132);
        int boardBlack = Color.rgb(0,0,0);
        int counter = 0;
        
        // Rings are painted largest first as full wedges, and each smaller set covers the middle
        // of the one before. Only an outer band of each stays visible, so drawing them in another
        // order would hide the smaller rings.
        RectF rectf = new RectF(0,0,width,height);
		// i runs 9, 27, …, 351, giving 20 wedges of 18 degrees clockwise from the positive x axis.
		// The last wedge spans 351 to 369, so one wedge is centred on 0. The counter starts at 1,
		// so the first wedge is red.
		for (int i = 9; i <= 360; i = i + 18) {
			counter ++;
			if (counter%2==0) {
				myPaint.setColor(boardGreen);
			} else {
				myPaint.setColor(boardRed);
			}
			canvas.drawArc(rectf, i, 18, true, myPaint);
		}
		
		counter = 0;
		rectf = new RectF((int)(0.08181818181818182D*width),(int)(0.08181818181818182D*height),(int)(0.9181818181818182D*width),(int)(0.9181818181818182D*height));
		// Same wedge boundaries as the outer ring. An odd counter gives black here where it gave
		// red before, so each segment pairs red with black and green with white.
		for (int i = 9; i <= 360; i = i + 18) {
			counter ++;
			if (counter%2==0) {
				myPaint.setColor(boardWhite);
			} else {
				myPaint.setColor(boardBlack);
			}
			canvas.drawArc(rectf, i, 18, true, myPaint);
		}

		
		counter = 0;
		rectf = new RectF((int)(0.22727272727272727D*width),(int)(0.22727272727272727D*height),(int)(0.7727272727272727D*width),(int)(0.7727272727272727D*height));
		for (int i = 9; i <= 360; i = i + 18) {
			counter ++;
			if (counter%2==0) {
				myPaint.setColor(boardGreen);
			} else {
				myPaint.setColor(boardRed);
			}
			canvas.drawArc(rectf, i, 18, true, myPaint);
		}
		
		counter = 0;
		rectf = new RectF((int)(0.3181818181818182D*width),(int)(0.3181818181818182D*height),(int)(0.6818181818181818D*width),(int)(0.6818181818181818D*height));
		for (int i = 9; i <= 360; i = i + 18) {
			counter ++;
			if (counter%2==0) {
				myPaint.setColor(boardWhite);
			} else {
				myPaint.setColor(boardBlack);
			}
			canvas.drawArc(rectf, i, 18, true, myPaint);
		}
		
		// The bull is drawn over every wedge: a green disc, then a smaller red disc on top.
		RectF rectbull = new RectF((int)(0.39090909090909093D*width),(int)(0.39090909090909093D*height),(int)(0.6090909090909091D*width),(int)(0.6090909090909091D*height));
		myPaint.setColor(Color.rgb(29, 114, 0));
		canvas.drawArc(rectbull, 0, 360, true, myPaint);
		
		rectbull = new RectF((int)(0.44545454545454544D*width),(int)(0.44545454545454544D*height),(int)(0.5545454545454546D*width),(int)(0.5545454545454546D*height));
		myPaint.setColor(Color.rgb(193, 0, 0));
		canvas.drawArc(rectbull, 0, 360, true, myPaint);

		
		// ********** Show points ***********

		Paint numberPaint = new Paint();
		numberPaint.setAntiAlias(true);
		numberPaint.setColor(Color.WHITE);
		numberPaint.setStyle(Style.FILL);
		numberPaint.setTextSize(textSize);

		// Positions are fixed fractions of the side, so the labels scale with the board. The y
		// value is the text baseline and x is its left edge.
		canvas.drawText("20", (float)(0.46D*width), (float)(0.17272727272727273D*height), numberPaint);
		canvas.drawText("18", (float)(0.6636363636363637D*width), (float)(0.24545454545454545D*height), numberPaint);
		canvas.drawText("13", (float)(0.7854545454545454D*width), (float)(0.41818181818181815D*height), numberPaint);
		canvas.drawText("10", (float)(0.7854545454545454D*width), (float)(0.6363636363636364D*height), numberPaint);
		canvas.drawText("2", (float)(0.6818181818181818D*width), (float)(0.8090909090909091D*height), numberPaint);
		canvas.drawText("3", (float)(0.4781818181818182D*width), (float)(0.8636363636363636D*height), numberPaint);
		canvas.drawText("7", (float)(0.2818181818181818D*width), (float)(0.8090909090909091D*height), numberPaint);
		canvas.drawText("8", (float)(0.1509090909090909D*width), (float)(0.6309090909090909D*height), numberPaint);
		canvas.drawText("14", (float)(0.12727272727272726D*width), (float)(0.41818181818181815D*height), numberPaint);
		canvas.drawText("12", (float)(0.24909090909090909D*width), (float)(0.24545454545454545D*height), numberPaint);

		numberPaint.setColor(Color.BLACK);
		numberPaint.setStyle(Style.FILL);
		numberPaint.setTextSize(textSize);

		canvas.drawText("1", (float)(0.5909090909090909D*width), (float)(0.19090909090909092D*height), numberPaint);
		canvas.drawText("4", (float)(0.7636363636363637D*width), (float)(0.3181818181818182D*height), numberPaint);
		canvas.drawText("6", (float)(0.8181818181818182D*width), (float)(0.5272727272727272D*height), numberPaint);
		canvas.drawText("15", (float)(0.7454545454545455D*width), (float)(0.7363636363636363D*height), numberPaint);
		canvas.drawText("17", (float)(0.5581818181818182D*width), (float)(0.8454545454545455D*height), numberPaint);
		canvas.drawText("19", (float)(0.35454545454545455D*width), (float)(0.8454545454545455D*height), numberPaint);
		canvas.drawText("16", (float)(0.17272727272727273D*width), (float)(0.7363636363636363D*height), numberPaint);
		canvas.drawText("11", (float)(0.10909090909090909D*width), (float)(0.5272727272727272D*height), numberPaint);
		canvas.drawText("9", (float)(0.19090909090909092D*width), (float)(0.3181818181818182D*height), numberPaint);
		canvas.drawText("5", (float)(0.37272727272727274D*width), (float)(0.19090909090909092D*height), numberPaint);

		
		Paint myPaint2 = new Paint();
	    myPaint2.setAntiAlias(true);
	    myPaint2.setColor(Color.BLUE);
	    myPaint2.setStyle(Style.FILL);
	    myPaint2.setTextSize(textSize);
	    
	    Resources res = getContext().getResources();

	    // Each marker is a 30 by 30 pixel drawable centred on the dart's coordinate, in the
	    // translated board space.
	    for (BoardCoordinate aDart : darts) {
	    	Drawable img = res.getDrawable(R.drawable.dart);
	    	img.setBounds(aDart.getX()-15, aDart.getY()-15, aDart.getX()+15, aDart.getY()+15);
	    	img.draw(canvas);
	    }

	    
	}
	

	/**
	 * The centre is (height/2, height/2) on both axes because width equals height after cropping.
	 * The input must already be relative to the square. Example: with a 440 side, the point (220,
	 * 120) gives a distance of 100.
	 */
	public double getDistance(float clickX, float clickY) {
		double distance = Math.sqrt(Math.pow(clickX-((double)height/2), 2) + Math.pow(clickY-((double)height/2), 2));
		return distance;
    }
	
	
	public double getAngle(float clickX, float clickY) {
		// Screen y points down, and adding 180 moves atan2's degrees into 0 to 360. Straight above
		// the centre gives -90 + 180 = 90 (number 20), straight right gives 180 (number 6), and
		// straight left gives 360 (number 11).
		double angle = (Math.atan2(clickY-((double)height/2), clickX-((double)height/2))*180)/Math.PI + 180;
		return angle;
    }
	
	/**
	 * Bulls are tested before wedges, so the angle is ignored within single_bull_distance.
	 */
	public static int getBoardValue(int distance, double angle) {
		int value = 0;
		
		if (distance > double_end_distance) {
			// Outside the board
			value = 0;
		} else if (distance <= double_bull_distance) {
			// double bull
			value = 50;
		} else if (distance <= single_bull_distance) {
			// single bull
			value = 25;
		} else {
			// Example: a point in the 20 wedge between triple_start_distance and
			// triple_end_distance scores 20 * 3 = 60.
			int boardNumber = BoardView.getBoardNumber(angle);
			int multiplier = BoardView.getBoardMultiplier(distance);
			value = boardNumber * multiplier;
		}
		
		return value;
	}
	
	
	public static int getBaseballNumber(int distance, double angle) {
		int value = 0;
		
		// Both bulls score 0 here. Otherwise the result is the bare wedge number, whatever the
		// ring.
		if (distance > double_end_distance) {
			// Outside the board
			value = 0;			
		} else if (distance <= single_bull_distance) {
			// bulls do not count in baseball
			value = 0;			
		} else {
			value = BoardView.getBoardNumber(angle);
		}
		
		return value;
	}
	
	
	public static int getCricketNumber(int distance, double angle) {
		int value = 0;
		
		// Double and single bull both give 25, and any wedge gives its bare number regardless of
		// ring.
		if (distance > double_end_distance) {
			// Outside the board
			value = 0;
		} else if (distance <= single_bull_distance) {
			// bull
			value = 25;
		} else {
			value = BoardView.getBoardNumber(angle);
		}
		
		return value;
	}
	
	
	private static int getBoardNumber(double angle) {
		int number = 0;
		
		// 0 up to 9 and 351 through 360 inclusive wrap to 11, so getAngle's top value of 360 still
		// maps to a number. An angle outside 0 to 360 returns 0.
		if ((angle >= 0 && angle < 9) || (angle >= 351 && angle <= 360)) {
			number = 11;
		} else if (angle >= 9 && angle < 27) {
			number = 14;
		} else if (angle >= 27 && angle < 45) {
			number = 9;
		} else if (angle >= 45 && angle < 63) {
			number = 12;
		} else if (angle >= 63 && angle < 81) {
			number = 5;
		} else if (angle >= 81 && angle < 99) {
			number = 20;
		} else if (angle >= 99 && angle < 117) {
			number = 1;
		} else if (angle >= 117 && angle < 135) {
			number = 18;
		} else if (angle >= 135 && angle < 153) {
			number = 4;
		} else if (angle >= 153 && angle < 171) {
			number = 13;
		} else if (angle >= 171 && angle < 189) {
			number = 6;
		} else if (angle >= 189 && angle < 207) {
			number = 10;
		} else if (angle >= 207 && angle < 225) {
			number = 15;
		} else if (angle >= 225 && angle < 243) {
			number = 2;
		} else if (angle >= 243 && angle < 261) {
			number = 17;
		} else if (angle >= 261 && angle < 279) {
			number = 3;
		} else if (angle >= 279 && angle < 297) {
			number = 19;
		} else if (angle >= 297 && angle < 315) {
			number = 7;
		} else if (angle >= 315 && angle < 333) {
			number = 16;
		} else if (angle >= 333 && angle < 351) {
			number = 8;
		}
		
		return number;
	}
	
	
	private static int getBoardMultiplier(int distance) {
		int multiplier = 1;

		// Each ring excludes its inner radius and includes its outer one, so a distance exactly
		// equal to triple_start_distance counts as single. Any distance not in a ring or past the
		// edge keeps 1.
		if (distance > triple_start_distance && distance <= triple_end_distance) {
			// = triple
			multiplier = 3;
		} else if (distance > double_start_distance && distance <= double_end_distance) {
			// = double
			multiplier = 2;
		} else if (distance > double_end_distance) {
			// Outside the board
			multiplier = 0;
		}

		return multiplier;
	}
	
	
	
	public static boolean isDouble(int distance) {
		// Double bull counts as a double, and otherwise only the double ring does. The single bull
		// gets multiplier 1 from getBoardMultiplier and so returns false.
		boolean isDouble = true;
		
		if (distance <= double_bull_distance) {
			// double bull
			isDouble = true;
		} else if (distance > double_end_distance) {
			// Outside the board
			isDouble = false;
		} else {
			if (BoardView.getBoardMultiplier(distance)!=2) {
				isDouble = false;
			}
		}
		
		return isDouble;
	}
	
	
	
}
