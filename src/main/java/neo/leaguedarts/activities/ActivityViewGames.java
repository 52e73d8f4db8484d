/*
 * Lists the darts games a chosen team played on a chosen date, and shows a game's full scoring
 * when a row is tapped. onCreate fills the team spinner from the database and sets the date to
 * today. Any team selection or date change leads to refreshGamesList, which queries the games and
 * rebuilds two index-aligned lists: GameDetails records and display strings. onListItemClick uses
 * the row position to find the record, then builds per-player text through getDetailsString and
 * its shot-string parsers before showing it in an InfoDialog. The date fields and spinner position
 * survive recreation through the saved-state Bundle.
 */
package neo.leaguedarts.activities;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ListActivity;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.Spinner;

import java.util.ArrayList;
import java.util.Calendar;

import neo.leaguedarts.R;
import neo.leaguedarts.utils.InfoDialog;
import neo.leaguedarts.utils.LeagueDatabaseAdapter;

public class ActivityViewGames extends ListActivity{
	
	private ArrayAdapter<CharSequence> teamAdapter;
	private ArrayAdapter<String> detailsAdapter;
	/**
	 * Parallel to gamesListDisplay: entry i of both lists describes the same game, so a clicked
	 * list position indexes straight into this list.
	 */
	private ArrayList<GameDetails> gamesListItems;
	private ArrayList<String> gamesListDisplay;
	
    /**
     * mMonth is zero-based, as Calendar and DatePicker supply it; getDateString adds 1 only when
     * formatting.
     */
    private int mYear;
    private int mMonth;
    private int mDay;
    
    public static final int DATE_DIALOG_ID = 0;
    
    /**
     * Keys for the saved-state Bundle; TEAM stores the spinner position, not the team name.
     */
    public static final String DAY = "day";
    public static final String MONTH = "month";
    public static final String YEAR = "year";
    private final String TEAM = "team";
    
