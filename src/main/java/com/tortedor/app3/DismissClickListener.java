/*
 * Click handler that dismisses the given dialog. The stored activity is kept but not used when
 * clicked.
 */
package com.tortedor.app3;

import android.app.Dialog;
import android.view.View;

class DismissClickListener implements View.OnClickListener {
    final ParentMailActivity activity;
    final Dialog dialog;

    DismissClickListener(ParentMailActivity activity, Dialog dialog){
        this.activity=activity;
        this.dialog=dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
