/*
 * On each page change, shows the page as a short "page/pageCount" toast, such as "3/120". The
 * previous toast is cancelled first, so fast paging does not queue up toasts.
 */
package com.tortedor.app3.DigitalLibrary;

import android.widget.Toast;

import com.joanzapata.pdfview.listener.OnPageChangeListener;

class PdfProgressListener implements OnPageChangeListener {
    final PdfViewerActivity activity;

    PdfProgressListener(PdfViewerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageChanged(int page, int pageCount) {
        if (activity.toast != null) {
            activity.toast.cancel();
        }
        activity.toast = Toast.makeText(activity.getApplicationContext(), page + "/" + pageCount, Toast.LENGTH_SHORT);
        activity.toast.show();
    }
}
