package com.joanzapata.pdfview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.joanzapata.pdfview.listener.OnPageChangeListener;

/**
 * Stand-in for the android-pdfview library's viewer, which no registry serves; its renderer is not
 * rebuilt. It opens the PDF file, counts its page objects and shows and reports the first page,
 * as text instead of a drawn page. Only the members this app calls.
 */
public class PDFView extends TextView {
	private static final Pattern PAGE = Pattern.compile("/Type\\s*/Page(?![A-Za-z])");

	public PDFView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public Configurator fromFile(File file) {
		return new Configurator(file);
	}

	public class Configurator {
		private final File file;
		private OnPageChangeListener pageChangeListener;

		Configurator(File file) {
			this.file = file;
		}

		public Configurator onPageChange(OnPageChangeListener listener) {
			pageChangeListener = listener;
			return this;
		}

		public Configurator showMinimap(boolean showMinimap) {
			return this;
		}

		public Configurator enableSwipe(boolean enableSwipe) {
			return this;
		}

		public void load() {
			int pages = 0;
			try {
				Matcher matcher = PAGE.matcher(new String(Files.readAllBytes(file.toPath()), StandardCharsets.ISO_8859_1));
				while (matcher.find()) {
					pages++;
				}
			} catch (IOException e) {
				setText(e.toString());
				return;
			}
			int page = Math.min(1, pages);
			setText(file.getName() + "\n" + page + "/" + pages);
			if (pageChangeListener != null) {
				pageChangeListener.onPageChanged(page, pages);
			}
		}
	}
}
