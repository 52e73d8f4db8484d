package neo.leaguedarts.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import neo.leaguedarts.R;
import neo.leaguedarts.utils.LeagueDatabaseAdapter;
import neo.leaguedarts.utils.PromptDialog;

/**
 * League menu
 */
public class ActivityLeagueMenu extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.league_menu);
    }

    public void goToTeamSetup(View view) {

        Intent i = new Intent(this, ActivityTeams.class);
        startActivity(i);
    }


    public void goToStatistics(View view) {
        //Start the stats menu activity
        Intent i = new Intent(this, ActivityStatsMenu.class);
        startActivity(i);
    }

    public void goToViewGame(View view) {
        //Start the viewgames activity
        Intent i = new Intent(this, ActivityViewGames.class);
        startActivity(i);
    }

    public void goToImportExport(View view) {
        //Start the Import/Export activity
        Intent i = new Intent(this, ActivityImportExport.class);
        startActivity(i);
    }

    /**
     * Asks the user to confirm, then resets all league data.
     */
    public void resetLeagueData(View view) {

        // Show a dialog that will check if they want to reset their data.
        PromptDialog dlg = new PromptDialog(this, "Reset league data", "Are you sure?  All teams/players/games will be lost.", "Yes", "No", false) {
            @Override
            public boolean onOkClicked(String input) {
                // Runs only after the user confirms the prompt.
                resetAllData();

                // Nothing else to do.
                return true;
            }
        };
        dlg.show();
    }

    /**
     * Deletes all data relating to team, players, and games.
     */
    public void resetAllData() {
        // Clear all data.
        LeagueDatabaseAdapter dbHelper = new LeagueDatabaseAdapter(this);
        // Each reset opens its own connection and closes it when done; the adapter is not kept.
        dbHelper.open();
        dbHelper.resetAllData();
        dbHelper.close();
    }
}
