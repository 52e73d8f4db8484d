package neo.leaguedarts.data;

import neo.leaguedarts.utils.FileUtil;

/**
 * One row of the league standings: position ("1", "T2", ...), team name, games played, wins and
 * losses. toString() gives the row as a CSV line for the standings export.
 */
public class StandingDisplayData {
	private String position, name;
	private int played, wins, losses;

	public StandingDisplayData(String position, String name, int played, int wins, int losses) {
		this.position = position;
		this.name = name;
		this.played = played;
		this.wins = wins;
		this.losses = losses;
	}

	public String getPosition() {
		return position;
	}

	public String getName() {
		return name;
	}

	public int getPlayed() {
		return played;
	}

	public int getWins() {
		return wins;
	}

	public int getLosses() {
		return losses;
	}

	@Override
	public String toString() {
		return position + "," + FileUtil.csvField(name) + "," + played + "," + wins + "," + losses;
	}
}
