/*
 * Read-only integer x and y position, implemented by both board coordinate classes here.
 */
package neo.leaguedarts.utils;

public interface BoardCoordinate {

	public int getX();
	
	public int getY();
}
