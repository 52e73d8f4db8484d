/*
 * Serializable board position that carries x and y, plus a distance, an angle and a text dart
 * value. Every field is set once by the constructor and has no setter. It differs from the
 * standard coordinate only in holding the dart value as a String rather than an int.
 */
package neo.leaguedarts.utils;

import java.io.Serializable;

public class BoardCricketCoordinate implements BoardCoordinate, Serializable {

	private static final long serialVersionUID = 4372627095938151292L;
	
	private int x;
	private int y;
	private int distance;
	private double angle;
	/**
	 * Text here, where the standard coordinate stores an int.
	 */
	private String dartValue;
	
	public BoardCricketCoordinate(int x, int y, int distance, double angle, String dartValue) {
		this.x = x;
		this.y = y;
		this.distance = distance;
		this.angle = angle;
		this.dartValue = dartValue;
	}

	@Override
	public int getX() {
		return x;
	}

	@Override
	public int getY() {
		return y;
	}

	public int getDistance() {
		return distance;
	}

	public double getAngle() {
		return angle;
	}

	public String getDartValue() {
		return dartValue;
	}

}
