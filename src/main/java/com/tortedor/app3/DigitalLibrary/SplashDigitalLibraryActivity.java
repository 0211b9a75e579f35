/*
 * Splash screen. onCreate fades the main layout in, a Handler posts a SplashFadeOutTask that fades
 * it out after 2500 ms, and scheduleLaunch posts a SplashLaunchTask that opens the library screen
 * after 4600 ms. Nothing here removes the posted tasks once they are queued.
 */
package com.tortedor.app3.DigitalLibrary;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

import com.tortedor.app3.R;

public class SplashDigitalLibraryActivity extends Activity implements Animation.AnimationListener
{
    void scheduleLaunch() {
        Handler handler = new Handler();
        handler.postDelayed(new SplashLaunchTask(this),4600);
    }

    /**
     * Runs an animation resource on lin_layout; SplashFadeOutTask also calls it.
     */
    void animateLayout(int resId) {
        LinearLayout lin = (LinearLayout) findViewById(R.id.lin_layout);
        lin.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(),resId));
    }

	@Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_digital_library);
		animateLayout(R.anim.fade_in);
        Handler handler = new Handler();
        handler.postDelayed(new SplashFadeOutTask(this),2500);
        scheduleLaunch();
	}

	@Override
	public void onAnimationStart(Animation animation) {
		
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
		
	}
}
