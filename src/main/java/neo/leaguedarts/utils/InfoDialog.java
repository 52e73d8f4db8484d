package neo.leaguedarts.utils;

import android.app.AlertDialog;
import android.content.Context;

/**
 * Shows an information dialog with a title, a message and one button that closes it.
 * The constructor shows the dialog, so callers need not keep the object.
 */
public class InfoDialog extends AlertDialog.Builder
{
	/**
	 * Constructor
	 * 
	 * @param context - parent app context
	 * @param title - dialog title
	 * @param message - dialog text
	 */
	public InfoDialog(Context context, String title, String message)
	{
		super(context);
		
		setTitle(title);
		setMessage(message);
		// The positive button closes the dialog by default
		setPositiveButton("OK", null);
		show();
	}
}
