/*
 * Wraps the app's SQLite database for a darts league: teams, ordered player rosters, match
 * standings, per-game lists and per-player shot details. Each table is keyed by an autoincrement
 * _id. Callers construct the adapter, call open() to get the shared writable database from the
 * singleton helper, use the insert, update, query and delete methods, and finally call close().
 * Rows refer to teams and players by name rather than by id, so renaming or removing a team or
 * player rewrites every table that repeats that name. Private builders create ContentValues
 * holding only their non-null arguments, so one builder serves both full inserts and single-column
 * updates.
 */
package neo.leaguedarts.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

/**
 * The column and table names here are also used by LeagueDatabaseHelper's create statements, so
 * changing a constant changes both the schema and every query that uses it.
 */
public class LeagueDatabaseAdapter {

	/**
	 * Every table has this row id column; movePlayerToTop and movePlayerToBottom use it to update
	 * one player row at a time.
	 */
	public static final String KEY_ROWID = "_id";

	public static final String TEAMS_TEAM_NAME = "team_name";

	/**
	 * TEAMS_TEAM_NAME, PLAYERS_TEAM_NAME and DETAILS_TEAM_NAME share the text "team_name"; players
	 * and details link to a team only by matching this text.
	 */
	public static final String PLAYERS_TEAM_NAME = "team_name";
	/**
	 * A player's position within the team roster, with 0 at the top as movePlayerToTop sets it;
	 * removePlayer and the move methods shift neighbouring indices by one.
	 */
	public static final String PLAYERS_PLAYER_INDEX = "player_index";
	public static final String PLAYERS_PLAYER_NAME = "player_name";

	public static final String STANDINGS_DATE = "date";
	public static final String STANDINGS_HOME_TEAM_NAME = "home_team_name";
	public static final String STANDINGS_AWAY_TEAM_NAME = "away_team_name";
	public static final String STANDINGS_HOME_WINS = "home_wins";
	public static final String STANDINGS_AWAY_WINS = "away_wins";

	public static final String GAMES_DATE = "date";
	public static final String GAMES_GAME_TYPE = "game_type";
	public static final String GAMES_GAME_TOTAL = "game_total";
	public static final String GAMES_WINNER = "win_team";
	public static final String GAMES_HOME_TEAM_NAME = "home_team";
	public static final String GAMES_AWAY_TEAM_NAME = "away_team";
	/**
	 * Eight player columns, four per side, each stored as a not-null integer in the helper's
	 * schema.
	 */
	public static final String GAMES_HOME_P1 = "home_p1";
	public static final String GAMES_HOME_P2 = "home_p2";
	public static final String GAMES_HOME_P3 = "home_p3";
	public static final String GAMES_HOME_P4 = "home_p4";
	public static final String GAMES_AWAY_P1 = "away_p1";
	public static final String GAMES_AWAY_P2 = "away_p2";
	public static final String GAMES_AWAY_P3 = "away_p3";
	public static final String GAMES_AWAY_P4 = "away_p4";

	public static final String DETAILS_DATE = "date";
	public static final String DETAILS_GAME_TYPE = "game_type";
	public static final String DETAILS_GAME_TOTAL = "game_total";
	public static final String DETAILS_TEAM_NAME = "team_name";
	public static final String DETAILS_PLAYER_NAME = "player_name";
	public static final String DETAILS_SHOTS = "shots";
	public static final String DETAILS_WINNING = "winning_shot";

	/**
	 * The table names are protected, which gives the helper in the same package access to them for
	 * its create and drop statements.
	 */
	protected static final String TABLE_TEAMS = "teams";
	protected static final String TABLE_PLAYERS = "players";
	protected static final String TABLE_STANDINGS = "standings";
	protected static final String TABLE_GAMES = "game_list";
	protected static final String TABLE_DETAILS = "game_details";

	protected Context context;
	/**
	 * Only open() sets this, and every data method uses it, so calling any of them before open()
	 * throws a NullPointerException.
	 */
	protected SQLiteDatabase database;
	protected LeagueDatabaseHelper dbHelper;

	public LeagueDatabaseAdapter(Context context) {
		this.context = context;
	}

