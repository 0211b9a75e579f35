/*
 * Starts a launcher activity, lets the main looper run past its splash delay, then builds the
 * activity the splash started and prints its visible text. The two entry points differ only in
 * launcher class and delay, 3 and 5 seconds.
 */
package com.tortedor.app3;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.tortedor.app3.DigitalLibrary.SplashDigitalLibraryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * README's start example, not a test (the pom leaves it out of the suite): starts a launcher under
 * Robolectric, lets its splash delay pass and prints the screen it reaches.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

	@Test
	public void app() {
		show(SplashAndWelcomeActivity.class, 3);
	}

	@Test
	public void library() {
		show(SplashDigitalLibraryActivity.class, 5);
	}

	private void show(Class<? extends Activity> launcher, int splashSeconds) {
		Activity splash = Robolectric.buildActivity(launcher).setup().get();
		// The splash starts its next screen from delayed main-looper work, so idling for the delay
		// is what fires that start.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(splashSeconds));
		Intent next = shadowOf(splash).getNextStartedActivity();
		// Passing the started intent hands its extras to the new activity.
		Activity screen = Robolectric.buildActivity(activityClass(next), next).setup().get();
		// Runs work the new screen posted during setup, so views are filled before printing.
		shadowOf(Looper.getMainLooper()).idle();
		System.out.println("== " + screen.getClass().getSimpleName());
		print(screen.getWindow().getDecorView());
	}

	@SuppressWarnings("unchecked")
	private static Class<? extends Activity> activityClass(Intent intent) {
		try {
			return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Walks the tree depth-first and skips hidden subtrees. AdapterView rows are built from the
	 * adapter with a null convertView, so every row prints, not only those laid out; each row must
	 * be a TextView.
	 */
	private static void print(View view) {
		if (!view.isShown()) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println(((TextView) view).getText());
		}
		if (view instanceof AdapterView) {
			AdapterView<?> list = (AdapterView<?>) view;
			for (int i = 0; i < list.getCount(); i++) {
				System.out.println("- " + ((TextView) list.getAdapter().getView(i, null, list)).getText());
			}
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
