/*
 * Menu screen whose buttons each open a fixed site page in WebViewActivity through the "link"
 * extra. One more button closes the screen. Each handler takes the clicked View, the signature
 * Android requires for onClick methods bound from a layout.
 */
package com.tortedor.app3;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

public class VitrineActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vitrin);

    }

    /**
     * Each handler builds a fresh intent; WebViewActivity reads only the "link" extra from it.
     */
    public void onClipsClick(View v) {
        Intent intent = new Intent(getApplicationContext(), WebViewActivity.class);
        intent.putExtra("link", "http://www.portal-site.example/clips.html");
        startActivity(intent);
    }

    public void onGraphicDesignsClick(View v) {
        Intent intent = new Intent(getApplicationContext(), WebViewActivity.class);
        intent.putExtra("link", "http://www.portal-site.example/graphic-designs.html");
        startActivity(intent);
    }

    public void onMusicsClick(View v) {
        Intent intent = new Intent(getApplicationContext(), WebViewActivity.class);
        intent.putExtra("link", "http://www.portal-site.example/musics.html");
        startActivity(intent);
    }

    public void onKhetabeClick(View v) {
        Intent intent = new Intent(getApplicationContext(), WebViewActivity.class);
        intent.putExtra("link", "http://www.portal-site.example/khetabe.html");
        startActivity(intent);
    }

    public void onMinstrelClick(View v) {
        Intent intent = new Intent(getApplicationContext(), WebViewActivity.class);
        intent.putExtra("link", "http://www.portal-site.example/minstrel.html");
        startActivity(intent);
    }

    /**
     * Finishing pops this screen and shows the previous one in the back stack.
     */
    public void onFinishClick(View v) {
        finish();
    }

    public void onContentClick(View v) {
        Intent intent = new Intent(getApplicationContext(), WebViewActivity.class);
        intent.putExtra("link", "http://www.portal-site.example/content.html");
        startActivity(intent);
    }

    public void onActivitiesClick(View v) {
        Intent intent = new Intent(getApplicationContext(), WebViewActivity.class);
        intent.putExtra("link", "http://www.portal-site.example/activities.html");
        startActivity(intent);
    }

    /**
     * This button opens the about-us page in the WebView rather than the app's own contact form.
     */
    public void onContactClick(View v) {
        Intent intent = new Intent(getApplicationContext(), WebViewActivity.class);
        intent.putExtra("link", "http://www.portal-site.example/about-us.html");
        startActivity(intent);
    }

    /**
     * The countdown page, like the others, runs with JavaScript enabled, since WebViewActivity
     * turns it on for every page.
     */
    public void onCountDownClick(View v) {
        Intent intent = new Intent(getApplicationContext(), WebViewActivity.class);
        intent.putExtra("link", "http://www.portal-site.example/countdown.html");
        startActivity(intent);
    }

}
