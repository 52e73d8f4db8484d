/*
 * Lets the user choose a home team, an away team and a date, then starts either a live game night
 * or the entry of missed games for that pairing. onCreate reads the team names from the league
 * database once and fills both spinners, using the text "Missing" when fewer than two teams exist.
 * The date is kept in three fields. They start at today and can be changed by the date picker
 * callback or by restored state, and every change is shown on the date button through
 * getDateString. When the game night returns RESULT_OK for request 1, this screen closes as well.
 */
package neo.leaguedarts.activities;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.Spinner;

import java.util.ArrayList;
import java.util.Calendar;

import neo.leaguedarts.R;
import neo.leaguedarts.utils.InfoDialog;
import neo.leaguedarts.utils.LeagueDatabaseAdapter;

/**
 * Setup screen for selecting which teams will play in the game night.
 */
public class ActivityGameNightSetup extends Activity {

    /**
     * The dialog id is passed to showDialog and matched in onCreateDialog; the three strings are
     * the bundle keys for the saved date.
     */
    public static final int DATE_DIALOG_ID = 0;
    public static final String YEAR = "year";
    public static final String MONTH = "month";
    public static final String DAY = "day";

    /**
     * Bundle keys for the two spinner positions.
     */
    private final String HOME_TEAM = "hometeam";
    private final String AWAY_TEAM = "awayteam";

    private ArrayAdapter<CharSequence> homeTeamAdapter;
    private ArrayAdapter<CharSequence> awayTeamAdapter;

