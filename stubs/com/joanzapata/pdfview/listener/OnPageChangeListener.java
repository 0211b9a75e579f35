package com.joanzapata.pdfview.listener;

/**
 * Stand-in (see com.joanzapata.pdfview.PDFView): told the page shown and the page count.
 */
public interface OnPageChangeListener {
	void onPageChanged(int page, int pageCount);
}
