/*
 * Posts UpdateTimeoutRunnable to run 10000 ms (10 s) later on the looper of whichever thread runs
 * this task.
 */
package com.tortedor.app3;

import android.os.Handler;

class UpdateTimeoutScheduler implements Runnable {
    final RssLoadTask parent;

    UpdateTimeoutScheduler(RssLoadTask parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        new Handler().postDelayed(new UpdateTimeoutRunnable(this), 10000);
    }
}
