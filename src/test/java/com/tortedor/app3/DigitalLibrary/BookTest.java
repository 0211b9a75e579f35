/*
 * Drives a book's screen through the library launcher, against a feed and a PDF served by
 * FeedServer. It checks favourites in favorites_book_tbl, sharing, downloading into the external
 * app folder with a row in download_book_tbl, opening the PDF viewer, and deleting. Rows and the
 * downloaded file are both named by key(i), so each check looks at both. The @Before reset in
 * LibraryFlow runs each AsyncTask inline, so a download finishes inside its click. The second test
 * queues the task instead and runs it on its own thread.
 */
package com.tortedor.app3.DigitalLibrary;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.view.View;

import com.tortedor.app3.FeedServer;
import com.tortedor.app3.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** Jobs 23 and 26: a book's screen (favourite, share, download, open, delete) and the PDF viewer. */
@RunWith(RobolectricTestRunner.class)
public class BookTest extends LibraryFlow {
	/**
	 * Two-page PDF. Catalog object 1 points to pages object 2, which lists page objects 3 and 4
	 * with Count 2; the viewer test's "1/2" toast depends on those two pages.
	 */
	private static final byte[] PDF = pdf("<</Type/Catalog/Pages 2 0 R>>",
			"<</Type/Pages/Kids[3 0 R 4 0 R]/Count 2/Resources<<>>/MediaBox[0 0 99 99]>>",
			"<</Type/Page/Parent 2 0 R>>", "<</Type/Page/Parent 2 0 R>>");

	@Test
	public void bookTogglesFavouriteSharesDownloadsOpensAndDeletes() throws IOException {
		// The feed holds only book 1, whose link is the PDF served on the next line.
		FeedServer.serve(FEED, rss(1));
		FeedServer.serve("/books/b1.pdf", PDF);
		DigitalLibraryActivity lib = library();
		// a fresh install started from the library's launcher: no app folder yet
		assertFalse(dir.exists());
		// Taps row 0, column 0 of the featured tab, which is book 1.
		book(tab(lib, 0), 0, 0).performClick();
		BookActivity book = next(lib);
		assertEquals("Book 1", text(book, R.id.txt_title_book));
		assertEquals("About book 1", text(book, R.id.txt_description_book));
		click(book, R.id.img_favorite);
		// The favourite row is stored under the date key, "20170111140709" for book 1.
		assertEquals(key(1), q("select DATEINMillis from favorites_book_tbl"));
		assertEquals(R.drawable.ic_favoritee, icon(book, R.id.img_favorite));
		assertEquals("کتاب مورد نظر به کتابخانه شخصی اضافه شد", ShadowToast.getTextOfLatestToast());
		click(book, R.id.img_favorite);
		// q gives "" when no row is left, so the second tap removed the favourite.
		assertEquals("", q("select DATEINMillis from favorites_book_tbl"));
		assertEquals(R.drawable.ic_unfavorite, icon(book, R.id.img_favorite));
		assertEquals("کتاب مورد نظر از کتابخانه شخصی حذف شد", ShadowToast.getTextOfLatestToast());
		// The shared text is title, plain description and link, joined by newlines.
		assertEquals("Book 1\nAbout book 1\n" + FeedServer.url("/books/b1.pdf"), shared(book, R.id.img_share));

		// The task runs inline, so by the time click returns the download is done and its dialog
		// is already dismissed.
		click(book, R.id.img_download_book);
		ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
		assertEquals("دانلود کتاب", shadowOf(progress).getMessage());
		assertFalse(progress.isShowing());
		// The folder did not exist before this test, so the download must create it before writing
		// the file named by the key.
		File file = new File(dir, key(1));
		assertArrayEquals(PDF, Files.readAllBytes(file.toPath()));
		// Concatenating with ' ' lets one query check three columns of the download row.
		assertEquals(key(1) + " About book 1 " + FeedServer.url("/books/b1.pdf"), q("select DATEINMillis"
				+ " || ' ' || DESCRIPTION_NON_HTML || ' ' || URLLINK from download_book_tbl"));
		// The download button hides once the book is downloaded, and shows again after the delete
		// at the end of the test.
		assertEquals(View.GONE, book.findViewById(R.id.img_download_book).getVisibility());
		click(book, R.id.img_show_book);
		// Only the started intent's class is checked; the viewer itself is not built here.
		assertEquals(PdfViewerActivity.class.getName(), shadowOf(book).getNextStartedActivity().getComponent().getClassName());
		click(book, R.id.img_delete_book);
		assertFalse(file.exists());
		assertEquals("", q("select TITLE from download_book_tbl"));
		assertEquals("کتاب مورد نظر حذف شد", ShadowToast.getTextOfLatestToast());
		assertEquals(View.VISIBLE, book.findViewById(R.id.img_download_book).getVisibility());
	}

