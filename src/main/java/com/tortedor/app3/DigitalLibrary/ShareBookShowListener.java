package com.tortedor.app3.DigitalLibrary;

import android.content.Intent;
import android.text.Html;
import android.view.View;

class ShareBookShowListener implements View.OnClickListener {
    final BookShowActivity activity;
    final int position;

    ShareBookShowListener(BookShowActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // Shares title and image link as plain text, a line each; Html.fromHtml strips markup,
        // decodes entities and turns "<br>" into a line break. position indexes the static
        // ShelfbooksActivity.books list.
        String shareBody = ShelfbooksActivity.books.get(position).getTitle() + "<br>" + ShelfbooksActivity.books.get(position).getImageLink();
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        sharingIntent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(shareBody));
        activity.startActivity(Intent.createChooser(sharingIntent, "اشتراک گذاری ..."));
    }
}
