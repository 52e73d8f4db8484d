/*
 * Shows the stats menu and offers five click handlers, each of which starts one stats screen with
 * no extras: standings, team wins and losses, team averages, team scoring or player details.
 */
package neo.leaguedarts.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import neo.leaguedarts.R;

public class ActivityStatsMenu extends Activity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.stats_menu);
    }
    
    /**
     * Each handler ignores its View argument, which is only there for the click-handler signature.
     */
    public void goToStandings(View view) {
		Intent i = new Intent(this, ActivityStatsStandings.class);
		startActivity(i);
	}
	
	public void goToTeamWinsLosses(View view) {
		Intent i = new Intent(this, ActivityStatsTeamWinsLosses.class);
		startActivity(i);
	}
	
	public void goToTeamAverages(View view) {
		Intent i = new Intent(this, ActivityStatsTeamAverages.class);
		startActivity(i);
	}
	
	public void goToTeamScoring(View view) {
		Intent i = new Intent(this, ActivityStatsTeamScoring.class);
		startActivity(i);
	}
	
	public void goToPlayerDetails(View view) {
		Intent i = new Intent(this, ActivityStatsPlayer.class);
		startActivity(i);
	}
}
