/*
 * Opens MainActivity for the image frame in an ImageFrameSelectView, passing its frameId along
 * with a frame type of 1.
 */
package com.telvavex.photoframetext;

import android.content.Intent;
import android.view.View;

class ImageFrameClickListener implements View.OnClickListener
{
	final ImageFrameSelectView view;
	
	ImageFrameClickListener(ImageFrameSelectView view)
	{
		this.view = view;
	}
	
	/**
	 * Launch MainActivity and pass frame type
	 */
	@Override
	public void onClick(View v)
	{			
		Intent intent = new Intent(view.getContext(), MainActivity.class);
		intent.putExtra("com.telvavex.photoframetext.selectedframe", view.frameId);
		// Type 1 tells this launch apart from FrameSelectClickListener's, which sends 0 under the
		// same keys.
		intent.putExtra("com.telvavex.photoframetext.frametype", 1);
		view.getContext().startActivity(intent);
	}
}
