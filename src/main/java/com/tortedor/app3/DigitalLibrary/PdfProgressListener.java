package com.tortedor.app3.DigitalLibrary;

import android.widget.Toast;

import pdf.ProgressListener;

class PdfProgressListener implements ProgressListener {
    final PdfViewerActivity activity;

    PdfProgressListener(PdfViewerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgress(int progress, int maxProgress) {
        // Cancelling the previous toast makes fast updates replace each other instead of queueing;
        // shows e.g. 3/10 briefly.
        if (activity.toast != null) {
            activity.toast.cancel();
        }
        PdfViewerActivity pdfViewerActivity = activity;
        pdfViewerActivity.toast = Toast.makeText(pdfViewerActivity.getApplicationContext(), progress + "/" + maxProgress, 0);
        activity.toast.show();
    }
}
