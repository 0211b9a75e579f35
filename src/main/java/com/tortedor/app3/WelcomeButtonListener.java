/*
 * Welcome button handler: sets "start" so WelcomActivity skips its content on later launches,
 * hides the welcome layout and finishes the activity.
 */
package com.tortedor.app3;

import android.view.View;
import android.widget.LinearLayout;

class WelcomeButtonListener implements View.OnClickListener {
    final WelcomActivity welcomActivity;

    WelcomeButtonListener(WelcomActivity welcomActivity) {
        this.welcomActivity = welcomActivity;
    }

    @Override
    public void onClick(View view) {
        // The flag is written before finish, and apply's in-memory update makes it visible at once
        // to the next read.
        welcomActivity.prefs.edit().putBoolean("start", true).apply();
        ((LinearLayout) welcomActivity.findViewById(R.id.lin_welcom)).setVisibility(View.GONE);
        welcomActivity.finish();
    }
}