	public void open() throws SQLException {
		// getInstance returns the same helper on every call, and getWritableDatabase opens or
		// creates the file, running the helper's onCreate or onUpgrade the first time if needed.
		dbHelper = LeagueDatabaseHelper.getInstance(context);
		database = dbHelper.getWritableDatabase();
	}

	public void close() {
		// Closes the shared helper and the database it opened; because the helper is a singleton,
		// this also affects any other adapter that uses it.
		dbHelper.close();
	}

	/**
	 * Like the other builders below, adds a column only for a non-null argument, so an update with
	 * the result changes just those columns and an insert leaves the other columns unset.
	 */
	private ContentValues createTeamsValues(String teamName) {
		ContentValues values = new ContentValues();
		if (null != teamName)
			values.put(TEAMS_TEAM_NAME, teamName);
		return values;
	}

	/**
	 * The index is boxed so that null can mean "leave the index alone"; for example,
	 * createPlayersValues(null, 3, null) sets only player_index.
	 */
	private ContentValues createPlayersValues(String teamName, Integer playerIndex, String playerName) {
		ContentValues values = new ContentValues();
		if (null != teamName)
			values.put(PLAYERS_TEAM_NAME, teamName);
		if (null != playerIndex)
			values.put(PLAYERS_PLAYER_INDEX, playerIndex.intValue());
		if (null != playerName)
			values.put(PLAYERS_PLAYER_NAME, playerName);
		return values;
	}

	private ContentValues createStandingsValues(String date, String homeTeam, String awayTeam, Integer homeWins, Integer awayWins) {
		ContentValues values = new ContentValues();
		if (null != date)
			values.put(STANDINGS_DATE, date);
		if (null != homeTeam)
			values.put(STANDINGS_HOME_TEAM_NAME, homeTeam);
		if (null != awayTeam)
			values.put(STANDINGS_AWAY_TEAM_NAME, awayTeam);
		if (null != homeWins)
			values.put(STANDINGS_HOME_WINS, homeWins.intValue());
		if (null != awayWins)
			values.put(STANDINGS_AWAY_WINS, awayWins.intValue());
		return values;
	}

	private ContentValues createGamesValues(String date, String type, Integer gameTotal, String winner, String homeTeam, String awayTeam, Long homePlayer1, Long homePlayer2, Long homePlayer3, Long homePlayer4, Long awayPlayer1, Long awayPlayer2, Long awayPlayer3, Long awayPlayer4) {
		ContentValues values = new ContentValues();
		if (null != date)
			values.put(GAMES_DATE, date);
		if (null != type)
			values.put(GAMES_GAME_TYPE, type);
		if (null != gameTotal)
			values.put(GAMES_GAME_TOTAL, gameTotal.intValue());
		if (null != winner)
			values.put(GAMES_WINNER, winner);
		if (null != homeTeam)
			values.put(GAMES_HOME_TEAM_NAME, homeTeam);
		if (null != awayTeam)
			values.put(GAMES_AWAY_TEAM_NAME, awayTeam);
		if (null != homePlayer1)
			values.put(GAMES_HOME_P1, homePlayer1.longValue());
		if (null != homePlayer2)
			values.put(GAMES_HOME_P2, homePlayer2.longValue());
		if (null != homePlayer3)
			values.put(GAMES_HOME_P3, homePlayer3.longValue());
		if (null != homePlayer4)
			values.put(GAMES_HOME_P4, homePlayer4.longValue());
		if (null != awayPlayer1)
			values.put(GAMES_AWAY_P1, awayPlayer1.longValue());
		if (null != awayPlayer2)
			values.put(GAMES_AWAY_P2, awayPlayer2.longValue());
		if (null != awayPlayer3)
			values.put(GAMES_AWAY_P3, awayPlayer3.longValue());
		if (null != awayPlayer4)
			values.put(GAMES_AWAY_P4, awayPlayer4.longValue());
		return values;
	}

