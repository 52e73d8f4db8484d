/*
 * Defines and creates the SQLite schema behind LeagueDatabaseAdapter: five tables built from the
 * adapter's name constants, each with an autoincrement _id and every other column not null.
 * getInstance hands out one lazily created helper bound to the application context. The adapter's
 * open() asks that helper for a writable database, which runs onCreate on a new file or onUpgrade
 * when the stored version is lower than DATABASE_VERSION. Upgrading from version 1 to 2 only adds
 * the game list table; any other upgrade drops and rebuilds all tables.
 */
package neo.leaguedarts.utils;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class LeagueDatabaseHelper extends SQLiteOpenHelper {

	private static final String DATABASE_NAME = "league.db";
	/**
	 * Raising this makes SQLiteOpenHelper call onUpgrade with the stored and new versions;
	 * onUpgrade keeps data only for the exact pair 1 to 2, so 2 to 3, for example, would drop
	 * every table.
	 */
	private static final int DATABASE_VERSION = 2;

	// Database creation sql statement
	private static final String DATABASE_CREATE_TEAMS = "create table " + LeagueDatabaseAdapter.TABLE_TEAMS + " ("
			+ LeagueDatabaseAdapter.KEY_ROWID + " integer primary key autoincrement, "
			+ LeagueDatabaseAdapter.TEAMS_TEAM_NAME + " text not null);";

	/**
	 * Every non-id column is not null, so the insert is rejected when an adapter builder dropped a
	 * null argument, and SQLiteDatabase.insert then returns -1.
	 */
	private static final String DATABASE_CREATE_PLAYERS = "create table " + LeagueDatabaseAdapter.TABLE_PLAYERS + " ("
			+ LeagueDatabaseAdapter.KEY_ROWID + " integer primary key autoincrement, "
			+ LeagueDatabaseAdapter.PLAYERS_TEAM_NAME + " text not null, "
			+ LeagueDatabaseAdapter.PLAYERS_PLAYER_INDEX + " integer not null, "
			+ LeagueDatabaseAdapter.PLAYERS_PLAYER_NAME + " text not null);";

	private static final String DATABASE_CREATE_STANDINGS = "create table "
			+ LeagueDatabaseAdapter.TABLE_STANDINGS + " (" + LeagueDatabaseAdapter.KEY_ROWID
			+ " integer primary key autoincrement, "
			+ LeagueDatabaseAdapter.STANDINGS_DATE + " text not null, "
			+ LeagueDatabaseAdapter.STANDINGS_HOME_TEAM_NAME + " text not null, "
			+ LeagueDatabaseAdapter.STANDINGS_AWAY_TEAM_NAME + " text not null, "
			+ LeagueDatabaseAdapter.STANDINGS_HOME_WINS + " integer not null, "
			+ LeagueDatabaseAdapter.STANDINGS_AWAY_WINS + " integer not null);";

	private static final String DATABASE_CREATE_GAMES = "create table "
			+ LeagueDatabaseAdapter.TABLE_GAMES + " (" + LeagueDatabaseAdapter.KEY_ROWID
			+ " integer primary key autoincrement, "
			+ LeagueDatabaseAdapter.GAMES_DATE + " text not null, "
			+ LeagueDatabaseAdapter.GAMES_GAME_TYPE + " text not null, "
			+ LeagueDatabaseAdapter.GAMES_GAME_TOTAL + " integer not null, "
			+ LeagueDatabaseAdapter.GAMES_WINNER + " text not null, "
			+ LeagueDatabaseAdapter.GAMES_HOME_TEAM_NAME + " text not null, "
			+ LeagueDatabaseAdapter.GAMES_AWAY_TEAM_NAME + " text not null, "
			+ LeagueDatabaseAdapter.GAMES_HOME_P1 + " integer not null, "
			+ LeagueDatabaseAdapter.GAMES_HOME_P2 + " integer not null, "
			+ LeagueDatabaseAdapter.GAMES_HOME_P3 + " integer not null, "
			+ LeagueDatabaseAdapter.GAMES_HOME_P4 + " integer not null, "
			+ LeagueDatabaseAdapter.GAMES_AWAY_P1 + " integer not null, "
			+ LeagueDatabaseAdapter.GAMES_AWAY_P2 + " integer not null, "
			+ LeagueDatabaseAdapter.GAMES_AWAY_P3 + " integer not null, "
			+ LeagueDatabaseAdapter.GAMES_AWAY_P4 + " integer not null);";

	private static final String DATABASE_CREATE_DETAILS = "create table "
			+ LeagueDatabaseAdapter.TABLE_DETAILS + " (" + LeagueDatabaseAdapter.KEY_ROWID
			+ " integer primary key autoincrement, "
			+ LeagueDatabaseAdapter.DETAILS_DATE + " text not null, "
			+ LeagueDatabaseAdapter.DETAILS_GAME_TYPE + " text not null, "
			+ LeagueDatabaseAdapter.DETAILS_GAME_TOTAL + " integer not null, "
			+ LeagueDatabaseAdapter.DETAILS_TEAM_NAME + " text not null, "
			+ LeagueDatabaseAdapter.DETAILS_PLAYER_NAME + " text not null, "
			+ LeagueDatabaseAdapter.DETAILS_SHOTS + " text not null, "
			+ LeagueDatabaseAdapter.DETAILS_WINNING + " text not null);";

	// Use a singleton pattern for the database instance so that different threads can all use the
	// same instance instead of separate instances interfering with each other.
	private static LeagueDatabaseHelper mInstance = null;
	 
	public static LeagueDatabaseHelper getInstance(Context ctx) {
	 
	    if (mInstance == null) {
	        // Holding the application context rather than ctx keeps the helper from retaining a
	        // shorter-lived context, such as an activity, for the life of the process.
	        mInstance = new LeagueDatabaseHelper(ctx.getApplicationContext());
	    }
	    return mInstance;
	}
	
	private LeagueDatabaseHelper(Context ctx) {
		// A null factory makes SQLiteOpenHelper use the default cursor factory.
		super(ctx, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase database) {
		database.execSQL(DATABASE_CREATE_TEAMS);
		database.execSQL(DATABASE_CREATE_PLAYERS);
		database.execSQL(DATABASE_CREATE_STANDINGS);
		database.execSQL(DATABASE_CREATE_DETAILS);
		database.execSQL(DATABASE_CREATE_GAMES);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Only the game list table is created here; the rows already in the other tables are left
		// in place.
		if (oldVersion == 1 && newVersion == 2) {
			db.execSQL(DATABASE_CREATE_GAMES);
		} else {
	        // Any other version pair discards all data: each table is dropped if present, and
	        // onCreate rebuilds the empty schema.
	        db.execSQL("DROP TABLE IF EXISTS " + LeagueDatabaseAdapter.TABLE_TEAMS);
	        db.execSQL("DROP TABLE IF EXISTS " + LeagueDatabaseAdapter.TABLE_PLAYERS);
	        db.execSQL("DROP TABLE IF EXISTS " + LeagueDatabaseAdapter.TABLE_STANDINGS);
	        db.execSQL("DROP TABLE IF EXISTS " + LeagueDatabaseAdapter.TABLE_GAMES);
	        db.execSQL("DROP TABLE IF EXISTS " + LeagueDatabaseAdapter.TABLE_DETAILS);
	        onCreate(db);
		}

	}
}
