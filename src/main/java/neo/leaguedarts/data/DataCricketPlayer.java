/*
 * Holds a player's name and the ordered list of cricket shots recorded for them. It turns those
 * shots into one string, with each shot's semicolon-joined values separated by spaces.
 */
package neo.leaguedarts.data;

import java.io.Serializable;
import java.util.ArrayList;

public class DataCricketPlayer implements Serializable {
	private static final long serialVersionUID = 6512749363755773479L;

	private String name;
	private ArrayList<DataCricketShot> shots;

	public DataCricketPlayer(String name) {
		this.name = name;
		this.shots = new ArrayList<DataCricketShot>();
	}

	/**
	 * @return the name
	 */
	public String getName() {
		return name;
	}

	/**
	 * @param name
	 *            the name to set
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * @return the shots
	 */
	public ArrayList<DataCricketShot> getShots() {
		// Returns the list itself, not a copy, so shots added by callers appear in later
		// getShotsString output.
		return shots;
	}

	public String getShotsString() {
		StringBuffer result = new StringBuffer("");

		for (DataCricketShot aShot : shots) {
			result.append(aShot.getShotString() + " ");
		}

		// trim removes the space after the last shot; with no shots the result is an empty string.
		return result.toString().trim();
	}

}
