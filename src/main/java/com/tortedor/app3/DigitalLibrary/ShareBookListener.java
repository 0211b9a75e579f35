/*
 * Shares the book currently shown in BookActivity as plain text through the system chooser: its
 * title, description and link, taken from the static bookList at the activity's index.
 */
package com.tortedor.app3.DigitalLibrary;

import android.content.Intent;
import android.text.Html;
import android.view.View;

class ShareBookListener implements View.OnClickListener {
    final BookActivity bookActivity;

    ShareBookListener(BookActivity instance) {
        this.bookActivity = instance;
    }

    @Override
    public void onClick(View view) {
        // The parts are joined with "<br>" so that the conversion below puts each one on its own
        // line; getLink() is appended in its string form.
        String shareBody = (BookActivity.bookList.get(bookActivity.index).getTitle()+ "<br>"
                +BookActivity.bookList.get(bookActivity.index).getDescription()+ "<br>"
                +BookActivity.bookList.get(bookActivity.index).getLink());
        Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        // Html.fromHtml strips the markup and turns the "<br>" separators into line breaks.
        shareIntent.putExtra(android.content.Intent.EXTRA_TEXT,
                Html.fromHtml(shareBody));
        bookActivity.startActivity(Intent.createChooser(shareIntent, "\u0627\u0634\u062a\u0631\u0627\u06a9 \u06af\u0630\u0627\u0631\u06cc ..."));
    }
}
