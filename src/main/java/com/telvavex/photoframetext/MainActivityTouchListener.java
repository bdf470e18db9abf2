/*
 * Turns touches on the canvas into edits of MainActivity's selected area. A tap on an editable
 * area opens the image source dialog. On any other area, one finger pans it and two fingers rotate
 * it, while the view's scale detector handles pinch scaling. Selection, the tracked pointer, the
 * last touch position and the rotation angle are kept on the canvas view between events, so each
 * event builds on what earlier ones stored.
 */
package com.telvavex.photoframetext;

import android.view.MotionEvent;
import android.view.View;

class MainActivityTouchListener implements View.OnTouchListener
{
	final MainActivity activity;
	
	MainActivityTouchListener(MainActivity activity)
	{
		this.activity = activity;
	}
	
	/**
	 * Process touch events
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event)
	{	
		// Every event goes to the scale detector first, so pinch scaling runs alongside the pan
		// and rotate handling below.
		activity.canvasView.scaleDetector.onTouchEvent(event);				
		
		// Masking drops the pointer-index bits, so secondary-finger events match
		// ACTION_POINTER_DOWN and ACTION_POINTER_UP whichever finger caused them.
		int action = event.getAction() & MotionEvent.ACTION_MASK;
		switch (action)
		{
			case MotionEvent.ACTION_MOVE:
			{
				// if an area is selected for transformation and the area is not editable...
				if (activity.canvasView.selectedIndex != -1 && !activity.area.editable)
				{
					// get the pointer index
					int pointerIndex = event.findPointerIndex(activity.canvasView.activePointerId);
					
					// get the movement coords
					float x = event.getX(pointerIndex);
					float y = event.getY(pointerIndex);
					
					// Panning pauses while a pinch is in progress, so a scale gesture does not
					// also drag the area.
					if (!activity.canvasView.scaleDetector.isInProgress())
					{
						// get deltas
						float dx = x - activity.canvasView.panX;
						float dy = y - activity.canvasView.panY;
						
						// The running offset lets rotation and scaling shift their pivot by the
						// distance panned.
						activity.area.offsetX += dx;
						activity.area.offsetY += dy;
						
						synchronized (activity.area.matrix)
						{
							// pan by dx, dy
							activity.area.matrix.postTranslate(dx, dy);
						}
					}
					
					// Rotation runs only with exactly two fingers and after ACTION_POINTER_DOWN
					// has set rotating. The area turns by the change in angle since the last move.
					if (event.getPointerCount() == 2 && activity.canvasView.rotating)
					{
						// rotate
						float prevRotation = activity.canvasView.rotation;
						activity.canvasView.rotation = activity.canvasView.pointerAngle(event);

						synchronized (activity.area.matrix)
						{
							// Shifting by the offset around the rotation makes the pivot the
							// centre moved by the pan. With centre (100, 100) and offset (30, 0),
							// the area turns about (130, 100).
							activity.area.matrix.postTranslate(-activity.area.offsetX, -activity.area.offsetY);
							activity.area.matrix.postRotate(activity.canvasView.rotation - prevRotation, activity.area.centerX, activity.area.centerY);
							activity.area.matrix.postTranslate(activity.area.offsetX, activity.area.offsetY);
						}
					}
					
					// The anchor is updated even during a pinch, so the next pan delta starts from
					// the current finger position.
					activity.canvasView.panX = x;
					activity.canvasView.panY = y;
				}			
				
				break;
			}
			case MotionEvent.ACTION_DOWN:
			{
				float x = event.getX();
				float y = event.getY();
				
				if (event.getPointerCount() == 1)
				{
					// hit test the areas in the view to determine which one was touched
					activity.canvasView.selectedIndex = activity.canvasView.findAreaAt(x, y);
					// A touch outside all areas leaves nothing selected and skips the rest of the
					// handling.
					if (activity.canvasView.selectedIndex == -1)
						break;
					activity.area = activity.canvasView.areas.get(activity.canvasView.selectedIndex);
				}
				
				{
					// An editable area opens the image source dialog and records which area will
					// receive the image. Any other area starts a drag from the touch point,
					// tracking the first finger.
					if (activity.area.editable)
					{
						activity.activeIndex = activity.canvasView.selectedIndex;
						activity.showImageSourceDialog();
					}
					else
					{
						activity.canvasView.panX = x;
						activity.canvasView.panY = y;
						activity.canvasView.activePointerId = event.getPointerId(0);
					}
				}				
				break;
			}
			case MotionEvent.ACTION_POINTER_DOWN:
			{
				if (activity.canvasView.selectedIndex != -1 && !activity.area.editable)
				{
					if (event.getPointerCount() == 2)
					{
						// calculate the rotation
						activity.canvasView.rotation = activity.canvasView.pointerAngle(event);
						// The starting angle is stored so ACTION_MOVE can rotate by the change
						// since the last event; a third finger turns rotation off.
						activity.canvasView.rotating = true;
					}
					else
						activity.canvasView.rotating = false;
	
					int index = (event.getAction() & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
					int pointerId = event.getPointerId(index);
				}
				break;
			}
			case MotionEvent.ACTION_POINTER_UP:
			{
				if (activity.canvasView.selectedIndex != -1 && !activity.area.editable)
				{
					// prevent further rotation
					activity.canvasView.rotating = false;
					
					int pointerIndex = (event.getAction() & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
					int pointerId = event.getPointerId(pointerIndex);
					// If the tracked finger lifted, tracking moves to the other of the first two
					// pointers (index 1 if 0 lifted, otherwise 0). The anchor resets to that
					// finger so the area does not jump.
					if (pointerId == activity.canvasView.activePointerId)
					{
						// get the new pointer coords
						int newPointerIndex = pointerIndex == 0 ? 1 : 0;
						activity.canvasView.panX = event.getX(newPointerIndex);
						activity.canvasView.panY = event.getY(newPointerIndex);
						activity.canvasView.activePointerId = event.getPointerId(newPointerIndex);
					}
				}
				break;
			}
			case MotionEvent.ACTION_UP:
			{
				if (activity.canvasView.selectedIndex != -1 && !activity.area.editable)
				{
					// Lifting the last finger ends the drag and clears the selection.
					activity.canvasView.selectedIndex = -1;
					activity.area = null;
					activity.canvasView.activePointerId = -1;
				}
				break;
			}
			case MotionEvent.ACTION_CANCEL:
			{
				// A cancelled gesture drops the tracked pointer and the area reference.
				if (activity.canvasView.selectedIndex != -1 && !activity.area.editable)
				{
					activity.canvasView.activePointerId = -1;
					activity.area = null;
				}
				break;
			}
		}
		
		// Returning true consumes every event, including ACTION_DOWN, so the view keeps receiving
		// the rest of the gesture.
		return true;
	}
}
