/*
 * Delayed task posted by FastAnimatedDismissListener that closes the dialog held by that listener.
 */
package com.tortedor.app3;

class FastDismissRunnable implements Runnable {
    final FastAnimatedDismissListener host;

    FastDismissRunnable(FastAnimatedDismissListener listener) {
        this.host = listener;
    }

    @Override
    public void run() {
        host.dialog.dismiss();
    }
}
