/*
 * Reacts to a click in the photo-source list by comparing the clicked label with three string
 * resources and starting a camera capture or a gallery pick as an activity for result on
 * MainActivity. For the camera it has the activity save a temporary path first, builds a file URI
 * from activity.tempFilePath, keeps that URI in activity.photoUri and passes it as the capture
 * output. For the gallery it asks for any image type and wraps the request in a chooser when
 * several apps can answer.
 */
package com.telvavex.photoframetext;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

/**
 * Same as ImageChooserDialogListener; the camera result comes back with request code 2.
 */
class ImageSourceDialogListener implements DialogInterface.OnClickListener
{
	final MainActivity activity;
	/**
	 * Labels in the dialog's item order; onClick indexes this with the clicked position, so it
	 * must be the same array the dialog's list was built from.
	 */
	final CharSequence[] sequences;
	
	ImageSourceDialogListener(MainActivity activity, CharSequence[] sequences)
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
		// Choices are matched by label text, not position. A label that matches none does nothing.
		if (sequences[which].equals(activity.resources.getString(R.string.take_photo)))
        {        	
        	Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			// The temp path is saved before the file is built, so the result handler can find the
			// photo at the EXTRA_OUTPUT location.
			activity.saveTempFilePath();
			File photoFile = new File(activity.tempFilePath);
			// The URI is kept on the activity next to tempFilePath, so both describe the same file
			// the camera is told to write.
			activity.photoUri = Uri.fromFile(photoFile);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, activity.photoUri);
			// Code 2 is the camera and 1 the gallery in both listeners.
			activity.startActivityForResult(intent, 2);
        }
        else if (sequences[which].equals(activity.resources.getString(R.string.choose_from_gallery)))
        {
        	Intent intent = new Intent(Intent.ACTION_GET_CONTENT, null);
			intent.setType("image/*");
		    // The chooser is shown only when more than one app can handle the request.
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
