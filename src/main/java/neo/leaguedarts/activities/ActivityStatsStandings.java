/*
 * Shows the league standings as a list, one row per StandingDisplayData with position, name, games
 * played, wins and losses, and can export them to a CSV file. onCreate loads the standings once
 * and keeps them in listItems. The row adapter and exportDetails both read that same list. The
 * export writes one line per standing through FileUtil and shows a dialog only when a file name
 * comes back.
 */
package neo.leaguedarts.activities;

import android.app.ListActivity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import neo.leaguedarts.R;
import neo.leaguedarts.data.StandingDisplayData;
import neo.leaguedarts.utils.DartsStatBuilder;
import neo.leaguedarts.utils.FileUtil;
import neo.leaguedarts.utils.InfoDialog;

public class ActivityStatsStandings extends ListActivity {
    private CustomAdapter detailsAdapter;
    
    private ArrayList<StandingDisplayData> listItems;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.stats_standings);
        
        // The builder is closed as soon as the list is read; the list is held for the life of the
        // screen and does not refresh while shown.
        DartsStatBuilder stats = new DartsStatBuilder(this);
        listItems = stats.getLeagueStandings();
        stats.close();
        
        ListView list = getListView();
        detailsAdapter = new CustomAdapter(this, listItems);
        list.setAdapter(detailsAdapter);
    }
    
    public void exportDetails(View view) {
    	// A fixed name is used, so every export goes to the same file name.
    	String fileName = "LeagueStandings.csv";
    	// Format the standing details for the export data
    	ArrayList<String> standingResult = new ArrayList<String>();
    	for(StandingDisplayData aStanding : listItems) {
    		// Each line's layout is whatever StandingDisplayData.toString produces.
    		standingResult.add(aStanding.toString());
    	}
    	// call the file util methods to export the data
    	String result = FileUtil.exportStatsData(this, fileName, standingResult);
    	// if we received a file name to display to the user, then
    	// display the finished successfully dialog with the file name
    	if(result != null) {
	    	new InfoDialog(this, "Save complete", "Finished saving file '" + result + "'.");
    	}
    }
    
    protected class CustomAdapter extends ArrayAdapter<StandingDisplayData> {
    	public View v;
	    
    	public CustomAdapter(Context context, ArrayList<StandingDisplayData> dataList) {
	    	super(context, R.layout.custom_standing_item, dataList);
	    }
	    
	    @Override
	    public View getView(int pos, View convertView, ViewGroup parent) {
	    	// A recycled row view is reused when the list passes one in; a new row is inflated
	    	// only when convertView is null. v is overwritten on each call, so it holds only the
	    	// last row built.
	    	v = convertView;
	        if (v == null) {
	            LayoutInflater vi = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	            v = vi.inflate(R.layout.custom_standing_item, null);
	        }
	        StandingDisplayData standingData = (StandingDisplayData) getItem(pos);
	        TextView position = (TextView) v.findViewById(R.id.position);
	        TextView name = (TextView) v.findViewById(R.id.name);
	        TextView played = (TextView) v.findViewById(R.id.played);
	        TextView wins = (TextView) v.findViewById(R.id.wins);
	        TextView losses = (TextView) v.findViewById(R.id.losses);
	        // Concatenating with "" turns the number into text; passing an int to setText would be
	        // taken as a resource id.
	        position.setText("" + standingData.getPosition());
	        name.setText("" + standingData.getName());
	        played.setText("GP: " + standingData.getPlayed());
	        wins.setText("W: " + standingData.getWins());
	        losses.setText("L: " + standingData.getLosses());
	        return v;
	    }
    }
}
