/*
 * Editing screen for one chosen frame: builds a square canvas view as wide as the screen and lets
 * the user fill each area with a photo from the camera or gallery and tune border width and
 * colour. Picked photos come back through onActivityResult, are downsampled against the canvas
 * height and are set on the area at activeIndex. activeIndex is saved with the instance state, and
 * the camera target path in preferences, so both survive the activity being recreated while
 * another app runs. nextButton renders the canvas to a file and passes its path to AddText.
 */
package com.telvavex.photoframetext;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

import yuku.ambilwarna.AmbilWarnaDialog;

public class MainActivity extends Activity {
    /**
     * Frame family chosen on the previous screen; 1 picks the images layout.
     */
    int frameType;
    /**
     * Rounds down to the largest power of two not above ratio. For example, 3.7 becomes 2 and 8.0
     * becomes 8. Anything below 1 floors to 0 and yields 1.
     */
    private static int computeSampleSize (double ratio){
        int roundedSize = (int) Math.floor(ratio);
        int highestPowerOfTwo = Integer.highestOneBit(roundedSize);
        return highestPowerOfTwo == 0 ? 1 : highestPowerOfTwo;
    }

    Resources resources;
    Area area;
    CanvasSurfaceView canvasView;
    LinearLayout canvasWrapper;
    SharedPreferences prefs;

    int frameIndex;
    SeekBar borderSeekBar;
    String tempFilePath;
    /**
     * Index in canvasView.areas that the next picked photo goes to; it is -1 until something sets
     * it.
     */
    int activeIndex = -1;
    File photoFile;
    Uri photoUri;

    /**
     * Makes the camera target file and stores its path in preferences under the key that
     * onActivityResult reads for request 2. On IOException only the stack trace is printed and
     * tempFilePath keeps its old value. The local photoFile does not touch the field of the same
     * name.
     */
    final void saveTempFilePath() {
        try {
            File photoFile = createImageFile();
            tempFilePath = photoFile.getPath();
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("com.telvavex.beautiframe.tempfilename", tempFilePath);
            editor.apply();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Decodes in two passes, because the bounds-only first pass consumes the stream: the first
     * reads the size, the second decodes with a power-of-two sample size, and null is returned
     * when the size can't be read. For example, a 4000 x 3000 photo on a 1080 px canvas gives a
     * ratio between 3 and 4, so inSampleSize is 2 and the result is 2000 x 1500.
     */
    public Bitmap decodeSampledBitmap(Uri photo)
            throws IOException {
        InputStream inptStrm = getContentResolver().openInputStream(photo);


        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        options.inDither = true;
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;

        BitmapFactory.decodeStream(inptStrm, null, options);
        inptStrm.close();
        // outWidth and outHeight stay -1 when the stream is not a decodable image.
        if ((options.outWidth == -1) || (options.outHeight == -1)) {
            return null;
        }
        // The longer side is compared with the canvas height, so a photo already within it is
        // decoded at full size.
        int originalSize = (options.outHeight > options.outWidth) ? options.outHeight
                : options.outWidth;
        double sampleBy = 1;
        if (originalSize > canvasView.canvasHeight) {
            sampleBy = originalSize / canvasView.canvasHeight;
        }

        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inSampleSize = computeSampleSize(sampleBy);
        opts.inDither = true;
        // RGB_565 uses two bytes per pixel and has no alpha, half the memory of ARGB_8888.
        opts.inPreferredConfig = Bitmap.Config.RGB_565;
        inptStrm = getContentResolver().openInputStream(photo);
        Bitmap resizedBitmap = BitmapFactory.decodeStream(inptStrm, null, opts);
        inptStrm.close();

        return resizedBitmap;
    }

    /**
     * Offers camera, gallery or cancel; the tapped option goes to ImageSourceDialogListener along
     * with the labels.
     */
    public void showImageSourceDialog() {
        CharSequence goptions[] = new CharSequence[]{
                resources.getString(R.string.take_photo),
                resources.getString(R.string.choose_from_gallery),
                resources.getString(R.string.cancel)
        };
        AlertDialog.Builder builderDialog = new AlertDialog.Builder(this);
        builderDialog.setTitle(resources.getString(R.string.add_photo));

        builderDialog.setItems(goptions, new ImageSourceDialogListener(this, goptions));
        builderDialog.show();
    }
    /**
     * Gives every area in the canvas the same padding value.
     */
    public void setAreasScale(final float scale) {
        for (Area a : canvasView.areas) {
            a.setPadding(scale);
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper.wrap(newBase));
    }
    protected File createImageFile() throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        // Files go into the shared Pictures folder; the result of mkdirs is ignored, so a missing
        // folder surfaces as an IOException from createTempFile.
        File storageDir = Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES);
        storageDir.mkdirs();
        File image = File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                storageDir      /* directory */
        );


