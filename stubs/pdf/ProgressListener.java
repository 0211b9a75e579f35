package pdf;

/**
 * Stand-in (see com.joanzapata.pdfview.PDFView): told the page shown and the page count.
 */
public interface ProgressListener {
	void onProgress(int progress, int maxProgress);
}
