package neo.leaguedarts.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import neo.leaguedarts.R;
import neo.leaguedarts.utils.LeagueDatabaseAdapter;

/**
 * "Main menu" for the whole app.
 */
public class ActivityMainMenu extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);

        // Open and close the database once so it is ready before use.
        LeagueDatabaseAdapter dbHelper = new LeagueDatabaseAdapter(this);
        // Nothing is queried here; only opening and closing the database matters.
        dbHelper.open();

        dbHelper.close();

    }

    public void goToLeague(View view) {

        // Start the league menu activity.
        Intent i = new Intent(this, ActivityLeagueMenu.class);
        startActivity(i);
    }

    public void goToGames(View view) {
        // Start a game night activity
        Intent i = new Intent(this, ActivityGameNightSetup.class);
        startActivity(i);
    }

    public void goToScorer(View view) {
        // Start the simple game setup activity
        Intent i = new Intent(this, ActivitySetupSimpleGame.class);
        startActivity(i);
    }

    public void goToCalculator(View view) {
        Intent i = new Intent(this, ActivityCalculator.class);
        startActivity(i);
    }

    public void quit(View view) {
        // Closes only this screen.
        finish();
    }
}
