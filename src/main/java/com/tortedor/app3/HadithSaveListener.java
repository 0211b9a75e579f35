/*
 * Close button of the message dialog: stores the shown guid under "hadith" so HadithCheckRunnable
 * skips that message next time, then dismisses the dialog.
 */
package com.tortedor.app3;

import android.app.Dialog;
import android.view.View;

class HadithSaveListener implements View.OnClickListener {
    final HadithDialogRunnable parent;
    final Dialog dialog;

    HadithSaveListener(HadithDialogRunnable parent, Dialog dialog) {
        this.parent = parent;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // apply updates the in-memory preferences at once and writes to disk in the background.
        parent.parent.categoryList.prefs.edit().putString("hadith", parent.version).apply();
        dialog.dismiss();
    }
}
