/*
 * Delayed task posted by SlowAnimatedDismissListener; it dismisses the dialog stored on that
 * listener.
 */
package com.tortedor.app3;

class SlowDismissRunnable implements Runnable {
    final SlowAnimatedDismissListener host;

    SlowDismissRunnable(SlowAnimatedDismissListener listener) {
        this.host = listener;
    }

    @Override
    public void run() {
        host.dialog.dismiss();
    }
}
