package neo.leaguedarts.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import neo.leaguedarts.R;
import neo.leaguedarts.utils.PromptDialog;

/**
 * Keeps the running leg tally for a game night. Each leg is played in ActivitySetupLeagueGame, and
 * its result adds one leg to the winning side.
 */
public class ActivityGameNight extends Activity
{
    /**
     * Request code for ActivitySetupLeagueGame. onActivityResult only handles results carrying
     * this code.
     */
    public static final int ACTIVITY_GAME_NIGHT = 1;

    /**
     * These keys are both read from the launching intent and reused when starting
     * ActivitySetupLeagueGame, so that activity must read the same strings.
     */
    public static final String GAME_DATE = "game_date";
    public static final String HOME_TEAM = "home_team";
    public static final String AWAY_TEAM = "away_team";

    /**
     * Only the leg tallies are saved. The titles are refilled from the intent in onCreate.
     */
    private final String HOME_COUNT = "homecount";
    private final String AWAY_COUNT = "awaycount";

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        // call up
        super.onCreate(savedInstanceState);

        // load the content view
        this.setContentView(R.layout.game_night);

        // get the extras bundle
        Bundle extras = getIntent().getExtras();
        String date = extras.getString(GAME_DATE);
        String homeTeam = extras.getString(HOME_TEAM);
        String awayTeam = extras.getString(AWAY_TEAM);

        // update the tiles
        TextView gameDateText = (TextView)findViewById(R.id.game_date);
        gameDateText.setText(date);

        TextView homeTeamText = (TextView)findViewById(R.id.home_team);
        homeTeamText.setText(homeTeam);

        TextView awayTeamText = (TextView)findViewById(R.id.away_team);
        awayTeamText.setText(awayTeam);
    }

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

    /**
     * Forwards the displayed date and teams, not the original extras, to the game setup.
     */
    public void startGame(View view)
    {
        // get the game date, home team and away team from the textviews
        TextView gameDateText = (TextView)findViewById(R.id.game_date);
        String date = gameDateText.getText().toString();

        TextView homeTeamText = (TextView)findViewById(R.id.home_team);
        String homeTeam = homeTeamText.getText().toString();

        TextView awayTeamText = (TextView)findViewById(R.id.away_team);
        String awayTeam = awayTeamText.getText().toString();

        // launch the setupleaguegame activity for result
        Intent i = new Intent(this, ActivitySetupLeagueGame.class);
        i.putExtra(GAME_DATE, date);
        i.putExtra(HOME_TEAM, homeTeam);
        i.putExtra(AWAY_TEAM, awayTeam);
        startActivityForResult(i, ACTIVITY_GAME_NIGHT);
    }

    public void finishNight(View view)
    {
        // Confirming closes the night, and with RESULT_OK its setup screen. This class writes the
        // tallies nowhere.
        PromptDialog dlg = new PromptDialog(this, "End game night?", "Are you sure?", "Yes", "No", false)
        {
            @Override
            public boolean onOkClicked(String input)
            {
                setResult(RESULT_OK);
                finish();
                return true;
            }
        };
        dlg.show();
    }

    /**
     * Triggered by ActivitySetupLeagueGame
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent)
    {
        // call up
        super.onActivityResult(requestCode, resultCode, intent);

        // is the result code ok?
        if (resultCode == Activity.RESULT_OK)
        {
            // get the extras
            Bundle extras = intent.getExtras();

            // is the request code the setup league activity
            if (requestCode == ACTIVITY_GAME_NIGHT)
            {
                // A missing HOME_WINS extra reads as false, so that result is credited to the away
                // team.
                Boolean homeWins = extras.getBoolean("HOME_WINS");
                if (homeWins)
                    addHomeLeg();
                else
                    addAwayLeg();
            }
        }
    }

    @Override
    public void onBackPressed()
    {
        // Back confirms first. Leaving discards the tallies.
        PromptDialog dlg = new PromptDialog(this, "End game night?", "Are you sure?", "Yes", "No", false)
        {
            @Override
            public boolean onOkClicked(String input)
            {
                confirmBackPressed();
                return true;
            }
        };
        dlg.show();
    }

    private void confirmBackPressed()
    {
        super.onBackPressed();
    }

    /**
     * No upper bound. The field must hold numeric text or parseInt throws.
     */
    private void addHomeLeg()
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
     * Same as addHomeLeg, for the away tally.
     */
    private void addAwayLeg()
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
}
