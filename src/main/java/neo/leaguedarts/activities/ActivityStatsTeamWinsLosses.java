/*
 * Lets the user pick a team and lists that team's head-to-head record against each other team, one
 * line per opponent, and can export those lines to CSV. onCreate fills the team spinner from the
 * database and preselects the "default_team" saved in the "darts" preferences, or else the first
 * team. Each selection shows a progress dialog and starts a CalculateThread, which runs
 * calculateStats off the UI thread to rebuild statsResults. When the thread finishes it messages
 * handler, which binds statsResults to the list on the main thread and dismisses the dialog.
 * statsResults and pd are shared by both threads, and the export reads whatever statsResults last
 * held.
 */
package neo.leaguedarts.activities;

import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Spinner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

import neo.leaguedarts.R;
import neo.leaguedarts.utils.FileUtil;
import neo.leaguedarts.utils.InfoDialog;
import neo.leaguedarts.utils.LeagueDatabaseAdapter;

public class ActivityStatsTeamWinsLosses extends ListActivity {
	private ArrayAdapter<String> teamListAdapter;
	private ArrayAdapter<String> detailsAdapter;
	private String selectedName;
	private ArrayList<String> statsResults;
	private ProgressDialog pd;
	/**
	 * Created along with the activity on the main thread, so handleMessage runs there and may
	 * touch the list view, which the worker thread must not do.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			ListView list = getListView();
			
			// Each calculation assigns a new statsResults list, so a new adapter is built around
			// it instead of refreshing the old one.
			detailsAdapter = new ArrayAdapter<String>(getContext(),
					R.layout.custom_list_item,
					statsResults);
			list.setAdapter(detailsAdapter);
			pd.dismiss();
		}
	};
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.stats_team_wins_losses);
        
		LeagueDatabaseAdapter dbHelper = new LeagueDatabaseAdapter(this);
		dbHelper.open();
		
		ArrayList<String> listItems = new ArrayList<String>();
		String teamName;
		
		Cursor teams = dbHelper.retrieveAllTeams();
		// With no teams, moveToFirst fails, isAfterLast is true, the loop is skipped and the
		// spinner stays empty.
		teams.moveToFirst();
		while(!teams.isAfterLast()) {
			teamName = teams.getString(teams.getColumnIndexOrThrow("team_name"));
			listItems.add(teamName);
			teams.moveToNext();
		}
		teams.close();
		dbHelper.close();

		teamListAdapter = new ArrayAdapter<String>(this, R.layout.custom_spinner, listItems);
		teamListAdapter.setDropDownViewResource(R.layout.custom_spinner_list);
		
		Spinner teamSpinner = (Spinner) findViewById(R.id.team_spinner);
		teamSpinner.setAdapter(teamListAdapter);
		
		SharedPreferences preferences = getSharedPreferences("darts", MODE_PRIVATE);
		String defaultTeam = preferences.getString("default_team", "");
		// An unknown or unset default team falls back to the first team.
		if(listItems.contains(defaultTeam)) {
			teamSpinner.setSelection(listItems.indexOf(defaultTeam));
		} else {
			teamSpinner.setSelection(0);
		}
		
		// The initial selection is still reported to this listener once the spinner is laid out,
		// so stats for the preselected team are calculated when the screen opens.
		teamSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				selectedName = parent.getItemAtPosition(position).toString();
				// The dialog is indeterminate and cannot be cancelled; it stays up until handler
				// dismisses it.
				pd = ProgressDialog.show(getContext(), "Calculating Stats", "Calculating...", true, false);
	    		CalculateThread calculateThread = new CalculateThread(selectedName);
	    		calculateThread.start();
			}

			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
    }
    
    @Override
    protected void onDestroy() {
    	// The dialog belongs to this activity's window, so it is closed before the window goes.
    	if (pd != null && pd.isShowing()) {
    		pd.dismiss();
    	}
    	super.onDestroy();
    }
    
    public void exportDetails(View view) {
    	// Named after the selected team, e.g. team Reds gives "Reds.winslosses.csv".
    	String fileName = selectedName + ".winslosses.csv";
    	// call the file util methods to export the data
    	String result = FileUtil.exportStatsData(this, fileName, statsResults);
    	// if we received a file name to display to the user, then
    	// display the finished successfully dialog with the file name
    	if(result != null) {
	    	new InfoDialog(this, "Save complete", "Finished saving file '" + result + "'.");
    	}
    }
    
    /**
     * Gives the anonymous classes above the activity as a Context.
     */
    private Context getContext() {
    	return this;
    }
    
