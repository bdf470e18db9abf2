/*
 * Stand-in for the colour picker library's AmbilWarnaDialog (stubs/, see README): the served
 * release has no inline form and no getColor(). A small colour picker of hue, saturation and
 * value bars over a preview, starting at the given colour, either in a dialog with OK and Cancel
 * or inline in a given container.
 */
package yuku.ambilwarna;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;

public class AmbilWarnaDialog {
    public interface OnAmbilWarnaListener {
        void onCancel(AmbilWarnaDialog dialog);

        void onOk(AmbilWarnaDialog dialog, int color);
    }

    private final float[] hsv = new float[3];
    private final int alpha;
    private final View preview;
    private final LinearLayout picker;
    private final AlertDialog dialog;

    public AmbilWarnaDialog(Context context, int color, final OnAmbilWarnaListener listener) {
        this(context, color, false, listener, null);
    }

    public AmbilWarnaDialog(Context context, int color, boolean supportsAlpha,
                            final OnAmbilWarnaListener listener, ViewGroup container) {
        // With supportsAlpha the starting alpha is kept but no bar can change it, unlike the
        // library, which adds an alpha slider.
        alpha = supportsAlpha ? Color.alpha(color) : 0xff;
        Color.colorToHSV(color, hsv);
        picker = new LinearLayout(context);
        picker.setOrientation(LinearLayout.VERTICAL);
        preview = new View(context);
        picker.addView(preview, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 48));
        addBar(context, 0, 360);
        addBar(context, 1, 100);
        addBar(context, 2, 100);
        preview.setBackgroundColor(getColor());
        if (container != null) {
            container.addView(picker, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            dialog = null;
            return;
        }
        final AmbilWarnaDialog self = this;
        // Dismissing by back or an outside touch calls no listener here, whereas the library's
        // dialog reports that as onCancel too.
        dialog = new AlertDialog.Builder(context).setView(picker)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        listener.onOk(self, getColor());
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        listener.onCancel(self);
                    }
                })
                .create();
    }

    /** One bar for hsv[index]; hue in degrees, saturation and value in hundredths. */
    private void addBar(Context context, final int index, final int max) {
        SeekBar bar = new SeekBar(context);
        bar.setMax(max);
        bar.setProgress(Math.round(index == 0 ? hsv[0] : hsv[index] * max));
        bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                hsv[index] = index == 0 ? progress : progress / (float) max;
                preview.setBackgroundColor(getColor());
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        picker.addView(bar);
    }

    public int getColor() {
        return Color.HSVToColor(alpha, hsv);
    }

    public void show() {
        dialog.show();
    }
}
