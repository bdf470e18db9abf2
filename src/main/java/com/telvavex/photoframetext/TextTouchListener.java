/*
 * Lets the user drag text items on the AddText canvas. Every event first goes to the canvas's
 * scale detector. A one-finger press picks the text under it, moves shift that text by the change
 * since the previous event unless a pinch is in progress, and lifting the last finger clears the
 * selection. The canvas holds the shared state: selectedIndex, the last touch point in offsetX and
 * offsetY, and activePointerId.
 */
package com.telvavex.photoframetext;

import android.view.MotionEvent;
import android.view.View;

class TextTouchListener implements View.OnTouchListener {
    final AddText addText;
    TextTouchListener(AddText addtext){
        addText = addtext;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event){
        addText.canvas.scaleDetector.onTouchEvent(event);
        // ACTION_MASK drops the pointer index bits so that second-finger down and up events match
        // their cases.
        int action = event.getAction()&MotionEvent.ACTION_MASK;
        final float screenX,screenY;
        int pointerId;
        int pointerIndex;

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                if (event.getPointerCount() == 1) {
                    addText.canvas.selectedIndex = addText.canvas.findTextAt(event.getX(), event.getY());
                    // Touching empty space leaves the drag state untouched
                    if (addText.canvas.selectedIndex == -1) {
                        // With selectedIndex at -1, the move and pointer cases below skip their
                        // work.
                        break;
                    }
                    addText.selectedText = addText.canvas.texts.get(addText.canvas.selectedIndex);
                }
                // Records where the drag starts, so the first move measures its change from here.
                addText.canvas.offsetX = event.getX();
                addText.canvas.offsetY = event.getY();
                addText.canvas.activePointerId = event.getPointerId(0);

                break;
            case MotionEvent.ACTION_MOVE:
                if(addText.canvas.selectedIndex != -1) {
                    // Position of the tracked finger; its index can differ from its id once
                    // fingers come and go.
                    pointerIndex = event.findPointerIndex(addText.canvas.activePointerId);
                    screenX = event.getX(pointerIndex);
                    screenY = event.getY(pointerIndex);

                    // For example, a last point of (100, 200) and a new one of (110, 195) moves
                    // the text 10 right and 5 up, both its offset and its centre.
                    if(!addText.canvas.scaleDetector.isInProgress()) {
                        float difx = (screenX - addText.canvas.offsetX);
                        float dify = (screenY - addText.canvas.offsetY);
                        addText.selectedText.offsetX += difx;
                        addText.selectedText.offsetY += dify;
                        addText.selectedText.setPosition(addText.selectedText.centerX + difx, addText.selectedText.centerY + dify);
                    }
                    // Updated even during a pinch, so the drag resumes without a jump when scaling
                    // ends.
                    addText.canvas.offsetX = screenX;
                    addText.canvas.offsetY = screenY;
                }
                break;
                case MotionEvent.ACTION_UP:
                // Clears the selection so later moves do nothing until the next press on a text.
                addText.canvas.selectedIndex = -1;
                addText.selectedText = null;
                addText.canvas.activePointerId = -1;
                break;
                case MotionEvent.ACTION_CANCEL:
                    addText.canvas.activePointerId = -1;
                    addText.selectedText = null;
                    break;
                case MotionEvent.ACTION_POINTER_DOWN:
                    if(addText.canvas.selectedIndex != -1) {
                        final int pointerIndex2 = (event.getAction() & MotionEvent.ACTION_POINTER_INDEX_MASK)
                                >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
                        pointerId = event.getPointerId(pointerIndex2);

                    }
                    break;
                case MotionEvent.ACTION_POINTER_UP:
                    if(addText.canvas.selectedIndex != -1) {
                        addText.canvas.rotating = false;
                        // The masked bits give the index of the finger being lifted.
                        final int pointerIndex2 = (event.getAction() & MotionEvent.ACTION_POINTER_INDEX_MASK)
                                >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
                        pointerId = event.getPointerId(pointerIndex2);
                        // If the tracked pointer went up, continue with the other one
                        if (pointerId == addText.canvas.activePointerId) {
                            // Takes whichever of indexes 0 and 1 is not the lifted one; its
                            // current position becomes the reference so the text does not jump.
                            final int newPointer = pointerIndex2 == 0 ? 1 : 0;
                            addText.canvas.offsetX = event.getX(newPointer);
                            addText.canvas.offsetY = event.getY(newPointer);
                            addText.canvas.activePointerId = event.getPointerId(newPointer);
                        }
                    }
                break;


        }
        // Returning true keeps the following events of the gesture coming to this listener.
        return true;
    }
}