	private ContentValues createDetailsValues(String date, String type, Integer gameTotal, String teamName, String playerName, String shots, String winning) {
		ContentValues values = new ContentValues();
		if (null != date)
			values.put(DETAILS_DATE, date);
		if (null != type)
			values.put(DETAILS_GAME_TYPE, type);
		if (null != gameTotal)
			values.put(DETAILS_GAME_TOTAL, gameTotal.intValue());
		if (null != teamName)
			values.put(DETAILS_TEAM_NAME, teamName);
		if (null != playerName)
			values.put(DETAILS_PLAYER_NAME, playerName);
		if (null != shots)
			values.put(DETAILS_SHOTS, shots);
		if (null != winning)
			values.put(DETAILS_WINNING, winning);
		return values;
	}

	public void resetAllData() {
		// A null where clause matches all rows, so each call empties one of the five tables while
		// the tables themselves stay.
		database.delete(TABLE_TEAMS, null, null);
		database.delete(TABLE_PLAYERS, null, null);
		database.delete(TABLE_STANDINGS, null, null);
		database.delete(TABLE_DETAILS, null, null);
		database.delete(TABLE_GAMES, null, null);
	}

	/*
	 * Create a new team with the given name.
	 */
	public void insertTeam(String teamName) {
		ContentValues initialValues = createTeamsValues(teamName);
		database.insert(TABLE_TEAMS, null, initialValues);
	}

	/**
	 * Change the team name from teamOld to teamNew.
	 * 
	 * @param teamOld
	 * @param teamNew
	 */
	public void renameTeam(String teamOld, String teamNew) {
		ContentValues newValues;
		// Each set of values carries only the new name in one column, so the updates below touch
		// no other field. Home and away sides need separate values and separate updates because
		// the team sits in a different column for each.
		newValues = createTeamsValues(teamNew);
		ContentValues newPlayersValues = createPlayersValues(teamNew, null, null);
		ContentValues newStandingsHomeValues = createStandingsValues(null, teamNew, null, null, null);
		ContentValues newStandingsAwayValues = createStandingsValues(null, null, teamNew, null, null);
		ContentValues newDetailsValues = createDetailsValues(null, null, null, teamNew, null, null, null);
		ContentValues newGamesHomeValues = createGamesValues(null, null, null, null, teamNew, null, null, null, null, null, null, null, null, null);
		ContentValues newGamesAwayValues = createGamesValues(null, null, null, null, null, teamNew, null, null, null, null, null, null, null, null);

		// Doubling each apostrophe keeps the name intact inside the single-quoted SQL literal
		// built below; for example, Bull's Eye becomes 'Bull''s Eye'. teamNew needs no doubling
		// because it travels in ContentValues, which are bound rather than spliced into the SQL.
		if (teamOld.contains("'"))
			teamOld = teamOld.replace("'", "''");

		// The name is replaced in teams, players, both standings columns, details and both game
		// list columns.
		database.update(TABLE_TEAMS, newValues, TEAMS_TEAM_NAME + "='" + teamOld + "'", null);
		database.update(TABLE_PLAYERS, newPlayersValues, PLAYERS_TEAM_NAME + "='" + teamOld + "'", null);
		database.update(TABLE_STANDINGS, newStandingsHomeValues, STANDINGS_HOME_TEAM_NAME + "='" + teamOld + "'", null);
		database.update(TABLE_STANDINGS, newStandingsAwayValues, STANDINGS_AWAY_TEAM_NAME + "='" + teamOld + "'", null);
		database.update(TABLE_DETAILS, newDetailsValues, DETAILS_TEAM_NAME + "='" + teamOld + "'", null);
		database.update(TABLE_GAMES, newGamesHomeValues, GAMES_HOME_TEAM_NAME + "='" + teamOld + "'", null);
		database.update(TABLE_GAMES, newGamesAwayValues, GAMES_AWAY_TEAM_NAME + "='" + teamOld + "'", null);
	}

