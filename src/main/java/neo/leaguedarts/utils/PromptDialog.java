package neo.leaguedarts.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.widget.EditText;

/**
 * Provides a dialog requesting input from user
 */
public abstract class PromptDialog extends AlertDialog.Builder
implements DialogInterface.OnClickListener
{
	
	/**
	 * Text input box
	 */
	private EditText input;
	
	/**
	 * Constructor
	 * 
	 * @param context - parent app context
	 * @param title - dialog title
	 * @param prompt - dialog text prompt
	 * @param okLabel - positive button text
	 * @param cancelLabel - negative button text
	 * @param hasInput - whether the dialog shows a text input box
	 */
	public PromptDialog(Context context,
			String title,
			String prompt,
			String okLabel,
			String cancelLabel,
			boolean hasInput)
	{
		super(context);
		
		setTitle(title);
		setMessage(prompt);
		
		if (hasInput)
		{
			// Use a custom EditText that swallows the enter key so no line break is entered
			input = new EditText(context)
			{
				@Override
				public boolean onKeyDown(int keyCode, KeyEvent event)
				{
					// Returning true consumes the Enter key, so no line break is typed into the
					// box. Every other key keeps its default handling.
					if (keyCode == KeyEvent.KEYCODE_ENTER)
					{
						return true;
					}
					else
					{
						return super.onKeyDown(keyCode, event);
					}
				}
			};
			input.setMaxLines(1);
			setView(input);
		}
		
		
		// Both buttons use this object as their listener, so onClick tells them apart by the which
		// value.
		setPositiveButton(okLabel, this);
		setNegativeButton(cancelLabel, this);
	}
	
	/**
	 * Called when a dialog button is clicked
	 * @param dialog - dialog the button belongs to
	 * @param which - value of button clicked
	 */
	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		if (which == DialogInterface.BUTTON_POSITIVE)
		{
			// input is only created when hasInput was true, so a null here means the dialog has no
			// text box. onOkClicked then receives null, not an empty string.
			if (input == null)
			{
				// If no input field exists, call onOkClicked
				// method of derived class
				if (onOkClicked(null))
				{
					dialog.dismiss();
				}
			}
			else
			{
				// Call onOkClicked method of derived class
				if (onOkClicked(input.getText().toString()))
				{
					dialog.dismiss();
				}
			}
		}
		else
		{
			// Every button other than positive goes here. Subclasses override onCancelClicked
			// rather than onClick to change cancel handling.
			onCancelClicked(dialog);
		}
	}
	
	/**
	 * Called when user presses OK (positive) button.
	 * @param input - text entered by user, or null if there is no input box
	 * @return true if dialog is to be dismissed
	 */
	public abstract boolean onOkClicked(String input);
	
	/**
	 * Called when user presses Cancel (negative) button.
	 * @param dialog - prompt dialog being dismissed
	 */
	public void onCancelClicked(DialogInterface dialog)
	{
		dialog.dismiss();
	}
}
