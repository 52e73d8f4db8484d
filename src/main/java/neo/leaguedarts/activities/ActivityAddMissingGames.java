package neo.leaguedarts.activities;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import neo.leaguedarts.R;
import neo.leaguedarts.utils.LeagueDatabaseAdapter;
import neo.leaguedarts.utils.PromptDialog;

/**
 * Records a single game result after the fact. The date and teams come from the launching intent,
 * the user adjusts the leg counts, and finishNight writes one standings row.
 */
public class ActivityAddMissingGames extends Activity 
{
	/**
	 * The launching intent must carry extras under these three keys, because onCreate reads them
	 * unconditionally.
	 */
	public static final String GAME_DATE = "game_date";
	public static final String HOME_TEAM = "home_team";
	public static final String AWAY_TEAM = "away_team";
	
	/**
	 * Only the leg counts go into saved state. The date and team titles are refilled from the
	 * intent on every onCreate.
	 */
	private final String HOME_COUNT = "homecount";
	private final String AWAY_COUNT = "awaycount";
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
        this.setContentView(R.layout.add_missing_games);
        
        Bundle extras = getIntent().getExtras();
        String gameDate = extras.getString(GAME_DATE);
        String homeTeam = extras.getString(HOME_TEAM);
        String awayTeam = extras.getString(AWAY_TEAM);
              
        // update the tiles
        TextView gameDateText = (TextView)findViewById(R.id.game_date);
        gameDateText.setText(gameDate);
        
        TextView homeTeamText = (TextView)findViewById(R.id.home_team);
        homeTeamText.setText(homeTeam);
        
        TextView awayTeamText = (TextView)findViewById(R.id.away_team);
        awayTeamText.setText(awayTeam);
	}
	
	/**
	 * Keeps the adjusted leg counts across a configuration change such as rotation, which would
	 * otherwise reset them to the layout's initial text.
	 */
	@Override
    public void onSaveInstanceState(Bundle savedInstanceState) 
	{  
		// get the values of the home and away score text views
        TextView homeText = (TextView) findViewById(R.id.home_legs);
        TextView awayText = (TextView) findViewById(R.id.away_legs);
        String home = homeText.getText().toString();
        String away = awayText.getText().toString();

        // persist the scores
        savedInstanceState.putString(HOME_COUNT, home);
        savedInstanceState.putString(AWAY_COUNT, away);
        
        // call up
        super.onSaveInstanceState(savedInstanceState);
    }

    /**
     * This runs after onCreate, so the restored counts overwrite whatever the layout started with.
     */
    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState)
    {
        // call up
        super.onRestoreInstanceState(savedInstanceState);
        
        // restore the home and away scores
        TextView homeText = (TextView) findViewById(R.id.home_legs);
        TextView awayText = (TextView) findViewById(R.id.away_legs);
        String home = savedInstanceState.getString(HOME_COUNT);
        String away = savedInstanceState.getString(AWAY_COUNT);
        homeText.setText(home);
        awayText.setText(away);
    }
	
	@Override
	public void onBackPressed()
    {
        // Back only leaves after the user confirms, so accumulated counts are not dropped by a
        // stray press.
        PromptDialog dlg = new PromptDialog(this, "Discard game night progress?", "Are you sure?", "Yes", "No", false)
        {
            @Override
            public boolean onOkClicked(String input)
            {
                // Goes through confirmBackPressed so the default back handling runs, not this
                // override, which would prompt again.
                confirmBackPressed();
                return true;
            }
        };
        dlg.show();
    }
	
	/**
	 * Runs the superclass back handling directly, with no prompt.
	 */
	private void confirmBackPressed()
    {
        super.onBackPressed();
    }
	
    /**
     * Values are read back from the on-screen views rather than the intent extras, so the stored
     * row matches what the user sees.
     */
    public void finishNight(View view)
    {
    	// get the game date, home team and away team textviews
        TextView gameDateText = (TextView) findViewById(R.id.game_date);
        String date = gameDateText.getText().toString();

        TextView homeTeamText = (TextView) findViewById(R.id.home_team);
        String homeTeam = homeTeamText.getText().toString();
        
        TextView awayTeamText = (TextView) findViewById(R.id.away_team);
        String awayTeam = awayTeamText.getText().toString();
        
       // get the values of the home and away score text views
        TextView homeField = (TextView) findViewById(R.id.home_legs);
        // Integer.valueOf throws NumberFormatException on empty or non-numeric text. Both leg
        // fields must always hold a number.
        Integer homeScore = Integer.valueOf(homeField.getText().toString());

        TextView awayField = (TextView) findViewById(R.id.away_legs);
        Integer awayScore = Integer.valueOf(awayField.getText().toString());

        // insert the game date, home team, away team and scores into the database
        LeagueDatabaseAdapter dbHelper = new LeagueDatabaseAdapter(this);
        // The adapter is opened for this one insert and closed before the activity finishes.
        dbHelper.open();
        dbHelper.insertStandings(date, homeTeam, awayTeam, homeScore, awayScore);
        dbHelper.close();

        // Finishes only after the insert. No result is passed back to the caller.
        finish();
    }

    /**
     * No upper bound. Text must parse as an int or parseInt throws.
     */
    public void addHomeLeg(View view)
    {
        // get the home team score textfield
        TextView textField = (TextView)findViewById(R.id.home_legs);

        // get the current home team score
        int value = Integer.parseInt(textField.getText().toString());

        // increment the home team score
        value++;

        // update the home team score textfield
        textField.setText("" + value);
    }

    /**
     * Floors at zero, so repeated presses at 0 leave it at 0.
     */
    public void removeHomeLeg(View view)
    {
        // get the home team score textfield
        TextView textField = (TextView)findViewById(R.id.home_legs);

        // get the current home team score
        int value = Integer.parseInt(textField.getText().toString());

        // decrement the home team score, not below zero
        if (value > 0)
            value--;

        // update the home team score textfield
        textField.setText("" + value);
    }

    /**
     * Same as addHomeLeg, for the away field.
     */
    public void addAwayLeg(View view)
    {
        // get the away team score textfield
        TextView textField = (TextView)findViewById(R.id.away_legs);

        // get the current away team score
        int value = Integer.parseInt(textField.getText().toString());

        // increment the away team score
        value++;

        // update the away team score textfield
        textField.setText("" + value);
    }

    /**
     * Same floor at zero as removeHomeLeg.
     */
    public void removeAwayLeg(View view)
    {
        // get the away team score textfield
        TextView textField = (TextView)findViewById(R.id.away_legs);

        // get the current away team score
        int value = Integer.parseInt(textField.getText().toString());

        // decrement the away team score, not below zero
        if (value > 0)
            value--;

        // update the away team score textfield
        textField.setText("" + value);
    }
}