	/**
	 * Delete the team for the given name. Cascade through the other tables, replacing this team with the word "Missing".
	 * 
	 * @param teamName
	 *            The team to be deleted.
	 */
	public void removeTeam(String teamName) {
		// Detail rows get "Missing" as both team and player, so retrieveGamesForTeam, which skips
		// player "Missing", no longer lists them.
		ContentValues newStandingsHomeValues = createStandingsValues(null, "Missing", null, null, null);
		ContentValues newStandingsAwayValues = createStandingsValues(null, null, "Missing", null, null);
		ContentValues newDetailsValues = createDetailsValues(null, null, null, "Missing", "Missing", null, null);
		ContentValues newGamesHomeValues = createGamesValues(null, null, null, null, "Missing", null, null, null, null, null, null, null, null, null);
		ContentValues newGamesAwayValues = createGamesValues(null, null, null, null, null, "Missing", null, null, null, null, null, null, null, null);

		if (teamName.contains("'"))
			teamName = teamName.replace("'", "''");

		// Team and roster rows are deleted outright, while standings, details and game list rows
		// are kept with the name replaced.
		database.delete(TABLE_TEAMS, TEAMS_TEAM_NAME + "='" + teamName + "'", null);
		database.delete(TABLE_PLAYERS, PLAYERS_TEAM_NAME + "='" + teamName + "'", null);
		database.update(TABLE_STANDINGS, newStandingsHomeValues, STANDINGS_HOME_TEAM_NAME + "='" + teamName + "'", null);
		database.update(TABLE_STANDINGS, newStandingsAwayValues, STANDINGS_AWAY_TEAM_NAME + "='" + teamName + "'", null);
		database.update(TABLE_DETAILS, newDetailsValues, DETAILS_TEAM_NAME + "='" + teamName + "'", null);
		database.update(TABLE_GAMES, newGamesHomeValues, GAMES_HOME_TEAM_NAME + "='" + teamName + "'", null);
		database.update(TABLE_GAMES, newGamesAwayValues, GAMES_AWAY_TEAM_NAME + "='" + teamName + "'", null);
	}

	public boolean retrieveTeamExists(String teamName) {
		if (teamName.contains("'"))
			teamName = teamName.replace("'", "''");
		// Queries for rows with exactly this name and reports whether any came back; both branches
		// close the cursor before returning.
		Cursor mCursor = database.query(TABLE_TEAMS, new String[] { TEAMS_TEAM_NAME }, TEAMS_TEAM_NAME + "='" + teamName + "'", null, null, null, null);
		if (mCursor.getCount() == 0) {
			mCursor.close();
			return false;
		} else {
			mCursor.close();
			return true;
		}

	}

	/**
	 * Return a Cursor over the list of all teams in the database
	 * 
	 * @return Cursor over all teams, sorted by name
	 */
	public Cursor retrieveAllTeams() {
		return database.query(TABLE_TEAMS, new String[] { TEAMS_TEAM_NAME }, null, null, null, null, TEAMS_TEAM_NAME + " ASC");
	}

	public Cursor retrieveAllTeamsExcept(String teamName) {
		if (teamName.contains("'"))
			teamName = teamName.replace("'", "''");
		// Unlike retrieveAllTeams, this query gives no order, so rows come back in whatever order
		// SQLite returns them.
		return database.query(TABLE_TEAMS, new String[] { TEAMS_TEAM_NAME }, TEAMS_TEAM_NAME + "!='" + teamName + "'", null, null, null, null);
	}

	// ////////////////////////////////////////////////////////////////////////////////
	// PLAYERS
	// ////////////////////////////////////////////////////////////////////////////////
	public void insertPlayer(String team, Integer index, String name) {
		ContentValues initialValues = createPlayersValues(team, index, name);
		database.insert(TABLE_PLAYERS, null, initialValues);
	}

	/**
	 * Change the player name from fieldOld to fieldNew for the given team.
	 * 
	 * @param team
	 * @param fieldOld
	 * @param fieldNew
	 */
	public void renamePlayer(String team, String fieldOld, String fieldNew) {
		ContentValues newValues;
		// Only the name column changes, so the player's team and index stay the same; the same
		// change is applied to detail rows with the matching team and old name, so the history
		// follows the renamed player.
		newValues = createPlayersValues(null, null, fieldNew);
		ContentValues newDetailsValues = createDetailsValues(null, null, null, null, fieldNew, null, null);

		if (team.contains("'"))
			team = team.replace("'", "''");

		if (fieldOld.contains("'"))
			fieldOld = fieldOld.replace("'", "''");

		database.update(TABLE_PLAYERS, newValues, PLAYERS_TEAM_NAME + "='" + team + "' and " + PLAYERS_PLAYER_NAME + "='" + fieldOld + "'", null);
		database.update(TABLE_DETAILS, newDetailsValues, DETAILS_TEAM_NAME + "='" + team + "' and " + DETAILS_PLAYER_NAME + "='" + fieldOld + "'", null);
	}

