/*
 * Splash screen that makes sure a Tortedor folder exists on external storage, fades in the main
 * layout and schedules SplashNavigator to run three seconds later. App Center analytics and crash
 * reporting start last in onCreate, after the delayed task has been posted. The animation listener
 * callbacks are empty.
 */
package com.tortedor.app3;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

import com.microsoft.appcenter.analytics.Analytics;
import com.microsoft.appcenter.crashes.Crashes;

import java.io.File;
import com.microsoft.appcenter.AppCenter;

public class SplashAndWelcomeActivity extends Activity implements
		Animation.AnimationListener {

	SharedPreferences preferences;

	void createAppFolder() {
		String state;
		state = Environment.getExternalStorageState();
		// The result of this check is not used; the folder is created either way
		state.equals(Environment.MEDIA_MOUNTED);
		// Path is the external storage root plus "/Tortedor". mkdir creates only that last
		// folder.
		File mydir = new File(Environment.getExternalStorageDirectory()
				+ "/Tortedor");
		if (!mydir.exists()) {
			mydir.mkdir();
		}
	}

	/**
	 * The Handler binds to the looper of the calling thread, the main thread when called from
	 * onCreate, so SplashNavigator runs there after 3000 ms.
	 */
	void startAfterDelay() {
		Handler handler = new Handler();
		handler.postDelayed(
				new SplashNavigator(SplashAndWelcomeActivity.this), 3000);
	}

	/**
	 * animation is an animation resource ID such as R.anim.fade_in, applied to the lin_layout
	 * container.
	 */
	void playAnimation(int animation) {
		LinearLayout linear = (LinearLayout) findViewById(R.id.lin_layout);

		Animation theAnim = AnimationUtils
				.loadAnimation(getApplicationContext(), animation);
		linear.startAnimation(theAnim);
	}

	@Override
	public void onAnimationEnd(Animation animation) {

	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

	@Override
	public void onAnimationStart(Animation animation) {

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(R.layout.splash_activity);

		preferences = PreferenceManager
				.getDefaultSharedPreferences(getApplicationContext());

		createAppFolder();

		playAnimation(R.anim.fade_in);

		startAfterDelay();


		AppCenter.start(getApplication(), "<APP_CENTER_APP_SECRET>",Analytics.class, Crashes.class);

	}

}
