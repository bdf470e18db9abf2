package com.telvavex.photoframetext;

import android.view.ScaleGestureDetector;

public class TextScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener
{
    final TextSurfaceView view;
    protected TextScaleListener(TextSurfaceView v) {
        view = v;
    }
    @Override
    public boolean onScale(ScaleGestureDetector detector) {

        //check if an item is currently selected
        if(view.selectedIndex != -1)
        {
            //get the old scale to adjust item to the proper size
            float oldScale = view.texts.get(view.selectedIndex).scale;

            // Multiplies by the gesture factor and clamps to 0.1–5. For example, 4.0 × 1.5 = 6.0,
            // which clamps to 5.0.
            view.texts.get(view.selectedIndex).scale *= detector.getScaleFactor();
            view.texts.get(view.selectedIndex).scale = Math.max(0.1f, Math.min(view.texts.get(view.selectedIndex).scale, 5.0f));
            // ds is the ratio actually applied after clamping; in that example it is 5.0 / 4.0 =
            // 1.25.
            float ds = (view.texts.get(view.selectedIndex).scale / oldScale);

            view.texts.get(view.selectedIndex).applyScale(ds);


        }


        // Returning true consumes the factor, so the next factor is relative to this event.
        return true;
    }


}