	/**
	 * Delete the player for the given name. The player's game details are kept with the player name replaced by the word "Missing".
	 * 
	 * @param team
	 *            The team of the player.
	 * @param playerName
	 *            The player to be deleted.
	 */
	public void removePlayer(String team, String playerName) {
		ContentValues newDetailsValues = createDetailsValues(null, null, null, null, "Missing", null, null);
		// Moves every later player in the team up one place while the removed row still exists,
		// because the subquery finds its index by name; after deletion the subquery would return
		// no value and the comparison would match nothing. For example, with indices 0 to 3,
		// removing the player at 1 turns 2 and 3 into 1 and 2. The values are bound as arguments
		// here, which is why this runs before the apostrophe doubling below.
		database.execSQL("update " + TABLE_PLAYERS + " set " + PLAYERS_PLAYER_INDEX + "=" + PLAYERS_PLAYER_INDEX + "-1 where " + PLAYERS_TEAM_NAME + "=? and " + PLAYERS_PLAYER_INDEX + ">(select " + PLAYERS_PLAYER_INDEX + " from " + TABLE_PLAYERS + " where " + PLAYERS_TEAM_NAME + "=? and " + PLAYERS_PLAYER_NAME + "=?)", new Object[] { team, team, playerName });

		if (team.contains("'"))
			team = team.replace("'", "''");

		if (playerName.contains("'"))
			playerName = playerName.replace("'", "''");

		// Deletes the roster row and relabels the player's detail rows; standings and the game
		// list are not changed.
		database.delete(TABLE_PLAYERS, PLAYERS_TEAM_NAME + "='" + team + "' and " + PLAYERS_PLAYER_NAME + "='" + playerName + "'", null);
		database.update(TABLE_DETAILS, newDetailsValues, DETAILS_TEAM_NAME + "='" + team + "' and " + DETAILS_PLAYER_NAME + "='" + playerName + "'", null);
	}

	/*
	 * Identify what index would be used for the next player to be added to the team.
	 */
	public int retrieveNextPlayerIndex(String team) {
		int max = 0;
		if (team.contains("'"))
			team = team.replace("'", "''");

		// The aggregate gives the team's highest index, and adding one gives the next free
		// position; for example, indices 0, 1 and 2 give 3.
		Cursor cursor = database.rawQuery("SELECT MAX(" + PLAYERS_PLAYER_INDEX + ") FROM " + TABLE_PLAYERS + " where " + PLAYERS_TEAM_NAME + "='" + team + "';", null);
		if (cursor.getCount() > 0) {
			cursor.moveToFirst(); // You must move the Cursor position to the
									// first item.
			max = cursor.getInt(0) + 1;
		}
		cursor.close();
		return max;
	}

	public Cursor retrieveAllTeamPlayers(String teamName) {
		if (teamName.contains("'"))
			teamName = teamName.replace("'", "''");
		// Ordered by player_index, so the cursor follows roster order.
		return database.query(TABLE_PLAYERS, new String[] { PLAYERS_TEAM_NAME, PLAYERS_PLAYER_INDEX, PLAYERS_PLAYER_NAME }, PLAYERS_TEAM_NAME + "='" + teamName + "'", null, null, null, PLAYERS_PLAYER_INDEX);
	}

	public boolean retrievePlayerExists(String teamName, String playerName) {
		if (teamName.contains("'"))
			teamName = teamName.replace("'", "''");
		if (playerName.contains("'"))
			playerName = playerName.replace("'", "''");
		// Same count-and-close check as retrieveTeamExists, matching both team and player name.
		Cursor mCursor = database.query(TABLE_PLAYERS, new String[] { PLAYERS_TEAM_NAME, PLAYERS_PLAYER_NAME }, PLAYERS_TEAM_NAME + "='" + teamName + "' and " + PLAYERS_PLAYER_NAME + "='" + playerName + "'", null, null, null, null);
		if (mCursor.getCount() == 0) {
			mCursor.close();
			return false;
		} else {
			mCursor.close();
			return true;
		}

	}

