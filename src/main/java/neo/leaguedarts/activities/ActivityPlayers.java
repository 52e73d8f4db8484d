/*
 * Shows the players of one team, named by the TEAM_NAME intent extra, and lets the user add,
 * rename, delete and reorder them. The list is read from the database once in onCreate. After
 * that, each change is written to the database first and then repeated in listItems, and the
 * adapter is notified so the view redraws, which keeps the on-screen order matching the stored
 * order. A long press builds a context menu and records which row was pressed, and the rename,
 * delete and move handlers then act on that row. The database adapter is opened and closed around
 * each operation.
 */
package neo.leaguedarts.activities;

import android.app.ListActivity;
import android.database.Cursor;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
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

public class ActivityPlayers extends ListActivity {
	private LeagueDatabaseAdapter dbHelper;
	private ArrayAdapter<String> adapter;
	private String teamName;
	/**
	 * Position and name of the row last long-pressed, set in onCreateContextMenu and read by every
	 * context menu action; the position is also the index used to edit listItems.
	 */
	private Integer selectedPlayerIndex;
	private String selectedPlayerName;
	/**
	 * Player names in display order, backing the adapter; its indexes are the positions the move
	 * methods pass to the database.
	 */
	protected ArrayList<String> listItems;
	public static final String TEAM_NAME = "team_name";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.players);

		teamName = getIntent().getExtras().getString(TEAM_NAME);

		dbHelper = new LeagueDatabaseAdapter(this);
		dbHelper.open();

		listItems = new ArrayList<>();

		Cursor cursor = dbHelper.retrieveAllTeamPlayers(teamName);
		// Walks each row from first to past-last; an empty cursor is already after last, so the
		// list simply stays empty.
		for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
			String playerName = cursor.getString(cursor.getColumnIndexOrThrow("player_name"));

			listItems.add(playerName);
		}
		cursor.close();
		dbHelper.close();

		ListView list = getListView();

		adapter = new ArrayAdapter<String>(this, R.layout.custom_list_item, listItems);

		list.setAdapter(adapter);
		// Registers this activity so a long press on a row calls onCreateContextMenu.
		list.setOnCreateContextMenuListener(this);

		TextView view = (TextView) findViewById(R.id.team_name);
		view.setText(teamName);
	}

	@Override
	public void onSaveInstanceState(Bundle savedInstanceState) {
		savedInstanceState.putString(TEAM_NAME, teamName);

		super.onSaveInstanceState(savedInstanceState);
	}

	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);

		teamName = savedInstanceState.getString(TEAM_NAME);
	}

	public void addPlayer(View view) {
		// VersionHelper decides from the current player count whether another may be added; if
		// not, no dialog is shown.
		boolean limitReached = VersionHelper.isPlayerLimitReached(this, listItems.size());

		if (!limitReached) {
			PromptDialog dlg = new PromptDialog(this, "Add a player", "Player Name:", "Ok", "Cancel", true) {
				@Override
				public boolean onOkClicked(String input) {
					// Starts true and is cleared only after a successful insert, so the callback
					// returns true only when a player was added and false after any message
					// dialog.
					boolean errorCancel = true;

					// The trimmed name is what gets checked, stored and shown, so "  Bob " and
					// "Bob" count as the same player.
					if (input.trim().equals("")) {
						new InfoDialog(ActivityPlayers.this, "Name required", "Must enter a name.");
					} else if (input.trim().equals("Missing")) {
						new InfoDialog(ActivityPlayers.this, "Reserved name", "'Missing' is a reserved name.");
					} else {
						dbHelper.open();
						boolean result = dbHelper.retrievePlayerExists(teamName, input.trim());

						if (result) {
							new InfoDialog(ActivityPlayers.this, "Already exists", "Player already exists.");
							dbHelper.close();
						} else {
							// An empty team starts at index 0; otherwise the database supplies the
							// next index, so the new player goes last, matching the append to
							// listItems below.
							int nextIndex = 0;
							if (listItems.size() != 0) {
								nextIndex = dbHelper.retrieveNextPlayerIndex(teamName);
							}

							dbHelper.insertPlayer(teamName, nextIndex, input.trim());

							dbHelper.close();

							listItems.add(input.trim());

							adapter.notifyDataSetChanged();

							errorCancel = false;
						}
					}

					return !errorCancel;
				}
			};

			dlg.show();
		}
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuInfo;

		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.players_menu, menu);

		String playerName = adapter.getItem(info.position);
		menu.setHeaderTitle(playerName);

		// Kept in fields because the later menu handlers and their dialog callbacks need to know
		// which row was pressed.
		selectedPlayerIndex = info.position;
		selectedPlayerName = playerName;
	}

	public boolean onContextItemSelected(MenuItem item) {
		boolean handled = true;

		int ID = item.getItemId();

		if (ID == R.id.teams_menu_rename_player) {
			renamePlayer();
		} else if (ID == R.id.teams_menu_delete_player) {
			deletePlayer();
		} else if (ID == R.id.teams_menu_move_to_top) {
			movePlayerToTop();
		} else if (ID == R.id.teams_menu_move_up) {
			movePlayerUp();
		} else if (ID == R.id.teams_menu_move_down) {
			movePlayerDown();
		} else if (ID == R.id.teams_menu_move_to_bottom) {
			movePlayerToBottom();
		} else {
			// Ids not handled here go to the framework, and its result is returned.
			handled = super.onContextItemSelected(item);
		}

		return handled;
	}

	private void deletePlayer() {
		PromptDialog dlg = new PromptDialog(this, "Delete Player: " + selectedPlayerName, "All data associated with the player will be removed.  Are you sure?", "Yes", "No", false) {
			@Override
			public boolean onOkClicked(String input) {
				dbHelper.open();
				dbHelper.removePlayer(teamName, selectedPlayerName);
				dbHelper.close();

				// Remove the selected item from the array list
				listItems.remove(selectedPlayerName);
				// Notify the array adapter of a change.
				adapter.notifyDataSetChanged();

				return true;
			}
		};

		dlg.show();
	}

	private void renamePlayer() {
		PromptDialog dlg = new PromptDialog(this, "Rename Player: " + selectedPlayerName, "New Player Name:", "Ok", "Cancel", true) {
			@Override
			public boolean onOkClicked(String input) {
				boolean errorCancel = true;

				if (input.trim().equals("")) {
					new InfoDialog(ActivityPlayers.this, "Name required", "Must enter a name.");
				} else if (input.trim().equals("Missing")) {
					new InfoDialog(ActivityPlayers.this, "Reserved name", "'Missing' is a reserved name.");
				} else {
					dbHelper.open();
					boolean result = dbHelper.retrievePlayerExists(teamName, input.trim());

					if (result) {
						new InfoDialog(ActivityPlayers.this, "Already exists", "Player already exists.");
						dbHelper.close();
					} else {
						dbHelper.renamePlayer(teamName, selectedPlayerName, input.trim());

						dbHelper.close();

						// Removing and reinserting at the same position keeps the player's place:
						// with [A, B, C] and B at index 1 renamed to D, the list becomes [A, D,
						// C].
						listItems.remove(selectedPlayerIndex.intValue());
						listItems.add(selectedPlayerIndex.intValue(), input.trim());

						adapter.notifyDataSetChanged();
						errorCancel = false;
					}
				}

				return !errorCancel;
			}
		};

		dlg.show();
	}

	private void movePlayerToTop() {
		// Does nothing for the top row; otherwise the row is taken out and reinserted at 0, so [A,
		// B, C] with C selected becomes [C, A, B].
		if (selectedPlayerIndex != 0) {
			dbHelper.open();
			dbHelper.movePlayerToTop(teamName, selectedPlayerName, selectedPlayerIndex);
			dbHelper.close();

			listItems.remove(selectedPlayerIndex.intValue());
			listItems.add(0, selectedPlayerName);
			adapter.notifyDataSetChanged();
		}
	}

	private void movePlayerUp() {
		if (selectedPlayerIndex != 0) {
			dbHelper.open();
			dbHelper.movePlayerUp(teamName, selectedPlayerName, selectedPlayerIndex);
			dbHelper.close();

			listItems.remove(selectedPlayerIndex.intValue());
			// Removing first shifts the later rows down, so reinserting at index - 1 swaps the row
			// with the one above: [A, B, C] with C at 2 becomes [A, C, B].
			listItems.add(selectedPlayerIndex - 1, selectedPlayerName);
			adapter.notifyDataSetChanged();
		}
	}

	private void movePlayerDown() {
		// Skipped for the last row, at size - 1; otherwise removing and inserting at index + 1
		// swaps with the row below: [A, B, C] with A at 0 becomes [B, A, C].
		if (selectedPlayerIndex != (listItems.size() - 1)) {
			dbHelper.open();
			dbHelper.movePlayerDown(teamName, selectedPlayerName, selectedPlayerIndex);
			dbHelper.close();

			listItems.remove(selectedPlayerIndex.intValue());
			listItems.add(selectedPlayerIndex + 1, selectedPlayerName);
			adapter.notifyDataSetChanged();
		}
	}

	private void movePlayerToBottom() {
		if (selectedPlayerIndex != (listItems.size() - 1)) {
			dbHelper.open();
			dbHelper.movePlayerToBottom(teamName, selectedPlayerName, selectedPlayerIndex);
			dbHelper.close();

			listItems.remove(selectedPlayerIndex.intValue());
			// Appending after the removal places the player last.
			listItems.add(selectedPlayerName);
			adapter.notifyDataSetChanged();
		}
	}
}