    private void calculateStats(String teamName) {
    	// Keyed by opponent name; each other team is seeded first, so an opponent with no matches
    	// still appears with zero games.
    	HashMap<String, TeamStats> stats = new HashMap<String, TeamStats>();
    	
    	LeagueDatabaseAdapter dbHelper = new LeagueDatabaseAdapter(this);
		dbHelper.open();
		
		Cursor teams = dbHelper.retrieveAllTeamsExcept(teamName);
		teams.moveToFirst();
		while(!teams.isAfterLast()) {
			String opposingTeamName = teams.getString(teams.getColumnIndexOrThrow("team_name"));
			stats.put(opposingTeamName, new TeamStats(opposingTeamName));
			teams.moveToNext();
		}
		teams.close();
		
		// A row counts only when teamName is its home or away side and the other side is a seeded
		// opponent; any other row is skipped.
		Cursor standings = dbHelper.retrieveAllStandings(teamName);
		standings.moveToFirst();
		while(!standings.isAfterLast()) {
			// loop through each match to get the stats data about the other teams
			String homeTeamName = standings
					.getString(standings.getColumnIndexOrThrow("home_team_name"));
			String awayTeamName = standings
					.getString(standings.getColumnIndexOrThrow("away_team_name"));
			Integer homeWins = standings.getInt(standings
					.getColumnIndexOrThrow("home_wins"));
			Integer awayWins = standings.getInt(standings
					.getColumnIndexOrThrow("away_wins"));
				
			TeamStats statsAgainstTeam = null;
			int wins = 0;
			if(teamName.equals(homeTeamName)) {
				statsAgainstTeam = stats.get(awayTeamName);
				wins = homeWins;
			} else if(teamName.equals(awayTeamName)) {
				statsAgainstTeam = stats.get(homeTeamName);
				wins = awayWins;
			}
				
			// Games played is the sum of both sides' wins; e.g. teamName at home with home 5 and
			// away 4 adds 9 played and 5 won, which later shows as 4 losses.
			if(statsAgainstTeam!=null) {
				// update the team stats with the games won and the total games played
				 statsAgainstTeam.addPlayed(homeWins+awayWins);
				 statsAgainstTeam.addWon(wins);
			}
			standings.moveToNext();
		}
		standings.close();
		
		dbHelper.close();

		ArrayList<TeamStats> teamStandings = new ArrayList<TeamStats>();
		// A HashMap has no fixed order, so the opponents are copied out and sorted by name.
		for(String aTeam : stats.keySet()) {
			teamStandings.add(stats.get(aTeam));
		}
		
		Collections.sort(teamStandings, new Comparator<TeamStats>() {
			public int compare(TeamStats o1, TeamStats o2) {
				return o1.getName().compareTo(o2.getName());
			}
		});
		
		statsResults = new ArrayList<String>();
		for(TeamStats aStats : teamStandings) {
			// Losses are not counted separately; they are derived as played minus wins.
			statsResults.add("vs " + aStats.getName() + " GP: " + aStats.getPlayed()
				+ " Wins: " + aStats.getWins() + " Losses: " + (aStats.getPlayed() - aStats.getWins()));
		}
    }
    
    private class CalculateThread extends Thread {
    	
    	String teamName;
    	public CalculateThread(String teamName) {
    		this.teamName = teamName;
    	}
    	/**
    	 * The message is sent only after calculateStats has assigned statsResults, so handler
    	 * binds a finished list.
    	 */
    	public void run() {
    		calculateStats(teamName);
    		handler.sendEmptyMessage(0);
    	}
    }
	
	/**
	 * Running totals against one opponent, starting at zero and growing with each counted match
	 * row.
	 */
	private class TeamStats {
		String name;
		int gamesPlayed;
		int gamesWon;
		public TeamStats(String name) {
			this.name = name;
			gamesPlayed = 0;
			gamesWon = 0;
		}
		public String getName() {
			return name;
		}
		public void addPlayed(int i) {
			gamesPlayed += i;
		}
		public void addWon(int i) {
			gamesWon += i;
		}
		public int getWins() {
			return gamesWon;
		}
		public int getPlayed() {
			return gamesPlayed;
		}
	}
}