	/**
	 * Take the provided player and move them to the top of the list. All players above them then must increase their position by one. The player chosen to move to the top is referred to by the field "PLAYERS_PLAYER_NAME" and only in
	 * reference to the provided team.
	 */
	public void movePlayerToTop(String teamName, String fieldName, int nameIndex) {
		// nameIndex must be the named player's current index, since it decides which rows shift.
		Cursor allPlayers;
		if (teamName.contains("'"))
			teamName = teamName.replace("'", "''");
		if (fieldName.contains("'"))
			fieldName = fieldName.replace("'", "''");

		String[] queryCols = new String[] { KEY_ROWID, PLAYERS_PLAYER_INDEX };
		// This is all of the rows before the player's index.
		allPlayers = database.query(TABLE_PLAYERS, queryCols, PLAYERS_TEAM_NAME + "='" + teamName + "' and " + PLAYERS_PLAYER_INDEX + "<" + nameIndex, null, null, null, null);
		ContentValues newValues;
		// Each earlier player moves down one place; for example, with A at 0, B at 1 and C at 2,
		// moving C (nameIndex 2) turns A into 1 and B into 2.
		allPlayers.moveToFirst();
		while (!allPlayers.isAfterLast()) {
			Integer aPlayerKey = allPlayers.getInt(allPlayers.getColumnIndexOrThrow(KEY_ROWID));
			Integer aPlayerIndex = Integer.valueOf(allPlayers.getInt(allPlayers.getColumnIndexOrThrow(PLAYERS_PLAYER_INDEX)));
			aPlayerIndex += 1;
			newValues = createPlayersValues(null, aPlayerIndex, null);
			database.update(TABLE_PLAYERS, newValues, KEY_ROWID + "='" + aPlayerKey + "'", null);
			allPlayers.moveToNext();
		}
		allPlayers.close();
		// The moved player is found by name rather than by index, so the update skips B, which now
		// holds C's old index 2, and only C is set to 0.
		newValues = createPlayersValues(null, 0, null);
		database.update(TABLE_PLAYERS, newValues, PLAYERS_TEAM_NAME + "='" + teamName + "' and " + PLAYERS_PLAYER_NAME + "='" + fieldName + "'", null);
	}

	/**
	 * Swaps the player with the one directly above. The neighbour at nameIndex - 1 moves first; if
	 * the named player moved first, two rows would sit at nameIndex - 1 and the index-based update
	 * would change both. For example, with A at 2 and B at 3, moving B up sets A to 3 and then B
	 * to 2.
	 */
	public void movePlayerUp(String teamName, String fieldName, int nameIndex) {
		if (teamName.contains("'"))
			teamName = teamName.replace("'", "''");
		if (fieldName.contains("'"))
			fieldName = fieldName.replace("'", "''");

		ContentValues newReplacedPlayerValues = createPlayersValues(null, (nameIndex), null);
		database.update(TABLE_PLAYERS, newReplacedPlayerValues, PLAYERS_TEAM_NAME + "='" + teamName + "' and " + PLAYERS_PLAYER_INDEX + "=" + (nameIndex - 1), null);

		ContentValues newValues = createPlayersValues(null, (nameIndex - 1), null);
		database.update(TABLE_PLAYERS, newValues, PLAYERS_TEAM_NAME + "='" + teamName + "' and " + PLAYERS_PLAYER_NAME + "='" + fieldName + "'", null);

	}

	/**
	 * Mirrors movePlayerUp: the player at nameIndex + 1 first takes nameIndex, then the named
	 * player, found by name, takes nameIndex + 1.
	 */
	public void movePlayerDown(String teamName, String fieldName, int nameIndex) {
		if (teamName.contains("'"))
			teamName = teamName.replace("'", "''");
		if (fieldName.contains("'"))
			fieldName = fieldName.replace("'", "''");

		ContentValues newReplacedPlayerValues = createPlayersValues(null, nameIndex, null);
		database.update(TABLE_PLAYERS, newReplacedPlayerValues, PLAYERS_TEAM_NAME + "='" + teamName + "' and " + PLAYERS_PLAYER_INDEX + "=" + (nameIndex + 1), null);

		ContentValues newValues;
		newValues = createPlayersValues(null, (nameIndex + 1), null);
		database.update(TABLE_PLAYERS, newValues, PLAYERS_TEAM_NAME + "='" + teamName + "' and " + PLAYERS_PLAYER_NAME + "='" + fieldName + "'", null);
	}

