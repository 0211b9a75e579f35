/*
 * Posted by the splash screen: opens DigitalLibraryActivity, then finishes the splash so that back
 * navigation does not return to it.
 */
package com.tortedor.app3.DigitalLibrary;

import android.content.Intent;

class SplashLaunchTask implements Runnable {
    final SplashDigitalLibraryActivity splashActivity;

    SplashLaunchTask(SplashDigitalLibraryActivity instance) {
        this.splashActivity = instance;
    }

    @Override
    public void run() {
        splashActivity.startActivity(new Intent(splashActivity.getApplicationContext(), DigitalLibraryActivity.class));
        splashActivity.finish();
    }
}
