/*
 * Holds fixed strings for edition names, data file names, game-type identifiers and home and away
 * titles, in a class that cannot be instantiated.
 */
package neo.leaguedarts.utils;

public class Constants {
	
	/**
	 * The private constructor allows no instances, so only the static fields are used.
	 */
	private Constants() {}

	public static final String VERSION_LITE = "Lite";
	public static final String VERSION_PLAYBOOK_LITE = "PlaybookLite";
	public static final String VERSION_PRO = "Pro";
	public static final String VERSION_PLAYBOOK_PRO = "PlaybookPro";
	public static final String VERSION_FREE = "Free";
	
	/**
	 * These names use the .darts extension, which is the only one FileUtil.getFileNames accepts
	 * when it lists the export folder.
	 */
	public static final String FILENAME_TEAMS = "leagueteamsdata.darts";
	public static final String FILENAME_STANDINGS = "leaguestandingsdata.darts";
	public static final String FILENAME_GAMES = "leaguegamesdata.darts";
	
	public static final String GAME_TYPE_DIVIDE = "divide";
	public static final String GAME_TYPE_SINGLE_OUT = "single_out";
	public static final String GAME_TYPE_DOUBLE_OUT = "double_out";
	public static final String GAME_TYPE_CRICKET = "cricket";
	public static final String GAME_TYPE_BASEBALL = "baseball";
	
	public static final String HOME_TITLE = "Home";
	public static final String AWAY_TITLE = "Away";
	
	public static final String HOME_TITLE_WIN = "Home - Wins!";
	public static final String AWAY_TITLE_WIN = "Away - Wins!";

}
