/*
 * Applies pinch scaling to the selected non-editable area, keeping its total scale between 0.1 and
 * 5.0.
 */
package com.telvavex.photoframetext;

import android.view.ScaleGestureDetector;

public class PinchZoomListener extends ScaleGestureDetector.SimpleOnScaleGestureListener
{	
	final CanvasSurfaceView view;
	
	protected PinchZoomListener(CanvasSurfaceView view)
	{
		super();
		this.view = view;
	}
	
	/**
	 * Get scale from pinch zoom and apply it to selected area matrix
	 */
	@Override
	public boolean onScale(ScaleGestureDetector detector)
	{
		if (view.selectedIndex != -1 && !view.areas.get(view.selectedIndex).editable)
		{
			float prevScale = view.areas.get(view.selectedIndex).scale;
			view.areas.get(view.selectedIndex).scale *= detector.getScaleFactor();				
			view.areas.get(view.selectedIndex).scale = Math.max(0.1f,  Math.min(view.areas.get(view.selectedIndex).scale, 5.0f));
			// Only the change the clamp allows reaches the matrix. At scale 4.8, a factor of 1.5
			// gives 7.2, which is clamped to 5.0, so the matrix scales by 5.0 / 4.8, about 1.04.
			float scaleFactor = view.areas.get(view.selectedIndex).scale / prevScale;
			
			synchronized(view.matrix)
			{
				// The pivot is the area centre shifted by its pan offset, as in the touch
				// listener's rotation.
				view.areas.get(view.selectedIndex).matrix.postTranslate(-view.areas.get(view.selectedIndex).offsetX, -view.areas.get(view.selectedIndex).offsetY);
				view.areas.get(view.selectedIndex).matrix.postScale(scaleFactor, scaleFactor, view.areas.get(view.selectedIndex).centerX, view.areas.get(view.selectedIndex).centerY);
				view.areas.get(view.selectedIndex).matrix.postTranslate(view.areas.get(view.selectedIndex).offsetX, view.areas.get(view.selectedIndex).offsetY);
			}
		}
		
		// Returning true tells the detector the event was handled, so the next scale factor is
		// measured from this event.
		return true;
	}
}
