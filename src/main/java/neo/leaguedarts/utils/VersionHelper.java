package neo.leaguedarts.utils;

import android.content.Context;

import neo.leaguedarts.R;

/**
 * Provides helpers for behaviour that depends on the app version
 */
public class VersionHelper
{
	/**
	 * Constructor is private as class should not be instantiated.  All methods are static
	 */
	private VersionHelper()	{}
	
	/**
	 * Returns the package name of the databases for the appropriate app version
	 * @param context - application context
	 * @return package name which the database adapter is in
	 */
	public static String getDatabasePackage(Context context)
	{
		// Every method in this class compares this resource string against the same five literals.
		// A new version value must be added to each method, or it takes the fallback branch. The
		// comparison is case sensitive.
		String appVersion = context.getString(R.string.app_version);
		if (appVersion.equals("Pro"))
		    return "neo.appsdevelopment.leaguedarts.pro";
		else if (appVersion.equals("Free"))
		    return "neo.appsdevelopment.leaguedarts.free";
		else if (appVersion.equals("Lite"))
		    return "neo.appsdevelopment.leaguedarts.lite";
        else if (appVersion.equals("PlaybookPro"))
            return "neo.appsdevelopment.blackberry.leaguedarts.pro";
        else if (appVersion.equals("PlaybookLite"))
            return "neo.appsdevelopment.blackberry.leaguedarts.lite";
		else
		    return "neo.leaguedarts";
	}
	
    /**
     * Returns whether this is a BlackBerry Playbook version of the app.
     * @param context - application context
     * @return true if app is for BlackBerry Playbook
     */
	public static boolean isPlaybook(Context context)
	{
        String appVersion = context.getString(R.string.app_version);
        // Only the two Playbook values return true, and an unrecognised value counts as not
        // Playbook.
        if (appVersion.equals("Pro"))
            return false;
        else if (appVersion.equals("Free"))
            return false;
        else if (appVersion.equals("Lite"))
            return false;
        else if (appVersion.equals("PlaybookPro"))
            return true;
        else if (appVersion.equals("PlaybookLite"))
            return true;
        else
            return false;
	}
	
	/**
	 * Returns whether player limit has been reached, and displays
	 * an appropriate dialog notifying the user of this.
	 * @param context - application context
	 * @param currentPlayerCount - number of players currently added to team
	 * @return true if versions current limit has been reached
	 */
	public static boolean isPlayerLimitReached(Context context, int currentPlayerCount)
	{
		String appVersion = context.getString(R.string.app_version);
		if (appVersion.equals("Pro"))
		    return false;
		else if (appVersion.equals("Free"))
			return false;
		else if (appVersion.equals("Lite"))
		{
			// A count of 2 already triggers the limit, so a team holds at most two players. For
			// example, counts 0 and 1 pass and the third add is refused.
			if (currentPlayerCount >= 2)
			{
			    StringBuilder result = new StringBuilder();
			    result.append("You have reached the limit of free players per team.\n");
			    result.append("You can rearrange players or get the full version from the app store.");
                // The caller only gets a boolean back, so the message for the user is built here,
                // before returning true.
                new InfoDialog(context, "Lite Version Limit", result.toString());
                return true;
            }
			return false;
        }
        else if (appVersion.equals("PlaybookPro"))
            return false;
        else if (appVersion.equals("PlaybookLite"))
        {
            // This branch repeats the Lite limits. A change to any limit, for players, teams or
            // games, has to be made in both branches.
            if (currentPlayerCount >= 2)
            {
                StringBuilder result = new StringBuilder();
                result.append("You have reached the limit of free players per team.\n");
                result.append("You can rearrange players or get the full version from the app store.");
                new InfoDialog(context, "Lite Version Limit", result.toString());
                return true;
            }
            return false;
        }
		else
		{
            // An unrecognised version refuses the add instead of allowing unlimited players.
            // getDatabasePackage instead falls back to a default package.
            new InfoDialog(context, "Version Detection", "Unable to detect app version.  Cannot add a new player.");
            return true;
		}
	}

    /**
     * Returns whether team limit has been reached, and displays
     * an appropriate dialog notifying the user of this.
     * @param context - application context
     * @param currentTeamCount - number of teams currently in league
     * @return true if versions current limit has been reached
     */
    public static boolean isTeamLimitReached(Context context, int currentTeamCount)
    {
        String appVersion = context.getString(R.string.app_version);
        if (appVersion.equals("Pro"))
            return false;
        else if (appVersion.equals("Free"))
            return false;
        else if (appVersion.equals("Lite"))
        {
            // As with players, two teams is the maximum, so a count of 2 refuses the third team.
            if (currentTeamCount >= 2)
            {
                StringBuilder result = new StringBuilder();
                result.append("You have reached the limit of free teams.\n");
                result.append("You can rearrange teams or get the full version from the app store.");
                new InfoDialog(context, "Lite Version Limit", result.toString());
                return true;
            }
            return false;
        }
        else if (appVersion.equals("PlaybookPro"))
            return false;
        else if (appVersion.equals("PlaybookLite"))
        {
            if (currentTeamCount >= 2)
            {
                StringBuilder result = new StringBuilder();
                result.append("You have reached the limit of free teams.\n");
                result.append("You can rearrange teams or get the full version from the app store.");
                new InfoDialog(context, "Lite Version Limit", result.toString());
                return true;
            }
            return false;
        }
        else
        {
            new InfoDialog(context, "Version Detection", "Unable to detect app version.  Cannot add a new team.");
            return true;
        }
    }
    
    /**
     * Returns whether league game limit has been reached, and displays
     * an appropriate dialog notifying the user of this.
     * @param context - application context
     * @return true if versions current limit has been reached
     */
    public static boolean isGamesLimitReached(Context context)
    {
        String appVersion = context.getString(R.string.app_version);
        if (appVersion.equals("Pro"))
            return false;
        else if (appVersion.equals("Free"))
            return false;
        else if (appVersion.equals("Lite"))
        {
            // Only the Lite branches read the database. close() is called straight after the count
            // is read, before any dialog is built.
            LeagueDatabaseAdapter mDbHelper = new LeagueDatabaseAdapter(context);
            mDbHelper.open();
            int currentGamesCount = mDbHelper.retrieveDetailsCount();
            mDbHelper.close();
            // At 20 or more stored league games the add is refused. At 19 one more game is still
            // allowed, so the total stops at 20.
            if (currentGamesCount >= 20)
            {
                StringBuilder result = new StringBuilder();
                result.append("You have reached the limit of free league games.\n");
                result.append("You can reset the league data or get the full version from the app store.");
                new InfoDialog(context, "Lite Version Limit", result.toString());
                return true;
            }
            return false;
        }
        else if (appVersion.equals("PlaybookPro"))
            return false;
        else if (appVersion.equals("PlaybookLite"))
        {
            LeagueDatabaseAdapter mDbHelper = new LeagueDatabaseAdapter(context);
            mDbHelper.open();
            int currentGamesCount = mDbHelper.retrieveDetailsCount();
            mDbHelper.close();
            if (currentGamesCount >= 20)
            {
                StringBuilder result = new StringBuilder();
                result.append("You have reached the limit of free league games.\n");
                result.append("You can reset the league data or get the full version from the app store.");
                new InfoDialog(context, "Lite Version Limit", result.toString());
                return true;
            }
            return false;
        }
        else
        {
            // As with players and teams, an unknown version blocks adding a game.
            new InfoDialog(context, "Version Detection", "Unable to detect app version.  Cannot add a new game.");
            return true;
        }
    }
}
