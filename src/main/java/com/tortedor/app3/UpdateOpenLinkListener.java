/*
 * "Yes" button of the update prompt: opens the link held in the first update item's description
 * with an ACTION_VIEW intent, then closes the prompt.
 */
package com.tortedor.app3;

import android.content.Intent;
import android.net.Uri;
import android.text.Html;
import android.view.View;

class UpdateOpenLinkListener implements View.OnClickListener {
    final UpdateDialogRunnable parent;

    UpdateOpenLinkListener(UpdateDialogRunnable parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View v) {
        // fromHtml with toString strips markup so that only the description's text is parsed as
        // the URI; updateItems must still hold the feed that raised the prompt.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(Html.fromHtml(parent.parent.categoryList.updateItems.get(0).getDescription()).toString()));
        parent.parent.categoryList.startActivity(intent);
        parent.parent.categoryList.updateDialog.dismiss();
    }
}