    /**
     * mMonth is zero-based, as Calendar and DatePicker supply it; getDateString adds one when
     * formatting.
     */
    private int mYear;
    private int mMonth;
    private int mDay;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.game_night_setup);

        // Open a connection to the DB and retrieve all the teams.
        LeagueDatabaseAdapter dbHelper = new LeagueDatabaseAdapter(this);
        dbHelper.open();
        Cursor teams = dbHelper.retrieveAllTeams();

        ArrayList<String> teamNames = new ArrayList<String>();
        // On an empty result, moveToFirst leaves the cursor after the last row, so the loop adds
        // nothing.
        for (teams.moveToFirst(); !teams.isAfterLast(); teams.moveToNext()) {
            String teamName = teams.getString(teams.getColumnIndexOrThrow("team_name"));
            teamNames.add(teamName);
        }
        // The cursor is closed before the database connection that produced it.
        teams.close();
        dbHelper.close();

        // Initialize the adapters and populate team data.
        homeTeamAdapter = new ArrayAdapter<CharSequence>(this, R.layout.custom_spinner);
        homeTeamAdapter.setDropDownViewResource(R.layout.custom_spinner_list);

        awayTeamAdapter = new ArrayAdapter<CharSequence>(this, R.layout.custom_spinner);
        awayTeamAdapter.setDropDownViewResource(R.layout.custom_spinner_list);

        boolean enoughTeams = true;
        // startGame and addMissingGame compare against this exact "Missing" text to detect that no
        // real team is selected.
        if (teamNames.size() == 0) {
            homeTeamAdapter.add("Missing");
            awayTeamAdapter.add("Missing");
            enoughTeams = false;
        }
        else if (teamNames.size() == 1) {
            homeTeamAdapter.add(teamNames.get(0));
            awayTeamAdapter.add("Missing");
            enoughTeams = false;
        }
        else {
            for (String aTeam : teamNames) {
                homeTeamAdapter.add(aTeam);
                awayTeamAdapter.add(aTeam);
            }
        }
        Spinner homeTeamSpinner = (Spinner) findViewById(R.id.home_team_spinner);
        homeTeamSpinner.setAdapter(homeTeamAdapter);
        // Have the first team be selected by default.
        homeTeamSpinner.setSelection(0);

        Spinner awayTeamSpinner = (Spinner) findViewById(R.id.away_team_spinner);
        awayTeamSpinner.setAdapter(awayTeamAdapter);
        // With two or more teams, away defaults to position 1, so the defaults differ; teams A, B,
        // C start as home A, away B.
        if (enoughTeams) {
            awayTeamSpinner.setSelection(1);
        }
        else {
            awayTeamSpinner.setSelection(0);
        }

        // get the current date
        final Calendar c = Calendar.getInstance();
        mYear = c.get(Calendar.YEAR);
        mMonth = c.get(Calendar.MONTH);
        mDay = c.get(Calendar.DAY_OF_MONTH);

        // Update the date button
        updateDateButton();

    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {

        // Save the date (year/month/day)
        savedInstanceState.putInt(YEAR, mYear);
        savedInstanceState.putInt(MONTH, mMonth);
        savedInstanceState.putInt(DAY, mDay);

        // Save the team selection.
        Spinner homeTeamSpinner = (Spinner) findViewById(R.id.home_team_spinner);
        Spinner awayTeamSpinner = (Spinner) findViewById(R.id.away_team_spinner);

        // Positions rather than names are saved, so restoring depends on onCreate rebuilding the
        // list in the same order.
        int home = homeTeamSpinner.getSelectedItemPosition();
        int away = awayTeamSpinner.getSelectedItemPosition();

        savedInstanceState.putInt(HOME_TEAM, home);
        savedInstanceState.putInt(AWAY_TEAM, away);

        // Let the call go on
        super.onSaveInstanceState(savedInstanceState);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        // Call to parent.
        super.onRestoreInstanceState(savedInstanceState);

        // Set the team position information
        Spinner homeTeamSpinner = (Spinner) findViewById(R.id.home_team_spinner);
        Spinner awayTeamSpinner = (Spinner) findViewById(R.id.away_team_spinner);

        // getInt yields 0 for an absent key, which selects the first entry.
        int home = savedInstanceState.getInt(HOME_TEAM);
        int away = savedInstanceState.getInt(AWAY_TEAM);

        homeTeamSpinner.setSelection(home);
        awayTeamSpinner.setSelection(away);

        // Restore the date
        mYear = savedInstanceState.getInt(YEAR);
        mMonth = savedInstanceState.getInt(MONTH);
        mDay = savedInstanceState.getInt(DAY);

        // Update the date button.
        updateDateButton();
    }

    /**
     * Shows the date dialog; onCreateDialog builds it from the current mYear, mMonth and mDay.
     */
    public void pickDate(View view) {
        showDialog(DATE_DIALOG_ID);
    }

    // the callback received when the user "sets" the date in the dialog
    private DatePickerDialog.OnDateSetListener mDateSetListener =
            new DatePickerDialog.OnDateSetListener() {
                public void onDateSet(DatePicker view, int year,
                                      int monthOfYear, int dayOfMonth) {
                    // monthOfYear is zero-based, matching how mMonth is stored.
                    mYear = year;
                    mMonth = monthOfYear;
                    mDay = dayOfMonth;
                    updateDateButton();
                }
            };

    // updates the date we display on the date button
    private void updateDateButton() {
        Button gameDateButton = (Button) findViewById(R.id.pickDate);
        gameDateButton.setText(getDateString());
    }

    // Takes the current year/month/day and creates
    // a date string in a SQL-inserted format.
    protected String getDateString() {
        String monthPadding = "";
        String dayPadding = "";
        // Month and day are zero-padded to two digits; mMonth 2 and mDay 5 give the parts 03 and
        // 05.
        if (mMonth + 1 < 10) {
            monthPadding = "0";
        }
        if (mDay < 10) {
            dayPadding = "0";
        }

        // The result has the form year-MM-DD; it is both the button label and the game_date extra.
        return new StringBuilder().append(mYear).append("-").append(monthPadding).append(mMonth + 1)
                .append("-").append(dayPadding).append(mDay).toString();
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        DatePickerDialog dialog;
        // Any id other than DATE_DIALOG_ID returns null, so no dialog is created.
        switch (id) {
            case DATE_DIALOG_ID:
                dialog = new DatePickerDialog(this,
                        mDateSetListener,
                        mYear, mMonth, mDay);
                break;
            default:
                dialog = null;
                break;
        }
        return dialog;
    }

    public void startGame(View view) {
        Spinner homeTeamSpinner = (Spinner) findViewById(R.id.home_team_spinner);
        Spinner awayTeamSpinner = (Spinner) findViewById(R.id.away_team_spinner);

        String selectedHomeTeam = homeTeamSpinner.getSelectedItem().toString();
        String selectedAwayTeam = awayTeamSpinner.getSelectedItem().toString();

        // A placeholder in either slot blocks the start, covering the zero-team and one-team cases
        // from onCreate.
        if (selectedHomeTeam.equals("Missing") || selectedAwayTeam.equals("Missing")) {
            new InfoDialog(this, "Teams required", "Must have two teams to start a game night.");
        }
        // Check for same team selected each slot
        else if (selectedHomeTeam.equals(selectedAwayTeam)) {
            new InfoDialog(this, "Teams required", "Can't use the same team for both Home and Away.");
        }
        // Setup and start game activity
        else {
            // The extras carry the date and both team names; request code 1 is what
            // onActivityResult checks.
            Intent i = new Intent(this, ActivityGameNight.class);
            i.putExtra("game_date", getDateString());
            i.putExtra("home_team", selectedHomeTeam);
            i.putExtra("away_team", selectedAwayTeam);

            startActivityForResult(i, 1);
        }
    }

    public void addMissingGame(View view) {
        Spinner homeTeamSpinner = (Spinner) findViewById(R.id.home_team_spinner);
        Spinner awayTeamSpinner = (Spinner) findViewById(R.id.away_team_spinner);

        String selectedHomeTeam = homeTeamSpinner.getSelectedItem().toString();
        String selectedAwayTeam = awayTeamSpinner.getSelectedItem().toString();

        if (selectedHomeTeam.equals("Missing") || selectedAwayTeam.equals("Missing")) {
            new InfoDialog(this, "Teams required", "Must have two teams to start a game night.");
        }
        // Check for same team selected each slot
        else if (selectedHomeTeam.equals(selectedAwayTeam)) {
            new InfoDialog(this, "Teams required", "Can't use the same team for both Home and Away.");
        }
        // Setup and start the missing games activity
        else {
            // This uses startActivity without a result, so this screen stays open after missed
            // games are entered.
            Intent i = new Intent(this, ActivityAddMissingGames.class);
            i.putExtra("game_date", getDateString());
            i.putExtra("home_team", selectedHomeTeam);
            i.putExtra("away_team", selectedAwayTeam);

            startActivity(i);
        }
    }

    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        // The screen finishes only when both the request code and RESULT_OK match, so backing out
        // of the game night returns here.
        if (resultCode == Activity.RESULT_OK && requestCode == 1) {
            finish();   // Close this window.
        }
    }
}