        return image;
    }
    /**
     * The picker opens with the current background colour. BorderColorListener writes the chosen
     * colour back.
     */
    public void changeBorderColor(View view) {
        AmbilWarnaDialog dialog = new AmbilWarnaDialog(this, canvasView.backgroundColor,
                new BorderColorListener(this));
        dialog.show();
    }

    /**
     * INVISIBLE keeps the seek bar's space in the layout, so toggling it does not move the canvas.
     */
    public void changeBorderWidth(View view) {
        if (borderSeekBar.getVisibility() == View.VISIBLE) {
            borderSeekBar.setVisibility(View.INVISIBLE);
        } else {
            borderSeekBar.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Same three options as showImageSourceDialog, but handled by ImageChooserDialogListener.
     */
    public void changeImage(View view) {
        CharSequence goptions[] = new CharSequence[]{
                resources.getString(R.string.take_photo),
                resources.getString(R.string.choose_from_gallery),
                resources.getString(R.string.cancel)
        };
        AlertDialog.Builder builderDialog = new AlertDialog.Builder(this);
        builderDialog.setTitle(resources.getString(R.string.add_photo));

        builderDialog.setItems(goptions, new ImageChooserDialogListener(this, goptions));
        builderDialog.show();
    }
    public void nextButton(View view){
        // Any area whose editable flag is set stops the move to the next screen and shows the
        // warning dialog instead.
        boolean emptyDetected=false;
        for (Area a : canvasView.areas) {
            if (a.editable) {
                emptyDetected=true;
            }
        }
        if(emptyDetected == false) {
            Intent i = new Intent(this, AddText.class);
            // Renders the canvas to a file; its path goes under the same extra key that
            // DoneActivity reads.
            String path = canvasView.renderThread.saveBitmap();
            if (path == null) {
                Toast.makeText(this, "ERROR OCCURED PLEASE TRY AGAIN", Toast.LENGTH_LONG).show();
                return;
            }
            i.putExtra("com.telvavex.photoframetext.savedbitmap", path);
            startActivity(i);
        }
        else{
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(resources.getString(R.string.empty_image_detected_title));
            builder.setCancelable(true).setMessage(resources.getString(R.string.empty_image_detected_info)).setNeutralButton(resources.getString(R.string.set_wp_yes),new DismissListener(this));
            AlertDialog alertDialog = builder.create();
            alertDialog.show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        if (resultCode == Activity.RESULT_OK && resultCode != Activity.RESULT_CANCELED) {
            if (requestCode == 2) {
                // Request 2 is the camera: the photo path comes from preferences, so it is still
                // found if the activity was recreated meanwhile.
                String photoFilename = prefs.getString("com.telvavex.beautiframe.tempfilename", "");
                if (photoFilename != "") {
                    photoUri = Uri.fromFile(new File(photoFilename));

                    Bitmap photoBitmap = null;
                    try {
                        photoBitmap = decodeSampledBitmap(photoUri);
                        // activeIndex must name an existing area; at -1, get throws
                        // IndexOutOfBoundsException.
                        canvasView.areas.get(activeIndex).setBitmap(photoBitmap);
                    } catch (IOException e) {
                        e.printStackTrace();
                        Toast.makeText(this, "ERROR OCCURED PLEASE TRY AGAIN", Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(this, "ERROR OCCURED PLEASE TRY AGAIN", Toast.LENGTH_LONG).show();
                }
            } else if (requestCode == 1 && intent != null) {
                photoUri = intent.getData();
                Bitmap photoBitmap = null;

                try {
                    photoBitmap = decodeSampledBitmap(photoUri);
                    canvasView.areas.get(activeIndex).setBitmap(photoBitmap);
                } catch (IOException e) {
                    e.printStackTrace();
                    Toast.makeText(this, "ERROR OCCURED PLEASE TRY AGAIN", Toast.LENGTH_LONG).show();
                }
            } else if (requestCode == 3) {
                System.out.println(photoFile.toString());

                ImageView imageView = (ImageView) findViewById(R.id.image);
                BitmapFactory.Options opt = new BitmapFactory.Options();

                Bitmap photoBitmap = BitmapFactory.decodeFile(photoFile.getAbsolutePath(), opt);
                imageView.setImageBitmap(photoBitmap);
                canvasView.areas.get(activeIndex).setBitmap(photoBitmap);
            }

        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        prefs = getSharedPreferences("com.telvavex.beautiframe.preferences", Context.MODE_PRIVATE);
        Intent intent = getIntent();

        // Both extras default to 0 when absent.
        frameIndex = intent.getIntExtra("com.telvavex.photoframetext.selectedframe", 0);
        frameType = intent.getIntExtra("com.telvavex.photoframetext.frametype",0);
        resources = getResources();
        if(frameType==1){
            setContentView(R.layout.activity_main_images);
        }
        else{
            setContentView(R.layout.activity_main);
        }

        DisplayMetrics displaymetrics = getResources().getDisplayMetrics();


        canvasWrapper = (LinearLayout) findViewById(R.id.canvas_wrapper);
        // Type 0 gets a CanvasSurfaceView, any other type a FrameEditorView, both sized to the
        // screen width.
        canvasView =  (frameType == 0) ? new CanvasSurfaceView(this,frameIndex,displaymetrics.widthPixels) : new FrameEditorView(this, frameIndex, displaymetrics.widthPixels);

        // Width by width makes the canvas square.
        canvasView.setLayoutParams(new ViewGroup.LayoutParams(displaymetrics.widthPixels, displaymetrics.widthPixels));
        canvasView.setOnTouchListener(new MainActivityTouchListener(this));

        borderSeekBar = (SeekBar) findViewById(R.id.border_seekbar);

        borderSeekBar.setOnSeekBarChangeListener(new SeekBarListener(this));

        // The view is added only after its touch listener and the seek bar are wired.
        canvasWrapper.addView(canvasView);

    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.action_settings) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // Restores the area that a pending picker result should fill.
        if (savedInstanceState != null && savedInstanceState.containsKey("com.telvavex.activedId")) {
            activeIndex = savedInstanceState.getInt("com.telvavex.activedId");
        }
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outstate) {

        // Saved so that a result arriving after recreation still lands in the right area.
        outstate.putInt("com.telvavex.activedId", activeIndex);
        super.onSaveInstanceState(outstate);
    }



    public void showInfo(View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getResources().getString(R.string.show_info_alert_title));
        builder.setCancelable(true);
        builder.setMessage(getResources().getString(R.string.show_addimage_info_alert_detail));
        builder.setNeutralButton(getResources().getString(R.string.set_wp_yes), new ActivityDismissListener(this));
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }
}
