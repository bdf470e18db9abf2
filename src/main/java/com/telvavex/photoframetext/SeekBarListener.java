package com.telvavex.photoframetext;

import android.widget.SeekBar;

class SeekBarListener implements SeekBar.OnSeekBarChangeListener
{
	final MainActivity activity;
	
	SeekBarListener(MainActivity activity)
	{
		this.activity = activity;
	}
	
	/**
	 * Pass slider value to the activity
	 */
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
	{
		// Forwards every change, whether it came from the user or from code, because fromUser is
		// ignored.
		activity.setAreasScale(progress);			
	}
	
	/**
	 * Not used
	 */
	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {}

	/**
	 * Not used
	 */
	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {}
}