	public void movePlayerToBottom(String teamName, String fieldName, int nameIndex) {
		Cursor allPlayers;
		if (teamName.contains("'"))
			teamName = teamName.replace("'", "''");
		if (fieldName.contains("'"))
			fieldName = fieldName.replace("'", "''");

		String[] queryCols = new String[] { KEY_ROWID, PLAYERS_PLAYER_INDEX };
		// This is all of the rows after the player's index.
		allPlayers = database.query(TABLE_PLAYERS, queryCols, PLAYERS_TEAM_NAME + "='" + teamName + "' and " + PLAYERS_PLAYER_INDEX + ">" + nameIndex, null, null, null, PLAYERS_PLAYER_INDEX);
		ContentValues newValues;
		// Later players move up one place in ascending order while lastIndex records the highest
		// original index seen; if none follow, lastIndex stays nameIndex and the player keeps its
		// place. For example, with A 0, B 1, C 2, D 3, moving B to the bottom gives C 1, D 2 and
		// then B 3.
		allPlayers.moveToFirst();
		int lastIndex = nameIndex;
		while (!allPlayers.isAfterLast()) {
			Integer aPlayerKey = allPlayers.getInt(allPlayers.getColumnIndexOrThrow(KEY_ROWID));
			Integer aPlayerIndex = Integer.valueOf(allPlayers.getInt(allPlayers.getColumnIndexOrThrow(PLAYERS_PLAYER_INDEX)));
			lastIndex = aPlayerIndex;
			aPlayerIndex -= 1;
			newValues = createPlayersValues(null, aPlayerIndex, null);
			database.update(TABLE_PLAYERS, newValues, KEY_ROWID + "=" + aPlayerKey, null);
			allPlayers.moveToNext();
		}
		allPlayers.close();
		// This is the last player
		newValues = createPlayersValues(null, lastIndex, null);
		database.update(TABLE_PLAYERS, newValues, PLAYERS_TEAM_NAME + "='" + teamName + "' and " + PLAYERS_PLAYER_NAME + "='" + fieldName + "'", null);
	}

	public void insertStandings(String date, String homeTeam, String awayTeam, Integer homeWins, Integer awayWins) {
		ContentValues initialValues = createStandingsValues(date, homeTeam, awayTeam, homeWins, awayWins);
		database.insert(TABLE_STANDINGS, null, initialValues);
	}

	public Cursor retrieveAllStandings() {
		// Returns every standings row, unsorted, with team names and win counts; the date column
		// is not selected.
		return database.query(TABLE_STANDINGS, new String[] { STANDINGS_HOME_TEAM_NAME, STANDINGS_AWAY_TEAM_NAME, STANDINGS_HOME_WINS, STANDINGS_AWAY_WINS }, null, null, null, null, null);
	}

	public Cursor retrieveAllStandings(String teamName) {
		if (teamName.contains("'"))
			teamName = teamName.replace("'", "''");
		// Matches rows where the team played either at home or away.
		return database.query(TABLE_STANDINGS, new String[] { STANDINGS_HOME_TEAM_NAME, STANDINGS_AWAY_TEAM_NAME, STANDINGS_HOME_WINS, STANDINGS_AWAY_WINS }, STANDINGS_HOME_TEAM_NAME + "='" + teamName + "' or " + STANDINGS_AWAY_TEAM_NAME + "='" + teamName + "'", null, null, null, null);
	}

	public void insertGame(String date, String type, Integer gameTotal, String winner, String homeTeam, String awayTeam, Long homePlayer1, Long homePlayer2, Long homePlayer3, Long homePlayer4, Long awayPlayer1, Long awayPlayer2, Long awayPlayer3, Long awayPlayer4) {
		ContentValues initialValues = createGamesValues(date, type, gameTotal, winner, homeTeam, awayTeam, homePlayer1, homePlayer2, homePlayer3, homePlayer4, awayPlayer1, awayPlayer2, awayPlayer3, awayPlayer4);
		database.insert(TABLE_GAMES, null, initialValues);
	}

