/*
 * Acts on the image chooser dialog by comparing the chosen label with string resources. The camera
 * option starts a capture into a temporary file, and the gallery option starts a content picker.
 * The cancel option closes the dialog. Results come back to MainActivity under request code 2 or
 * 1.
 */
package com.telvavex.photoframetext;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

class ImageChooserDialogListener implements DialogInterface.OnClickListener
{
	final MainActivity activity;
	final CharSequence[] sequences;
	
	ImageChooserDialogListener(MainActivity activity, CharSequence[] sequences)
	{
		this.activity = activity;
		this.sequences = sequences;
	}
	
	/**
	 * Process selection from image chooser dialog
	 */
	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		// Matching is by text, so the dialog items must use exactly these resource strings; an
		// item that matches none does nothing.
		if (sequences[which].equals(activity.resources.getString(R.string.take_photo)))
        {        	
        	Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			// The temporary path must be saved before the next line reads it. photoUri is kept on
			// the activity and also passed as EXTRA_OUTPUT, which tells the camera app where to
			// write the photo.
			activity.saveTempFilePath();
			File photoFile = new File(activity.tempFilePath);
			activity.photoUri = Uri.fromFile(photoFile);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, activity.photoUri);
			// Request code 2 is the camera and 1 is the gallery, as in ImageSourceDialogListener.
			activity.startActivityForResult(intent, 2);
        }
        else if (sequences[which].equals(activity.resources.getString(R.string.choose_from_gallery)))
        {
        	Intent intent = new Intent(Intent.ACTION_GET_CONTENT, null);
			intent.setType("image/*");
		    // When more than one app can pick an image a chooser is shown; otherwise the intent is
		    // started directly.
		    if (activity.getPackageManager().queryIntentActivities(intent, 0).size() > 1)
		    {
				activity.startActivityForResult(Intent.createChooser(intent, "Select File"), 1);
			}
			else
			{
				activity.startActivityForResult(intent, 1);
			}
        }
        else if (sequences[which].equals(activity.resources.getString(R.string.cancel)))
        {
            dialog.dismiss();
        }
	}
}
