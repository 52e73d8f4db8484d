package neo.leaguedarts.activities;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

import neo.leaguedarts.R;
import neo.leaguedarts.utils.FileUtil;
import neo.leaguedarts.utils.InfoDialog;
import neo.leaguedarts.utils.PromptDialog;

/**
 * Lists the saved .darts files, exports league data to a named file and imports from the selected
 * one.
 */
public class ActivityImportExport extends Activity {

    /**
     * Kept as a field so the nested overwrite prompt reuses the same name.
     */
    String fileName;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.import_export);

        refreshFileList();

    }

    public void exportLeague(View view) {
        // Show a dialog asking for the export file name.
        PromptDialog dlg = new PromptDialog(this, "Export League Data", "Enter export file name:", "Ok", "Cancel", true) {
            @Override
            public boolean onOkClicked(String input) {
                // input is the text that was entered.  Also need to trim spaces here.
                if (!input.trim().equals("")) {
                    // Try to export the data.
                    ActivityImportExport.this.fileName = input + ".darts"; // The file name entered by the user.

                    try {
                        // false means do not overwrite; a null result leads to the overwrite
                        // prompt below.
                        String result = FileUtil.exportLeagueData(ActivityImportExport.this.getContext(), ActivityImportExport.this.fileName, false);

                        // If null, that means the file already exists.  Ask to replace the file.
                        if (result != null) {
                            new InfoDialog(ActivityImportExport.this, "Save complete", "Finished saving file '" + result + "'.");

                            // Refresh the file list.
                            refreshFileList();
                        }
                        else {

                            PromptDialog dlg = new PromptDialog(ActivityImportExport.this.getContext(), "Export League Data", "File already exists.  Overwrite?", "Yes", "No", false) {
                                @Override
                                public boolean onOkClicked(String input) {
                                    try {
                                        // Same export with overwrite set; a null result here shows
                                        // nothing.
                                        String result = FileUtil.exportLeagueData(ActivityImportExport.this.getContext(), ActivityImportExport.this.fileName, true);

                                        // The file completed successfully.  Pop open a dialog to notify the user.
                                        if (result != null) {
                                            new InfoDialog(ActivityImportExport.this, "Save complete", "Finished saving file '" + result + "'.");

                                            // Refresh the file list.
                                            refreshFileList();
                                        }
                                    }
                                    catch (Exception e) {
                                        Toast.makeText(ActivityImportExport.this.getApplicationContext(), "Error: " + e.getMessage(), Toast.LENGTH_LONG).show();
                                    }
                                    return true;
                                }
                            };
                            dlg.show();
                        }
                    }
                    catch (Exception e) {
                        Toast.makeText(ActivityImportExport.this.getApplicationContext(), "Error: " + e.getMessage(), Toast.LENGTH_LONG).show();
                    }

                }
                else {
                    new InfoDialog(ActivityImportExport.this, "Name required", "Must enter a name.");
                    return false;
                }
                return true;
            }
        };
        dlg.show();
    }

    /**
     * Lets the anonymous dialog classes get this activity as a Context.
     */
    public Context getContext() {
        return this;
    }

    public void importLeague(View view) {
        // First, check to see which file is selected for importing.
        Spinner fileSpinner = (Spinner) findViewById(R.id.file_spinner);
        // No item is selected when no files exist, so import then does nothing.
        final String fileName = (String) fileSpinner.getSelectedItem();

        if (fileName != null) {
            // Show a dialog that will check if they want to replace their data.
            PromptDialog dlg = new PromptDialog(this, "Import League Data", "All data will be replaced.  Are you sure?", "Yes", "No", false) {
                @Override
                public boolean onOkClicked(String input) {
                    // Try to import the data.
                    boolean result = loadData(fileName);

                    // A false result from the import shows no message.
                    if (result) {
                        // The file completed successfully.  Pop open a dialog to notify the user.
                        new InfoDialog(ActivityImportExport.this, "Load complete", "Finished loading file: " + fileName);
                    }

                    return true;
                }
            };
            dlg.show();
        }
    }

    private boolean loadData(String fileName) {
        return FileUtil.importLeagueData(this, fileName);
    }

    private void refreshFileList() {
        // Generate the spinner list based on all installed .darts files.
        ArrayList<String> fileNames = FileUtil.getFileNames(this);

        Spinner fileSpinner = (Spinner) findViewById(R.id.file_spinner);
        TextView noDataText = (TextView) findViewById(R.id.no_data);

        // No files: hide the spinner and show the no_data text instead.
        if (fileNames.size() == 0) {
            // No files yet.
            noDataText.setVisibility(View.VISIBLE);
            fileSpinner.setVisibility(View.GONE);
        }
        else {
            // Spinner adapter
            ArrayAdapter<String> fileAdapter = new ArrayAdapter<String>(getApplicationContext(), R.layout.custom_spinner, fileNames);

            // Set how the dropdown looks.
            fileAdapter.setDropDownViewResource(R.layout.custom_spinner_list);

            // Attach the file adapter.
            fileSpinner.setAdapter(fileAdapter);

            noDataText.setVisibility(View.GONE);
            fileSpinner.setVisibility(View.VISIBLE);
        }

    }
}
