/*
 * Dismisses the dialog it is attached to, whichever button was pressed; the DoneActivity given at
 * construction is kept in a field.
 */
package com.telvavex.photoframetext;

import android.content.DialogInterface;

/**
 * Every button only closes the dialog; which button was pressed is ignored.
 */
class SaveInfoDismissListener implements DialogInterface.OnClickListener
{
	final DoneActivity activity;
	
	SaveInfoDismissListener(DoneActivity activity)
	{
		this.activity = activity;
	}
	
	/**
	 * Dismiss the dialog
	 */
	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		dialog.dismiss();
	}
}