    @Override
    public void onCreate(Bundle savedInstanceState){
    	super.onCreate(savedInstanceState);		
    	setContentView(R.layout.view_games);		
    		
    	// populate the teams list for the dropdown
		LeagueDatabaseAdapter dbHelper = new LeagueDatabaseAdapter(this);
		dbHelper.open();
		Cursor teams = dbHelper.retrieveAllTeams();
		
		ArrayList<String> teamNames = new ArrayList<String>();
		// On an empty cursor isAfterLast is true straight away, so the loop is skipped and the
		// spinner stays empty.
		teams.moveToFirst();
		while (teams.isAfterLast() == false) {			
			String teamName = teams.getString(teams.getColumnIndexOrThrow("team_name"));
			teamNames.add(teamName);
			teams.moveToNext();
		}
		teams.close();
		dbHelper.close();		
		
		// now create the arrayadapter to choose from
        teamAdapter = new ArrayAdapter<CharSequence>(this,
                R.layout.custom_spinner);
        teamAdapter.setDropDownViewResource(R.layout.custom_spinner_list);
        for(String aTeam : teamNames)
    		teamAdapter.add(aTeam);
        
        Spinner s = (Spinner) findViewById(R.id.team_spinner);
        s.setAdapter(teamAdapter);
        // The listener refreshes the games list whenever a team is chosen; nothing happens when
        // the selection is cleared.
        s.setSelection(0);
        s.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
			public void onItemSelected(AdapterView<?> parent, View view, int position,
                    long id) {
            	refreshGamesList();
            }
                        
            @Override
			public void onNothingSelected(AdapterView<?> parent) {

            }
        });   
       
		// get the current date to initialise the pick a date button
		final Calendar c = Calendar.getInstance();
		// The date must be set before updateDateButton, because that call also runs
		// refreshGamesList, which reads these fields.
		mYear = c.get(Calendar.YEAR);
		mMonth = c.get(Calendar.MONTH);
		mDay = c.get(Calendar.DAY_OF_MONTH);
		
		updateDateButton();
	}
	
	@Override
	public void onSaveInstanceState(Bundle savedInstanceState) {
	    // Save the chosen team and date
	    savedInstanceState.putInt(YEAR, mYear);
	    savedInstanceState.putInt(MONTH, mMonth);
	    savedInstanceState.putInt(DAY, mDay);
	    Spinner teamSpinner = (Spinner) this.findViewById(R.id.team_spinner);
	    // Only the position is saved, so on restore it points at the same team only while
	    // retrieveAllTeams returns teams in the same order.
	    int team = teamSpinner.getSelectedItemPosition();
	    savedInstanceState.putInt(TEAM, team);  
	    super.onSaveInstanceState(savedInstanceState);	}
	
	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState) {
	    super.onRestoreInstanceState(savedInstanceState);
	    // Restore spinner value and date
	    Spinner teamSpinner = (Spinner) this.findViewById(R.id.team_spinner);
	    int team = savedInstanceState.getInt(TEAM);
	    teamSpinner.setSelection(team);
	    
	    // Restoring the date and then calling updateDateButton reloads the list for the saved date
	    // rather than today.
	    mYear = savedInstanceState.getInt(YEAR);
	    mMonth = savedInstanceState.getInt(MONTH);
	    mDay = savedInstanceState.getInt(DAY);
	    updateDateButton();
	}
	
    private void refreshGamesList(){
	    // populate listview for selected team
		Spinner teamSpinner = (Spinner) findViewById(R.id.team_spinner);
    	// Fresh lists are built on every refresh and handed to a new adapter, so rows from the
    	// previous team or date never carry over.
    	gamesListItems = new ArrayList<GameDetails>();
		gamesListDisplay = new ArrayList<String>();	
		String date = getDateString();
		String team = (String)teamSpinner.getSelectedItem();
		
		LeagueDatabaseAdapter dbHelper = new LeagueDatabaseAdapter(this);
		dbHelper.open();
		Cursor details = dbHelper.retrieveGames(date, team);
		
		details.moveToFirst();
		while (details.isAfterLast() == false) {
			String gameDate = details.getString(details.getColumnIndexOrThrow("date"));
			String gameType = details.getString(details.getColumnIndexOrThrow("game_type"));
			Integer gameTotal = details.getInt(details.getColumnIndexOrThrow("game_total"));
			String winTeam = details.getString(details.getColumnIndexOrThrow("win_team"));
			String homeTeam = details.getString(details.getColumnIndexOrThrow("home_team"));
			String awayTeam = details.getString(details.getColumnIndexOrThrow("away_team"));
			Integer homep1 = details.getInt(details.getColumnIndexOrThrow("home_p1"));
			Integer homep2 = details.getInt(details.getColumnIndexOrThrow("home_p2"));
			Integer homep3 = details.getInt(details.getColumnIndexOrThrow("home_p3"));
			Integer homep4 = details.getInt(details.getColumnIndexOrThrow("home_p4"));
			Integer awayp1 = details.getInt(details.getColumnIndexOrThrow("away_p1"));
			Integer awayp2 = details.getInt(details.getColumnIndexOrThrow("away_p2"));
			Integer awayp3 = details.getInt(details.getColumnIndexOrThrow("away_p3"));
			Integer awayp4 = details.getInt(details.getColumnIndexOrThrow("away_p4"));
			
			GameDetails aGame = new GameDetails(gameDate, gameType, gameTotal, winTeam,
					homeTeam, awayTeam, homep1, homep2, homep3, homep4, awayp1, awayp2,
					awayp3, awayp4);
	
			// Known type codes get readable labels, and unknown codes are shown raw. The two
			// labels ending in " - " then get the game total appended, so type "divide" with total
			// 301 shows as "Divide by 5 - 301".
			String gamePortion = gameType;
			if(gameType.equals("double_out"))
				gamePortion = "Double Out - ";
			else if(gameType.equals("divide"))
				gamePortion = "Divide by 5 - ";
			else if(gameType.equals("baseball"))
				gamePortion = "Baseball";
			else if(gameType.equals("cricket"))
				gamePortion = "Cricket";
			
			if(gameType.equals("double_out") ||
					gameType.equals("divide"))
				gamePortion += gameTotal;		
			
			// The opponent is whichever side is not the selected team. If the selected team is the
			// home team, the away team is shown; otherwise the home team is.
			String teamPortion = " vs ";
			if(team.equals(homeTeam)){
				teamPortion += awayTeam;
			}else{
				teamPortion += homeTeam;
			}
			String toDisplay = gamePortion + teamPortion;
			
			gamesListItems.add(aGame);
			gamesListDisplay.add(toDisplay);
			
			details.moveToNext();
		}
		details.close();
		dbHelper.close();			
		
		ListView list = getListView();
		// show the games in the list
	    detailsAdapter = new ArrayAdapter<String>(this, R.layout.custom_list_item, gamesListDisplay);
	    list.setAdapter(detailsAdapter);
    }
    
	@Override
    protected void onListItemClick(ListView l, View v, int position, long id){
		// Get the item that was clicked
		GameDetails theGame = gamesListItems.get(position);		
		
		LeagueDatabaseAdapter dbHelper = new LeagueDatabaseAdapter(this);
		dbHelper.open();
		
		String gameTotal = "";
		// A total of 0 is left out. Otherwise the total is appended for every game type here,
		// unlike the list label.
		if(theGame.getGameTotal().intValue() != 0)
			gameTotal = theGame.getGameTotal().toString();
		
		String gamePortion = theGame.getGameType();
		if(gamePortion.equals("double_out"))
			gamePortion = "Double Out - ";
		else if(gamePortion.equals("divide"))
			gamePortion = "Divide by 5 - ";
		else if(gamePortion.equals("baseball"))
			gamePortion = "Baseball";
		else if(gamePortion.equals("cricket"))
			gamePortion = "Cricket";	
		
		String winteam;
		// The win_team column holds the literal "Home" for a home win; any other value is taken as
		// an away win.
		if(theGame.getWinTeam().equals("Home"))
			winteam = theGame.getHomeTeam();
		else
			winteam = theGame.getAwayTeam();
		
		StringBuffer result = new StringBuffer();
		result.append(theGame.getDate() + " " + gamePortion + gameTotal + "\n");
		result.append(theGame.getAwayTeam() + " vs " + theGame.getHomeTeam() + "\n");
		result.append("Winner: " + winteam + "\n\nPlayer - Total - Details");
		result.append("\nHome\n");
		// get the home team's details
		if(theGame.getHomep1().intValue() != -1)
			result.append(getDetailsString(theGame.getHomep1()));
		if(theGame.getHomep2().intValue() != -1)
			result.append(getDetailsString(theGame.getHomep2()));
		if(theGame.getHomep3().intValue() != -1)
			result.append(getDetailsString(theGame.getHomep3()));
		if(theGame.getHomep4().intValue() != -1)
			result.append(getDetailsString(theGame.getHomep4()));
		
		result.append("\nAway\n");
		// get the away team's details
		if(theGame.getAwayp1().intValue() != -1)
			result.append(getDetailsString(theGame.getAwayp1()));
		if(theGame.getAwayp2().intValue() != -1)
			result.append(getDetailsString(theGame.getAwayp2()));
		if(theGame.getAwayp3().intValue() != -1)
			result.append(getDetailsString(theGame.getAwayp3()));
		if(theGame.getAwayp4().intValue() != -1)
			result.append(getDetailsString(theGame.getAwayp4()));
	
		dbHelper.close();
		new InfoDialog(this,"Game Details", result.toString());
	}
	
	/**
	 * Builds one line per result row for the given id in the form "name - total - details".
	 * Cricket details come from convertCricketShotsString, while other games list each shot value
	 * after the sign handling below.
	 */
	private String getDetailsString(Integer id){
		LeagueDatabaseAdapter dbHelper = new LeagueDatabaseAdapter(this);
		dbHelper.open();
		String result = "";
		
		
		Cursor details = dbHelper.retrieveGameDetailsForId(id);
		details.moveToFirst();
		while(details.isAfterLast() == false){
			String name = details.getString(details.getColumnIndexOrThrow("player_name"));
			String gameType = details.getString(details.getColumnIndexOrThrow("game_type"));
			String shotsString = details.getString(details.getColumnIndexOrThrow("shots"));
			
			int pTotal = 0;
			ArrayList<Integer> shots; 
			boolean cricket = false;
			// Cricket shots are space-separated turns of semicolon-separated counts. Each turn is
			// summed for the total, and the details are rebuilt as readable target text.
			if(gameType.equals("cricket")){
				shots = convertCricketShotsFromString(shotsString);
				shotsString = convertCricketShotsString(shotsString);
				cricket = true;
			}else{
				shots = convertShotsFromString(shotsString);
				shotsString = "";
			}
			
			for(Integer aShot : shots){
				// Negative values count by their absolute value, and -1000 counts as 0. For
				// example, -20 adds 20. Reassigning aShot changes only the loop variable, not the
				// list.
				if(aShot.intValue() < 0){
					aShot = aShot.intValue() * -1;
					if(aShot.intValue() == 1000)
						aShot = 0;
				}
				pTotal += aShot;
				if(!cricket){
					shotsString += aShot + " ";
				}					
			}
			result += name + " - " + pTotal + " - " + shotsString.trim() + "\n";
			details.moveToNext();
		}
		
		details.close();
		dbHelper.close();	
		
		return result;	
	}

    /**
     * Splits on single spaces and parses each token, so "60 45" gives [60, 45] and null or empty
     * gives an empty list. A doubled or trailing space produces an empty token, and
     * Integer.valueOf then throws NumberFormatException.
     */
    private ArrayList<Integer> convertShotsFromString(String shotString){
    	ArrayList<Integer> shots; 
    	
    	if(shotString == null || shotString.length() == 0){
    		// empty string, leave array empty
    		shots = new ArrayList<Integer>();
    	}else{
    		shots = new ArrayList<Integer>();
    		String remainingString = shotString;
    		boolean done = false;
    		while(!done){
    			
    			int position = remainingString.indexOf(" ");
    			String nextShot;
    			
    			if(position == -1){
    				done = true;
    				nextShot = remainingString;
    			}else{
    				nextShot = remainingString.substring(0, position);
    				remainingString = remainingString.substring(position+1);
    			}
    		
    			shots.add(Integer.valueOf(nextShot));
    		}
    	}
    	return shots;
	}
    
    /**
     * Uses the same space splitting as convertShotsFromString, but each token is one cricket turn
     * reduced to a single number by convertCricketShot.
     */
    private ArrayList<Integer> convertCricketShotsFromString(String shotString){
    	ArrayList<Integer> shots; 
    	
    	if(shotString == null || shotString.length() == 0){
    		// empty string, leave array empty
    		shots = new ArrayList<Integer>();
    	}else{
    		shots = new ArrayList<Integer>();
    		String remainingString = shotString;
    		boolean done = false;
    		while(!done){
    			
    			int position = remainingString.indexOf(" ");
    			String nextShot;
    			
    			if(position == -1){
    				done = true;
    				nextShot = remainingString;
    			}else{
    				nextShot = remainingString.substring(0, position);
    				remainingString = remainingString.substring(position+1);
    			}
    		
    			shots.add(convertCricketShot(nextShot));
    		}
    	}
    	return shots;
	}
    
    /**
     * Adds up the semicolon-separated counts in one turn, so "1;0;2" gives 3. A non-numeric part
     * throws NumberFormatException.
     */
    private Integer convertCricketShot(String aShot){
    	int shotValue = 0;
    	String remainingString = aShot;
		boolean done = false;
		while(!done){
			
			int position = remainingString.indexOf(";");
			String nextShot;
			
			if(position == -1){
				done = true;
				nextShot = remainingString;
			}else{
				nextShot = remainingString.substring(0, position);
				remainingString = remainingString.substring(position+1);
			}
		
			shotValue += Integer.valueOf(nextShot).intValue();
		}
		return shotValue;
    }
   
	/**
	 * Converts each space-separated turn with convertCricketShotString and joins the results with
	 * single spaces. The leading space from the first append is removed afterwards.
	 */
	private String convertCricketShotsString(String shotString){
		String result = "";
		if(shotString == null || shotString.length() == 0){
    		// empty string, nothing to do - returning empty cricket shots
    	}else{
    		String remainingString = shotString;
    		boolean done = false;
    		while(!done){
    			
    			int position = remainingString.indexOf(" ");
    			String nextShot;
    			
    			if(position == -1){
    				done = true;
    				nextShot = remainingString;
    			}else{
    				nextShot = remainingString.substring(0, position);
    				remainingString = remainingString.substring(position+1);
    			}
    		
    			result += " " + convertCricketShotString(nextShot);
    		}
    		if(result.length() > 0)
    			result = result.substring(1);
		}	
		return result;				
	}
	
	/**
	 * Each semicolon position stands for a target, in order 20, 19, 18, 17, 16, 15, Bull. A count
	 * of 0 is skipped, a count of 1 shows the target alone, and larger counts show "NxTarget",
	 * with parts joined by "&". For example, "1;0;2;0;0;0;0" gives "20&2x18".
	 */
	private String convertCricketShotString(String aShot){
		String result = "";
		String remainingString = aShot;
		boolean done = false;
		String currentNumber = "20";
		
		while(!done){
			int position = remainingString.indexOf(";");
			String nextShot;
			
			if(position == -1){
				done = true;
				nextShot = remainingString;
			}else{
				nextShot = remainingString.substring(0, position);
				remainingString = remainingString.substring(position+1);
			}
			if(!nextShot.equals("0")){
				if(!result.equals("")){
					result += "&";
				}
				if(nextShot.equals("1")){
					result += currentNumber;
				}else{
					result += nextShot + "x" + currentNumber;
				}
			}
			// After Bull the chain has no further step, so any positions beyond the seventh are
			// also labelled Bull.
			if(currentNumber.equals("20")){
				currentNumber = "19";
			}else if(currentNumber.equals("19")){
				currentNumber = "18";
			}else if(currentNumber.equals("18")){
				currentNumber = "17";
			}else if(currentNumber.equals("17")){
				currentNumber = "16";
			}else if(currentNumber.equals("16")){
				currentNumber = "15";
			}else if(currentNumber.equals("15")){
				currentNumber = "Bull";
			}	
		}
		
		// A turn where every count is 0 is shown as "0" rather than left blank.
		if(result.length() == 0){
			result = "0";
		}
		
		return result;
	}
	
	public void pickDate(View view){
		// showDialog creates the dialog through onCreateDialog the first time this id is used.
		showDialog(DATE_DIALOG_ID);
	}
	
	/**
	 * Both startup and every date change pass through here, so the button text and the games list
	 * always reflect the same date.
	 */
	private void updateDateButton(){
		Button gameDateButton = (Button) findViewById(R.id.pickDate);
		gameDateButton.setText(getDateString());
		refreshGamesList();
	}

    // the callback received when the user "sets" the date in the dialog
    private DatePickerDialog.OnDateSetListener mDateSetListener =
            new DatePickerDialog.OnDateSetListener() {
		@Override
			public void onDateSet(DatePicker view, int year, 
				int monthOfYear, int dayOfMonth) {
			// Stores the picked date, then relabels the button and reloads the games for it.
			mYear = year;
			mMonth = monthOfYear;
			mDay = dayOfMonth;
			updateDateButton();
        }
    };
    
    /**
     * Formats the date as year-month-day with a two-digit month and day. For example, mMonth 2 and
     * mDay 7 become "-03-07" after the year; retrieveGames receives this string.
     */
    protected String getDateString(){		
		String monthPadding = "";
		String dayPadding = "";
		if((mMonth + 1) < 10)
			monthPadding = "0";
		if(mDay < 10)
			dayPadding = "0";
				
		return mYear + "-" + monthPadding + (mMonth + 1) + "-" + dayPadding + mDay;
	}
    
    @Override
    protected Dialog onCreateDialog(int id) {
        // Only DATE_DIALOG_ID is handled, and any other id yields null. Managed dialogs are
        // created once per id, so the picker's starting date comes from the fields at first use.
        switch (id) {
        case DATE_DIALOG_ID:
            return new DatePickerDialog(this,
                        mDateSetListener,
                        mYear, mMonth, mDay);
        }
        return null;
    }
          
    /**
     * Holds one row of the games query. The home and away player fields are ids that
     * getDetailsString passes to retrieveGameDetailsForId, with -1 meaning no player in that slot.
     */
    private class GameDetails{
    	private String date;
    	private String gameType;
    	/**
    	 * Shown next to the type label; a value of 0 is hidden in the details dialog.
    	 */
    	private Integer gameTotal;
    	/**
    	 * Compared against "Home" to decide which team is reported as the winner.
    	 */
    	private String winTeam;
    	private String homeTeam;
    	private String awayTeam;
    	private Integer homep1;
    	private Integer homep2;
    	private Integer homep3;
    	private Integer homep4;
    	private Integer awayp1;
    	private Integer awayp2;
    	private Integer awayp3;
    	private Integer awayp4;
    	
    	public GameDetails(String date, String gameType, Integer gameTotal, String winTeam,
    			String homeTeam, String awayTeam, Integer homep1, Integer homep2, Integer homep3,
    			Integer homep4, Integer awayp1, Integer awayp2, Integer awayp3, Integer awayp4){
    		this.date = date;
    		this.gameType = gameType;
    		this.gameTotal = gameTotal;
    		this.winTeam = winTeam;
    		this.homeTeam = homeTeam;
    		this.awayTeam = awayTeam;
    		this.homep1 = homep1;
    		this.homep2 = homep2;
    		this.homep3 = homep3;
    		this.homep4 = homep4;
    		this.awayp1 = awayp1;
    		this.awayp2 = awayp2;
    		this.awayp3 = awayp3;
    		this.awayp4 = awayp4;
    	}
    	
    	public String getDate() { return date; }
    	public String getGameType() { return gameType; }
    	public Integer getGameTotal() { return gameTotal; }
    	public String getWinTeam() { return winTeam; }
    	public String getHomeTeam() { return homeTeam; }
    	public String getAwayTeam() { return awayTeam; }
    	public Integer getHomep1() { return homep1; }
    	public Integer getHomep2() { return homep2; }
    	public Integer getHomep3() { return homep3; }
    	public Integer getHomep4() { return homep4; }
    	public Integer getAwayp1() { return awayp1; }
    	public Integer getAwayp2() { return awayp2; }
    	public Integer getAwayp3() { return awayp3; }
    	public Integer getAwayp4() { return awayp4; }
    }
	
}
