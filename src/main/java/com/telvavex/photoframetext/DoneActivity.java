/*
 * Final screen of the editing flow: decodes the image named by a path extra, shows it, and on a
 * button press writes it as a quality-100 JPEG into a folder on external storage. After writing,
 * it either confirms the save in a dialog or offers the file through a share chooser. Both actions
 * get their target file from createImageFile, which relies on ensureExternalDir. An interstitial
 * ad is loaded by chance on create and on restart, and restartApp opens the frame chooser again.
 */
package com.telvavex.photoframetext;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;

/**
 * Shows the rendered image whose file path arrives in the intent, and saves or shares it as a
 * JPEG. The source file is deleted in onStop once the screen finishes.
 */
public class DoneActivity extends android.support.v7.app.AppCompatActivity {
    /**
     * Path of the intermediate image from the previous screen; kept so onStop can delete that
     * file.
     */
    String bitmapPath;
    /**
     * Decoded once in onCreate and reused by both saveIt and shareIt, so each writes the same
     * pixels.
     */
    Bitmap bitmap;
    int imageWidth,imageHeight;
    File outputFile;
    /**
     * Guards createImageFile in saveIt and shareIt; while it is false, each call makes a fresh
     * output file.
     */
    boolean outputCreated=false;
    InterstitialAd interstitialAd;
    AdRequest adRequest;
    Random random;
    /**
     * Returns true when the folder under the external storage root already exists or mkdirs
     * creates it, and false only when mkdirs fails.
     */
    public static boolean ensureExternalDir(String dirName) {
        File sdcard = Environment.getExternalStorageDirectory();
        File dir = new File(sdcard, dirName);
        if (dir.exists()) {
            return true;
        }
        if (!dir.mkdirs()) {
            return false;
        }
        return true;
    }
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper.wrap(newBase));
    }
    /**
     * Builds a new request on every call; AdLoadedListener is given this activity.
     */
    public void loadInterstitialAd(){


        adRequest = new AdRequest.Builder().addTestDevice("YOUR_TEST_DEVICE_ID").build();
        interstitialAd.loadAd(adRequest);
        interstitialAd.setAdListener(new AdLoadedListener(this));
    }
    /**
     * Makes a new empty .jpg in the Beautiframe folder, or throws IOException if that folder can't
     * be made. The prefix is "JPEG_" plus a timestamp to the second. createTempFile adds random
     * digits, so two saves in the same second still get different names.
     */
    protected File createImageFile() throws IOException {
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());

        String imageFileName = "JPEG_" + timeStamp + "_";
        File storageDir = new File(Environment.getExternalStorageDirectory().getAbsoluteFile() + File.separator + "Beautiframe");
        if (!ensureExternalDir("Beautiframe")) {
            throw new IOException("Cannot make " + storageDir);
        }
        File image = File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                storageDir      /* directory */
        );
        return image;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.interstitial_ad_unit_id));
        // Seeded from nanoTime; nextInt(2) yields 0 or 1, so an ad is loaded on about half of the
        // creations.
        random = new Random(System.nanoTime());
        if(random.nextInt(2)==1) {
            loadInterstitialAd();
        }

        Intent intent = getIntent();
        bitmapPath = intent.getStringExtra("com.telvavex.photoframetext.savedbitmap");
        // The path must point to a decodable image; decodeFile returns null otherwise, and
        // getWidth below would then throw a NullPointerException.
        bitmap = BitmapFactory.decodeFile(bitmapPath);
        setContentView(R.layout.activity_done);
        ImageView finalImage = (ImageView) findViewById(R.id.final_image);
        finalImage.setImageBitmap(bitmap);
        imageWidth = bitmap.getWidth();
        imageHeight = bitmap.getHeight();

        outputCreated = false;
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_done, menu);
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
    public void onStop(){
        // Removes the intermediate file that the previous screen passed by path once this screen
        // is left; a screen that is only stopped may be recreated and decode it again.
        if (isFinishing()) {
            File deleteFile = new File(bitmapPath);
            deleteFile.delete();
        }
        super.onStop();
    }
    public void restartApp(View view){
        // nextInt(4) gives 0 to 3, so one press in four loads an ad before the chooser opens.
        if(random.nextInt(4)==1) {
            loadInterstitialAd();
        }
        // This screen is not finished, so it stays on the back stack and onStop does not delete
        // its source file yet.
        Intent reloadApp = new Intent(this,SelectFrame.class);
        startActivity(reloadApp);
    }
    public void saveIt(View view) {
        try {
            if(!outputCreated) {
                outputFile = createImageFile();
            }
            // Opening the stream truncates the file, so writing again to the same outputFile
            // replaces its contents.
            FileOutputStream fileOutputStream = new FileOutputStream(outputFile);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
            fileOutputStream.flush();
            fileOutputStream.close();
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(getResources().getString(R.string.save_info_alert_title));
            builder.setCancelable(true);
            // The folder name is appended to the localized message to say where the file went.
            builder.setMessage(getResources().getString(R.string.save_info_alert_detail)+ " Beautiframe");
            builder.setNeutralButton(getResources().getString(R.string.set_wp_yes), new SaveInfoDismissListener(this));
            AlertDialog alertDialog = builder.create();
            alertDialog.show();
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(this, "ERROR OCCURED PLEASE TRY AGAIN", Toast.LENGTH_LONG).show();
        }

    }
    public void shareIt(View view){
        try {
            if(!outputCreated) {
                outputFile = createImageFile();
            }
            FileOutputStream fileOutputStream = new FileOutputStream(outputFile);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
            fileOutputStream.flush();
            fileOutputStream.close();
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.setType("image/jpeg");
            // The chooser gets a file URI to the JPEG just written, not to the intermediate file.
            sendIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(outputFile));
            startActivity(Intent.createChooser(sendIntent,getResources().getString(R.string.share_option)));
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(this, "ERROR OCCURED PLEASE TRY AGAIN", Toast.LENGTH_LONG).show();
        }
    }


}
