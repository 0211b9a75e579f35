/*
 * Routes away from the splash screen. If the isset preference is true it opens CategoryListView at
 * level 1; otherwise it opens language selection. It finishes the splash screen either way.
 */
package com.tortedor.app3;

import android.content.Intent;

class SplashNavigator implements Runnable {

    final SplashAndWelcomeActivity activity;
    SplashNavigator(SplashAndWelcomeActivity activity){
        this.activity=activity;
    }
    @Override
    public void run() {

        if (activity.preferences.getBoolean("isset", false))
            activity.startActivity(new Intent(activity.getApplicationContext(), CategoryListView.class).
                    putExtra("level", 1));

        else {
            activity.startActivity(new Intent(activity.getApplicationContext(), SelectLanguageActvity.class));

        }
        activity.finish();
    }
}
