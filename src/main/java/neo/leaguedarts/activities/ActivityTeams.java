/*
 * Lists the league's team names and lets the user add, rename, delete or mark one as the default
 * team. Names are loaded once from the league database into an in-memory list that backs the
 * ListView. Each change writes to the database, closes it, then edits that list and notifies the
 * adapter, so the view updates without a reload. A long press records the chosen team's name and
 * position in fields, which the rename, delete and default actions then read. The default team is
 * kept by name in the "darts" shared preferences and shown as an asterisk on its row.
 */
package neo.leaguedarts.activities;

import android.app.ListActivity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import neo.leaguedarts.R;
import neo.leaguedarts.utils.InfoDialog;
import neo.leaguedarts.utils.LeagueDatabaseAdapter;
import neo.leaguedarts.utils.PromptDialog;
import neo.leaguedarts.utils.VersionHelper;

public class ActivityTeams extends ListActivity {

    /**
     * The database adapter is opened just before each use and closed right after, not held open
     * for the activity's lifetime.
     */
    private LeagueDatabaseAdapter dbHelper;
    /**
     * ArrayAdapter is built on this same list object, so every change here must be followed by
     * notifyDataSetChanged for the rows to redraw.
     */
    protected ArrayList<String> listItems;
    private ArrayAdapter<String> adapter;

