/*
 * First-run welcome screen. Unless the "start" preference is true, it fills three text views with
 * HTML read from asset files chosen by the "language" preference, gives each a different font and
 * wires the button to WelcomeButtonListener. That listener sets "start" and closes the screen.
 * When "start" is already true, only the layout is shown and no listener is attached. The back key
 * cannot close this screen.
 */
package com.tortedor.app3;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Html;
import android.view.KeyEvent;
import android.view.Window;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.TextView;

import util.AssetReader;

public class WelcomActivity extends Activity
        implements Animation.AnimationListener {
    /**
     * Shared with WelcomeButtonListener, which writes the "start" flag through it.
     */
    SharedPreferences prefs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_welcom);
        prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // Defaults to false, so on first launch the welcome content is filled in.
        boolean check = prefs.getBoolean("start",false);
        if(!check){
            Button button = (Button) findViewById(R.id.btn_welcome);
            Typeface titrFont = Typeface.createFromAsset(getAssets(), "fonts/BTitrBd.ttf");
            TextView titleText = (TextView) findViewById(R.id.txt_titr);
            titleText.setTypeface(titrFont);

            Typeface trafficFont = Typeface.createFromAsset(getAssets(), "fonts/BTraffic.ttf");
            TextView ghadirText = (TextView) findViewById(R.id.txt_ghadir);
            ghadirText.setTypeface(trafficFont);

            Typeface yekanFont = Typeface.createFromAsset(getAssets(), "fonts/BYEKAN.TTF");
            TextView welcomeText = (TextView) findViewById(R.id.txt_welcom);
            welcomeText.setTypeface(yekanFont);

            // "persian" picks files with no suffix, "arabia" picks the _ar files and "english"
            // picks the _en files. Any other value leaves the three texts as the layout defines
            // them, though fonts are still set.
            String language = prefs.getString("language",null);
            if (language.equals("persian")){
                titleText.setText(Html.fromHtml(AssetReader.read("bala.txt",getApplicationContext())));
                ghadirText.setText(Html.fromHtml(AssetReader.read("vasat.txt",getApplicationContext())));
                welcomeText.setText(Html.fromHtml(AssetReader.read("payin.txt",getApplicationContext())));
            }
            else if (language.equals("arabia")){
                titleText.setText(Html.fromHtml(AssetReader.read("bala_ar.txt",getApplicationContext())));
                ghadirText.setText(Html.fromHtml(AssetReader.read("vasat_ar.txt",getApplicationContext())));
                welcomeText.setText(Html.fromHtml(AssetReader.read("payin_ar.txt",getApplicationContext())));
            }
            else if (language.equals("english")){
                titleText.setText(Html.fromHtml(AssetReader.read("bala_en.txt",getApplicationContext())));
                ghadirText.setText(Html.fromHtml(AssetReader.read("vasat_en.txt",getApplicationContext())));
                welcomeText.setText(Html.fromHtml(AssetReader.read("payin_en.txt",getApplicationContext())));
            }


            // Attached only in the first-run branch, so when "start" is true the button does
            // nothing.
            button.setOnClickListener(new WelcomeButtonListener(this));

        }

    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // the back key is swallowed while the welcome screen is shown
        if (keyCode == (KeyEvent.KEYCODE_BACK) ) {
            // Returning false without calling super skips the activity's default back handling,
            // which would otherwise finish the screen.
            return false;
        }

        return super.onKeyDown(keyCode, event);
    }
    @Override
    public void onAnimationStart(Animation animation) {

    }
    @Override
    public void onAnimationRepeat(Animation animation) {

    }
    @Override
    public void onAnimationEnd(Animation animation) {


    }
}
