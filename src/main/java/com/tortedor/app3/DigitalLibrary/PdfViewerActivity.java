/*
 * Shows the PDF at the static BookActivity.bookFile in a PDFView, with page changes reported to a
 * PdfProgressListener bound to this activity.
 */
package com.tortedor.app3.DigitalLibrary;

import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.tortedor.app3.R;
import com.joanzapata.pdfview.PDFView;

public class PdfViewerActivity extends AppCompatActivity
{
    Toast toast;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdf_viewer);

        // A missing file only raises a long toast; the activity stays open without loading
        // anything.
        if(!BookActivity.bookFile.exists()){
            Toast.makeText(getApplicationContext(),"\u06a9\u062a\u0627\u0628 \u0645\u0648\u0631\u062f \u0646\u0638\u0632\u0631 \u0648\u062c\u0648 \u0646\u062f\u0627\u0631\u062f!",Toast.LENGTH_LONG).show();
        }
        else{
            PDFView pdfView=(PDFView)findViewById(R.id.pdfview);
            // The minimap is turned off and swiping on; load() starts rendering once these options
            // are set.
            pdfView.fromFile(BookActivity.bookFile).onPageChange(new PdfProgressListener(this)).showMinimap(false).enableSwipe(true).load();
        }
    }
}