	public Cursor retrieveGames(String date, String teamName) {
		// Values go in as bind arguments, so apostrophes need no doubling here. String.valueOf
		// turns a null date or team (no teams yet) into the text "null".
		return database.query(TABLE_GAMES, new String[] { GAMES_DATE, GAMES_GAME_TYPE, GAMES_GAME_TOTAL, GAMES_WINNER, GAMES_HOME_TEAM_NAME, GAMES_AWAY_TEAM_NAME, GAMES_HOME_P1, GAMES_HOME_P2, GAMES_HOME_P3, GAMES_HOME_P4, GAMES_AWAY_P1, GAMES_AWAY_P2, GAMES_AWAY_P3, GAMES_AWAY_P4 }, GAMES_DATE + "=? and (" + GAMES_HOME_TEAM_NAME + "=? or " + GAMES_AWAY_TEAM_NAME + "=?)", new String[] { String.valueOf(date), String.valueOf(teamName), String.valueOf(teamName) }, null, null, null);
	}

	public long insertDetails(String date, String type, Integer gameTotal, String team, String player, String shot, String winningShot) {
		ContentValues initialValues = createDetailsValues(date, type, gameTotal, team, player, shot, winningShot);
		// SQLiteDatabase.insert returns the new row id, or -1 if the insert failed.
		long returnId = database.insert(TABLE_DETAILS, null, initialValues);
		return returnId;
	}

	/**
	 * Return a list of all of the game days for which this player has completed games.
	 * 
	 * @param team
	 * @param player
	 */
	public Cursor retrieveGamesForPlayer(String team, String player) {
		if (team.contains("'"))
			team = team.replace("'", "''");
		if (player.contains("'"))
			player = player.replace("'", "''");

		// The distinct flag (first argument) collapses detail rows that share date, game type and
		// total into one row.
		return database.query(true, TABLE_DETAILS, new String[] { DETAILS_DATE, DETAILS_GAME_TYPE, DETAILS_GAME_TOTAL }, DETAILS_TEAM_NAME + "='" + team + "' and " + DETAILS_PLAYER_NAME + "='" + player + "'", null, null, null, null, null);
	}

	public Cursor retrieveGamesForTeam(String team) {
		if (team.contains("'"))
			team = team.replace("'", "''");
		// Return the date, type, total games and player.
		return database.query(true, TABLE_DETAILS, new String[] { DETAILS_DATE, DETAILS_GAME_TYPE, DETAILS_GAME_TOTAL, DETAILS_PLAYER_NAME }, DETAILS_TEAM_NAME + "='" + team + "' and " + DETAILS_PLAYER_NAME + "!='" + "Missing" + "'", null, null, null, null, null);
	}

	/**
	 * Retrieve the game / shooter details for the provided data.
	 * 
	 * @param date
	 * @param type
	 * @param total
	 * @param team
	 * @param player
	 */
	public Cursor retrieveGameDetailsForPlayer(String date, String type, Integer total, String team, String player) {
		// String.valueOf turns a null date or type into the text "null". Team and player are bound
		// unchanged, so they need no apostrophe doubling, while total is spliced into the SQL as a
		// number.
		return database.query(TABLE_DETAILS, null, DETAILS_DATE + "=? and " + DETAILS_GAME_TYPE + "=? and " + DETAILS_GAME_TOTAL + "=" + total + " and " + DETAILS_TEAM_NAME + "=? and " + DETAILS_PLAYER_NAME + "=?", new String[] { String.valueOf(date), String.valueOf(type), team, player }, null, null, null);
	}

	public Cursor retrieveGameDetailsForId(Integer id) {
		// A null projection returns every column of the row with this id, or an empty cursor if
		// there is none.
		return database.query(TABLE_DETAILS, null, KEY_ROWID + "=" + id, null, null, null, null);
	}

	/*
	 * Return the count of all of the records.
	 */
	public int retrieveDetailsCount() {
		// Counts by opening a cursor over every row and column of the details table.
		Cursor results = database.query(TABLE_DETAILS, null, null, null, null, null, null);
		return results.getCount();
	}

}
