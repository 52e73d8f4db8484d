/*
 * Serializable board position with x and y, a distance, an angle and an integer dart value. Every
 * field is fixed by the constructor, which is the only place the values are set.
 */
package neo.leaguedarts.utils;

import java.io.Serializable;

public class BoardStandardCoordinate implements BoardCoordinate, Serializable {

	private static final long serialVersionUID = 9159968295867146464L;
	
	private int x;
	private int y;
	private int distance;
	private double angle;
	/**
	 * An int here, where the cricket coordinate stores a String.
	 */
	private int dartValue;
	
	public BoardStandardCoordinate(int x, int y, int distance, double angle, int dartValue) {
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

	public int getDartValue() {
		return dartValue;
	}

}
