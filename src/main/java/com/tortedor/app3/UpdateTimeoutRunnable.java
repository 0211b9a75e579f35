/*
 * Runs when UpdateTimeoutScheduler's 10 second delay ends. It always closes RssLoadTask's progress
 * dialog. While the activity's refresh flag is still set, it also clears the flag, shows a failure
 * toast and falls back to loadOffline.
 */
package com.tortedor.app3;

import android.widget.Toast;

class UpdateTimeoutRunnable implements Runnable {
    final UpdateTimeoutScheduler parent;

    UpdateTimeoutRunnable(UpdateTimeoutScheduler parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.parent.progressDialog.dismiss();
        // If the flag was already cleared, only the progress dialog is closed and no offline load
        // happens.
        if (parent.parent.activity.refresh){
            parent.parent.activity.refresh = false;
            parent.parent.progressDialog.dismiss();
            Toast.makeText(parent.parent.activity.getApplicationContext(),parent.parent.activity.getString(R.string.update_failed),Toast.LENGTH_LONG).show();
            parent.parent.activity.loadOffline();
        }
    }
}
