/*
 * Opens MainActivity for the frame chosen in a FrameSelectView, passing its selectedFrame along
 * with a frame type of 0.
 */
package com.telvavex.photoframetext;

import android.content.Intent;
import android.view.View;

class FrameSelectClickListener implements View.OnClickListener
{
	final FrameSelectView view;
	
	FrameSelectClickListener(FrameSelectView view)
	{
		this.view = view;
	}
	
	/**
	 * Launch MainActivity and pass selected frame and frame type
	 */
	@Override
	public void onClick(View v)
	{
		Intent intent = new Intent(view.getContext(), MainActivity.class);
		intent.putExtra("com.telvavex.photoframetext.selectedframe", view.selectedFrame);
		// Type 0 tells this launch apart from ImageFrameClickListener's, which sends 1 under the
		// same keys.
		intent.putExtra("com.telvavex.photoframetext.frametype", 0);
		view.getContext().startActivity(intent);
	}
}
