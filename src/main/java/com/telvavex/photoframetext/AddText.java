/*
 * Lets the user place text over a background image whose file path arrives in the launching
 * intent. onCreate decodes that file into a TextSurfaceView sized to the image and routes its
 * touches to a TextTouchListener built with this activity. addNewText opens a dialog whose font
 * spinner, color picker and OK button each report through a listener object constructed with this
 * activity. nextButton has the canvas's render thread save a bitmap and passes the returned path
 * on to DoneActivity under the same extra key. onDestroy deletes the input file once the activity
 * is finishing.
 */
package com.telvavex.photoframetext;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.Toast;

import java.io.File;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;
import yuku.ambilwarna.AmbilWarnaDialog;

public class AddText extends android.support.v7.app.AppCompatActivity {

    LinearLayout canvasWrapper;
    TextSurfaceView canvas;
    Resources resources;
    TextItem selectedText;
    String selectedFont;
    /**
     * -1 matches no spinner position.
     */
    int selectedFontIndex = -1;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context with Calligraphy lets inflated views take their typeface from
        // the fontPath attribute configured in CFTApplication.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    public void addNewText(View view){

        String title = getResources().getString(R.string.add_text_dialog_title);
        final Dialog dialog = new Dialog(AddText.this);
        dialog.setContentView(R.layout.select_text);


        final EditText custom_text = (EditText) dialog.findViewById(R.id.edit_custom_text);

        final RelativeLayout buttonInner = (RelativeLayout) dialog.findViewById(R.id.color_wrapper);

        Spinner spin = (Spinner) dialog.findViewById(R.id.spin1);

        // Display names for the spinner. fontNames below must keep the same order and length, 20
        // each, because the spinner shows items while its listener receives only fontNames, so a
        // position means the same font in both; for example, position 5 is Dancing Script and
        // DancingScript-Bold.
        String[] items = new String[]{"Audiowide", "ABeeZee", "Architects Daughter", "Comfortaa", "Courgette", "Dancing Script", "Didact Gothic", "FontdinerSwanky", "Fredericka the Great", "GloriaHallelujah", "GreatVibes", "Hammersmith One", "HennyPenny", "Josefin Sans", "Josefin Slab", "MontserratAlternates", "PinyonScript", "Playball", "PoiretOne", "SpecialElite"};
        final String[] fontNames = new String[]{"Audiowide-Regular", "ABeeZee-Regular", "ArchitectsDaughter", "Comfortaa-Regular", "Courgette-Regular","DancingScript-Bold","DidactGothic", "FontdinerSwanky","FrederickatheGreat-Regular","GloriaHallelujah", "GreatVibes-Regular", "HammersmithOne-Regular", "HennyPenny-Regular", "JosefinSans-Regular", "JosefinSlab-Regular", "MontserratAlternates-Regular", "PinyonScript-Regular",  "Playball-Regular",  "PoiretOne-Regular", "SpecialElite"};
        int startPosition = 0;

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item,  items);
        spin.setAdapter(adapter);
        // Before any selection, the field holds the first entry's display name, Audiowide, not its
        // fontNames form.
        selectedFont = items[startPosition];
        spin.setOnItemSelectedListener(new FontSelectListener(this, fontNames));


        // The picker starts on black. This one instance is built before the OK listener so that
        // listener can be given it along with the text field and the dialog.
        final AmbilWarnaDialog colorPicker = new AmbilWarnaDialog(AddText.this, Color.BLACK, false, new ColorPickerListener(this), buttonInner);

        Button button = (Button) dialog.findViewById(R.id.button_select_text_ok);
        button.setOnClickListener(new TextConfirmListener(this, custom_text, colorPicker, dialog));

        dialog.setTitle(title);

        dialog.show();

    }

    /**
     * Only asks for confirmation: the positive button hands this activity to ClearClickListener,
     * and the negative button hands it to CancelClickListener.
     */
    public void clearCanvas(View view){
        AlertDialog.Builder builder = new AlertDialog.Builder(AddText.this);

        builder.setTitle(getResources().getString(R.string.clear_canvas_alert_title));
        builder.setCancelable(true)
                .setPositiveButton(getResources().getString(R.string.set_wp_yes), new ClearClickListener(this))
                .setNegativeButton(getResources().getString(R.string.set_wp_cancel),  new CancelClickListener(this));

        android.app.AlertDialog alert = builder.create();
        alert.show();
    }

    public void nextButton(View view){
        Intent intent = new Intent(this, DoneActivity.class);
        // A null path means there is no saved image to pass on, so the user stays on this screen
        // with a toast and can press again.
        String path = canvas.renderThread.saveBitmap();
        if (path == null) {
            Toast.makeText(this, "ERROR OCCURED PLEASE TRY AGAIN", Toast.LENGTH_LONG).show();
            return;
        }
        // This is the same extra key onCreate reads, so DoneActivity gets the saved path under the
        // name this screen received its own input.
        intent.putExtra("com.telvavex.photoframetext.savedbitmap", path);
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        resources = getResources();
        setContentView(R.layout.activity_add_text);

        Bitmap bitmap;
        Intent intent = getIntent();
        String fileName = intent.getStringExtra("com.telvavex.photoframetext.savedbitmap");

        canvas = new TextSurfaceView(this);

        // Without the extra, the canvas keeps whatever background TextSurfaceView starts with.
        if(fileName!=null){
            BitmapFactory.Options options = new BitmapFactory.Options();
            // RGB_565 stores 2 bytes per pixel instead of 4 and has no alpha, which halves the
            // decoded image's memory.
            options.inPreferredConfig = Bitmap.Config.RGB_565;
            bitmap = BitmapFactory.decodeFile(fileName, options);
            canvas.background = bitmap;
        }

        canvas.setOnTouchListener(new TextTouchListener(this));

        Point size = new Point();
        getWindowManager().getDefaultDisplay().getSize(size);

        canvasWrapper =(LinearLayout) findViewById(R.id.canvas_wrapper);
        // The canvas takes the background's pixel size, not the screen's, so a 1080x720 image
        // gives a 1080x720 view; the background must be set by this point.
        canvas.setLayoutParams(new ViewGroup.LayoutParams(canvas.background.getWidth(), canvas.background.getHeight()));
        canvasWrapper.addView(canvas);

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

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause(){
        super.onPause();
    }
    @Override
    protected void onResume(){
        super.onResume();
    }





    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {

        super.onSaveInstanceState(savedInstanceState);

    }
    @Override
    protected void onDestroy(){
        // The file is kept while a recreated screen may decode it again, and removed once the
        // screen is left.
        String fileName = getIntent().getStringExtra("com.telvavex.photoframetext.savedbitmap");
        if (isFinishing() && fileName != null) {
            File delete = new File(fileName);
            delete.delete();
        }
        super.onDestroy();
    }

    public void showInfo(View v) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);


        builder.setTitle(getResources().getString(R.string.show_info_alert_title));
        builder.setCancelable(true);
        builder.setMessage(getResources().getString(R.string.show_addtext_info_alert_detail));
        // The only button is neutral, and it hands this activity to DialogDismissListener.
        builder.setNeutralButton(getResources().getString(R.string.set_wp_yes), new DialogDismissListener(this));
        AlertDialog alert = builder.create();
        alert.show();
    }
}
