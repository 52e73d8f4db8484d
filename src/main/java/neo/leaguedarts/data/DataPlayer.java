/*
 * Holds a player's name and the ordered list of scored shots. It formats the shot values as a
 * space-separated string and reports whether the most recent shot is marked as winning.
 */
package neo.leaguedarts.data;

import java.io.Serializable;
import java.util.ArrayList;

public class DataPlayer implements Serializable {
	private static final long serialVersionUID = -5847894742576900038L;

	private String name;
	private ArrayList<DataShot> shots;

	public DataPlayer(String name) {
		this.name = name;
		this.shots = new ArrayList<DataShot>();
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
	public ArrayList<DataShot> getShots() {
		return shots;
	}

	public String getShotsString() {
		StringBuffer result = new StringBuffer("");

		for (DataShot aShot : shots) {
			// isFinish may be null when a shot was built with the one-argument constructor, so
			// null counts as not finished; a finishing 40 prints as "-40".
			if ((aShot.isFinish() != null) && aShot.isFinish()) {
				result.append("-");
			}
			// Each shot needs a non-null value here, because intValue is called on it directly.
			result.append(aShot.getValue().intValue() + " ");
		}

		return result.toString().trim();
	}

	/**
	 * Gives "Y" only when a last shot exists and its winner flag is true; an empty list, a null
	 * flag or a false flag all give "N".
	 */
	public String getLastShotWinning() {
		String result = "N";

		if (shots.size() == 0) {
			result = "N";
		} else {
			DataShot lastShot = shots.get(shots.size() - 1);
			
			if (lastShot.isWinner() == null) {
				result = "N";
			}else{
				result = lastShot.isWinner()?"Y":"N";
			}				
		}

		return result;

	}

}
