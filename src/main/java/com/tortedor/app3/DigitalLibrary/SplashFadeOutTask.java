/*
 * Posted by the splash screen to start the fade-out animation on its main layout once the delay
 * expires.
 */
package com.tortedor.app3.DigitalLibrary;

import com.tortedor.app3.R;

class SplashFadeOutTask implements Runnable {
    final SplashDigitalLibraryActivity splashActivity;

    SplashFadeOutTask(SplashDigitalLibraryActivity instance) {
        this.splashActivity = instance;
    }

    @Override
    public void run() {
        splashActivity.animateLayout(R.anim.fade_out);
    }
}