	@Test
	public void closedProgressTellsOnceThatTheDownloadGoesOn() throws InterruptedException {
		FeedServer.serve(FEED, rss(1));
		FeedServer.serve("/books/b1.pdf", new byte[8192]);
		DigitalLibraryActivity lib = library();
		book(tab(lib, 0), 0, 0).performClick();
		BookActivity book = next(lib);
		List<Runnable> downloads = new ArrayList<>();
		ShadowPausedAsyncTask.overrideExecutor(downloads::add);
		int toasts = ShadowToast.shownToastCount();
		click(book, R.id.img_download_book);
		// Cancels the progress dialog before any byte is fetched.
		ShadowDialog.getLatestDialog().cancel();
		// Runs the queued download off the main thread and waits for it, then lets one second pass
		// so that the main-looper work it posted runs.
		Thread download = new Thread(downloads.get(0));
		download.start();
		download.join();
		FeedServer.idleFor(1);
		// Exactly one toast appears between the click and the end of the download, and it carries
		// that text.
		assertEquals(toasts + 1, ShadowToast.shownToastCount());
		assertEquals("دانلود کتاب در حال انجام است ...", ShadowToast.getTextOfLatestToast());
		// All 8192 bytes are written even though the dialog was closed.
		assertEquals(8192, new File(dir, key(1)).length());
	}

	@Test
	public void favouriteAndDownloadKeysFindAndRemoveOnlyTheirBook() throws IOException {
		// Book 1 is a favourite and both books are downloaded. Their keys differ only in padding:
		// "20170111140709" and "20171101140709" would both shrink to "2017111" without it.
		FeedServer.serve(FEED, rss(2));
		insert("favorites_book_tbl", 1);
		downloaded(1);
		downloaded(2);
		DigitalLibraryActivity lib = library();
		// Row 0, column 1 of the featured tab is book 2; favouriting it leaves two favourites.
		book(tab(lib, 0), 0, 1).performClick();
		click(next(lib), R.id.img_favorite);
		// In the personal tab book 2 is the second favourite, so it sits at row 0, column 1.
		book(tab(lib, 1), 0, 1).performClick();
		BookActivity book = next(lib);
		assertEquals("Book 2", text(book, R.id.txt_title_book));
		assertEquals(R.drawable.ic_favoritee, icon(book, R.id.img_favorite));
		assertEquals(View.VISIBLE, book.findViewById(R.id.lin_layout_book).getVisibility());
		click(book, R.id.img_favorite);
		// Unfavouriting book 2 leaves book 1's row in place.
		assertEquals("Book 1", q("select TITLE from favorites_book_tbl"));
		click(book, R.id.img_delete_book);
		// Deleting removes only book 2's row and file; book 1's file under its own key stays.
		assertEquals("Book 1", q("select TITLE from download_book_tbl"));
		assertTrue(new File(dir, key(1)).exists());
		assertFalse(new File(dir, key(2)).exists());
	}

	@Test
	public void pdfViewerShowsTheDownloadedBookOrSaysItIsMissing() throws IOException {
		// No feed is served, so the downloaded tab, fed from download_book_tbl, is the source of
		// the book.
		downloaded(1);
		DigitalLibraryActivity lib = library();
		book(tab(lib, 2), 0, 0).performClick();
		BookActivity book = next(lib);
		click(book, R.id.img_show_book);
		// Building the viewer from the started intent makes it show the file; its toast gives the
		// page out of two.
		next(book);
		assertEquals("1/2", ShadowToast.getTextOfLatestToast());
		// Once the file is gone, the same tap makes the viewer report the missing book instead.
		new File(dir, key(1)).delete();
		click(book, R.id.img_show_book);
		next(book);
		assertEquals("کتاب مورد نظزر وجو ندارد!", ShadowToast.getTextOfLatestToast());
	}

	/** Book i downloaded before: its row and its file. */
	private void downloaded(int i) throws IOException {
		// The row goes in first; mkdirs is needed because the folder may not exist yet on a fresh
		// run.
		insert("download_book_tbl", i);
		dir.mkdirs();
		Files.write(new File(dir, key(i)).toPath(), PDF);
	}

	/** A PDF file of the given objects (object 1 the catalog), with its cross-reference table. */
	private static byte[] pdf(String... objects) {
		// Each offset in the cross-reference table is s.length() taken before the object is
		// appended. That length equals the byte offset because all text is ASCII. Object 1 starts
		// at 9, just past the 9-byte header.
		StringBuilder s = new StringBuilder("%PDF-1.4\n");
		// Entry 0 is the free-list head, so the table and Size count one more than there are
		// objects.
		StringBuilder xref = new StringBuilder("xref\n0 " + (objects.length + 1) + "\n0000000000 65535 f \n");
		for (int i = 0; i < objects.length; i++) {
			// Each entry is exactly 20 bytes: a ten-digit offset, generation, "n" and a space plus
			// newline.
			xref.append(String.format("%010d 00000 n \n", s.length()));
			s.append(i + 1).append(" 0 obj").append(objects[i]).append("endobj\n");
		}
		// startxref is s.length() once all objects are in, which is where the "xref" keyword
		// begins.
		return (s + xref.toString() + "trailer<</Size " + (objects.length + 1) + "/Root 1 0 R>>\nstartxref\n" + s.length()
				+ "\n%%EOF\n").getBytes(StandardCharsets.US_ASCII);
	}
}