    /**
     * Set by onCreateContextMenu and read by the rename, delete and default actions picked from
     * that menu.
     */
    private String selectedTeamName;
    private Integer selectedTeamIndex;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.teams);

        dbHelper = new LeagueDatabaseAdapter(this);
        dbHelper.open();

        listItems = new ArrayList<String>();

        Cursor teams = dbHelper.retrieveAllTeams();

        // An empty cursor leaves isAfterLast true after moveToFirst, so the loop adds nothing and
        // the list starts empty. getColumnIndexOrThrow throws if the result has no team_name
        // column.
        teams.moveToFirst();
        while (!teams.isAfterLast()) {
            String teamName = teams.getString(teams.getColumnIndexOrThrow("team_name"));
            listItems.add(teamName);
            teams.moveToNext();
        }

        teams.close();

        dbHelper.close();

        ListView list = getListView();

        // set items
        adapter = new CustomAdapter(this, listItems);
        list.setAdapter(adapter);

        // Registers the activity so that a long press on a row calls onCreateContextMenu.
        list.setOnCreateContextMenuListener(this);

    }

    public void addTeam(View view) {
        // The limit is checked against the count currently shown; if it has been reached, no
        // dialog opens.
        boolean limitReached = VersionHelper.isTeamLimitReached(this, listItems.size());

        if (!limitReached) {

            PromptDialog dlg = new PromptDialog(this, "Create a team", "Team Name:", "Ok", "Cancel", true) {

                // Returns true only when a team was inserted. The name is trimmed before every
                // check and before it is stored, so "  Reds " is saved as "Reds". The
                // reserved-name check is exact and case-sensitive, so "missing" is accepted.
                public boolean onOkClicked(String input) {
                    boolean added = false;
                    if (input.trim().equals(""))
                    {
                        new InfoDialog(ActivityTeams.this,"Name required","Must enter a name.");
                    }
                    else if (input.trim().equals("Missing"))
                    {
                        new InfoDialog(ActivityTeams.this,"Reserved name",
                                "'Missing' is a reserved name.");
                    } else {

                        dbHelper.open();

                        boolean teamExists = dbHelper.retrieveTeamExists(input.trim());

                        // Both branches close the database, since it was opened just above.
                        if (teamExists) {
                            new InfoDialog(ActivityTeams.this,"Already exists","Team already exists.");
                            dbHelper.close();
                        } else {
                            dbHelper.insertTeam(input.trim());
                            dbHelper.close();
                            // The new name is appended to the end of the in-memory list rather
                            // than reloaded from the database.
                            listItems.add(input.trim());
                            adapter.notifyDataSetChanged();
                            added = true;
                        }
                    }
                    return added;
                }
            };

            dlg.show();

        }
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo)
    {
        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuInfo;
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.teams_menu, menu);
        // info.position indexes the adapter, which is backed by listItems, so the saved index also
        // addresses listItems in renameTeam.
        String teamName = adapter.getItem(info.position);
        menu.setHeaderTitle(teamName);

        selectedTeamIndex = info.position;
        selectedTeamName = teamName;

    }

    @Override
    public boolean onContextItemSelected(MenuItem item)
    {
        boolean result = true;
        if (item.getItemId() == R.id.teams_menu_rename_team)
        {
            renameTeam();
        }
        else if (item.getItemId() == R.id.teams_menu_delete_team)
        {
            deleteTeam();
        }
        else if (item.getItemId() == R.id.teams_menu_default_team)
        {
            setDefaultTeam();
        }
        else
        {
            // Menu items not handled here are passed to the superclass, and its result is
            // returned.
            result = super.onContextItemSelected(item);
        }
        return result;
    }

    protected void onListItemClick(ListView l, View v, int position, long id)
    {
        // open the players of the clicked team
        Intent i = new Intent(this,ActivityPlayers.class);
        // The clicked row's name is passed as the "team_name" extra to the players screen.
        i.putExtra("team_name",(String)getListView().getItemAtPosition(position));
        startActivity(i);
    }

    private void setDefaultTeam() {
        SharedPreferences settings = getSharedPreferences("darts", MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("default_team", selectedTeamName);
        // commit writes the preference synchronously, so the redraw that follows reads the new
        // default and moves the asterisk.
        editor.commit();
        adapter.notifyDataSetChanged();
    }

    private void deleteTeam() {
        PromptDialog dlg = new PromptDialog(this, "Delete Team: " + selectedTeamName, "All data associated with the team will be removed.  Are you sure?", "Yes", "No", false) {
            public boolean onOkClicked(String input) {

                dbHelper.open();
                dbHelper.removeTeam(selectedTeamName);
                dbHelper.close();
                // remove(Object) drops the first equal string. Add and rename reject names that
                // already exist, so this matches the deleted team.
                listItems.remove(selectedTeamName);
                adapter.notifyDataSetChanged();

                return true;
            }
        };

        dlg.show();
    }

    private void renameTeam() {
        PromptDialog dlg = new PromptDialog(this, "Rename Team: "+selectedTeamName, "New Team Name:", "Ok", "Cancel", true) {
            public boolean onOkClicked(String text) {
                boolean updated = false;
                if (text.trim().equals(""))
                {
                    new InfoDialog(ActivityTeams.this,"Name required","Must enter a name.");
                }
                else if (text.trim().equals("Missing"))
                {
                    new InfoDialog(ActivityTeams.this,"Reserved name",
                            "'Missing' is a reserved name.");
                }
                else {

                    dbHelper.open();

                    boolean teamExists = dbHelper.retrieveTeamExists(text.trim());

                    if (teamExists) {
                        new InfoDialog(ActivityTeams.this,"Already exists","Team already exists.");
                        dbHelper.close();
                    } else {
                        dbHelper.renameTeam(selectedTeamName, text.trim());
                        dbHelper.close();
                        // Keep the default team pointing at the same team after its rename.
                        SharedPreferences settings = ActivityTeams.this.getSharedPreferences("darts", MODE_PRIVATE);
                        // Renaming a team to its own name is caught earlier, because
                        // retrieveTeamExists reports it as existing. When the renamed team is the
                        // default, the stored default name is updated to match.
                        if (selectedTeamName.equals(settings.getString("default_team", ""))) {
                            settings.edit().putString("default_team", text.trim()).commit();
                        }
                        // Removing and then re-inserting at the saved index keeps the renamed team
                        // in the same row instead of moving it to the end.
                        listItems.remove(selectedTeamIndex.intValue());
                        listItems.add(selectedTeamIndex.intValue(),text.trim());
                        adapter.notifyDataSetChanged();
                        updated = true;
                    }
                }
                return updated;
            }
        };
        dlg.show();
    }

    protected class CustomAdapter extends ArrayAdapter<String> {

        public View v;

        public CustomAdapter(Context context, ArrayList<String> dataList) {

            super(context, R.layout.custom_team_item, dataList);

        }

        @Override
        public View getView(int pos, View convertView, ViewGroup parent) {

            // A recycled row view is reused, and a new one is inflated only when none is supplied.
            v = convertView;

            if (v == null) {
                LayoutInflater vi = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

                v = vi.inflate(R.layout.custom_team_item, null);

            }

            String teamName = getItem(pos);

            TextView tString = (TextView) v.findViewById(R.id.team_name);
            TextView checkBox = (TextView) v.findViewById(R.id.checkbox_default);

            // The default is read again for each row, so a change shows up on the next redraw.
            // With default "Reds", the "Reds" row shows "*" and every other row shows nothing.
            SharedPreferences settings = getSharedPreferences("darts", MODE_PRIVATE);
            String defaultTeam = settings.getString("default_team", "");

            tString.setText(teamName);
            checkBox.setText(teamName.equals(defaultTeam) ? "*" : "");

            return v;

        }
    }

}
